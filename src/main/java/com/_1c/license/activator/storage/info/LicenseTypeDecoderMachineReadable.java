/*
 * Turns a permissions bit set into a comma-separated list of machine-readable license type names.
 * Flags are tested in a fixed order, and a nested corporate part is added when the corporate flag
 * is set.
 */
package com._1c.license.activator.storage.info;

import com._1c.license.activator.data.PermitionsInfoEnum;
import com.e1c.annotations.Nonnull;

import java.util.ArrayList;
import java.util.List;

/**
 * Декодер типа лицензии в машиночитаемой форме.
 */
public class LicenseTypeDecoderMachineReadable
{

  @Nonnull
  public String decode(long permissions)
  {
    // If no flag matches, the list stays empty and decode returns an empty string.
    List<String> type = new ArrayList<>();
    if (PermitionsInfoEnum.eLIELicenseUpgrade.check(permissions))
    {
      type.add("ProfLicenseUpdate");
    }
    if (PermitionsInfoEnum.eLIETypeClient.check(permissions))
    {
      type.add("ClientLicense");
    }
    if (PermitionsInfoEnum.eLIETypeServer.check(permissions))
    {
      type.add("ServerLicenseFor32BitServer");
    }
    if (PermitionsInfoEnum.eLIETypeServer64.check(permissions))
    {
      type.add("ServerLicenseFor64BitServer");
    }
    if (PermitionsInfoEnum.eLIETypeServerLite.check(permissions))
    {
      type.add("ServerLicenseWithLimitedNumberOfConcurrentSessions");
    }
    if (PermitionsInfoEnum.eLIESelectedFunctionatityTesting.check(permissions))
    {
      type.add("LicenseForDedicatedFunctionalityTesting");
    }
    if (PermitionsInfoEnum.eLIEUCorpLicense.check(permissions))
    {
      // The corporate part is always added last. For example, client plus corporate with full
      // functionality gives "ClientLicense, CorporateLicense(EntirePlatformFunctionality)".
      type.add(getCorpLicenseType(permissions));
    }
    return String.join(", ", type);
  }

  @Nonnull
  private static String getCorpLicenseType(long permissions)
  {
    List<String> type = new ArrayList<>();
    if (PermitionsInfoEnum.eLIEFullFunctionality.check(permissions))
    {
      type.add("EntirePlatformFunctionality");
    }
    if (PermitionsInfoEnum.eLIEManyUsers.check(permissions))
    {
      type.add("MoreThan500UsersInInfobase");
    }
    if (PermitionsInfoEnum.eLIEUseLargeServerResources.check(permissions))
    {
      type.add("MoreThan12CpuCores");
    }
    // The parentheses are written even when no corporate sub-flag is set, which gives
    // "CorporateLicense()".
    return "CorporateLicense(" + String.join(", ", type) + ")";
  }
}

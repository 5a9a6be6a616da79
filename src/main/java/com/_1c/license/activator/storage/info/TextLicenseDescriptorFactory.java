package com._1c.license.activator.storage.info;

import com._1c.license.activator.data.BoxInfo;
import com._1c.license.activator.data.LicensePermit;
import com._1c.license.activator.hard.CompResource;
import com._1c.license.activator.hard.ComputerInfo;
import com.e1c.annotations.Nonnull;
import com.e1c.annotations.Nullable;

import java.util.Date;

/**
 * Фабрика для {@link TextLicenseDescriptor}.
 */
public class TextLicenseDescriptorFactory
{

  @Nonnull
  public static TextLicenseDescriptor create(LicensePermit licensePermit)
  {
    final long permissions = licensePermit.getPermissions();
    // The HASP flag and its description are both derived from the same "HASP" resource of the
    // request's computer, so they are either both present or both absent.
    final boolean haspAssociated = isHaspAssociated(licensePermit.getRequest().getComputer());

    return new TextLicenseDescriptor.Builder(permissions, haspAssociated).setHaspAssociationDescr(getHaspAssociationDescr(licensePermit.getRequest().getComputer()))
      .setReleaseDate(getReleaseDate(licensePermit)).build();
  }

  /**
   * A permit without box info yields no release date and does not fail.
   */
  @Nullable
  private static Date getReleaseDate(LicensePermit licensePermit)
  {
    BoxInfo box = licensePermit.getBox();
    return box == null ? null : box.getReleaseDate();
  }

  /**
   * Проверяет, ассоциирована ли лицензия с HASP.
   *
   * @param resources
   *          ресурсы машины
   *
   * @return {@code true}, если лицензия ассоциирована с HASP, иначе {@code false}
   */
  private static boolean isHaspAssociated(ComputerInfo resources)
  {
    return resources.getResourceForMark("HASP").isPresent();
  }

  /**
   * Возвращает информацию об ассоциации лицензии.
   *
   * @param resources
   *          ресурсы машины
   *
   * @return информация об ассоциации
   */
  @Nullable
  private static String getHaspAssociationDescr(ComputerInfo resources)
  {
    // Keeps the resource value only up to its last comma. When the computer has no "HASP"
    // resource, the result is null.
    return resources.getResourceForMark("HASP").map(CompResource::getValue).map(TextLicenseDescriptorFactory::skipLastPart).orElse(null);
  }

  /**
   * Возвращает исходную строку, начиная с начала строки до последней запятой.
   *
   * @param str
   *          исходная строка
   *
   * @return строка, начиная с начала исходной строки и до последней запятой
   */
  @Nonnull
  private static String skipLastPart(String str)
  {
    int i = str.lastIndexOf(",");
    return str.substring(0, i);
  }
}

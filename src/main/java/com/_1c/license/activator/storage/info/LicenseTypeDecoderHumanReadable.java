package com._1c.license.activator.storage.info;

import com._1c.license.activator.data.PermitionsInfoEnum;
import com._1c.license.activator.data.UnsupportedLicenseTypeException;
import com.e1c.annotations.Nonnull;

import java.util.ArrayList;
import java.util.List;

/**
 * This turns the permission bit flags into a readable list of license types.
 */
public class LicenseTypeDecoderHumanReadable {

    @Nonnull
    public String decode(long permissions) throws UnsupportedLicenseTypeException {
        List<String> type = new ArrayList<>();
        // The checks are independent, so several types can be listed at once, in this fixed order.
        if (PermitionsInfoEnum.eLIELicenseUpgrade.check(permissions)) {
            type.add(IMessagesList.Messages.humanReadableUpdate());
        }
        if (PermitionsInfoEnum.eLIETypeClient.check(permissions)) {
            type.add(IMessagesList.Messages.humanReadableClient());
        }
        if (PermitionsInfoEnum.eLIETypeServer.check(permissions)) {
            type.add(IMessagesList.Messages.humanReadableServer32());
        }
        if (PermitionsInfoEnum.eLIETypeServer64.check(permissions)) {
            type.add(IMessagesList.Messages.humanReadableServer64());
        }
        if (PermitionsInfoEnum.eLIETypeServerLite.check(permissions)) {
            type.add(IMessagesList.Messages.humanReadableLiteServer());
        }
        if (PermitionsInfoEnum.eLIESelectedFunctionatityTesting.check(permissions)) {
            type.add(IMessagesList.Messages.humanReadableTesting());
        }
        if (PermitionsInfoEnum.eLIEUCorpLicense.check(permissions)) {
            type.add(getCorpLicenseType(permissions));
        }
        // At least one known type is required; anything else is rejected.
        if (type.isEmpty()) {
            throw new UnsupportedLicenseTypeException(IMessagesList.Messages.unsupportedLicenseType());
        }
        return String.join(", ", type);
    }

    @Nonnull
    private static String getCorpLicenseType(long permissions) {
        List<String> type = new ArrayList<>();
        if (PermitionsInfoEnum.eLIEFullFunctionality.check(permissions)) {
            type.add(IMessagesList.Messages.humanReadablePermitFeature());
        }
        if (PermitionsInfoEnum.eLIEManyUsers.check(permissions)) {
            type.add(IMessagesList.Messages.humanReadablePermitUsers());
        }
        if (PermitionsInfoEnum.eLIEUseLargeServerResources.check(permissions)) {
            type.add(IMessagesList.Messages.humanReadablePermitResources());
        }
        // If none of the corporate bits are set, this gives "Corporate license ()".
        return IMessagesList.Messages.humanReadableCorp(String.join(", ", type));
    }
}

package com._1c.license.activator.storage.info;

import com.e1c.g5.i18n.DefaultString;
import com.e1c.g5.i18n.Localizable;
import com.e1c.g5.i18n.LocalizableFactory;

/**
 * These labels and phrases are used for the readable part of a license file, written after the
 * base64 block.
 */
@Localizable
interface IMessagesList {

    //@formatter:off
    public static final IMessagesList Messages = LocalizableFactory.create(IMessagesList.class);

    @DefaultString("Registration number: {0}")
    String serial(String serial);

    @DefaultString("License type: {0}")
    String type(String type);

    @DefaultString("Product code: {0}")
    String code(String code);

    @DefaultString("Product name: {0}")
    String description(String description);

    @DefaultString("Date of production: {0}")
    String releaseDate(String date);

    @DefaultString("Valid till: {0}")
    String validityDate(String date);

    @DefaultString("Number of users: {0}")
    String usersNumber(String usersNumber);

    @DefaultString("Number of PINs in group: {0}")
    String pinsAmount(String pinsAmount);

    @DefaultString("Association: {0}")
    String computerInfo(String computerInfo);

    /**
     * This is used in place of a validity date when the date is absent or is the empty date.
     */
    @DefaultString("no limit")
    String unlimited();

    @DefaultString("PROF license update")
    String humanReadableUpdate();

    @DefaultString("Client license")
    String humanReadableClient();

    @DefaultString("Server license for 32-bit server")
    String humanReadableServer32();

    @DefaultString("Server license for 64-bit server")
    String humanReadableServer64();

    @DefaultString("Server license with a limited number of concurrent sessions")
    String humanReadableLiteServer();

    @DefaultString("License for dedicated functionality testing")
    String humanReadableTesting();

    @DefaultString("License permits entire platform functionality")
    String humanReadablePermitFeature();

    @DefaultString("License permits more than 500 users in an Infobase")
    String humanReadablePermitUsers();

    @DefaultString("License permits more than 12 CPU cores")
    String humanReadablePermitResources();

    /**
     * {0} is a comma-separated list of the corporate permissions; it can be empty.
     */
    @DefaultString("Corporate license ({0})")
    String humanReadableCorp(String type);

    @DefaultString("Hardware protection key")
    String humanReadableLicenseAssociationTypeHasp();

    @DefaultString("Computer")
    String humanReadableLicenseAssociationTypePc();

    @DefaultString("Cannot parse CPU data.")
    String cannotParseCpu();

    @DefaultString("Cannot parse Memory data.")
    String cannotParseMem();

    /**
     * This is thrown when no known license type bit is set in the permissions.
     */
    @DefaultString("Unsupported license type.")
    String unsupportedLicenseType();
    //@formatter:on
}

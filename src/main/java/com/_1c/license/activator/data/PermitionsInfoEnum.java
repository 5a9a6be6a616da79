package com._1c.license.activator.data;

/**
 * Флаги разрешений лицензии, каждый свой бит.
 */
public enum PermitionsInfoEnum {
    eLIELicenseUpgrade(1),
    eLIETypeClient(2),
    eLIETypeServer(4),
    eLIETypeServer64(8),
    eLIETypeServerLite(16),
    eLIESelectedFunctionatityTesting(32),
    eLIEUCorpLicense(64),
    eLIEFullFunctionality(128),
    eLIEManyUsers(256),
    eLIEUseLargeServerResources(512);

    private final long bit;

    PermitionsInfoEnum(long bit) {
        this.bit = bit;
    }

    /**
     * @return {@code true}, если бит флага установлен в разрешениях.
     */
    public boolean check(long permissions) {
        return (permissions & bit) != 0;
    }
}

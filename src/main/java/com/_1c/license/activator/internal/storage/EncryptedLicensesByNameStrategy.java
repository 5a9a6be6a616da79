package com._1c.license.activator.internal.storage;

import com._1c.license.activator.storage.LicenseFile;

/**
 * Собирает base64 лицензии указанного создателя.
 */
public class EncryptedLicensesByNameStrategy extends ByNameStrategy<String> {

    public EncryptedLicensesByNameStrategy(String name, boolean all) {
        super(name, all);
    }

    @Override
    protected String collect(LicenseFile licenseFile, String encrypted) {
        return encrypted;
    }
}

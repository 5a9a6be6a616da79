package com._1c.license.activator.internal.storage;

import com._1c.license.activator.storage.LicenseFile;

/**
 * Собирает лицензии указанного создателя.
 */
public class LicensesByNameStrategy extends ByNameStrategy<LicenseFile> {

    public LicensesByNameStrategy(String name, boolean all) {
        super(name, all);
    }

    @Override
    protected LicenseFile collect(LicenseFile licenseFile, String encrypted) {
        return licenseFile;
    }
}

package com._1c.license.activator.internal.storage;

import com._1c.license.activator.storage.LicenseFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Собирает все лицензии хранилища.
 */
public class LicensesStrategy implements IStrategy {
    private final List<LicenseFile> licenses = new ArrayList<>();

    @Override
    public void doAction(LicenseFile licenseFile, String encrypted) {
        licenses.add(licenseFile);
    }

    @Override
    public boolean doNext() {
        return true;
    }

    public List<LicenseFile> getLicenses() {
        return licenses;
    }
}

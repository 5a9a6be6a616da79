package com._1c.license.activator.internal.storage;

import com._1c.license.activator.storage.LicenseFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Собирает base64 лицензии всех файлов хранилища.
 */
public class LicenseListStrategy implements IStrategy {
    private final List<String> licenses = new ArrayList<>();

    @Override
    public void doAction(LicenseFile licenseFile, String encrypted) {
        licenses.add(encrypted);
    }

    @Override
    public boolean doNext() {
        return true;
    }

    public List<String> getLicenses() {
        return licenses;
    }
}

package com._1c.license.activator.internal.storage;

import com._1c.license.activator.storage.LicenseFile;

/**
 * Восстанавливает файл лицензии из резервного: убирает из имени {@code .old}.
 */
public class RestoreStrategy extends RenameStrategy {

    public RestoreStrategy(LicenseFile licenseFile) {
        super(licenseFile);
    }

    @Override
    protected String newName(String name) {
        return name.substring(0, name.length() - OLD_SUFFIX.length());
    }
}

package com._1c.license.activator.internal.storage;

import com._1c.license.activator.storage.LicenseFile;

/**
 * Переименовывает файл лицензии в резервный: добавляет к имени {@code .old}.
 */
public class BackupStrategy extends RenameStrategy {

    public BackupStrategy(LicenseFile licenseFile) {
        super(licenseFile);
    }

    @Override
    protected String newName(String name) {
        return name + OLD_SUFFIX;
    }
}

package com._1c.license.activator.storage;

import com._1c.license.activator.data.LicensePermit;

import java.nio.file.Path;

/**
 * Лицензия и путь к её файлу в хранилище.
 */
public class LicenseFile {
    private final LicensePermit permit;
    private final Path path;

    public LicenseFile(LicensePermit permit, Path path) {
        this.permit = permit;
        this.path = path;
    }

    public LicensePermit getPermit() {
        return permit;
    }

    public Path getPath() {
        return path;
    }
}

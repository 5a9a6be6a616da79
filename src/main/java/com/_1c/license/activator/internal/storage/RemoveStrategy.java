package com._1c.license.activator.internal.storage;

import com._1c.license.activator.storage.LicenseFile;
import com._1c.license.activator.storage.StorageException;

import java.io.IOException;
import java.nio.file.Files;

/**
 * Удаляет файлы лицензий указанного создателя.
 */
public class RemoveStrategy extends ByNameStrategy<LicenseFile> {

    public RemoveStrategy(String name, boolean all) {
        super(name, all);
    }

    @Override
    protected LicenseFile collect(LicenseFile licenseFile, String encrypted) throws StorageException {
        try {
            Files.delete(licenseFile.getPath());
        } catch (IOException ex) {
            throw new StorageException(IMessagesList.Messages.cannotDeleteFileLicense(licenseFile.getPath()), ex);
        }
        return licenseFile;
    }
}

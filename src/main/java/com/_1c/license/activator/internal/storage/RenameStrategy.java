package com._1c.license.activator.internal.storage;

import com._1c.license.activator.storage.LicenseFile;
import com._1c.license.activator.storage.StorageException;
import com.e1c.annotations.Nullable;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Переименовывает файл хранилища с путём указанного файла лицензии.
 */
abstract class RenameStrategy implements IStrategy {
    private static final Logger LOGGER = LoggerFactory.getLogger(RenameStrategy.class);
    static final String OLD_SUFFIX = ".old";

    private final LicenseFile licenseFile;
    private LicenseFile newFile;

    RenameStrategy(LicenseFile licenseFile) {
        this.licenseFile = licenseFile;
    }

    @Override
    public void doAction(LicenseFile file, String encrypted) throws StorageException {
        Path oldPath = file.getPath();
        if (!oldPath.equals(licenseFile.getPath())) {
            return;
        }
        Path newPath = oldPath.resolveSibling(newName(oldPath.getFileName().toString()));
        try {
            Files.move(oldPath, newPath, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException ex) {
            throw new StorageException(IMessagesList.Messages.cannotRenameFileLicense(oldPath, newPath), ex);
        }
        LOGGER.info(IMessagesList.Messages.licenseFileRenamed(oldPath, newPath));
        newFile = new LicenseFile(file.getPermit(), newPath);
    }

    @Override
    public boolean doNext() {
        return newFile == null;
    }

    /**
     * @return переименованный файл либо {@code null}, если файла с таким путём нет.
     */
    @Nullable
    public LicenseFile getNewFile() {
        return newFile;
    }

    /**
     * @return новое имя файла.
     */
    protected abstract String newName(String name);
}

package com._1c.license.activator.internal.storage;

import com._1c.license.activator.storage.LicenseFile;
import com._1c.license.activator.storage.StorageException;

/**
 * Действие над каждым прочитанным файлом хранилища лицензий.
 */
public interface IStrategy {
    /**
     * @param licenseFile прочитанная лицензия и путь к её файлу.
     * @param encrypted лицензия файла в base64.
     */
    void doAction(LicenseFile licenseFile, String encrypted) throws StorageException;

    /**
     * @return {@code false}, чтобы остановить обход файлов.
     */
    boolean doNext();
}

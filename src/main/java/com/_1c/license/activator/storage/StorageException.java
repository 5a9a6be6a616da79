package com._1c.license.activator.storage;

/**
 * Ошибка хранилища лицензий.
 */
public class StorageException extends Exception {
    private static final long serialVersionUID = 1L;

    public StorageException(String message, Throwable cause) {
        super(message, cause);
    }
}

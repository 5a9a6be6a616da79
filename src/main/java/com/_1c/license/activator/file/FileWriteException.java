package com._1c.license.activator.file;

/**
 * Ошибка записи файла лицензии.
 */
public class FileWriteException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public FileWriteException(String message, Throwable cause) {
        super(message, cause);
    }
}

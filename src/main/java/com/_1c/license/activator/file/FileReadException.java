package com._1c.license.activator.file;

/**
 * Ошибка чтения файла или папки лицензий.
 */
public class FileReadException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public FileReadException(String message, Throwable cause) {
        super(message, cause);
    }
}

package com._1c.license.activator.crypt;

/**
 * Данные лицензии обрываются раньше последнего поля или продолжаются после него.
 */
public class StreamException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public StreamException(String message, Throwable cause) {
        super(message, cause);
    }
}

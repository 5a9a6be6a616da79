package com._1c.license.activator.crypt;

/**
 * Текст лицензии не удалось расшифровать: не base64, слишком короткий или не сходится хеш.
 */
public class CryptException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public CryptException(String message, Throwable cause) {
        super(message, cause);
    }
}

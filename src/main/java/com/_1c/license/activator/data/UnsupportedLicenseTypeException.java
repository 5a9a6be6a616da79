package com._1c.license.activator.data;

/**
 * Ни один известный тип лицензии не задан в разрешениях.
 */
public class UnsupportedLicenseTypeException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public UnsupportedLicenseTypeException(String message) {
        super(message);
    }
}

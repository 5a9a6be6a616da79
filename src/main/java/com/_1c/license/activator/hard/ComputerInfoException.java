package com._1c.license.activator.hard;

/**
 * Сведения о компьютере не удалось разобрать.
 */
public class ComputerInfoException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public ComputerInfoException(String message) {
        super(message);
    }
}

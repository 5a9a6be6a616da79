package com._1c.license.activator.hard;

/**
 * Ресурс компьютера: метка ("Sys", "CPU", "HASP", ...) и её значение.
 */
public class CompResource {
    private final String mark;
    private final String value;

    public CompResource(String mark, String value) {
        this.mark = mark;
        this.value = value;
    }

    public String getMark() {
        return mark;
    }

    public String getValue() {
        return value;
    }
}

package com._1c.license.activator.data;

import com._1c.license.activator.hard.ComputerInfo;

import java.util.Date;

/**
 * Лицензионный запрос: кто, когда и для какого компьютера запросил лицензию.
 */
public class LicenseRequest {
    /**
     * Имя создателя лицензии
     */
    private final String name;
    private final Date time;
    private final ComputerInfo computer;

    public LicenseRequest(String name, Date time, ComputerInfo computer) {
        this.name = name;
        this.time = time;
        this.computer = computer;
    }

    public String getName() {
        return name;
    }

    public Date getTime() {
        return time;
    }

    public ComputerInfo getComputer() {
        return computer;
    }
}

package com._1c.license.activator.data;

import java.util.Date;

/**
 * Сведения о комплекте поставки, на который выдана лицензия.
 */
public class BoxInfo {
    private final String serial;
    private final String descr;
    private final String code;
    private final Date releaseDate;
    private final Date validityDate;

    public BoxInfo(String serial, String descr, String code, Date releaseDate, Date validityDate) {
        this.serial = serial;
        this.descr = descr;
        this.code = code;
        this.releaseDate = releaseDate;
        this.validityDate = validityDate;
    }

    public String getSerial() {
        return serial;
    }

    public String getDescr() {
        return descr;
    }

    public String getCode() {
        return code;
    }

    public Date getReleaseDate() {
        return releaseDate;
    }

    public Date getValidityDate() {
        return validityDate;
    }
}

package com._1c.license.activator.storage.info;

import com.e1c.annotations.Nonnull;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

/**
 * This holds the readable details of a license. Every field is non-empty, which build() enforces.
 */
public class LicenseFilePlainTextInfo {

    private final String serial;
    private final String licenseType;
    private final String productCode;
    private final String description;
    private final String releaseDate;
    private final String validityDate;
    private final String usersNumber;
    private final String pinsAmount;
    private final String computerInfo;

    private LicenseFilePlainTextInfo(LicenseFilePlainTextInfo.Builder builder) {
        serial = builder.serial;
        licenseType = builder.licenseType;
        productCode = builder.productCode;
        description = builder.description;
        releaseDate = builder.releaseDate;
        validityDate = builder.validityDate;
        usersNumber = builder.usersNumber;
        pinsAmount = builder.pinsAmount;
        computerInfo = builder.computerInfo;
    }

    /**
     * The output has nine lines, one per field, joined with the platform line separator. The order
     * is fixed and matches the text written to the file after the base64 block.
     */
    @Nonnull
    public String plainTextInfo() {
        List<String> info = new ArrayList<>();
        info.add(IMessagesList.Messages.serial(serial));
        info.add(IMessagesList.Messages.type(licenseType));
        info.add(IMessagesList.Messages.code(productCode));
        info.add(IMessagesList.Messages.description(description));
        info.add(IMessagesList.Messages.releaseDate(releaseDate));
        info.add(IMessagesList.Messages.validityDate(validityDate));
        info.add(IMessagesList.Messages.usersNumber(usersNumber));
        info.add(IMessagesList.Messages.pinsAmount(pinsAmount));
        info.add(IMessagesList.Messages.computerInfo(computerInfo));
        return String.join(System.lineSeparator(), info);
    }

    /**
     * This builder is package-private, so instances are created only through
     * LicenseFilePlainTextInfoFactory.
     */
    static class Builder {
        private String serial;
        private String licenseType;
        private String productCode;
        private String description;
        private String releaseDate;
        private String validityDate;
        private String usersNumber;
        private String pinsAmount;
        private String computerInfo;

        LicenseFilePlainTextInfo.Builder setSerial(String serial) {
            this.serial = serial;
            return this;
        }

        LicenseFilePlainTextInfo.Builder setLicenseType(String licenseType) {
            this.licenseType = licenseType;
            return this;
        }

        LicenseFilePlainTextInfo.Builder setProductCode(String productCode) {
            this.productCode = productCode;
            return this;
        }

        LicenseFilePlainTextInfo.Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        LicenseFilePlainTextInfo.Builder setReleaseDate(String releaseDate) {
            this.releaseDate = releaseDate;
            return this;
        }

        LicenseFilePlainTextInfo.Builder setValidityDate(String validityDate) {
            this.validityDate = validityDate;
            return this;
        }

        LicenseFilePlainTextInfo.Builder setUsersNumber(String usersNumber) {
            this.usersNumber = usersNumber;
            return this;
        }

        LicenseFilePlainTextInfo.Builder setPinsAmount(String pinsAmount) {
            this.pinsAmount = pinsAmount;
            return this;
        }

        LicenseFilePlainTextInfo.Builder setComputerInfo(String computerInfo) {
            this.computerInfo = computerInfo;
            return this;
        }

        @Nonnull
        LicenseFilePlainTextInfo build() {
            // An empty or missing field fails here with IllegalArgumentException rather than
            // producing an incomplete description.
            Preconditions.checkArgument(!Strings.isNullOrEmpty(serial), "serial must not be null or empty");
            Preconditions.checkArgument(!Strings.isNullOrEmpty(description), "description must not be null or empty");
            Preconditions.checkArgument(!Strings.isNullOrEmpty(releaseDate), "releaseDate must not be null or empty");
            Preconditions.checkArgument(!Strings.isNullOrEmpty(validityDate), "validityDate must not be null or empty");
            Preconditions.checkArgument(!Strings.isNullOrEmpty(productCode), "productCode must not be null or empty");
            Preconditions.checkArgument(!Strings.isNullOrEmpty(computerInfo), "computerInfo must not be null or empty");
            Preconditions.checkArgument(!Strings.isNullOrEmpty(licenseType), "licenseType must not be null or empty");
            Preconditions.checkArgument(!Strings.isNullOrEmpty(usersNumber), "usersNumber must not be null or empty");
            Preconditions.checkArgument(!Strings.isNullOrEmpty(pinsAmount), "pinsAmount must not be null or empty");
            return new LicenseFilePlainTextInfo(this);
        }
    }
}

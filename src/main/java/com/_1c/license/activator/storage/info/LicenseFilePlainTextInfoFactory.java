package com._1c.license.activator.storage.info;

import com._1c.license.activator.data.LicensePermit;
import com._1c.license.activator.data.UnsupportedLicenseTypeException;
import com._1c.license.activator.hard.CompResource;
import com._1c.license.activator.hard.ComputerInfo;
import com._1c.license.activator.hard.ComputerInfoException;
import com.e1c.annotations.Nonnull;

import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;

/**
 * This builds the readable details from a decoded permit.
 */
public class LicenseFilePlainTextInfoFactory {

    private static final String datePattern = "dd.MM.yyyy HH:mm:ss";
    /**
     * SimpleDateFormat is not thread-safe. This shared static instance is used without any
     * synchronization.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat(datePattern);

    public static LicenseFilePlainTextInfo create(LicensePermit licensePermit)
        throws UnsupportedLicenseTypeException {
        return new LicenseFilePlainTextInfo.Builder()
                .setSerial(licensePermit.getBox().getSerial())
                .setDescription(licensePermit.getBox().getDescr())
                .setProductCode(licensePermit.getBox().getCode())
                .setPinsAmount(String.valueOf(licensePermit.getLicenseGroupSize()))
                .setReleaseDate(formatDate(licensePermit.getBox().getReleaseDate()))
                .setValidityDate(getValidityDate(licensePermit.getBox().getValidityDate()))
                .setUsersNumber(String.valueOf(licensePermit.getUsersAmount()))
                .setComputerInfo(getComputerInfo(licensePermit.getRequest().getComputer()))
                .setLicenseType(getLicenseType(licensePermit.getPermissions()))
                .build();
    }

    @Nonnull
    private static String formatDate(Date date) {
        return dateFormat.format(date);
    }

    @Nonnull
    private static String getValidityDate(Date date) {
        // A null date or 01.01.0001 00:00:00 means there is no expiry, so "no limit" is shown.
        if (date == null || date.equals(getEmptyDate())) {
            return IMessagesList.Messages.unlimited();
        } else {
            return formatDate(date);
        }
    }

    @Nonnull
    private static String getLicenseType(long permissions) throws UnsupportedLicenseTypeException {
        return new LicenseTypeDecoderHumanReadable().decode(permissions);
    }

    @Nonnull
    private static String getComputerInfo(ComputerInfo resources) {
        List<String> info = new ArrayList<>();
        // With a hardware key, only that key's value is shown, minus its last comma-separated
        // part. Without one, system, CPU, memory and OS details are shown instead.
        Optional<CompResource> hasp = resources.getResourceForMark("HASP");
        if (hasp.isPresent()) {
            info.add(skipLastPart(hasp.get().getValue()));
        } else {
            info.add(resources.getResourceForPart("Sys", 0));
            info.add(resources.getResourceForPart("CPU", 1));
            String mem = getPhysicalMem(resources);
            if (!mem.isEmpty()) {
                try {
                    // The memory value is converted from bytes to megabytes. For example,
                    // 8589934592 / 1048576 = 8192, which is shown as "8192Mb RAM".
                    mem = new BigInteger(mem).divide(BigInteger.valueOf(1048576)).toString();
                } catch (NumberFormatException e) {
                    // A non-numeric memory value is rethrown as ComputerInfoException.
                    throw new ComputerInfoException(IMessagesList.Messages.cannotParseMem());
                }
                mem += "Mb RAM";
            }
            info.add(mem);
            info.add(resources.getResourceForPart("OS", 0));
        }
        return String.join(", ", info);
    }

    @Nonnull
    private static String getPhysicalMem(ComputerInfo resources) {
        // Both spellings of the key are tried; an empty result means memory is left out of the
        // text.
        String mem = resources.getResourceForPart("Phis mem", 0);
        if (mem.isEmpty()) {
            mem = resources.getResourceForPart("Phys mem", 0);
        }
        return mem;
    }

    @Nonnull
    private static String skipLastPart(String text) {
        // If there is no comma, lastIndexOf returns -1 and substring throws.
        int lastIndex = text.lastIndexOf(",");
        return text.substring(0, lastIndex);
    }

    @Nonnull
    private static Date getEmptyDate() {
        try {
            // This is parsed on every call, using the same shared formatter.
            return dateFormat.parse("01.01.0001 00:00:00");
        } catch (ParseException e) {
            throw new IllegalStateException("Date must be valid");
        }
    }
}

package com._1c.license.activator.storage.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com._1c.license.activator.data.BoxInfo;
import com._1c.license.activator.data.LicensePermit;
import com._1c.license.activator.data.LicenseRequest;
import com._1c.license.activator.data.UnsupportedLicenseTypeException;
import com._1c.license.activator.hard.CompResource;
import com._1c.license.activator.hard.ComputerInfo;
import com._1c.license.activator.hard.ComputerInfoException;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

public class LicenseInfoTest {

    /**
     * GregorianCalendar months count from 0, so 11 is December: this is 31.12.2020 14:05:09, as
     * the date views at 90 and 94 expect.
     */
    private static final Date RELEASE = new GregorianCalendar(2020, 11, 31, 14, 5, 9).getTime();

    private static LicensePermit permit(Date validity, CompResource... resources) {
        BoxInfo box = new BoxInfo("8000001", "Client license", "8200", RELEASE, validity);
        return new LicensePermit(new LicenseRequest("alice", RELEASE, new ComputerInfo(Arrays.asList(resources))), box,
            2, 5, 1);
    }

    /**
     * The association is the ninth and last line of the plain text. Splitting on
     * System.lineSeparator() requires the text to use the platform separator.
     */
    private static String association(LicensePermit permit) {
        String[] lines = LicenseFilePlainTextInfoFactory.create(permit).plainTextInfo().split(System.lineSeparator());
        assertEquals(9, lines.length);
        return lines[8];
    }

    @Test
    public void humanDecoderListsEveryFlagAndRefusesNone() {
        LicenseTypeDecoderHumanReadable decoder = new LicenseTypeDecoderHumanReadable();
        // 2 | 8 = 10. Each set flag is named in flag order, joined by ", ".
        assertEquals("Client license, Server license for 64-bit server", decoder.decode(2 | 8));
        assertEquals("Corporate license (License permits entire platform functionality, "
            + "License permits more than 12 CPU cores)", decoder.decode(64 | 128 | 512));
        try {
            decoder.decode(1024);
            // AssertionError is not caught below, so the test fails if decode returns normally.
            throw new AssertionError("no known flag was accepted");
        } catch (UnsupportedLicenseTypeException expected) {
            assertEquals("Unsupported license type.", expected.getMessage());
        }
    }

    @Test
    public void machineDecoderListsEveryFlagAndGivesEmptyForNone() {
        LicenseTypeDecoderMachineReadable decoder = new LicenseTypeDecoderMachineReadable();
        // 1 | 4 = 5. For 1024, which has no known flag, this decoder gives "" where the human
        // decoder throws.
        assertEquals("ProfLicenseUpdate, ServerLicenseFor32BitServer", decoder.decode(1 | 4));
        assertEquals("ServerLicenseWithLimitedNumberOfConcurrentSessions, LicenseForDedicatedFunctionalityTesting, "
            + "CorporateLicense(MoreThan500UsersInInfobase)", decoder.decode(16 | 32 | 64 | 256));
        assertEquals("", decoder.decode(1024));
    }

    @Test
    public void computerInfoShowsTheHardwareKeyOrTheComputer() throws Exception {
        // Only the first two fields of the HASP value are shown, and the OS resource is ignored.
        assertEquals("Association: ORGL8, 42", association(permit(RELEASE, new CompResource("HASP", "ORGL8, 42, 1"),
            new CompResource("OS", "Debian 12"))));

        // Year 1 serves as the validity date that prints as "no limit".
        Date noLimit = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("01.01.0001 00:00:00");
        LicensePermit computer = permit(noLimit, new CompResource("Sys", "Linux, x"),
            new CompResource("CPU", "Intel, Xeon , 4"), new CompResource("Phys mem", "8589934592"),
            new CompResource("OS", "Debian 12, amd64"));
        // 8589934592 / 1048576 = 8192 Mb. Only one comma field of each value is kept and trimmed:
        // "Xeon " becomes "Xeon".
        assertEquals("Association: Linux, Xeon, 8192Mb RAM, Debian 12", association(computer));
        assertTrue(LicenseFilePlainTextInfoFactory.create(computer).plainTextInfo().contains("Valid till: no limit"));

        try {
            // A memory value that is not a number makes the association throw
            // ComputerInfoException.
            association(permit(RELEASE, new CompResource("Phis mem", "lots")));
            throw new AssertionError("a non-numeric memory value was accepted");
        } catch (ComputerInfoException expected) {
            assertEquals("Cannot parse Memory data.", expected.getMessage());
        }
    }

    @Test
    public void descriptorViewsShowTypeAssociationKeyAndDate() {
        TextLicenseDescriptor hasp = TextLicenseDescriptorFactory.create(permit(RELEASE,
            new CompResource("HASP", "ORGL8, 42, 1")));
        ITextLicenseDescriptor human = hasp.view(TextLicenseDescriptor.Type.HUMAN_READABLE);
        assertEquals("Client license", human.licenseType());
        assertEquals("Hardware protection key", human.licenseAssociationType());
        assertEquals("ORGL8, 42", human.hardwareKeyAssociation());
        assertEquals("14:05:09 31.12.2020", human.licenseGenerationDate());
        ITextLicenseDescriptor machine = hasp.view(TextLicenseDescriptor.Type.MACHINE_READABLE);
        assertEquals("ClientLicense", machine.licenseType());
        assertEquals("HardwareProtectionKey", machine.licenseAssociationType());
        assertEquals("2020-12-31T14:05:09", machine.licenseGenerationDate());

        // With no resources the association type is Computer, and there is no hardware key.
        ITextLicenseDescriptor pc = TextLicenseDescriptorFactory.create(permit(RELEASE))
            .view(TextLicenseDescriptor.Type.MACHINE_READABLE);
        assertEquals("Computer", pc.licenseAssociationType());
        assertNull(pc.hardwareKeyAssociation());
    }
}

package com._1c.license.activator.example;

import com._1c.license.activator.Answers;
import com._1c.license.activator.data.BoxInfo;
import com._1c.license.activator.data.LicenseRequest;
import com._1c.license.activator.hard.CompResource;
import com._1c.license.activator.hard.ComputerInfo;
import com._1c.license.activator.storage.LicenseFile;
import com._1c.license.activator.storage.LicenseStorage;
import com._1c.license.activator.storage.info.ITextLicenseDescriptor;
import com._1c.license.activator.storage.info.TextLicenseDescriptor;
import com._1c.license.activator.storage.info.TextLicenseDescriptorFactory;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Adds a license to the storage in the folder given as the argument, then prints every stored
 * license with its human- and machine-readable views.
 */
public final class StorageExample {

    public static void main(String[] args) throws Exception {
        LicenseStorage storage = new LicenseStorage(new File(args[0]));
        ComputerInfo computer = new ComputerInfo(Arrays.asList(new CompResource("HASP", "ORGL8, 0123456789, 2"),
            new CompResource("OS", "Debian GNU/Linux 12, amd64")));
        LicenseRequest request = new LicenseRequest("example", new Date(), computer);
        BoxInfo box = new BoxInfo("8000012345", "Server license for 64-bit server", "8100",
            new GregorianCalendar(2026, 0, 15, 9, 30).getTime(), new GregorianCalendar(2027, 0, 15).getTime());
        // eLIETypeServer64 (8) and eLIEUCorpLicense (64) with eLIEManyUsers (256)
        String answer = Answers.answer(box, 8 | 64 | 256, 500, 1);
        System.out.println("Added " + storage.addLicense(request, answer));
        for (LicenseFile file : storage.getLicenses()) {
            System.out.println(file.getPath() + " (created by " + file.getPermit().getRequest().getName() + ")");
            TextLicenseDescriptor descriptor = TextLicenseDescriptorFactory.create(file.getPermit());
            for (TextLicenseDescriptor.Type type : TextLicenseDescriptor.Type.values()) {
                ITextLicenseDescriptor view = descriptor.view(type);
                System.out.println("  " + type + ": type: " + view.licenseType() + "; association: "
                    + view.licenseAssociationType() + "; hardware key: " + view.hardwareKeyAssociation()
                    + "; generated: " + view.licenseGenerationDate());
            }
        }
    }
}

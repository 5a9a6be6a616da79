package com._1c.license.activator.crypt;

import static org.junit.Assert.fail;

import com._1c.license.activator.Answers;
import com._1c.license.activator.data.BoxInfo;
import com._1c.license.activator.data.LicenseRequest;
import com._1c.license.activator.hard.ComputerInfo;

import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;

import org.junit.Test;

public class ConverterTest {

    private final Converter converter = new Converter();

    private final LicenseRequest request = new LicenseRequest("alice", new Date(0),
        new ComputerInfo(Collections.emptyList()));

    private void assertRefused(String license, Class<? extends RuntimeException> error) {
        try {
            converter.getLicensePermitFromBase64(license);
            fail("accepted " + license);
        } catch (RuntimeException ex) {
            if (!error.isInstance(ex)) {
                throw ex;
            }
        }
    }

    @Test
    public void refusesATamperedOrBrokenLicense() throws Exception {
        String answer = Answers.answer(new BoxInfo("1", "d", "c", new Date(0), new Date(0)), 2, 1, 1);
        String license = converter.getBase64License(converter.getLicensePermit(request, answer));
        char[] tampered = license.toCharArray();
        tampered[10] = tampered[10] == 'A' ? 'B' : 'A';

        assertRefused(new String(tampered), CryptException.class);
        assertRefused("not base64!", CryptException.class);
        assertRefused("AAAA", CryptException.class);

        byte[] data = Base64.getDecoder().decode(license);
        data = Arrays.copyOf(data, data.length - 32);
        assertRefused(Answers.sign(Arrays.copyOf(data, data.length - 1)), StreamException.class);
        assertRefused(Answers.sign(Arrays.copyOf(data, data.length + 1)), StreamException.class);
    }
}

package com._1c.license.activator;

import com._1c.license.activator.data.BoxInfo;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

/**
 * Builds activation answers in the layout that the README documents, as the activation server
 * returns them.
 */
public final class Answers {

    private Answers() {
    }

    /**
     * @return standard Base64 of the answer fields followed by their SHA-256 digest.
     */
    public static String answer(BoxInfo box, long permissions, int usersAmount, int licenseGroupSize)
        throws IOException, NoSuchAlgorithmException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeUTF(box.getSerial());
        out.writeUTF(box.getDescr());
        out.writeUTF(box.getCode());
        out.writeLong(box.getReleaseDate().getTime());
        out.writeLong(box.getValidityDate().getTime());
        out.writeLong(permissions);
        out.writeInt(usersAmount);
        out.writeInt(licenseGroupSize);
        return sign(bytes.toByteArray());
    }

    /**
     * @return standard Base64 of the data followed by its SHA-256 digest.
     */
    public static String sign(byte[] data) throws IOException, NoSuchAlgorithmException {
        ByteArrayOutputStream signed = new ByteArrayOutputStream();
        signed.write(data);
        signed.write(MessageDigest.getInstance("SHA-256").digest(data));
        return Base64.getEncoder().encodeToString(signed.toByteArray());
    }
}

package com._1c.license.activator.crypt;

import com._1c.license.activator.data.BoxInfo;
import com._1c.license.activator.data.LicensePermit;
import com._1c.license.activator.data.LicenseRequest;
import com._1c.license.activator.hard.CompResource;
import com._1c.license.activator.hard.ComputerInfo;
import com.e1c.annotations.Nonnull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;

/**
 * Конвертор лицензий. Ответ сервера активаций и лицензия хранятся как base64 от данных, за которыми идёт их
 * SHA-256 хеш. Данные ответа: серийный номер, описание, код продукта, дата выпуска, срок действия, разрешения,
 * количество пользователей, размер группы. Данные лицензии: имя создателя, время запроса, ресурсы компьютера и
 * данные ответа.
 */
public class Converter {
    private static final String DIGEST = "SHA-256";

    /**
     * Создаёт лицензию из запроса и ответа сервера активаций.
     */
    @Nonnull
    public LicensePermit getLicensePermit(LicenseRequest request, String answer) {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(unpack(answer)));
        return read(in, () -> readPermit(in, request));
    }

    /**
     * @return лицензия, упакованная в base64; для одной лицензии всегда один и тот же текст.
     */
    @Nonnull
    public String getBase64License(LicensePermit permit) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            LicenseRequest request = permit.getRequest();
            out.writeUTF(request.getName());
            out.writeLong(request.getTime().getTime());
            List<CompResource> resources = request.getComputer().getResources();
            out.writeInt(resources.size());
            for (CompResource resource : resources) {
                out.writeUTF(resource.getMark());
                out.writeUTF(resource.getValue());
            }
            BoxInfo box = permit.getBox();
            out.writeUTF(box.getSerial());
            out.writeUTF(box.getDescr());
            out.writeUTF(box.getCode());
            out.writeLong(box.getReleaseDate().getTime());
            out.writeLong(box.getValidityDate().getTime());
            out.writeLong(permit.getPermissions());
            out.writeInt(permit.getUsersAmount());
            out.writeInt(permit.getLicenseGroupSize());
        } catch (IOException ex) {
            throw new StreamException("Cannot write the license.", ex);
        }
        return pack(bytes.toByteArray());
    }

    /**
     * Обратное {@link #getBase64License(LicensePermit)}.
     */
    @Nonnull
    public LicensePermit getLicensePermitFromBase64(String license) {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(unpack(license)));
        return read(in, () -> {
            String name = in.readUTF();
            Date time = new Date(in.readLong());
            int count = in.readInt();
            List<CompResource> resources = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                resources.add(new CompResource(in.readUTF(), in.readUTF()));
            }
            return readPermit(in, new LicenseRequest(name, time, new ComputerInfo(resources)));
        });
    }

    static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance(DIGEST);
        } catch (NoSuchAlgorithmException ex) {
            throw new CryptException("No " + DIGEST + " digest in this JVM.", ex);
        }
    }

    private static LicensePermit readPermit(DataInputStream in, LicenseRequest request) throws IOException {
        BoxInfo box = new BoxInfo(in.readUTF(), in.readUTF(), in.readUTF(), new Date(in.readLong()),
            new Date(in.readLong()));
        return new LicensePermit(request, box, in.readLong(), in.readInt(), in.readInt());
    }

    /**
     * Читает все данные потока; данные, которые обрываются или остаются после последнего поля, дают
     * {@link StreamException}.
     */
    private static LicensePermit read(DataInputStream in, FieldReader reader) {
        try {
            LicensePermit permit = reader.read();
            if (in.available() > 0) {
                throw new IOException(in.available() + " bytes after the last field.");
            }
            return permit;
        } catch (IOException ex) {
            throw new StreamException("Cannot read the license data.", ex);
        }
    }

    private static String pack(byte[] data) {
        byte[] hash = newDigest().digest(data);
        byte[] packed = Arrays.copyOf(data, data.length + hash.length);
        System.arraycopy(hash, 0, packed, data.length, hash.length);
        return Base64.getEncoder().encodeToString(packed);
    }

    private static byte[] unpack(String text) {
        byte[] packed;
        try {
            packed = Base64.getDecoder().decode(text);
        } catch (IllegalArgumentException ex) {
            throw new CryptException("The license is not base64.", ex);
        }
        MessageDigest digest = newDigest();
        int length = packed.length - digest.getDigestLength();
        if (length < 0) {
            throw new CryptException("The license is too short.", null);
        }
        byte[] data = Arrays.copyOf(packed, length);
        if (!MessageDigest.isEqual(digest.digest(data), Arrays.copyOfRange(packed, length, packed.length))) {
            throw new CryptException("The license digest does not match.", null);
        }
        return data;
    }

    /**
     * Чтение полей из потока.
     */
    private interface FieldReader {
        LicensePermit read() throws IOException;
    }
}

package com._1c.license.activator.internal.storage;

import com._1c.license.activator.crypt.Converter;
import com._1c.license.activator.data.LicensePermit;
import com._1c.license.activator.storage.LicenseFile;
import com.e1c.annotations.Nullable;

/**
 * Ищет первый файл, лицензия которого совпадает с указанной.
 */
public class GetFileStrategy implements IStrategy {
    /**
     * Искомая лицензия в base64
     */
    private final String license;
    private LicenseFile file;

    public GetFileStrategy(LicensePermit permit) {
        license = new Converter().getBase64License(permit);
    }

    @Override
    public void doAction(LicenseFile licenseFile, String encrypted) {
        if (license.equals(encrypted)) {
            file = licenseFile;
        }
    }

    @Override
    public boolean doNext() {
        return file == null;
    }

    /**
     * @return найденный файл либо {@code null}.
     */
    @Nullable
    public LicenseFile getFile() {
        return file;
    }
}

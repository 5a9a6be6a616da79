package com._1c.license.activator.internal.storage;

import com._1c.license.activator.storage.LicenseFile;
import com._1c.license.activator.storage.StorageException;

import java.util.ArrayList;
import java.util.List;

/**
 * Собирает сведения о файлах, в запросе которых указанное имя является именем создателя лицензии.
 *
 * @param <T> что собирается о каждом файле
 */
abstract class ByNameStrategy<T> implements IStrategy {
    private final String name;
    /**
     * Обходить все файлы; иначе остановиться после первого найденного
     */
    private final boolean all;
    private final List<T> licenses = new ArrayList<>();

    ByNameStrategy(String name, boolean all) {
        this.name = name;
        this.all = all;
    }

    @Override
    public void doAction(LicenseFile licenseFile, String encrypted) throws StorageException {
        if (licenseFile.getPermit().getRequest().getName().equals(name)) {
            licenses.add(collect(licenseFile, encrypted));
        }
    }

    @Override
    public boolean doNext() {
        return all || licenses.isEmpty();
    }

    public List<T> getLicenses() {
        return licenses;
    }

    /**
     * @return сведения о найденном файле.
     */
    protected abstract T collect(LicenseFile licenseFile, String encrypted) throws StorageException;
}

package com._1c.license.activator.data;

/**
 * Лицензия: запрос и ответ сервера активаций на него.
 */
public class LicensePermit {
    private final LicenseRequest request;
    private final BoxInfo box;
    /**
     * Флаги {@link PermitionsInfoEnum}
     */
    private final long permissions;
    private final int usersAmount;
    private final int licenseGroupSize;

    public LicensePermit(LicenseRequest request, BoxInfo box, long permissions, int usersAmount,
        int licenseGroupSize) {
        this.request = request;
        this.box = box;
        this.permissions = permissions;
        this.usersAmount = usersAmount;
        this.licenseGroupSize = licenseGroupSize;
    }

    public LicenseRequest getRequest() {
        return request;
    }

    public BoxInfo getBox() {
        return box;
    }

    public long getPermissions() {
        return permissions;
    }

    public int getUsersAmount() {
        return usersAmount;
    }

    public int getLicenseGroupSize() {
        return licenseGroupSize;
    }
}

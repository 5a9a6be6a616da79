package com._1c.license.activator.hard;

import com.e1c.annotations.Nonnull;

import java.util.List;
import java.util.Optional;

/**
 * Ресурсы компьютера, к которому привязана лицензия.
 */
public class ComputerInfo {
    private final List<CompResource> resources;

    public ComputerInfo(List<CompResource> resources) {
        this.resources = resources;
    }

    public List<CompResource> getResources() {
        return resources;
    }

    /**
     * @return первый ресурс с указанной меткой.
     */
    @Nonnull
    public Optional<CompResource> getResourceForMark(String mark) {
        return resources.stream().filter(resource -> resource.getMark().equals(mark)).findFirst();
    }

    /**
     * @return часть значения ресурса с указанным номером (части разделены запятыми) без пробелов по краям, либо
     *         пустая строка, если нет ресурса или части.
     */
    @Nonnull
    public String getResourceForPart(String mark, int index) {
        String[] parts = getResourceForMark(mark).map(CompResource::getValue).orElse("").split(",");
        return index < parts.length ? parts[index].trim() : "";
    }
}

package com._1c.license.activator.storage.info;

import com.e1c.annotations.Nonnull;
import com.e1c.annotations.Nullable;

/**
 * Интерфейс для формирования общего, удобочитаемого представления лицензии, которая может быть использвона в
 * метаданнных.
 */
public interface ITextLicenseDescriptor
{
    /**
     * Возвращает тип лицензии (серверная, клиентская, учебная, ядро/обновление)
     *
     * @return тип лицензии
     */
    @Nonnull
    String licenseType();

    /**
     * Возвращает тип привязки лицензии (hashp, softkey, ...)
     *
     * @return тип привязки лицензии
     */
    @Nonnull
    String licenseAssociationType();

    /**
     * Возвращает номер аппаратного ключа, к которому привязана лицензия (только для привязки к аппаратному ключу)
     *
     * @return номер аппаратного ключа либо {@code null}, если лицензия привязана не к аппаратному ключу.
     */
    @Nullable
    String hardwareKeyAssociation();

    /**
     * Возвращает дату создания лицензии
     * 
     * @return дата создания лицензии в удобном для чтения виде либо {@code null}, если дата создания неизвестна
     */
    @Nullable
    String licenseGenerationDate();
}

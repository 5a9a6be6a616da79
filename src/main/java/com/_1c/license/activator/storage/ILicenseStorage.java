package com._1c.license.activator.storage;

import com._1c.license.activator.data.LicensePermit;
import com._1c.license.activator.data.LicenseRequest;
import com.e1c.annotations.Nonnull;
import com.e1c.annotations.Nullable;

import java.nio.file.Path;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * Хранилище лицензий (Лицензионные пакеты).
 * </p>
 * <p>
 * Позволяет хранить лицензионные файлы в файловом хранилище.<br>
 * При получении списка лицензий ("лицензий", "всех лицензий", "лицензий по имени") читает все файлы в хранилище и
 * пытается создать из них лицензии ({@link LicensePermit}).<br>
 * Лицензии, которые не удалось прочитать (не валидный файл по шифрованию) реализация может <b>пропускать</b>,
 * записывая это в лог.<br>
 * Список лицензий всегда актуальный не зависимо от вызывающего потока.<br>
 * Класс <b>не обеспечивает</b> синронизацию доступа к файловому хранилищу. Т.е. необходимо проводить добавлении или
 * удалении последовательно.
 * </p>
 * 
 */
public interface ILicenseStorage
{
	/**
	 * @return список лицензий из хранилища.
	 */
	public List<LicenseFile> getLicenses() throws StorageException;

	/**
	 * @return список лицензий из хранилища.
	 */
	public List<String> getLicensesList() throws StorageException;

	/**
	 * @return список лицензий, для которых указанное имя является именем создателя.
	 */
	public List<LicenseFile> getLicensesByName(String name) throws StorageException;

	/**
	 * @return файл лицензии из хранилища, соответствующий указанной лицензии {@link LicensePermit}.
	 */
	@Nullable
	public LicenseFile getLicenseFile(LicensePermit licensePermit) throws StorageException;

	/**
	 * @return список base64 лицензий из хранилища, для которых указанное имя является именем создателя.
	 */
	public List<String> getEncryptedLicensesByName(String name) throws StorageException;

	/**
	 * Создает новый файл лицензии на основе файла-запроса и файла-ответа с сохранием его в хранилище
	 * 
	 * @param licenseRequest лицензионный запрос.<br>
	 *            Не может быть {@code null}.
	 * @param answer лицензия, полученная на сервере активаций, упакованная в base64.
	 * @return путь к созданному файлу.
	 */
	@Nonnull
	public Path addLicense(LicenseRequest licenseRequest, String answer)
		throws StorageException, IllegalArgumentException;

	/**
	 * Удаляет лицензию из хранилища по указанному имени создателя.
	 * 
	 * @param name название создателя лицензии.
	 * @param all удалять все найденные лицензии.
	 * @return список затронутых файлов лицензий.
	 */
	public List<LicenseFile> removeLicense(String name, boolean all) throws StorageException;

	/**
	 * Добавляет файл с указанным содержимым в типовое хранилище.
	 * 
	 * @param happenedTime время добавления файла.<br>
	 *            Не допускается {@code null}.
	 * @param content содержимое файла.
	 * @return путь к созданному файлу.
	 */
	@Nonnull
	public Path addLicense(Date happenedTime, String content) throws StorageException, IllegalArgumentException;

	/**
	 * Создаёт новый бэкап указанного файла лицензии.
	 * 
	 * @param licenseFile файл лицензии.
	 * @return файл лицензии для бэкапа.
	 * @throws StorageException ошибка при переименовании файла.
	 */
	public LicenseFile backupLicenseFile(LicenseFile licenseFile) throws StorageException;

	/**
	 * Востанавливает файл лицензии из бэкапа.
	 * 
	 * @param licenseFile файл лицензии.
	 * @return файл лицензии.
	 * @throws StorageException ошибка при переименовании файла.
	 */
	public LicenseFile restoreLicenseFile(LicenseFile licenseFile) throws StorageException;
}

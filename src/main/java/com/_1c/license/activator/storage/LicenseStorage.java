package com._1c.license.activator.storage;

import com._1c.license.activator.crypt.Converter;
import com._1c.license.activator.crypt.CryptException;
import com._1c.license.activator.crypt.EncryptChecker;
import com._1c.license.activator.crypt.StreamException;
import com._1c.license.activator.data.LicensePermit;
import com._1c.license.activator.data.LicenseRequest;
import com._1c.license.activator.file.FileCover;
import com._1c.license.activator.file.FileReadException;
import com._1c.license.activator.file.FileWriteException;
import com._1c.license.activator.file.Finder;
import com._1c.license.activator.internal.storage.BackupStrategy;
import com._1c.license.activator.internal.storage.EncryptedLicensesByNameStrategy;
import com._1c.license.activator.internal.storage.GetFileStrategy;
import com._1c.license.activator.internal.storage.IStrategy;
import com._1c.license.activator.internal.storage.LicenseListStrategy;
import com._1c.license.activator.internal.storage.LicensesByNameStrategy;
import com._1c.license.activator.internal.storage.LicensesStrategy;
import com._1c.license.activator.internal.storage.RemoveStrategy;
import com._1c.license.activator.internal.storage.RestoreStrategy;
import com._1c.license.activator.storage.info.LicenseFilePlainTextInfo;
import com._1c.license.activator.storage.info.LicenseFilePlainTextInfoFactory;
import com.e1c.annotations.Nonnull;
import com.e1c.g5.i18n.DefaultString;
import com.e1c.g5.i18n.Localizable;
import com.e1c.g5.i18n.LocalizableFactory;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;

import java.io.File;
import java.nio.file.Path;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Хранилище файлов лицензий .
 * В хранилище лежат файлы лицензий в виде base64 строки.
 * Чтение и запись файлов выполняются с привилегиями ({@link AccessController}).
 */
public class LicenseStorage implements ILicenseStorage {
    /**
     * Skipped files are reported here once at WARN level, with the full chain of causes at DEBUG
     * level.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(LicenseStorage.class);

    /**
     * Конвертор для валидных лицензий
     */
    private final Converter converter;

    /**
     * Путь к файлам лицензий
     */
    private final File path;
    /**
     * Список путей к файлам, которые пропущены
     */
    private final Set<String> warned;

    /**
     * Создаёт хранилище лицензий
     * 
     * @param path путь к папке с лицензиями
     */
    public LicenseStorage(File path) {
        // The folder is checked only for null; whether it exists is not checked until the files
        // are listed or written.
        Preconditions.checkArgument(path != null, "Path is null");
        converter = new Converter();
        this.path = path;
        // This is a plain HashSet with no locking, which matches the interface's rule that storage
        // access must happen sequentially.
        warned = new HashSet<>();
    }

    /* (non-Javadoc)
     * @see com._1c.license.activator.storage.ILicenseStorage#getLicensesList()
     */
    @Override
    public List<String> getLicensesList() throws StorageException {
        LicenseListStrategy strategy = new LicenseListStrategy();
        doAction(strategy);
        return strategy.getLicenses();
    }

    /* (non-Javadoc)
     * @see com._1c.license.activator.storage.ILicenseStorage#getLicenses()
     */
    @Override
    public List<LicenseFile> getLicenses() throws StorageException {
        LicensesStrategy strategy = new LicensesStrategy();
        doAction(strategy);
        return strategy.getLicenses();
    }

    /* (non-Javadoc)
     * @see com._1c.license.activator.storage.ILicenseStorage#getLicensesByName(java.lang.String)
     */
    @Override
    public List<LicenseFile> getLicensesByName(String name) throws StorageException {
        LicensesByNameStrategy strategy = new LicensesByNameStrategy(name, true);
        doAction(strategy);
        return strategy.getLicenses();
    }

    /* (non-Javadoc)
     * @see com._1c.license.activator.storage.ILicenseStorage#getLicenseFile(com._1c.license.activator.data.
     * LicensePermit)
     */
    @Override
    public LicenseFile getLicenseFile(LicensePermit licensePermit) throws StorageException {

        // The returned file may be null when no stored license matches the permit.
        GetFileStrategy strategy = new GetFileStrategy(licensePermit);
        doAction(strategy);
        return strategy.getFile();
    }

    /* (non-Javadoc)
     * @see com._1c.license.activator.storage.ILicenseStorage#getEncryptedLicensesByName(java.lang.String)
     */
    @Override
    public List<String> getEncryptedLicensesByName(String name) throws StorageException {
        EncryptedLicensesByNameStrategy strategy = new EncryptedLicensesByNameStrategy(name, true);
        doAction(strategy);
        return strategy.getLicenses();
    }

    /* (non-Javadoc)
     * @see com._1c.license.activator.storage.ILicenseStorage#addLicense(com._1c.license.activator.data.LicenseRequest,
     * java.lang.String)
     */
    @Override
    public Path addLicense(LicenseRequest licenseRequest, String answer)
        throws StorageException {
        Preconditions.checkArgument(licenseRequest != null, "Request is null");
        Preconditions.checkArgument(licenseRequest.getTime() != null, "Time request is null");
        // Checking the crypto setup first means a broken environment fails before any conversion
        // or file write happens.
        checkEncoder();
        try {
            LicensePermit licensePermit = converter.getLicensePermit(licenseRequest, answer);
            String license = converter.getBase64License(licensePermit);
            LicenseFilePlainTextInfo
                info = LicenseFilePlainTextInfoFactory.create(licensePermit);
            // The file holds the base64 license, then a colon and an empty line, then readable
            // details. Readers depend on this layout to split off the encoded part.
            StringBuilder content = new StringBuilder()
                    .append(license).append(":").append(System.lineSeparator()).append(System.lineSeparator())
                    .append(info.plainTextInfo());
            WriteAction writeAction = new WriteAction(path, licenseRequest.getTime(), content.toString());
            // The write runs with the storage's own privileges, so callers need no file permission
            // of their own.
            AccessController.doPrivileged(writeAction);
            return writeAction.getResult();
        } catch (CryptException | StreamException | FileWriteException ex) {
            throw new StorageException(IMessagesList.Messages.storage_exception(), ex);
        }
    }

    /* (non-Javadoc)
     * @see com._1c.license.activator.storage.ILicenseStorage#addLicense(java.util.Date, java.lang.String)
     */
    @Override
    public Path addLicense(Date happenedTime, String content) throws StorageException {
        // The content is written as given, with no encryption check and no conversion.
        Preconditions.checkArgument(happenedTime != null, "Time request is null");
        try {
            WriteAction writeAction = new WriteAction(path, happenedTime, content);
            AccessController.doPrivileged(writeAction);
            return writeAction.getResult();
        } catch (FileWriteException ex) {
            throw new StorageException(IMessagesList.Messages.storage_exception(), ex);
        }
    }

    /* (non-Javadoc)
     * @see
     * com._1c.license.activator.storage.ILicenseStorage#removeLicense(java.lang.String, boolean)
     */
    @Override
    public List<LicenseFile> removeLicense(String name, boolean all) throws StorageException {
        RemoveStrategy strategy = new RemoveStrategy(name, all);
        doAction(strategy);
        return strategy.getLicenses();
    }

    /* (non-Javadoc)
     * @see com._1c.license.activator.storage.ILicenseStorage#backupLicenseFile(com._1c.license.activator.storage.
     * LicenseFile)
     */
    @Override
    public LicenseFile backupLicenseFile(LicenseFile licenseFile) throws StorageException {
        BackupStrategy strategy = new BackupStrategy(licenseFile);
        // Backup reads only current files, so the file being backed up can be found among them.
        doAction(strategy, false);
        return strategy.getNewFile();
    }

    /* (non-Javadoc)
     * @see com._1c.license.activator.storage.ILicenseStorage#restoreLicenseFile(com._1c.license.activator.storage.
     * LicenseFile)
     */
    @Override
    public LicenseFile restoreLicenseFile(LicenseFile licenseFile) throws StorageException {
        RestoreStrategy strategy = new RestoreStrategy(licenseFile);
        // Restore also reads old (backup) files, because the file it looks for is a backup.
        doAction(strategy, true);
        return strategy.getNewFile();
    }

    /**
     * Проверяет, корректна ли среда шифрования сообщений.
     */
    private void checkEncoder() throws StorageException {
        EncryptChecker encryptChecker = new EncryptChecker();
        try {
            encryptChecker.checkEncryption();
        } catch (CryptException ex) {
            throw new StorageException(IMessagesList.Messages.storage_exception(), ex);
        }
    }

    /**
     * Выполняет действия в хранилище лицензий, задаваемые <b>strategy</b>
     * 
     * @param strategy стратегия {@link IStrategy}
     * @throws StorageException в случае ошибки.
     */
    private void doAction(IStrategy strategy) throws StorageException {
        doAction(strategy, false);
    }

    /**
     * Выполняет действия в хранилище лицензий, задаваемые <b>strategy</b>
     * 
     * @param strategy стратегия {@link IStrategy}
     * @param readOld читать также старые (резервные) файлы лицензий
     * @throws StorageException в случае ошибки.
     */
    private void doAction(IStrategy strategy, boolean readOld) throws StorageException {
        // Every traversal reads and decodes each file, so the list always reflects what is on disk
        // at the time of the call.
        Preconditions.checkArgument(strategy != null, "Strategy is null");
        checkEncoder();
        try {
            Finder finder = new Finder(path);
            File[] files = finder.getLicenses(readOld);
            // A file that cannot be read or decoded is logged and skipped, and the loop moves on.
            // A single bad file therefore never fails the whole operation.
            for (File file : files) {
                try {
                    ReadAction readAction = new ReadAction(file);
                    String encrypted = AccessController.doPrivileged(readAction);
                    LicensePermit licensePermit = converter.getLicensePermitFromBase64(encrypted);
                    LicenseFile licenseFile = new LicenseFile(licensePermit, file.toPath());
                    strategy.doAction(licenseFile, encrypted);
                    // The strategy can stop the traversal early, for example after the first
                    // match; any files after that point are not read.
                    if (!strategy.doNext()) {
                        return;
                    }
                } catch (CryptException | StreamException ex) {
                    writeLogSkipFile(ex, file.getAbsolutePath(), IMessagesList.Messages.decode_exception());
                } catch (FileReadException ex) {
                    writeLogSkipFile(ex, file.getAbsolutePath(), IMessagesList.Messages.read_exception());
                }
            }
        } catch (FileReadException ex) {
            // Only a failure to list the folder aborts the call and is wrapped as a storage error.
            throw new StorageException(IMessagesList.Messages.storage_exception(), ex);
        }
    }

    /**
     * Логирует пропуск файла лицензии: причину в WARN, цепочку ошибок в DEBUG.
     * Каждый файл логируется только один раз.
     */
    private void writeLogSkipFile(Throwable ex, String path, String reason) {
        // Each path is reported only once for the lifetime of this storage, even though every call
        // scans the folder again.
        if (warned.contains(path)) { //Если файл уже логгировали опускаем
            return;
        }
        LOGGER.warn(IMessagesList.Messages.skip_file(path, reason));
        //Строим сообщение с перечислением сообщений всех ошибок по цепочке
        List<String> messages = new ArrayList<>();
        Throwable curr = ex;
        boolean isFirst = true;
        // Example: an outer error with one cause produces "Exception: a" followed by "Because of:
        // b" on separate lines.
        while (curr != null) {
            if (isFirst) {
                messages.add("Exception: " + curr.getMessage());
                isFirst = false;
            } else {
                messages.add("Because of: " + curr.getMessage());
            }
            curr = curr.getCause();
        }
        Joiner joiner = Joiner.on(System.lineSeparator());
        LOGGER.debug(IMessagesList.Messages.skip_file(path, joiner.join(messages)));
        // The path is recorded only after both log entries are written.
        warned.add(path);
    }

    /**
     * Класс для привилегированного чтения из файла.
     */
    private static final class ReadAction implements PrivilegedAction<String> {
        /**
         * Файл для чтения
         */
        private final File file;

        /**
         * Конструктор
         * 
         * @param file файл лицензии
         */
        public ReadAction(File file) {
            this.file = file;
        }

        /* (non-Javadoc)
         * @see java.security.PrivilegedAction#run()
         */
        @Override
        public String run() {
            // This returns the file content as read by FileCover.
            return new FileCover(file).getBase64File();
        }
    }

    /**
     * Класс для привилегированной записи в файл.
     */
    private static final class WriteAction implements PrivilegedAction<Void> {
        /**
         * Путь к файлу
         */
        private final File path;
        /**
         * Дата создания файла
         */
        private final Date date;
        /**
         * Информация, которая пишется в файл
         */
        private final String fileLicense;

        /**
         * Результирующий путь
         */
        private Path result;

        /**
         * Конструктор
         * 
         * @param path путь к файлу
         * @param date дата создания
         * @param fileLicense информация
         */
        public WriteAction(File path, Date date, String fileLicense) {
            this.path = path;
            this.date = date;
            this.fileLicense = fileLicense;
        }

        /* (non-Javadoc)
         * @see java.security.PrivilegedAction#run()
         */
        @Override
        public Void run() {
            // When the date is null, the file is written without a date. The public methods reject
            // a null date, so that branch is not used from them.
            FileCover fileCover = new FileCover(path);
            if (date != null) {
                result = fileCover.putBase64File(date, fileLicense);
            } else {
                result = fileCover.putBase64File(fileLicense);
            }
            return null;
        }

        /**
         * @return результат действий в файловой системе
         */
        @Nonnull
        public Path getResult() {
            // This is null until run() has been executed.
            return result;
        }
    }

    /**
     * The key names here differ from the package-level IMessagesList; this is a separate nested
     * catalog.
     */
    @Localizable
    interface IMessagesList {
        //@formatter:off
        public static final IMessagesList Messages = LocalizableFactory.create(IMessagesList.class);

        @DefaultString("License storage error.")
        String storage_exception();

        /**
         * {0} is the absolute path of the file and {1} is the reason or the cause chain.
         */
        @DefaultString("Skipping file {0}. {1}")
        String skip_file(String path, String reason);

        @DefaultString("Cannot read the license file.")
        String read_exception();

        @DefaultString("Cannot decode the license file.")
        String decode_exception();
        //@formatter:on
    }
}

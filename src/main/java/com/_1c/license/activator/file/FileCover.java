package com._1c.license.activator.file;

import com.e1c.annotations.Nonnull;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Чтение файла лицензии и запись нового файла в папку хранилища.
 */
public class FileCover {
    private static final String NAME_PATTERN = "yyyyMMddHHmmss";

    /**
     * Файл для чтения либо папка для записи
     */
    private final File file;

    public FileCover(File file) {
        this.file = file;
    }

    /**
     * @return текст файла до первого ':' без пробелов по краям (лицензия в base64).
     * @throws FileReadException если файл нельзя прочитать.
     */
    @Nonnull
    public String getBase64File() {
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            int end = text.indexOf(':');
            return (end < 0 ? text : text.substring(0, end)).trim();
        } catch (IOException ex) {
            throw new FileReadException("Cannot read the file " + file.getAbsolutePath() + ".", ex);
        }
    }

    /**
     * Пишет содержимое в новый файл папки с именем по дате ({@code yyyyMMddHHmmss.lic}); существующий файл не
     * перезаписывается.
     *
     * @return путь к созданному файлу.
     * @throws FileWriteException в случае ошибки.
     */
    @Nonnull
    public Path putBase64File(Date date, String content) {
        Path path = new File(file, new SimpleDateFormat(NAME_PATTERN).format(date) + Finder.EXTENSION).toPath();
        try {
            return Files.write(path, content.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE_NEW);
        } catch (IOException ex) {
            throw new FileWriteException("Cannot write the file " + path.toAbsolutePath() + ".", ex);
        }
    }

    /**
     * То же, что {@link #putBase64File(Date, String)} с текущим временем.
     */
    @Nonnull
    public Path putBase64File(String content) {
        return putBase64File(new Date(), content);
    }
}

package com._1c.license.activator.file;

import com.e1c.annotations.Nonnull;

import java.io.File;
import java.util.Arrays;

/**
 * Поиск файлов лицензий в папке.
 */
public class Finder {
    static final String EXTENSION = ".lic";
    private static final String OLD_EXTENSION = ".lic.old";

    private final File folder;

    public Finder(File folder) {
        this.folder = folder;
    }

    /**
     * @param readOld также искать резервные файлы ({@code .lic.old}).
     * @return файлы лицензий, упорядоченные по имени.
     * @throws FileReadException если папку нельзя прочитать.
     */
    @Nonnull
    public File[] getLicenses(boolean readOld) {
        File[] files = folder.listFiles(file -> file.isFile()
                && (file.getName().endsWith(EXTENSION) || readOld && file.getName().endsWith(OLD_EXTENSION)));
        if (files == null) {
            throw new FileReadException("Cannot list the folder " + folder.getAbsolutePath() + ".", null);
        }
        Arrays.sort(files);
        return files;
    }
}

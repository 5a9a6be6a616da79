package com._1c.license.activator.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com._1c.license.activator.Answers;
import com._1c.license.activator.crypt.Converter;
import com._1c.license.activator.data.BoxInfo;
import com._1c.license.activator.data.LicenseRequest;
import com._1c.license.activator.hard.CompResource;
import com._1c.license.activator.hard.ComputerInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LicenseStorageTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private LicenseStorage storage;

    @Before
    public void setUp() {
        storage = new LicenseStorage(folder.getRoot());
    }

    private static Date time(int second) {
        return new GregorianCalendar(2024, 0, 2, 3, 4, second).getTime();
    }

    private static String answer() throws Exception {
        BoxInfo box = new BoxInfo("8000001", "Client license", "8200", time(0), time(0));
        return Answers.answer(box, 2, 5, 1);
    }

    private Path add(String name, int second) throws Exception {
        ComputerInfo computer = new ComputerInfo(Collections.singletonList(new CompResource("HASP", "ORGL8, 42, 1")));
        return storage.addLicense(new LicenseRequest(name, time(second), computer), answer());
    }

    private static List<String> names(List<LicenseFile> licenses) {
        return licenses.stream().map(license -> license.getPermit().getRequest().getName()).collect(Collectors.toList());
    }

    @Test
    public void listsEveryLicenseAndSkipsFilesThatAreNoLicense() throws Exception {
        add("bob", 2);
        add("alice", 1);
        Files.write(folder.getRoot().toPath().resolve("20240102030403.lic"), "no license".getBytes());
        folder.newFile("notes.txt");

        List<LicenseFile> licenses = storage.getLicenses();
        assertEquals(Arrays.asList("alice", "bob"), names(licenses));
        Converter converter = new Converter();
        assertEquals(Arrays.asList(converter.getBase64License(licenses.get(0).getPermit()),
            converter.getBase64License(licenses.get(1).getPermit())), storage.getLicensesList());
    }

    @Test
    public void findsLicensesByCreator() throws Exception {
        add("alice", 1);
        add("bob", 2);
        add("alice", 3);

        assertEquals(Arrays.asList("alice", "alice"), names(storage.getLicensesByName("alice")));
        LicenseFile bob = storage.getLicenses().get(1);
        assertEquals(Collections.singletonList(new Converter().getBase64License(bob.getPermit())),
            storage.getEncryptedLicensesByName("bob"));
        assertTrue(storage.getLicensesByName("carol").isEmpty());
    }

    @Test
    public void findsTheFileOfAPermit() throws Exception {
        add("alice", 1);
        Path bob = add("bob", 2);
        LicenseFile stored = storage.getLicenses().get(1);
        assertEquals(bob, storage.getLicenseFile(stored.getPermit()).getPath());

        Files.delete(bob);
        assertNull(storage.getLicenseFile(stored.getPermit()));
    }

    @Test
    public void addLicenseWritesTheLicenseThenItsReadableDetails() throws Exception {
        Path path = add("alice", 5);
        assertEquals("20240102030405.lic", path.getFileName().toString());
        List<String> lines = Files.readAllLines(path, StandardCharsets.UTF_8);
        assertEquals(11, lines.size());
        LicenseFile stored = storage.getLicenses().get(0);
        assertEquals(new Converter().getBase64License(stored.getPermit()) + ":", lines.get(0));
        assertEquals("", lines.get(1));
        assertEquals("Registration number: 8000001", lines.get(2));
        assertEquals("License type: Client license", lines.get(3));
        assertEquals("Number of users: 5", lines.get(8));
        assertEquals("Association: ORGL8, 42", lines.get(10));

        String tampered = answer().replace('A', 'B');
        try {
            storage.addLicense(new LicenseRequest("bob", time(6), stored.getPermit().getRequest().getComputer()), tampered);
            fail("a tampered answer was stored");
        } catch (StorageException expected) {
            assertEquals(1, folder.getRoot().list().length);
        }
    }

    @Test
    public void addLicenseWithDateWritesTheContentAsGivenAndOverwritesNoFile() throws Exception {
        Path path = storage.addLicense(time(7), "content");
        assertEquals("20240102030407.lic", path.getFileName().toString());
        assertEquals("content", new String(Files.readAllBytes(path), StandardCharsets.UTF_8));
        try {
            storage.addLicense(time(7), "other");
            fail("an existing file was overwritten");
        } catch (StorageException expected) {
            assertEquals("content", new String(Files.readAllBytes(path), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void removeLicenseRemovesTheFirstOrEveryFileOfTheCreator() throws Exception {
        Path first = add("alice", 1);
        add("bob", 2);
        add("alice", 3);
        add("alice", 4);

        List<LicenseFile> removed = storage.removeLicense("alice", false);
        assertEquals(1, removed.size());
        assertEquals(first, removed.get(0).getPath());
        assertFalse(Files.exists(first));

        assertEquals(2, storage.removeLicense("alice", true).size());
        assertEquals(Collections.singletonList("bob"), names(storage.getLicenses()));
    }

    @Test
    public void backupHidesTheFileAndRestoreBringsItBack() throws Exception {
        Path path = add("alice", 1);
        LicenseFile backup = storage.backupLicenseFile(storage.getLicenses().get(0));
        assertEquals(path.resolveSibling("20240102030401.lic.old"), backup.getPath());
        assertTrue(storage.getLicenses().isEmpty());

        LicenseFile restored = storage.restoreLicenseFile(backup);
        assertEquals(path, restored.getPath());
        assertEquals(Collections.singletonList("alice"), names(storage.getLicenses()));
        assertNull(storage.restoreLicenseFile(backup));

        // a non-empty folder in the way of the backup makes the rename fail
        new File(folder.newFolder("20240102030401.lic.old"), "file").createNewFile();
        try {
            storage.backupLicenseFile(restored);
            fail("the rename did not fail");
        } catch (StorageException expected) {
            assertTrue(Files.exists(path));
        }
    }

    @Test(expected = StorageException.class)
    public void aFolderThatDoesNotExistGivesStorageException() throws Exception {
        new LicenseStorage(new File(folder.getRoot(), "missing")).getLicenses();
    }
}

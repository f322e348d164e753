/*
 * Checks that LoadAndRefreshAllProperties reads the .properties files of a folder into the map
 * that getProperty returns. It also checks that anything other than a folder holding a file to
 * read is refused with IllegalArgumentException.
 */
package com.dalvarel.itool.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PropertiesManagerTest {

    @Test
    void loadsThePropertiesFilesOfAFolder(@TempDir Path dir) throws IOException {
        Files.writeString(dir.resolve("app.properties"), "name=value\n");
        PropertiesManager.LoadAndRefreshAllProperties(dir.toString());
        assertEquals("value", PropertiesManager.getProperty().get("name"));
    }

    @Test
    void rejectsAFolderThatCannotBeRead(@TempDir Path dir) throws IOException {
        Path file = Files.writeString(dir.resolve("file.properties"), "a=b\n");
        Path empty = Files.createDirectory(dir.resolve("empty"));
        // Four inputs are rejected: null, a path that does not exist, a regular file instead of a
        // folder, and a folder with nothing in it.
        for (String bad : new String[] {null, dir.resolve("missing").toString(), file.toString(), empty.toString()}) {
            assertThrows(IllegalArgumentException.class, () -> PropertiesManager.LoadAndRefreshAllProperties(bad));
        }
    }
}

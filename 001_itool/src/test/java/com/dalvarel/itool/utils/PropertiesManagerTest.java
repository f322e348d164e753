/*
 * Exercises the static property map that PropertiesManager shares across calls. Loading a folder
 * merges each .properties file into the map, the no-argument load reads a conf resource at the
 * class-path root, and a folder that does not exist leaves the map unchanged.
 */
package com.dalvarel.itool.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PropertiesManagerTest {

    @Test
    void mergesThePropertiesFilesOfAFolder(@TempDir Path dir) throws IOException {
        Files.writeString(dir.resolve("a.properties"), "one=1\n");
        Files.writeString(dir.resolve("b.properties"), "two=2\n");
        // The .txt file sits in the same folder to show that only names ending in .properties are
        // read.
        Files.writeString(dir.resolve("c.txt"), "three=3\n");
        PropertiesManager.LoadAndRefreshAllProperties(dir.toString());
        assertEquals("1", PropertiesManager.getProperty().get("one"));
        assertEquals("2", PropertiesManager.getProperty().get("two"));
        assertFalse(PropertiesManager.getProperty().containsKey("three"));
    }

    @Test
    void withoutAFolderReadsConfAtTheClasspathRoot() {
        PropertiesManager.LoadAndRefreshAllProperties();
        // conf.key can only come from a conf resource on the test class path, because no folder is
        // given here.
        assertEquals("from-classpath", PropertiesManager.getProperty().get("conf.key"));
    }

    @Test
    void aMissingFolderLeavesTheMapAsItWas(@TempDir Path dir) {
        // The map is static and outlives each test, so a copy taken before the call is the
        // baseline for the comparison.
        Map<String, String> before = new HashMap<String, String>(PropertiesManager.getProperty());
        PropertiesManager.LoadAndRefreshAllProperties(dir.resolve("missing").toString());
        assertEquals(before, PropertiesManager.getProperty());
    }
}

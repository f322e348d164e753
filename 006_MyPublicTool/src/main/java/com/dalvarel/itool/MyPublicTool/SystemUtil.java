/*
 * Static helpers with no shared state. They cover format checks by regular expression,
 * query-string parsing, MD5 and Base64 helpers, a line-by-line text file reader, and a class-path
 * scan. The scan walks every resource root the context class loader returns for a package,
 * collects classes from both class folders and jars, and loads each one through addClass.
 */
package com.dalvarel.itool.MyPublicTool;

import com.dalvarel.itool.MyPublicTool.utils.LineReader;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

/**
 * Text, number, encoding, file and class-path helpers shared by the modules.
 */
public class SystemUtil {

    /**
     * Only null and the empty string count as empty; a string of spaces does not.
     */
    public static boolean isTxtEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * Digits only, so Long/Integer/Short.valueOf can read it (a too-long value still overflows).
     */
    public static boolean isNumberString(String text) {
        // Here \d matches ASCII digits only, so signs, spaces and decimal points fail, and an
        // empty string fails because + needs at least one digit.
        return text != null && text.matches("\\d+");
    }

    /**
     * A decimal number such as -12 or 3.5.
     */
    public static boolean isNumeric(String text) {
        // Both the integer part and any fraction need a digit, so "1." and ".5" fail.
        return text != null && text.matches("[-+]?\\d+(\\.\\d+)?");
    }

    public static boolean isEmailFormat(String email) {
        // The domain needs at least one dot, and \w covers only letters, digits and underscore; a
        // value without '@', such as a bare word, fails.
        return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /**
     * A query string such as a=1&b=2 to a map; values are URL-decoded.
     */
    public static Map<String, String> urlStringToMap(String query) {
        // Traced: "a=1&b=x%20y&c" gives {a=1, b=x y}, and c is skipped for having no '='. A pair
        // that starts with '=' is skipped too, a repeated key keeps its last value, keys are not
        // decoded, and query must not be null.
        Map<String, String> map = new HashMap<String, String>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    /**
     * Lowercase hex MD5 of the bytes.
     */
    public static String getMD5(byte[] bytes) {
        try {
            // MD5 digests are 16 bytes, so the result is always 32 hex characters.
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    public static String decodeFromBase64(String base64) {
        // Input that is not valid Base64 makes the decoder throw IllegalArgumentException; the
        // decoded bytes are read as UTF-8.
        return new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
    }

    /**
     * Hands each line of a UTF-8 text file to the reader; a missing file reads nothing.
     */
    public static void readFileByEachLine(String path, LineReader reader) {
        Path file = Paths.get(path);
        // A directory or a missing path returns before anything is read.
        if (!Files.isRegularFile(file)) {
            return;
        }
        // The stream reads lazily, and try-with-resources closes it even when the reader throws.
        try (Stream<String> lines = Files.lines(file, StandardCharsets.UTF_8)) {
            lines.forEach(reader::OnRead);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The classes of the package and its subpackages, from class folders and jars of the context
     * class loader.
     */
    public static Set<Class<?>> getClassSet(String packageName) {
        Set<Class<?>> classes = new HashSet<Class<?>>();
        String path = packageName.replace('.', '/');
        try {
            // One package can resolve to several roots, such as separate output folders or jars,
            // and the classes from all of them go into one set.
            for (URL url : Collections.list(Thread.currentThread().getContextClassLoader().getResources(path))) {
                if ("file".equals(url.getProtocol())) {
                    addClasses(classes, new File(url.toURI()), packageName);
                } else if ("jar".equals(url.getProtocol())) {
                    JarURLConnection connection = (JarURLConnection) url.openConnection();
                    // With caching off the connection gives out its own JarFile, so closing it
                    // here does not affect other users of the same jar.
                    connection.setUseCaches(false);
                    try (JarFile jar = connection.getJarFile()) {
                        for (JarEntry entry : Collections.list(jar.entries())) {
                            String name = entry.getName();
                            // The prefix ends in a slash so that a sibling package whose name
                            // merely starts the same way is not matched; 6 is the length of
                            // ".class".
                            if (name.startsWith(path + "/") && name.endsWith(".class")) {
                                addClass(classes, name.substring(0, name.length() - 6).replace('/', '.'));
                            }
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("cannot scan package " + packageName, e);
        }
        return classes;
    }

    private static void addClasses(Set<Class<?>> classes, File folder, String packageName) {
        File[] files = folder.listFiles();
        // listFiles returns null when the path is not a folder that can be read.
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (file.isDirectory()) {
                // Each level of recursion adds one folder name to the package, so subpackages are
                // collected too.
                addClasses(classes, file, packageName + "." + name);
            } else if (name.endsWith(".class")) {
                addClass(classes, packageName + "." + name.substring(0, name.length() - 6));
            }
        }
    }

    private static void addClass(Set<Class<?>> classes, String className) {
        try {
            // Passing false loads the class without initializing it, so no static initializer runs
            // during the scan; nested classes, whose names contain $, are included like any other
            // class.
            classes.add(Class.forName(className, false, Thread.currentThread().getContextClassLoader()));
        } catch (ClassNotFoundException | LinkageError e) {
            // a class whose dependencies are missing is left out
        }
    }
}

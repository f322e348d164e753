/*
 * Reads every file whose path ends in "properties" from one directory and merges its entries into
 * a single static map shared by all callers. Files are read one by one and each key overwrites any
 * earlier value, so repeated keys keep the value from the last file read. Entries are only added
 * or overwritten here, so a key deleted from a file stays after a refresh. Callers must run a load
 * before reading through getProperty.
 */
package com.dalvarel.itool.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * properties manager 可以手动加载以及刷新所有的配置文件内容
 */
public class PropertiesManager {
    private static final Map<String, String> vars = new HashMap<String, String>();

    /***
     * 加载属性文件 没有指定目录就默认取classpath根目录下面的conf文件夹
     */
    public static void LoadAndRefreshAllProperties() {
        LoadAndRefreshAllProperties(null);
    }

    public static void LoadAndRefreshAllProperties(String dir) {
        String propertiesDir = dir;
        if (propertiesDir == null || "".equals(propertiesDir)) {
            // With no directory given, this is the classpath root followed by "conf" and a
            // separator.
            propertiesDir = PropertiesManager.class.getResource("/").getPath()
                    + "conf" + File.separator;
        }
        System.out.println("the propertiesDir:" + propertiesDir);
        File confFolder = new File(propertiesDir);
        // A missing or non-directory path returns quietly and leaves the map unchanged.
        if (!confFolder.exists()) {
            return;
        }
        if (!confFolder.isDirectory()) {
            return;
        }
        File[] fs = confFolder.listFiles();
        if (fs == null || fs.length == 0) {
            return;
        }
        InputStream fis = null;
        for (File f : fs) {
            // The suffix is matched without a dot, and listFiles order is unspecified, so which
            // file wins a repeated key is not fixed.
            if (f.getAbsolutePath().endsWith("properties")) {
                try {
                    Properties properties = new Properties();
                    fis = new FileInputStream(f);
                    properties.load(fis);
                    mergeVars(properties);
                } catch (FileNotFoundException e) {
                    // Any failure stops the loop, but entries from files already merged stay in
                    // the map.
                    throw new IllegalArgumentException("FileNotFoundException:" + e.getMessage());
                } catch (IOException e) {
                    throw new IllegalArgumentException("IOException:" + e.getMessage());
                } finally {
                    try {
                        if (fis != null) {
                            fis.close();
                        }
                    } catch (IOException e) {
                        throw new IllegalArgumentException("IOException:" + e.getMessage());
                    }
                }
            }
        }
    }


    /**
     * Returns the live shared map, not a copy, so changes made by callers affect every later
     * reader.
     */
    public static Map<String, String> getProperty() {
        return vars;
    }

    private static void mergeVars(Properties ps) {
        Set<String> keys = ps.stringPropertyNames();
        for (String mykey : keys) {
            // Empty keys are skipped.
            if (mykey != null && !"".equals(mykey) && ps.get(mykey) != null) {
                vars.put(mykey, ps.get(mykey).toString());
            }
        }
    }
}

/*
 * Reads each file in one directory whose path ends in "properties" into a single static map of
 * string keys to string values, which getProperty exposes. A load only adds or overwrites keys, so
 * earlier values stay unless a later file defines the same key. Files are read in listFiles order,
 * which is unspecified.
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

public class PropertiesManager {

	private final static Map<String,String> vars = new HashMap<String,String>();
	
	
	public static void LoadAndRefreshAllProperties(String propertiesDir){
		if(propertiesDir == null || propertiesDir.length() == 0){
			throw new IllegalArgumentException("propertiesDir is null ");
		}
		//get properties dir
		File confFolder = new File(propertiesDir);
		if(!confFolder.exists()){
			throw new IllegalArgumentException("propertiesDir does not exists,give up! ");
		}
		if(!confFolder.isDirectory()){
			throw new IllegalArgumentException("propertiesDir is not a directory,give up! ");
		}
		File[] fs = confFolder.listFiles();
		// An empty directory fails here, while a directory with no matching files returns and
		// leaves the map unchanged.
		if(fs == null || fs.length == 0){
			throw new IllegalArgumentException("there are no propertie files in:"+propertiesDir);
		}
		InputStream fis = null;
		for(File f:fs){
			// Plain suffix check: a path passes with or without a dot before "properties".
			if(!f.getAbsolutePath().endsWith("properties")){
				continue;
			}
			try {
				Properties ps = new Properties();
				fis = new FileInputStream(f);
				ps.load(fis);
				mergeVars(ps);
			} catch (FileNotFoundException e) {
				throw new IllegalArgumentException("FileNotFoundException:"+e.getMessage());
			} catch (IOException e) {
				throw new IllegalArgumentException("IOException:"+e.getMessage());
			}finally{
				try {
					if(fis != null){
						fis.close();
					}
				} catch (IOException e) {
					throw new IllegalArgumentException("IOException:"+e.getMessage());
				}
			}
		}
		
		
	}
	
	/**
	 * Returns the shared map itself, so callers see later loads and their own changes alter it.
	 */
	public static Map<String, String> getProperty() {
		return vars;
	}

	private static void mergeVars(Properties ps){
		Set<String> keys = ps.stringPropertyNames();
		for(String mykey:keys){
			// Skips empty keys and keys with no value.
			if(mykey == null || "".equals(mykey) || ps.get(mykey) == null){
				continue;
			}
			vars.put(mykey,ps.get(mykey).toString() );
		}
	}
	
	
}

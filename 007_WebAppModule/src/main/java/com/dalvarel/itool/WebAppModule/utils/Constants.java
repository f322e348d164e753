/*
 * Holds the three result-type strings that match WebDestination's values.
 */
package com.dalvarel.itool.WebAppModule.utils;

public class Constants {
	
	public static final  String result_type_redirect = "redirect";
	
	public static final String result_type_dispatcher = "dispatcher";
	
	public static final String result_type_stream = "stream";

}

/*
 * Names the kinds of response destination, each carrying its result-type string; Default and
 * HTTP_DISPATCHER both carry "dispatcher".
 */
package com.dalvarel.itool.WebAppModule.core;

@Deprecated
public enum WebDestination {
	
	Default("dispatcher"),
	
	HTTP_DISPATCHER("dispatcher"), 
	
	HTTP_REDIRECT("redirect"),
	
	HTTP_STREAM("stream");

	private final String value;
	
    WebDestination(String v) {
        value = v;
    }

    public String getValue() {
        return value;
    }

    /**
     * Matching runs in declaration order, so "dispatcher" yields Default and never
     * HTTP_DISPATCHER; empty, null or unknown input throws IllegalArgumentException.
     */
    public static WebDestination fromValue(String v) {
  	  if("".equals(v)||(v==null)){throw new IllegalArgumentException(v);}
        for (WebDestination c: WebDestination.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}

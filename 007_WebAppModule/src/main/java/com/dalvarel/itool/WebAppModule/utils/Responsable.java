/*
 * Declares one method that turns content and a WebDestination into a response string.
 */
package com.dalvarel.itool.WebAppModule.utils;

import com.dalvarel.itool.WebAppModule.core.WebDestination;

@Deprecated
public interface Responsable {
	
	public String getMyResponse(String content,WebDestination dest);

}

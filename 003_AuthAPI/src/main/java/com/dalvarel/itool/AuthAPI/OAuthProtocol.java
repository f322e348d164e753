/*
 * Defines a no-argument authentication call that returns its outcome as a JSON object.
 */
package com.dalvarel.itool.AuthAPI;

import net.sf.json.JSONObject;

public interface OAuthProtocol {
    /**
     * With no parameters, implementations must hold any needed inputs themselves.
     */
    public JSONObject doAuth();
}

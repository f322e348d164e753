/*
 * Abstract AuthNContext base holding the base request URL for endpoints.
 */
package com.dalvarel.itool.AuthAPI.base;

import com.dalvarel.itool.AuthAPI.API.AuthNContext;

public abstract class BaseAuthNContext implements AuthNContext {
    protected String mRequestUrl;
}

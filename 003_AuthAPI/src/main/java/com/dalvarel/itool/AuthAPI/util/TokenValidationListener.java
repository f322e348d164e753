package com.dalvarel.itool.AuthAPI.util;

import com.dalvarel.itool.AuthAPI.bean.TokenStatus;

/**
 * Callback for a validation result; TokenStatus defines only OK and FAILED.
 */
public interface TokenValidationListener {

    /**
     * Called with the result of a token validation.
     * @param status status of the token.
     */
    public void onResponse(TokenStatus status);
}

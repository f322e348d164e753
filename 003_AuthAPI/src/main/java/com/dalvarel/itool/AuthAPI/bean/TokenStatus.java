/*
 * Maps each token validation status to a fixed text value and back, rejecting null, empty or
 * unknown text with an IllegalArgumentException.
 */
package com.dalvarel.itool.AuthAPI.bean;

public enum TokenStatus {
    TokenStatus_OK("OK"),
    TokenStatus_FAILED("FAILED");

    private String value;

    TokenStatus(final String value)
    {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    public static TokenStatus fromValue(final String v) {
        if ("".equals(v) || v == null)
        {
            throw new IllegalArgumentException(v);
        }
        else {
            // Matching is exact and case-sensitive, so "OK" returns TokenStatus_OK, while "ok"
            // finds no match and reaches the exception below.
            for (TokenStatus c : TokenStatus.values()) {
                if (c.value.equals(v)) {
                    return c;
                }
            }
            throw new IllegalArgumentException(v);
        }
    }
}

/*
 * Enumerates three levels of authentication that a request may require.
 */
package com.dalvarel.itool.IhouseProtocol.authn;

/**
 * Describes authentication needed
 *
 */
public enum AuthnLevel {
    MANDATORY,
    NOTREQUIRED,
    READLOCAL_ONLY
}

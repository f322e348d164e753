/*
 * Implementations supply one AuthnLevel value from a single parameterless method.
 */
package com.dalvarel.itool.IhouseProtocol.authn;

public interface AuthnLevelDecision {
    AuthnLevel TokenAuthnLevel();
}

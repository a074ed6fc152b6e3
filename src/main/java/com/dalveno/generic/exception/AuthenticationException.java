/*
 * Checked AppException for failed authentication; the no-argument constructor supplies a default
 * failure message.
 */
package com.dalveno.generic.exception;

/**
 * Authentication exception
 *
 */
public class AuthenticationException extends AppException {

    public AuthenticationException() {
        this("Authentication Failed");
    }

    public AuthenticationException(String message) {
        super(message);
    }
}

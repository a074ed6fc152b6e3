/*
 * Checked exception for API failures; its message is passed to AppException.
 */
package com.dalveno.generic.exception;

/**
 * API exception
 *
 */
public class ApiException extends AppException {

    public ApiException(String message) {
        super(message);
    }
}

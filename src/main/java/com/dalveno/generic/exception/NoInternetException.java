/*
 * IOException signalling missing connectivity, so any IOException handler also catches it; the
 * no-argument constructor supplies a default message.
 */
package com.dalveno.generic.exception;

import java.io.IOException;

/**
 * Exception occurred due to no Internet available
 *
 */
public class NoInternetException extends IOException {

    public NoInternetException() {
        this("No Internet Connectivity. Please check your Wifi or Data connection.");
    }

    public NoInternetException(String message) {
        super(message);
    }
}

/*
 * Base checked exception whose getMessage substitutes a fixed default text whenever the stored
 * message is null.
 */
package com.dalveno.generic.exception;

public class AppException extends Exception {

    public AppException(String message) {
        super(message);
    }

    @Override
    public String getMessage() {
        String msg = super.getMessage();
        if (msg == null) {
            msg = "Custom Exception!!!";
        }
        return msg;
    }

}

/*
 * ApiException whose message embeds a response code and optional message in brackets, e.g. code
 * 404 gives "Response [404]: null".
 */
package com.dalveno.generic.exception;

public class ResponseException extends ApiException {


    public ResponseException() {
        this("");
    }

    public ResponseException(String code) {
        super("Response [" + code + "]: null");
    }

    public ResponseException(String code, String message) {
        super("Response ["+ code +":"+ message +"]: null");
    }

}

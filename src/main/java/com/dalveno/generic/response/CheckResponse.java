/*
 * Envelope whose Data stays untyped, read without any fixed shape.
 */
package com.dalveno.generic.response;

public class CheckResponse extends BaseResponse<Object> {
}

/*
 * Envelope whose Data key holds a BaseSuccessResponseData success flag.
 */
package com.dalveno.generic.response;

public class BaseSuccessResponse extends BaseResponse<BaseSuccessResponseData> {
}

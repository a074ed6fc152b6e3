/*
 * Envelope whose Data key holds a BaseAddResponseData carrying one id.
 */
package com.dalveno.generic.response;

public class BaseAddResponse extends BaseResponse<BaseAddResponseData> {
}

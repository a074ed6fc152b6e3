/*
 * Envelope whose Data key holds a BaseApproveResponseData success flag.
 */
package com.dalveno.generic.response;

public class BaseApproveResponse extends BaseResponse<BaseApproveResponseData> {
}

/*
 * Envelope whose Data key holds a BaseMultipleAddResponseData id list.
 */
package com.dalveno.generic.response;

public class BaseMultipleAddResponse extends BaseResponse<BaseMultipleAddResponseData> {
}

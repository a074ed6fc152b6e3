/*
 * Envelope whose Data key is read as ContactTypeListResponseData.
 */
package com.dalveno.generic.response;

public class ContactTypeListResponse extends BaseResponse<ContactTypeListResponseData> {
}

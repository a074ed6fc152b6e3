/*
 * Envelope whose Data key is read as BankAccountListResponseData.
 */
package com.dalveno.generic.response;

public class BankAccountListResponse extends BaseResponse<BankAccountListResponseData> {
}

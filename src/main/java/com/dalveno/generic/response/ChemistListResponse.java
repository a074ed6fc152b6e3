/*
 * Envelope whose Data key is read as ChemistListResponseData.
 */
package com.dalveno.generic.response;

public class ChemistListResponse extends BaseResponse<ChemistListResponseData> {
}

/*
 * Envelope whose Data key is read as ChemistTypeListResponseData.
 */
package com.dalveno.generic.response;

public class ChemistTypeListResponse extends BaseResponse<ChemistTypeListResponseData> {
}

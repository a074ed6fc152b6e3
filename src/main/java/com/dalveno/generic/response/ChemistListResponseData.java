/*
 * One page of ChemistDTO items with the inherited paging fields.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.ChemistDTO;

public class ChemistListResponseData extends BaseListResponseData<ChemistDTO> {
}

/*
 * One page of ChemistTypeDTO items with the inherited paging fields.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.ChemistTypeDTO;

public class ChemistTypeListResponseData extends BaseListResponseData<ChemistTypeDTO> {
}

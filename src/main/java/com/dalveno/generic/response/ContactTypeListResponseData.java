/*
 * One page of ContactTypeDTO items with the inherited paging fields.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.ContactTypeDTO;

public class ContactTypeListResponseData extends BaseListResponseData<ContactTypeDTO> {
}

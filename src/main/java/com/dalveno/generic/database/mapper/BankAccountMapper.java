/*
 * Turns bank account DTOs into id and label pairs for display, using the formatter with the given
 * Android context to build each label. The list method calls toPair for each element, so null
 * entries stay null.
 */
package com.dalveno.generic.database.mapper;

import android.content.Context;

import com.dalveno.generic.dto.BankAccountDTO;
import com.dalveno.generic.helper.BankAccountFormatter;
import com.dalveno.generic.model.RecordRef;

import java.util.ArrayList;
import java.util.List;

public class BankAccountMapper {

  /**
   * The context is passed to the formatter, and a null DTO gives a null pair.
   */
  public static RecordRef toPair(Context context, BankAccountDTO dto) {
    RecordRef option = null;
    if (dto != null) {
      option = new RecordRef(dto.getId(), BankAccountFormatter.formatBankAccount(context, dto));
    }
    return option;
  }

  /**
   * A null list gives null, not an empty list.
   */
  public static List<RecordRef> toPairList(Context context, List<BankAccountDTO> dtoList) {
    List<RecordRef> optionList = null;
    if (dtoList != null) {
      optionList = new ArrayList<RecordRef>();
      for (BankAccountDTO dto : dtoList) {
        optionList.add(toPair(context, dto));
      }
    }
    return optionList;
  }
}

/*
 * Holds the sample stock rows for SampleStockListFragment: each delivered batch is merged onto the
 * last list set, and every change is posted to a LiveData that the fragment observes.
 */
package com.dalveno.generic.ui.sampleStock;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.dto.SampleStockDTO;
import com.dalveno.generic.util.CommonUtils;

import java.util.List;

public class SampleStockViewModel extends ViewModel {

  private final MutableLiveData<List<SampleStockDTO>> list = new MutableLiveData<>();
  /**
   * postValue delivers later, so this field holds the latest list at once, and back-to-back
   * addToList calls each merge onto the previous result.
   */
  private List<SampleStockDTO> currentList;

  public void addToList(List<SampleStockDTO> list) {
    List<SampleStockDTO> oldList = this.currentList;
    List<SampleStockDTO> newList = CommonUtils.mergeLists(oldList, list);
    setList(newList);
  }

  public LiveData<List<SampleStockDTO>> getList() {
    return list;
  }

  public void clearList() {
    setList(null);
  }

  public void setList(List<SampleStockDTO> list) {
    this.currentList = list;
    this.list.postValue(list);
  }
}

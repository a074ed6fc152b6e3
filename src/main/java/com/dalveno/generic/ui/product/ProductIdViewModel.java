/*
 * Holds an optional product id and exposes whether one is set: selected emits true after a
 * non-null id, false after setProductId(null), and has no value before the first call.
 */
package com.dalveno.generic.ui.product;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

public class ProductIdViewModel extends ViewModel {

  private MutableLiveData<Long> productId = new MutableLiveData<Long>();
  private LiveData<Boolean> selected = Transformations.map(
    productId,
    id -> {
      return id != null;
    }
  );

  public LiveData<Boolean> getSelected() {
    return selected;
  }

  public void setProductId(Long productId) {
    this.productId.setValue(productId);
  }
}

package com.dalveno.generic.ui.product;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.entity.SalesTarget;
import com.dalveno.generic.repository.ProductRepository;

import java.util.List;

/**
 * Keeps the repository's product LiveData across configuration changes. The Application must be a
 * DalveNoApplication or the cast throws.
 */
public class ProductListViewModel extends AndroidViewModel {

  private LiveData<List<SalesTarget>> productList;

  public ProductListViewModel(Application application) {
    super(application);
    this.productList =
        ProductRepository.getInstance(((DalveNoApplication) getApplication()).getDatabase())
            .getAllProducts();
  }

  public LiveData<List<SalesTarget>> getProductList() {
    return productList;
  }
}

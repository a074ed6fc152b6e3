/*
 * Exposes one product, loaded from the repository by the id given at construction, together with
 * two values derived from it. The repository's LiveData is forwarded into a mediator. The
 * image-path list is mapped from each product the mediator emits, and the single string is mapped
 * from that list, so both update whenever the product changes. The nested factory is needed
 * because the constructor takes an id that the default factory cannot supply.
 */
package com.dalveno.generic.ui.product;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.entity.SalesTarget;
import com.dalveno.generic.helper.ProductHelper;
import com.dalveno.generic.repository.ProductRepository;

import java.util.List;

public class ProductDetailViewModel extends AndroidViewModel {

  private MediatorLiveData<SalesTarget> selectedProduct = new MediatorLiveData<SalesTarget>();
  private LiveData<List<String>> productNames = Transformations.map(
    selectedProduct,
    (product) -> {
      return ProductHelper.getImagePaths(product);
    }
  );

  private LiveData<String> productName = Transformations.map(
      productNames,
      (names)->{
        return ProductHelper.getFirstElement(names);
      }
  );

  public ProductDetailViewModel(Application application, Long productId) {
    super(application);
    ProductRepository repository = ProductRepository.getInstance(
      ((DalveNoApplication) application).getDatabase()
    );
    selectedProduct.addSource(
      repository.getProduct(productId),
      selectedProduct::setValue
    );
  }

  public LiveData<List<String>> getProductNames() {
    return productNames;
  }

  public LiveData<SalesTarget> getProduct() {
    return selectedProduct;
  }

  public LiveData<String> getProductName() {
    return productName;
  }

  public static class ProductDetailViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private final Application application;
    private Long productId;

    public ProductDetailViewModelFactory(Application application, Long productId) {
      this.application = application;
      this.productId = productId;
    }

    /**
     * This ignores modelClass and always builds a ProductDetailViewModel, so it should only be
     * asked for that class; requesting any other class fails at the caller's cast.
     */
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
      return (T) new ProductDetailViewModel(application, productId);
    }
  }
}

package com.dalveno.generic.ui.product;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalveno.generic.binding.ProductListBinding;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.j.stock.StockListTask;
import com.dalveno.generic.database.cart.Measure;
import com.dalveno.generic.database.entity.SalesTarget;
import com.dalveno.generic.model.SyncBundle;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * This fragment shows a list of products with quantity. User can change the quantity. User can
 * filter the products list
 *
 */
public class OrderProductDialogFragment extends DialogFragment
    implements ResultListener {

  /**
   * Search related binding (includes SearchView)
   *
   * @see ProductListBinding binding class
   */
  private ProductListBinding binding;

  /** List of selected products and their quantity */
  private List<Measure> selections;
  /** Original list of selected products and their quantity */
  private List<Measure> originalSelections;
  /** Ratios of the original selections when the dialog was opened */
  private List<Double> originalRatios;
  /** Flags of the original selections when the dialog was opened */
  private List<Boolean> originalFlags;
  /** Listener for the fragment. */
  private OnOrderProductsSelectedListener listener;
  /** Context for UI */
  private Context context;
  /** Adapter for the list. */
  private ProductDialogAdapter adapter;
  /** list of products */
  private List<SalesTarget> products;
  /** id of sales center */
  private Long parentId;
  /**
   * Given the sales center id from the arguments, so the bound layout can use it.
   */
  private ProductIdViewModel viewModel;

  /** OnClick listener for cancel button */
  private void onCancelClick(View view) {
    restoreOriginalSelections();
    this.dismiss();
  }

  /** Put back the ratio and flag the original selections had when the dialog was opened */
  private void restoreOriginalSelections() {
    if (originalSelections == null || originalRatios == null || originalFlags == null) {
      return;
    }
    for (int i = 0; i < originalSelections.size() && i < originalRatios.size(); i++) {
      Measure measure = originalSelections.get(i);
      if (measure != null) {
        measure.setRatio(originalRatios.get(i));
        measure.setFlag(originalFlags.get(i));
      }
    }
  }

  /** OnClick listener for confirm button */
  private void onConfirmClick(View view) {
    // Without a listener the confirm button does nothing and the dialog stays open.
    if (this.listener != null) {
      this.listener.onProductsSelected(this.selections);
      this.dismiss();
    }
  }

  /** OnClick listener for refresh button */
  private void onRefreshClick(View view) {
    // Refreshing fetches stock quantities again for the same sales center.
    fetchProducts();
  }

  public OrderProductDialogFragment() {}

  /**
   * Listener called when item is checked
   *
   * @see ProductDialogAdapter
   */
  private ProductDialogAdapter.QuantityListener selectionListener =
      new ProductDialogAdapter.QuantityListener() {
        /** Find selected product in the selections list */
        private int findSelectionIndex(SalesTarget product) {
          // Returns the index of the first selection whose owner has the same region id as
          // product, or -1. Null entries and entries with no owner are skipped.
          if (product == null || selections == null) {
            return -1;
          }
          for (int i = 0; i < selections.size(); i++) {
            Measure selection = selections.get(i);
            if (selection == null) {
              continue;
            }
            SalesTarget row = selection.getOwner();
            if (row == null) {
              continue;
            }
            if (CommonUtils.isEqual(row.getRegionId(), product.getRegionId())) {
              return i;
            }
          }
          return -1;
        }

        @Override
        public void onQuantityChanged(SalesTarget product, Boolean isChecked, Double quantity) {
          if (selections == null) {
            selections = new ArrayList<>();
          }
          // A null quantity counts as 0, so a checked product with no quantity is still stored,
          // with ratio 0.
          quantity = quantity == null ? 0 : quantity;
          int index = findSelectionIndex(product);
          // Checking adds a new selection or revives the existing one: the ratio is set to
          // quantity and the flag cleared.
          if (isChecked) {
            if (index == -1) {
              Measure selection = new Measure();
              selection.setOwner(product);
              selection.setRatio(quantity);
              selections.add(selection);
            } else {
              Measure selection = selections.get(index);
              if (selection == null) {
                selection = new Measure();
              }
              if (selection.getOwner() == null) {
                selection.setOwner(product);
              }
              selection.setRatio(quantity);
              selection.setFlag(null);
            }
          } else {
            // Unchecking removes a selection only if it has no number. Otherwise it stays in the
            // list, flagged true.
            if (index != -1) {
              Measure selection = selections.get(index);
              if (selection == null || selection.getNumber() == null) {
                selections.remove(index);
              } else {
                selection.setFlag(true);
              }
            }
          }
        }
      };

  /**
   * Create new instance of OrderProductDialogFragment
   *
   * @param products Products to show in the dialog
   * @param quantities list of selected products. A product will be checked if it's present in this
   *     list
   * @return new instance of OrderProductDialogFragment
   */
  public static OrderProductDialogFragment newInstance(
      Long id, List<SalesTarget> products, List<Measure> quantities) {
    OrderProductDialogFragment fragment = new OrderProductDialogFragment();
    Bundle args = new Bundle();
    // id is the sales center id. It is carried with products and lines in a SyncBundle under
    // "FRAGMENT_DATA_HOLDER".
    SyncBundle data = new SyncBundle();
    data.setId(id);
    data.setProducts(products);
    data.setLines(quantities);
    args.putSerializable("FRAGMENT_DATA_HOLDER", data);
    fragment.setArguments(args);
    return fragment;
  }

  /** Setup UI */
  private void setupRecyclerView() {
    // recycler view
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    DividerItemDecoration dividerItemDecoration =
        new DividerItemDecoration(context, linearLayoutManager.getOrientation());
    binding.recyclerView.setLayoutManager(linearLayoutManager);
    binding.recyclerView.addItemDecoration(dividerItemDecoration);
    // recycler view adapter
    adapter = new ProductDialogAdapter(context, selectionListener, products, selections);
    binding.recyclerView.setAdapter(adapter);
  }

  /** Fetch products */
  private void fetchProducts() {
    if (adapter != null) {
      // Old quantities are cleared before the request. If the response is empty or fails, the list
      // is left with no quantities.
      adapter.clearQuantities();
    }
    StockListTask stockListTask = new StockListTask(context, this);
    stockListTask.setSalesCenterId(parentId);
    // The concatenation yields "Id,Product(Id),Quantity": only the stock id, product id and
    // quantity are requested.
    stockListTask.setResponseFields("Id," + "Product(Id)," + "Quantity");
    // This fragment is the task's ResultListener. onResult2 picks out the response by
    // StockListTask.requestId.
    stockListTask.onLoadMore();
  }

  @Override
  public void onResult2(Result result) {
    if (result == null) {
      return;
    }
    // Results from any other request are ignored.
    if (CommonUtils.isEqual(result.getCode(), StockListTask.requestId)) {
      try {
        // An EmptyResult is thrown so it reaches the same catch as a failed cast. In both cases
        // the error is only logged and the adapter is not reloaded.
        if (result.getValue() instanceof EmptyResult) {
          throw new Exception();
        }
        List list = (List) result.getValue();
        if (adapter != null) {
          adapter.loadQuantities(list);
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  /** Set dialog listener */
  public void setListener(OnOrderProductsSelectedListener listener) {
    this.listener = listener;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The view model must exist before the arguments are read, because setProductId is called on
    // it below.
    viewModel = new ViewModelProvider(this).get(ProductIdViewModel.class);
    binding.setViewModel(viewModel);
    // show search view
    binding.searchView.onActionViewExpanded();
    binding.searchView.clearFocus();
    // setup change listener
    binding.searchView.setOnQueryTextListener(
        new SearchView.OnQueryTextListener() {
          @Override
          public boolean onQueryTextSubmit(String query) {
            if (adapter != null) {
              adapter.getFilter().filter(query);
            }
            return false;
          }

          @Override
          public boolean onQueryTextChange(String newText) {
            if (adapter != null && (newText == null || newText.isEmpty())) {
              adapter.getFilter().filter("");
            }
            return false;
          }
        });
    // fragment arguments
    if (getArguments() != null) {
      SyncBundle data = (SyncBundle) getArguments().getSerializable("FRAGMENT_DATA_HOLDER");
      if (data != null) {
        parentId = data.getId();
        viewModel.setProductId(parentId);
        products = data.getProducts();
        originalSelections = data.getLines();
      }
    }
    if (products == null) {
      products = new ArrayList<>();
    }
    if (originalSelections == null) {
      originalSelections = new ArrayList<>();
    }
    // This is a new list, so adding or removing selections leaves the caller's list alone. The
    // Measure objects inside it are shared.
    selections = new ArrayList<>(originalSelections);
    originalRatios = new ArrayList<>();
    originalFlags = new ArrayList<>();
    for (Measure measure : originalSelections) {
      originalRatios.add(measure == null ? null : measure.getRatio());
      originalFlags.add(measure == null ? null : measure.getFlag());
    }
    // setup UI
    setupRecyclerView();
    // buttons
    binding.btnFirst.setOnClickListener(view -> onCancelClick(view));
    binding.btnSecond.setOnClickListener(view -> onConfirmClick(view));
    binding.btnThird.setOnClickListener(view -> onRefreshClick(view));
    fetchProducts();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding =
        DataBindingUtil.inflate(inflater, R.layout.order_product_dialog_fragment, container, false);
    binding.setLifecycleOwner(getViewLifecycleOwner());
    Dialog dialog = getDialog();
    if (dialog != null) {
      Window window = dialog.getWindow();
      if (window != null) {
        // requestFeature has to be called before the window's content is set, so it is done while
        // the view is being created.
        window.requestFeature(Window.FEATURE_NO_TITLE);
      }
    }
    return binding.getRoot();
  }

  /** Interface definition for dialog */
  public interface OnOrderProductsSelectedListener {
    /**
     * Return list of selected products and their quantity
     *
     * @param measures selected products
     */
    void onProductsSelected(List<Measure> measures);
  }
}

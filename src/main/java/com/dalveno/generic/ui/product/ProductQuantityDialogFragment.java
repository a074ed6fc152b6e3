package com.dalveno.generic.ui.product;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalveno.generic.database.cart.Measure;
import com.dalveno.generic.database.entity.SalesTarget;
import com.dalveno.generic.binding.SearchListBindingBase;
import com.dalveno.generic.model.ProductBundle;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * This fragment shows a list of products with checkboxes. User can select/unselect products. User
 * can filter the products list
 */
public class ProductQuantityDialogFragment extends DialogFragment {

  /** List of selected products and their quantity */
  private List<Measure> selections;
  /** Original list of selected products and their quantity */
  private List<Measure> originalSelections;
  /** Ratios of the original selections when the dialog was opened */
  private List<Double> originalRatios;
  /** Flags of the original selections when the dialog was opened */
  private List<Boolean> originalFlags;
  /** Listener for the fragment. */
  private QuantityDialogListener listener;
  /** Context for UI */
  private Context context;
  /** Adapter for the list. */
  private ProductQuantityAdapter adapter;
  /**
   * Search related binding (includes SearchView)
   *
   * @see SearchListBindingBase binding class
   */
  private SearchListBindingBase binding;
  /** list of products */
  private List<SalesTarget> products;
  /**
   * position of the caller in caller's list. Passed for the availability in {@link
   * QuantityDialogListener}
   */
  private int position;

  /** onClick listener for cancel button */
  private void onCancelClick(View view) {
    // Closes without calling the listener. The Measure objects are shared with the arguments, so
    // the ratio and flag the check listener may have changed are put back first.
    for (int i = 0; i < originalSelections.size(); i++) {
      Measure line = originalSelections.get(i);
      if (line != null) {
        line.setRatio(originalRatios.get(i));
        line.setFlag(originalFlags.get(i));
      }
    }
    this.dismiss();
  }

  /** The back key or a touch outside cancels the dialog as the cancel button does. */
  @Override
  public void onCancel(DialogInterface dialog) {
    super.onCancel(dialog);
    onCancelClick(null);
  }

  /** onClick listener for confirm button */
  private void onConfirmClick(View view) {
    // Without a listener the confirm button does nothing and the dialog stays open.
    if (this.listener != null) {
      // position is handed back as is, so the caller can tell which of its rows the selections
      // belong to.
      this.listener.onQuantitySelected(this.selections, this.position);
      this.dismiss();
    }
  }

  public ProductQuantityDialogFragment() {}

  /**
   * Listener called when item is checked
   *
   * @see ProductQuantityAdapter
   */
  private ProductQuantityAdapter.OnProductCheckedListener itemCheckListener =
      new ProductQuantityAdapter.OnProductCheckedListener() {
    /** Find selected product in the selections list */
    private int findSelectionIndex(SalesTarget product) {
      // Returns the index of the first line whose owner has the same region id as product, or -1.
      // Null lines and lines with no owner are skipped.
      if (product == null || selections == null) {
        return -1;
      }
      for (int i = 0; i < selections.size(); i++) {
        Measure line = selections.get(i);
        if (line == null) {
          continue;
        }
        SalesTarget row = line.getOwner();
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
    public void onItemChecked(SalesTarget product, Boolean isChecked) {
      if (selections == null) {
        selections = new ArrayList<>();
      }
      int index = findSelectionIndex(product);
      // Checking either adds a new line with ratio 1, or revives the existing one by resetting its
      // ratio to 1 and clearing its flag, so the adapter counts it as checked again.
      if (isChecked) {
        if (index == -1) {
          Measure line = new Measure();
          line.setOwner(product);
          line.setRatio((double) 1);
          selections.add(line);
        } else {
          Measure line = selections.get(index);
          if (line == null) {
            line = new Measure();
          }
          if (line.getOwner() == null) {
            line.setOwner(product);
          }
          line.setRatio((double) 1);
          line.setFlag(null);
        }
      } else {
        // Unchecking removes a line only if it has no number. A line with a number stays in the
        // list flagged true, and the adapter treats flagged lines as unchecked.
        if (index != -1) {
          Measure line = selections.get(index);
          if (line == null || line.getNumber() == null) {
            selections.remove(index);
          } else {
            line.setFlag(true);
          }
        }
      }
    }
  };

  /**
   * Create new instance of ProductQuantityDialogFragment
   *
   * @param products Products to show in the dialog
   * @param lines list of selected products. A product will be checked if it's present in this list
   * @return new instance of ProductQuantityDialogFragment
   */
  public static ProductQuantityDialogFragment newInstance(
      List<SalesTarget> products, List<Measure> lines) {
    // Products and lines travel together in a ProductBundle under "FRAGMENT_DATA_HOLDER", so they
    // come back with the fragment's arguments.
    ProductQuantityDialogFragment fragment = new ProductQuantityDialogFragment();
    Bundle args = new Bundle();
    ProductBundle data = new ProductBundle();
    data.setProducts(products);
    data.setLines(lines);
    args.putSerializable("FRAGMENT_DATA_HOLDER", data);
    fragment.setArguments(args);
    return fragment;
  }

  /** Set dialog listener */
  public void setListener(QuantityDialogListener listener) {
    this.listener = listener;
  }

  /**
   * Order matters: arguments must be read and selections built before the adapter is created,
   * because the adapter keeps references to both lists.
   */
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    ProductQuantityViewModel searchViewModel =
        ViewModelProviders.of(this).get(ProductQuantityViewModel.class);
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
            // Returning false lets the SearchView run its own default submit handling as well.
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
      ProductBundle data = (ProductBundle) getArguments().getSerializable("FRAGMENT_DATA_HOLDER");
      if (data != null) {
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
    // This is a new list, so adding or removing lines leaves the caller's list alone. The Measure
    // objects inside it are still the same ones.
    selections = new ArrayList<>(originalSelections);
    originalRatios = new ArrayList<>();
    originalFlags = new ArrayList<>();
    for (Measure line : originalSelections) {
      originalRatios.add(line == null ? null : line.getRatio());
      originalFlags.add(line == null ? null : line.getFlag());
    }
    // recycler view
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    DividerItemDecoration dividerItemDecoration =
        new DividerItemDecoration(context, linearLayoutManager.getOrientation());
    binding.recyclerView.setHasFixedSize(true);
    binding.recyclerView.setLayoutManager(linearLayoutManager);
    binding.recyclerView.addItemDecoration(dividerItemDecoration);
    // recycler view adapter
    adapter = new ProductQuantityAdapter(context, itemCheckListener, products, selections);
    binding.recyclerView.setAdapter(adapter);
    // buttons
    binding.btnFirst.setOnClickListener(view -> onCancelClick(view));
    binding.btnSecond.setOnClickListener(view -> onConfirmClick(view));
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
        DataBindingUtil.inflate(
            inflater, R.layout.product_quantity_dialog_fragment, container, false);
    binding.setLifecycleOwner(getViewLifecycleOwner());
    Dialog dialog = getDialog();
    if (dialog != null) {
      Window window = dialog.getWindow();
      if (window != null) {
        // requestFeature has to be called before the window's content is set, which is why it
        // happens while the view is being created.
        window.requestFeature(Window.FEATURE_NO_TITLE);
      }
    }
    return binding.getRoot();
  }

  /** Interface definition for dialog */
  public interface QuantityDialogListener {
    /**
     * Return list of selected products and their quantity
     *
     * @param selections selected products
     * @param id id of the caller. The caller will populate this list. So caller's id is passed to
     *     know which object to update.
     */
    void onQuantitySelected(List<Measure> selections, int id);
  }
}

/*
 * Lists products in a searchable RecyclerView where each row shows a check box, an amount and a
 * total quantity. A row is checked, and takes its amount, from the first qualifying Measure in
 * stocks whose owner shares the product's region id. Its total comes from quantityMap, which
 * loadQuantities fills. Tapping a row or checking its box opens a numeric dialog whose confirmed
 * value goes to the QuantityListener, and unchecking reports a null quantity. The filter narrows
 * products into filteredProducts, which is the list actually displayed.
 */
package com.dalveno.generic.ui.product;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.binding.CheckBoxAmountBinding;
import com.dalveno.generic.database.cart.Measure;
import com.dalveno.generic.database.entity.SalesTarget;
import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.StockDTO;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductDialogAdapter
  extends RecyclerView.Adapter<ProductDialogAdapter.StockViewHolder>
  implements Filterable {

  private Context context;
  private QuantityListener listener;
  /**
   * Full, unfiltered list that the filter searches; it is never null after construction.
   */
  private List<SalesTarget> products;
  /**
   * Rows currently shown; this points either at products or at a filter result list.
   */
  private List<SalesTarget> filteredProducts;
  private List<Measure> stocks;
  /**
   * Maps a product id to its total quantity; it is filled by loadQuantities and looked up by each
   * row's region id.
   */
  private Map<Long, Double> quantityMap = new HashMap<Long, Double>();
  private ProductFilter filter;

  public ProductDialogAdapter(
    Context context,
    QuantityListener listener,
    List<SalesTarget> products,
    List<Measure> stocks
  ) {
    this.context = context;
    this.listener = listener;
    // This only seeds filteredProducts. A null list becomes its own empty list, so in that case
    // products and filteredProducts are different objects.
    this.setProducts(products);
    this.products = products;
    this.stocks = stocks;
    if (this.products == null) {
      this.products = new ArrayList<SalesTarget>();
    }
    if (this.stocks == null) {
      this.stocks = new ArrayList<Measure>();
    }
  }

  /**
   * Parses the dialog text, yielding 0 for null, blank or unparsable input; for example "12" gives
   * 12 and "" gives 0.
   */
  private int toInt(String value) {
    int result = 0;
    if (value != null && value.trim().length() > 0) {
      try {
        result = Integer.parseInt(value);
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }
    }
    return result;
  }

  private void onCheckChanged(SalesTarget product, CompoundButton checkBox, boolean status) {
    // isPressed filters out changes not made by the user's touch, such as setChecked during
    // binding while a recycled row still holds its previous listener. Without it, rebinding could
    // open a dialog or report an uncheck.
    if (checkBox.isPressed()) {
      if (status) {
        showQuantityDialog(product);
      } else {
        if (listener != null) {
          listener.onQuantityChanged(product, status, null);
        }
      }
      // Rebinding resets each box to the state derived from stocks, so a cancelled dialog does not
      // leave a box checked on screen unless stocks changes.
      notifyDataSetChanged();
    }
  }

  private void onItemClick(SalesTarget product, View v) {
    showQuantityDialog(product);
  }

  private void onQuantityConfirmed(SalesTarget product, EditText input, DialogInterface d, int i) {
    if (listener != null) {
      // The typed digits are parsed as an int and widened, so "7" reports 7.0 and an empty field
      // reports 0.0.
      listener.onQuantityChanged(product, true, (double) toInt(input.getText().toString()));
      notifyDataSetChanged();
    }
  }

  /**
   * The dialog is built afresh on every call. The OK handler captures the EditText and reads its
   * text only when OK is pressed, while Cancel just dismisses without notifying anyone.
   */
  private void showQuantityDialog(final SalesTarget product) {
    final AlertDialog.Builder alert = new AlertDialog.Builder(context);
    alert.setTitle(R.string.common_quantity);
    final LinearLayout layout = new LinearLayout(context);
    layout.setOrientation(LinearLayout.VERTICAL);
    // These padding values are in pixels.
    layout.setPadding(20, 0, 20, 0);
    // Set an EditText view to get user input
    final EditText input = new EditText(context);
    input.setInputType(InputType.TYPE_CLASS_NUMBER);
    layout.addView(input);
    alert.setView(layout);
    alert.setPositiveButton(
      R.string.action_dialog_ok,
      (d, i) -> onQuantityConfirmed(product, input, d, i)
    );
    alert.setNegativeButton(R.string.action_dialog_cancel, null);
    alert.show();
  }

  /**
   * Replaces the displayed list by reference and redraws every row; it is called by the
   * constructor and after each filter run.
   */
  private void setProducts(List<SalesTarget> products) {
    this.filteredProducts = products;
    if (this.filteredProducts == null) {
      this.filteredProducts = new ArrayList<SalesTarget>();
    }
    notifyDataSetChanged();
  }

  /**
   * Merges into existing entries rather than replacing them. Entries missing a product, product id
   * or quantity are skipped, and a repeated id keeps the last quantity. Call clearQuantities first
   * to drop stale totals.
   */
  public void loadQuantities(List<StockDTO> stockList) {
    if (CommonUtils.isNotEmpty(stockList)) {
      for (StockDTO dto : stockList) {
        if (dto == null) continue;
        BaseEntityDTO product = dto.getProduct();
        Double quantity = dto.getQuantity();
        if (product == null || product.getId() == null || quantity == null) {
          continue;
        }
        quantityMap.put(product.getId(), quantity);
      }
    }
    notifyDataSetChanged();
  }

  @Override
  public Filter getFilter() {
    // Created lazily once and reused, so successive searches share one Filter.
    if (filter == null) {
      filter = new ProductFilter();
    }
    return filter;
  }

  @Override
  public int getItemCount() {
    return filteredProducts.size();
  }

  @Override
  public void onBindViewHolder(@NonNull StockViewHolder holder, int position) {
    SalesTarget product = filteredProducts.get(position);
    boolean checked = false;
    Double amount = null;
    // Look for a matching entry of this product in the stock list
    if (CommonUtils.isNotEmpty(stocks)) {
      // The first stock that passes both checks wins; with no match the row stays unchecked with a
      // null amount.
      for (Measure stock : stocks) {
        // Only entries for which CommonUtils.isNotTrue of the flag holds are considered.
        if (stock == null || !CommonUtils.isNotTrue(stock.getFlag())) continue;
        SalesTarget owner = stock.getOwner();
        if (
            owner == null ||
                product == null ||
                !CommonUtils.isEqual(product.getRegionId(), owner.getRegionId())
        ) continue;
        checked = true;
        amount = stock.getRatio();
        break;
      }
    }
    // Get quantity for the product
    Double quantity = null;
    if (product != null) {
      // Keys come from the DTO product id; the row keeps its product id in the region id.
      quantity = quantityMap.get(product.getRegionId());
    }
    // Set data binding
    holder.binding.setAmountItem(product);
    holder.binding.setChecked(checked);
    holder.binding.setAmount(amount);
    holder.binding.setTotal(quantity);
    holder.binding.executePendingBindings();
    // Listeners
    holder.binding.checkBox.setOnCheckedChangeListener(
      (cb, status) -> onCheckChanged(product, cb, status)
    );
    holder.itemView.setOnClickListener((v) -> onItemClick(product, v));
  }

  @NonNull
  @Override
  public StockViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
    // attachToRoot is false because RecyclerView adds the row view itself.
    CheckBoxAmountBinding binding = DataBindingUtil.inflate(
      layoutInflater,
      R.layout.order_product_dialog_list_item,
      parent,
      false
    );
    return new StockViewHolder(binding);
  }

  /**
   * Swaps in a new empty map instead of clearing the old one; totals reappear only after another
   * loadQuantities call.
   */
  public void clearQuantities() {
    this.quantityMap = new HashMap<Long, Double>();
    notifyDataSetChanged();
  }

  public interface QuantityListener {
    /**
     * checked is true with the dialog's quantity, or false with a null quantity when the box is
     * unchecked.
     */
    void onQuantityChanged(SalesTarget product, Boolean checked, Double quantity);
  }

  public static class StockViewHolder extends RecyclerView.ViewHolder {

    CheckBoxAmountBinding binding;

    public StockViewHolder(CheckBoxAmountBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }

  public class ProductFilter extends Filter {

    /**
     * Matches when the code or the region name contains the search text, as decided by
     * CommonUtils.containsText; a null product never matches.
     */
    private boolean matches(SalesTarget product, String searchText) {
      if (product == null) return false;
      // Code
      if (CommonUtils.containsText(product.getCode(), searchText)) return true;
      // Name
      if (CommonUtils.containsText(product.getRegionName(), searchText)) return true;
      return false;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
      FilterResults results = new FilterResults();
      int count = 0;
      if (constraint == null || constraint.length() == 0) {
        results.values = products;
        count = products.size();
      } else {
        List<SalesTarget> searchList = new ArrayList<SalesTarget>();
        String searchText = constraint.toString();
        for (SalesTarget product : products) {
          if (matches(product, searchText)) searchList.add(product);
        }
        results.values = searchList;
        count = searchList.size();
      }
      results.count = count;
      return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
      // Runs on the main thread; the unchecked cast holds because performFiltering always stores a
      // List of SalesTarget.
      setProducts((List<SalesTarget>) results.values);
    }
  }
}

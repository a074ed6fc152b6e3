package com.dalveno.generic.ui.product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.binding.CheckboxItemBindingBase;
import com.dalveno.generic.database.cart.Measure;
import com.dalveno.generic.database.entity.SalesTarget;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.List;

/** Adapter for the list. This adapter shows products with checkbox */
public class ProductQuantityAdapter extends RecyclerView.Adapter<ProductQuantityAdapter.ProductQuantityViewHolder> implements Filterable {

  /** list of displayed products */
  private List<SalesTarget> products;
  /** list of all products */
  private List<SalesTarget> allProducts;
  /** list of selected products. This is an input parameter of the dialog box. */
  private List<Measure> selectedList;
  /** Listener to communicate the FragmentDialog */
  private OnProductCheckedListener listener;
  /** Custom filter for the list */
  private ProductQuantityFilter filter;

  /**
   * products and allProducts start out as the same list. The filter later replaces only products.
   * selectedList is kept by reference, not copied.
   */
  public ProductQuantityAdapter(
      Context context,
      OnProductCheckedListener listener,
      List<SalesTarget> products,
      List<Measure> selectedList) {
    this.listener = listener;
    setProducts(products);
    this.allProducts = products;
    this.selectedList = selectedList;
    if (this.allProducts == null) {
      this.allProducts = new ArrayList<>();
    }
    if (this.selectedList == null) {
      this.selectedList = new ArrayList<>();
    }
  }

  /**
   * Set products list in the adapter
   *
   * @param products list of products to display
   */
  private void setProducts(List<SalesTarget> products) {
    this.products = products;
    if (this.products == null) {
      this.products = new ArrayList<>();
    }
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return products.size();
  }

  @Override
  public ProductQuantityAdapter.ProductQuantityViewHolder onCreateViewHolder(
      ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    CheckboxItemBindingBase binding = DataBindingUtil.inflate(inflater, R.layout.product_quantity_dialog_list_item,
        parent, false);
    return new ProductQuantityViewHolder(binding);
  }

  @Override
  public void onBindViewHolder(
      ProductQuantityViewHolder holder, int position) {
    final SalesTarget product = products.get(position);
    holder.binding.setProduct(product);
    holder.binding.executePendingBindings();
    // Check the list of selections.
    // A product will be checked if it is present in that list
    boolean checked = false;
    // A product is checked if any line with a null flag has an owner with the same region id.
    // Lines flagged by an uncheck are ignored. This takes one pass over selectedList for every row
    // bound.
    if (CommonUtils.isNotEmpty(selectedList)) {
      for (Measure line : selectedList) {
        if (line == null) {
          continue;
        }
        if (!CommonUtils.isNull(line.getFlag())) {
          continue;
        }
        SalesTarget lineProduct = line.getOwner();
        if (lineProduct != null) {
          // check if product and lineProduct has same id
          if (CommonUtils.isEqual(product.getRegionId(), lineProduct.getRegionId())) {
            checked = true;
            break;
          }
        }
      }
    }
    // set check status
    holder.binding.checkBox.setChecked(checked);
    // item check listener
    holder.binding.checkBox.setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {

          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // If controlled is checked by user then isPressed() method will return true.
            if (buttonView.isPressed()) {
              // The listener given to the constructor must be non-null by the time a user taps a
              // checkbox.
              listener.onItemChecked(product, isChecked);
            }
          }
        });
  }

  @Override
  public Filter getFilter() {
    if(filter == null) {
      filter = new ProductQuantityFilter();
    }
    return (Filter) filter;
  }
  /**
   * Interface definition for the listener object. Product adapter should communicate with the
   * fragment dialog using this interface.
   */
  public interface OnProductCheckedListener {

    /**
     * This callback will be called when an item is checked/unchecked
     *
     * @param product Attached product
     * @param isChecked check status
     */
    public void onItemChecked(SalesTarget product, Boolean isChecked);
  }

  /** ViewHolder for the item (product item) of this dialog */
  public static class ProductQuantityViewHolder extends RecyclerView.ViewHolder {

    /** Item binding */
    CheckboxItemBindingBase binding;

    /**
     * @param binding Item binding
     */
    public ProductQuantityViewHolder(CheckboxItemBindingBase binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }

  public class ProductQuantityFilter extends Filter {

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
      Filter.FilterResults results = new Filter.FilterResults();
      // A null or empty query shows every product. The result is allProducts itself.
      if (constraint == null || constraint.length() == 0) {
        // No constraint
        results.values = allProducts;
        results.count = allProducts.size();
      } else {
        List<SalesTarget> filteredProducts = new ArrayList<>();
        String keyword = constraint.toString();
        for (SalesTarget product : allProducts) {
          if (matches(product, keyword)) {
            filteredProducts.add(product);
          }
        }
        results.values = filteredProducts;
        results.count = filteredProducts.size();
      }
      return results;
    }

    /**
     * Matches on code or region name through CommonUtils.containsText. Null products never match.
     */
    private boolean matches(SalesTarget product, String keyword) {
      if(product == null) {
        return false;
      }
      if(CommonUtils.containsText(product.getCode(), keyword)) {
        return true;
      }
      if(CommonUtils.containsText(product.getRegionName(), keyword)) {
        return true;
      }
      return false;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
      // setProducts turns a null result into an empty list and refreshes every row.
      setProducts((List<SalesTarget>) results.values);
    }
  }
}

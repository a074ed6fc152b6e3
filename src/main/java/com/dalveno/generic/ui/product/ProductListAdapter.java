/*
 * Shows SalesTarget rows in a RecyclerView, each with bound data, a circular Picasso image and a
 * click that opens the product details screen. setAllProducts stores the full list and shows it.
 * ProductFilter then narrows the shown list to products whose code or region name contains the
 * query. It builds the result off the main thread and swaps the shown list on the main thread. The
 * shown list and the full list are separate fields, so filtering never changes allProducts.
 */
package com.dalveno.generic.ui.product;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.databinding.DataBindingUtil;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.binding.ProductListItemBinding;
import com.dalveno.generic.database.entity.SalesTarget;
import com.dalveno.generic.helper.ProductHelper;
import com.dalveno.generic.util.CircleTransform;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ProductViewHolder>
    implements Filterable {

  private Context context;
  private ProductFilter filter;
  private List<SalesTarget> products = new ArrayList<>();
  /**
   * Volatile because the filter's worker thread reads it while setAllProducts writes it from the
   * caller's thread; publishResults compares this reference by identity.
   */
  private volatile List<SalesTarget> allProducts = new ArrayList<>();

  public static class ProductViewHolder extends RecyclerView.ViewHolder {

    ProductListItemBinding binding;

    public ProductViewHolder(ProductListItemBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }

  public class ProductFilter extends Filter {

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
      FilterResults filterResults = new FilterResults();
      List<SalesTarget> source = allProducts;
      // An empty or null query passes the full list itself rather than a copy, so afterwards
      // products and allProducts are the same list instance.
      if (constraint == null || constraint.length() == 0) {
        // No constraint
        filterResults.values = new Object[] {source, source};
        filterResults.count = source.size();
      } else {
        List<SalesTarget> filteredProducts = new ArrayList<>();
        String keyword = constraint.toString();
        for (SalesTarget product : source) {
          if (matches(product, keyword)) {
            filteredProducts.add(product);
          }
        }
        filterResults.values = new Object[] {source, filteredProducts};
        filterResults.count = filteredProducts.size();
      }
      return filterResults;
    }

    /**
     * A null product never matches. Otherwise the code is checked first and the region name
     * second, and CommonUtils.containsText decides case and null handling.
     */
    private boolean matches(SalesTarget product, String keyword) {
      if (product == null) {
        return false;
      }
      if (CommonUtils.containsText(product.getCode(), keyword)) {
        return true;
      }
      if (CommonUtils.containsText(product.getRegionName(), keyword)) {
        return true;
      }
      return false;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
      // The Filter framework calls publishResults on the main thread, so the list swap and
      // notifyDataSetChanged happen there. performFiltering runs on a worker thread and reads
      // allProducts there once, so results from a list that setAllProducts has since replaced
      // are dropped.
      Object[] values = (Object[]) results.values;
      if (values[0] != allProducts) return;
      updateProducts((List<SalesTarget>) values[1]);
    }
  }

  public ProductListAdapter(Context context) {
    this.context = context;
  }

  /**
   * On product item click
   *
   * @param view Selected view
   */
  private void onItemClick(SalesTarget product, View view) {
    // Navigation needs an Activity to find the nav host view, so with any other Context a click
    // does nothing. The product's region id travels as PRODUCT_ID.
    if (context instanceof Activity) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("PRODUCT_ID", product.getRegionId());
      NavController navController =
          Navigation.findNavController(
              ((Activity) context).findViewById(R.id.my_nav_host_fragment));
      navController.navigate(R.id.dest_product_details, bundle);
    }
  }

  /**
   * Update products
   *
   * @param items Items (for elements) to display
   */
  private void updateProducts(List<SalesTarget> items) {
    products = items;
    // A null list becomes an empty one so that getItemCount and onBindViewHolder never see null.
    if (products == null) {
      products = new ArrayList<>();
    }
    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(ProductViewHolder holder, int position) {
    // The position indexes the currently shown list, which may be filtered, not allProducts.
    final SalesTarget product = products.get(position);
    holder.binding.setProduct(product);
    holder.binding.executePendingBindings();
    // load image
    RequestCreator requestCreator =
        Picasso.get().load(CommonUtils.getImageUrl(ProductHelper.getFirstImagePath(product)));
    // The path comes from the product's first image through ProductHelper. The placeholder shows
    // while loading, the error drawable shows if the load fails, and the result is cropped to a
    // circle.
    requestCreator.placeholder(R.drawable.ic_product);
    requestCreator.error(R.drawable.baseline_sync_problem_24);
    requestCreator.transform(new CircleTransform());
    requestCreator.into(holder.binding.image);
    // item click
    holder.itemView.setOnClickListener(
        v -> {
          // The listener is set again on every bind, so a recycled holder opens the product it now
          // shows.
          onItemClick(product, v);
        });
  }

  @Override
  public Filter getFilter() {
    // Created on first use and then reused for every query.
    if (filter == null) {
      filter = new ProductFilter();
    }
    return filter;
  }

  @Override
  public int getItemCount() {
    return products.size();
  }

  @Override
  public ProductListAdapter.ProductViewHolder onCreateViewHolder(
      ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    ProductListItemBinding binding =
        DataBindingUtil.inflate(inflater, R.layout.product_list_item, parent, false);
    return new ProductViewHolder(binding);
  }

  /**
   * Set allProducts
   *
   * @param items all allProducts
   */
  public void setAllProducts(List<SalesTarget> items) {
    // Replacing the reference makes any filter still running against the old list drop its result.
    // The new list is then shown whole and no query is applied again. For null input the two
    // fields end up as two different empty lists.
    this.allProducts = items;
    if (this.allProducts == null) {
      this.allProducts = new ArrayList<>();
    }
    updateProducts(items);
  }
}

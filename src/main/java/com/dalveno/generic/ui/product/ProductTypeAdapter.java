/*
 * Lists product type names and, when a row is expanded, fills that row with one view per product
 * of that type, taken from the map given to the constructor. The type list is sorted
 * case-insensitively once, at construction. getItem and getCount read that list rather than the
 * ArrayAdapter's own storage. Rows start collapsed on every bind. Tapping the name or the more
 * icon expands a row, and the less icon collapses it and discards its product views. Tapping a
 * product view reports its ProductDTO through OnProductSelectedListener.
 */
package com.dalveno.generic.ui.product;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.helper.ProductHelper;
import com.dalveno.generic.util.CircleTransform;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ProductTypeAdapter extends ArrayAdapter<String> {

  private OnProductSelectedListener listener;
  private Context context;
  private LayoutInflater inflater;
  // list of types
  private List<String> types;
  // products by type
  private Map<String, List<ProductDTO>> productsByType;

  public ProductTypeAdapter(
      Context context,
      OnProductSelectedListener listener,
      List<String> productTypes,
      Map<String, List<ProductDTO>> products) {
    // The same list is given to ArrayAdapter and then sorted in place below, so a non-null list
    // passed in by the caller is reordered too.
    super(context, R.layout.listitem_product_type, productTypes);
    this.context = context;
    this.listener = listener;
    this.types = productTypes;
    this.productsByType = products;
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    if (this.types == null) {
      this.types = new ArrayList<>();
    }
    // sort the types of products alphabetically
    Collections.sort(
        this.types,
        new Comparator<String>() {
          @Override
          public int compare(String s1, String s2) {
            // A null type makes compareToIgnoreCase throw during construction. Names equal apart
            // from case keep their incoming order, because Collections.sort is stable.
            return s1.compareToIgnoreCase(s2);
          }
        });
  }

  /**
   * Fill the container with the products of the given type
   *
   * @param container Attached container
   * @param type selected type
   */
  private void addProductViews(LinearLayout container, String type) {
    // Cleared first because the name can be tapped again while the row is already expanded;
    // without this the products would be added a second time.
    container.removeAllViews();
    // Every type that can be expanded needs an entry in the map, because a missing entry yields
    // null and the loop below then throws. Null products inside a list are skipped.
    List<ProductDTO> products = productsByType.get(type);
    for (ProductDTO product : products) {
      if (product == null) {
        continue;
      }
      // Inflated with a null parent, so the item root's layout params are dropped and the
      // container's default params apply.
      View view = inflater.inflate(R.layout.listitem_product, null);
      TextView nameView = view.findViewById(R.id.tv_product_name);
      TextView codeView = view.findViewById(R.id.tv_product_code);
      ImageView imageView = view.findViewById(R.id.iv_product);
      // set texts
      nameView.setText(product.getName());
      nameView.setTypeface(null, Typeface.NORMAL);
      codeView.setText(product.getCode());
      // load product image
      RequestCreator requestCreator =
          Picasso.get().load(CommonUtils.getImageUrl(ProductHelper.getFirstProductImageUrl(product)));
      // The same drawable serves as placeholder and error image, so a failed load looks the same
      // as one still in progress.
      requestCreator.placeholder(context.getResources().getDrawable(R.drawable.ic_product));
      requestCreator.error(context.getResources().getDrawable(R.drawable.ic_product));
      requestCreator.transform(new CircleTransform());
      requestCreator.into(imageView);
      // on product click
      view.setOnClickListener(v -> onProductClick(product, v));
      container.addView(view);
    }
  }

  /**
   * Handle click on product
   *
   * @param product Attached product
   * @param view Attached view
   */
  private void onProductClick(ProductDTO product, View view) {
    // With no listener set, product taps are ignored.
    if (listener != null) {
      listener.onProductSelected(product);
    }
  }

  /** Handle click on the type name */
  private void onExpandClick(ProductTypeViewHolder holder, String type, View view) {
    holder.moreButton.setVisibility(View.GONE);
    holder.lessButton.setVisibility(View.VISIBLE);
    addProductViews(holder.productContainer, type);
    holder.productContainer.setVisibility(View.VISIBLE);
  }

  /**
   * Handle click on the more button
   *
   * @param holder View holder
   * @param type selected type
   * @param view Attached view
   */
  private void onCollapseClick(ProductTypeViewHolder holder, String type, View view) {
    // Runs the same steps as onExpandClick, so the more icon expands the row.
    holder.moreButton.setVisibility(View.GONE);
    holder.lessButton.setVisibility(View.VISIBLE);
    addProductViews(holder.productContainer, type);
    holder.productContainer.setVisibility(View.VISIBLE);
  }

  @Override
  public String getItem(int position) {
    return this.types.get(position);
  }

  @Override
  public int getCount() {
    return this.types.size();
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    ProductTypeViewHolder holder;
    // A recycled row reuses the holder kept in its tag, so the four view lookups run only once for
    // each row view.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.listitem_product_type, null);
      holder = new ProductTypeViewHolder();
      holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
      holder.moreButton = (ImageView) convertView.findViewById(R.id.iv_more);
      holder.lessButton = (ImageView) convertView.findViewById(R.id.iv_less);
      holder.productContainer = (LinearLayout) convertView.findViewById(R.id.ll_product_list);
      convertView.setTag(holder);
    } else {
      holder = (ProductTypeViewHolder) convertView.getTag();
    }
    String type = getItem(position);
    // set text and visibility
    holder.nameView.setVisibility(View.GONE);
    holder.productContainer.setVisibility(View.GONE);
    holder.moreButton.setVisibility(View.VISIBLE);
    holder.lessButton.setVisibility(View.GONE);
    // A type without text hides its name, so only the more icon can expand that row.
    if (CommonUtils.hasText(type)) {
      holder.nameView.setVisibility(View.VISIBLE);
      holder.nameView.setText(String.format("%s", type));
    }
    // handle click
    holder.nameView.setOnClickListener(v -> onExpandClick(holder, type, v));
    // All three listeners are set again on each bind, so they capture the current type and not the
    // one from the row's earlier use.
    holder.moreButton.setOnClickListener(v -> onCollapseClick(holder, type, v));
    holder.lessButton.setOnClickListener(
        v -> {
          // Collapsing removes the product views, so the next expand inflates them and loads their
          // images again.
          holder.moreButton.setVisibility(View.VISIBLE);
          holder.lessButton.setVisibility(View.GONE);
          holder.productContainer.setVisibility(View.GONE);
          holder.productContainer.removeAllViews();
        });
    return convertView;
  }

  /**
   * View holder for product type item
   *
   * @see ProductTypeAdapter
   */
  class ProductTypeViewHolder {
    TextView nameView;
    ImageView moreButton;
    ImageView lessButton;
    LinearLayout productContainer;
  }

  /** Listener to communicate out of the adapter */
  public interface OnProductSelectedListener {

    /**
     * Callback on product selection
     *
     * @param product selected product
     * @see ProductTypeAdapter
     */
    public void onProductSelected(ProductDTO product);
  }
}

/*
 * Shows product stock rows in a list and narrows them by a text query. The constructor keeps two
 * references to the caller's list: allItems is the unfiltered source, and items is what getCount,
 * getItem and getView read. StockFilter builds a sub-list of allItems whose product name or code
 * matches, and publishResults then swaps that sub-list into items and tells the list to redraw.
 * getView recycles rows through a ViewHolder tag and resets every field before filling it.
 */
package com.dalveno.generic.ui.stock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.ProductStockDTO;
import com.dalveno.generic.util.CircleTransform;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ProductStockAdapter extends ArrayAdapter<ProductStockDTO> implements Filterable {

    private Context context;
    /**
     * The list currently shown. It is the caller's list until a filter runs, then either allItems
     * again (empty query) or a new list of matching entries.
     */
    private List<? extends ProductStockDTO> items;
    /**
     * The unfiltered source that every filter pass scans. It is the caller's own list, so entries
     * the caller adds or removes show up at the next pass.
     */
    private List<? extends ProductStockDTO> allItems;
    private LayoutInflater inflater;
    private StockFilter filter;

    public ProductStockAdapter(@NonNull Context context, List<? extends ProductStockDTO> items) {
        super(context, R.layout.listitem_stock);
        this.context = context;
        this.items = items;
        this.allItems = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null input becomes one empty list shared by both fields, so getCount returns 0 and the
        // filter loop runs over nothing.
        if (this.items == null) {
            this.items = new ArrayList<>();
            this.allItems = this.items;
        }
    }

    /**
     * Overridden together with getCount so the adapter reads from items and not from
     * ArrayAdapter's own storage, which the super call leaves empty.
     */
    @Override
    public ProductStockDTO getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        // Created lazily and then reused, so repeated getFilter calls share one StockFilter.
        if (filter == null) {
            filter = new StockFilter();
        }
        return filter;
    }

    /**
     * The id is the position in the current, possibly filtered, list, so an entry's id changes
     * when a query moves it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public View getView(int position, View view, @NonNull ViewGroup viewGroup) {
        ViewHolder holder;
        // The first use of a row inflates the layout and caches its four views in a ViewHolder
        // tag; a recycled row reuses the tag and skips findViewById.
        if (view == null) {
            view = inflater.inflate(R.layout.listitem_stock, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.iv_product);
            holder.name = (TextView) view.findViewById(R.id.tv_product_name);
            holder.code = (TextView) view.findViewById(R.id.tv_product_code);
            holder.quantity = (TextView) view.findViewById(R.id.tv_quantity);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ProductStockDTO dto = getItem(position);
        // Every view is reset first because a recycled row still shows the previous product, and a
        // product without a name or code would otherwise keep that old text.
        holder.name.setVisibility(View.GONE);
        holder.code.setVisibility(View.GONE);
        holder.icon.setImageResource(R.drawable.ic_product);
        holder.quantity.setText("");
        if (dto != null) {
            ProductDTO product = dto.getProduct();
            if (product != null) {
                String name = product.getName();
                if (CommonUtils.isNotEmpty(name)) {
                    holder.name.setVisibility(View.VISIBLE);
                    holder.name.setText(String.format("%s", name));
                }
                String code = product.getCode();
                if (CommonUtils.isNotEmpty(code)) {
                    holder.code.setVisibility(View.VISIBLE);
                    // The code is shown through the product_code_tv string resource, used as a
                    // format pattern with one argument.
                    holder.code.setText(String.format(view.getResources().getString(R.string.product_code_tv), code));
                }
            }
            if (dto.getQuantity() != null) {
                // Quantity is printed with no decimals and US formatting, so 12.6 shows as "13"
                // and 1234.0 as "1234", without grouping separators.
                holder.quantity.setText(String.format(Locale.US, "%.0f", dto.getQuantity()));
            }


            // Each row with a non-null item starts an image load into the icon from the same fixed
            // string. The product drawable shows while loading and on error, and CircleTransform
            // crops the result.
            RequestCreator creator = Picasso.get().load("a");
            creator.placeholder(context.getResources().getDrawable(R.drawable.ic_product));
            creator.error(context.getResources().getDrawable(R.drawable.ic_product));
            creator.transform(new CircleTransform());
            creator.into(holder.icon);
        }
        return view;
    }

    class ViewHolder {
        TextView name;
        TextView code;
        TextView quantity;
        ImageView icon;
    }

    public class StockFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            int count = 0;

            // A null or empty query publishes allItems itself, which restores the full list and
            // makes items and allItems the same object again.
            if (constraint == null || constraint.length() == 0) {
                List<ProductStockDTO> dtos = (List<ProductStockDTO>) allItems;
                filterResults.values = dtos;
                count = allItems.size();
            } else {
                // Matches go into a fresh list and allItems is left as it is, so the next query
                // still starts from all entries; with 10 entries and 3 matches, count is 3.
                List<ProductStockDTO> tempList = new ArrayList<>();
                for (ProductStockDTO dto : allItems) {
                    if (matchesFilter(dto, constraint.toString())) {
                        tempList.add(dto);
                    }
                }
                filterResults.values = tempList;
                count = tempList.size();
            }
            filterResults.count = count;
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Filter calls this on the main thread after performFiltering; a null value is
            // replaced by an empty list so getCount still works.
            items = (List<? extends ProductStockDTO>) filterResults.values;
            if (items == null) {
                items = new ArrayList<>();
            }
            notifyDataSetChanged();
        }

        /**
         * An entry matches when CommonUtils.containsText accepts its product's name or code for
         * the query. Null entries and entries without a product never match, so any non-empty
         * search drops them.
         */
        private boolean matchesFilter(ProductStockDTO input, String constraint) {
            if (input == null) return false;
            ProductDTO product = input.getProduct();
            if (product != null) {
                if (CommonUtils.containsText(product.getName(), constraint)) return true;
                if (CommonUtils.containsText(product.getCode(), constraint)) return true;
            }
            return false;
        }
    }
}

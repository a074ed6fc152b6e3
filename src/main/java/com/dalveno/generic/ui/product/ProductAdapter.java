/*
 * Turns a product list into rows showing the name, the code and a circular image, and provides a
 * Filter that ranks products against a typed query. products is the list on screen and allProducts
 * is the full list. Both refer to the same list until a filter result replaces products.
 * performFiltering scores each product's name and code against the space-separated keywords, keeps
 * those that score above zero and sorts them. publishResults then swaps products and refreshes the
 * list. A null or empty query brings back allProducts.
 */
package com.dalveno.generic.ui.product;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.helper.AmountAccumulator;
import com.dalveno.generic.helper.ProductHelper;
import com.dalveno.generic.model.ScoredValue;
import com.dalveno.generic.util.CircleTransform;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Product adapter
 */
public class ProductAdapter extends ArrayAdapter<ProductDTO> implements Filterable {

    private Context context;
    private LayoutInflater inflater;

    private List<ProductDTO> products;
    /**
     * The unfiltered source that every filter pass scores against. Filtering never changes it.
     */
    private List<ProductDTO> allProducts;
    private ProductFilter filter;

    public ProductAdapter(Context context, List<ProductDTO> products) {
        super(context, R.layout.listitem_product, products);
        this.context = context;
        this.products = products;
        this.allProducts = products;
        inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // A null list becomes an empty one, so getCount returns 0 and filtering loops over
        // nothing.
        if (this.products == null) {
            this.products = new ArrayList<>();
            allProducts = this.products;
        }
    }

    @Override
    public ProductDTO getItem(int position) {
        // Reads from products rather than the superclass's list, so rows and clicks follow the
        // latest filter result.
        return products.get(position);
    }

    @Override
    public int getCount() {
        return products.size();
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
    public long getItemId(int position) {
        // The id is the position in the current filtered list, so it changes when the filter
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_product, null);
            holder = new ProductViewHolder();
            holder.imageView = convertView.findViewById(R.id.iv_product);
            holder.nameView = convertView.findViewById(R.id.tv_product_name);
            holder.codeView = convertView.findViewById(R.id.tv_product_code);
            convertView.setTag(holder);
        } else {
            holder = (ProductViewHolder) convertView.getTag();
        }
        ProductDTO productDTO = getItem(position);

        // Recycled rows still show the previous product, so the fields are reset first. A missing
        // name or code then stays hidden.
        holder.nameView.setVisibility(View.GONE);
        holder.codeView.setVisibility(View.GONE);
        holder.imageView.setImageResource(R.drawable.ic_product);

        if (productDTO != null) {
            String name = productDTO.getName();
            if (name != null && name.length() > 0) {
                holder.nameView.setVisibility(View.VISIBLE);
                holder.nameView.setText(String.format("%s", name));
            }

            String code = productDTO.getCode();
            if (code != null && code.length() > 0) {
                holder.codeView.setVisibility(View.VISIBLE);
                holder.codeView.setText(String.format(convertView.getResources().getString(R.string.product_code_tv), code));
            }

            // The image URL comes from the product's first image. The placeholder and the error
            // image are both ic_product, and the image is cropped to a circle.
            RequestCreator creator = Picasso.get().load(CommonUtils.getImageUrl(ProductHelper.getFirstProductImageUrl(productDTO)));
            creator.placeholder(context.getResources().getDrawable(R.drawable.ic_product));
            creator.error(context.getResources().getDrawable(R.drawable.ic_product));
            creator.transform(new CircleTransform());
            creator.into(holder.imageView);
        }

        return convertView;
    }

    /**
     * Product filter
     */
    public class ProductFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            List<?> filteredTaskList;
            // A null or empty query skips scoring and returns the full list in its original order.
            if (constraint == null || constraint.length() == 0) {
                results.values = allProducts;
                filteredTaskList = allProducts;
            } else {
                List<ScoredValue<ProductDTO>> scoredValueList = new ArrayList<>();
                String queryText = constraint.toString();
                // The query is split on single spaces, so "fan 12" gives the keywords "fan" and
                // "12". Two spaces in a row produce an empty keyword, which is passed on like any
                // other.
                String[] keywordList = queryText.split(" ");
                for (ProductDTO tt : allProducts) {
                    double similarityScore = computeScore(tt, keywordList);
                    // Only products with a score above zero are kept, so a query that matches
                    // nothing produces an empty list.
                    if (CommonUtils.isGreater(similarityScore, 0.0)) {
                        scoredValueList.add(new ScoredValue(tt, similarityScore));
                    }
                }
                // The order comes from ScoredValue's natural ordering. collectValues then extracts
                // the products from their scores.
                Collections.sort(scoredValueList);
                filteredTaskList = AmountAccumulator.collectValues(scoredValueList);
                results.values = filteredTaskList;
            }
            results.count = filteredTaskList.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // A null result is replaced with an empty list, so getCount and getItem always have a
            // list to read.
            products = (List<ProductDTO>) results.values;
            if (products == null) {
                products = new ArrayList<>();
            }
            notifyDataSetChanged();
        }

        /**
         * Computes score
         *
         * @param option            {@link ProductDTO}
         * @param candidateKeywords {@link String[]}
         * @return {@link Double}
         */
        private double computeScore(ProductDTO option,
                                    String[] candidateKeywords) {
            // The score depends only on the name and the code. A null product adds nothing before
            // the total is read.
            AmountAccumulator accumulator = new AmountAccumulator(candidateKeywords);
            if (option != null) {
                accumulator.accumulate(option.getName(), option.getCode());
            }
            return accumulator.getTotal();
        }
    }

    /**
     * Product view holder
     */
    class ProductViewHolder {
        /**
         * Holds the row's views in the view tag so recycled rows skip findViewById.
         */
        ImageView imageView;
        TextView nameView;
        TextView codeView;
    }
}

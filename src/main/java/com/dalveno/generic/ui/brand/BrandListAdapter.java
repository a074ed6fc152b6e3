/*
 * Binds brands to checkbox rows and narrows them by name through a Filter. allBrands keeps the
 * full list while items holds the rows on display. At construction both point to the same list,
 * and BrandFilter builds a new items list from allBrands on each query. Selection state is read
 * from the selectedBrands list passed in and matched by id. User toggles are only reported to
 * OnBrandCheckedListener, so the owner must update that list for rebound rows to show the right
 * state.
 */
package com.dalveno.generic.ui.brand;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.binding.CodeCheckBindingBase;
import com.dalveno.generic.database.entity.ProductBrandEntity;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.List;

public class BrandListAdapter extends RecyclerView.Adapter<BrandListAdapter.BrandViewHolder> implements Filterable {
    /**
     * Unfiltered source for every filter pass; it is not replaced after construction.
     */
    private List<ProductBrandEntity> allBrands;
    /**
     * Rows on display, replaced by setItems with either allBrands or a filtered copy.
     */
    private List<ProductBrandEntity> items;
    private List<ProductBrandEntity> selectedBrands;
    private OnBrandCheckedListener checkListener;
    private BrandFilter filter;


    public static class BrandViewHolder extends RecyclerView.ViewHolder {
        CodeCheckBindingBase binding;

        public BrandViewHolder(@NonNull CodeCheckBindingBase binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public BrandListAdapter(Context context, OnBrandCheckedListener checkListener, List<ProductBrandEntity> brands, List<ProductBrandEntity> selectedBrands) {
        this.checkListener = checkListener;
        // setItems runs before allBrands is assigned. With a null brands argument, items and
        // allBrands end up as two separate empty lists.
        this.setItems(brands);
        this.allBrands = brands;
        this.selectedBrands = selectedBrands;
        if (this.allBrands == null) this.allBrands = new ArrayList<>();
        if (this.selectedBrands == null) this.selectedBrands = new ArrayList<>();
    }


    private void setItems(List<ProductBrandEntity> items) {
        this.items = items;
        if (this.items == null) this.items = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull BrandViewHolder holder, int position) {
        ProductBrandEntity brand = this.items.get(position);
        holder.binding.setItem(brand);
        holder.binding.executePendingBindings();

        // Linear scan of the selection comparing ids with CommonUtils.isEqual, so a selected
        // entity counts even when it is a different instance from the row's brand.
        boolean isSelected = false;
        if (CommonUtils.isNotEmpty(this.selectedBrands)) {
            for (ProductBrandEntity selectedItem : selectedBrands) {
                if (CommonUtils.isEqual(selectedItem.getId(), brand.getId())) {
                    isSelected = true;
                    break;
                }
            }
        }
        // setChecked runs while a recycled holder still carries the listener from its previous
        // brand. The isPressed check below forwards only real taps, so this programmatic change
        // reports nothing.
        holder.binding.checkBox.setChecked(isSelected);
        holder.binding.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The adapter does not touch selectedBrands itself; only the owner's listener
                // records the change.
                if (buttonView.isPressed()) checkListener.onItemChecked(brand, isChecked);
            }
        });
    }

    @NonNull
    @Override
    public BrandViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        CodeCheckBindingBase binding = DataBindingUtil.inflate(inflater, R.layout.product_brand_dialog_list_item, parent, false);
        return new BrandViewHolder(binding);
    }

    @Override
    public Filter getFilter() {
        // Created on first use and reused for every later query.
        if (this.filter == null) this.filter = new BrandFilter();
        return this.filter;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public class BrandFilter extends Filter {
        private boolean matchesQuery(ProductBrandEntity item, String query) {
            if (item == null) return false;
            return (CommonUtils.containsText(item.getName(), query));
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty query restores the full list, so clearing the search after filtering
            // brings every brand back.
            if (constraint == null || constraint.length() == 0) {
                results.values = allBrands;
                results.count = allBrands.size();
            } else {
                // Android's Filter runs this on a worker thread. It only reads allBrands and
                // builds a new list, so the displayed items stay as they are until publishResults.
                String query = constraint.toString();
                List<ProductBrandEntity> verifiedList = new ArrayList<>();
                // Null entries are dropped and the other brands keep their original order when
                // CommonUtils.containsText accepts their name for the query.
                for (ProductBrandEntity item : allBrands) {
                    if (matchesQuery(item, query)) {
                        verifiedList.add(item);
                    }
                }
                results.values = verifiedList;
                results.count = verifiedList.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread and swaps the displayed list; setItems then calls
            // notifyDataSetChanged.
            setItems((List) results.values);
        }
    }

    public interface OnBrandCheckedListener {
        void onItemChecked(ProductBrandEntity item, Boolean isChecked);
    }
}

/*
 * RecyclerView adapter for the payment list that can also filter it by text. allItems holds the
 * full list from setAllItems and items holds what is shown. The Filter reads allItems on its
 * worker thread and hands the matches to setItems on the main thread. Tapping a row opens the
 * payment detail destination with that payment in a bundle.
 */
package com.dalveno.generic.ui.payment;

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

import com.dalveno.generic.binding.PaymentItemBinding;
import com.dalveno.generic.dto.PaymentDTO;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.List;

public class PaymentListAdapter extends RecyclerView.Adapter<PaymentListAdapter.PaymentViewHolder> implements Filterable {

    private Context context;
    private List<PaymentDTO> items = new ArrayList<>();
    /**
     * volatile because performFiltering reads it on the Filter's worker thread while setAllItems
     * replaces it on the main thread.
     */
    private volatile List<PaymentDTO> allItems = new ArrayList<>();
    private PaymentFilter filter;

    public PaymentListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Navigation happens only when the context is an Activity, because the nav host view is looked
     * up through it; PAYMENT_DETAILS_KEY is the same key PaymentManageFragment reads for type 2.
     */
    private void openPaymentDetails(PaymentDTO payment, View view) {
        if (context instanceof Activity) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("PAYMENT_DETAILS_KEY", payment);
            NavController controller = Navigation.findNavController(((Activity) context).findViewById(R.id.my_nav_host_fragment));
            controller.navigate(R.id.dest_payment_details, bundle);
        }
    }

    /**
     * Null is turned into an empty list, so getItemCount and onBindViewHolder never see null; the
     * whole list is redrawn, with no per-item change notices.
     */
    private void setItems(List<PaymentDTO> itemList) {
        items = itemList;
        if (items == null) items = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(PaymentViewHolder holder, int position) {
        PaymentDTO payment = items.get(position);
        holder.binding.setPayment(payment);
        // Applies the payment to the row views at once, so a recycled row does not briefly show
        // the payment it held before.
        holder.binding.executePendingBindings();
        holder.itemView.setOnClickListener(e -> openPaymentDetails(payment, e));
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new PaymentFilter();
        }
        return filter;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public PaymentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PaymentItemBinding paymentItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.payment_list_item, parent, false);
        return new PaymentViewHolder(paymentItemBinding);
    }

    public void setAllItems(List<PaymentDTO> itemList) {
        // After this call items and allItems point at the same list. A filter run already in
        // progress still holds the old list, and publishResults drops its result.
        allItems = itemList;
        if (allItems == null) allItems = new ArrayList<>();
        this.setItems(itemList);
    }

    public static class PaymentViewHolder extends RecyclerView.ViewHolder {
        PaymentItemBinding binding;

        public PaymentViewHolder(PaymentItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Filters payments by chemist, creator or collection date text
     */
    public class PaymentFilter extends Filter {

        /**
         * Checks chemist name, creator name, creator code, the raw collection time and then the
         * display-formatted collection time, and returns true at the first one that contains the
         * text; a null payment does not match.
         */
        private boolean matches(PaymentDTO payment, String filterText) {
            if (payment == null) return false;
            if (payment.getChemist() != null && CommonUtils.containsText(payment.getChemist().getName(), filterText))
                return true;
            if (payment.getCreatedBy() != null) {
                if (CommonUtils.containsText(payment.getCreatedBy().getName(), filterText))
                    return true;
                if (CommonUtils.containsText(payment.getCreatedBy().getCode(), filterText))
                    return true;
            }
            if (CommonUtils.containsText(payment.getCollectionTime(), filterText))
                return true;
            return CommonUtils.containsText(DateUtils.formatDisplayDate(payment.getCollectionTime()), filterText);
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            List<PaymentDTO> source = allItems;
            // A null or empty constraint returns the source list itself as both entries, so
            // clearing the search shows every item again.
            if (constraint == null || constraint.length() == 0) {
                results.values = new Object[] {source, source};
                results.count = source.size();
            } else {
                List<PaymentDTO> matchedValues = new ArrayList<>();
                String filterText = constraint.toString();
                for (PaymentDTO value : source) {
                    if (matches(value, filterText)) matchedValues.add(value);
                }
                results.values = new Object[] {source, matchedValues};
                results.count = matchedValues.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // performFiltering stores the list it read and the matches. Results from a list that
            // setAllItems has since replaced are dropped.
            Object[] values = (Object[]) results.values;
            if (values[0] != allItems) return;
            setItems((List<PaymentDTO>) values[1]);
        }
    }
}

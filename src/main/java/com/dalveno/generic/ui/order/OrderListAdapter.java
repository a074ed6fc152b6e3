/*
 * Shows server orders or saved drafts in one RecyclerView and picks the row layout and binding by
 * item type. Data comes in through setItems or setList, which put it into allItems and show all of
 * it. OrderFilter then searches allItems off the main thread and publishes the matches into items.
 * A row click navigates through the activity's nav host, so the context must be an Activity for a
 * click to do anything.
 */
package com.dalveno.generic.ui.order;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.binding.DataItemBinding;
import com.dalveno.generic.binding.OrderItemBinding;
import com.dalveno.generic.database.entity.OrderEntity;
import com.dalveno.generic.dto.OrderDTO;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the order list: server orders (OrderDTO, set through setItems) or saved drafts
 * (OrderEntity, set through setList). allItems holds the full set and items what is shown. A server
 * order opens its details, a draft reopens the order form on it.
 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderViewHolder> implements Filterable {

    /**
     * TYPE_SAVED selects saved_order_list_item with DataItemBinding, and TYPE_ORDER selects
     * order_list_item with OrderItemBinding.
     */
    private static final int TYPE_ORDER = 0;
    private static final int TYPE_SAVED = 1;

    private Context context;
    private List<Object> items = new ArrayList<>();
    /**
     * This field is volatile because performFiltering reads it on the filter's worker thread while
     * setAllItems replaces it on the main thread.
     */
    private volatile List<Object> allItems = new ArrayList<>();
    private OrderFilter filter;

    public OrderListAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<OrderDTO> orders) {
        setAllItems(orders);
    }

    public void setList(List<OrderEntity> orders) {
        setAllItems(orders);
    }

    private void setAllItems(List<?> itemList) {
        // A new list is made on every call, and null becomes an empty list. The fresh reference is
        // how publishResults recognises a filter run that started before this call.
        allItems = itemList == null ? new ArrayList<>() : new ArrayList<>(itemList);
        showItems(allItems);
    }

    private void showItems(List<Object> itemList) {
        items = itemList == null ? new ArrayList<>() : itemList;
        notifyDataSetChanged();
    }

    /**
     * The position travels with a server order, so the details screen can write the reloaded order
     * back into the list at the same place.
     */
    private void openItem(Object item) {
        // With a context that is not an Activity there is no nav host to find, so the click does
        // nothing.
        if (!(context instanceof Activity)) return;
        Bundle bundle = new Bundle();
        int destination;
        if (item instanceof OrderEntity) {
            bundle.putInt("TYPE", 3);
            bundle.putSerializable("ORDER", (OrderEntity) item);
            destination = R.id.dest_order_manage;
        } else {
            bundle.putSerializable("ORDER", (OrderDTO) item);
            // The index comes from allItems rather than the filtered items, so it stays correct
            // while a search narrows the rows. indexOf returns -1 when no element equals the
            // order.
            bundle.putInt("POSITION_KEY", allItems.indexOf(item));
            destination = R.id.dest_order_details;
        }
        Navigation.findNavController(((Activity) context).findViewById(R.id.my_nav_host_fragment))
                .navigate(destination, bundle);
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is decided per item. onCreateViewHolder and onBindViewHolder rely on the
        // same instanceof test, so each layout gets its matching binding.
        return items.get(position) instanceof OrderEntity ? TYPE_SAVED : TYPE_ORDER;
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_SAVED ? R.layout.saved_order_list_item : R.layout.order_list_item;
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layout, parent, false);
        return new OrderViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof OrderEntity) {
            ((DataItemBinding) holder.binding).setOrder((OrderEntity) item);
        } else {
            ((OrderItemBinding) holder.binding).setOrder((OrderDTO) item);
        }
        holder.binding.executePendingBindings();
        // The listener is replaced on every bind and captures this position's item, so a recycled
        // view never opens the order it showed before.
        holder.itemView.setOnClickListener(v -> openItem(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new OrderFilter();
        }
        return filter;
    }

    public static class OrderViewHolder extends RecyclerView.ViewHolder {
        ViewDataBinding binding;

        public OrderViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Matches the chemist, the creator or the date of a server order, and the title or the date of
     * a draft.
     */
    public class OrderFilter extends Filter {

        private boolean matches(Object item, String text) {
            if (item instanceof OrderEntity) {
                OrderEntity entity = (OrderEntity) item;
                return CommonUtils.containsText(entity.getChemistName(), text)
                        || CommonUtils.containsText(entity.getDate(), text);
            }
            if (!(item instanceof OrderDTO)) return false;
            OrderDTO order = (OrderDTO) item;
            if (order.getChemist() != null && CommonUtils.containsText(order.getChemist().getName(), text))
                return true;
            if (order.getCreatedBy() != null && CommonUtils.containsText(order.getCreatedBy().getName(), text))
                return true;
            return CommonUtils.containsText(order.getCreatedAt(), text);
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // allItems is read once, so the whole run works on one list even if it is replaced in
            // the meantime.
            List<Object> source = allItems;
            List<Object> matched = source;
            // A null or empty constraint keeps matched as the source list itself, so every item is
            // shown. For example, with three orders and the constraint "ab", only the orders whose
            // checked fields contain "ab" go into the new list.
            if (constraint != null && constraint.length() > 0) {
                matched = new ArrayList<>();
                for (Object item : source) {
                    if (matches(item, constraint.toString())) matched.add(item);
                }
            }
            // The source list travels with the matches so that publishResults can compare it with
            // the current allItems.
            results.values = new Object[] {source, matched};
            results.count = matched.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Results from a list that setItems or setList has since replaced are dropped.
            Object[] values = (Object[]) results.values;
            if (values[0] != allItems) return;
            showItems((List<Object>) values[1]);
        }
    }
}

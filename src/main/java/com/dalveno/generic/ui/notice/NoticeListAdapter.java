/*
 * RecyclerView adapter for the notice list with text search. allItems holds the full list given to
 * setItems, and visibleItems holds what is drawn: either that same list or the filter's matches.
 * NoticeFilter matches against allItems on the Filter worker thread and applies its result on the
 * UI thread, discarding it if setItems has replaced the list in between. Tapping a row navigates
 * to the details destination with the notice under the "notice" key, which NoticeDetailsFragment
 * reads.
 */
package com.dalveno.generic.ui.notice;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.databinding.DataBindingUtil;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.binding.NoticeListItemBindingBase;
import com.dalveno.generic.dto.NoticeBoardDTO;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.List;

public class NoticeListAdapter extends RecyclerView.Adapter<NoticeListAdapter.NoticeViewHolder>
    implements Filterable {

    private List<NoticeBoardDTO> visibleItems = new ArrayList<>();
    /**
     * volatile because performFiltering reads this reference on the Filter worker thread while
     * setItems writes it on the UI thread.
     */
    private volatile List<NoticeBoardDTO> allItems = new ArrayList<>();
    private Context context;
    private NoticeFilter filter;

    public NoticeListAdapter(Context context) {
        this.context = context;
    }

    private void onItemClick(NoticeBoardDTO item, View view) {
        // Navigation needs an Activity context that contains the nav host view; with any other
        // context a tap does nothing.
        if (context instanceof Activity) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("notice", item);
            Navigation.findNavController(((Activity) context).findViewById(R.id.my_nav_host_fragment))
                .navigate(R.id.dest_notice_details, bundle);
        }
    }

    private void updateItems(List<NoticeBoardDTO> items) {
        visibleItems = items;
        // A null list becomes empty, so getItemCount and onBindViewHolder never meet null.
        if (items == null) {
            visibleItems = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(NoticeViewHolder holder, int position) {
        // position indexes the visible list, so with a search applied it does not match positions
        // in allItems.
        final NoticeBoardDTO notice = visibleItems.get(position);
        holder.binding.setNoticeBoard(notice);
        holder.binding.executePendingBindings();
        // The listener is set again on every bind, so a recycled row navigates to the notice it
        // now shows.
        holder.itemView.setOnClickListener(
            view -> {
                onItemClick(notice, view);
            });
    }

    @Override
    public Filter getFilter() {
        // One filter instance is created lazily and reused for every search.
        if (filter == null) {
            filter = new NoticeFilter();
        }
        return filter;
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    @Override
    public NoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        NoticeListItemBindingBase binding =
            DataBindingUtil.inflate(
                layoutInflater,
                R.layout.notice_list_item,
                parent,
                false);
        return new NoticeViewHolder(binding);
    }

    public void setItems(List<NoticeBoardDTO> items) {
        // The same list object is kept, not copied, and the visible list is reset to it, so any
        // search applied earlier is dropped.
        allItems = items;
        if (allItems == null) {
            allItems = new ArrayList<>();
        }
        updateItems(items);
    }

    public static class NoticeViewHolder extends RecyclerView.ViewHolder {
        NoticeListItemBindingBase binding;

        public NoticeViewHolder(NoticeListItemBindingBase binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public class NoticeFilter extends Filter {

        /**
         * Null entries never match; the title is checked first and the announcement only if the
         * title fails.
         */
        private boolean matchesQuery(NoticeBoardDTO item, String query) {
            if (item == null) return false;
            if (CommonUtils.containsText(item.getTitle(), query)) return true;
            return CommonUtils.containsText(item.getAnnouncement(), query);
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults result = new FilterResults();
            // Reading the volatile field once keeps the whole pass, and the staleness check, on a
            // single list.
            List<NoticeBoardDTO> source = allItems;
            List<NoticeBoardDTO> filteredItems;
            int count;
            if (constraint == null || constraint.length() == 0) {
                // An empty or null query returns the source list object itself; for example, with
                // 5 notices count is 5 and the visible list becomes allItems.
                filteredItems = source;
                count = source.size();
            } else {
                filteredItems = new ArrayList<>();
                String query = constraint.toString();
                // For example, query "fee" over three notices where only the second title contains
                // it gives a one-item list and count 1.
                for (NoticeBoardDTO item : source) {
                    if (matchesQuery(item, query)) {
                        filteredItems.add(item);
                    }
                }
                count = filteredItems.size();
            }
            // The source list is stored first so publishResults can compare it with the current
            // allItems.
            result.values = new Object[] {source, filteredItems};
            result.count = count;
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // performFiltering stores the list it read and the matches. Results from a list that
            // setItems has since replaced are dropped.
            Object[] values = (Object[]) results.values;
            // This is an identity check, so a new list with equal contents still counts as a
            // replacement.
            if (values[0] != allItems) return;
            updateItems((List<NoticeBoardDTO>) values[1]);
        }
    }
}

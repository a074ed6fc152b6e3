/*
 * Binds campaign rows through generated data binding and adds one text line per offer under each
 * row. setCampaigns swaps in a new list, turning null into an empty one, and redraws every row.
 * getItemCount and onBindViewHolder both read that current list, so the list should be replaced
 * only on the main thread through setCampaigns.
 */
package com.dalveno.generic.ui.campaign;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.binding.BaseCampaignDetailBinding;
import com.dalveno.generic.dto.CampaignDTO;
import com.dalveno.generic.dto.CampaignOfferDTO;
import com.dalveno.generic.helper.CampaignTextFormatter;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.List;

public class CampaignRecyclerAdapter extends RecyclerView.Adapter<CampaignRecyclerAdapter.CampaignViewHolder> {
    private Context context;

    private List<CampaignDTO> campaigns = new ArrayList<>();
    private List<CampaignDTO> pendingCampaigns = new ArrayList<>();

    /**
     * Constructor
     *
     * @param context context
     */
    CampaignRecyclerAdapter(Context context) {
        this.context = context;
    }

    private void applyCampaigns(List<CampaignDTO> campaigns) {
        this.campaigns = campaigns;
        if(this .campaigns == null) {
            this.campaigns = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(CampaignViewHolder holder, int position) {
        // Holders are reused, so offer lines from a previously bound campaign are cleared before
        // new ones are added.
        holder.binding.offersLayout.removeAllViews();

        CampaignDTO campaign = campaigns.get(position);
        if(campaign != null) {
            List<CampaignOfferDTO> offerList = campaign.getOfferList();
            if(CommonUtils.isNotEmpty(offerList)) {
                for(CampaignOfferDTO offer : offerList) {
                    if(offer == null) continue;
                    // Null offers are skipped; each other offer becomes one plain TextView holding
                    // the formatter's text.
                    String offerText = CampaignTextFormatter.campaignOfferText(context, offer);
                    TextView tv = new TextView(context);
                    tv.setText(DialogUtils.getDisplayText(context, offerText));
                    holder.binding.offersLayout.addView(tv);
                }
            }
        }

        // A null campaign is still passed to the binding; executePendingBindings applies the
        // values immediately, so the row is measured with current data.
        holder.binding.setCampaign(campaign);
        holder.binding.executePendingBindings();
    }

    @Override
    public CampaignViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseCampaignDetailBinding binding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.campaign_list_item, parent, false);
        return new CampaignViewHolder(binding);

    }

    public void setCampaigns(List<CampaignDTO> campaigns) {
        pendingCampaigns = campaigns;
        if(pendingCampaigns == null) {
            pendingCampaigns = new ArrayList<>();
        }
        applyCampaigns(campaigns);
    }

    @Override
    public int getItemCount() {
        return campaigns.size();
    }

    public static class CampaignViewHolder extends RecyclerView.ViewHolder {
        BaseCampaignDetailBinding binding;

        public CampaignViewHolder(BaseCampaignDetailBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}

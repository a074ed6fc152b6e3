/*
 * Lists product campaigns with text search and opens the details screen for a tapped row.
 * onRefresh starts a legacy loader that reports back through onResult2; a non-empty list of
 * ProductCampaignDTO replaces campaignList, and loadItems builds a new adapter around it. Search
 * text is handed to the current adapter's filter, and a selection passes that adapter's item at
 * the tapped position to CampaignDetailsActivity.
 */
package com.dalveno.generic.ui.campaign;

import android.content.Intent;
import android.os.Bundle;

import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.campaign.CampaignListLegacyLoader;
import com.dalveno.generic.dto.ProductCampaignDTO;
import com.dalveno.generic.ui.ListSearchActivity;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

@Deprecated
public class CampaignListActivity extends ListSearchActivity implements ResultListener {
    private List<ProductCampaignDTO> campaignList;
    private CampaignListAdapter adapter;

    private void loadCampaigns() {
        new CampaignListLegacyLoader(this, this).onLoadMore();
    }

    @Override
    protected void onSearchTextChanged(String searchText) {
        if (adapter != null) {
            adapter.getFilter().filter(searchText);
        }
    }

    @Override
    protected void loadItems() {
        // Set adapter for list
        adapter = new CampaignListAdapter(this, campaignList);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        loadCampaigns();
    }

    @Override
    public void onResult2(Result result) {
        if (result == null) return;
        // Results carrying any other request code are ignored here.
        if (CommonUtils.isEqual(result.getCode(), CampaignListLegacyLoader.requestCode)) {
            try {
                Object object = result.getValue();
                // Only a non-empty list whose first element is a campaign is taken; an empty
                // result leaves the previous list on screen.
                if (object instanceof  List && !((List)object).isEmpty()) {
                    if (((List)object).get(0) instanceof ProductCampaignDTO) {
                        campaignList = (List)object;
                        loadItems();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_campaign_list);
    }

    @Override
    protected void onItemSelected(int position) {
        // Calling details
        Intent intent = new Intent(this, CampaignDetailsActivity.class);
        if (adapter != null) {
            // Position refers to the filtered list the adapter currently shows, so getItem returns
            // the tapped campaign. Without an adapter the extra is omitted, and the details screen
            // binds nothing.
            intent.putExtra("CAMPAIGN_DETAILS_KEY", adapter.getItem(position));
        }
        startActivity(intent);
    }
}

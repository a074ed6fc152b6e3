/*
 * Shows one product campaign passed in through the intent as a serialized object under
 * "CAMPAIGN_DETAILS_KEY". The base activity's hooks split the work: onPreSetup reads the campaign,
 * initContent sets the layout, onInitUi looks up the views, and onDataLoad fills them, first with
 * the campaign's labeled fields and then with one inflated row per offered product. When the extra
 * is missing, campaign stays null and both binders return without touching the views. Binding
 * relies on onInitUi having run first, since every binder writes into the view fields that
 * onInitUi fills.
 */
package com.dalveno.generic.ui.campaign;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveno.generic.dto.OfferProductDTO;
import com.dalveno.generic.dto.ProductCampaignDTO;
import com.dalveno.generic.ui.NavigableActivity;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Locale;

@Deprecated
public class CampaignDetailsActivity extends NavigableActivity {
    /**
     * Set only from the intent extra; null when the activity was started without it, which turns
     * every binder into a no-op.
     */
    private ProductCampaignDTO campaign;

    private TextView nameView;
    private TextView startDateView;
    private TextView endDateView;
    private TextView descriptionView;
    private TextView conditionView;
    private TextView applicableDistributorView;
    private TextView applicableCustomerView;
    private TextView distributorTypeView;
    private TextView customerTypeView;
    private TextView productView;
    private TextView quantityView;

    private LinearLayout offeredProductLayout;
    private LinearLayout noOfferedProductLayout;

    /**
     * Builds a detached row for one offered product; null input yields null, which
     * bindOfferProducts skips. Inflating with a null parent means the row's root layout parameters
     * from XML are not applied.
     */
    private View createOfferProductView(final OfferProductDTO offerProduct) {
        if (offerProduct == null) return null;
        View view = LayoutInflater.from(this).inflate(R.layout.listitem_campaign_offer, null);

        // Controllers of UI elements
        TextView nameView = view.findViewById(R.id.tv_name);
        TextView quantityView = view.findViewById(R.id.tv_quantity);

        // Populate data
        if (offerProduct.getProduct() != null) {
            nameView.setText(DialogUtils.getDisplayText(this, offerProduct.getProduct().getName()));
        }
        // Rounds to whole units with US formatting regardless of the device locale, so a quantity
        // of 12.6 shows as "13".
        quantityView.setText(String.format(Locale.US, "%.0f", offerProduct.getQuantity()));
        return view;
    }

    private void bindOfferProducts() {
        if (campaign == null) return;
        // An empty or missing offer list shows the no-data layout and hides the product list
        // instead.
        if (CommonUtils.isEmpty(campaign.getOfferProductList())) {
            noOfferedProductLayout.setVisibility(View.VISIBLE);
            offeredProductLayout.setVisibility(View.GONE);
        } else {
            noOfferedProductLayout.setVisibility(View.GONE);
            offeredProductLayout.setVisibility(View.VISIBLE);
            // Clear all
            offeredProductLayout.removeAllViews();
            // Iterate over all and createOfferProductView
            for (OfferProductDTO offerProduct : campaign.getOfferProductList()) {
                View view = createOfferProductView(offerProduct);
                if (view != null) {
                    offeredProductLayout.addView(view);
                }
            }
        }
    }

    private void bindCampaignDetails() {
        if (campaign == null) return;
        nameView.setText(DialogUtils.getDisplayText(this, campaign.getName()));
        startDateView.setText(DialogUtils.formatLabel(this, R.string.campaign_start_date_tv, campaign.getStartDate()));
        endDateView.setText(DialogUtils.formatLabel(this, R.string.campaign_end_date_tv, campaign.getEndDate()));
        descriptionView.setText(DialogUtils.formatLabel(this, R.string.campaign_description_tv, campaign.getDescription()));
        conditionView.setText(DialogUtils.formatLabel(this, R.string.campaign_condition_tv, campaign.getConditions()));
        applicableDistributorView.setText(DialogUtils.getLabeledYesNoText(this, R.string.campaign_applicable_for_distributor_tv, campaign.getApplicableForDistributor()));
        applicableCustomerView.setText(DialogUtils.getLabeledYesNoText(this, R.string.campaign_applicable_for_customer_tv, campaign.getApplicableForCustomer()));
        // Type objects are optional, so a missing one passes a null name to the formatter.
        String distributorTypeName = campaign.getDistributorType() != null ? campaign.getDistributorType().getName() : null;
        distributorTypeView.setText(DialogUtils.formatLabel(this, R.string.campaign_distributor_type_tv, distributorTypeName));
        String customerTypeName = campaign.getCustomerType() != null ? campaign.getCustomerType().getCustomerTypeName() : null;
        customerTypeView.setText(DialogUtils.formatLabel(this, R.string.campaign_customer_type_tv, customerTypeName));
        // When the campaign has no product, the product line keeps its layout text rather than
        // showing a label with an empty value.
        if (campaign.getProduct() != null) {
            productView.setText(DialogUtils.formatLabel(this, R.string.campaign_product_tv, campaign.getProduct().getName()));
        }
        quantityView.setText(DialogUtils.formatLabel(this, R.string.campaign_quantity_tv, DialogUtils.getQuantityText(this, campaign.getQuantity())));
    }

    @Override
    protected void onPreSetup() {
        super.onPreSetup();
        // Get extras from intent
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The cast requires the extra under this key to be a ProductCampaignDTO;
            // CampaignListActivity puts the selected adapter item here.
            campaign = (ProductCampaignDTO) extras.getSerializable("CAMPAIGN_DETAILS_KEY");
        }
    }

    @Override
    protected void onInitUi() {
        super.onInitUi();
        // Views
        nameView = findViewById(R.id.tv_name);
        startDateView = findViewById(R.id.tv_start_date);
        endDateView = findViewById(R.id.tv_end_date);
        descriptionView = findViewById(R.id.tv_description);
        conditionView = findViewById(R.id.tv_condition);
        applicableDistributorView = findViewById(R.id.tv_applicable_for_distributor);
        applicableCustomerView = findViewById(R.id.tv_applicable_for_customer);
        distributorTypeView = findViewById(R.id.tv_distributor_type);
        customerTypeView = findViewById(R.id.tv_customer_type);
        productView = findViewById(R.id.tv_product);
        quantityView = findViewById(R.id.tv_quantity);

        offeredProductLayout = findViewById(R.id.ll_offered_product_data);
        noOfferedProductLayout = findViewById(R.id.ll_offered_product_no_data);
    }

    @Override
    protected void onDataLoad() {
        super.onDataLoad();
        // Bind items
        bindCampaignDetails();
        bindOfferProducts();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_campaign_details);
    }
}

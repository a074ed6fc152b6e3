/*
 * Shows one product received as the serializable extra PRODUCT_DETAILS_KEY: its name, code,
 * circular first image, trade price, VAT, availability lines, an optional description and a slider
 * of its images. initBase reads the product, onInitUi looks up the views, and onDataLoad fills
 * them, so onDataLoad depends on both having run. When no product arrives, an empty ProductDTO is
 * used so every later getter call has an object.
 */
package com.dalveno.generic.ui.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.ProductImageDTO;
import com.dalveno.generic.helper.ProductHelper;
import com.dalveno.generic.ui.NavigableActivity;
import com.dalveno.generic.util.CircleTransform;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;

/**
 * Product details activity
 */
public class ProductDetailsActivity extends NavigableActivity {

    private ProductDTO product;

    private TextView nameText;
    private TextView codeText;
    private ImageView imageView;
    private TextView tpText;
    private TextView vatText;
    private TextView primaryOrderText;
    private TextView secondaryOrderText;
    private LinearLayout descriptionLayout;
    private TextView descriptionText;
    private SliderLayout imageSlider;

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_product_details);
    }

    @Override
    protected void initBase() {
        super.initBase();
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // This key matches the one OrderProductActivity and ProductListActivity put in their
            // intents. Either caller may send a null product.
            product = (ProductDTO) extras.getSerializable("PRODUCT_DETAILS_KEY");
        }
        // The empty fallback lets onDataLoad call getters without null checks. The screen then
        // shows whatever that DTO returns by default.
        if (product == null) {
            product = new ProductDTO();
        }
    }

    @Override
    protected void onInitUi() {
        super.onInitUi();
        nameText = (TextView) findViewById(R.id.tv_product_name);
        codeText = (TextView) findViewById(R.id.tv_product_code);
        imageView = (ImageView) findViewById(R.id.iv_product);
        TextView mrpText = (TextView) findViewById(R.id.tv_mrp);
        tpText = (TextView) findViewById(R.id.tv_tp);
        vatText = (TextView) findViewById(R.id.tv_vat);
        primaryOrderText = (TextView) findViewById(R.id.tv_available_for_primary_order);
        secondaryOrderText = (TextView) findViewById(R.id.tv_available_for_secondary_order);
        descriptionLayout = (LinearLayout) findViewById(R.id.ll_description);
        descriptionText = (TextView) findViewById(R.id.tv_description);
        imageSlider = (SliderLayout) findViewById(R.id.slider);
    }

    @Override
    protected void onDataLoad() {
        super.onDataLoad();
        nameText.setText(String.format("%s", product.getName()));
        codeText.setText(String.format(getResources().getString(R.string.product_code_tv), product.getCode()));

        // The main image is built the same way as a list row: first image URL, ic_product as
        // placeholder and error image, and a circle crop.
        RequestCreator creator = Picasso.get().load(CommonUtils.getImageUrl(ProductHelper.getFirstProductImageUrl(product)));
        creator.placeholder(getResources().getDrawable(R.drawable.ic_product));
        creator.error(getResources().getDrawable(R.drawable.ic_product));
        creator.transform(new CircleTransform());
        creator.into(imageView);

        // The format specifiers in product_tp_tv and product_vat_tv must fit the types returned by
        // getTradePrice and getVat, or String.format throws.
        tpText.setText(String.format(getResources().getString(R.string.product_tp_tv), product.getTradePrice()));
        vatText.setText(String.format(getResources().getString(R.string.product_vat_tv), product.getVat()));
        String dummyStr = getResources().getString(R.string.dummy_string);
        primaryOrderText.setText(String.format(getResources().getString(R.string.product_available_for_primary_order_tv), dummyStr));
        dummyStr = getResources().getString(R.string.dummy_string);
        secondaryOrderText.setText(String.format(getResources().getString(R.string.product_available_for_secondary_order_tv), dummyStr));

        // The whole description block is hidden when the text is empty, so no empty label is
        // shown.
        if (CommonUtils.isEmpty(product.getDescription())) {
            descriptionLayout.setVisibility(View.GONE);
        } else {
            descriptionLayout.setVisibility(View.VISIBLE);
            descriptionText.setText(String.format("%s", product.getDescription()));
        }

        List<ProductImageDTO> productImages = product.getProductImageList();
        // The slider is hidden when the product has no image list or an empty one.
        if (CommonUtils.isEmpty(productImages)) {
            imageSlider.setVisibility(View.GONE);
        } else {
            imageSlider.setVisibility(View.VISIBLE);
            int slideCount = 0;
            for (int i = 0; i < productImages.size(); i++) {
                ProductImageDTO image = productImages.get(i);
                // Null entries and entries with an empty image path add no slide.
                if (image != null) {
                    if (CommonUtils.isNotEmpty(image.getImage())) {
                        BaseSliderView imageSlide = new DefaultSliderView(this);
                        // Slides load through the slider library's own bundled Picasso, not the
                        // Picasso.get() instance used for the main image.
                        imageSlide.setPicasso(com.daimajia.slider.library.internal.picasso.Picasso.with(this));
                        imageSlide.image(CommonUtils.getImageUrl(image.getImage()));
                        imageSlide.setScaleType(BaseSliderView.ScaleType.FitCenterCrop);
                        imageSlider.addSlider(imageSlide);
                        slideCount++;
                    }
                }
            }
            // This depends on how many slides were added, not on the size of the raw list.
            if (slideCount == 1) {
                // For example, a list of [null, "a.jpg", ""] adds one slide, and cycling is
                // stopped for that single image.
                imageSlider.stopAutoCycle();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

/*
 * Shows a searchable product list that also works as a picker. onInitUi loads products from
 * ProductDao, filtered by availability when SELECT_ONLY and IS_PRIMARY are given, and binds them
 * to ProductAdapter. Each text change in the search field runs the adapter's filter. A tapped
 * product is returned to the caller in select-only mode, or otherwise opened in
 * ProductDetailsActivity. onInitUi reads the extras that initBase parses, and initListeners uses
 * the views found in onInitUi, so that order is required.
 */
package com.dalveno.generic.ui.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.dalveno.generic.database.dao2.ProductDao;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.ui.NavigableActivity;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

/**
 * Product list activity
 */
public class ProductListActivity extends NavigableActivity {

    private ListView listView;
    private EditText searchEditText;
    private ProductAdapter adapter;

    private Boolean primaryOrder;
    private boolean selectOnly = false;

    /**
     * Calls when a product is selected from list
     *
     * @param position selected product's list position
     */
    private void onItemSelected(int position) {
        // getItem reads the adapter's current filtered list, so after a search the position refers
        // to the row the user actually sees.
        ProductDTO productDTO = (adapter != null) ? adapter.getItem(position) : null;
        if (selectOnly) {
            Intent intent = new Intent();
            // PRODUCT_DETAILS_KEY is the key OrderProductActivity.onActivityResult reads the
            // picked product from.
            intent.putExtra("PRODUCT_DETAILS_KEY", productDTO);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent(this, ProductDetailsActivity.class);
            intent.putExtra("PRODUCT_DETAILS_KEY", productDTO);
            startActivity(intent);
        }
    }

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_product_list);
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemSelected(position);
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (adapter != null) {
                    // Each keystroke starts a new filter request. Android's Filter cancels
                    // requests that have not yet run, and publishes results on the UI thread.
                    adapter.getFilter().filter(s.toString());
                }
            }
        });
    }

    @Override
    protected void initBase() {
        super.initBase();
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // The extras are parsed the same way as in OrderProductActivity. Without IS_PRIMARY,
            // primaryOrder stays null.
            selectOnly = extras.getBoolean("SELECT_ONLY", false);
            if (extras.containsKey("IS_PRIMARY")) {
                primaryOrder = extras.getBoolean("IS_PRIMARY");
            }
        }
    }

    @Override
    protected void onInitUi() {
        super.onInitUi();
        listView = (ListView) findViewById(R.id.list);
        searchEditText = (EditText) findViewById(R.id.et_search);
        ProductDao productDao = new ProductDao(this);
        List<ProductDTO> products;
        // Availability filtering applies only in select-only mode with a known IS_PRIMARY. In
        // every other case all products are listed.
        if (selectOnly && primaryOrder != null) {
            SearchCriteriaDTO criteriaDTO = new SearchCriteriaDTO();
            if (primaryOrder) {
                criteriaDTO.setAvailableForPrimaryOrder(true);
            } else {
                criteriaDTO.setAvailableForSecondaryOrder(true);
            }
            products = productDao.searchProducts(criteriaDTO);
        } else {
            products = productDao.listProducts();
        }
        adapter = new ProductAdapter(this, products);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onDataLoad() {
        super.onDataLoad();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

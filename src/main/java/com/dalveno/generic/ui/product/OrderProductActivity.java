/*
 * Loads products, groups them into sections by product type, and shows the groups and sections in
 * two lists. initBase reads the SELECT_ONLY and IS_PRIMARY extras, loads products from ProductDao
 * and calls buildGroups to fill groupMap (group to section names) and productMap (section name to
 * products). onDataLoad reads both maps without null checks, so it needs initBase to have run
 * first. Choosing a group rebuilds the section adapter. Choosing a product, either directly or
 * through the ProductListActivity picker, goes through onProductSelected, which either returns the
 * product to the caller or opens ProductDetailsActivity.
 */
package com.dalveno.generic.ui.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dalveno.generic.database.dao2.ProductDao;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.ui.NavigableActivity;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Order product activity
 */
public class OrderProductActivity extends NavigableActivity
        implements ProductGroupAdapter.OnGroupSelectedListener, ProductTypeAdapter.OnProductSelectedListener {

    private ListView groupListView;
    private ListView productListView;
    private EditText searchEditText;

    private ProductGroupAdapter groupAdapter;
    private ProductTypeAdapter productSectionAdapter;

    /**
     * Null means the caller sent no IS_PRIMARY extra: then no availability filter is applied and
     * the picker is not given IS_PRIMARY either.
     */
    private Boolean primaryOrder;
    private boolean selectOnly = false;

    private List<ProductDTO> products;
    /**
     * Maps a group name to its section names, with "All" first and mapped to null. productMap maps
     * a section name to its products in the order the DAO returned them.
     */
    private Map<String, List<String>> groupMap;
    private Map<String, List<ProductDTO>> productMap;

    /**
     * Opens the product list for picking a product
     *
     * @param view {@link View}
     */
    private void openProductPicker(View view) {
        Intent intent = new Intent(OrderProductActivity.this, ProductListActivity.class);
        intent.putExtra("SELECT_ONLY", true);
        // IS_PRIMARY is forwarded only when known, so the picker applies the same availability
        // filter as this screen.
        if (primaryOrder != null) {
            intent.putExtra("IS_PRIMARY", primaryOrder);
        }
        // The request code 101 must match the check in onActivityResult, or the picked product is
        // ignored.
        startActivityForResult(intent, 101);
    }

    /**
     * Builds groups
     */
    private void buildGroups() {
        // The comparator ignores case, so keys that differ only in case sort together and share
        // one entry.
        groupMap = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.compareToIgnoreCase(rhs);
            }
        });
        productMap = new LinkedHashMap<>();
        // With no products, this returns before "All" is added, so groupMap stays empty and the
        // group list shows no rows.
        if (products == null) return;
        for (ProductDTO item : products) {
            if (item == null) continue;
            String typeName = (item.getProductType() != null
                    && item.getProductType().getProductTypeName() != null)
                    ? item.getProductType().getProductTypeName()
                    : "No Type";
            // Every product goes under the single group "No Group", and the section name carries
            // the type. For example, type "Fan" gives "No Group - Fan", and a product with no type
            // gives "No Group - No Type".
            String sectionName = "No Group" + " - " + typeName;

            List<String> groupSections = groupMap.get("No Group");
            if (groupSections == null) {
                groupSections = new ArrayList<>();
            }
            // One section name is tried for each product, so this check keeps the list unique:
            // three Fan products still add only one "No Group - Fan".
            if (!groupSections.contains(sectionName)) {
                groupSections.add(sectionName);
            }
            groupMap.put("No Group", groupSections);

            List<ProductDTO> sectionProducts = productMap.get(sectionName);
            if (sectionProducts == null) {
                sectionProducts = new ArrayList<>();
            }
            sectionProducts.add(item);
            // productMap is a LinkedHashMap, so sections keep the order in which their first
            // product appeared.
            productMap.put(sectionName, sectionProducts);
        }
        try {
            // The cast works because groupMap is still the TreeMap built above. The sorted copy is
            // then placed after "All" in a LinkedHashMap, so "All" always leads and the other
            // groups follow in case-insensitive order.
            TreeMap<String, List<String>> sortedGroupMap = (TreeMap<String, List<String>>) ((TreeMap<String, List<String>>) groupMap).clone();
            groupMap = new LinkedHashMap<>();
            groupMap.put("All", null);
            groupMap.putAll(sortedGroupMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_order_product);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Tapping the search field opens ProductListActivity as a picker instead of filtering this
        // screen.
        searchEditText.setOnClickListener(this::openProductPicker);
    }

    @Override
    protected void initBase() {
        super.initBase();
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            selectOnly = extras.getBoolean("SELECT_ONLY", false);
            if (extras.containsKey("IS_PRIMARY")) {
                primaryOrder = extras.getBoolean("IS_PRIMARY");
            }
        }

        ProductDao productDao = new ProductDao(this);
        // Products are filtered only in select-only mode with a known IS_PRIMARY. In every other
        // case the full product list is loaded.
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

        // This must run after products is set, because it reads only that field.
        buildGroups();
    }

    @Override
    protected void onInitUi() {
        super.onInitUi();
        groupListView = (ListView) findViewById(R.id.list);
        productListView = (ListView) findViewById(R.id.list2);

        searchEditText = (EditText) findViewById(R.id.et_search);
    }

    @Override
    protected void onDataLoad() {
        super.onDataLoad();
        List<String> groups = new ArrayList<>(groupMap.keySet());
        groupAdapter = new ProductGroupAdapter(this, this, groups);
        groupListView.setAdapter(groupAdapter);

        // The first view shows every section, which matches the "All" group that heads the group
        // list.
        productSectionAdapter = new ProductTypeAdapter(this, this, new ArrayList<>(productMap.keySet()), productMap);
        productListView.setAdapter(productSectionAdapter);
    }

    @Override
    public void onProductSelected(ProductDTO productDTO) {
        // In select-only mode the product goes back to the caller under PRODUCT_DETAILS_KEY with
        // RESULT_OK, and this screen closes.
        if (selectOnly) {
            Intent intent = new Intent();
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
    public void onGroupSelected(String group) {
        // "All" maps to null in groupMap, so it is handled here by passing every section key. Any
        // other group passes its own section list.
        if (CommonUtils.isEqual("All", group)) {
            productSectionAdapter = new ProductTypeAdapter(this, this, new ArrayList<>(productMap.keySet()), productMap);
        } else {
            productSectionAdapter = new ProductTypeAdapter(this, this, groupMap.get(group), productMap);
        }
        productListView.setAdapter(productSectionAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101) {
            // A cancelled pick, or a result with no extras or no product, leaves the screen
            // unchanged.
            if (resultCode == Activity.RESULT_OK && data != null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    ProductDTO product = (ProductDTO) extras.getSerializable("PRODUCT_DETAILS_KEY");
                    if (product != null) {
                        // The picked product takes the same path as a tap on this screen, so in
                        // select-only mode this activity also returns it and finishes.
                        this.onProductSelected(product);
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

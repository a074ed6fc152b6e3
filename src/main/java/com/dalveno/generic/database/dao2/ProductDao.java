/*
 * Mirrors products into the product table and reads them back as ProductDTO objects: all rows, one
 * row by id, or the rows that match order-availability filters. insertProducts writes two
 * availability flags that readProduct never reads back; only searchProducts uses them, as filters.
 * readProduct maps the current row of the inherited cursor field. listProducts, findById and
 * searchProducts each open, iterate and close that cursor together with the database.
 */
package com.dalveno.generic.database.dao2;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dalveno.generic.database.BaseSqliteDao;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.ProductTypeDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps rows of the product table to ProductDTO, and the synced products to rows.
 */
public class ProductDao extends BaseSqliteDao {

    public ProductDao(Context context) {
        super(context);
    }

    public void clear() {
        super.deleteAllFrom("product");
    }

    /**
     * Stores the products with the columns readProduct reads. A commercial product is the one for
     * sale, so it is the one available for primary and secondary orders.
     */
    public void insertProducts(List<ProductDTO> products) {
        List<ContentValues> rows = new ArrayList<>();
        for (ProductDTO product : products) {
            ContentValues cv = new ContentValues();
            cv.put("id", product.getId());
            cv.put("name", product.getName());
            cv.put("code", product.getCode());
            // Product type id and name are written only when a type is present. On reading, a
            // ProductTypeDTO is attached either way.
            if (product.getProductType() != null) {
                cv.put("product_type", product.getProductType().getId());
                cv.put("product_type_name", product.getProductType().getProductTypeName());
            }
            cv.put("pack_size", product.getPackSize());
            cv.put("trade_price", product.getTradePrice());
            cv.put("vat", product.getVat());
            cv.put("min_discount", product.getMinDiscount());
            cv.put("max_discount", product.getMaxDiscount());
            cv.put("default_discount", product.getDefaultDiscount());
            // Both flags take the same value, so a product is available for both kinds of order or
            // for neither.
            cv.put("is_available_for_primary_order", product.getCommercial());
            cv.put("is_available_for_secondary_order", product.getCommercial());
            rows.add(cv);
        }
        insertAll("product", rows);
    }

    /**
     * Rebuilds a product from the current cursor row, without the availability flags. A null
     * cursor gives an empty ProductDTO.
     */
    private ProductDTO readProduct() {
        ProductDTO product = new ProductDTO();
        if (cursor != null) {
            product.setId(getLong("id"));
            product.setName(getString("name"));
            product.setCode(getString("code"));

            ProductTypeDTO productType = new ProductTypeDTO();
            productType.setId(getLong("product_type"));
            productType.setProductTypeName(getString("product_type_name"));
            product.setProductType(productType);

            product.setPackSize(getString("pack_size"));
            product.setTradePrice(getDouble("trade_price"));
            product.setVat(getDouble("vat"));
            product.setMinDiscount(getDouble("min_discount"));
            product.setMaxDiscount(getDouble("max_discount"));
            product.setDefaultDiscount(getDouble("default_discount"));
        }
        return product;
    }

    public List<ProductDTO> listProducts() {
        List<ProductDTO> products = new ArrayList<>();
        SQLiteDatabase db = getWritableDb();
        // With no selection, every product row is read.
        cursor = db.query("product", null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                ProductDTO product = readProduct();
                products.add(product);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
            db.close();
        }
        return products;
    }

    /**
     * Returns null for a null id or when no row matches. If several rows had the same id, the last
     * one read would be returned.
     */
    public ProductDTO findById(Long productId) {
        if (productId == null) return null;
        ProductDTO product = null;
        SQLiteDatabase db = getWritableDb();
        String selection = "id=?";
        String[] selectionArgs = {"" + productId};
        cursor = db.query("product", null, selection, selectionArgs, null, null, null);
        try {
            while (cursor.moveToNext()) {
                product = readProduct();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
            db.close();
        }
        return product;
    }

    /**
     * Filters products by whichever availability flags are set in the criteria. With null criteria
     * or no flags set, every product is returned.
     */
    public List<ProductDTO> searchProducts(SearchCriteriaDTO searchCriteria) {
        List<ProductDTO> products = new ArrayList<>();
        SQLiteDatabase db = getWritableDb();
        try {
            String selection = "";
            List<String> selectionArgs = new ArrayList<>();
            if (searchCriteria != null) {
                // Each appended condition is paired with one argument added right after it, so the
                // two lists stay in step. With both flags set there are two conditions and two
                // arguments, primary first, then secondary.
                if (searchCriteria.getAvailableForPrimaryOrder() != null) {
                    selection = appendCondition(
                            selection,
                            "is_available_for_primary_order"
                    );
                    selectionArgs.add(booleanToString(
                            searchCriteria.getAvailableForPrimaryOrder()
                    ));
                }
                if (searchCriteria.getAvailableForSecondaryOrder() != null) {
                    selection = appendCondition(
                            selection,
                            "is_available_for_secondary_order"
                    );
                    selectionArgs.add(booleanToString(
                            searchCriteria.getAvailableForSecondaryOrder()
                    ));
                }
            }
            cursor = db.query(
                    "product",
                    null,
                    selection,
                    selectionArgs.toArray(new String[0]),
                    null,
                    null,
                    null
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reading has its own try block, so its finally closes the cursor and database whether or
        // not the rows map cleanly.
        try {
            while (cursor.moveToNext()) {
                ProductDTO product = readProduct();
                products.add(product);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
            db.close();
        }
        return products;
    }
}

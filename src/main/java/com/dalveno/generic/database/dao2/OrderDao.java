/*
 * Keeps locally stored orders in the orders table, mapping OrderSummary objects to rows and back.
 * toContentValues, used by insertOrder and updateOrder, packs the order lines into three parallel
 * comma-separated text columns and the campaign ids into one list column. listOrdersByPrimary
 * unpacks these columns again. getOrderSummary counts and sums the orders that share an is_primary
 * flag. The writing and reading code use the same field-to-column pairing, so the two must change
 * together.
 */
package com.dalveno.generic.database.dao2;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dalveno.generic.database.BaseSqliteDao;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.OrderDetailsBaseDTO;
import com.dalveno.generic.dto.ProductCampaignDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.model.OrderSummary;
import com.dalveno.generic.model.QuantityAmount;
import com.dalveno.generic.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderDao extends BaseSqliteDao {

    public OrderDao(Context context) {
        super(context);
    }

    public void clear() {
        super.deleteAllFrom("orders");
    }

    private ContentValues toContentValues(OrderSummary order) {
        if (order == null) return null;
        ContentValues cv = new ContentValues();
        // Distributor and customer are stored only by id. Their columns are left out when absent,
        // so an update keeps the existing ids.
        if (order.getDistributor() != null) {
            cv.put("distributor_id", order.getDistributor().getId());
        }
        if (order.getCustomer() != null) {
            cv.put("customer_id", order.getCustomer().getId());
        }
        cv.put("is_primary", order.getConfirmed());
        List<OrderDetailsBaseDTO> productList = order.getOrderDetails();
        if (productList != null && productList.size() > 0) {
            // Product ids, quantities and discounts are stored as parallel comma-separated lists
            String productIdList = "";
            String productQuantityList = "";
            String productDiscountList = "";
            // Lines with product ids 5 and 7 give product_id_list "5,7", and the quantity and
            // discount lists follow in the same positions. A line whose product is null still gets
            // its commas, leaving an empty slot such as "5,,7" so the positions stay aligned.
            for (int i = 0; i < productList.size(); i++) {
                if (i != 0) {
                    productIdList += ",";
                    productQuantityList += ",";
                    productDiscountList += ",";
                }
                OrderDetailsBaseDTO orderDetails = productList.get(i);
                if (orderDetails.getProduct() != null) {
                    productIdList += orderDetails.getProduct().getId();
                    productQuantityList += orderDetails.getQuantity();
                    productDiscountList += orderDetails.getDiscount();
                }
            }
            cv.put("product_id_list", productIdList);
            cv.put("product_quantity_list", productQuantityList);
            cv.put("product_discount_list", productDiscountList);
        } else if (productList != null) {
            cv.putNull("product_id_list");
            cv.putNull("product_quantity_list");
            cv.putNull("product_discount_list");
        }
        List<Long> campaignIdList = new ArrayList<>();
        // Campaigns that are null or have no id are skipped before the ids are joined into
        // campaign_list.
        if (CommonUtils.isNotEmpty(order.getCampaigns())){
            for (ProductCampaignDTO campaign : order.getCampaigns()) {
                if (campaign != null && campaign.getId() != null) {
                    campaignIdList.add(campaign.getId());
                }
            }
        }
        cv.put(
                "campaign_list",
                joinList(campaignIdList)
        );
        // Column names differ from the fields: discount goes to additional_discount, tax to
        // adjustment and quantity to total_amount; reference goes to created_by and status to
        // created_at. Total goes to latitude, balance to longitude, memo to payment_type and
        // remark to comment. listOrdersByPrimary reads each field back from the same column.
        cv.put("additional_discount", order.getDiscount());
        cv.put("adjustment", order.getTax());
        cv.put("total_amount", order.getQuantity());

        cv.put("created_by", order.getReference());
        cv.put("created_at", order.getStatus());

        cv.put("latitude", order.getTotal());
        cv.put("longitude", order.getBalance());

        cv.put("payment_type", order.getMemo());
        cv.put("comment", order.getRemark());
        return cv;
    }

    /**
     * Returns every order whose is_primary matches the flag, with true matched as "1" and false as
     * "0". Order lines and campaigns are rebuilt from their list columns.
     */
    public List<OrderSummary> listOrdersByPrimary(boolean isPrimary) {
        List<OrderSummary> orders = new ArrayList<>();
        SQLiteDatabase db = getWritableDb();
        String selection = "is_primary=?";
        String[] selectionArgs = {isPrimary ? "1" : "0"};
        cursor = db.query("orders", null, selection, selectionArgs, null, null, null);
        try {
            while (cursor.moveToNext()) {
                OrderSummary order = new OrderSummary();
                order.setId(getLong("id"));

                DistributorDTO distributor = new DistributorDTO();
                distributor.setId(getLong("distributor_id"));
                order.setDistributor(distributor);

                CustomerDTO customer = new CustomerDTO();
                customer.setId(getLong("customer_id"));
                order.setCustomer(customer);

                order.setConfirmed(getBooleanFromCursor(cursor, "is_primary"));

                String productIdListString = getString("product_id_list");
                String productQuantityListString = getString("product_quantity_list");
                String productDiscountListString = getString("product_discount_list");
                List<OrderDetailsBaseDTO> productList = new ArrayList<>();
                // The three lists are walked by position in the id list. A position whose id slot
                // has no text, such as the middle of "5,,7", produces no order line.
                String[] productIdList = CommonUtils.splitToArray(productIdListString);
                String[] productQuantityList = CommonUtils.splitToArray(productQuantityListString);
                String[] productDiscountList = CommonUtils.splitToArray(productDiscountListString);
                for (int i = 0; i < productIdList.length; i++) {
                    if (CommonUtils.hasText(productIdList[i])) {
                        OrderDetailsBaseDTO product = new OrderDetailsBaseDTO();
                        ProductDTO p = new ProductDTO();
                        // An id that is not a number leaves the line without a product, but the
                        // line is still added.
                        try {
                            p.setId(Long.valueOf(productIdList[i]));
                            product.setProduct(p);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                        // Quantity falls back to 1 and discount to 0 when their text is not a
                        // number. When a slot is empty, the value is left unset.
                        if (CommonUtils.hasText(productQuantityList[i])) {
                            try {
                                product.setQuantity(Double.valueOf(productQuantityList[i]));
                            } catch (NumberFormatException e) {
                                product.setQuantity(1d);
                            }
                        }
                        if (CommonUtils.hasText(productDiscountList[i])) {
                            try {
                                product.setDiscount(Double.valueOf(productDiscountList[i]));
                            } catch (NumberFormatException e) {
                                product.setDiscount(0d);
                            }
                        }
                        productList.add(product);
                    }
                }
                order.setOrderDetails(productList);

                List<ProductCampaignDTO> campaignList = new ArrayList<>();
                // Each campaign comes back as a ProductCampaignDTO holding only its id.
                List<Long> campaignIdList = getLongList("campaign_list");
                if (CommonUtils.isNotEmpty(campaignIdList)){
                    for (Long campaignId : campaignIdList) {
                        ProductCampaignDTO campaign = new ProductCampaignDTO();
                        campaign.setId(campaignId);
                        campaignList.add(campaign);
                    }
                }
                order.setCampaigns(campaignList);

                order.setDiscount(getDouble("additional_discount"));
                order.setTax(getDouble("adjustment"));
                order.setQuantity(getDouble("total_amount"));

                order.setReference(getString("created_by"));
                order.setStatus(getString("created_at"));

                order.setTotal(getDouble("latitude"));
                order.setBalance(getDouble("longitude"));

                order.setMemo(getString("payment_type"));
                order.setRemark(getString("comment"));

                orders.add(order);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
            db.close();
        }
        return orders;
    }

    /**
     * Counts the orders with the given is_primary flag and sums their total_amount column, which
     * holds the value toContentValues takes from getQuantity.
     */
    public QuantityAmount getOrderSummary(boolean isPrimary) {
        QuantityAmount orderSummary = new QuantityAmount();
        SQLiteDatabase db = getWritableDb();
        String query = "";
        try {
            query = "SELECT COUNT(*) AS order_count, "
                    + "SUM(total_amount) AS amount" +
                    " FROM orders WHERE " +
                    "is_primary=" + (isPrimary ? "1" : "0");
            cursor = db.rawQuery(query, null);
            // An aggregate query without GROUP BY returns exactly one row, so moveToFirst lands on
            // it even when no order matches. Column 0 is the count and column 1 is the sum.
            cursor.moveToFirst();
            orderSummary.setQuantity(cursor.getInt(0));
            orderSummary.setAmount(cursor.getDouble(1));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cursor and database are released whether or not the query fails
            if (cursor != null) cursor.close();
            db.close();
        }
        return orderSummary;
    }

    /**
     * Inserts the order as a new row and returns the id SQLite assigns. Returns 0 for a null order
     * or when an exception is thrown, and -1 if insert reports a failure.
     */
    public long insertOrder(OrderSummary order) {
        if (order == null) return 0;
        long id = 0;
        SQLiteDatabase db = getWritableDb();
        try {
            db.beginTransaction();
            ContentValues cv = toContentValues(order);
            if (cv != null) {
                id = db.insert("orders", null, cv);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // endTransaction runs only if beginTransaction succeeded. If setTransactionSuccessful
            // was not reached, the insert is rolled back.
            if (db.inTransaction()) db.endTransaction();
            db.close();
        }
        return id;
    }

    /**
     * Overwrites the row whose id equals order.getId() with the mapped values and returns the
     * number of rows changed, 0 for a null order.
     */
    public int updateOrder(OrderSummary order) {
        if (order == null) return 0;
        int rowCount = 0;
        SQLiteDatabase db = getWritableDb();
        try {
            db.beginTransaction();
            ContentValues cv = toContentValues(order);
            if (cv != null) {
                String where = "id=?";
                String[] whereArgs = new String[]{"" + order.getId()};
                rowCount = db.update("orders", cv, where, whereArgs);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db.inTransaction()) db.endTransaction();
            db.close();
        }
        return rowCount;
    }

    /**
     * Removes the order row with this id through the shared deleteById helper.
     */
    public void deleteOrder(Long orderId) {
        super.deleteById("orders", orderId);
    }
}

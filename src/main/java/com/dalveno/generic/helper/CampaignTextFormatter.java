/*
 * Turns campaign conditions, campaign offers and offers applied to an order into display sentences
 * by choosing a string resource from the condition or offer type and filling it with
 * String.format. Each method first replaces null numeric fields with 0.0 and reads the product
 * name from the nested product. It then compares the type string against the getName() of each
 * ConditionType or OfferType constant in turn through CommonUtils.isEqual. Formatting uses
 * Locale.US, so numbers follow US conventions whatever the device locale. A null input, a missing
 * offer, or a type string that matches no branch leaves the result null.
 */
package com.dalveno.generic.helper;

import android.content.Context;

import com.dalveno.generic.enums.ConditionType;
import com.dalveno.generic.enums.OfferType;
import com.dalveno.generic.dto.CampaignDTO;
import com.dalveno.generic.dto.CampaignOfferDTO;
import com.dalveno.generic.dto.OrderOfferDTO;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Locale;

public class CampaignTextFormatter {
    /**
     * Describes an offer already applied to an order by combining the order-level offer count,
     * quantity and discount with the campaign offer's own product, quantity and amount. Which of
     * these values reach the text depends on the offer type; for example, the percentage branches
     * pass no offer count.
     */
    public static String appliedOfferText(Context context, OrderOfferDTO orderOffer) {
        String appliedOfferText = null;
        if (orderOffer == null) return appliedOfferText;
        // Null counts, quantities and discounts become 0.0 so they can be passed as numeric format
        // arguments; for example, an offer count of null with quantity 3 yields totaOfferCount 0.0
        // and quantity 3.0.
        double totaOfferCount = 0.0;
        if (orderOffer.getOfferCount() != null) {
            totaOfferCount = orderOffer.getOfferCount();
        }
        double quantity = 0.0;
        if (orderOffer.getQuantity() != null) {
            quantity = orderOffer.getQuantity();
        }
        double discount = 0.0;
        if (orderOffer.getDiscount() != null) {
            discount = orderOffer.getDiscount();
        }

        CampaignOfferDTO offer = orderOffer.getOffer();
        // Without the nested campaign offer there is no type to branch on, so the method returns
        // null even when the order-level numbers are present.
        if (offer == null) return appliedOfferText;

        String offerType = offer.getOfferType();
        String productName = null;
        if (offer.getProduct() != null) {
            productName = offer.getProduct().getName();
        }
        // The name is converted once here and shared by every product branch; when the offer has
        // no product, null is what gets passed to DialogUtils.getDisplayText.
        productName = DialogUtils.getDisplayText(context, productName);
        double offerQuantity = 0.0;
        if (offer.getQuantity() != null) {
            offerQuantity = offer.getQuantity();
        }
        double offerAmount = 0.0;
        if (offer.getAmount() != null) {
            offerAmount = offer.getAmount();
        }

        // PRODUCT_QUANTITY_OFFER
        if (CommonUtils.isEqual(OfferType.PRODUCT_QUANTITY_OFFER.getName(), offerType)) {
            // Product quantity offer: product name, offer quantity, then the applied offer count
            // and the ordered quantity.
            appliedOfferText =
                    String.format(
                            Locale.US,
                            context.getString(R.string.campaign_applied_offer_product_quantity),
                            productName,
                            offerQuantity,
                            totaOfferCount,
                            quantity);
        }
        // AMOUNT_DISCOUNT_ON_PRODUCT_ORDER_AMOUNT
        else if (CommonUtils.isEqual(OfferType.AMOUNT_DISCOUNT_ON_PRODUCT_ORDER_AMOUNT.getName(), offerType)) {
            // Both product amount branches pass the same arguments in the same order (product
            // name, offer amount, offer count, discount); only the resource differs.
            appliedOfferText =
                    String.format(
                            Locale.US,
                            context.getString(R.string.campaign_applied_offer_product_amount),
                            productName,
                            offerAmount,
                            totaOfferCount,
                            discount);
        }
        // AMOUNT_DISCOUNT_ON_PRODUCT_UNIT_PRICE
        else if (CommonUtils.isEqual(OfferType.AMOUNT_DISCOUNT_ON_PRODUCT_UNIT_PRICE.getName(), offerType)) {
            appliedOfferText =
                    String.format(
                            Locale.US,
                            context.getString(R.string.campaign_applied_offer_product_unit_price),
                            productName,
                            offerAmount,
                            totaOfferCount,
                            discount);
        }
        // PRODUCT_PERCENTAGE_DISCOUNT_OFFER
        else if (CommonUtils.isEqual(OfferType.PRODUCT_PERCENTAGE_DISCOUNT_OFFER.getName(), offerType)) {
            // The product percentage branch leaves out the offer count and passes the product
            // name, the offer amount, then the discount.
            appliedOfferText =
                    String.format(
                            Locale.US,
                            context.getString(R.string.campaign_applied_offer_product_percentage),
                            productName,
                            offerAmount,
                            discount);
        }
        // DISCOUNT_AMOUNT_ON_TOTAL_ORDER_AMOUNT
        else if (CommonUtils.isEqual(OfferType.DISCOUNT_AMOUNT_ON_TOTAL_ORDER_AMOUNT.getName(), offerType)) {
            // The total-order branches pass no product name.
            appliedOfferText =
                    String.format(
                            Locale.US,
                            context.getString(R.string.campaign_applied_offer_total_order_amount),
                            offerAmount,
                            totaOfferCount,
                            discount);
        }
        // PERCENTAGE_DISCOUNT_ON_TOTAL_ORDER_AMOUNT
        else if (CommonUtils.isEqual(OfferType.PERCENTAGE_DISCOUNT_ON_TOTAL_ORDER_AMOUNT.getName(), offerType)) {
            appliedOfferText =
                    String.format(
                            Locale.US,
                            context.getString(R.string.campaign_applied_offer_total_order_amount_percentage),
                            offerAmount,
                            discount);
        }

        return appliedOfferText;
    }

    /**
     * Describes the condition a campaign sets, branching on the condition type. Product quantity
     * uses quantity, while product amount and total order amount use amount, with nulls read as
     * 0.0.
     */
    public static String campaignConditionText(Context context, CampaignDTO campaign) {
        String conditionText = null;
        if (campaign == null) return conditionText;
        String conditionType = campaign.getConditionType();
        String productName = null;
        if (campaign.getProduct() != null) {
            productName = campaign.getProduct().getName();
        }
        double quantity = 0.0;
        if (campaign.getQuantity() != null) {
            quantity = campaign.getQuantity();
        }
        double amount = 0.0;
        if (campaign.getAmount() != null) {
            amount = campaign.getAmount();
        }
        // PRODUCT_QUANTITY_SALES_CAMPAIGN
        if (CommonUtils.isEqual(ConditionType.PRODUCT_QUANTITY_SALES_CAMPAIGN.getName(), conditionType)) {
            // The product name goes through DialogUtils.getDisplayText here rather than
            // beforehand, because only the two product branches use it.
            conditionText =
                    String.format(
                            Locale.US,
                            context.getString(R.string.campaign_condition_product_quantity),
                            DialogUtils.getDisplayText(context, productName),
                            quantity);
        }
        // PRODUCT_AMOUNT_SALES_CAMPAIGN
        else if (CommonUtils.isEqual(ConditionType.PRODUCT_AMOUNT_SALES_CAMPAIGN.getName(), conditionType)) {
            conditionText =
                    String.format(
                            Locale.US,
                            context.getString(R.string.campaign_condition_product_amount),
                            DialogUtils.getDisplayText(context, productName),
                            amount);
        }
        // TOTAL_ORDER_AMOUNT_CAMPAIGN
        else if (CommonUtils.isEqual(ConditionType.TOTAL_ORDER_AMOUNT_CAMPAIGN.getName(), conditionType)) {
            // Total order amount takes only the amount; the product name and quantity are read but
            // unused in this branch.
            conditionText = String.format(Locale.US, context.getString(R.string.campaign_condition_total_order_amount), amount);
        }
        return conditionText;
    }

    /**
     * Describes a campaign offer on its own, with no order data. It covers the same six offer
     * types as appliedOfferText, each given only the product name and the offer quantity or
     * amount.
     */
    public static String campaignOfferText(Context context, CampaignOfferDTO offer) {
        String offerText = null;
        if (offer == null) return offerText;
        String offerType = offer.getOfferType();
        String productName = null;
        if (offer.getProduct() != null) {
            productName = offer.getProduct().getName();
        }
        productName = DialogUtils.getDisplayText(context, productName);
        double offerQuantity = 0.0;
        if (offer.getQuantity() != null) {
            offerQuantity = offer.getQuantity();
        }
        double offerAmount = 0.0;
        if (offer.getAmount() != null) {
            offerAmount = offer.getAmount();
        }
        // PRODUCT_QUANTITY_OFFER
        if (CommonUtils.isEqual(OfferType.PRODUCT_QUANTITY_OFFER.getName(), offerType)) {
            // Only the product quantity offer uses offerQuantity; the other five branches use
            // offerAmount.
            offerText =
                    String.format(
                            Locale.US,
                            context.getString(R.string.campaign_offer_product_quantity),
                            productName,
                            offerQuantity);
        }
        // AMOUNT_DISCOUNT_ON_PRODUCT_ORDER_AMOUNT
        else if (CommonUtils.isEqual(OfferType.AMOUNT_DISCOUNT_ON_PRODUCT_ORDER_AMOUNT.getName(), offerType)) {
            offerText =
                    String.format(
                            Locale.US,
                            context.getString(R.string.campaign_offer_product_amount),
                            productName,
                            offerAmount);
        }
        // AMOUNT_DISCOUNT_ON_PRODUCT_UNIT_PRICE
        else if (CommonUtils.isEqual(OfferType.AMOUNT_DISCOUNT_ON_PRODUCT_UNIT_PRICE.getName(), offerType)) {
            offerText =
                    String.format(
                            Locale.US,
                            context.getString(R.string.campaign_offer_product_unit_price),
                            productName,
                            offerAmount);
        }
        // PRODUCT_PERCENTAGE_DISCOUNT_OFFER
        else if (CommonUtils.isEqual(OfferType.PRODUCT_PERCENTAGE_DISCOUNT_OFFER.getName(), offerType)) {
            offerText =
                    String.format(
                            Locale.US,
                            context.getString(R.string.campaign_offer_product_percentage),
                            productName,
                            offerAmount);
        }
        // DISCOUNT_AMOUNT_ON_TOTAL_ORDER_AMOUNT
        else if (CommonUtils.isEqual(OfferType.DISCOUNT_AMOUNT_ON_TOTAL_ORDER_AMOUNT.getName(), offerType)) {
            offerText =
                    String.format(
                            Locale.US,
                            context.getString(R.string.campaign_offer_total_order_amount),
                            offerAmount);
        }
        // PERCENTAGE_DISCOUNT_ON_TOTAL_ORDER_AMOUNT
        else if (CommonUtils.isEqual(OfferType.PERCENTAGE_DISCOUNT_ON_TOTAL_ORDER_AMOUNT.getName(), offerType)) {
            offerText =
                    String.format(
                            Locale.US,
                            context.getString(R.string.campaign_offer_total_order_amount_percentage),
                            offerAmount);
        }
        return offerText;
    }
}

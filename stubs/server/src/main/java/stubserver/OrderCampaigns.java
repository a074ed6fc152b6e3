// Stand-in for the app's REST server (stubs/): the sales campaigns (campaign records)
// that a chemist's order meets and the offers it takes from them. Not part of the app.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

final class OrderCampaigns {
    private OrderCampaigns() {
    }

    /**
     * The campaigns a priced order meets (its ApplicableCampaignList): the active ones in their
     * ValidFrom–ValidTo whose condition a line of their Product (PRODUCT_QUANTITY_SALES_CAMPAIGN,
     * PRODUCT_AMOUNT_SALES_CAMPAIGN) or the order's SubTotal (TOTAL_ORDER_AMOUNT_CAMPAIGN) reaches,
     * OfferCount times over; one group per line that meets any, the order-total ones in one group.
     * Each carries its OrderOfferList, the offers of its OfferList as they apply.
     */
    static JsonArray applicable(Store store, JsonObject order) {
        JsonArray groups = new JsonArray();
        LocalDate today = LocalDate.now();
        List<JsonObject> parts = new ArrayList<>(Reports.lineItems(order, "Product"));
        parts.add(order);
        for (JsonObject line : parts) {
            JsonArray group = new JsonArray();
            for (JsonObject c : store.all("campaign")) {
                LocalDate from = Store.day(c.get("ValidFrom"));
                LocalDate to = Store.day(c.get("ValidTo"));
                if (Store.isFalse(c, "Active") || from != null && today.isBefore(from) || to != null && today.isAfter(to)) continue;
                String condition = String.valueOf(Store.str(c, "ConditionType"));
                boolean total = condition.equals("TOTAL_ORDER_AMOUNT_CAMPAIGN");
                if (total != (line == order) || !total && !Objects.equals(Store.refId(c, "Product"), Store.refId(line, "Product"))) continue;
                double needed = Store.dbl(c, condition.equals("PRODUCT_QUANTITY_SALES_CAMPAIGN") ? "Quantity" : "Amount");
                double reached = Store.dbl(line, condition.equals("PRODUCT_QUANTITY_SALES_CAMPAIGN") ? "Quantity" : "SubTotal");
                int count = needed > 0 ? (int) Math.floor(reached / needed) : 0;
                if (count < 1) continue;
                JsonObject met = c.deepCopy();
                JsonArray offers = new JsonArray();
                for (JsonElement o : c.has("OfferList") ? c.getAsJsonArray("OfferList") : new JsonArray()) {
                    offers.add(offer(order, line, c, o.getAsJsonObject(), count));
                }
                met.add("OrderOfferList", offers);
                group.add(met);
            }
            if (group.size() > 0) groups.add(group);
        }
        return groups;
    }

    /**
     * An offer as a campaign met count times gives it: free goods (its Quantity times count) or a
     * discount: its Amount times count, its Amount off each unit of the line ordered, or its Amount
     * percent of the line or of the order.
     */
    private static JsonObject offer(JsonObject order, JsonObject line, JsonObject campaign, JsonObject offer, int count) {
        String type = String.valueOf(Store.str(offer, "OfferType"));
        double amount = Store.dbl(offer, "Amount");
        double discount = type.equals("AMOUNT_DISCOUNT_ON_PRODUCT_ORDER_AMOUNT") || type.equals("DISCOUNT_AMOUNT_ON_TOTAL_ORDER_AMOUNT") ? amount * count
                : type.equals("AMOUNT_DISCOUNT_ON_PRODUCT_UNIT_PRICE") ? amount * Store.dbl(line, "Quantity")
                : type.equals("PRODUCT_PERCENTAGE_DISCOUNT_OFFER") ? Store.dbl(line, "SubTotal") * amount / 100
                : type.equals("PERCENTAGE_DISCOUNT_ON_TOTAL_ORDER_AMOUNT") ? Store.dbl(order, "SubTotal") * amount / 100 : 0;
        JsonObject o = new JsonObject();
        o.add("Offer", offer.deepCopy());
        o.add("Campaign", Store.ref(campaign.get("Id").getAsLong()));
        o.addProperty("OfferCount", count);
        o.addProperty("Quantity", type.equals("PRODUCT_QUANTITY_OFFER") ? Store.dbl(offer, "Quantity") * count : 0);
        o.addProperty("Discount", discount);
        return o;
    }

    /**
     * Applies the campaigns an order selected (SelectedCampaignList, one per group of its
     * applicable campaigns, as the app sends them) to the priced order: their offers as its
     * OrderOfferList (HasCampaign when there are any), their discounts summed in TotalDiscountFromCampaign
     * and taken off its TotalAmount.
     * Each pick is found by its Id in whichever group holds it, so an edit that keeps the stored
     * picks while a group is no longer met keeps the others on their own campaigns.
     */
    static void apply(Store store, JsonObject order) {
        JsonElement selected = order.get("SelectedCampaignList");
        Set<Long> chosen = new HashSet<>();
        for (JsonElement pick : selected != null && selected.isJsonArray() ? selected.getAsJsonArray() : new JsonArray()) {
            if (pick.isJsonObject()) chosen.add(Store.num(pick.getAsJsonObject(), "Id"));
        }
        JsonArray offers = new JsonArray();
        double discount = 0;
        for (JsonElement group : applicable(store, order)) {
            for (JsonElement c : group.getAsJsonArray()) {
                if (!chosen.contains(Store.num(c.getAsJsonObject(), "Id"))) continue;
                for (JsonElement o : c.getAsJsonObject().getAsJsonArray("OrderOfferList")) {
                    offers.add(o);
                    discount += Store.dbl(o.getAsJsonObject(), "Discount");
                }
            }
        }
        order.add("OrderOfferList", offers);
        order.addProperty("TotalDiscountFromCampaign", discount);
        order.addProperty("HasCampaign", offers.size() > 0);
        order.addProperty("TotalAmount", Store.dbl(order, "TotalAmount") - discount);
    }
}

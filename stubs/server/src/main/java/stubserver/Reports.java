// Stand-in for the app's REST server (stubs/): the endpoints whose answers are computed
// from the records held (summaries, stock, targets, locations, ...). Not part of the app.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class Reports {

    private final Store store;
    /** Per user, the newest notice id a notice list has shown them. */
    private final Map<Long, Long> noticesSeen = new ConcurrentHashMap<>();

    Reports(Store store) {
        this.store = store;
    }

    /** The answer of a computed endpoint, or null when the path is not one of them. */
    JsonElement answer(String res, String action, JsonObject in, long me) {
        switch (res + "/" + action) {
            case "user/list":
            case "attendance/userList":
                return users(in, me, false);
            case "user/allUserList":
                return users(in, me, true);
            case "userRole/visitWithList":
                return visitWithRoles(in, me);
            case "noticeBoard/list": {
                JsonObject page = StubServer.list(res, in, me);
                long newest = 0;
                for (JsonObject n : store.all("noticeBoard")) newest = Math.max(newest, n.get("Id").getAsLong());
                noticesSeen.put(me, newest);
                return page;
            }
            case "noticeBoard/hasUpdate": {
                long seen = noticesSeen.getOrDefault(me, 0L);
                boolean newer = false;
                for (JsonObject n : store.query("noticeBoard", active(), me)) newer |= n.get("Id").getAsLong() > seen;
                return StubServer.one("HasUpdate", new com.google.gson.JsonPrimitive(newer));
            }
            case "order/aggregatedOrderByChemist":
                return store.page(group(store.query("order", in, me), "Chemist", false), in);
            case "order/aggregatedOrderByProduct":
                return store.page(group(store.query("order", in, me), "Product", true), in);
            case "doctorVisit/summaryByDoctor":
                return store.page(group(store.query("doctorVisit", in, me), "Doctor", false), in);
            case "doctorVisit/summaryByProduct":
                return store.page(group(store.query("doctorVisit", in, me), "Product", true), in);
            case "prescription/marketRxCalendar":
                return store.page(rxCalendar(store.query("prescription", in, me)), in);
            case "stock/stockOfASalesCenter":
                return store.page(views(store.query("stock", in, me), me), in);
            case "stock/totalStockOfAllSalesCenters":
                return store.page(group(store.query("stock", in, me), "Product", true), in);
            case "distributorStock/currentStockOfProducts":
            case "distributorStock/stockList":
                return store.page(currentStock(store.query("distributorStock", in, me)), in);
            case "distributorStock/returnStockList":
                return store.page(group(store.query("distributorReturn", in, me), "Product", true), in);
            case "sampleStock/list": {
                JsonObject c = in.deepCopy();
                if (!Store.bool(c, "SubOrdinatesOnly") && Store.isUnset(c.get("UserId"))) c.addProperty("UserId", me);
                return store.page(sampleStock(c, me), c);
            }
            case "tourPlan/list":
                return tourPlans(in, me);
            case "attendance/list": {
                // oldest first, whatever the SortOrder: the app takes the last attendance of the list as the latest
                JsonObject c = in.deepCopy();
                c.remove("SortOrder");
                return StubServer.list(res, c, me);
            }
            case "survey/list": {
                // a survey is for the kind of party the request names: SurveyFor 1 chemist, 2 site, 3 doctor, 4 employee
                JsonObject c = in.deepCopy();
                String[] parties = {"ChemistId", "SiteId", "DoctorId", "EmployeeId"};
                for (int i = 0; i < parties.length; i++) {
                    if (!Store.isUnset(c.remove(parties[i]))) c.addProperty("SurveyFor", i + 1);
                }
                return StubServer.list(res, c, me);
            }
            case "surveyRespondent/list": {
                // an answer names the kind of party the request requires: a chemist, site, doctor or employee
                JsonObject c = in.deepCopy();
                String[][] kinds = {{"CustomerRequired", "Chemist"}, {"SiteRequired", "Site"}, {"DoctorRequired", "Doctor"},
                        {"EmployeeRequired", "Employee"}};
                List<String> parties = new ArrayList<>();
                for (String[] kind : kinds) {
                    if (!Store.isUnset(c.remove(kind[0]))) parties.add(kind[1]);
                }
                List<JsonObject> answers = store.query(res, c, me);
                for (String party : parties) answers.removeIf(r -> Store.refId(r, party) == null);
                return store.page(views(answers, me), c);
            }
            case "doctorVisitPlan/list": {
                // a visit carries no plan id: a plan is visited by the caller's visit to its doctor on its day
                JsonObject page = StubServer.list(res, in, me);
                for (JsonElement e : page.getAsJsonArray("Content")) {
                    JsonObject plan = e.getAsJsonObject();
                    LocalDate day = Store.day(plan.get("ScheduleDate"));
                    Long doctor = Store.refId(plan, "Doctor");
                    for (JsonObject v : store.all("doctorVisit")) {
                        if (Long.valueOf(me).equals(Store.owner(v)) && doctor != null && doctor.equals(Store.refId(v, "Doctor"))
                                && day != null && day.equals(Store.day(Store.first(v, "ScheduledOn", "CreatedAt")))) {
                            plan.addProperty("VisitId", v.get("Id").getAsLong());
                            plan.addProperty("IsVisited", true);
                        }
                    }
                }
                return page;
            }
            case "marketSalesTarget/list":
            case "targetAchievement/salesTargetAchievement":
            case "targetAchievement/miscSalesTargetAchievement":
                return store.page(achievements(store.query("marketSalesTarget", in, me), in, me), in);
            case "marketProductSalesTarget/list":
            case "targetAchievement/productSalesTargetAchievement":
                return store.page(achievements(store.query("marketProductSalesTarget", in, me), in, me), in);
            case "summary/visitPrescriptionAndOrderCountOfUser":
                return StubServer.one("Summary", countsOfUser(in, me));
            case "expenseClaim/getMonthlyTaDaAndMileageOfUser":
                return StubServer.one("MonthlyTaDaAndMileageOfUser", monthlyExpense(in, me));
            case "location/add":
                return addLocations(in, me);
            case "location/getLastLocationList":
                return store.page(lastLocations(in, me), in);
            case "location/userLocationList":
                return StubServer.list("location", in, me);
            case "taDaClaim/claimByTourPlan":
                return claimByTourPlan(in, me);
            case "mileageClaim/add": {
                // The expense of a mileage claim: its kilometres at the rate of its transport.
                JsonObject claim = StubServer.created(res, in, me);
                JsonObject transport = store.get("transport", Store.refId(in, "Transport"));
                claim.addProperty("Expense", Store.dbl(in, "Mileage") * Store.dbl(transport, "RatePerKm"));
                return StubServer.write(res, store.insert(res, claim));
            }
            case "taDaClaim/list": {
                // The claim form's check (list type 1: ids only, no period) asks whether a claim of
                // the caller still waits for approval; the form offers tour plans when none does.
                if (!"Id".equals(Store.str(in, "ResponseFields"))) return null;
                JsonObject c = in.deepCopy();
                c.addProperty("ApproveFilter", "WAITING_FOR_APPROVAL");
                return StubServer.list(res, c, me);
            }
            case "training/comment":
                return addToParent("training", "ActivityList", "trainingActivity", in, me);
            case "training/listOfSubordinates": {
                JsonObject c = in.deepCopy();
                c.addProperty("SubOrdinatesOnly", true);
                return StubServer.list("training", c, me);
            }
            case "doctor/updateChamber":
                return addToParent("doctor", "ChamberList", null, in, me);
            default:
                return null;
        }
    }

    /**
     * A month of tour plans, with Others: whether it is approved, and what the caller may do with
     * it (a month with no plan is open to its user when their role may plan).
     */
    private JsonObject tourPlans(JsonObject in, long me) {
        JsonObject page = StubServer.list("tourPlan", in, me);
        Boolean approved = null;
        boolean canEdit = false;
        boolean canApprove = false;
        JsonArray approvals = new JsonArray();
        int total = 0;
        int done = 0;
        for (JsonElement e : page.getAsJsonArray("Content")) {
            JsonObject p = e.getAsJsonObject();
            String status = Store.status(p);
            total++;
            if (status.equals("APPROVED")) done++;
            if (status.equals("REJECTED")) approved = false;
            canEdit |= Store.bool(p, "CanEdit");
            canApprove |= Store.bool(p, "CanApprove");
            if (p.has("ApprovalList") && p.get("ApprovalList").isJsonArray()) approvals = p.getAsJsonArray("ApprovalList");
        }
        if (total == 0) canEdit = (Store.isUnset(in.get("UserId")) || Store.num(in, "UserId") == me) && may(me, "MANAGE_TOUR_PLAN");
        JsonObject others = new JsonObject();
        others.addProperty("IsApproved", approved == null && total > 0 && done == total ? Boolean.TRUE : approved);
        others.addProperty("CanEdit", canEdit);
        others.addProperty("CanApprove", canApprove);
        others.add("ApprovalList", approvals);
        JsonObject summary = new JsonObject();
        summary.addProperty("TotalPlans", total);
        summary.addProperty("ApprovedPlans", done);
        others.add("Summary", summary);
        page.add("Others", others);
        return page;
    }

    // ---- users -----------------------------------------------------------------------------

    /** The caller and their team (or everyone), filtered by the criteria. */
    private JsonObject users(JsonObject in, long me, boolean everyone) {
        Set<Long> team = store.subordinates(me);
        team.add(me);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : store.query("user", in, me)) {
            if (everyone || team.contains(u.get("Id").getAsLong())) out.add(shortUser(u, me));
        }
        return store.page(out, in);
    }

    private JsonObject shortUser(JsonObject u, long me) {
        JsonObject v = store.view(u, me);
        v.remove("LoginId");
        v.remove("CanEdit");
        v.remove("CanApprove");
        return v;
    }

    /** The roles of the users above the caller: who they can visit with. */
    private JsonObject visitWithRoles(JsonObject in, long me) {
        Set<Long> roles = new LinkedHashSet<>();
        JsonObject u = store.get("user", me);
        Set<Long> seen = new LinkedHashSet<>();
        while (u != null && seen.add(u.get("Id").getAsLong())) {
            u = store.get("user", Store.refId(u, "Supervisor"));
            if (u != null && Store.refId(u, "UserRole") != null) roles.add(Store.refId(u, "UserRole"));
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : store.query("userRole", in, me)) {
            if (roles.contains(r.get("Id").getAsLong())) out.add(store.view(r, me));
        }
        return store.page(out, in);
    }

    // ---- sums and groups -------------------------------------------------------------------

    /**
     * Groups records by the entity under key: for "Product", over the items of their lists
     * (quantity and amount summed); otherwise per record (count and amount summed).
     */
    private List<JsonObject> group(List<JsonObject> recs, String key, boolean items) {
        Map<Long, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject r : recs) {
            List<JsonObject> parts = items ? lineItems(r, key) : List.of(r);
            for (JsonObject p : parts) {
                Long id = Store.refId(p, key);
                if (id == null) continue;
                JsonObject g = groups.computeIfAbsent(id, k -> {
                    JsonObject o = new JsonObject();
                    o.add(key, Store.ref(k));
                    return o;
                });
                double qty = quantity(p);
                double amount = items ? Store.dbl(p, "TotalAmount") : Store.dbl(r, "TotalAmount");
                add(g, "OrderAmount", amount);
                add(g, "TotalAmount", amount);
                if (items) {
                    add(g, "Quantity", qty);
                    add(g, "OrderQuantity", qty);
                } else {
                    add(g, "OrderCount", 1);
                    add(g, "VisitCount", 1);
                }
            }
        }
        return views(new ArrayList<>(groups.values()), 0);
    }

    private static void add(JsonObject o, String key, double v) {
        o.addProperty(key, Store.dbl(o, key) + v);
    }

    /** The objects in a record's lists (one level down) that name the given entity. */
    static List<JsonObject> lineItems(JsonObject r, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (r.has(key)) out.add(r);
        for (Map.Entry<String, JsonElement> e : r.entrySet()) {
            // the campaigns an order or invoice selected (SelectedCampaignList) are offers, not its items
            if (!e.getValue().isJsonArray() || e.getKey().endsWith("CampaignList")) continue;
            for (JsonElement x : e.getValue().getAsJsonArray()) {
                if (x.isJsonObject() && x.getAsJsonObject().has(key) && !Store.bool(x.getAsJsonObject(), "Deleted")) {
                    out.add(x.getAsJsonObject());
                }
            }
        }
        return out;
    }

    /** Copies of a record's lines, Product and Quantity, for {@link #cover}. */
    static List<JsonObject> lines(JsonObject rec) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : lineItems(rec, "Product")) {
            if (l == rec) continue;
            JsonObject c = new JsonObject();
            c.add("Product", l.get("Product").deepCopy());
            c.addProperty("Quantity", quantity(l));
            out.add(c);
        }
        return out;
    }

    /**
     * Takes the pool's quantities off the lines of the same product, in the lines' order, as far
     * as each goes (what one line takes the next can't); true when every line is covered in full.
     */
    static boolean cover(List<JsonObject> lines, List<JsonObject> pool) {
        boolean full = true;
        for (JsonObject l : lines) {
            for (JsonObject p : pool) {
                if (!Objects.equals(Store.refId(l, "Product"), Store.refId(p, "Product"))) continue;
                double take = Math.min(quantity(l), quantity(p));
                l.addProperty("Quantity", quantity(l) - take);
                p.addProperty("Quantity", quantity(p) - take);
            }
            full &= quantity(l) <= 0;
        }
        return full;
    }

    private static double quantity(JsonObject o) {
        JsonElement q = Store.first(o, "Quantity", "OrderQuantity");
        return q == null || !q.isJsonPrimitive() ? 0 : q.getAsDouble();
    }

    /**
     * Prices the line items of an order-like record from the products held, as the order and edit
     * screens do: each item's Price (its own, else the product's TradePrice), SubTotal, its
     * Discount percent of that (DiscountTotal), VAT at the product's rate (Vat) on the discounted
     * price (VatAmount) and TotalAmount (a chemist's order, as its form: the product's
     * DefaultDiscount where the line has no Discount, VAT on the undiscounted price); then the
     * record's SubTotal, VatTotal, OrderTotal and TotalAmount, less its AdditionalDiscount
     * percent of the SubTotal and its Adjustment, each where the resource's
     * APPLY_ADDITIONAL_DISCOUNT_ON_* or APPLY_ADJUSTMENT_ON_* setting is on
     * (a chemist's order always takes its adjustment off, as its form does).
     */
    static JsonObject price(Store store, String res, JsonObject rec) {
        double sub = 0;
        double vat = 0;
        double total = 0;
        boolean any = false;
        for (JsonObject item : lineItems(rec, "Product")) {
            // a campaign's free goods (lines that carry the Campaign) stay free and out of the totals
            if (item == rec || Store.first(item, "Quantity", "OrderQuantity") == null || Store.refId(item, "Campaign") != null) continue;
            JsonObject product = store.get("product", Store.refId(item, "Product"));
            double unit = Store.dbl(item, "Price") > 0 ? Store.dbl(item, "Price") : Store.dbl(product, "TradePrice");
            double s = unit * quantity(item);
            boolean chemist = res.equals("order");
            double d = s * (chemist && !item.has("Discount") ? Store.dbl(product, "DefaultDiscount") : Store.dbl(item, "Discount")) / 100;
            double v = (chemist ? s : s - d) * Store.dbl(product, "Vat") / 100;
            item.addProperty("Price", unit);
            item.addProperty("Vat", Store.dbl(product, "Vat"));
            item.addProperty("SubTotal", s);
            item.addProperty("DiscountTotal", d);
            item.addProperty("VatAmount", v);
            item.addProperty("TotalAmount", s - d + v);
            sub += s;
            vat += v;
            total += s - d + v;
            any = true;
        }
        if (any) {
            rec.addProperty("SubTotal", sub);
            rec.addProperty("VatTotal", vat);
            rec.addProperty("OrderTotal", total);
            String resource = res.replaceAll("([a-z])([A-Z])", "$1_$2").toUpperCase(Locale.ROOT);
            Reports settings = new Reports(store);
            double discount = settings.setting("APPLY_ADDITIONAL_DISCOUNT_ON_" + resource) ? sub * Store.dbl(rec, "AdditionalDiscount") / 100 : 0;
            boolean adjusted = res.equals("order") || settings.setting("APPLY_ADJUSTMENT_ON_" + resource);
            rec.addProperty("TotalAmount", total - discount - (adjusted ? Store.dbl(rec, "Adjustment") : 0));
            // a chemist's order takes the offers of the campaigns it selected
            if (res.equals("order")) OrderCampaigns.apply(store, rec);
        }
        return rec;
    }

    /**
     * Prices a delivery as the invoices it delivers (InvoiceList) were stored: each line takes the
     * Price, Discount and Vat of the first invoice line of its product not yet taken, and that
     * line's SubTotal, VatAmount and TotalAmount in the share of its quantity delivered; the
     * delivery's TotalAmount is its lines' total less the invoices' additional discount and
     * adjustment in the same share.
     */
    static JsonObject delivered(Store store, JsonObject rec, String invoiceRes) {
        List<JsonObject[]> open = new ArrayList<>();
        for (JsonElement i : rec.has("InvoiceList") ? rec.getAsJsonArray("InvoiceList") : new JsonArray()) {
            JsonObject invoice = store.get(invoiceRes, Store.num(i.getAsJsonObject(), "Id"));
            for (JsonObject line : invoice == null ? List.<JsonObject>of() : lineItems(invoice, "Product")) {
                if (line != invoice) open.add(new JsonObject[] {line, invoice});
            }
        }
        double sub = 0;
        double vat = 0;
        double total = 0;
        double net = 0;
        for (JsonObject item : lineItems(rec, "Product")) {
            JsonObject[] from = null;
            for (JsonObject[] o : open) {
                if (from == null && Objects.equals(Store.refId(item, "Product"), Store.refId(o[0], "Product"))) from = o;
            }
            if (item == rec || from == null) continue;
            open.remove(from);
            double share = quantity(from[0]) > 0 ? quantity(item) / quantity(from[0]) : 0;
            for (String k : new String[] {"Price", "Discount", "Vat"}) {
                if (from[0].has(k)) item.add(k, from[0].get(k));
            }
            for (String k : new String[] {"SubTotal", "VatAmount", "TotalAmount"}) item.addProperty(k, Store.dbl(from[0], k) * share);
            double lines = 0;
            for (JsonObject l : lineItems(from[1], "Product")) lines += l == from[1] ? 0 : Store.dbl(l, "TotalAmount");
            sub += Store.dbl(item, "SubTotal");
            vat += Store.dbl(item, "VatAmount");
            total += Store.dbl(item, "TotalAmount");
            net += lines > 0 ? Store.dbl(item, "TotalAmount") * Store.dbl(from[1], "TotalAmount") / lines : 0;
        }
        rec.addProperty("SubTotal", sub);
        rec.addProperty("VatTotal", vat);
        rec.addProperty("OrderTotal", total);
        rec.addProperty("TotalAmount", net);
        return rec;
    }

    /**
     * The campaigns an order's lines meet (its CampaignPreview), one list per line that meets any:
     * the running product campaigns for the order's party (Distributor or Customer) of the line's
     * product whose Quantity the line reaches, each with ApplicableQuantity, the times it does.
     * The free lines of campaigns already chosen meet none.
     */
    static JsonArray campaignPreview(Store store, JsonObject order, String party) {
        JsonArray points = new JsonArray();
        LocalDate today = LocalDate.now();
        for (JsonObject line : lineItems(order, "Product")) {
            JsonArray options = new JsonArray();
            for (JsonObject c : line == order || Store.refId(line, "Campaign") != null ? List.<JsonObject>of() : store.all("productCampaign")) {
                double needed = Store.dbl(c, "Quantity");
                LocalDate from = Store.day(c.get("StartDate"));
                LocalDate to = Store.day(c.get("EndDate"));
                if (Store.isFalse(c, "Active") || !Store.bool(c, "ApplicableFor" + party) || needed <= 0 || quantity(line) < needed
                        || !Objects.equals(Store.refId(c, "Product"), Store.refId(line, "Product"))
                        || from != null && today.isBefore(from) || to != null && today.isAfter(to)) continue;
                JsonObject option = c.deepCopy();
                option.addProperty("ApplicableQuantity", Math.floor(quantity(line) / needed));
                options.add(option);
            }
            if (options.size() > 0) points.add(options);
        }
        return points;
    }

    /**
     * Replaces the free lines of an order or invoice (those of its DetailList that carry a Campaign)
     * with those of the campaigns selected (one per point of its campaignPreview, as the app sends
     * them), as its lines meet them: one line per offered product, carrying the Campaign, with
     * ApplicableQuantity times the offer's Quantity, free. With none selected (an edit whose lines
     * changed) the campaigns its free lines carry stay, in the same way, where its lines still meet them.
     */
    static void campaignLines(Store store, JsonObject rec, JsonElement selected, String party) {
        JsonArray lines = null;
        for (Map.Entry<String, JsonElement> e : rec.entrySet()) {
            if (e.getKey().endsWith("DetailList") && e.getValue().isJsonArray()) lines = e.getValue().getAsJsonArray();
        }
        if (lines == null) return;
        JsonArray picks = selected != null && selected.isJsonArray() ? selected.getAsJsonArray() : null;
        Set<Long> carried = new HashSet<>();
        for (int i = lines.size() - 1; i >= 0; i--) {
            if (lines.get(i).isJsonObject() && Store.refId(lines.get(i).getAsJsonObject(), "Campaign") != null) {
                carried.add(Store.refId(lines.remove(i).getAsJsonObject(), "Campaign"));
            }
        }
        JsonArray points = campaignPreview(store, rec, party);
        for (int i = 0; i < (picks == null ? points.size() : Math.min(points.size(), picks.size())); i++) {
            JsonElement chosen = picks == null ? null : picks.get(i);
            for (JsonElement option : points.get(i).getAsJsonArray()) {
                JsonObject c = option.getAsJsonObject();
                if (chosen == null ? !carried.contains(Store.num(c, "Id"))
                        : !chosen.isJsonObject() || !Objects.equals(Store.num(chosen.getAsJsonObject(), "Id"), Store.num(c, "Id"))) continue;
                for (JsonElement offer : c.has("OfferProductList") ? c.getAsJsonArray("OfferProductList") : new JsonArray()) {
                    JsonObject line = new JsonObject();
                    line.add("Product", offer.getAsJsonObject().get("Product").deepCopy());
                    line.addProperty("Quantity", Store.dbl(c, "ApplicableQuantity") * Store.dbl(offer.getAsJsonObject(), "Quantity"));
                    line.add("Campaign", c.deepCopy());
                    for (String k : new String[] {"Price", "Discount", "Vat", "SubTotal", "DiscountTotal", "VatAmount", "TotalAmount"}) {
                        line.addProperty(k, 0);
                    }
                    lines.add(line);
                }
            }
        }
    }

    /** The Stat of a list: count, amount total, the count of each approval status and sync counts. */
    static JsonObject stat(List<JsonObject> recs) {
        double amount = 0;
        Map<String, Integer> byStatus = new LinkedHashMap<>();
        int synced = 0;
        for (JsonObject r : recs) {
            amount += sum(r, "Amount", "TotalAmount", "Expense");
            byStatus.merge(Store.status(r), 1, Integer::sum);
            if (Store.bool(r, "SyncStatus")) synced++;
        }
        JsonObject s = new JsonObject();
        s.addProperty("TotalElements", recs.size());
        s.addProperty("TotalAmount", amount);
        s.addProperty("TotalApproved", byStatus.getOrDefault("APPROVED", 0));
        s.addProperty("TotalPending", byStatus.getOrDefault("PENDING", 0) + byStatus.getOrDefault("FORWARDED", 0));
        s.addProperty("TotalRejected", byStatus.getOrDefault("REJECTED", 0));
        s.addProperty("SyncedCount", synced);
        s.addProperty("NotSyncedCount", recs.size() - synced);
        return s;
    }

    private List<JsonObject> views(List<JsonObject> recs, long me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : recs) out.add(store.view(r, me));
        return out;
    }

    private static JsonObject active() {
        JsonObject c = new JsonObject();
        c.addProperty("Active", true);
        return c;
    }

    // ---- reports ---------------------------------------------------------------------------

    /** Prescriptions per market: the total and the count of each day. */
    private List<JsonObject> rxCalendar(List<JsonObject> rx) {
        Map<Long, Map<LocalDate, Integer>> byMarket = new LinkedHashMap<>();
        for (JsonObject p : rx) {
            Long market = Store.refId(p, "Market");
            LocalDate day = Store.recordDay(p);
            if (market == null || day == null) continue;
            byMarket.computeIfAbsent(market, k -> new java.util.TreeMap<>()).merge(day, 1, Integer::sum);
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<Long, Map<LocalDate, Integer>> m : byMarket.entrySet()) {
            JsonObject o = new JsonObject();
            o.add("Market", Store.ref(m.getKey()));
            JsonArray days = new JsonArray();
            int total = 0;
            for (Map.Entry<LocalDate, Integer> d : m.getValue().entrySet()) {
                JsonObject info = new JsonObject();
                info.addProperty("Date", d.getKey().toString());
                info.addProperty("Day", d.getKey().getDayOfMonth());
                info.addProperty("RxCount", d.getValue());
                days.add(info);
                total += d.getValue();
            }
            o.addProperty("TotalRxCount", total);
            o.add("CalendarInfoList", days);
            out.add(o);
        }
        return views(out, 0);
    }

    /** Per distributor and product, the quantity of the latest stock the distributor set. */
    private List<JsonObject> currentStock(List<JsonObject> sets) {
        Map<String, JsonObject> latest = new LinkedHashMap<>();
        sets.sort(Comparator.comparingLong(o -> o.get("Id").getAsLong()));
        for (JsonObject s : sets) {
            Long distributor = Store.refId(s, "Distributor");
            for (JsonObject item : lineItems(s, "Product")) {
                JsonObject o = new JsonObject();
                if (distributor != null) o.add("Distributor", Store.ref(distributor));
                o.add("Product", Store.ref(Store.refId(item, "Product")));
                o.addProperty("Quantity", quantity(item));
                latest.put(distributor + ":" + Store.refId(item, "Product"), o);
            }
        }
        return views(new ArrayList<>(latest.values()), 0);
    }

    /** Each held sample less what the owner's doctor visits gave of it. */
    private List<JsonObject> sampleStock(JsonObject in, long me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : store.query("sampleStock", in, me)) {
            Long owner = Store.owner(s);
            Long product = Store.refId(s, "Product");
            double given = 0;
            for (JsonObject v : store.all("doctorVisit")) {
                if (owner == null || !owner.equals(Store.owner(v))) continue;
                for (JsonObject item : lineItems(v, "Product")) {
                    if (item != v && product != null && product.equals(Store.refId(item, "Product"))) given += quantity(item);
                }
            }
            JsonObject o = store.view(s, me);
            o.addProperty("Quantity", Store.dbl(s, "Quantity") - given);
            out.add(o);
        }
        return out;
    }

    /** Targets with what the approved orders of their market (and markets below it) reached in their month. */
    private List<JsonObject> achievements(List<JsonObject> targets, JsonObject in, long me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : targets) {
            // a target is for its own Month and Year
            if (!Store.isUnset(in.get("Month")) && Store.dbl(in, "Month") != Store.dbl(t, "Month")) continue;
            if (!Store.isUnset(in.get("Year")) && Store.dbl(in, "Year") != Store.dbl(t, "Year")) continue;
            Long market = Store.refId(t, "Market");
            Long product = Store.refId(t, "Product");
            double amount = 0;
            double qty = 0;
            for (JsonObject o : store.all("order")) {
                if (!Store.status(o).equals("APPROVED")) continue;
                Set<Long> markets = store.referencedIds("order", o, "Market");
                LocalDate day = Store.recordDay(o);
                if (markets == null || !markets.contains(market) || day == null) continue;
                if (day.getMonthValue() != Store.dbl(t, "Month") || day.getYear() != Store.dbl(t, "Year")) continue;
                if (product == null) {
                    amount += Store.dbl(o, "TotalAmount");
                } else {
                    for (JsonObject item : lineItems(o, "Product")) {
                        if (item != o && product.equals(Store.refId(item, "Product"))) {
                            amount += Store.dbl(item, "TotalAmount");
                            qty += quantity(item);
                        }
                    }
                }
            }
            JsonObject v = store.view(t, me);
            v.addProperty("AchievedAmount", amount);
            if (product != null) v.addProperty("AchievedQuantity", qty);
            double target = Store.dbl(t, "TargetAmount");
            v.addProperty("AchievementPercentage", target > 0 ? amount * 100 / target : 0);
            out.add(v);
        }
        return out;
    }

    /** Doctor visits, prescriptions and orders of a user (UserId, else the caller) in the period asked. */
    private JsonObject countsOfUser(JsonObject in, long me) {
        JsonObject c = in.deepCopy();
        if (Store.num(c, "UserId") == null || Store.num(c, "UserId") == 0) c.addProperty("UserId", me);
        List<JsonObject> orders = store.query("order", c, me);
        double amount = 0;
        for (JsonObject o : orders) amount += Store.dbl(o, "TotalAmount");
        JsonObject s = new JsonObject();
        s.addProperty("DoctorVisitCount", store.query("doctorVisit", c, me).size());
        s.addProperty("PrescriptionCount", store.query("prescription", c, me).size());
        s.addProperty("OrderCount", orders.size());
        s.addProperty("OrderAmount", amount);
        return s;
    }

    /**
     * A user's month, day by day (Date, Ta, Da, MileageExpense, Expense, Total): daily TA/DA
     * claims, TA/DA claims by tour plan, mileage and other expense claims, with the month's totals
     * and allowances.
     */
    private JsonObject monthlyExpense(JsonObject in, long me) {
        JsonObject c = in.deepCopy();
        if (Store.num(c, "UserId") == null || Store.num(c, "UserId") == 0) c.addProperty("UserId", me);
        Map<LocalDate, JsonObject> days = new java.util.TreeMap<>();
        String[][] parts = {{"dailyTaDaClaim", "Ta", "TA", "Ta"}, {"dailyTaDaClaim", "Da", "DA", "Da"},
                {"taDaClaim", "Ta", "Ta", "TA"}, {"taDaClaim", "Da", "Da", "DA"},
                {"mileageClaim", "MileageExpense", "Expense", "Amount"}, {"expenseClaim", "Expense", "Expense", "Amount"}};
        JsonObject totals = new JsonObject();
        for (String[] p : parts) {
            for (JsonObject r : store.query(p[0], c, me)) {
                LocalDate day = Store.recordDay(r);
                if (day == null) continue;
                JsonObject d = days.computeIfAbsent(day, k -> new JsonObject());
                d.addProperty("Date", day.toString());
                double v = sum(r, p[2], p[3]);
                add(d, p[1], v);
                add(d, "Total", v);
                add(totals, p[1], v);
            }
        }
        JsonArray daily = new JsonArray();
        days.values().forEach(daily::add);
        JsonArray allowances = new JsonArray();
        double allowance = 0;
        for (JsonObject a : store.query("monthlyAllowance", c, me)) {
            allowance += sum(a, "Allowance", "Amount");
            allowances.add(store.view(a, me));
        }
        JsonObject s = new JsonObject();
        s.add("DailyList", daily);
        s.add("MonthlyAllowanceList", allowances);
        s.addProperty("TotalTa", Store.dbl(totals, "Ta"));
        s.addProperty("TotalDa", Store.dbl(totals, "Da"));
        s.addProperty("TotalMileageExpense", Store.dbl(totals, "MileageExpense"));
        s.addProperty("TotalExpense", Store.dbl(totals, "Expense"));
        s.addProperty("TotalAmount", Store.dbl(totals, "Ta") + Store.dbl(totals, "Da")
                + Store.dbl(totals, "MileageExpense") + Store.dbl(totals, "Expense") + allowance);
        return s;
    }

    private static double sum(JsonObject o, String... keys) {
        JsonElement v = Store.first(o, keys);
        return v == null || !v.isJsonPrimitive() ? 0 : v.getAsDouble();
    }

    // ---- locations -------------------------------------------------------------------------

    /** Keeps every fix in the body's lists (or the body itself) as a location of the caller. */
    private JsonObject addLocations(JsonObject in, long me) {
        List<JsonObject> fixes = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : in.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            for (JsonElement x : e.getValue().getAsJsonArray()) if (x.isJsonObject()) fixes.add(x.getAsJsonObject());
        }
        if (fixes.isEmpty() && in.has("Latitude")) fixes.add(in);
        JsonArray ids = new JsonArray();
        long last = 0;
        for (JsonObject f : fixes) {
            JsonObject rec = StubServer.created("location", f, me);
            rec.add("User", Store.ref(me));
            if (!rec.has("LocationTime")) rec.addProperty("LocationTime", Store.now());
            last = store.insert("location", rec);
            ids.add(last);
        }
        JsonObject out = StubServer.success(last);
        out.add("IdList", ids);
        return out;
    }

    /** The newest fix of each user asked for (UserId, else the caller's team). */
    private List<JsonObject> lastLocations(JsonObject in, long me) {
        Set<Long> users = new LinkedHashSet<>();
        Long one = Store.num(in, "UserId");
        if (one != null && one != 0) {
            users.add(one);
        } else {
            if (!Store.bool(in, "SubOrdinatesOnly")) users.add(me);
            users.addAll(store.subordinates(me));
        }
        List<JsonObject> out = new ArrayList<>();
        for (Long u : users) {
            JsonObject last = null;
            for (JsonObject l : store.all("location")) {
                if (u.equals(Store.owner(l)) && (last == null
                        || String.valueOf(Store.str(l, "LocationTime")).compareTo(String.valueOf(Store.str(last, "LocationTime"))) >= 0)) {
                    last = l;
                }
            }
            JsonObject user = store.get("user", u);
            if (last == null || user == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("Id", u);
            o.add("Code", user.get("Code"));
            o.add("Name", user.get("Name"));
            o.add("User", Store.ref(u));
            o.add("Latitude", last.get("Latitude"));
            o.add("Longitude", last.get("Longitude"));
            o.add("LocationTime", last.get("LocationTime"));
            out.add(store.view(o, me));
        }
        return out;
    }

    // ---- claims and children ---------------------------------------------------------------

    /**
     * A TA/DA claim for a tour plan: the plan's day, market and tour type, with the TA and DA its
     * tour type allows. A plan is claimed once.
     */
    private JsonObject claimByTourPlan(JsonObject in, long me) {
        Long planId = Store.num(in, "TourPlanId");
        JsonObject plan = store.get("tourPlan", planId);
        if (plan == null) throw new StubServer.HttpError(404, "tour plan " + planId + " not found");
        for (JsonObject c : store.all("taDaClaim")) {
            if (planId.equals(Store.refId(c, "TourPlan"))) throw new StubServer.HttpError(400, "tour plan " + planId + " is already claimed");
        }
        JsonObject claim = StubServer.created("taDaClaim", in, me);
        claim.remove("TourPlanId");
        claim.add("TourPlan", Store.ref(planId));
        claim.add("User", Store.ref(me));
        claim.add("ClaimDate", plan.get("TourDate"));
        claim.add("Market", plan.get("Market"));
        claim.add("TourType", plan.get("TourType"));
        JsonObject tourType = store.get("tourType", Store.refId(plan, "TourType"));
        claim.addProperty("Ta", Store.dbl(tourType, "Ta"));
        claim.addProperty("Da", Store.dbl(tourType, "Da"));
        return StubServer.write("taDaClaim", store.insert("taDaClaim", claim));
    }

    /**
     * Adds the body to a list of its parent record (named by {Parent} or {Parent}Id, else the one
     * whose list holds the body's Id), or updates the item with its Id; also keeps it as a record
     * of its own resource when one is given.
     */
    private JsonObject addToParent(String parentRes, String listKey, String ownRes, JsonObject in, long me) {
        String key = StubServer.entity(parentRes);
        Long parentId = Store.refId(in, key) != null ? Store.refId(in, key) : Store.num(in, key + "Id");
        JsonObject parent = parentId != null ? store.get(parentRes, parentId) : store.holderOf(parentRes, listKey, Store.num(in, "Id"));
        if (parent == null) throw new StubServer.HttpError(404, parentRes + " " + parentId + " not found");
        JsonObject child = in.deepCopy();
        child.add("CreatedBy", Store.ref(me));
        child.addProperty("CreatedAt", Store.now());
        synchronized (store) {
            if (!parent.has(listKey) || !parent.get(listKey).isJsonArray()) parent.add(listKey, new JsonArray());
            JsonArray list = parent.getAsJsonArray(listKey);
            Long id = Store.num(child, "Id");
            boolean replaced = false;
            for (int i = 0; id != null && i < list.size(); i++) {
                if (id.equals(Store.num(list.get(i).getAsJsonObject(), "Id"))) {
                    child.remove("CreatedBy");
                    child.remove("CreatedAt");
                    StubServer.merge(list.get(i).getAsJsonObject(), child);
                    replaced = true;
                }
            }
            if (!replaced) {
                id = ownRes != null ? store.insert(ownRes, child) : store.newId();
                child.addProperty("Id", id);
                list.add(child.deepCopy());
            }
            return StubServer.write(parentRes, id);
        }
    }

    /** Whether the user's role grants the resource (e.g. MANAGE_TOUR_PLAN). */
    boolean may(long userId, String resource) {
        List<JsonElement> lists = new ArrayList<>();
        Store.find(store.get("userRole", Store.refId(store.get("user", userId), "UserRole")), "ResourceList", 2, lists);
        for (JsonElement list : lists) {
            for (JsonElement r : list.getAsJsonArray()) {
                if (resource.equals(Store.str(r.getAsJsonObject(), "Name")) && Store.bool(r.getAsJsonObject(), "Subscribed")) return true;
            }
        }
        return false;
    }

    /** Whether an organization setting (BOOLEAN) is on. */
    boolean setting(String name) {
        for (JsonObject m : store.all("organizationSettings")) {
            JsonElement list = m.get("ModularSettings");
            if (list == null || !list.isJsonArray()) continue;
            for (JsonElement s : list.getAsJsonArray()) {
                if (name.equals(Store.str(s.getAsJsonObject(), "Name"))) {
                    return "true".equalsIgnoreCase(Store.str(s.getAsJsonObject(), "Value"));
                }
            }
        }
        return false;
    }
}

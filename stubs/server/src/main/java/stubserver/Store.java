// Stand-in for the app's REST server (stubs/): the records it holds, kept in memory per
// resource and seeded from stubs/server/seed.json. Not part of the app.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Records per resource (the first path segment: "doctor", "order", ...), each a JSON object in
 * the app's UpperCamel keys. Also answers the SearchCriteriaDTO filters a list call sends.
 */
public class Store {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** The keys of a record's first and last day, for records that last more than a day. */
    private static final String[][] RANGES = {{"ValidFrom", "ValidTo"}, {"FromDate", "ToDate"}, {"StartDate", "EndDate"}};
    private static final Pattern DAY = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})|(\\d{1,2})[/-](\\d{1,2})[/-](\\d{4})");
    /** Keys naming a user inside a record; they are looked up in "user". */
    private static final Set<String> USER_KEYS = Set.of("User", "CreatedBy", "UpdatedBy", "ApprovedBy",
            "ForwardedBy", "Supervisor", "Employee");
    /** Criteria naming the party a record is about: a record about another of them does not pass. */
    private static final Set<String> PARTIES = Set.of("ChemistId", "SiteId", "DoctorId");
    /** Reference keys whose records are kept under another resource name. */
    private static final Map<String, String> RESOURCE_OF = Map.of("Shift", "dailyShift", "Brand", "productBrand",
            "Parent", "market", "Degree", "academicDegree", "Category", "doctorCategory", "ImageType", "doctorImageType");
    /** Criteria keys with a meaning of their own; any other key is matched against the record. */
    private static final Set<String> CONTROL = Set.of("PageNumber", "RecordsPerPage", "ResponseFields",
            "SortOrder", "Active", "ApproveFilter", "InvoiceStatusFilter", "ReturnStatusFilter", "FromDate",
            "ToDate", "FromDateTime", "ToDateTime", "Date", "Month", "Year", "SubOrdinatesOnly", "ShowAll",
            "ShowAllUsers", "UserId", "EmployeeId", "NotUserId", "ByOthers", "Keyword", "SearchText", "Guid",
            "Only");

    private final Map<String, Map<Long, JsonObject>> records = new LinkedHashMap<>();
    private long nextId = 1;

    public Store(JsonObject seed) {
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            for (JsonElement r : e.getValue().getAsJsonArray()) {
                JsonObject o = r.getAsJsonObject();
                table(e.getKey()).put(o.get("Id").getAsLong(), o);
                nextId = Math.max(nextId, o.get("Id").getAsLong() + 1);
            }
        }
    }

    public synchronized Map<Long, JsonObject> table(String resource) {
        return records.computeIfAbsent(resource, k -> new LinkedHashMap<>());
    }

    public synchronized List<JsonObject> all(String resource) {
        return new ArrayList<>(table(resource).values());
    }

    public synchronized JsonObject get(String resource, Long id) {
        return id == null ? null : table(resource).get(id);
    }

    public synchronized long newId() {
        return nextId++;
    }

    /** Stores a new record under a fresh id (or the record holding the same Guid) and returns its id. */
    public synchronized long insert(String resource, JsonObject rec) {
        String guid = str(rec, "Guid");
        if (guid != null) {
            for (JsonObject o : table(resource).values()) {
                if (guid.equals(str(o, "Guid"))) return o.get("Id").getAsLong();
            }
        }
        long id = newId();
        rec.addProperty("Id", id);
        table(resource).put(id, rec);
        return id;
    }

    // ---- users -----------------------------------------------------------------------------

    public synchronized JsonObject userByLogin(String login) {
        for (JsonObject u : table("user").values()) {
            if (login != null && login.equalsIgnoreCase(str(u, "LoginId"))) return u;
        }
        return null;
    }

    /** Ids of every user under the given one, through the Supervisor chain. */
    public synchronized Set<Long> subordinates(long userId) {
        Set<Long> out = new HashSet<>();
        boolean grew = true;
        while (grew) {
            grew = false;
            for (JsonObject u : table("user").values()) {
                Long sup = refId(u, "Supervisor");
                long id = u.get("Id").getAsLong();
                if (sup != null && (sup == userId || out.contains(sup)) && out.add(id)) grew = true;
            }
        }
        return out;
    }

    /** The user a record belongs to: its user (a plan made for a team member is theirs), else its creator or employee. */
    public static Long owner(JsonObject rec) {
        for (String k : new String[] {"User", "CreatedBy", "Employee"}) {
            Long id = refId(rec, k);
            if (id != null) return id;
        }
        return null;
    }

    // ---- status ----------------------------------------------------------------------------

    public static String status(JsonObject rec) {
        String s = str(rec, "Status");
        if (s != null) return s.toUpperCase(Locale.ROOT);
        JsonElement a = rec.get("IsApproved");
        if (a == null || a.isJsonNull()) return "PENDING";
        return a.getAsBoolean() ? "APPROVED" : "REJECTED";
    }

    static boolean statusMatches(JsonObject rec, String filter) {
        if (filter == null || filter.isBlank()) return true;
        String f = filter.trim().toUpperCase(Locale.ROOT).replace(' ', '_');
        String s = status(rec);
        switch (f) {
            case "ALL": case "NONE": return true;
            case "CREATED_AND_PARTIALLY_DELIVERED": return s.equals("CREATED") || s.equals("PARTIALLY_DELIVERED");
            case "APPROVED_AND_REJECTED": return s.equals("APPROVED") || s.equals("REJECTED");
            case "WAITING_FOR_APPROVAL": return s.equals("PENDING") || s.equals("FORWARDED");
            case "DISAPPROVED": return s.equals("REJECTED");
            default: return s.equals(f);
        }
    }

    // ---- list criteria ---------------------------------------------------------------------

    /** The records of a resource that pass the criteria, in id order (reversed by SortOrder DESC). */
    public synchronized List<JsonObject> query(String resource, JsonObject c, long me) {
        List<JsonObject> out = new ArrayList<>();
        Set<Long> subs = subordinates(me);
        for (JsonObject r : table(resource).values()) {
            if (matches(resource, r, c, me, subs)) out.add(r);
        }
        Comparator<JsonObject> byId = Comparator.comparingLong(o -> o.get("Id").getAsLong());
        String sort = str(c, "SortOrder");
        out.sort(sort != null && sort.toUpperCase(Locale.ROOT).contains("DESC") ? byId.reversed() : byId);
        return out;
    }

    private boolean matches(String resource, JsonObject r, JsonObject c, long me, Set<Long> subs) {
        if (bool(c, "Active") && (isFalse(r, "Active") || bool(r, "Deleted"))) return false;
        for (String k : new String[] {"ApproveFilter", "InvoiceStatusFilter", "ReturnStatusFilter"}) {
            if (!statusMatches(r, str(c, k))) return false;
        }
        Long owner = resource.equals("user") ? Long.valueOf(r.get("Id").getAsLong()) : owner(r);
        if (bool(c, "SubOrdinatesOnly") && (owner == null || !subs.contains(owner))) return false;
        if (bool(c, "ByOthers") && owner != null && owner == me) return false;
        for (String k : new String[] {"UserId", "EmployeeId"}) {
            Long u = num(c, k);
            if (u != null && u != 0 && owner != null && !u.equals(owner)) return false;
        }
        Long not = num(c, "NotUserId");
        if (not != null && not.equals(owner)) return false;
        if (!inPeriod(r, c)) return false;
        String kw = str(c, "Keyword") != null ? str(c, "Keyword") : str(c, "SearchText");
        if (kw != null && !kw.isBlank() && !containsText(r, kw)) return false;
        for (Map.Entry<String, JsonElement> e : c.entrySet()) {
            String k = e.getKey();
            JsonElement v = e.getValue();
            // false and 0 are what unset primitive fields send: they select nothing
            if (CONTROL.contains(k) || v.isJsonNull() || isUnset(v)) continue;
            if (k.endsWith("IdList") && v.isJsonArray()) {
                if (v.getAsJsonArray().size() == 0) continue;
                Set<Long> ids = referencedIds(resource, r, k.substring(0, k.length() - 6));
                if (ids == null) continue;
                boolean any = false;
                for (JsonElement id : v.getAsJsonArray()) any |= ids.contains(id.getAsLong());
                if (!any) return false;
            } else if (k.endsWith("Id") && v.isJsonPrimitive()) {
                Set<Long> ids = referencedIds(resource, r, k.substring(0, k.length() - 2));
                // a record about another party (a site's visit) is not one of the chemist's asked for
                for (String p : ids == null && PARTIES.contains(k) ? PARTIES : Set.<String>of()) {
                    if (!p.equals(k) && referencedIds(resource, r, p.substring(0, p.length() - 2)) != null) return false;
                }
                if (ids != null && !ids.contains(v.getAsLong())) return false;
            } else if (v.isJsonPrimitive()) {
                List<JsonElement> found = new ArrayList<>();
                find(r, k, 2, found);
                // a flag of a referenced record, e.g. the CustomerRequired of a visit's VisitType
                for (Map.Entry<String, JsonElement> ref : found.isEmpty() ? r.entrySet() : Set.<Map.Entry<String, JsonElement>>of()) {
                    Long id = refId(r, ref.getKey());
                    JsonObject full = id == null ? null : get(Character.toLowerCase(ref.getKey().charAt(0)) + ref.getKey().substring(1), id);
                    if (full != null && full.has(k)) found.add(full.get(k));
                }
                if (!found.isEmpty() && !found.contains(v)) return false;
            }
        }
        return true;
    }

    /**
     * Ids a record refers to under a name ("Market" -> its Market objects and MarketId; markets
     * also count their parents), or null when the record has no such reference.
     */
    Set<Long> referencedIds(String resource, JsonObject r, String name) {
        if (name.equals("ParentMarket")) name = "Parent";
        // an invoice's order is the one it holds as PrimaryOrderId (distributor) or SecondaryOrderId (customer)
        if (name.equals("Order") && resource.endsWith("Invoice")) name = StubServer.entity(StubServer.orderOf(resource));
        Set<Long> ids = new HashSet<>();
        if (resource.equalsIgnoreCase(name)) ids.add(r.get("Id").getAsLong());
        Long direct = num(r, name + "Id");
        if (direct != null) ids.add(direct);
        List<JsonElement> found = new ArrayList<>();
        find(r, name, 3, found);
        for (JsonElement f : found) {
            if (f.isJsonObject() && f.getAsJsonObject().has("Id")) ids.add(f.getAsJsonObject().get("Id").getAsLong());
        }
        if (ids.isEmpty()) return null;
        if (name.equals("Market") || name.equals("Parent")) {
            for (Long id : new ArrayList<>(ids)) ids.addAll(marketAncestors(id));
        }
        return ids;
    }

    synchronized Set<Long> marketAncestors(Long marketId) {
        Set<Long> out = new HashSet<>();
        JsonObject m = get("market", marketId);
        while (m != null) {
            Long p = refId(m, "Parent");
            if (p == null || !out.add(p)) break;
            m = get("market", p);
        }
        return out;
    }

    /** Collects the values stored under key at any depth up to the given one. */
    static void find(JsonElement e, String key, int depth, List<JsonElement> out) {
        if (depth < 0 || e == null) return;
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) find(x, key, depth, out);
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                if (en.getKey().equals(key) && !en.getValue().isJsonNull()) out.add(en.getValue());
                else find(en.getValue(), key, depth - 1, out);
            }
        }
    }

    private static boolean containsText(JsonObject r, String kw) {
        String k = kw.toLowerCase(Locale.ROOT);
        for (Map.Entry<String, JsonElement> e : r.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonPrimitive() && v.getAsString().toLowerCase(Locale.ROOT).contains(k)) return true;
        }
        return statusMatches(r, kw);
    }

    // ---- dates -----------------------------------------------------------------------------

    /** Whether the record's day, or its range (ValidFrom..ValidTo and the like), meets the period asked. */
    private boolean inPeriod(JsonObject r, JsonObject c) {
        LocalDate from = day(first(c, "FromDateTime", "FromDate", "Date"));
        LocalDate to = day(first(c, "ToDateTime", "ToDate", "Date"));
        Long month = isUnset(c.get("Month")) ? null : num(c, "Month");
        Long year = isUnset(c.get("Year")) ? null : num(c, "Year");
        if (from == null && to == null && month == null && year == null) return true;
        LocalDate start = recordDay(r);
        LocalDate end = start;
        for (String[] k : RANGES) {
            if (day(r.get(k[0])) != null && day(r.get(k[1])) != null) {
                start = day(r.get(k[0]));
                end = day(r.get(k[1]));
                break;
            }
        }
        if (start == null) return true;
        if (from != null && end.isBefore(from)) return false;
        if (to != null && start.isAfter(to)) return false;
        for (LocalDate d = start; !d.isAfter(end); d = d.plusMonths(1).withDayOfMonth(1)) {
            if ((month == null || d.getMonthValue() == month) && (year == null || d.getYear() == year)) return true;
        }
        return false;
    }

    /**
     * The day a record is about: its first *Date / *Time / *Day field, else its creation time; an
     * order's planned delivery and collection days are not the day it was placed.
     */
    static LocalDate recordDay(JsonObject r) {
        for (Map.Entry<String, JsonElement> e : r.entrySet()) {
            String k = e.getKey();
            if ((k.endsWith("Date") || k.endsWith("Time") || k.endsWith("Day")) && !k.startsWith("Promotion")
                    && !k.equals("DeliveryDate") && !k.equals("CollectionDate")) {
                LocalDate d = day(e.getValue());
                if (d != null) return d;
            }
        }
        return day(r.get("CreatedAt"));
    }

    /** Reads yyyy-MM-dd..., dd/MM/yyyy... or epoch milliseconds. */
    static LocalDate day(JsonElement v) {
        if (v == null || !v.isJsonPrimitive()) return null;
        JsonPrimitive p = v.getAsJsonPrimitive();
        if (p.isNumber()) {
            return java.time.Instant.ofEpochMilli(p.getAsLong()).atZone(java.time.ZoneId.systemDefault()).toLocalDate();
        }
        Matcher m = DAY.matcher(p.getAsString());
        if (!m.find()) return null;
        if (m.group(1) != null) {
            return LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
        }
        return LocalDate.of(Integer.parseInt(m.group(6)), Integer.parseInt(m.group(5)), Integer.parseInt(m.group(4)));
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    // ---- output ----------------------------------------------------------------------------

    /**
     * A copy of the record for an answer: references that only carry an id ({"Id": 3}) are filled
     * from the resource of their key (users in short form), and CanEdit/CanApprove are set for the
     * asking user.
     */
    public synchronized JsonObject view(JsonObject rec, long me) {
        JsonObject o = rec.deepCopy();
        // a doctor's markets are answered from the market records (level, parents), whatever copy was sent
        for (JsonElement dm : o.has("DoctorMarketList") ? o.getAsJsonArray("DoctorMarketList") : new JsonArray()) {
            Long market = refId(dm.getAsJsonObject(), "Market");
            if (market != null) dm.getAsJsonObject().add("Market", ref(market));
        }
        expand(o, 3);
        linkFiles(o);
        Long owner = owner(rec);
        if (owner != null) {
            String s = status(rec);
            boolean open = s.equals("PENDING") || s.equals("FORWARDED");
            o.addProperty("CanEdit", owner == me && open);
            o.addProperty("CanApprove", open && subordinates(me).contains(owner));
        }
        return o;
    }

    private void expand(JsonElement e, int depth) {
        if (depth < 0) return;
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) expand(x, depth);
            return;
        }
        if (!e.isJsonObject()) return;
        for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
            JsonElement v = en.getValue();
            if (v.isJsonArray() && en.getKey().endsWith("List")) {
                // a list of references ("MarketList": [{"Id": 3}]) is filled from its resource
                String key = en.getKey().substring(0, en.getKey().length() - 4);
                for (JsonElement x : v.getAsJsonArray()) {
                    JsonObject o = new JsonObject();
                    o.add(key, x);
                    expand(o, 0);
                }
            } else if (v.isJsonObject() && v.getAsJsonObject().size() <= 2 && v.getAsJsonObject().has("Id")) {
                String key = en.getKey();
                String res = USER_KEYS.contains(key) ? "user"
                        : RESOURCE_OF.getOrDefault(key, Character.toLowerCase(key.charAt(0)) + key.substring(1));
                long id = v.getAsJsonObject().get("Id").getAsLong();
                JsonObject full = res.equals("chamber") ? item(holderOf("doctor", "ChamberList", id), "ChamberList", id) : get(res, id);
                if (full != null) {
                    JsonObject ref = v.getAsJsonObject();
                    if (res.equals("user")) {
                        for (String k : new String[] {"Code", "Name", "Designation", "Image", "UserType"}) {
                            if (full.has(k)) ref.add(k, full.get(k));
                        }
                        JsonObject role = get("userRole", refId(full, "UserRole"));
                        if (role != null) {
                            JsonObject shortRole = new JsonObject();
                            for (String k : new String[] {"Id", "Name", "MarketLevel"}) shortRole.add(k, role.get(k));
                            ref.add("UserRole", shortRole);
                        }
                    } else {
                        for (Map.Entry<String, JsonElement> f : full.entrySet()) {
                            if (!ref.has(f.getKey())) ref.add(f.getKey(), f.getValue().deepCopy());
                        }
                    }
                }
            }
            expand(v, depth - 1);
        }
    }

    /** An answer's uploaded file id (a survey answer's ImageOrFile) is answered as the link to the stored file. */
    private void linkFiles(JsonElement e) {
        for (JsonElement x : e.isJsonArray() ? e.getAsJsonArray() : new JsonArray()) linkFiles(x);
        if (!e.isJsonObject()) return;
        JsonObject file = get("file", num(e.getAsJsonObject(), "ImageOrFile"));
        if (file != null) e.getAsJsonObject().addProperty("ImageOrFile", StubServer.getBaseUrl() + str(file, "Path"));
        for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) linkFiles(en.getValue());
    }

    /** The record of a resource whose list (e.g. a doctor's ChamberList) holds an item with the id, or null. */
    public synchronized JsonObject holderOf(String resource, String listKey, Long itemId) {
        for (JsonObject r : table(resource).values()) {
            if (item(r, listKey, itemId) != null) return r;
        }
        return null;
    }

    /** The item with the id in a record's list, or null. */
    static JsonObject item(JsonObject rec, String listKey, Long itemId) {
        JsonElement list = rec == null ? null : rec.get(listKey);
        for (JsonElement x : list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray()) {
            if (x.isJsonObject() && itemId != null && itemId.equals(num(x.getAsJsonObject(), "Id"))) return x.getAsJsonObject();
        }
        return null;
    }

    /** Leaves out the rows of a record's market lists (a chemist's or doctor's) that the app sends marked Deleted. */
    static void dropDeletedMarkets(JsonObject rec) {
        for (Map.Entry<String, JsonElement> e : rec.entrySet()) {
            if (!e.getKey().endsWith("MarketList") || !e.getValue().isJsonArray()) continue;
            JsonArray list = e.getValue().getAsJsonArray();
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).isJsonObject() && bool(list.get(i).getAsJsonObject(), "Deleted")) list.remove(i);
            }
        }
    }

    /** Gives the objects of a record's lists that have no Id one, as a server does for new child records. */
    synchronized void numberItems(JsonObject rec) {
        for (Map.Entry<String, JsonElement> e : rec.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            for (JsonElement x : e.getValue().getAsJsonArray()) {
                if (x.isJsonObject() && num(x.getAsJsonObject(), "Id") == null) x.getAsJsonObject().addProperty("Id", newId());
            }
        }
    }

    /** One page of a list as the app reads it: Content, Last, TotalElements, TotalPages, Number. */
    public JsonObject page(List<JsonObject> items, JsonObject c) {
        Long pn = num(c, "PageNumber");
        Long size = num(c, "RecordsPerPage");
        int number = pn == null || pn < 0 ? 0 : pn.intValue();
        int per = size == null || size <= 0 ? Math.max(items.size(), 1) : size.intValue();
        int from = Math.min(items.size(), number * per);
        int to = Math.min(items.size(), from + per);
        JsonArray content = new JsonArray();
        for (JsonObject o : items.subList(from, to)) content.add(o);
        JsonObject d = new JsonObject();
        d.add("Content", content);
        d.addProperty("Last", to >= items.size());
        d.addProperty("First", number == 0);
        d.addProperty("TotalElements", items.size());
        d.addProperty("TotalPages", (items.size() + per - 1) / per);
        d.addProperty("Number", number);
        d.addProperty("Size", per);
        d.addProperty("NumberOfElements", to - from);
        return d;
    }

    // ---- small JSON helpers ----------------------------------------------------------------

    static JsonElement first(JsonObject o, String... keys) {
        for (String k : keys) {
            if (o.has(k) && !o.get(k).isJsonNull()) return o.get(k);
        }
        return null;
    }

    static String str(JsonObject o, String k) {
        JsonElement v = o == null ? null : o.get(k);
        return v == null || !v.isJsonPrimitive() ? null : v.getAsString();
    }

    static Long num(JsonObject o, String k) {
        JsonElement v = o == null ? null : o.get(k);
        if (v == null || !v.isJsonPrimitive()) return null;
        try {
            return v.getAsJsonPrimitive().isNumber() ? Long.valueOf(v.getAsLong()) : Long.valueOf(v.getAsString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static double dbl(JsonObject o, String k) {
        JsonElement v = o == null ? null : o.get(k);
        return v == null || !v.isJsonPrimitive() ? 0 : v.getAsDouble();
    }

    static boolean bool(JsonObject o, String k) {
        JsonElement v = o == null ? null : o.get(k);
        return v != null && v.isJsonPrimitive() && v.getAsBoolean();
    }

    static boolean isFalse(JsonObject o, String k) {
        JsonElement v = o.get(k);
        return v != null && v.isJsonPrimitive() && !v.getAsBoolean();
    }

    static boolean isUnset(JsonElement v) {
        if (v == null || v.isJsonNull()) return true;
        if (!v.isJsonPrimitive()) return false;
        JsonPrimitive p = v.getAsJsonPrimitive();
        return p.isBoolean() ? !p.getAsBoolean() : p.isNumber() && p.getAsDouble() == 0;
    }

    static Long refId(JsonObject o, String k) {
        JsonElement v = o == null ? null : o.get(k);
        return v != null && v.isJsonObject() ? num(v.getAsJsonObject(), "Id") : null;
    }

    static JsonObject ref(long id) {
        JsonObject o = new JsonObject();
        o.addProperty("Id", id);
        return o;
    }
}

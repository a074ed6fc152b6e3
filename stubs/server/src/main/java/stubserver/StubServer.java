// Stand-in for the app's REST server (stubs/): the real server can't be had, so this
// small one answers every endpoint of the app's Retrofit interfaces (api/) from records it holds
// in memory. Not part of the app. Uses the JDK's HTTP server and Gson.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Start it with {@link #start(int)} (0 picks a free port on 127.0.0.1) and point the app's
 * server-address setting at {@link #getBaseUrl()}; {@link #stop()} ends it. Standalone:
 * {@code java -cp <classes>:gson.jar stubserver.StubServer [port]}.
 *
 * <p>Settings (system properties): {@code stub.seed} the seed file (default stubs/server/seed.json,
 * else seed.json on the class path); {@code stub.clientId} and {@code stub.clientSecret} the client
 * credentials oauth/token accepts in its Basic header (default: the seed's "Client");
 * {@code stub.tokenSeconds} the access token lifetime (default: the seed's "TokenSeconds");
 * {@code stub.uploadDir} where uploads are kept (default: a temporary folder).
 */
public final class StubServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static HttpServer server;
    private static java.util.concurrent.ExecutorService executor;
    private static String baseUrl;
    private static Store store;
    private static Reports reports;
    private static String clientId;
    private static String clientSecret;
    private static long tokenSeconds;
    private static Path uploadDir;
    private static final Map<String, String> passwords = new ConcurrentHashMap<>();
    private static final Map<String, Token> accessTokens = new ConcurrentHashMap<>();
    private static final Map<String, Long> refreshTokens = new ConcurrentHashMap<>();

    private static final class Token {
        final long userId;
        final long expiresAt;

        Token(long userId, long expiresAt) {
            this.userId = userId;
            this.expiresAt = expiresAt;
        }
    }

    /** An answer other than 200. */
    static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        final String error;

        HttpError(int code, String message) {
            this(code, code == 401 ? "unauthorized" : "error", message);
        }

        HttpError(int code, String error, String message) {
            super(message);
            this.code = code;
            this.error = error;
        }
    }

    private StubServer() {
    }

    /** Starts on 127.0.0.1 at the port (0: a free one) with the seed file; returns the base URL. */
    public static synchronized String start(int port) throws IOException {
        return start(port, readSeed());
    }

    public static synchronized String start(int port, JsonObject seed) throws IOException {
        stop();
        JsonObject client = seed.getAsJsonObject("Client");
        clientId = System.getProperty("stub.clientId", client == null ? null : Store.str(client, "Id"));
        clientSecret = System.getProperty("stub.clientSecret", client == null ? null : Store.str(client, "Secret"));
        tokenSeconds = Long.getLong("stub.tokenSeconds", seed.has("TokenSeconds") ? seed.get("TokenSeconds").getAsLong() : 3600);
        String dir = System.getProperty("stub.uploadDir");
        uploadDir = dir != null ? Files.createDirectories(Paths.get(dir)) : Files.createTempDirectory("stub-uploads");
        JsonObject records = seed.getAsJsonObject("Records").deepCopy();
        passwords.clear();
        accessTokens.clear();
        refreshTokens.clear();
        for (JsonElement u : records.getAsJsonArray("user")) {
            JsonObject o = u.getAsJsonObject();
            JsonElement pw = o.remove("Password");
            if (pw != null) passwords.put(o.get("LoginId").getAsString().toLowerCase(Locale.ROOT), pw.getAsString());
        }
        store = new Store(records);
        reports = new Reports(store);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", StubServer::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            baseUrl = null;
        }
    }

    /** "http://127.0.0.1:PORT/" while running, else null. */
    public static synchronized String getBaseUrl() {
        return baseUrl;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        System.out.println("Stand-in server listening at " + start(port));
    }

    private static JsonObject readSeed() throws IOException {
        Path file = Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json"));
        if (Files.exists(file)) {
            return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        }
        InputStream in = StubServer.class.getResourceAsStream("/seed.json");
        if (in == null) throw new IOException("seed file not found: " + file.toAbsolutePath());
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    // ---- HTTP ------------------------------------------------------------------------------

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.equals("oauth/token")) {
                try {
                    send(ex, 200, token(ex, body));
                } catch (HttpError e) {
                    // the OAuth 2.0 error shape
                    JsonObject err = new JsonObject();
                    err.addProperty("error", e.error);
                    err.addProperty("error_description", e.getMessage());
                    send(ex, e.code, err);
                }
                return;
            }
            if (path.startsWith("files/") && ex.getRequestMethod().matches("GET|HEAD")) {
                sendFile(ex, path.substring(6));
                return;
            }
            long me = bearer(ex);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            JsonObject in;
            if (type != null && type.startsWith("multipart/")) {
                in = storeUploads(type, body, me);
            } else {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                in = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
            }
            JsonObject out = new JsonObject();
            out.add("Data", route(ex.getRequestMethod(), path.split("/"), in, me));
            send(ex, 200, out);
        } catch (HttpError e) {
            JsonObject err = new JsonObject();
            err.addProperty("Status", e.code);
            err.addProperty("Error", e.error);
            err.addProperty("Message", e.getMessage());
            send(ex, e.code, err);
        } catch (RuntimeException e) {
            JsonObject err = new JsonObject();
            err.addProperty("Status", 400);
            err.addProperty("Error", "bad_request");
            err.addProperty("Message", String.valueOf(e));
            send(ex, 400, err);
        }
    }

    private static void send(HttpExchange ex, int code, JsonObject json) throws IOException {
        byte[] bytes = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static void sendFile(HttpExchange ex, String name) throws IOException {
        Path file = uploadDir.resolve(name).normalize();
        if (!file.startsWith(uploadDir) || !Files.isRegularFile(file)) throw new HttpError(404, "no file " + name);
        byte[] bytes = Files.readAllBytes(file);
        // named as it was uploaded, as a download saves it
        for (JsonObject rec : store.all("file")) {
            if (("files/" + name).equals(Store.str(rec, "Path"))) name = Store.str(rec, "Name");
        }
        ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + Paths.get(name).getFileName() + "\"");
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(200, head ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (!head) os.write(bytes);
        }
    }

    // ---- OAuth -----------------------------------------------------------------------------

    /** The password and refresh-token grants; the client's Basic credentials must match the settings. */
    private static JsonObject token(HttpExchange ex, byte[] body) {
        if (!ex.getRequestMethod().equals("POST")) throw new HttpError(405, "POST only");
        if (!clientAccepted(ex.getRequestHeaders().get("Authorization"))) {
            // This 401 goes out with no WWW-Authenticate header in this stub, while OAuth 2.0
            // requires one when a client fails Basic authentication at the token endpoint.
            throw new HttpError(401, "invalid_client", "Bad client credentials");
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        long userId;
        String grant = String.valueOf(form.get("grant_type"));
        if (grant.equals("password")) {
            String login = form.get("username");
            JsonObject user = store.userByLogin(login);
            String expected = login == null ? null : passwords.get(login.toLowerCase(Locale.ROOT));
            if (user == null || expected == null || !expected.equals(form.get("password")) || Store.isFalse(user, "Active")) {
                throw oauthError("invalid_grant", "Bad credentials");
            }
            userId = user.get("Id").getAsLong();
        } else if (grant.equals("refresh_token")) {
            Long id = form.get("refresh_token") == null ? null : refreshTokens.remove(form.get("refresh_token"));
            if (id == null) throw oauthError("invalid_grant", "Invalid refresh token");
            userId = id;
        } else {
            throw oauthError("unsupported_grant_type", "Unsupported grant type: " + grant);
        }
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, new Token(userId, System.currentTimeMillis() + tokenSeconds * 1000));
        refreshTokens.put(refresh, userId);
        JsonObject out = new JsonObject();
        out.addProperty("access_token", access);
        out.addProperty("token_type", "bearer");
        out.addProperty("refresh_token", refresh);
        out.addProperty("expires_in", tokenSeconds);
        out.addProperty("scope", "read write");
        return out;
    }

    private static HttpError oauthError(String error, String description) {
        return new HttpError(400, error, description);
    }

    /** The request may carry several Authorization headers (the app adds a Bearer one to every call). */
    private static boolean clientAccepted(List<String> headers) {
        if (headers == null || clientId == null || clientSecret == null) return false;
        for (String h : headers) {
            if (h.regionMatches(true, 0, "Basic ", 0, 6)) {
                String pair = new String(Base64.getDecoder().decode(h.substring(6).trim()), StandardCharsets.UTF_8);
                if (pair.equals(clientId + ":" + clientSecret)) return true;
            }
        }
        return false;
    }

    /** The user of a valid, unexpired bearer token, else 401. */
    private static long bearer(HttpExchange ex) {
        List<String> headers = ex.getRequestHeaders().get("Authorization");
        if (headers != null) {
            for (String h : headers) {
                if (!h.regionMatches(true, 0, "Bearer ", 0, 7)) continue;
                Token t = accessTokens.get(h.substring(7).trim());
                if (t != null && t.expiresAt > System.currentTimeMillis()) return t.userId;
            }
        }
        // This 401 carries no WWW-Authenticate header in this stub, while the OAuth 2.0
        // bearer-token scheme requires a resource server to send one when it refuses a request for
        // a missing or bad token.
        throw new HttpError(401, "Full authentication is required to access this resource");
    }

    // ---- uploads ---------------------------------------------------------------------------

    /** Keeps each file part of a multipart body as a "file" record; the answer's Id is the first one's. */
    private static JsonObject storeUploads(String type, byte[] body, long me) throws IOException {
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        JsonObject in = new JsonObject();
        JsonArray ids = new JsonArray();
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String name = head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
            if (name.equals(head)) continue;
            byte[] data = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            JsonObject rec = new JsonObject();
            long id = store.newId();
            String stored = id + "_" + Paths.get(name).getFileName();
            Files.write(uploadDir.resolve(stored), data);
            rec.addProperty("Name", name);
            rec.addProperty("Path", "files/" + stored);
            rec.addProperty("Size", data.length);
            rec.add("CreatedBy", Store.ref(me));
            rec.addProperty("CreatedAt", Store.now());
            rec.addProperty("Id", id);
            store.table("file").put(id, rec);
            ids.add(id);
        }
        in.add("IdList", ids);
        return in;
    }

    // ---- routing ---------------------------------------------------------------------------

    /**
     * Answers by path pattern: {resource}/{id}, {resource}/list and the other list forms, add,
     * edit, manage, approve, cancel, close, preview, ...; computed ones are in {@link Reports}.
     */
    static JsonElement route(String method, String[] seg, JsonObject in, long me) {
        String res = seg[0];
        String action = seg.length > 1 ? seg[1] : "";
        String tail = seg[seg.length - 1];
        Long pathId = seg.length > 1 && tail.matches("\\d+") ? Long.valueOf(tail) : null;
        switch (res + "/" + action) {
            case "user/self":
                return one("User", selfView(me));
            case "user/logout":
                accessTokens.values().removeIf(t -> t.userId == me);
                refreshTokens.values().removeIf(id -> id == me);
                return success(null);
            case "user/changePassword":
                return changePassword(in, me);
            case "user/uploadProfileImage": {
                JsonObject user = store.get("user", Store.num(in, "Id") != null ? Store.num(in, "Id") : me);
                if (user == null) throw new HttpError(404, "no such user");
                Long uid = user.get("Id").getAsLong();
                if (uid != me && !store.subordinates(me).contains(uid)) throw new HttpError(403, "not your user");
                synchronized (store) {
                    user.add("Image", in.get("Image"));
                }
                return one("Image", in.get("Image"));
            }
            case "utility/upload":
                return success(in.getAsJsonArray("IdList").size() > 0 ? in.getAsJsonArray("IdList").get(0).getAsLong() : null);
            case "actuator/info": {
                JsonObject info = new JsonObject();
                info.addProperty("Name", "stand-in server");
                info.addProperty("Time", Store.now());
                return info;
            }
            default:
        }
        JsonElement computed = reports.answer(res, action, in, me);
        if (computed != null) return computed;
        if (method.equals("GET") && seg.length == 2 && pathId != null) {
            JsonObject rec = store.get(res, pathId);
            if (rec == null) throw new HttpError(404, res + " " + pathId + " not found");
            JsonObject view = store.view(rec, me);
            if (res.endsWith("Order")) {
                // the invoices made against the order (distributor invoices carry PrimaryOrderId)
                int invoices = 0;
                for (JsonObject i : store.all(res.startsWith("primary") ? "distributorInvoice" : "customerInvoice")) {
                    if (pathId.equals(Store.num(i, entity(res) + "Id"))) invoices++;
                }
                view.addProperty("InvoiceCount", invoices);
            }
            JsonObject d = one(entity(res), view);
            if (res.endsWith("Delivery")) d.add(entity(res) + "Challan", view);
            return d;
        }
        switch (action) {
            case "listByMarket": {
                // the distributors of the markets asked and of the markets above them
                Set<Long> serving = new HashSet<>();
                for (JsonElement m : in.has("MarketIdList") ? in.getAsJsonArray("MarketIdList") : new JsonArray()) {
                    if (m.isJsonNull()) continue;
                    serving.add(m.getAsLong());
                    serving.addAll(store.marketAncestors(m.getAsLong()));
                }
                JsonObject c = in.deepCopy();
                c.remove("MarketIdList");
                List<JsonObject> views = new ArrayList<>();
                for (JsonObject r : store.query(res, c, me)) {
                    if (serving.isEmpty() || serving.contains(Store.refId(r, "Market"))) views.add(store.view(r, me));
                }
                return store.page(views, c);
            }
            case "list":
            case "stockList":
                return list(res, in, me);
            case "add": {
                if (in.has("List") && in.get("List").isJsonArray()) return manage(res, in, me);
                long id = store.insert(res, priced(res, created(res, in, me)));
                if (res.endsWith("Delivery")) undelivered(res.replace("Delivery", "Invoice"), id);
                if (res.endsWith("Invoice")) complete(res, id);
                if (res.equals("customerInvoice") && reports.setting("AUTOMATIC_DELIVERY_ON_CUSTOMER_INVOICE")) deliver(id, me);
                return write(res, id);
            }
            case "edit":
            case "updateLocation":
                return write(res, edit(res, in, me));
            case "manage":
                return manage(res, in, me);
            case "set":
                return write(res, store.insert(res, Reports.price(store, res, created(res, in, me))));
            case "approve":
            case "resetStatus":
                return approve(res, in, me, action.equals("resetStatus") ? null : !Store.isFalse(in, "IsApproved"));
            case "cancel":
            case "close": {
                JsonObject rec = store.get(res, pathId != null && seg.length > 2 ? pathId : Store.num(in, "Id"));
                if (rec == null) throw new HttpError(404, res + " not found");
                synchronized (store) {
                    rec.addProperty("Status", action.equals("cancel") ? "CANCELLED" : "CLOSED");
                    // a closed order is complete: nothing more is invoiced or delivered on it
                    if (action.equals("close")) rec.addProperty("IsComplete", true);
                    rec.addProperty("UpdatedAt", Store.now());
                    rec.addProperty("LastTimestamp", Store.now());
                    rec.add("UpdatedBy", Store.ref(me));
                }
                return write(res, rec.get("Id").getAsLong());
            }
            case "preview":
            case "advice": {
                JsonObject rec = created(res, in, me);
                if (action.equals("advice")) {
                    // what the invoices asked for still hold to deliver
                    JsonArray lines = new JsonArray();
                    Map<Long, List<JsonObject>> left = undelivered(res.replace("Delivery", "Invoice"), 0);
                    for (JsonElement i : in.has("InvoiceList") ? in.getAsJsonArray("InvoiceList") : new JsonArray()) {
                        for (JsonObject line : left.getOrDefault(Store.num(i.getAsJsonObject(), "Id"), List.of())) {
                            if (Store.dbl(line, "Quantity") > 0) lines.add(line);
                        }
                    }
                    rec.add("DetailList", lines);
                }
                if (res.equals("primaryOrder") || res.equals("secondaryOrder")) {
                    rec.add("CampaignPreview", Reports.campaignPreview(store, rec, party(res)));
                }
                JsonObject preview = priced(res, rec);
                if (res.equals("order")) preview.add("ApplicableCampaignList", OrderCampaigns.applicable(store, preview));
                return one(entity(res) + (action.equals("advice") ? "Challan" : ""), store.view(preview, me));
            }
            case "reOrder": {
                JsonObject old = store.get(res, Store.num(in, "Id"));
                JsonObject copy = created(res, old != null ? merge(old.deepCopy(), in) : in, me);
                copy.remove("Guid");
                // the returns it re-orders are ORDERED, no longer open to refund or re-order
                String returns = res.startsWith("primary") ? "distributorReturn" : "customerReturn";
                for (JsonObject line : Reports.lineItems(copy, "Product")) {
                    JsonObject ret = store.get(returns, Store.refId(line, entity(returns)));
                    if (ret != null) {
                        synchronized (store) {
                            ret.addProperty("Status", "ORDERED");
                        }
                    }
                }
                return write(res, store.insert(res, Reports.price(store, res, copy)));
            }
            case "refund": {
                JsonObject ret = store.get(res, Store.num(in, "Id"));
                if (ret != null) {
                    synchronized (store) {
                        ret.addProperty("Status", "REFUNDED");
                    }
                }
                JsonObject refund = created(res + "Refund", in, me);
                if (ret != null) refund.add(entity(res), Store.ref(ret.get("Id").getAsLong()));
                return write(res, store.insert(res + "Refund", Reports.price(store, res + "Refund", refund)));
            }
            default:
                throw new HttpError(404, "No endpoint " + String.join("/", seg));
        }
    }

    /** Delivers a new customer invoice in full, as "Add delivery" does: its advice's lines, added. */
    private static void deliver(long invoiceId, long me) {
        JsonObject invoice = store.get("customerInvoice", invoiceId);
        JsonObject body = new JsonObject();
        for (String k : new String[] {"Customer", "Distributor"}) {
            if (invoice.has(k)) body.add(k, invoice.get(k).deepCopy());
        }
        JsonArray invoices = new JsonArray();
        invoices.add(one("Id", invoice.get("Id")));
        body.add("InvoiceList", invoices);
        JsonObject advice = route("POST", new String[] {"customerDelivery", "advice"}, body, me).getAsJsonObject();
        body.add("DetailList", advice.getAsJsonObject("CustomerDeliveryChallan").get("DetailList"));
        route("POST", new String[] {"customerDelivery", "add"}, body, me);
    }

    /**
     * What each invoice of the kind has left to deliver: its lines less the goods of the deliveries
     * that name it, each delivery's goods going to the invoices it names in turn. Each invoice the
     * delivery with the given id names is COMPLETED once nothing of it is left, else PARTIALLY_DELIVERED.
     */
    private static Map<Long, List<JsonObject>> undelivered(String invoiceRes, long delivery) {
        Map<Long, List<JsonObject>> left = new HashMap<>();
        synchronized (store) {
            for (JsonObject i : store.all(invoiceRes)) left.put(i.get("Id").getAsLong(), Reports.lines(i));
            for (JsonObject d : store.all(invoiceRes.replace("Invoice", "Delivery"))) {
                List<JsonObject> goods = Reports.lines(d);
                for (JsonElement i : d.has("InvoiceList") ? d.getAsJsonArray("InvoiceList") : new JsonArray()) {
                    Long id = Store.num(i.getAsJsonObject(), "Id");
                    if (!left.containsKey(id)) continue;
                    boolean full = Reports.cover(left.get(id), goods);
                    if (d.get("Id").getAsLong() == delivery) store.get(invoiceRes, id).addProperty("Status", full ? "COMPLETED" : "PARTIALLY_DELIVERED");
                }
            }
        }
        return left;
    }

    /** Marks an invoice's order complete once the order's invoices hold every one of its lines' quantity. */
    private static void complete(String res, long invoiceId) {
        String key = entity(orderOf(res)) + "Id";
        Long orderId = Store.num(store.get(res, invoiceId), key);
        List<JsonObject> invoiced = new ArrayList<>();
        for (JsonObject i : store.all(res)) {
            if (Objects.equals(orderId, Store.num(i, key))) invoiced.addAll(Reports.lines(i));
        }
        JsonObject order = store.get(orderOf(res), orderId);
        synchronized (store) {
            if (order != null && Reports.cover(Reports.lines(order), invoiced)) order.addProperty("IsComplete", true);
        }
    }

    /** The orders an invoice kind is made from: distributor invoices from primary orders, customer ones from secondary. */
    static String orderOf(String invoiceRes) {
        return invoiceRes.startsWith("distributor") ? "primaryOrder" : "secondaryOrder";
    }

    /** A new record priced: a delivery as the invoices it delivers, anything else from its lines. */
    private static JsonObject priced(String res, JsonObject rec) {
        return res.endsWith("Delivery") ? Reports.delivered(store, rec, res.replace("Delivery", "Invoice")) : Reports.price(store, res, rec);
    }

    /** The party whose campaigns an order or invoice meets: Distributor (primary) or Customer (secondary). */
    private static String party(String res) {
        return res.startsWith("primary") || res.startsWith("distributor") ? "Distributor" : "Customer";
    }

    static String entity(String res) {
        return Character.toUpperCase(res.charAt(0)) + res.substring(1);
    }

    static JsonObject one(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    /** The answer to a write: Id, IdList and Success, so add, multiple-add and success readers all find theirs. */
    static JsonObject write(String res, long id) {
        JsonObject o = success(id);
        JsonArray ids = new JsonArray();
        ids.add(id);
        o.add("IdList", ids);
        return o;
    }

    static JsonObject success(Long id) {
        JsonObject o = new JsonObject();
        if (id != null) o.addProperty("Id", id);
        o.addProperty("Success", true);
        return o;
    }

    static JsonObject list(String res, JsonObject criteria, long me) {
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject r : store.query(res, criteria, me)) views.add(store.view(r, me));
        JsonObject page = store.page(views, criteria);
        JsonObject stat = Reports.stat(views);
        page.add("Stat", stat);
        for (String k : new String[] {"SyncedCount", "NotSyncedCount", "TotalAmount"}) page.add(k, stat.get(k));
        return page;
    }

    /**
     * The caller with the market levels of the seeded markets (by rank, the top one first) and
     * their markets, each with its parents, as the market pickers and the profile read them.
     */
    private static JsonObject selfView(long me) {
        JsonObject view = store.view(store.get("user", me), me);
        view.remove("CanEdit");
        view.remove("CanApprove");
        Map<Long, JsonObject> levels = new java.util.TreeMap<>();
        for (JsonObject m : store.all("market")) {
            JsonObject level = m.getAsJsonObject("MarketLevel");
            if (level != null) levels.put(Store.num(level, "Rank"), level);
        }
        view.add("MarketLevelHierarchy", GSON.toJsonTree(levels.values()));
        JsonArray markets = new JsonArray();
        for (JsonElement um : view.has("UserMarketList") ? view.getAsJsonArray("UserMarketList") : new JsonArray()) {
            JsonObject market = store.view(store.get("market", Store.refId(um.getAsJsonObject(), "Market")), me);
            JsonArray parents = new JsonArray();
            for (JsonElement p : market.has("ParentList") ? market.getAsJsonArray("ParentList") : new JsonArray()) {
                parents.add(store.view(store.get("market", p.getAsJsonObject().get("Id").getAsLong()), me));
            }
            market.add("ParentList", parents);
            markets.add(market);
        }
        view.add("MarketList", markets);
        return view;
    }

    /**
     * A new record from a request body: created by the caller (its User unless the body names one),
     * now, pending unless auto-approved; an attendance is stamped with the time it is received, a
     * visit's check-in and check-out with the time their positions are.
     */
    static JsonObject created(String res, JsonObject in, long me) {
        JsonObject rec = in.deepCopy();
        rec.remove("Id");
        rec.add("CreatedBy", Store.ref(me));
        rec.addProperty("CreatedAt", Store.now());
        if (Store.refId(rec, "User") == null) rec.add("User", Store.ref(me));
        if (res.equals("attendance") && Store.str(rec, "AttendanceTime") == null) rec.addProperty("AttendanceTime", Store.now());
        stampCheckTimes(rec, in);
        // a chemist's order takes no free lines of the distribution product campaigns
        if (!res.equals("order")) Reports.campaignLines(store, rec, rec.get("SelectedCampaignList"), party(res));
        Store.dropDeletedMarkets(rec);
        store.numberItems(rec);
        if (res.endsWith("Invoice")) {
            // an invoice is for its order's customer and distributor
            String order = orderOf(res);
            JsonObject o = store.get(order, Store.num(rec, entity(order) + "Id"));
            for (String k : new String[] {"Customer", "Distributor"}) {
                if (o != null && o.has(k) && Store.refId(rec, k) == null) rec.add(k, o.get(k).deepCopy());
            }
        }
        if (!rec.has("Active")) rec.addProperty("Active", true);
        if (!rec.has("IsApproved") || rec.get("IsApproved").isJsonNull()) {
            boolean auto = reports.setting("AUTO_APPROVE_" + res.replaceAll("([a-z])([A-Z])", "$1_$2").toUpperCase(Locale.ROOT));
            // an invoice starts as created, waiting for its delivery
            rec.addProperty("Status", res.endsWith("Invoice") ? "CREATED" : auto ? "APPROVED" : "PENDING");
            if (auto) rec.addProperty("IsApproved", true);
        }
        return rec;
    }

    /** Stamps CheckInTime and CheckOutTime (as the visit details read them) when their positions first arrive. */
    private static void stampCheckTimes(JsonObject rec, JsonObject in) {
        for (String k : new String[] {"CheckIn", "CheckOut"}) {
            if (Store.str(in, k + "Latitude") != null && Store.str(rec, k + "Time") == null) rec.addProperty(k + "Time", Store.now());
        }
    }

    private static long edit(String res, JsonObject in, long me) {
        JsonObject rec = store.get(res, Store.num(in, "Id"));
        if (rec == null) throw new HttpError(404, res + " " + Store.num(in, "Id") + " not found");
        Long owner = Store.owner(rec);
        if (owner != null && owner != me && !store.subordinates(me).contains(owner)) {
            throw new HttpError(403, "not allowed to edit " + res + " " + rec.get("Id"));
        }
        synchronized (store) {
            JsonElement chambers = in.get("ChamberList");
            if (chambers != null && chambers.isJsonArray() && rec.has("ChamberList")) {
                // the chambers sent are added to the doctor's, or replace the one with their Id
                in = in.deepCopy();
                JsonArray all = rec.getAsJsonArray("ChamberList").deepCopy();
                for (JsonElement c : chambers.getAsJsonArray()) {
                    Long id = Store.num(c.getAsJsonObject(), "Id");
                    int at = -1;
                    for (int i = 0; i < all.size(); i++) if (id != null && id.equals(Store.num(all.get(i).getAsJsonObject(), "Id"))) at = i;
                    if (at < 0) all.add(c);
                    else all.set(at, c);
                }
                in.add("ChamberList", all);
            }
            JsonElement images = in.get("DoctorImageList");
            if (images != null && images.isJsonArray() && rec.has("DoctorImageList")) {
                // the edit sends only the photos picked anew: each other image type keeps its stored photo
                in = in.deepCopy();
                Set<Long> sent = new HashSet<>();
                for (JsonElement i : images.getAsJsonArray()) sent.add(Store.refId(i.getAsJsonObject(), "ImageType"));
                JsonArray kept = images.getAsJsonArray().deepCopy();
                for (JsonElement i : rec.getAsJsonArray("DoctorImageList")) {
                    if (!sent.contains(Store.refId(i.getAsJsonObject(), "ImageType"))) kept.add(i);
                }
                in.add("DoctorImageList", kept);
            }
            // a payment's bank account is the one its edit sends: none sent (a cash payment) is none kept
            if (res.equals("payment") && Store.refId(in, "BankAccount") == null) rec.remove("BankAccount");
            merge(rec, in);
            stampCheckTimes(rec, in);
            // a chemist's order takes no free lines of the distribution product campaigns
            if (!res.equals("order")) Reports.campaignLines(store, rec, in.get("SelectedCampaignList"), party(res));
            Store.dropDeletedMarkets(rec);
            store.numberItems(rec);
            Reports.price(store, res, rec);
            rec.addProperty("UpdatedAt", Store.now());
            rec.addProperty("LastTimestamp", Store.now());
            rec.add("UpdatedBy", Store.ref(me));
        }
        return rec.get("Id").getAsLong();
    }

    static JsonObject merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            if (!e.getValue().isJsonNull()) into.add(e.getKey(), e.getValue().deepCopy());
        }
        return into;
    }

    /** Saves each item of a PlanList or List (or the body itself): edits the ones with a known Id, adds the rest. */
    private static JsonObject manage(String res, JsonObject in, long me) {
        List<JsonObject> items = new ArrayList<>();
        JsonElement list = Store.first(in, "PlanList", "List");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject();
                if (!p.has("User") && in.has("User")) p.add("User", in.get("User"));
                items.add(p);
            }
        } else {
            items.add(in);
        }
        JsonArray ids = new JsonArray();
        long last = 0;
        for (JsonObject p : items) {
            Long id = Store.num(p, "Id");
            last = id != null && store.get(res, id) != null ? edit(res, p, me)
                    : store.insert(res, Reports.price(store, res, created(res, p, me)));
            ids.add(last);
        }
        JsonObject out = success(last);
        out.add("IdList", ids);
        return out;
    }

    /**
     * Sets the status of one record (Id), several (IdList) or a user's month (Month, Year, User):
     * approved, rejected, or back to pending (approved == null). Only a supervisor of the record's
     * owner may do it, unless the owner has none.
     */
    private static JsonObject approve(String res, JsonObject in, long me, Boolean approved) {
        List<JsonObject> targets = new ArrayList<>();
        if (Store.num(in, "Id") != null) {
            JsonObject rec = store.get(res, Store.num(in, "Id"));
            if (rec == null) throw new HttpError(404, res + " " + Store.num(in, "Id") + " not found");
            targets.add(rec);
        } else if (in.has("IdList")) {
            for (JsonElement id : in.getAsJsonArray("IdList")) {
                JsonObject rec = store.get(res, id.getAsLong());
                if (rec != null) targets.add(rec);
            }
        } else {
            JsonObject c = new JsonObject();
            c.add("Month", in.get("Month"));
            c.add("Year", in.get("Year"));
            Long user = Store.refId(in, "User");
            if (user != null) c.addProperty("UserId", user);
            targets.addAll(store.query(res, c, me));
        }
        for (JsonObject rec : targets) {
            Long owner = Store.owner(rec);
            JsonObject ownerRec = owner == null ? null : store.get("user", owner);
            boolean supervised = ownerRec != null && Store.refId(ownerRec, "Supervisor") != null;
            if (supervised && !store.subordinates(me).contains(owner)) {
                throw new HttpError(403, "not allowed to approve " + res + " " + rec.get("Id"));
            }
            synchronized (store) {
                // an approved return has its goods back: RETURNED, open to refund or re-order
                String status = approved == null ? "PENDING" : !approved ? "REJECTED" : res.endsWith("Return") ? "RETURNED" : "APPROVED";
                rec.addProperty("Status", status);
                rec.addProperty("IsApproved", approved);
                rec.addProperty("LastTimestamp", Store.now());
                if (approved != null) {
                    rec.add("ApprovedBy", Store.ref(me));
                    rec.addProperty("ApprovedAt", Store.now());
                    if (in.has("ApprovalNote")) rec.add("ApprovalNote", in.get("ApprovalNote"));
                    JsonObject step = new JsonObject();
                    step.add("ApprovedBy", Store.ref(me));
                    step.addProperty("IsApproved", approved);
                    step.addProperty("ApprovedAt", Store.now());
                    step.add("ApprovalNote", in.get("ApprovalNote"));
                    if (!rec.has("ApprovalList") || !rec.get("ApprovalList").isJsonArray()) rec.add("ApprovalList", new JsonArray());
                    rec.getAsJsonArray("ApprovalList").add(step);
                }
            }
        }
        JsonObject out = success(targets.size() == 1 ? targets.get(0).get("Id").getAsLong() : null);
        out.addProperty("Count", targets.size());
        return out;
    }

    private static JsonObject changePassword(JsonObject in, long me) {
        JsonObject user = store.get("user", me);
        String login = user.get("LoginId").getAsString().toLowerCase(Locale.ROOT);
        JsonElement old = Store.first(in, "OldPassword", "CurrentPassword");
        JsonElement neu = Store.first(in, "NewPassword", "Password");
        if (old == null || !old.getAsString().equals(passwords.get(login))) throw new HttpError(400, "Wrong current password");
        if (neu == null || neu.getAsString().isEmpty()) throw new HttpError(400, "New password is empty");
        passwords.put(login, neu.getAsString());
        return success(me);
    }

    /** The records held, for a test that checks what a job left on the server. */
    public static Store store() {
        return store;
    }
}

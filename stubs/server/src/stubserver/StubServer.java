/*
 * Stand-in for the app's REST server, which is not part of the project (stubs/server).
 * It answers the paths the app calls under /api/ and serves images under /images/. Categories,
 * catalogues, products, policies, FAQs, news and the published version come from data/seed.json;
 * what the app sends (users, senders, buyers, bank details, orders, uploaded photos) is kept in
 * memory while it runs.
 * Run: mvn -B -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubserver.StubServer -Dexec.args=8080
 * In a test: StubServer server = StubServer.start(0); ... server.port() ... server.stop();
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final JsonObject seed;
    private final List<JsonObject> catalogues = new ArrayList<>();
    private final Map<String, JsonArray> products = new HashMap<>();
    private final Map<String, JsonObject> productById = new HashMap<>();
    private final List<JsonObject> users = new ArrayList<>();
    private final List<JsonObject> senders = new ArrayList<>();
    private final List<JsonObject> buyers = new ArrayList<>();
    private final List<JsonObject> banks = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int userSeq, senderSeq, buyerSeq, orderSeq, uploadSeq;

    /** Starts the server on 127.0.0.1; port 0 picks a free port (see port()). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public static void main(String[] args) throws Exception {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub server listening on http://127.0.0.1:" + server.port() + "/");
        Thread.currentThread().join();
    }

    private StubServer(int port) throws IOException {
        try (InputStream in = open("seed.json")) {
            if (in == null) throw new IOException("seed.json not found");
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        loadCatalogues();
        for (JsonElement u : seed.getAsJsonArray("users")) {
            users.add(u.getAsJsonObject().deepCopy());
            userSeq = Math.max(userSeq, Integer.parseInt(str(u.getAsJsonObject(), "userid")));
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/api/", this::handleApi);
        http.createContext("/images/", this::handleImage);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Seed data from the class path (server/ on the test class path), else from stubs/server/data. */
    private static InputStream open(String name) throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/server/" + name);
        if (in != null) return in;
        Path file = Paths.get(System.getProperty("stubserver.data", "stubs/server/data"), name);
        return Files.isRegularFile(file) ? Files.newInputStream(file) : null;
    }

    /** Builds the catalogue rows (defaults + joins) and their products by the seed's productRule. */
    private void loadCatalogues() {
        Map<String, JsonObject[]> subs = new HashMap<>();
        for (JsonElement c : seed.getAsJsonArray("categories")) {
            for (JsonElement s : c.getAsJsonObject().getAsJsonArray("subcategory")) {
                subs.put(str(s.getAsJsonObject(), "subcategoryid"), new JsonObject[]{c.getAsJsonObject(), s.getAsJsonObject()});
            }
        }
        for (JsonElement e : seed.getAsJsonArray("catalogues")) {
            JsonObject c = seed.getAsJsonObject("catalogueDefaults").deepCopy();
            for (Map.Entry<String, JsonElement> kv : e.getAsJsonObject().entrySet()) c.add(kv.getKey(), kv.getValue());
            JsonObject[] catSub = subs.get(str(c, "subcategoryid"));
            c.addProperty("categoryid", str(catSub[0], "categoryid"));
            c.addProperty("categoryname", str(catSub[0], "categoryname"));
            c.addProperty("subcategoryname", str(catSub[1], "subcategoryname"));
            JsonArray images = new JsonArray();
            for (JsonElement i : c.getAsJsonArray("images")) images.add(image(i.getAsString()));
            c.add("images", images);
            c.addProperty("image", images.get(0).getAsJsonObject().get("imagepath").getAsString());
            int count = c.remove("products").getAsInt(), step = c.remove("rateStep").getAsInt();
            c.addProperty("productcount", String.valueOf(count));
            JsonArray list = new JsonArray();
            for (int k = 1; k <= count; k++) {
                JsonObject p = new JsonObject();
                p.addProperty("productid", String.valueOf(Integer.parseInt(str(c, "catalogueid")) * 100 + k));
                p.addProperty("productno", str(c, "catalogueno") + "-" + k);
                p.addProperty("productname", str(c, "cataloguename") + " - Design " + k);
                for (String key : new String[]{"catalogueid", "cataloguename", "description", "size", "work", "type", "washcare",
                        "isAvailability", "occasion", "febricname", "shippingcharges", "iscod"}) {
                    p.addProperty(key, str(c, key));
                }
                p.addProperty("length", str(c, "lenght"));
                p.addProperty("rate", String.valueOf(Integer.parseInt(str(c, "rate")) + (k - 1) * step));
                JsonArray one = new JsonArray();
                one.add(images.get((k - 1) % images.size()).deepCopy());
                p.add("images", one);
                list.add(p);
                productById.put(str(p, "productid"), p);
            }
            products.put(str(c, "catalogueid"), list);
            catalogues.add(c);
        }
    }

    private static JsonObject image(String path) {
        JsonObject o = new JsonObject();
        o.addProperty("imagepath", path);
        return o;
    }

    // ---- HTTP plumbing ----

    private synchronized void handleApi(HttpExchange ex) throws IOException {
        try {
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), params, files);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            String path = ex.getRequestURI().getPath().substring("/api/".length());
            JsonObject answer = api(ex.getRequestMethod(), path.toLowerCase(), params, files, ex.getRequestHeaders().getFirst("Host"));
            if (answer == null) {
                send(ex, 404, "application/json; charset=utf-8", GSON.toJson(fail("Unknown path " + path)).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "application/json; charset=utf-8", GSON.toJson(fail(String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        }
    }

    private synchronized void handleImage(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/images/".length());
        byte[] bytes = uploads.get(path);
        if (bytes == null && !path.contains("..")) {
            try (InputStream in = open("images/" + path)) {
                if (in != null) bytes = readAll(in);
            }
        }
        if (bytes == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", bytes);
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String text, Map<String, String> params) throws IOException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** Minimal multipart/form-data reader: text parts go to params, parts with a filename to files. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int headersEnd = indexOf(body, blank, start);
            if (headersEnd > 0 && headersEnd < next) {
                String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
                String name = attribute(headers, "name"), filename = attribute(headers, "filename");
                byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
                if (name != null && filename != null) {
                    files.put(name, content);
                } else if (name != null) {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static String attribute(String headers, String key) {
        int i = headers.indexOf("; " + key + "=\"");
        if (i < 0) return null;
        int from = i + key.length() + 4;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // ---- the API ----

    private JsonObject api(String method, String path, Map<String, String> p, Map<String, byte[]> files, String host) {
        switch (method + " " + path) {
            case "GET catalogue/getcatalogue":
                return page(filterCatalogues(p), p);
            case "GET catalogue/searchcatalogue": {
                String search = p.getOrDefault("search", "").toLowerCase();
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject c : catalogues) {
                    if (str(c, "cataloguename").toLowerCase().contains(search)) found.add(c);
                }
                return page(found, p);
            }
            case "GET product/getproduct":
                return ok(products.getOrDefault(p.getOrDefault("catalogue", ""), new JsonArray()));
            case "GET category/getcategory":
                return ok(seed.getAsJsonArray("categories"));
            case "GET policy/getpolicy":
                return ok(seed.getAsJsonArray("policies"));
            case "GET newsupdate/newsupdate":
                return ok(seed.getAsJsonArray("news"));
            case "GET faq/getfaq": {
                JsonObject answer = ok(seed.getAsJsonArray("faq"));
                JsonArray names = new JsonArray();
                for (JsonElement f : seed.getAsJsonArray("faq")) {
                    if (!names.contains(f.getAsJsonObject().get("faqcategory"))) names.add(f.getAsJsonObject().get("faqcategory"));
                }
                answer.add("category", names);
                return answer;
            }
            case "GET store/details": {
                JsonObject app = seed.getAsJsonObject("store").getAsJsonObject(p.getOrDefault("id", ""));
                if (app == null) return fail("Unknown package " + p.get("id"));
                JsonObject answer = app.deepCopy();
                answer.addProperty("status", "true");
                return answer;
            }
            case "POST users/ragisteruser":
                return register(p);
            case "POST users/login":
                return login(p);
            case "GET bankinfo/bankinfo":
                return ok(rows(banks, "customerid", p.get("userid")));
            case "POST bankinfo/bankinfo":
                return saveBank(p, files.get("image"), host);
            case "GET buyer/buyer":
                return ok(rows(buyers, "userid", p.get("userid")));
            case "POST buyer/buyer":
                return saveBuyer(p);
            case "GET sender/sender":
                return ok(rows(senders, "customerid", p.get("customerid")));
            case "POST sender/sender":
            case "POST sender/editsender":
                return saveSender(p, path.endsWith("editsender"));
            case "POST order/order":
                return placeOrder(p);
            case "GET order/order":
                return ok(rows(orders, "userid", p.get("userid")));
            default:
                return null;
        }
    }

    /** category "-1" means: filter by the comma list in subcategory; subcategory "-1" means the whole category. */
    private List<JsonObject> filterCatalogues(Map<String, String> p) {
        String category = p.getOrDefault("category", ""), subcategory = p.getOrDefault("subcategory", "");
        List<String> subs = new ArrayList<>();
        for (String s : subcategory.split(",")) subs.add(s.trim());
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : catalogues) {
            if ("1".equals(p.get("popular")) && !"1".equals(str(c, "ispopular"))) continue;
            if (!category.isEmpty() && !category.equals("-1") && !category.equals(str(c, "categoryid"))) continue;
            if (!subcategory.isEmpty() && !subcategory.equals("-1") && !subs.contains(str(c, "subcategoryid"))) continue;
            found.add(c);
        }
        return found;
    }

    private static JsonObject page(List<JsonObject> all, Map<String, String> p) {
        int size = Integer.parseInt(p.getOrDefault("noofrecords", "20"));
        int from = Integer.parseInt(p.getOrDefault("page", "0")) * size;
        JsonArray data = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) data.add(all.get(i));
        return ok(data);
    }

    private JsonObject register(Map<String, String> p) {
        String email = p.getOrDefault("email", "").trim();
        if (email.isEmpty()) return fail("Email is required");
        for (JsonObject u : users) {
            if (str(u, "email").equalsIgnoreCase(email)) return fail("Email already registered");
        }
        JsonObject user = new JsonObject();
        for (String key : new String[]{"fname", "lname", "email", "mobile", "password", "businessname", "gstno", "city",
                "fbpage", "instapage", "grouplink", "token"}) {
            user.addProperty(key, p.getOrDefault(key, ""));
        }
        user.addProperty("userid", String.valueOf(++userSeq));
        users.add(user);
        JsonObject answer = message("true", "Registration Sucessfully");
        answer.addProperty("userid", str(user, "userid"));
        return answer;
    }

    private JsonObject login(Map<String, String> p) {
        String login = p.getOrDefault("email", "").trim();
        for (JsonObject u : users) {
            if (str(u, "email").equalsIgnoreCase(login) || (!login.isEmpty() && str(u, "mobile").equals(login))) {
                if (!str(u, "password").equals(p.getOrDefault("password", ""))) return fail("Wrong password");
                JsonObject answer = message("true", "Login Sucessfully");
                answer.addProperty("userid", str(u, "userid"));
                return answer;
            }
        }
        return fail("User not found");
    }

    private JsonObject saveBank(Map<String, String> p, byte[] photo, String host) {
        String customer = p.getOrDefault("customerid", "");
        List<JsonObject> mine = rows(banks, "customerid", customer);
        JsonObject bank = mine.isEmpty() ? new JsonObject() : mine.get(0);
        if (mine.isEmpty()) {
            bank.addProperty("customerid", customer);
            bank.addProperty("image", "");
            banks.add(bank);
        }
        for (String key : new String[]{"accname", "accno", "acctype", "bankname", "branch", "ifsccode", "paytmname", "paytmno"}) {
            bank.addProperty(key, p.getOrDefault(key, ""));
        }
        if (photo != null && photo.length > 0) {
            boolean png = photo.length > 3 && photo[1] == 'P' && photo[2] == 'N' && photo[3] == 'G';
            String path = "uploads/cheque-" + customer + "-" + (++uploadSeq) + (png ? ".png" : ".jpg");
            uploads.put(path, photo);
            // BankDetailActivity hands this value to Picasso as it is, so it is a full address.
            bank.addProperty("image", "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/images/" + path);
        }
        return ok(list(bank));
    }

    private JsonObject saveBuyer(Map<String, String> p) {
        JsonObject buyer;
        String id = p.getOrDefault("buyerid", "");
        if (id.isEmpty()) {
            buyer = new JsonObject();
            buyer.addProperty("buyerid", String.valueOf(++buyerSeq));
            buyer.addProperty("userid", p.getOrDefault("userid", ""));
            buyers.add(buyer);
        } else {
            List<JsonObject> found = rows(buyers, "buyerid", id);
            if (found.isEmpty()) return fail("Buyer " + id + " not found");
            buyer = found.get(0);
        }
        for (String key : new String[]{"buyername", "contactno", "flatno", "street", "city", "state", "country", "landmark", "pincode"}) {
            buyer.addProperty(key, p.getOrDefault(key, ""));
        }
        return ok(list(buyer));
    }

    /** sender/sender adds (the app sends the owner as userid), sender/editsender changes the row senderid names. */
    private JsonObject saveSender(Map<String, String> p, boolean edit) {
        JsonObject sender;
        if (edit) {
            List<JsonObject> found = rows(senders, "senderid", p.getOrDefault("senderid", ""));
            if (found.isEmpty()) return fail("Sender " + p.get("senderid") + " not found");
            sender = found.get(0);
        } else {
            sender = new JsonObject();
            sender.addProperty("senderid", String.valueOf(++senderSeq));
            sender.addProperty("customerid", p.containsKey("customerid") ? p.get("customerid") : p.getOrDefault("userid", ""));
            senders.add(sender);
        }
        sender.addProperty("sendername", p.getOrDefault("sendername", ""));
        sender.addProperty("senderno", p.getOrDefault("senderno", ""));
        return ok(list(sender));
    }

    private JsonObject placeOrder(Map<String, String> p) {
        List<JsonObject> buyer = rows(buyers, "buyerid", p.getOrDefault("buyerid", ""));
        List<JsonObject> sender = rows(senders, "senderid", p.getOrDefault("senderid", ""));
        if (buyer.isEmpty()) return fail("Buyer not found");
        if (sender.isEmpty()) return fail("Sender not found");
        JsonArray items;
        try {
            items = JsonParser.parseString(p.getOrDefault("orderitemlist", "")).getAsJsonArray();
        } catch (RuntimeException e) {
            return fail("orderitemlist is not a JSON list");
        }
        if (items.size() == 0) return fail("No items in the order");
        for (JsonElement item : items) {
            JsonObject product = productById.get(str(item.getAsJsonObject(), "productid"));
            if (product == null) return fail("Product " + str(item.getAsJsonObject(), "productid") + " not found");
            item.getAsJsonObject().addProperty("productname", str(product, "productname"));
        }
        JsonObject order = new JsonObject();
        order.addProperty("orderid", String.valueOf(++orderSeq));
        order.addProperty("orderdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        order.addProperty("userid", p.getOrDefault("userid", ""));
        order.addProperty("buyerid", str(buyer.get(0), "buyerid"));
        order.addProperty("buyername", str(buyer.get(0), "buyername"));
        order.addProperty("senderid", str(sender.get(0), "senderid"));
        order.addProperty("sendername", str(sender.get(0), "sendername"));
        for (String key : new String[]{"totalamount", "shippingcharge", "codcharge", "codamount", "paymenttype"}) {
            order.addProperty(key, p.getOrDefault(key, ""));
        }
        order.addProperty("orderstatus", "Pending");
        order.add("items", items);
        orders.add(order);
        return ok(list(order));
    }

    // ---- helpers ----

    /** The rows whose key equals value, newest first (the app puts new rows at the top too). */
    private static List<JsonObject> rows(List<JsonObject> table, String key, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (int i = table.size() - 1; i >= 0; i--) {
            if (str(table.get(i), key).equals(value)) found.add(table.get(i));
        }
        return found;
    }

    private static JsonArray list(JsonObject row) {
        JsonArray data = new JsonArray();
        data.add(row);
        return data;
    }

    private static JsonObject ok(List<JsonObject> rows) {
        JsonArray data = new JsonArray();
        for (JsonObject row : rows) data.add(row);
        return ok(data);
    }

    private static JsonObject ok(JsonArray data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "true");
        o.add("data", data);
        return o;
    }

    private static JsonObject fail(String why) {
        JsonObject o = message("false", why);
        o.add("data", new JsonArray());
        return o;
    }

    private static JsonObject message(String status, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("massage", text);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}

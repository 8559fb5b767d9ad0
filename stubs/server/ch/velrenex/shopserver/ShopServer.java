// Stands in for the shop's server, which cannot be had here: a small in-memory replacement speaking its JSON API.
package ch.velrenex.shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * In-process stand-in for the shop's server. {@code ShopServer.start()} binds 127.0.0.1 on a free
 * port; {@link #baseUrl()} gives "http://127.0.0.1:&lt;port&gt;/"; {@link #stop()} ends it.
 * Catalogue and reference data come from /shop-data.json; customers, tokens, addresses, baskets and
 * orders live in memory. Every answer is HTTP 200 with {"success","error_code","message","data"}.
 */
public final class ShopServer {

    private static final String PATH = "/pizza2/index.php";
    private static final String ROUTE_PREFIX = "mobile/service/";
    private static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer httpServer;
    private final ExecutorService executor;
    private final JsonObject data;
    private final SecureRandom random = new SecureRandom();

    private final List<Customer> customers = new ArrayList<>();
    private final Map<String, Customer> tokens = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private int nextCustomerId = 1;
    private int nextAddressId = 1;
    private int nextCartId = 1;
    private int nextOrderId = 1;

    // ---------------------------------------------------------------- lifecycle

    public static ShopServer start() {
        try {
            return new ShopServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private ShopServer() throws IOException {
        data = loadData();
        httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "shop-server");
            thread.setDaemon(true);
            return thread;
        });
        httpServer.setExecutor(executor);
        httpServer.createContext("/", this::handle);
        httpServer.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + httpServer.getAddress().getPort() + "/";
    }

    public void stop() {
        httpServer.stop(0);
        executor.shutdownNow();
    }

    private static JsonObject loadData() throws IOException {
        try (InputStream in = ShopServer.class.getResourceAsStream("/shop-data.json")) {
            if (in == null) {
                throw new IOException("/shop-data.json not found on the classpath");
            }
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject answer;
        try {
            Request request = new Request(exchange);
            JsonElement result;
            synchronized (this) {
                result = dispatch(request);
            }
            answer = envelope(true, 0, "", result == null ? new JsonObject() : result);
        } catch (Refusal refusal) {
            answer = envelope(false, refusal.errorCode, refusal.getMessage(), JsonNull.INSTANCE);
        } catch (RuntimeException e) {
            answer = envelope(false, 0, "Interner Fehler: " + e, JsonNull.INSTANCE);
        }
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject envelope(boolean success, int errorCode, String message, JsonElement payload) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", success);
        answer.addProperty("error_code", errorCode);
        answer.addProperty("message", message);
        answer.add("data", payload);
        return answer;
    }

    /** Query parameters, form fields (or a raw JSON body) of one request. */
    private static final class Request {
        final String path;
        final Map<String, String> query;
        final Map<String, String> form;
        final String body;

        Request(HttpExchange exchange) throws IOException {
            path = exchange.getRequestURI().getRawPath();
            query = parseUrlEncoded(exchange.getRequestURI().getRawQuery());
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(buffer);
            }
            body = buffer.toString(StandardCharsets.UTF_8);
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            boolean json = contentType != null && contentType.toLowerCase(Locale.ROOT).contains("json");
            form = json ? new HashMap<>() : parseUrlEncoded(body);
        }

        /** A form field, else the query parameter of that name, else "" (trimmed). */
        String param(String name) {
            String value = form.containsKey(name) ? form.get(name) : query.get(name);
            return value == null ? "" : value.trim();
        }
    }

    private static Map<String, String> parseUrlEncoded(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** A refused request; error code 1 means the token is missing, unknown or ended. */
    private static final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int errorCode;

        Refusal(int errorCode, String message) {
            super(message);
            this.errorCode = errorCode;
        }
    }

    private static Refusal refuse(String message) {
        return new Refusal(0, message);
    }

    // ---------------------------------------------------------------- routing

    private JsonElement dispatch(Request r) {
        if (!PATH.equals(r.path)) {
            throw refuse("Unbekannte Adresse: " + r.path);
        }
        String route = r.query.getOrDefault("route", "");
        if (!route.startsWith(ROUTE_PREFIX)) {
            throw refuse("Unbekannte Anfrage: " + route);
        }
        String name = route.substring(ROUTE_PREFIX.length());
        switch (name) {
            case "checkUpdate": return checkUpdate(r);
            case "getAllCategories": return data.get("categories").deepCopy();
            case "getPizzaCategories": return data.get("pizza_category_ids").deepCopy();
            case "getIgnoredCategory": return data.get("ignored_category_ids").deepCopy();
            case "getProductsByCategory": return getProductsByCategory(r);
            case "getProduct": return getProduct(r);
            case "getStoreInfo": return data.get("store_info").deepCopy();
            case "signUp": return signUp(r);
            case "login": return login(r);
            case "logout": return logout(r);
            case "forgotPassword": return forgotPassword(r);
            case "getCustomerInfo": return customerJson(auth(r), r.query.get("token"));
            case "updateCustomerInfo": return updateCustomerInfo(r);
            case "passwordUpdate": return passwordUpdate(r);
            case "getCities": return data.get("cities").deepCopy();
            case "getCountries": return data.get("countries").deepCopy();
            case "getZones": return getZones(r);
            case "getAddresses": return getAddresses(r);
            case "addAddress": return addAddress(r);
            case "deleteAddress": return deleteAddress(r);
            case "addProductsToBasket": return addProductsToBasket(r);
            case "getBasketProducts": return basketJson(auth(r));
            case "removeProductFromBasket": return removeProductFromBasket(r);
            case "clearBasket": auth(r).basket.clear(); return null;
            case "getShippingMethodsArray": auth(r); return data.get("shipping_methods").deepCopy();
            case "getPaymentMethodsArray": return getPaymentMethods(r);
            case "addOrder2": return addOrder(r);
            case "getOrders": return getOrders(r);
            case "getOrderProducts": return getOrderProducts(r);
            default: throw refuse("Unbekannte Anfrage: " + name);
        }
    }

    /** The customer of the query parameter token, else a refusal with error code 1. */
    private Customer auth(Request r) {
        return customerOfToken(r.query.get("token"));
    }

    private Customer customerOfToken(String token) {
        if (token == null || token.isEmpty()) {
            throw new Refusal(1, "Bitte melden Sie sich an.");
        }
        Customer customer = tokens.get(token);
        if (customer == null) {
            throw new Refusal(1, "Ihre Sitzung ist abgelaufen. Bitte melden Sie sich erneut an.");
        }
        return customer;
    }

    // ---------------------------------------------------------------- app version and catalogue

    private JsonElement checkUpdate(Request r) {
        int minimum = data.get("minimum_app_version").getAsInt();
        int version;
        try {
            version = Integer.parseInt(r.param("version"));
        } catch (NumberFormatException e) {
            version = -1;
        }
        if (version < minimum) {
            throw refuse("Eine neue Version der App ist verfügbar. Bitte aktualisieren Sie die App.");
        }
        return null;
    }

    private JsonElement getProductsByCategory(Request r) {
        String categoryId = r.param("category_id");
        JsonObject category = findCategory(data.getAsJsonArray("categories"), categoryId);
        if (category == null) {
            throw refuse("Kategorie nicht gefunden.");
        }
        Set<String> ids = new LinkedHashSet<>();
        collectCategoryIds(category, ids);
        JsonArray result = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("products")) {
            JsonObject product = element.getAsJsonObject();
            for (JsonElement c : product.getAsJsonArray("categories")) {
                if (ids.contains(c.getAsString())) {
                    result.add(productJson(product));
                    break;
                }
            }
        }
        return result;
    }

    private static JsonObject findCategory(JsonArray categories, String id) {
        for (JsonElement element : categories) {
            JsonObject category = element.getAsJsonObject();
            if (category.get("category_id").getAsString().equals(id)) {
                return category;
            }
            JsonObject child = findCategory(category.getAsJsonArray("children"), id);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    private static void collectCategoryIds(JsonObject category, Set<String> ids) {
        ids.add(category.get("category_id").getAsString());
        for (JsonElement child : category.getAsJsonArray("children")) {
            collectCategoryIds(child.getAsJsonObject(), ids);
        }
    }

    private JsonElement getProduct(Request r) {
        JsonObject product = findProduct(r.param("product_id"));
        if (product == null) {
            throw refuse("Produkt nicht gefunden.");
        }
        JsonArray result = new JsonArray();
        result.add(productJson(product));
        return result;
    }

    private JsonObject findProduct(String productId) {
        for (JsonElement element : data.getAsJsonArray("products")) {
            if (element.getAsJsonObject().get("product_id").getAsString().equals(productId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The product as the app reads it (without the data file's category list). */
    private static JsonObject productJson(JsonObject product) {
        JsonObject copy = product.deepCopy();
        copy.remove("categories");
        return copy;
    }

    // ---------------------------------------------------------------- customers

    private JsonElement signUp(Request r) {
        String firstname = r.param("firstname");
        String lastname = r.param("lastname");
        String email = r.param("email");
        String telephone = r.param("telephone");
        String password = r.param("password");
        if (firstname.isEmpty() || lastname.isEmpty() || email.isEmpty() || telephone.isEmpty() || password.isEmpty()
                || r.param("address_1").isEmpty() || r.param("postcode").isEmpty() || r.param("city").isEmpty()) {
            throw refuse("Bitte füllen Sie alle Pflichtfelder aus.");
        }
        checkEmailFormat(email);
        if (findCustomerByEmail(email) != null) {
            throw refuse("Diese E-Mail-Adresse ist bereits registriert.");
        }
        if (!password.equals(r.param("password1"))) {
            throw refuse("Die Passwörter stimmen nicht überein.");
        }
        Customer customer = new Customer();
        customer.id = String.valueOf(nextCustomerId++);
        customer.firstname = firstname;
        customer.lastname = lastname;
        customer.email = email;
        customer.telephone = telephone;
        customer.password = password;
        customer.addresses.add(newAddress(r));
        customers.add(customer);
        return customerJson(customer, newToken(customer));
    }

    private JsonElement login(Request r) {
        Customer customer = findCustomerByEmail(r.param("email"));
        if (customer == null || !customer.password.equals(r.param("password"))) {
            throw refuse("E-Mail oder Passwort ist falsch.");
        }
        return customerJson(customer, newToken(customer));
    }

    private JsonElement logout(Request r) {
        String token = r.param("token");
        customerOfToken(token);
        tokens.remove(token);
        return null;
    }

    private JsonElement forgotPassword(Request r) {
        String email = r.param("email");
        if (email.isEmpty()) {
            throw refuse("Bitte geben Sie Ihre E-Mail-Adresse ein.");
        }
        if (findCustomerByEmail(email) == null) {
            throw refuse("Zu dieser E-Mail-Adresse gibt es kein Kundenkonto.");
        }
        return null;
    }

    private JsonElement updateCustomerInfo(Request r) {
        Customer customer = auth(r);
        String firstname = r.param("firstname");
        String lastname = r.param("lastname");
        String email = r.param("email");
        String telephone = r.param("telephone");
        if (firstname.isEmpty() || lastname.isEmpty() || email.isEmpty() || telephone.isEmpty()) {
            throw refuse("Bitte füllen Sie alle Pflichtfelder aus.");
        }
        checkEmailFormat(email);
        Customer owner = findCustomerByEmail(email);
        if (owner != null && owner != customer) {
            throw refuse("Diese E-Mail-Adresse wird bereits von einem anderen Kundenkonto verwendet.");
        }
        customer.firstname = firstname;
        customer.lastname = lastname;
        customer.email = email;
        customer.telephone = telephone;
        return customerJson(customer, r.query.get("token"));
    }

    private JsonElement passwordUpdate(Request r) {
        Customer customer = auth(r);
        String password = r.param("password");
        if (!customer.password.equals(r.param("oldPassword"))) {
            throw refuse("Das aktuelle Passwort ist falsch.");
        }
        if (password.isEmpty()) {
            throw refuse("Bitte geben Sie ein neues Passwort ein.");
        }
        if (!password.equals(r.param("confirm"))) {
            throw refuse("Die Passwörter stimmen nicht überein.");
        }
        customer.password = password;
        return null;
    }

    private static void checkEmailFormat(String email) {
        int at = email.indexOf('@');
        if (at < 1 || at != email.lastIndexOf('@') || email.indexOf('.', at) < 0 || email.endsWith(".")) {
            throw refuse("Bitte geben Sie eine gültige E-Mail-Adresse ein.");
        }
    }

    private Customer findCustomerByEmail(String email) {
        for (Customer customer : customers) {
            if (customer.email.equalsIgnoreCase(email.trim())) {
                return customer;
            }
        }
        return null;
    }

    private String newToken(Customer customer) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format(Locale.ROOT, "%02x", b));
        }
        tokens.put(token.toString(), customer);
        return token.toString();
    }

    private static JsonObject customerJson(Customer customer, String token) {
        JsonObject json = new JsonObject();
        json.addProperty("customer_id", customer.id);
        json.addProperty("firstname", customer.firstname);
        json.addProperty("lastname", customer.lastname);
        json.addProperty("email", customer.email);
        json.addProperty("telephone", customer.telephone);
        JsonObject tokenJson = new JsonObject();
        tokenJson.addProperty("token", token);
        json.add("token", tokenJson);
        return json;
    }

    // ---------------------------------------------------------------- countries and addresses

    private JsonElement getZones(Request r) {
        String countryId = r.param("country_id");
        if (findById(data.getAsJsonArray("countries"), "country_id", countryId) == null) {
            throw refuse("Land nicht gefunden.");
        }
        JsonArray result = new JsonArray();
        for (JsonElement zone : data.getAsJsonArray("zones")) {
            if (zone.getAsJsonObject().get("country_id").getAsString().equals(countryId)) {
                result.add(zone.deepCopy());
            }
        }
        return result;
    }

    private JsonElement getAddresses(Request r) {
        Customer customer = auth(r);
        JsonArray result = new JsonArray();
        for (Address address : customer.addresses) {
            result.add(addressJson(address));
        }
        return result;
    }

    private JsonElement addAddress(Request r) {
        Customer customer = auth(r);
        if (r.param("address_1").isEmpty() || r.param("postcode").isEmpty() || r.param("city").isEmpty()) {
            throw refuse("Bitte füllen Sie alle Pflichtfelder aus.");
        }
        Address address = newAddress(r);
        customer.addresses.add(address);
        JsonObject result = new JsonObject();
        result.addProperty("address_id", address.id);
        return result;
    }

    private JsonElement deleteAddress(Request r) {
        Customer customer = auth(r);
        Address address = customer.address(r.param("address_id"));
        if (address == null) {
            throw refuse("Adresse nicht gefunden.");
        }
        customer.addresses.remove(address);
        return null;
    }

    private Address newAddress(Request r) {
        Address address = new Address();
        address.id = String.valueOf(nextAddressId++);
        address.address1 = r.param("address_1");
        address.address2 = r.param("address_2");
        address.postcode = r.param("postcode");
        address.city = r.param("city");
        address.countryId = r.param("country_id").isEmpty() ? "1" : r.param("country_id");
        address.zoneId = r.param("zone_id");
        return address;
    }

    private JsonObject addressJson(Address address) {
        JsonObject json = new JsonObject();
        json.addProperty("address_id", address.id);
        json.addProperty("address_1", address.address1);
        json.addProperty("address_2", address.address2);
        json.addProperty("postcode", address.postcode);
        json.addProperty("city", address.city);
        json.addProperty("country_id", address.countryId);
        json.addProperty("country", countryName(address.countryId));
        json.addProperty("zone_id", address.zoneId);
        return json;
    }

    private String countryName(String countryId) {
        JsonObject country = findById(data.getAsJsonArray("countries"), "country_id", countryId);
        return country == null ? "" : str(country, "name");
    }

    // ---------------------------------------------------------------- basket

    private JsonElement addProductsToBasket(Request r) {
        Customer customer = auth(r);
        JsonElement parsed;
        try {
            parsed = new JsonParser().parse(r.body);
        } catch (JsonParseException e) {
            throw refuse("Ungültige Anfrage.");
        }
        if (!parsed.isJsonArray()) {
            throw refuse("Ungültige Anfrage.");
        }
        JsonArray entries = parsed.getAsJsonArray();
        if (entries.size() == 0) {
            throw refuse("Es wurden keine Produkte übermittelt.");
        }
        List<CartLine> lines = new ArrayList<>();
        for (JsonElement element : entries) {
            if (!element.isJsonObject()) {
                throw refuse("Ungültige Anfrage.");
            }
            lines.add(basketLine(element.getAsJsonObject()));
        }
        for (CartLine line : lines) {
            line.cartId = String.valueOf(nextCartId++);
            customer.basket.add(line);
        }
        return null;
    }

    private CartLine basketLine(JsonObject entry) {
        JsonObject product = entry.has("product_id") && !entry.get("product_id").isJsonNull()
                ? findProduct(entry.get("product_id").getAsString()) : null;
        if (product == null) {
            throw refuse("Produkt nicht gefunden.");
        }
        int quantity;
        try {
            BigDecimal q = new BigDecimal(entry.get("quantity").getAsString().trim());
            quantity = q.intValueExact();
        } catch (RuntimeException e) {
            quantity = 0;
        }
        if (quantity < 1) {
            throw refuse("Bitte geben Sie eine gültige Menge an.");
        }
        CartLine line = new CartLine();
        line.product = product;
        line.quantity = quantity;
        JsonArray options = entry.has("options") && entry.get("options").isJsonArray()
                ? entry.getAsJsonArray("options") : new JsonArray();
        for (JsonElement o : options) {
            JsonObject choice = o.isJsonObject() ? o.getAsJsonObject() : new JsonObject();
            String optionId = choice.has("optionId") ? choice.get("optionId").getAsString() : "";
            JsonObject option = findById(product.getAsJsonArray("options"), "product_option_id", optionId);
            if (option == null) {
                throw refuse("Die gewählte Option gehört nicht zu " + str(product, "name") + ".");
            }
            JsonArray selected = choice.has("selectedOptionValues") && choice.get("selectedOptionValues").isJsonArray()
                    ? choice.getAsJsonArray("selectedOptionValues") : new JsonArray();
            if (!"checkbox".equalsIgnoreCase(str(option, "type")) && selected.size() > 1) {
                throw refuse("Für " + str(option, "name") + " kann nur ein Wert gewählt werden.");
            }
            for (JsonElement valueId : selected) {
                JsonObject value = findById(option.getAsJsonArray("product_option_value"), "product_option_value_id",
                        valueId.isJsonNull() ? "" : valueId.getAsString());
                if (value == null) {
                    throw refuse("Ungültige Auswahl für " + str(option, "name") + ".");
                }
                line.choices.add(new Choice(str(option, "name"), value));
            }
        }
        return line;
    }

    private JsonObject basketJson(Customer customer) {
        JsonArray products = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        for (CartLine line : customer.basket) {
            BigDecimal lineTotal = line.total();
            total = total.add(lineTotal);
            JsonObject json = new JsonObject();
            json.addProperty("cart_id", line.cartId);
            json.addProperty("product_id", str(line.product, "product_id"));
            json.addProperty("name", str(line.product, "name"));
            json.addProperty("quantity", String.valueOf(line.quantity));
            json.addProperty("total", chf(lineTotal));
            json.add("option", line.optionJson());
            JsonArray category = new JsonArray();
            for (JsonElement c : line.product.getAsJsonArray("categories")) {
                category.add(c.getAsString());
            }
            json.add("category", category);
            products.add(json);
        }
        JsonObject grandTotal = new JsonObject();
        grandTotal.addProperty("title", "Total");
        grandTotal.addProperty("text", chf(total));
        JsonArray totals = new JsonArray();
        totals.add(grandTotal);
        JsonObject result = new JsonObject();
        result.add("products", products);
        result.add("totals", totals);
        return result;
    }

    private JsonElement removeProductFromBasket(Request r) {
        Customer customer = auth(r);
        String cartId = r.param("key");
        for (Iterator<CartLine> it = customer.basket.iterator(); it.hasNext(); ) {
            if (it.next().cartId.equals(cartId)) {
                it.remove();
                return null;
            }
        }
        throw refuse("Dieses Produkt ist nicht im Warenkorb.");
    }

    // ---------------------------------------------------------------- payment, orders

    private JsonElement getPaymentMethods(Request r) {
        auth(r);
        JsonObject result = new JsonObject();
        result.add("payment_methods", data.get("payment_methods").deepCopy());
        return result;
    }

    private JsonElement addOrder(Request r) {
        Customer customer = auth(r);
        String postedCustomer = r.param("customer_id");
        if (!postedCustomer.isEmpty() && !postedCustomer.equals(customer.id)) {
            throw refuse("Die Kundennummer passt nicht zur Anmeldung.");
        }
        if (customer.basket.isEmpty()) {
            throw refuse("Ihr Warenkorb ist leer.");
        }
        JsonObject shipping = findById(data.getAsJsonArray("shipping_methods"), "code", r.param("shipping_method_code"));
        if (shipping == null) {
            throw refuse("Bitte wählen Sie eine gültige Versandart.");
        }
        Address address = customer.address(r.param("address_id"));
        if (address == null) {
            throw refuse("Bitte wählen Sie eine gültige Lieferadresse.");
        }
        JsonObject payment = findById(data.getAsJsonArray("payment_methods"), "code", r.param("payment_method_code"));
        if (payment == null) {
            throw refuse("Bitte wählen Sie eine gültige Zahlungsart.");
        }
        Order order = new Order();
        order.id = nextOrderId++;
        order.customer = customer;
        order.dateAdded = LocalDateTime.now(ZoneId.of("Europe/Zurich")).format(DATE_FORMAT);
        order.status = str(data, "order_status");
        order.firstname = customer.firstname;
        order.lastname = customer.lastname;
        order.shippingMethod = r.param("shipping_method_title").isEmpty() ? str(shipping, "title") : r.param("shipping_method_title");
        order.paymentMethod = r.param("payment_method_title").isEmpty() ? str(payment, "title") : r.param("payment_method_title");
        order.address = address;
        order.country = countryName(address.countryId);
        order.comment = r.param("comment");
        order.lines = new ArrayList<>(customer.basket);
        BigDecimal total = shipping.get("cost").getAsBigDecimal();
        for (CartLine line : order.lines) {
            total = total.add(line.total());
        }
        order.total = total;
        orders.add(order);
        customer.basket.clear();
        return new JsonPrimitive(order.id);
    }

    private JsonElement getOrders(Request r) {
        Customer customer = auth(r);
        JsonArray result = new JsonArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order order = orders.get(i);
            if (order.customer != customer) {
                continue;
            }
            JsonObject json = new JsonObject();
            json.addProperty("order_id", String.valueOf(order.id));
            json.addProperty("date_added", order.dateAdded);
            json.addProperty("status", order.status);
            json.addProperty("shipping_time", "");
            json.addProperty("total", chf(order.total));
            json.addProperty("payment_method", order.paymentMethod);
            json.addProperty("firstname", order.firstname);
            json.addProperty("lastname", order.lastname);
            json.addProperty("shipping_method", order.shippingMethod);
            json.addProperty("shipping_address_1", order.address.address1);
            json.addProperty("shipping_address_2", order.address.address2);
            json.addProperty("shipping_postcode", order.address.postcode);
            json.addProperty("shipping_city", order.address.city);
            json.addProperty("shipping_country", order.country);
            json.addProperty("comment", order.comment);
            result.add(json);
        }
        return result;
    }

    private JsonElement getOrderProducts(Request r) {
        Customer customer = auth(r);
        String orderId = r.param("order_id");
        for (Order order : orders) {
            if (order.customer == customer && String.valueOf(order.id).equals(orderId)) {
                JsonArray result = new JsonArray();
                for (CartLine line : order.lines) {
                    JsonObject json = new JsonObject();
                    json.addProperty("name", str(line.product, "name"));
                    json.addProperty("quantity", String.valueOf(line.quantity));
                    json.addProperty("total", money(line.total()));
                    json.add("option", line.optionJson());
                    result.add(json);
                }
                return result;
            }
        }
        throw refuse("Bestellung nicht gefunden.");
    }

    // ---------------------------------------------------------------- helpers and state

    private static String money(BigDecimal amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }

    private static String chf(BigDecimal amount) {
        return "CHF " + money(amount);
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject findById(JsonArray array, String key, String id) {
        if (array == null) {
            return null;
        }
        for (JsonElement element : array) {
            if (str(element.getAsJsonObject(), key).equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static final class Customer {
        String id;
        String firstname;
        String lastname;
        String email;
        String telephone;
        String password;
        final List<Address> addresses = new ArrayList<>();
        final List<CartLine> basket = new ArrayList<>();

        Address address(String addressId) {
            for (Address address : addresses) {
                if (address.id.equals(addressId)) {
                    return address;
                }
            }
            return null;
        }
    }

    private static final class Address {
        String id;
        String address1;
        String address2;
        String postcode;
        String city;
        String countryId;
        String zoneId;
    }

    /** One chosen option value: the option's name and the value from the data. */
    private static final class Choice {
        final String optionName;
        final JsonObject value;

        Choice(String optionName, JsonObject value) {
            this.optionName = optionName;
            this.value = value;
        }
    }

    private static final class CartLine {
        String cartId;
        JsonObject product;
        int quantity;
        final List<Choice> choices = new ArrayList<>();

        BigDecimal unitPrice() {
            BigDecimal price = new BigDecimal(str(product, "price"));
            for (Choice choice : choices) {
                BigDecimal delta = new BigDecimal(str(choice.value, "price"));
                price = "-".equals(str(choice.value, "price_prefix")) ? price.subtract(delta) : price.add(delta);
            }
            return price;
        }

        BigDecimal total() {
            return unitPrice().multiply(BigDecimal.valueOf(quantity));
        }

        JsonArray optionJson() {
            JsonArray options = new JsonArray();
            for (Choice choice : choices) {
                JsonObject json = new JsonObject();
                json.addProperty("name", choice.optionName);
                json.addProperty("value", str(choice.value, "name"));
                options.add(json);
            }
            return options;
        }
    }

    private static final class Order {
        int id;
        Customer customer;
        String dateAdded;
        String status;
        String firstname;
        String lastname;
        String shippingMethod;
        String paymentMethod;
        Address address;
        String country;
        String comment;
        List<CartLine> lines;
        BigDecimal total;
    }
}

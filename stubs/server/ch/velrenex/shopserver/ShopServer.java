// Stands in for the shop's server, which cannot be had here: a small in-memory replacement speaking its JSON API.
package ch.velrenex.shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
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
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

/**
 * In-process stand-in for the shop's server. {@code ShopServer.start()} binds 127.0.0.1 on a free
 * port; {@link #baseUrl()} gives "http://127.0.0.1:&lt;port&gt;/".
 * Catalogue and reference data come from /shop-data.json; customers, tokens, addresses, baskets and
 * orders live in memory. Every answer is HTTP 200 with {"success","error_code","message","data"}.
 */
public final class ShopServer {

    private static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer httpServer;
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
        try (InputStream in = ShopServer.class.getResourceAsStream("/shop-data.json")) {
            data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        httpServer.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "shop-server");
            thread.setDaemon(true);
            return thread;
        }));
        httpServer.createContext("/", this::handle);
        httpServer.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + httpServer.getAddress().getPort() + "/";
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
        final Map<String, String> query;
        final Map<String, String> form;
        final String body;

        Request(HttpExchange exchange) throws IOException {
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
        if (raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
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
        String name = r.query.get("route").substring("mobile/service/".length());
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
            case "logout": auth(r); tokens.remove(r.param("token")); return null;
            case "forgotPassword": return forgotPassword(r);
            case "getCustomerInfo": return customerJson(auth(r), r.param("token"));
            case "updateCustomerInfo": return updateCustomerInfo(r);
            case "passwordUpdate": return passwordUpdate(r);
            case "getCities": return data.get("cities").deepCopy();
            case "getCountries": return data.get("countries").deepCopy();
            case "getZones": return getZones(r);
            case "getAddresses": return getAddresses(r);
            case "addAddress": return addAddress(r);
            case "deleteAddress": auth(r).addresses.removeIf(a -> a.id.equals(r.param("address_id"))); return null;
            case "addProductsToBasket": return addProductsToBasket(r);
            case "getBasketProducts": return basketJson(auth(r));
            case "removeProductFromBasket": auth(r).basket.removeIf(line -> line.cartId.equals(r.param("key"))); return null;
            case "clearBasket": auth(r).basket.clear(); return null;
            case "getShippingMethodsArray": auth(r); return data.get("shipping_methods").deepCopy();
            case "getPaymentMethodsArray": return getPaymentMethods(r);
            case "addOrder2": return addOrder(r);
            case "getOrders": return getOrders(r);
            case "getOrderProducts": return getOrderProducts(r);
            default: throw refuse("Unbekannte Anfrage: " + name);
        }
    }

    /** The customer of the token parameter, else a refusal with error code 1. */
    private Customer auth(Request r) {
        Customer customer = tokens.get(r.param("token"));
        if (customer == null) {
            throw new Refusal(1, "Ihre Sitzung ist abgelaufen. Bitte melden Sie sich erneut an.");
        }
        return customer;
    }

    // ---------------------------------------------------------------- app version and catalogue

    private JsonElement checkUpdate(Request r) {
        if (Integer.parseInt(r.param("version")) < data.get("minimum_app_version").getAsInt()) {
            throw refuse("Eine neue Version der App ist verfügbar. Bitte aktualisieren Sie die App.");
        }
        return null;
    }

    private JsonElement getProductsByCategory(Request r) {
        Set<String> ids = new LinkedHashSet<>();
        collectCategoryIds(findCategory(data.getAsJsonArray("categories"), r.param("category_id")), ids);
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
        JsonArray result = new JsonArray();
        result.add(productJson(findProduct(r.param("product_id"))));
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
        if (firstname.isEmpty() || lastname.isEmpty() || telephone.isEmpty() || password.isEmpty()
                || r.param("address_1").isEmpty() || r.param("postcode").isEmpty()) {
            throw refuse("Bitte füllen Sie alle Pflichtfelder aus.");
        }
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

    private JsonElement forgotPassword(Request r) {
        if (findCustomerByEmail(r.param("email")) == null) {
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
        if (firstname.isEmpty() || lastname.isEmpty() || telephone.isEmpty()) {
            throw refuse("Bitte füllen Sie alle Pflichtfelder aus.");
        }
        Customer owner = findCustomerByEmail(email);
        if (owner != null && owner != customer) {
            throw refuse("Diese E-Mail-Adresse wird bereits von einem anderen Kundenkonto verwendet.");
        }
        customer.firstname = firstname;
        customer.lastname = lastname;
        customer.email = email;
        customer.telephone = telephone;
        return customerJson(customer, r.param("token"));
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

    private Customer findCustomerByEmail(String email) {
        for (Customer customer : customers) {
            if (customer.email.equalsIgnoreCase(email)) {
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
        JsonArray result = new JsonArray();
        for (JsonElement zone : data.getAsJsonArray("zones")) {
            if (zone.getAsJsonObject().get("country_id").getAsString().equals(countryId)) {
                result.add(zone.deepCopy());
            }
        }
        return result;
    }

    private JsonElement getAddresses(Request r) {
        JsonArray result = new JsonArray();
        for (Address address : auth(r).addresses) {
            JsonObject json = new JsonObject();
            json.addProperty("address_id", address.id);
            json.addProperty("address_1", address.address1);
            json.addProperty("postcode", address.postcode);
            json.addProperty("city", address.city);
            result.add(json);
        }
        return result;
    }

    private JsonElement addAddress(Request r) {
        Customer customer = auth(r);
        if (r.param("address_1").isEmpty() || r.param("postcode").isEmpty()) {
            throw refuse("Bitte füllen Sie alle Pflichtfelder aus.");
        }
        Address address = newAddress(r);
        customer.addresses.add(address);
        JsonObject result = new JsonObject();
        result.addProperty("address_id", address.id);
        return result;
    }

    private Address newAddress(Request r) {
        Address address = new Address();
        address.id = String.valueOf(nextAddressId++);
        address.address1 = r.param("address_1");
        address.address2 = r.param("address_2");
        address.postcode = r.param("postcode");
        address.city = r.param("city");
        address.countryId = r.param("country_id");
        return address;
    }

    // ---------------------------------------------------------------- basket

    private JsonElement addProductsToBasket(Request r) {
        Customer customer = auth(r);
        for (JsonElement element : new JsonParser().parse(r.body).getAsJsonArray()) {
            JsonObject entry = element.getAsJsonObject();
            CartLine line = new CartLine();
            line.cartId = String.valueOf(nextCartId++);
            line.product = findProduct(entry.get("product_id").getAsString());
            line.quantity = entry.get("quantity").getAsInt();
            for (JsonElement o : entry.getAsJsonArray("options")) {
                JsonObject choice = o.getAsJsonObject();
                JsonObject option = findById(line.product.getAsJsonArray("options"), "product_option_id",
                        choice.get("optionId").getAsString());
                for (JsonElement valueId : choice.getAsJsonArray("selectedOptionValues")) {
                    JsonObject value = findById(option.getAsJsonArray("product_option_value"), "product_option_value_id",
                            valueId.getAsString());
                    line.choices.add(new Choice(str(option, "name"), value));
                }
            }
            customer.basket.add(line);
        }
        return null;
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
            json.add("category", line.product.get("categories").deepCopy());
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

    // ---------------------------------------------------------------- payment, orders

    private JsonElement getPaymentMethods(Request r) {
        auth(r);
        JsonObject result = new JsonObject();
        result.add("payment_methods", data.get("payment_methods").deepCopy());
        return result;
    }

    private JsonElement addOrder(Request r) {
        Customer customer = auth(r);
        Address address = customer.addresses.stream().filter(a -> a.id.equals(r.param("address_id"))).findFirst().get();
        Order order = new Order();
        order.id = nextOrderId++;
        order.customer = customer;
        order.dateAdded = LocalDateTime.now(ZoneId.of("Europe/Zurich")).format(DATE_FORMAT);
        order.status = str(data, "order_status");
        order.firstname = customer.firstname;
        order.lastname = customer.lastname;
        order.shippingMethod = r.param("shipping_method_title");
        order.paymentMethod = r.param("payment_method_title");
        order.address = address;
        order.country = str(findById(data.getAsJsonArray("countries"), "country_id", address.countryId), "name");
        order.comment = r.param("comment");
        order.lines = new ArrayList<>(customer.basket);
        BigDecimal total = findById(data.getAsJsonArray("shipping_methods"), "code", r.param("shipping_method_code"))
                .get("cost").getAsBigDecimal();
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
        // Order ids count up from 1 in the order the orders were added.
        Order order = orders.get(Integer.parseInt(r.param("order_id")) - 1);
        if (order.customer != customer) {
            throw refuse("Bestellung nicht gefunden.");
        }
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

    // ---------------------------------------------------------------- helpers and state

    private static String money(BigDecimal amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }

    private static String chf(BigDecimal amount) {
        return "CHF " + money(amount);
    }

    private static String str(JsonObject object, String key) {
        return object.get(key).getAsString();
    }

    private static JsonObject findById(JsonArray array, String key, String id) {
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
    }

    private static final class Address {
        String id;
        String address1;
        String address2;
        String postcode;
        String city;
        String countryId;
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

        BigDecimal total() {
            BigDecimal price = new BigDecimal(str(product, "price"));
            for (Choice choice : choices) {
                BigDecimal delta = new BigDecimal(str(choice.value, "price"));
                price = "-".equals(str(choice.value, "price_prefix")) ? price.subtract(delta) : price.add(delta);
            }
            return price.multiply(BigDecimal.valueOf(quantity));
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

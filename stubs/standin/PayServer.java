/*
 * Stand-in for the SDK's pay server (http://pay.gamesdk.example/api/), which is not rebuilt here:
 * a plain in-memory server that only lets the SDK's code run under test. It keeps apps, accounts,
 * sessions (acshex) and orders in memory, checks each request's tk signature with the module keys,
 * and answers errcode, msg and data as the SDK's beans read them. The tests reach it through the
 * JVM's proxy settings (http.proxyHost, http.proxyPort), so the SDK keeps its URLs.
 */
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

public final class PayServer {

    /** A payment method as init lists it. */
    public static final class Payment {
        public final String name;
        public final String title;
        public final int status;

        public Payment(String name, String title, int status) {
            this.name = name;
            this.title = title;
            this.status = status;
        }
    }

    private static final class App {
        final String secret;
        final List<Payment> payments;

        App(String secret, List<Payment> payments) {
            this.secret = secret;
            this.payments = payments;
        }
    }

    private static final class Account {
        final String uid;
        String password;

        Account(String uid, String password) {
            this.uid = uid;
            this.password = password;
        }
    }

    /** Thrown to answer a request with errcode 1 and a msg. */
    private static final class Refusal extends Exception {
        Refusal(String msg) {
            super(msg);
        }
    }

    private final Map<String, String> moduleKeys = new HashMap<>();
    private final Map<String, App> apps = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>(); // acshex -> account name, "" before login
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    private final Map<String, String> orderOwners = new HashMap<>();
    private final Map<String, List<Map<String, String>>> requests = new HashMap<>();
    private final Gson gson = new Gson();
    private volatile CountDownLatch held = new CountDownLatch(0);
    private HttpServer server;

    public PayServer(String appKey, String ucKey, String payKey, String orderKey) {
        moduleKeys.put("apps", appKey);
        moduleKeys.put("ucenter", ucKey);
        moduleKeys.put("pay", payKey);
        moduleKeys.put("order", orderKey);
    }

    public synchronized void addApp(String appId, String secret, Payment... payments) {
        apps.put(appId, new App(secret, Arrays.asList(payments)));
    }

    /** Starts on 127.0.0.1 at a free port and returns the port. */
    public int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        held.countDown();
        server.stop(0);
    }

    /** The forms posted so far to an api such as "ucenter/login", oldest first. */
    public synchronized List<Map<String, String>> requests(String api) {
        return new ArrayList<>(requests.getOrDefault(api, List.of()));
    }

    /** The orders kept, oldest first, each as order/lists answers it. */
    public synchronized List<Map<String, Object>> orders() {
        return new ArrayList<>(orders.values());
    }

    /** Keeps the next answers back until releaseAnswers(), so that a request stays pending. */
    public void holdAnswers() {
        held = new CountDownLatch(1);
    }

    public void releaseAnswers() {
        held.countDown();
    }

    /** Marks an order paid: only a test's own call does this. */
    public synchronized void markPaid(String orderId) {
        orders.get(orderId).put("status", 1);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String api = path.substring(path.indexOf("/api/") + "/api/".length());
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        Map<String, Object> answer = new LinkedHashMap<>();
        String contentType = "application/json; charset=utf-8";
        String body;
        synchronized (this) {
            requests.computeIfAbsent(api, k -> new ArrayList<>()).add(form);
            if (api.equals("pay/page")) {
                contentType = "text/html; charset=utf-8";
                body = "<html><body><button onclick=\"valrovanJS.back()\">返回游戏</button></body></html>";
            } else {
                try {
                    checkSign(api, query, form);
                    Object data = answer(api, form);
                    answer.put("errcode", 0);
                    answer.put("msg", api.equals("ucenter/changepwd") ? "修改成功" : "ok");
                    answer.put("data", data);
                } catch (Refusal refusal) {
                    answer.put("errcode", 1);
                    answer.put("msg", refusal.getMessage());
                }
                body = gson.toJson(answer);
            }
        }
        try {
            held.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void checkSign(String api, Map<String, String> query, Map<String, String> form) throws Refusal {
        String key = moduleKeys.get(api.substring(0, api.indexOf('/')));
        List<String> params = new ArrayList<>();
        params.add("api=" + api);
        params.add("ts=" + query.get("ts"));
        if (query.containsKey("from")) {
            params.add("from=" + query.get("from"));
        }
        if (api.equals("pay/process")) {
            for (String name : new String[] {"amount", "apporderid", "ext", "productname"}) {
                params.add(name + "=" + form.get(name));
            }
        }
        params.sort(null);
        StringBuilder text = new StringBuilder();
        for (String param : params) {
            text.append(param).append('|');
        }
        text.append(key);
        if (key == null || !md5(text.toString()).equals(query.get("tk"))) {
            throw new Refusal("签名错误");
        }
    }

    private Object answer(String api, Map<String, String> form) throws Refusal {
        switch (api) {
            case "apps/initialize":
                return initialize(form);
            case "ucenter/signup":
                return signUp(form);
            case "ucenter/login":
                return login(form);
            case "ucenter/changepwd":
                Account account = accounts.get(loggedIn(form));
                if (!account.password.equals(form.get("oldpassword"))) {
                    throw new Refusal("原密码错误");
                }
                account.password = form.get("newpassword");
                return null;
            case "pay/process":
                return pay(form);
            case "order/lists":
                return orderList(form);
            default:
                throw new Refusal("未知接口");
        }
    }

    private Object initialize(Map<String, String> form) throws Refusal {
        App app = apps.get(form.get("appid"));
        if (app == null || !app.secret.equals(form.get("appsecret"))) {
            throw new Refusal("应用密钥错误");
        }
        String acshex = UUID.randomUUID().toString().replace("-", "");
        sessions.put(acshex, "");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("appid", form.get("appid"));
        data.put("acshex", acshex);
        data.put("settings", Map.of("payment", app.payments));
        return data;
    }

    private Object signUp(Map<String, String> form) throws Refusal {
        session(form);
        String name = form.get("account");
        if (accounts.containsKey(name)) {
            throw new Refusal("账号已存在");
        }
        if (!form.get("password").equals(form.get("repassword"))) {
            throw new Refusal("两次密码不相同");
        }
        Account account = new Account(String.valueOf(10001 + accounts.size()), form.get("password"));
        accounts.put(name, account);
        sessions.put(form.get("acshex"), name);
        return Map.of("lnpay_uid", account.uid);
    }

    private Object login(Map<String, String> form) throws Refusal {
        session(form);
        String name = form.get("account");
        if (name == null) {
            for (Map.Entry<String, Account> entry : accounts.entrySet()) {
                if (entry.getValue().uid.equals(form.get("accountid"))) {
                    name = entry.getKey();
                }
            }
            if (name == null) {
                throw new Refusal("账号不存在");
            }
        } else if (!accounts.containsKey(name)) {
            throw new Refusal("账号不存在");
        } else if (!accounts.get(name).password.equals(form.get("password"))) {
            throw new Refusal("密码错误");
        }
        sessions.put(form.get("acshex"), name);
        return Map.of("lnpay_uid", accounts.get(name).uid);
    }

    private Object pay(Map<String, String> form) throws Refusal {
        String owner = loggedIn(form);
        String orderId = "VR" + (100001 + orders.size());
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("addtime", String.valueOf(System.currentTimeMillis() / 1000));
        order.put("orderid", orderId);
        order.put("productdesc", form.get("productdesc"));
        order.put("amount", form.get("amount"));
        order.put("paytype", form.get("paytype"));
        order.put("productname", form.get("productname"));
        order.put("status", -1);
        orders.put(orderId, order);
        orderOwners.put(orderId, owner);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderid", orderId);
        data.put("payment", List.of(Map.of("name", form.get("paytype"),
                "url", "http://pay.gamesdk.example/api/pay/page?orderid=" + orderId)));
        return data;
    }

    private Object orderList(Map<String, String> form) throws Refusal {
        String owner = loggedIn(form);
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> order : orders.values()) {
            if (owner.equals(orderOwners.get(order.get("orderid")))) {
                mine.add(0, order);
            }
        }
        int length = Integer.parseInt(form.get("length"));
        int from = Math.min(mine.size(), (Integer.parseInt(form.get("page")) - 1) * length);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", mine.size());
        data.put("result", mine.subList(from, Math.min(mine.size(), from + length)));
        return data;
    }

    private String session(Map<String, String> form) throws Refusal {
        String name = sessions.get(form.get("acshex"));
        if (name == null) {
            throw new Refusal("请重新初始化");
        }
        return name;
    }

    /** The name of the account that a login bound to the request's session. */
    private String loggedIn(Map<String, String> form) throws Refusal {
        String name = session(form);
        if (!accounts.containsKey(name)) {
            throw new Refusal("请先登录");
        }
        return name;
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> values = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return values;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

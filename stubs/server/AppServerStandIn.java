/* Stand-in for the app's server, which can't be had: one program on the JDK's com.sun.net.httpserver (see README). */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Stands in for the app's server (and for the picture-enhance task and picture/text recognition
 * services behind it), which can't be had here: it answers the operations of
 * cn.misatix.data.http.core.http.ApiService. Users, orders, feedback and usage live in memory;
 * the configuration comes from the data file beside this file (app-server.json), read again on
 * every request. Login registers or finds the user; an order stays unpaid unless a test's own
 * call of markPaid marks it paid. Picture operations hand the picture back,
 * text recognition finds no words. The uploads of the object-storage stand-in (OSSClient) go to
 * this server's folder and are served under oss/.
 * Run alone: java -cp ... server.AppServerStandIn [port] [data file] (README).
 */
public class AppServerStandIn {
    private static final Gson GSON = new Gson();

    private final Path dataFile;
    private final File ossDir;
    private HttpServer server;
    private final Map<String, JsonObject> usersByOpenid = new HashMap<>();
    private final Map<String, JsonObject> usersByToken = new HashMap<>();
    private final Map<String, JsonObject> orders = new HashMap<>();
    private final Map<String, String> tasks = new HashMap<>();
    private final Map<String, Integer> taskPolls = new HashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final List<String> records = new ArrayList<>();
    private int nextId = 10001;

    public AppServerStandIn(Path dataFile, File ossDir) {
        this.dataFile = dataFile;
        this.ossDir = ossDir;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/app-server.json");
        AppServerStandIn standIn = new AppServerStandIn(data, new File("target/oss-standin"));
        standIn.start("127.0.0.1", port);
        System.out.println("app server stand-in: " + standIn.getUrl());
    }

    public void start(String host, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public File getOssDir() {
        return ossDir;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        if (path.startsWith("oss/")) {
            File file = new File(ossDir, path.substring(4));
            send(exchange, file.isFile() ? 200 : 404, file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
            return;
        }
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JsonObject user = usersByToken.get(exchange.getRequestHeaders().getFirst("token"));
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        Object answer;
        try {
            answer = answer(path, form, user, data);
        } catch (RuntimeException e) {
            answer = fail(0, "服务器错误: " + e.getMessage());
        }
        if (answer == null) {
            send(exchange, 404, new byte[0]);
        } else {
            send(exchange, 200, GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object answer(String path, Map<String, String> form, JsonObject user, JsonObject data) {
        switch (path) {
            case "api/commonList": {
                JsonArray list = new JsonArray();
                for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("common").entrySet()) {
                    JsonObject item = new JsonObject();
                    item.addProperty("code", e.getKey());
                    item.add("value", e.getValue());
                    list.add(item);
                }
                return ok(list);
            }
            case "api/adTimePeriodConfig":
                return ok(orEmpty(data.getAsJsonObject("ad_time_periods").get(form.get("type"))));
            case "api/ad":
                return ok(orEmpty(data.getAsJsonObject("ads").get(form.get("type"))));
            case "api/scanFilePath":
                return ok(data.get("scan_file_path"));
            case "api/scanFreeUseNum":
                return ok(data.get("scan_free_use_num"));
            case "api/softUpdate":
                return ok(data.get("soft_update"));
            case "api/commentRandom": {
                JsonArray comments = data.getAsJsonArray("comments");
                JsonObject comment = new JsonObject();
                comment.add("content", comments.get(new Random().nextInt(comments.size())));
                return ok(comment);
            }
            case "api/userOperationRecord": {
                JsonArray list = new JsonArray();
                List<String> all = new ArrayList<>();
                data.getAsJsonArray("operation_records").forEach(e -> all.add(e.getAsString()));
                all.addAll(records);
                for (String content : all) {
                    JsonObject item = new JsonObject();
                    item.addProperty("content", content);
                    list.add(item);
                }
                return ok(list);
            }
            case "api/loginThirdParty":
                return ok(login(form, data));
            case "api/loginAuditModel": {
                // The account login: code is the user name, type its password, checked against audit_accounts.
                JsonElement password = data.getAsJsonObject("audit_accounts").get(form.getOrDefault("code", ""));
                return password != null && password.getAsString().equals(form.get("type"))
                        ? ok(GSON.toJsonTree(form.get("code"))) : fail(0, "用户名或密码错误");
            }
            case "api/goodsList":
                return ok(orEmpty(data.getAsJsonObject("goods").get(form.get("type"))));
            case "api/photoSizeList":
            case "api/photoSpecificationDetail": {
                // The size list: titles holding the keyword, one page of page_size sizes.
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("photo_sizes")) {
                    JsonObject size = e.getAsJsonObject();
                    if (form.containsKey("spec_id") ? size.get("code_id").getAsString().equals(form.get("spec_id"))
                            : size.get("title").getAsString().contains(form.getOrDefault("keyword", ""))) {
                        list.add(size);
                    }
                }
                if (form.containsKey("page")) {
                    int pageSize = Integer.parseInt(form.get("page_size"));
                    int from = (Integer.parseInt(form.get("page")) - 1) * pageSize;
                    JsonArray page = new JsonArray();
                    for (int i = from; i < Math.min(from + pageSize, list.size()); i++) {
                        page.add(list.get(i));
                    }
                    return ok(page);
                }
                return ok(list);
            }
            case "api/makeOrderOfIdPhoto":
                return makeOrder(form, user, data.getAsJsonObject("goods").getAsJsonObject("3"));
            case "api/orderDetail": {
                JsonObject order = orders.get(form.get("order_sn"));
                return order == null ? fail(0, "订单不存在") : ok(order);
            }
            case "api/checkStandard": {
                // A signed-in VIP, or a signed-in user with free uses of this feature left, may go on;
                // the free use let through is counted.
                JsonObject bean = data.getAsJsonObject("check_standard");
                boolean vip = user != null && user.get("is_vip").getAsInt() == 1;
                boolean allowed = vip || user != null && remaining(user, form.get("type"), data) > 0;
                if (allowed && !vip) {
                    countUse(user, form.get("type"), 1);
                }
                JsonObject response = allowed ? ok(bean) : fail(-99, "免费次数已用完");
                response.add("data", bean);
                return response;
            }
            case "api/makeIdPhoto": {
                String image = form.get("image");
                if (image == null || image.isEmpty()) {
                    return fail(0, "请上传照片");
                }
                JsonObject photo = new JsonObject();
                photo.addProperty("image", image);
                photo.addProperty("hd_image", image);
                return ok(photo);
            }
            case "api/stsAccountOfUnlogin":
                return ok(stsAccount(form, data));
            case "api/feedbackAdd": {
                String detail = form.get("detail");
                if (detail == null || detail.trim().isEmpty()) {
                    return fail(0, "请填写反馈内容");
                }
                JsonObject item = new JsonObject();
                item.addProperty("id", String.valueOf(feedback.size() + 1));
                item.addProperty("user_id", user == null ? "" : user.get("user_id").getAsString());
                item.addProperty("detail", detail);
                item.addProperty("relation", form.get("relation"));
                item.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
                feedback.add(item);
                return ok(item);
            }
            case "api/feedbackList": {
                JsonArray list = new JsonArray();
                String userId = user == null ? "" : user.get("user_id").getAsString();
                feedback.stream().filter(f -> f.get("user_id").getAsString().equals(userId)).forEach(list::add);
                return ok(list);
            }
            case "api/unreadFeedbackCount":
                return ok(GSON.toJsonTree(0));
            case "nwdn/createTask": {
                String url = form.get("url");
                if (url == null || url.isEmpty()) {
                    return nwdn(1, "图片地址为空", null);
                }
                String taskId = UUID.randomUUID().toString();
                tasks.put(taskId, url);
                JsonObject task = new JsonObject();
                task.addProperty("taskid", taskId);
                return nwdn(0, "ok", task);
            }
            case "nwdn/getTask": {
                String url = tasks.get(form.get("taskid"));
                if (url == null) {
                    return nwdn(1, "任务不存在", null);
                }
                // Still processing (phase 1) until the poll that the data file's nwdn_task_polls counts
                int polls = taskPolls.merge(form.get("taskid"), 1, Integer::sum);
                JsonObject task = new JsonObject();
                task.addProperty("phase", polls < data.get("nwdn_task_polls").getAsInt() ? 1 : 7);
                task.addProperty("output_url", url);
                return nwdn(0, "ok", task);
            }
            case "ocr/general_basic": {
                JsonObject result = new JsonObject();
                result.add("words_result", new JsonArray());
                return result;
            }
            default:
                break;
        }
        if (path.startsWith("image/")) {
            JsonObject result = new JsonObject();
            String image = form.get("image");
            if (image == null || image.isEmpty()) {
                result.addProperty("error_code", 216201);
                result.addProperty("error_msg", "image format error");
            } else {
                result.addProperty("image", image);
                result.addProperty("foreground", image);
            }
            return result;
        }
        if (!path.startsWith("api/")) {
            return null;
        }
        // Everything else is an account operation and needs a signed-in user.
        if (user == null) {
            return fail(-10022, "登录失效，请重新登录");
        }
        switch (path) {
            case "api/userDetail":
                return ok(detail(user, data));
            case "api/logout":
                usersByToken.remove(user.get("token").getAsString());
                return ok(new JsonObject());
            case "api/userAccountNumList": {
                JsonArray list = new JsonArray();
                for (String appId : data.getAsJsonObject("app_types").keySet()) {
                    list.add(accountNum(user, appId, data));
                }
                return ok(list);
            }
            case "api/addUserAppNum": {
                String appId = form.get("app_id");
                int num = Integer.parseInt(form.get("num"));
                countUse(user, appId, num);
                records.add("用户" + user.get("user_id").getAsString() + "使用了" + num + "次");
                return ok(accountNum(user, appId, data));
            }
            case "api/makeOrder":
                return makeOrder(form, user, data.getAsJsonObject("goods").getAsJsonObject("2"));
            case "api/stsAccount":
                return ok(stsAccount(form, data));
            default:
                return null;
        }
    }

    /**
     * Marks the order paid; an order of VIP goods makes its buyer a VIP. Only a test calls this.
     */
    public synchronized void markPaid(String orderSn) {
        JsonObject order = orders.get(orderSn);
        order.addProperty("pay_status", 2);
        JsonObject buyer = usersByOpenid.values().stream()
                .filter(u -> u.get("user_id").getAsString().equals(order.get("user_id").getAsString())).findFirst().orElse(null);
        if (buyer != null && order.has("vip_days")) {
            int days = order.get("vip_days").getAsInt();
            buyer.addProperty("is_vip", 1);
            buyer.addProperty("is_all_lift_vip", days == 0 ? 1 : 0);
            buyer.addProperty("vip_end_time", System.currentTimeMillis() / 1000 + days * 86400L);
        }
    }

    private JsonObject login(Map<String, String> form, JsonObject data) {
        String key = form.get("type") + ":" + form.get("openid");
        JsonObject user = usersByOpenid.get(key);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("user_id", String.valueOf(nextId++));
            user.addProperty("is_vip", 0);
            user.addProperty("is_all_lift_vip", 0);
            user.addProperty("vip_end_time", 0);
            user.add("used", new JsonObject());
            usersByOpenid.put(key, user);
        }
        user.addProperty("nickname", form.get("nickname"));
        user.addProperty("iocn_url", form.get("headimg"));
        String token = UUID.randomUUID().toString();
        user.addProperty("token", token);
        usersByToken.put(token, user);
        JsonObject detail = detail(user, data);
        detail.addProperty("token", token);
        return detail;
    }

    private JsonObject detail(JsonObject user, JsonObject data) {
        JsonObject detail = new JsonObject();
        for (String field : new String[]{"user_id", "nickname", "iocn_url", "is_vip", "is_all_lift_vip", "vip_end_time"}) {
            detail.add(field, user.get(field));
        }
        int total = data.getAsJsonObject("new_user").get("today_free_total_num").getAsInt();
        int used = user.getAsJsonObject("used").entrySet().stream().mapToInt(e -> e.getValue().getAsInt()).sum();
        detail.addProperty("today_free_total_num", total);
        detail.addProperty("today_free_can_num", Math.max(0, total - used));
        return detail;
    }

    private void countUse(JsonObject user, String appId, int num) {
        JsonObject used = user.getAsJsonObject("used");
        used.addProperty(appId, (used.has(appId) ? used.get(appId).getAsInt() : 0) + num);
    }

    private int remaining(JsonObject user, String appId, JsonObject data) {
        JsonObject type = data.getAsJsonObject("app_types").getAsJsonObject(appId);
        JsonObject used = user.getAsJsonObject("used");
        return (type == null ? 0 : type.get("free_num").getAsInt()) - (used.has(appId) ? used.get(appId).getAsInt() : 0);
    }

    private JsonObject accountNum(JsonObject user, String appId, JsonObject data) {
        JsonObject type = data.getAsJsonObject("app_types").getAsJsonObject(appId);
        JsonObject num = new JsonObject();
        if (type != null) {
            int used = user.getAsJsonObject("used").has(appId) ? user.getAsJsonObject("used").get(appId).getAsInt() : 0;
            num.add("type_string", type.get("key"));
            num.addProperty("num", Math.max(0, remaining(user, appId, data)));
            num.add("month_type_string", type.get("month_key"));
            num.addProperty("month_num", Math.max(0, type.get("month_num").getAsInt() - used));
        }
        return num;
    }

    private JsonObject makeOrder(Map<String, String> form, JsonObject user, JsonObject goods) {
        for (JsonElement e : goods.getAsJsonArray("goods_price_array")) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("goods_id").getAsString().equals(form.get("goods_id"))) {
                String orderSn = "SN" + System.nanoTime();
                JsonObject order = new JsonObject();
                order.addProperty("order_sn", orderSn);
                order.addProperty("pay_status", 1);
                order.addProperty("user_id", user == null ? "" : user.get("user_id").getAsString());
                if (item.has("vip_days")) {
                    order.add("vip_days", item.get("vip_days"));
                }
                if (form.containsKey("pic_list")) {
                    order.addProperty("pic_list", form.get("pic_list"));
                }
                orders.put(orderSn, order);
                JsonObject made = new JsonObject();
                made.addProperty("order_sn", orderSn);
                // For pay_type 1 the WeChat Pay string puts the fixed text standin in appid,
                // partnerid and sign, so it carries no real signature. A genuine WeChat Pay app
                // request is signed over its parameters with the merchant key. Any other pay_type
                // gets a link to the pay path on this server, but that path is not one of the
                // answered operations, so handle sends 404 for it.
                made.addProperty("url", "1".equals(form.get("pay_type"))
                        ? "appid=standin&partnerid=standin&prepayid=" + orderSn + "&package=Sign=WXPay&noncestr=" + orderSn
                        + "&timestamp=" + System.currentTimeMillis() / 1000 + "&sign=standin"
                        : getUrl() + "pay?order_sn=" + orderSn);
                return ok(made);
            }
        }
        return fail(0, "商品不存在");
    }

    private JsonObject stsAccount(Map<String, String> form, JsonObject data) {
        String bucket = data.getAsJsonObject("oss").get("bucketname").getAsString();
        JsonObject account = new JsonObject();
        // The storage account given here is a local folder path as endpoint and the fixed text
        // standin as key, secret and security token, and these never change between calls. Alibaba
        // Cloud STS, by contrast, issues temporary credentials that expire.
        account.addProperty("endpoint", ossDir.getAbsolutePath());
        account.addProperty("accesskey", "standin");
        account.addProperty("accesskeysecret", "standin");
        account.addProperty("securitytoken", "standin");
        account.addProperty("bucketname", bucket);
        account.addProperty("file_dir", "type" + form.get("type") + "/");
        account.addProperty("res_base_url", getUrl() + "oss/" + bucket + "/");
        return account;
    }

    private static JsonElement orEmpty(JsonElement element) {
        return element == null ? new JsonArray() : element;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject response = new JsonObject();
        response.addProperty("status", 1);
        response.addProperty("msg", "ok");
        response.add("data", data);
        return response;
    }

    private static JsonObject fail(int status, String msg) {
        JsonObject response = new JsonObject();
        response.addProperty("status", status);
        response.addProperty("msg", msg);
        return response;
    }

    private static JsonObject nwdn(int code, String msg, JsonObject data) {
        JsonObject response = new JsonObject();
        response.addProperty("code", code);
        response.addProperty("msg", msg);
        response.add("data", data);
        return response;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", code == 200 && body.length > 0 && body[0] == '{'
                ? "application/json; charset=utf-8" : "application/octet-stream");
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

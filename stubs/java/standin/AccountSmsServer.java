/*
 * Answers account, SMS and cloud-storage form posts from memory: each Route decodes the UTF-8 form
 * body into a map, its answer builds a JSONObject, and handle sends that JSON with status 200.
 * Accounts and sent messages go to AccountStore, while cloud periods and storage days sit in
 * static maps keyed by ipcId and cid. start must run before any request, a second start does
 * nothing until stop has run, and the stored cloud choices outlive stop.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the HTTP account web service, the SMS gateway and the cloud-storage settings
 * service that HttpUtil calls: com.sun.net.httpserver on 127.0.0.1:8080, form fields in, JSON
 * out, accounts in AccountStore. Started only by tests and runs (start/stop), never by app code.
 */
public final class AccountSmsServer {

    public static final int PORT = 8080;

    /** The periods of a day the cloud service offers for every camera. */
    private static final List<String> PERIODS = Arrays.asList("00:00-06:00", "06:00-12:00", "12:00-18:00", "18:00-24:00");

    private static HttpServer server;
    /** Chosen periods and storage days, keyed by ipcId + "/" + cid. */
    private static final Map<String, List<String>> cloudItems = new HashMap<String, List<String>>();
    private static final Map<String, Integer> cloudDays = new HashMap<String, Integer>();

    private AccountSmsServer() {
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/account/register", new Route() {
            JSONObject answer(Map<String, String> f) throws JSONException {
                if (!AccountStore.register(f.get("account"), f.get("password"))) {
                    return result(2, "该账号已注册");
                }
                return result(1, "注册成功");
            }
        });
        server.createContext("/account/password", new Route() {
            JSONObject answer(Map<String, String> f) throws JSONException {
                String account = f.get("account");
                if (!AccountStore.exists(account)) {
                    return result(2, "账号不存在");
                }
                if (!"2".equals(f.get("type")) && !AccountStore.checkPassword(account, f.get("oldPwd"))) {
                    return result(2, "原密码错误");
                }
                AccountStore.setPassword(account, f.get("newPwd"));
                return result(1, "密码修改成功");
            }
        });
        server.createContext("/sms/send", new Route() {
            JSONObject answer(Map<String, String> f) throws JSONException {
                String mobile = f.get("mobile");
                String content = f.get("content");
                if (mobile == null || !mobile.matches("\\d{11}") || content == null || content.isEmpty()) {
                    return new JSONObject().put("result", "1").put("status", "Failed");
                }
                AccountStore.addSms(mobile, content);
                return new JSONObject().put("result", "0").put("status", "Success");
            }
        });
        server.createContext("/cloud/items", new Route() {
            JSONObject answer(Map<String, String> f) throws JSONException {
                return new JSONObject().put("is_success", 1).put("items", new JSONArray(PERIODS));
            }
        });
        server.createContext("/cloud/submit", new Route() {
            JSONObject answer(Map<String, String> f) throws JSONException {
                String items = f.get("items");
                List<String> chosen = new ArrayList<String>();
                if (items != null && !items.isEmpty()) {
                    chosen.addAll(Arrays.asList(items.split(",")));
                }
                if (!PERIODS.containsAll(chosen)) {
                    return result(2, "时段无效");
                }
                synchronized (AccountSmsServer.class) {
                    cloudItems.put(key(f), chosen);
                }
                return result(1, "提交成功");
            }
        });
        server.createContext("/cloud/days", new Route() {
            JSONObject answer(Map<String, String> f) throws JSONException {
                Integer days;
                synchronized (AccountSmsServer.class) {
                    days = cloudDays.get(key(f));
                }
                return new JSONObject().put("days", days == null ? -1 : days.intValue());
            }
        });
        server.createContext("/cloud/setdays", new Route() {
            JSONObject answer(Map<String, String> f) throws JSONException {
                int days;
                try {
                    days = Integer.parseInt(f.get("days"));
                } catch (NumberFormatException e) {
                    return result(2, "天数无效");
                }
                synchronized (AccountSmsServer.class) {
                    cloudDays.put(key(f), days);
                }
                return result(1, "保存成功").put("days", days);
            }
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static String key(Map<String, String> f) {
        return f.get("ipcId") + "/" + f.get("cid");
    }

    private static JSONObject result(int isSuccess, String description) throws JSONException {
        return new JSONObject().put("is_success", isSuccess).put("description", description);
    }

    /** One endpoint: parses the form body (UTF-8) and writes the JSON answer. */
    private abstract static class Route implements HttpHandler {
        abstract JSONObject answer(Map<String, String> form) throws JSONException;

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            byte[] body;
            try {
                body = answer(parseForm(readAll(exchange.getRequestBody()))).toString().getBytes(StandardCharsets.UTF_8);
            } catch (JSONException e) {
                throw new IOException(e);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }

        private static String readAll(InputStream in) throws IOException {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) > 0) {
                buffer.write(chunk, 0, n);
            }
            return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
        }

        private static Map<String, String> parseForm(String body) {
            Map<String, String> form = new HashMap<String, String>();
            for (String pair : body.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
            return form;
        }
    }
}

// Stand-in for the game's server: a loopback HTTP server answering the version check and the order sign.
// Start: GameServer PORT VERSION_CODE [SETTINGS_FILE] (settings default to stubs/game-server.properties).
package gameserver;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.UUID;

public class GameServer {
    public static final String VERSION_PATH = "/version/version.php";
    public static final String ORDER_SIGN_PATH = "/order/order-sign.php";

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Integer.parseInt(args[1]), settings(args.length > 2 ? args[2] : "stubs/game-server.properties"));
        System.out.println("game server on http://127.0.0.1:" + server.getAddress().getPort());
    }

    public static Properties settings(String file) throws IOException {
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            settings.load(in);
        }
        return settings;
    }

    public static HttpServer start(int port, int versionCode, Properties settings) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            int status = 200;
            JSONObject body;
            try (InputStream in = exchange.getRequestBody()) {
                if (VERSION_PATH.equals(path)) {
                    body = new JSONObject().put("versionCode", versionCode);
                } else if (ORDER_SIGN_PATH.equals(path)) {
                    // An order that is no JSON or lacks orderid or pay_money throws and gets the error answer.
                    body = sign(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)), settings);
                } else {
                    status = 404;
                    body = new JSONObject(Collections.singletonMap("error", "no such page: " + path));
                }
            } catch (JSONException e) {
                status = 400;
                body = new JSONObject(Collections.singletonMap("error", e.getMessage()));
            }
            byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    // WeChat's app-pay request: the six fields sorted by name as k=v joined with &, then &key=KEY, MD5 in upper-case hex.
    static JSONObject sign(JSONObject order, Properties settings) throws JSONException {
        Map<String, String> fields = new TreeMap<>();
        fields.put("appid", settings.getProperty("appid"));
        fields.put("partnerid", settings.getProperty("partnerid"));
        // The prepayid is derived here from orderid and pay_money; in WeChat Pay it is issued by
        // WeChat's unified-order call.
        fields.put("prepayid", "wx" + md5(order.getString("orderid") + ":" + order.get("pay_money")).substring(0, 28).toLowerCase());
        fields.put("package", "Sign=WXPay");
        fields.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        fields.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            text.append(field.getKey()).append('=').append(field.getValue()).append('&');
        }
        text.append("key=").append(settings.getProperty("key"));
        JSONObject answer = new JSONObject(fields);
        answer.put("sign", md5(text.toString()));
        return answer;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

// Stand-in for the app's policy and article server (JDK HttpServer): POST /api/getPolicyInfo,
// GET /m/<path> policy pages and GET /article/<n>.html generated articles.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer {
    public static final String PRIVACY_ID = "com.cengxhg.ianoauy.dnga";
    public static final String AGREEMENT_ID = PRIVACY_ID + ".UserRule";
    private static final Pattern ARTICLE = Pattern.compile("/article/([1-9][0-9]{0,8})\\.html");
    private static final String[] TOPICS = {
            "上班打卡前先确认定位和网络，迟到记录会影响当月全勤。",
            "加班时长按实际打卡时间计算，周末加班一般按两倍工资结算。",
            "请假需要提前在系统中提交申请，审批通过后才不会记为缺勤。",
            "每月底核对一次考勤记录，发现漏打卡及时补签。"};
    private static final String PIXEL = "data:image/png;base64,"
            + "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";
    private static HttpServer server;

    /** Starts the server on 127.0.0.1 (port 0: any free port) and returns its base url. */
    public static synchronized String start(int port) throws IOException {
        stop();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", StandInServer::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws Exception {
        System.out.println("stand-in server at " + start(Integer.parseInt(args[0])));
        Thread.currentThread().join();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        Matcher article = ARTICLE.matcher(path);
        if (path.equals("/api/getPolicyInfo")) {
            if (!method.equals("POST")) {
                send(exchange, 405, "text/plain", "POST only");
            } else {
                send(exchange, 200, "application/json", policyInfo(form(exchange.getRequestBody())));
            }
        } else if (!method.equals("GET")) {
            send(exchange, 405, "text/plain", "GET only");
        } else if (article.matches()) {
            send(exchange, 200, "text/html", article(Integer.parseInt(article.group(1))));
        } else if (path.startsWith("/m/") && path.length() > 3) {
            send(exchange, 200, "text/html", policyPage(path.substring(3)));
        } else {
            send(exchange, 404, "text/plain", "not found");
        }
    }

    private static String policyInfo(Map<String, String> form) {
        String channel = form.getOrDefault("channelId", "");
        String umengid = form.get("umengid");
        String page = PRIVACY_ID.equals(umengid) ? "privacy-" : AGREEMENT_ID.equals(umengid) ? "agreement-" : null;
        if (page == null) {
            return "{\"code\":404,\"msg\":\"no policy\"}";
        }
        if (channel.isEmpty()) {
            return "{\"code\":400,\"msg\":\"channelId missing\"}";
        }
        return "{\"code\":200,\"data\":{\"path\":\"" + page + channel.replaceAll("[^A-Za-z0-9_-]", "_") + ".html\"}}";
    }

    private static String policyPage(String name) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(name) + "</title><script>"
                + "function setCompany(c){document.getElementById('company').textContent=c;}"
                + "function textModify(a){document.getElementById('app').textContent=a;}"
                + "</script></head><body><h3>" + (name.startsWith("agreement-") ? "用户协议" : "隐私政策") + "</h3><p><span id=\"app\">本应用</span>由"
                + "<span id=\"company\">本公司</span>提供。我们只在本机保存您的考勤记录，不会上传个人信息。</p>"
                + "</body></html>";
    }

    private static String article(int n) {
        String topic = TOPICS[(n - 1) % TOPICS.length];
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>考勤小贴士 " + n + "</title>"
                + "<style>.uc-text{font-size:16px;color:#333}</style></head><body>"
                + "<div class=\"uc-info\">第 " + n + " 篇 · 阅读 " + (n * 37) + "</div>"
                + "<div class=\"uc-text\"><h2>考勤小贴士 " + n + "</h2><p>" + topic + "</p>"
                + "<p><img style=\"width:320px;height:180px\" src=\"" + PIXEL + "\" alt=\"图 " + n + "\"></p>"
                + "<p>相关阅读：<a href=\"/article/" + (n + 1) + ".html\">考勤小贴士 " + (n + 1) + "</a></p>"
                + "<div class=\"uc-info\">来源：考勤助手</div>"
                + "<iframe src=\"/m/ad-" + n + ".html\"></iframe></div>"
                + "<div class=\"uc-text\"><p>本文第 " + n + " 篇，共 " + (n + 3) + " 段，记得每天按时打卡。</p></div>"
                + "<div class=\"uc-under\">猜你喜欢：<a href=\"/article/" + (n + 2) + ".html\">更多</a></div>"
                + "<div class=\"pagenav\"><a href=\"/article/" + Math.max(1, n - 1) + ".html\">上一篇</a>"
                + "<a href=\"/article/" + (n + 1) + ".html\">下一篇</a></div>"
                + "<iframe src=\"/m/footer.html\"></iframe></body></html>";
    }

    private static Map<String, String> form(InputStream body) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = body.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(bytes.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

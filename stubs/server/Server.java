/*
 * Stand-in for the app's backend server (con.vshare-cn.example) and for the other hosts the app
 * calls: the share and agreement pages (share.vshare-cn.example, www.*), the Weibo user API
 * (api.weibo.com/2/users/show.json), qiniu's form upload (upload host of the qiniu SDK) and the
 * file hosts of uploads (images.example, media.example), where <video>?vframe/<format>/offset/<seconds>
 * answers the frame at that time as an image (read with the media stand-in's AVFileReader). One JDK
 * HttpServer on 127.0.0.1 serves them all; the app reaches it through the system property
 * garridor.server (see AppConstants).
 * Run: java server.Server PORT. Tests: new Server(0).start(), port(), store() to seed, stop().
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import com.leyu.media.AVFileReader;
import com.leyu.media.VideoMediaType;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class Server {

    private final int wantedPort;
    private final Store store = new Store();
    private final Api api = new Api(this);
    private final byte[] secret = Long.toHexString(System.nanoTime() ^ (long) (Math.random() * Long.MAX_VALUE))
            .getBytes(StandardCharsets.UTF_8);
    private HttpServer http;
    private ExecutorService pool;

    /** port 0 takes any free port. */
    public Server(int port) {
        this.wantedPort = port;
    }

    public synchronized Server start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), wantedPort), 0);
        http.createContext("/", this::handle);
        pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        http.start();
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** host:port, the value for the app's garridor.server setting. */
    public String host() {
        return "127.0.0.1:" + port();
    }

    public String baseUrl() {
        return "http://" + host();
    }

    public Store store() {
        return store;
    }

    public static void main(String[] args) throws Exception {
        Server s = new Server(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        System.out.println("backend stand-in at " + s.baseUrl() + "; run the app with -Dgarridor.server=" + s.host());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            String ctype = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String name = path.substring(1);
            if ("POST".equals(ex.getRequestMethod()) && ctype != null && ctype.startsWith("multipart/form-data")) {
                upload(ex, ctype, body);
            } else if (api.has(name)) {
                Api.Req r = new Api.Req();
                r.q = q;
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) r.b = JSON.parseObject(text);
                JSONObject env = new JSONObject();
                try {
                    env.put("content", api.call(name, r));
                    env.put("err_no", 0);
                } catch (Api.Fail f) {
                    env.put("err_no", f.code);
                    env.put("content", f.content);
                }
                send(ex, 200, "application/json; charset=utf-8", env.toJSONString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/2/users/show.json")) {
                weiboUser(ex, q);
            } else if (path.startsWith("/share/pages/")) {
                send(ex, 200, "text/html; charset=utf-8", page(path, q).getBytes(StandardCharsets.UTF_8));
            } else if (store.files.containsKey(name) && String.valueOf(ex.getRequestURI().getRawQuery()).startsWith("vframe/")) {
                vframe(ex, store.files.get(name), ex.getRequestURI().getRawQuery().split("/"));
            } else if (store.files.containsKey(name)) {
                boolean image = name.endsWith(".jpg") || name.endsWith(".png");
                send(ex, 200, image ? "image/jpeg" : "video/mp4", store.files.get(name));
            } else {
                send(ex, 404, "text/plain", ("no such path " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** vframe/<format>/offset/<seconds>: the frame shown at that time, as an image; none there: 400. */
    private static void vframe(HttpExchange ex, byte[] video, String[] op) throws IOException {
        File f = File.createTempFile("vframe", ".mp4");
        AVFileReader reader = new AVFileReader();
        try {
            Files.write(f.toPath(), video);
            VideoMediaType t = reader.loadFile(f.getPath()) == 0 ? reader.getRawVideoType() : null;
            int[] pixels = new int[t == null ? 0 : t.getWidth() * t.getHeight()];
            int ret = -1;
            if (t != null && op.length >= 4 && op[2].equals("offset")) {
                reader.setOutputStream(2);
                reader.seek((long) (Double.parseDouble(op[3]) * 1e6));
                ret = reader.readNextSample2(new Integer(0), new Long(0), new Long(0), pixels, null, null, null);
            }
            if (ret <= 0) {
                send(ex, 400, "application/json", "{\"error\":\"no frame at that offset\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            boolean turned = reader.getVideoRotate() % 180 != 0;
            BufferedImage img = new BufferedImage(turned ? t.getHeight() : t.getWidth(),
                    turned ? t.getWidth() : t.getHeight(), BufferedImage.TYPE_INT_RGB);
            img.setRGB(0, 0, img.getWidth(), img.getHeight(), pixels, 0, img.getWidth());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, op[1], out);
            send(ex, 200, "image/" + (op[1].equals("jpg") ? "jpeg" : op[1]), out.toByteArray());
        } finally {
            reader.release();
            f.delete();
        }
    }

    /** The app does not encode its query values: decode where the text allows it, else keep it. */
    static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<String, String>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            String v = pair.substring(eq + 1);
            try {
                v = URLDecoder.decode(v, "UTF-8");
            } catch (IllegalArgumentException | IOException e) {
                // kept as sent
            }
            q.put(pair.substring(0, eq), v);
        }
        return q;
    }

    static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) ex.getResponseBody().write(data);
        ex.close();
    }

    // ---- qiniu upload token and form upload ----

    /** A qiniu upload token: accessKey:sign:urlsafe-base64(policy), policy {scope, deadline, ...}. */
    String upToken(long uid, int fileType, long videoId) {
        JSONObject p = new JSONObject();
        p.put("scope", "garridor");
        p.put("deadline", Store.now() + 3600);
        p.put("file_type", fileType);
        p.put("video_id", videoId);
        p.put("uid", uid);
        String enc = Base64.getUrlEncoder().encodeToString(p.toJSONString().getBytes(StandardCharsets.UTF_8));
        return "garridor:" + sign(enc) + ":" + enc;
    }

    private String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret, "HmacSHA1"));
            return Base64.getUrlEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void upload(HttpExchange ex, String ctype, byte[] body) throws IOException {
        Map<String, byte[]> parts = multipart(body, ctype.substring(ctype.indexOf("boundary=") + 9).replace("\"", ""));
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : "";
        String[] t = token.split(":");
        JSONObject policy = t.length == 3 && sign(t[2]).equals(t[1])
                ? JSON.parseObject(new String(Base64.getUrlDecoder().decode(t[2]), StandardCharsets.UTF_8)) : null;
        byte[] file = parts.get("file");
        JSONObject rs = new JSONObject();
        int status = 200;
        if (policy == null) {
            status = 401;
            rs.put("error", "bad token");
        } else if (policy.getLongValue("deadline") < Store.now()) {
            status = 401;
            rs.put("error", "expired token");
        } else if (file == null || file.length == 0) {
            status = 400;
            rs.put("error", "file is empty");
        } else if (parts.containsKey("crc32") && !crc32(file).equals(new String(parts.get("crc32"), StandardCharsets.UTF_8))) {
            status = 406;
            rs.put("error", "crc32 not match");
        } else {
            boolean video = policy.getIntValue("file_type") == 101;
            String hash = sha1(file);
            String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8)
                    : hash.substring(0, 24) + (video ? ".mp4" : ".jpg");
            store.files.put(key, file);
            if (video) {
                // What the app's server answers qiniu's upload callback with, passed back to the app.
                synchronized (store) {
                    Store.Video v = store.videos.get(policy.getLongValue("video_id"));
                    v.videoUrl = baseUrl() + "/" + key;
                    v.coverUrl = v.videoUrl + "?vframe/jpg/offset/1";
                    v.ready = true;
                    v.createTime = Store.now();
                    JSONObject content = new JSONObject();
                    content.put("video_id", v.id);
                    content.put("video_url", v.videoUrl);
                    content.put("cover_url", v.coverUrl);
                    rs.put("err_no", 0);
                    rs.put("content", content);
                }
            } else {
                rs.put("key", key);
                rs.put("hash", hash);
            }
        }
        send(ex, status, "application/json", rs.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    /** The named parts of a multipart/form-data body. */
    static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new LinkedHashMap<String, byte[]>();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int n = head.indexOf("name=\"");
            if (n >= 0) {
                String name = head.substring(n + 6, head.indexOf('"', n + 6));
                int end = next - 2;
                byte[] data = new byte[Math.max(0, end - (headEnd + 4))];
                System.arraycopy(body, headEnd + 4, data, 0, data.length);
                parts.put(name, data);
            }
            at = next;
        }
        return parts;
    }

    static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static String crc32(byte[] data) {
        CRC32 c = new CRC32();
        c.update(data);
        return String.valueOf(c.getValue());
    }

    static String sha1(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- Weibo user API and share pages ----

    private void weiboUser(HttpExchange ex, Map<String, String> q) throws IOException {
        JSONObject o = new JSONObject();
        Store.User u = store.userByThird(102, String.valueOf(q.get("uid")));
        if (u == null || q.get("access_token") == null || q.get("access_token").isEmpty()) {
            o.put("error", "User does not exists!");
            o.put("error_code", 20003);
            send(ex, 400, "application/json", o.toJSONString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        o.put("id", q.get("uid"));
        o.put("screen_name", u.name.isEmpty() ? "weibo_" + q.get("uid") : u.name);
        o.put("profile_image_url", u.headUrl);
        o.put("gender", u.sex == 1 ? "m" : u.sex == 2 ? "f" : "n");
        send(ex, 200, "application/json", o.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private String page(String path, Map<String, String> q) {
        StringBuilder b = new StringBuilder();
        synchronized (store) {
            if (path.contains("/detail/")) {
                Store.Video v = store.videos.get(Api.parse(q.get("check_video_id")));
                if (v == null || v.deleted) b.append("<p>视频已删除</p>");
                else b.append("<h1>").append(esc(v.detail)).append("</h1><video controls src=\"").append(v.videoUrl)
                        .append("\" poster=\"").append(v.coverUrl).append("\"></video><p>").append(v.likers.size())
                        .append(" 赞 · ").append(v.comments.size()).append(" 评论</p>");
            } else if (path.contains("/user/")) {
                Store.User u = store.users.get(Api.parse(q.get("check_uid")));
                if (u == null) b.append("<p>用户不存在</p>");
                else b.append("<h1>").append(esc(u.name)).append("</h1><p>").append(esc(u.desc)).append("</p>");
            } else if (path.contains("/group/")) {
                Store.Group g = store.groups.get(Api.parse(q.get("check_gid")));
                if (g == null) b.append("<p>圈子不存在</p>");
                else b.append("<h1>").append(esc(g.name)).append("</h1><p>").append(esc(g.intro)).append("</p><p>")
                        .append(g.count(true)).append(" 成员</p><p>邀请码: ").append(esc(q.get("invite_code"))).append("</p>");
            } else if (path.contains("/list/")) {
                for (Store.Video v : store.videos.values()) {
                    if (v.ready && !v.deleted && v.privateLevel == 0)
                        b.append("<p><a href=\"../detail/index.html?check_video_id=").append(v.id).append("\">")
                                .append(esc(v.detail)).append("</a></p>");
                }
            } else {
                b.append("<h1>用户协议</h1><p>使用本服务即表示同意本协议。</p>");
            }
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + b + "</body></html>";
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}

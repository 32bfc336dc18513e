// Local stand-in for the app's backend (com.ralvaro.http.AppService): HTTP server, routing, request parsing, token check, response envelope, file serving.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * The local backend: serves exactly the endpoints of com.ralvaro.http.AppService (see {@link Api}),
 * plus GET /files/NAME (uploads), /static/NAME.png (seed pictures) and /apk/NAME (the new-version
 * apk, with Range support), on 127.0.0.1.
 *
 * <p>Every answer is HTTP 200 with {"code":int,"msg":String,"data":...}; code 0 is success.
 * Token errors: 2 no x-authorize-token, 4 unknown token, 4006 ended session, 3 token past its
 * lifetime (msg carries a fresh token, given once). Other failures: 500 with a readable msg;
 * an unknown path answers HTTP 404 with code 404.
 */
public class StubServer {

  /** A request as the handlers see it. */
  public static final class Req {
    public final String method;
    public final String path;
    public final Map<String, String> vars = new HashMap<>();
    public final Map<String, String> query = new HashMap<>();
    public final Headers headers;
    public JsonObject body = new JsonObject();
    public final List<Part> files = new ArrayList<>();
    public State.User user;
    public String token;

    Req(String method, String path, Headers headers) {
      this.method = method;
      this.path = path;
      this.headers = headers;
    }

    /** A body field as text (numbers and booleans as their text, JSON values as JSON); null if absent. */
    public String s(String name) {
      JsonElement e = body.get(name);
      if (e == null || e.isJsonNull()) {
        return null;
      }
      return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public JsonElement json(String name) {
      JsonElement e = body.get(name);
      return e == null || e.isJsonNull() ? null : e;
    }

    /** A path variable. */
    public String v(String name) {
      return vars.get(name);
    }
  }

  /** One multipart part. */
  public static final class Part {
    public String name;
    public String filename;
    public String contentType;
    public byte[] bytes;
  }

  /** A handler result with its own msg. */
  public static final class Reply {
    final String msg;
    final Object data;

    public Reply(String msg, Object data) {
      this.msg = msg;
      this.data = data;
    }
  }

  /** A failure answered as {"code":code,"msg":msg,"data":null}. */
  public static final class ApiException extends RuntimeException {
    private static final long serialVersionUID = 1L;
    final int code;

    public ApiException(int code, String msg) {
      super(msg);
      this.code = code;
    }
  }

  public interface Handler {
    Object handle(Req r) throws Exception;
  }

  static final class Route {
    final String method;
    final String template;
    final String[] parts;
    final boolean auth;
    final Handler handler;

    Route(String method, String template, boolean auth, Handler handler) {
      this.method = method;
      this.template = template;
      this.parts = template.substring(1).split("/");
      this.auth = auth;
      this.handler = handler;
    }

    Map<String, String> match(String[] segs) {
      if (segs.length != parts.length) {
        return null;
      }
      Map<String, String> vars = new HashMap<>();
      for (int i = 0; i < parts.length; i++) {
        String p = parts[i];
        if (p.startsWith("{") && p.endsWith("}")) {
          vars.put(p.substring(1, p.length() - 1), segs[i]);
        } else if (!p.equals(segs[i])) {
          return null;
        }
      }
      return vars;
    }
  }

  /** Body fields RSAUtil encrypts (AppService's prefix_enctry_ fields, with the prefix stripped). */
  static final String[] ENCRYPTED = {"password", "passWord", "credential"};

  static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

  private final State state;
  private final Rsa rsa;
  private final List<Route> routes = new ArrayList<>();
  private final Map<String, byte[]> pictures = new HashMap<>();
  private HttpServer http;
  private ExecutorService pool;
  /** Print one line per request (on for main(), off for tests unless stub.log=true). */
  public volatile boolean verbose = Boolean.getBoolean("stub.log");

  private StubServer(State state, Rsa rsa) {
    this.state = state;
    this.rsa = rsa;
  }

  // ---------------------------------------------------------------- public API

  /** Starts on 127.0.0.1:port (0 = a free port), with fresh state from the seed. */
  public static StubServer start(int port) throws IOException {
    System.setProperty("java.awt.headless", "true");
    StubServer s = new StubServer(State.load(), Rsa.load());
    Api.register(s);
    s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
    s.http.createContext("/", s::handle);
    s.pool = Executors.newFixedThreadPool(4, r -> {
      Thread t = new Thread(r, "stub-server");
      t.setDaemon(true);
      return t;
    });
    s.http.setExecutor(s.pool);
    s.http.start();
    s.state.baseUrl = "http://127.0.0.1:" + s.port() + "/";
    return s;
  }

  public int port() {
    return http.getAddress().getPort();
  }

  /** "http://127.0.0.1:PORT/". */
  public String baseUrl() {
    return state.baseUrl;
  }

  public void stop() {
    http.stop(0);
    pool.shutdownNow();
    try {
      pool.awaitTermination(5, TimeUnit.SECONDS);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }

  /** The live state (synchronize on it while reading if requests may be running). */
  public State state() {
    return state;
  }

  /** The last SMS code "sent" to a phone (also printed on the console), or null. */
  public String lastSmsCode(String phone) {
    return state.lastSmsCode(phone);
  }

  /** Port from system property stub.port (default 8080); runs until killed. */
  public static void main(String[] args) throws Exception {
    int port = Integer.getInteger("stub.port", 8080);
    StubServer s = start(port);
    s.verbose = true;
    System.out.println("Stub backend listening on " + s.baseUrl());
    System.out.flush();
    Thread.currentThread().join();
  }

  // ---------------------------------------------------------------- routing

  void route(String method, String template, boolean auth, Handler h) {
    routes.add(new Route(method, template, auth, h));
  }

  List<String> routeList() {
    List<String> list = new ArrayList<>();
    for (Route r : routes) {
      list.add(r.method + " " + r.template);
    }
    return list;
  }

  private void handle(HttpExchange ex) throws IOException {
    String method = ex.getRequestMethod().toUpperCase();
    String rawPath = ex.getRequestURI().getRawPath();
    int code = 0;
    try {
      if ((method.equals("GET") || method.equals("HEAD"))
          && (rawPath.startsWith("/files/") || rawPath.startsWith("/static/")
              || rawPath.startsWith("/apk/"))) {
        serveFile(ex, method, decodePath(rawPath.substring(rawPath.indexOf('/', 1) + 1)),
            rawPath.substring(1, rawPath.indexOf('/', 1)));
        return;
      }
      String[] raw = rawPath.length() > 1 ? rawPath.substring(1).split("/", -1) : new String[0];
      String[] segs = new String[raw.length];
      for (int i = 0; i < raw.length; i++) {
        segs[i] = decodePath(raw[i]);
      }
      Route found = null;
      Map<String, String> vars = null;
      boolean pathKnown = false;
      for (Route r : routes) {
        Map<String, String> m = r.match(segs);
        if (m != null) {
          pathKnown = true;
          if (r.method.equals(method)) {
            found = r;
            vars = m;
            break;
          }
        }
      }
      if (found == null) {
        code = pathKnown ? 405 : 404;
        sendJson(ex, code, envelope(code, (pathKnown ? "method not allowed: " : "no such endpoint: ")
            + method + " " + rawPath, null));
        return;
      }
      Req req = new Req(method, rawPath, ex.getRequestHeaders());
      req.vars.putAll(vars);
      parseQuery(ex.getRequestURI().getRawQuery(), req.query);
      readBody(ex, req);
      JsonObject answer;
      synchronized (state) {
        answer = authenticate(found, req);
        if (answer == null) {
          decryptFields(req);
          Object result = found.handler.handle(req);
          if (result instanceof Reply) {
            answer = envelope(0, ((Reply) result).msg, ((Reply) result).data);
          } else {
            answer = envelope(0, "success", result);
          }
        }
      }
      code = answer.get("code").getAsInt();
      sendJson(ex, 200, answer);
    } catch (ApiException e) {
      code = e.code;
      sendJson(ex, 200, envelope(e.code, e.getMessage(), null));
    } catch (Exception e) {
      code = 500;
      e.printStackTrace();
      sendJson(ex, 200, envelope(500, "服务器错误: " + e, null));
    } finally {
      if (verbose) {
        System.out.println(method + " " + ex.getRequestURI() + " -> " + code);
      }
      ex.close();
    }
  }

  /** Null when the request may go on, else the error answer. */
  private JsonObject authenticate(Route route, Req req) {
    String token = req.headers.getFirst("x-authorize-token");
    State.Session s = token == null ? null : state.sessions.get(token);
    if (s != null && !s.retired) {
      req.token = token;
      req.user = state.users.get(s.userId);
    }
    if (!route.auth) {
      return null;
    }
    if (token == null || token.isEmpty()) {
      return envelope(2, "请先登录", null);
    }
    if (s == null || state.users.get(s.userId) == null) {
      return envelope(4, "登录信息无效，请重新登录", null);
    }
    if (s.retired) {
      return envelope(4006, "登录已失效，请重新登录", null);
    }
    if (System.currentTimeMillis() - s.created > state.tokenSeconds * 1000L) {
      State.Session fresh = state.newSession(s.userId);
      s.retired = true;
      s.replacedBy = fresh.token;
      return envelope(3, fresh.token, null);
    }
    String device = req.headers.getFirst("device-number");
    if (device != null) {
      req.user.lastDeviceNumber = device;
    }
    return null;
  }

  private void decryptFields(Req req) {
    List<String> keys = new ArrayList<>(req.body.keySet());
    for (String key : keys) {
      String name = key;
      if (key.startsWith("prefix_enctry_")) {
        name = key.substring("prefix_enctry_".length());
      } else {
        boolean listed = false;
        for (String e : ENCRYPTED) {
          listed |= e.equals(key);
        }
        if (!listed) {
          continue;
        }
      }
      JsonElement v = req.body.remove(key);
      if (v == null || v.isJsonNull() || !v.isJsonPrimitive()) {
        continue;
      }
      try {
        req.body.add(name, new JsonPrimitive(rsa.decrypt(v.getAsString())));
      } catch (Exception e) {
        throw new ApiException(500, "字段 " + name + " 未按 RSAUtil 加密或无法解密");
      }
    }
  }

  static JsonObject envelope(int code, String msg, Object data) {
    JsonObject o = new JsonObject();
    o.addProperty("code", code);
    o.addProperty("msg", msg);
    o.add("data", GSON.toJsonTree(data));
    return o;
  }

  // ---------------------------------------------------------------- request parsing

  private void readBody(HttpExchange ex, Req req) throws IOException {
    if (!(req.method.equals("POST") || req.method.equals("PUT"))) {
      return;
    }
    byte[] body = readAll(ex.getRequestBody());
    if (body.length == 0) {
      return;
    }
    String ct = ex.getRequestHeaders().getFirst("Content-Type");
    if (ct != null && ct.toLowerCase().startsWith("multipart/")) {
      String boundary = null;
      for (String p : ct.split(";")) {
        p = p.trim();
        if (p.toLowerCase().startsWith("boundary=")) {
          boundary = p.substring(9).replace("\"", "");
        }
      }
      if (boundary == null) {
        throw new ApiException(400, "multipart body without boundary");
      }
      req.files.addAll(parseMultipart(body, boundary));
      return;
    }
    String text = new String(body, StandardCharsets.UTF_8).trim();
    JsonElement e;
    try {
      e = parseJson(text);
    } catch (Exception bad) {
      throw new ApiException(400, "请求体不是 JSON: " + bad.getMessage());
    }
    if (!e.isJsonObject()) {
      throw new ApiException(400, "请求体应为 JSON 对象");
    }
    req.body = e.getAsJsonObject();
  }

  /** new JsonParser().parse works on every Gson version (parseString needs 2.8.6+). */
  @SuppressWarnings("deprecation")
  private static JsonElement parseJson(String text) {
    return new JsonParser().parse(text);
  }

  static List<Part> parseMultipart(byte[] body, String boundary) {
    List<Part> parts = new ArrayList<>();
    byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
    int pos = indexOf(body, delim, 0);
    while (pos >= 0) {
      int start = pos + delim.length;
      if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
        break;
      }
      if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') {
        start += 2;
      }
      int next = indexOf(body, delim, start);
      if (next < 0) {
        break;
      }
      int end = next;
      if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
        end -= 2;
      }
      int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
      if (headerEnd >= 0 && headerEnd <= end) {
        String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
        Part part = new Part();
        for (String line : headers.split("\r\n")) {
          String lower = line.toLowerCase();
          if (lower.startsWith("content-disposition:")) {
            part.name = headerParam(line, "name");
            part.filename = headerParam(line, "filename");
          } else if (lower.startsWith("content-type:")) {
            part.contentType = line.substring(13).trim();
          }
        }
        int from = headerEnd + 4;
        part.bytes = new byte[Math.max(0, end - from)];
        System.arraycopy(body, from, part.bytes, 0, part.bytes.length);
        parts.add(part);
      }
      pos = next;
    }
    return parts;
  }

  private static String headerParam(String line, String name) {
    for (String p : line.split(";")) {
      p = p.trim();
      if (p.startsWith(name + "=")) {
        String v = p.substring(name.length() + 1);
        if (v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2) {
          v = v.substring(1, v.length() - 1);
        }
        return v;
      }
    }
    return null;
  }

  private static int indexOf(byte[] data, byte[] pattern, int from) {
    outer:
    for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
      for (int j = 0; j < pattern.length; j++) {
        if (data[i + j] != pattern[j]) {
          continue outer;
        }
      }
      return i;
    }
    return -1;
  }

  private static void parseQuery(String raw, Map<String, String> into) throws IOException {
    if (raw == null || raw.isEmpty()) {
      return;
    }
    for (String pair : raw.split("&")) {
      int eq = pair.indexOf('=');
      String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
      String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
      into.put(k, v);
    }
  }

  /** Percent-decoding of one path segment ('+' stays '+'). */
  static String decodePath(String s) {
    if (s.indexOf('%') < 0) {
      return s;
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      int hex = c == '%' && i + 2 < s.length() ? hexByte(s.substring(i + 1, i + 3)) : -1;
      if (hex >= 0) {
        out.write(hex);
        i += 2;
      } else {
        byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
        out.write(b, 0, b.length);
      }
    }
    return new String(out.toByteArray(), StandardCharsets.UTF_8);
  }

  private static int hexByte(String two) {
    try {
      return Integer.parseInt(two, 16);
    } catch (NumberFormatException e) {
      return -1;
    }
  }

  private static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[8192];
    int n;
    while ((n = in.read(buf)) > 0) {
      out.write(buf, 0, n);
    }
    return out.toByteArray();
  }

  // ---------------------------------------------------------------- responses and files

  private static void sendJson(HttpExchange ex, int status, JsonObject o) throws IOException {
    byte[] bytes = GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    ex.sendResponseHeaders(status, bytes.length);
    OutputStream os = ex.getResponseBody();
    os.write(bytes);
    os.close();
  }

  private void serveFile(HttpExchange ex, String method, String name, String kind)
      throws IOException {
    byte[] bytes = null;
    String type = "application/octet-stream";
    synchronized (state) {
      if (kind.equals("files")) {
        State.Upload u = state.uploads.get(name);
        if (u != null) {
          bytes = u.bytes;
          type = contentType(name, u.contentType);
        }
      } else if (kind.equals("static")) {
        bytes = picture(name);
        type = "image/png";
      } else if (kind.equals("apk")) {
        State.VersionSpec v = state.seed.version;
        if (v != null && name.equals(v.apkFile)) {
          bytes = apkBytes(v);
          type = "application/vnd.android.package-archive";
        }
      }
    }
    Headers h = ex.getResponseHeaders();
    if (bytes == null) {
      byte[] msg = ("not found: " + name).getBytes(StandardCharsets.UTF_8);
      h.set("Content-Type", "text/plain; charset=utf-8");
      ex.sendResponseHeaders(404, msg.length);
      ex.getResponseBody().write(msg);
      ex.getResponseBody().close();
      return;
    }
    h.set("Content-Type", type);
    h.set("Accept-Ranges", "bytes");
    int status = 200;
    int start = 0;
    int end = bytes.length - 1;
    String range = ex.getRequestHeaders().getFirst("Range");
    if (range != null && range.trim().startsWith("bytes=")) {
      String spec = range.trim().substring(6).split(",")[0].trim();
      int dash = spec.indexOf('-');
      try {
        if (dash == 0) {
          start = Math.max(0, bytes.length - Integer.parseInt(spec.substring(1)));
        } else {
          start = Integer.parseInt(spec.substring(0, dash));
          if (dash < spec.length() - 1) {
            end = Math.min(end, Integer.parseInt(spec.substring(dash + 1)));
          }
        }
      } catch (RuntimeException bad) {
        start = 0;
        end = bytes.length - 1;
      }
      if (start >= bytes.length || start > end) {
        h.set("Content-Range", "bytes */" + bytes.length);
        ex.sendResponseHeaders(416, -1);
        ex.close();
        return;
      }
      status = 206;
      h.set("Content-Range", "bytes " + start + "-" + end + "/" + bytes.length);
    }
    int len = end - start + 1;
    if (method.equals("HEAD")) {
      h.set("Content-Length", String.valueOf(len));
      ex.sendResponseHeaders(status, -1);
      ex.close();
      return;
    }
    ex.sendResponseHeaders(status, len);
    OutputStream os = ex.getResponseBody();
    os.write(bytes, start, len);
    os.close();
  }

  private static String contentType(String name, String given) {
    String n = name.toLowerCase();
    if (n.endsWith(".png")) {
      return "image/png";
    }
    if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
      return "image/jpeg";
    }
    if (n.endsWith(".gif")) {
      return "image/gif";
    }
    if (n.endsWith(".webp")) {
      return "image/webp";
    }
    return given != null ? given : "application/octet-stream";
  }

  /** The seed picture NAME (a key of seed.json "images"), drawn once as a PNG. */
  private byte[] picture(String name) throws IOException {
    byte[] cached = pictures.get(name);
    if (cached != null) {
      return cached;
    }
    State.ImageSpec spec = state.seed.images.get(name);
    if (spec == null) {
      return null;
    }
    BufferedImage img = new BufferedImage(spec.w, spec.h, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    g.setColor(Color.decode(spec.color));
    g.fillRect(0, 0, spec.w, spec.h);
    if (spec.stripe != null) {
      g.setColor(Color.decode(spec.stripe));
      g.fillRect(0, spec.h / 3, spec.w, spec.h / 3);
    }
    g.dispose();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ImageIO.write(img, "png", out);
    pictures.put(name, out.toByteArray());
    return out.toByteArray();
  }

  private byte[] apkBytes(State.VersionSpec v) {
    byte[] cached = pictures.get("apk:" + v.apkFile);
    if (cached == null) {
      cached = new byte[v.apkSize];
      new Random(v.apkFile.hashCode()).nextBytes(cached);
      byte[] magic = {'P', 'K', 3, 4};
      System.arraycopy(magic, 0, cached, 0, Math.min(magic.length, cached.length));
      pictures.put("apk:" + v.apkFile, cached);
    }
    return cached;
  }

  /** Stores an upload; returns its absolute URL under /files/. */
  String storeUpload(Part p, String category, long userId) {
    String ext = "";
    if (p.filename != null && p.filename.lastIndexOf('.') > 0) {
      ext = p.filename.substring(p.filename.lastIndexOf('.')).toLowerCase();
      if (!ext.matches("\\.[a-z0-9]{1,5}")) {
        ext = "";
      }
    }
    if (ext.isEmpty()) {
      ext = sniffExtension(p.bytes);
    }
    State.Upload u = new State.Upload();
    u.name = state.newId() + ext;
    u.category = category;
    u.contentType = p.contentType;
    u.bytes = p.bytes;
    u.userId = userId;
    state.uploads.put(u.name, u);
    return state.baseUrl + "files/" + u.name;
  }

  private static String sniffExtension(byte[] b) {
    if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
      return ".png";
    }
    if (b.length > 2 && (b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xD8) {
      return ".jpg";
    }
    return ".bin";
  }

  /** A small LinkedHashMap builder: obj("k1", v1, "k2", v2, ...). */
  static Map<String, Object> obj(Object... kv) {
    Map<String, Object> m = new LinkedHashMap<>();
    for (int i = 0; i + 1 < kv.length; i += 2) {
      m.put((String) kv[i], kv[i + 1]);
    }
    return m;
  }
}

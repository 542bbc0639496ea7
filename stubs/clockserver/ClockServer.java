// Stand-in for the maker's API server, which can't be had: one small HTTP server on the JDK's
// com.sun.net.httpserver, on 127.0.0.1. The rp library client sends the code's *.example hosts
// here when the "clock.server" setting holds this server's address (see url()). It keeps what
// clients send (clocks with their owners and owner statuses, users, SMS codes, feedback) in memory
// and answers from that; the content lists (categories, cards, latest version, announcement, FAQ)
// come from content.json beside this file, /download/ serves the package that the latest version
// names and /images/ a plain square for any picture the content names. Answers have the shape the app's handlers read:
// {"errno": 0, "errmsg": "", "data": ...}. The SMS gateway is a stand-in: sms_register makes a
// code and writes it to the log (standard output), sms_verify checks it.
// It also stands in for the speech server and its token endpoint (speech() and token()): it can't
// recognise speech, so the last chunk of each request is answered with the sentence in content.json.
package clockserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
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
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ClockServer implements HttpHandler {
    /** Keys ClockJsonParser requires; a client leaves out null values, so they get defaults. */
    private static final String[] CLOCK_KEYS = {"creatorPhone", "creatorName", "memoWord", "title", "description",
            "logo", "banner", "offsetType", "offsetValue", "period", "clockType", "ownerPhone"};
    private static final String[] CLOCK_NUMBER_KEYS = {"cardId", "templateId", "creator",
            "oriDateTime", "createTime", "calendarType"};
    /** The key and IV the app's share links are encrypted with (CustomDetailActivity.share). */
    private static final String SHARE_KEY = "REPLACE_WITH_24_BYTE_KEY";

    private final HttpServer http;
    private final JSONObject content;
    private final Map<Long, JSONObject> clocks = new LinkedHashMap<Long, JSONObject>();
    private final Map<String, Integer> userIds = new HashMap<String, Integer>();
    private final Map<Integer, JSONObject> users = new HashMap<Integer, JSONObject>();
    private final Map<String, String[]> smsCodes = new HashMap<String, String[]>();
    private final List<JSONObject> feedback = new ArrayList<JSONObject>();
    private final Set<String> tokens = new HashSet<String>();
    private final List<String> speechIndexes = new ArrayList<String>();
    private final Random random = new Random();
    private long nextClockId = 1;
    private int nextUserId = 1;
    private int nextSmsId = 1;

    private ClockServer(int port) throws IOException {
        InputStream in = ClockServer.class.getResourceAsStream("content.json");
        if (in == null) {
            throw new IOException("clockserver/content.json is not on the class path");
        }
        try {
            content = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this);
        http.start();
    }

    /** Starts a server on the given port of 127.0.0.1 (0: a free one). */
    public static ClockServer start(int port) throws IOException {
        return new ClockServer(port);
    }

    /** The value for the "clock.server" setting, e.g. http://127.0.0.1:41234. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Sends the connections the JVM opens itself (the image loader's) for the code's hosts
     * (*.example) to the server that the "clock.server" setting names, as a proxy; others go direct.
     */
    public static ProxySelector proxySelector() {
        final URI server = URI.create(System.getProperty("clock.server"));
        return new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if (uri.getHost() == null || !uri.getHost().endsWith(".example")) {
                    return Collections.singletonList(Proxy.NO_PROXY);
                }
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP,
                        new InetSocketAddress(server.getHost(), server.getPort())));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        };
    }

    /** The stored clock with this server id, owners included, or null. */
    public synchronized JSONObject clock(long id) {
        return clocks.get(id);
    }

    /** The stored user with this id (number, device and push ids), or null. */
    public synchronized JSONObject user(int id) {
        return users.get(id);
    }

    /** The last SMS code sent to this number, or null. */
    public synchronized String smsCode(String number) {
        String code = null;
        for (String[] sms : smsCodes.values()) {
            if (sms[0].equals(number)) {
                code = sms[1];
            }
        }
        return code;
    }

    public synchronized List<JSONObject> feedback() {
        return new ArrayList<JSONObject>(feedback);
    }

    /** The idx of every speech chunk received, in arrival order. */
    public synchronized List<String> speechIndexes() {
        return new ArrayList<String>(speechIndexes);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
        byte[] request = readAll(exchange.getRequestBody());
        if (!path.equals("/asr")) {
            params.putAll(parseForm(new String(request, StandardCharsets.UTF_8)));
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        String type = "application/json";
        String body;
        byte[] bytes = null;
        int status = 200;
        try {
            synchronized (this) {
                if (path.startsWith("/images/")) {
                    type = "image/png";
                    bytes = image(name);
                    body = "";
                } else if (path.startsWith("/download/")) {
                    type = "application/vnd.android.package-archive";
                    bytes = download(name);
                    body = bytes == null ? null : "";
                } else if (path.startsWith("/clock/page/") || name.equals("qa_question")) {
                    type = "text/html";
                    body = page(name, params);
                } else if (path.startsWith("/clock/api/")) {
                    JSONObject answer = api(name, params);
                    body = answer == null ? null : answer.toString();
                } else if (path.equals("/oauth/2.0/token")) {
                    body = token(params).toString();
                } else if (path.equals("/asr")) {
                    body = speech(new String(request, StandardCharsets.ISO_8859_1)).toString();
                } else {
                    body = null;
                }
            }
        } catch (JSONException | RuntimeException e) {
            body = answer(1, String.valueOf(e), null).toString();
        }
        if (body == null) {
            status = 404;
            type = "application/json";
            body = answer(404, "no such endpoint: " + path, null).toString();
        }
        log(exchange.getRequestMethod() + " " + path + " " + params + " -> " + status);
        if (bytes == null) {
            bytes = body.getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private JSONObject api(String name, Map<String, String> p) throws JSONException {
        if (name.equals("clock_add")) {
            return clockAdd(p);
        } else if (name.equals("clock_update")) {
            return clockUpdate(p);
        } else if (name.equals("clock_get")) {
            JSONObject clock = clocks.get(Long.valueOf(p.get("id")));
            if (clock == null || clock.optBoolean("deleted")) {
                return answer(404001, "no such clock", null);
            }
            // the push that names this clock goes to one of the people it is sent to
            JSONArray owners = clock.getJSONArray("owners");
            JSONObject owner = owners.getJSONObject(owners.length() > 1 ? 1 : 0);
            return answer(0, "", clockFor(clock, owner));
        } else if (name.equals("clock_list")) {
            return clockList(p);
        } else if (name.equals("clock_getstatus")) {
            JSONObject data = new JSONObject();
            JSONArray ids = new JSONArray(p.get("ids"));
            for (int i = 0; i < ids.length(); i++) {
                JSONObject clock = clocks.get(ids.getLong(i));
                if (clock != null) {
                    JSONObject statuses = new JSONObject();
                    JSONArray owners = clock.getJSONArray("owners");
                    for (int k = 0; k < owners.length(); k++) {
                        statuses.put(owners.getJSONObject(k).getString("owner"),
                                owners.getJSONObject(k).getInt("status"));
                    }
                    data.put(String.valueOf(ids.getLong(i)), statuses);
                }
            }
            return answer(0, "", data);
        } else if (name.equals("clock_delete")) {
            JSONObject clock = clocks.get(Long.valueOf(p.get("id")));
            if (clock == null) {
                return answer(404001, "no such clock", null);
            }
            clock.put("deleted", true);
            clock.put("syncTime", now());
            return answer(0, "", clock.getLong("id"));
        } else if (name.equals("clock_resend")) {
            JSONObject clock = clocks.get(Long.valueOf(p.get("id")));
            if (clock == null) {
                return answer(404001, "no such clock", null);
            }
            // a refused or unanswered reminder goes out again as a pending one
            JSONArray owners = clock.getJSONArray("owners");
            for (int k = 1; k < owners.length(); k++) {
                JSONObject owner = owners.getJSONObject(k);
                if (owner.getInt("status") == 5 || owner.getInt("status") == 8) {
                    owner.put("status", 5);
                }
            }
            clock.put("syncTime", now());
            return answer(0, "", new JSONObject().put("status", 5));
        } else if (name.equals("user_register")) {
            return userRegister(p);
        } else if (name.equals("user_update")) {
            JSONObject user = users.get(Integer.valueOf(p.containsKey("id") ? p.get("id") : "0"));
            if (user == null) {
                return answer(404002, "no such user", null);
            }
            copy(p, user, "deviceId", "pushUserId", "pushChannelId");
            return answer(0, "", null);
        } else if (name.equals("user_list")) {
            JSONObject data = new JSONObject();
            JSONArray numbers = new JSONArray(p.get("numbers"));
            for (int i = 0; i < numbers.length(); i++) {
                Integer id = userIds.get(numbers.getString(i));
                data.put(numbers.getString(i), id == null ? 0 : id.intValue());
            }
            return answer(0, "", data);
        } else if (name.equals("sms_register")) {
            String id = String.valueOf(nextSmsId++);
            String code = String.valueOf(1000 + random.nextInt(9000));
            smsCodes.put(id, new String[] {p.get("number"), code});
            log("SMS to " + p.get("number") + ": verification code " + code);
            return answer(0, "", new JSONObject().put("id", id));
        } else if (name.equals("sms_verify")) {
            String[] sms = smsCodes.get(p.get("smsId"));
            if (sms == null || !sms[0].equals(p.get("number"))) {
                return answer(505003, "expired verification code", null);
            }
            if (!sms[1].equals(p.get("code"))) {
                return answer(505002, "wrong verification code", null);
            }
            smsCodes.remove(p.get("smsId"));
            return answer(0, "", null);
        } else if (name.equals("category_list")) {
            return answer(0, "", content.getJSONArray("categories"));
        } else if (name.equals("card_list")) {
            JSONArray data = new JSONArray();
            JSONArray cards = content.getJSONArray("cards");
            long since = p.containsKey("updateTime") ? Long.parseLong(p.get("updateTime")) : Long.MIN_VALUE;
            for (int i = 0; i < cards.length(); i++) {
                JSONObject card = cards.getJSONObject(i);
                if (card.getString("categoryId").equals(p.get("categoryId")) && card.getLong("updateTime") > since) {
                    data.put(card);
                }
            }
            return answer(0, "", data);
        } else if (name.equals("version_latest")) {
            return answer(0, "", content.getJSONObject("version"));
        } else if (name.equals("announce_latest")) {
            return answer(0, "", new JSONArray().put(content.getJSONObject("announce")));
        } else if (name.equals("qa_category")) {
            return answer(0, "", content.getJSONArray("questions"));
        } else if (name.equals("feedback_add")) {
            JSONObject entry = new JSONObject();
            copy(p, entry, "content", "uid", "version", "platform");
            feedback.add(entry);
            return answer(0, "", null);
        }
        return null;
    }

    /** OAuth client credentials: any key and secret get a new token. */
    private JSONObject token(Map<String, String> p) throws JSONException {
        // Only grant_type and the presence of client_id are checked, and the secret is never
        // looked at, so any client gets a token. A real OAuth client-credentials endpoint
        // authenticates the client and refuses a wrong secret with invalid_client.
        if (!"client_credentials".equals(p.get("grant_type")) || p.get("client_id") == null) {
            return new JSONObject().put("error", "invalid_client");
        }
        String token = "token-" + random.nextInt(1000000);
        tokens.add(token);
        return new JSONObject().put("access_token", token).put("expires_in", 2592000);
    }

    /**
     * One chunk of a recognition request: a multipart body whose first part is the JSON header
     * (its first two bytes replaced by "u{") and whose second part is the audio. A chunk without a
     * token this server gave gets err_no -3004; the last chunk (negative idx) gets the sentence,
     * as the json_res of the request's protocol (ptc).
     */
    private JSONObject speech(String request) throws JSONException {
        String idx = field(request, "idx");
        speechIndexes.add(idx);
        JSONObject result = new JSONObject().put("idx", Integer.parseInt(idx)).put("sn", field(request, "glb"))
                .put("err_no", tokens.contains(field(request, "tok")) ? 0 : -3004)
                .put("res_type", idx.startsWith("-") ? 3 : 1).put("corpus_no", 1);
        JSONObject answer = new JSONObject().put("result", result);
        if (idx.startsWith("-") && result.getInt("err_no") == 0) {
            JSONObject sentence = content.getJSONObject("speech");
            answer.put("content", new JSONObject().put("nbest", new JSONArray().put(sentence.getString("raw_text")))
                    .put("json_res", new JSONObject().put(field(request, "ptc"), sentence.toString())));
        }
        return answer;
    }

    /** A string field of the header: "name":"value". */
    private static String field(String request, String name) {
        Matcher m = Pattern.compile(name + "\":\"([^\"]*)\"").matcher(request);
        return m.find() ? m.group(1) : "";
    }

    /** Any picture the content names: a plain square whose colour follows its name. */
    private static byte[] image(String name) throws IOException {
        BufferedImage square = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = square.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f)));
        g.fillRect(0, 0, 48, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(square, "png", out);
        return out.toByteArray();
    }

    /** The package that version_latest names: a zip archive that holds that version's data. */
    private byte[] download(String name) throws JSONException {
        JSONObject version = content.getJSONObject("version");
        if (!version.getString("upgradeUrl").endsWith("/" + name)) {
            return null;
        }
        // The archive holds only version.json, so it cannot be installed, unlike a real Android
        // package, though both are zip archives.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("version.json"));
            zip.write(version.toString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private JSONObject clockAdd(Map<String, String> p) throws JSONException {
        JSONObject clock = new JSONObject();
        for (String key : CLOCK_KEYS) {
            clock.put(key, "");
        }
        for (String key : CLOCK_NUMBER_KEYS) {
            clock.put(key, 0);
        }
        for (Map.Entry<String, String> e : p.entrySet()) {
            clock.put(e.getKey(), e.getValue());
        }
        long id = nextClockId++;
        clock.put("id", id);
        clock.put("syncTime", now());
        clock.remove("ownerList");
        clock.remove("status");
        clock.remove("owner");
        // the creator first, with the status it sent, then everyone it is sent to
        JSONArray owners = new JSONArray();
        owners.put(new JSONObject().put("owner", p.containsKey("owner") ? p.get("owner") : clock.get("creator")).put("ownerPhone", clock.get("ownerPhone"))
                .put("status", p.containsKey("status") ? Integer.parseInt(p.get("status")) : 2));
        JSONArray sentTo = new JSONArray(p.containsKey("ownerList") ? p.get("ownerList") : "[]");
        for (int i = 0; i < sentTo.length(); i++) {
            owners.put(sentTo.getJSONObject(i));
        }
        clock.put("owners", owners);
        clocks.put(id, clock);
        return answer(0, "", new JSONObject().put("id", id).put("syncTime", clock.getLong("syncTime")));
    }

    /** Either a changed clock (all its fields) or one owner's new status (id, owner, status). */
    private JSONObject clockUpdate(Map<String, String> p) throws JSONException {
        JSONObject clock = clocks.get(Long.valueOf(p.get("id")));
        if (clock == null) {
            return answer(404001, "no such clock", null);
        }
        if (p.containsKey("title")) {
            for (Map.Entry<String, String> e : p.entrySet()) {
                clock.put(e.getKey(), e.getValue());
            }
        } else {
            JSONObject owner = findOwner(clock, Integer.parseInt(p.get("owner")));
            if (owner == null) {
                return answer(404003, "not an owner of this clock", null);
            }
            owner.put("owner", p.get("owner"));
            owner.put("status", Integer.parseInt(p.get("status")));
        }
        clock.put("syncTime", now());
        return answer(0, "", new JSONObject().put("id", clock.getLong("id")).put("syncTime", clock.getLong("syncTime")));
    }

    /** Clocks sent to this user (by id, or to its phone before it had one) in the asked statuses. */
    private JSONObject clockList(Map<String, String> p) throws JSONException {
        int user = Integer.parseInt(p.get("owner"));
        int from = Integer.parseInt(p.get("startStatus"));
        int to = Integer.parseInt(p.get("endStatus"));
        String since = p.get("syncTime");
        JSONArray data = new JSONArray();
        for (JSONObject clock : clocks.values()) {
            JSONObject owner = findOwner(clock, user);
            if (owner != null && !clock.optBoolean("deleted") && owner.getInt("status") >= from
                    && owner.getInt("status") <= to
                    && (since == null || since.length() == 0 || clock.getLong("syncTime") >= Long.parseLong(since))) {
                data.put(clockFor(clock, new JSONObject(owner.toString()).put("owner", user)));
            }
        }
        JSONObject answer = answer(0, "", data);
        answer.put("syncTime", String.valueOf(now()));
        return answer;
    }

    /** The owner entry of this user: by id, else the phone-only entry (-1000) of the user's phone. */
    private JSONObject findOwner(JSONObject clock, int user) throws JSONException {
        JSONObject user1 = users.get(user);
        JSONArray owners = clock.getJSONArray("owners");
        for (int k = 0; k < owners.length(); k++) {
            if (owners.getJSONObject(k).getInt("owner") == user) {
                return owners.getJSONObject(k);
            }
        }
        for (int k = 0; k < owners.length(); k++) {
            JSONObject owner = owners.getJSONObject(k);
            if (user1 != null && owner.getInt("owner") == -1000
                    && owner.optString("ownerPhone").equals(user1.optString("number"))) {
                return owner;
            }
        }
        return null;
    }

    /**
     * The clock as one owner gets it: the clock's fields with that owner's id, phone and status;
     * to anyone but its creator it is a friend's reminder (clock type 2).
     */
    private static JSONObject clockFor(JSONObject clock, JSONObject owner) throws JSONException {
        JSONObject json = new JSONObject(clock.toString());
        json.remove("owners");
        if (owner.getInt("owner") != clock.getInt("creator")) {
            json.put("clockType", 2);
        }
        json.put("owner", owner.get("owner"));
        json.put("ownerPhone", owner.optString("ownerPhone"));
        json.put("status", owner.getInt("status"));
        return json;
    }

    private JSONObject userRegister(Map<String, String> p) throws JSONException {
        String number = p.get("number");
        Integer id = number == null ? null : userIds.get(number);
        if (id == null && p.containsKey("id") && users.containsKey(Integer.valueOf(p.get("id")))) {
            id = Integer.valueOf(p.get("id"));
        }
        if (id == null) {
            id = nextUserId++;
            users.put(id, new JSONObject().put("id", id));
        }
        JSONObject user = users.get(id);
        copy(p, user, "number", "deviceId", "pushUserId", "pushChannelId", "clientType", "name");
        if (number != null) {
            userIds.put(number, id);
        }
        return answer(0, "", new JSONObject().put("id", String.valueOf(id)));
    }

    private String page(String name, Map<String, String> p) throws JSONException {
        String title;
        StringBuilder html = new StringBuilder();
        if (name.equals("about")) {
            title = content.getJSONObject("about").getString("title");
            html.append("<p>").append(escape(content.getJSONObject("about").getString("text"))).append("</p>");
        } else if (name.equals("announce")) {
            JSONObject announce = content.getJSONObject("announce");
            title = announce.getString("title");
            html.append("<p>").append(escape(announce.getString("description"))).append("</p>");
        } else if (name.equals("qa_question")) {
            title = "";
            JSONArray categories = content.getJSONArray("questions");
            for (int i = 0; i < categories.length(); i++) {
                JSONObject category = categories.getJSONObject(i);
                if (category.getString("id").equals(p.get("categoryId"))) {
                    title = category.getString("name");
                    JSONArray items = category.getJSONArray("items");
                    for (int k = 0; k < items.length(); k++) {
                        html.append("<h3>").append(escape(items.getJSONObject(k).getString("q")))
                                .append("</h3><p>").append(escape(items.getJSONObject(k).getString("a"))).append("</p>");
                    }
                }
            }
        } else if (name.equals("card_detail") || (name.equals("shareto") && !"2".equals(p.get("type")))) {
            JSONObject card = findCard(p.get("id"));
            if (card == null) {
                return null;
            }
            title = card.getString("title");
            html.append("<p>").append(escape(card.getString("description"))).append("</p>");
            if (name.equals("card_detail")) {
                // the card screen's "android" JavaScript interface adds the card as a reminder
                String id = card.getString("id");
                html.append("<button id=\"add\" onclick=\"window.android.addToClock(").append(id)
                        .append(")\">添加提醒</button><script>if (window.android && window.android.getCardStatus(")
                        .append(id).append(")) document.getElementById('add').disabled = true;</script>");
            }
        } else if (name.equals("shareto")) {
            JSONObject clock = clocks.get(sharedClockId(p.get("id")));
            if (clock == null || clock.optBoolean("deleted")) {
                return null;
            }
            title = clock.getString("title");
            html.append("<p>").append(escape(clock.getString("memoWord"))).append("</p>");
        } else {
            return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title)
                + "</title></head><body><h1>" + escape(title) + "</h1>" + html + "</body></html>";
    }

    private JSONObject findCard(String id) throws JSONException {
        JSONArray cards = content.getJSONArray("cards");
        for (int i = 0; i < cards.length(); i++) {
            if (cards.getJSONObject(i).getString("id").equals(id)) {
                return cards.getJSONObject(i);
            }
        }
        return null;
    }

    /** A shared clock's link carries its server id, DESede-encrypted and Base64-encoded. */
    private static long sharedClockId(String id) {
        try {
            Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE,
                    SecretKeyFactory.getInstance("desede").generateSecret(new DESedeKeySpec(SHARE_KEY.getBytes())),
                    new IvParameterSpec("01234567".getBytes()));
            return Long.parseLong(new String(cipher.doFinal(Base64.getMimeDecoder().decode(id)), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return -1;
        }
    }

    private static JSONObject answer(int errno, String errmsg, Object data) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("errno", errno).put("errmsg", errmsg);
            if (data != null) {
                answer.put("data", data);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return answer;
    }

    private static void copy(Map<String, String> p, JSONObject to, String... keys) throws JSONException {
        for (String key : keys) {
            if (p.containsKey(key)) {
                to.put(key, p.get(key));
            }
        }
    }

    /** Sync times are seconds: the app reads them with getInt. */
    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (form == null || form.length() == 0) {
            return map;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static void log(String message) {
        System.out.println("[clock-server] " + message);
    }
}

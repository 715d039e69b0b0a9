// Stands in for the app's API server (the service behind app.network.ApiService), which cannot be had
// here: a small server on loopback that keeps users, memes, votes, favourites, views, comments and
// reports in memory for its run, seeded from seed.json beside it, and computes every answer from them.
package stubserver;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Requests are handled one at a time under synchronized(this); synchronize on the server to read the
 * state while requests may run.
 */
public final class StubServer implements HttpHandler {

    /** Memes per memefeed page and comments per memecommentlist page (the app sends no size). */
    public static final int PAGE_SIZE = 10;
    /**
     * Key for the HMAC that handle() compares with the Auth header; the app must sign with the
     * same key, or every request other than a .jpg GET gets 401.
     */
    private static final String KEY = "livewallpaper-auth-key";
    /**
     * Used only to read the seed: the underscore naming maps seed keys such as cat_id or
     * visit_count onto catId and visitCount. Answers are written by a plain Gson from explicit map
     * keys, so the naming does not reach them.
     */
    private static final Gson SEED = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    // Settings, answered by initmemeapp (tests may change them at run time).
    /** initmemeapp answers msgcode 0 while true. */
    public volatile boolean maintenance;
    /** app_info version_code; above 1 the app opens its update screen. */
    public volatile int versionCode;
    /** app_info is_compulsory_update, text: "1" compulsory, "0" not. */
    public volatile String isCompulsoryUpdate;
    /** app_info ad_enabled, also each new user's is_ad_enabled. */
    public volatile int adEnabled;
    /** app_info ad_platform: "all", "fb" or "admob". */
    public volatile String adPlatform;
    /** app_info click_count. */
    public volatile int clickCount;
    /** app_info scroll_count. */
    public volatile int scrollCount;
    /** app_info appnext_id. */
    public volatile String appnextId;

    // State.
    /** Registered users by userID. */
    public final Map<String, User> users = new LinkedHashMap<>();
    /** Categories in seed order. */
    public final List<Category> categories;
    /** Memes in seed order; each carries its visit count. */
    public final List<Meme> memes;
    /** Spam reasons in seed order. */
    public final List<SpamReason> spamReasons;
    /** Votes: userID -> (meme id -> "like" or "unlike"). */
    public final Map<String, Map<Integer, String>> votes = new HashMap<>();
    /** Favourites: userID -> meme ids in the order they were added. */
    public final Map<String, Set<Integer>> favourites = new HashMap<>();
    /** Comments in the order written (deleted ones removed). */
    public final List<Comment> comments = new ArrayList<>();
    /** Spam reports in the order received. */
    public final List<Report> reports = new ArrayList<>();

    public static final class User { public String id, name, email, token, image; }
    public static final class Category { public int catId; public String title; }
    public static final class Meme { public int memeId, catId, visitCount; public String title; }
    public static final class SpamReason { public int spamReasonId; public String spamTitle; }
    /**
     * createdUnixDate holds seconds, not milliseconds.
     */
    public static final class Comment { public int commentId, memeId; public String userId, text; public long createdUnixDate; }
    public static final class Report { public String userId, feedback; public int memeId, spamReasonId; }

    private HttpServer http;
    /**
     * Starts at 0, so the first comment gets id 1; ids only grow and are not reused after a
     * delete.
     */
    private int lastCommentId;

    /**
     * Only settings, categories, memes and spam reasons come from the seed; users, votes,
     * favourites, comments and reports start empty. The seed is looked up as a classpath resource
     * first, then as a path relative to the working directory, whose absence throws
     * FileNotFoundException.
     */
    private StubServer() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("seed.json");
        if (in == null) {
            in = new FileInputStream("stubs/stubserver/seed.json");
        }
        JsonObject seed;
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            seed = SEED.fromJson(reader, JsonObject.class);
        }
        JsonObject s = seed.getAsJsonObject("settings");
        maintenance = s.get("maintenance").getAsBoolean();
        versionCode = s.get("version_code").getAsInt();
        isCompulsoryUpdate = s.get("is_compulsory_update").getAsString();
        adEnabled = s.get("ad_enabled").getAsInt();
        adPlatform = s.get("ad_platform").getAsString();
        clickCount = s.get("click_count").getAsInt();
        scrollCount = s.get("scroll_count").getAsInt();
        appnextId = s.get("appnext_id").getAsString();
        categories = SEED.fromJson(seed.get("categories"), new TypeToken<List<Category>>() {}.getType());
        memes = SEED.fromJson(seed.get("memes"), new TypeToken<List<Meme>>() {}.getType());
        spamReasons = SEED.fromJson(seed.get("spam_reasons"), new TypeToken<List<SpamReason>>() {}.getType());
    }

    /** Starts a server on 127.0.0.1 at the port (0 = any free port). */
    public static StubServer start(int port) {
        // Any IOException, from reading the seed or from binding the port, comes out wrapped as
        // UncheckedIOException.
        try {
            StubServer server = new StubServer();
            server.listen(port);
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Answers on 127.0.0.1 at the port again, with the data it holds (after stop, too). */
    public void listen(int port) throws IOException {
        // Each call makes a new HttpServer and stores it in http, so baseUrl() and stop() act on
        // the latest one. The context prefix sends every path under /jokes/ to handle().
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/jokes/", this);
        http.start();
    }

    /** The base URL the app's RetrofitClient takes, e.g. http://127.0.0.1:8099/jokes/ */
    public String baseUrl() {
        // Needs listen() to have run; getAddress() reports the bound port, so this also works when
        // port 0 was asked for.
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/jokes/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        // args[0] is the port; a missing or non-numeric argument throws before anything starts.
        StubServer server = start(Integer.parseInt(args[0]));
        System.out.println("Stub API server at " + server.baseUrl());
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        // The prefix and one trailing slash are cut off, so "/jokes/meme/memefeed/" becomes
        // "meme/memefeed", the form the switch below compares.
        String path = ex.getRequestURI().getPath().substring("/jokes/".length());
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        // Pictures are served before any body is read or Auth is checked; the same path always
        // gives the same picture.
        if (ex.getRequestMethod().equals("GET") && path.endsWith(".jpg")) {
            send(ex, 200, "image/jpeg", jpeg(path));
            return;
        }
        // The fields are read before the endpoint is known, so u and t may be null for any
        // endpoint.
        Map<String, String> f = fields(ex);
        String u = f.get("userId");
        String t = f.get("accessToken");
        // Each caller signs its fields in its own order; a missing field joins as "null", as Java's
        // String concatenation writes it.
        String signed;
        // For example, getspamreason from user "1" with token "abc" signs "1abc", while memefeed
        // signs userId, keyword, pagecode, type, random and then the token, in that order.
        switch (path) {
            case "meme/initmemeapp":
            case "meme/getcategory":
                signed = u + t + f.get("lngcode");
                break;
            case "meme/registerbyemail":
                signed = f.get("lngcode") + f.get("email") + f.get("name");
                break;
            case "meme/memefeed":
                signed = u + f.get("keyword") + f.get("pagecode") + f.get("type") + f.get("random") + t;
                break;
            case "meme/memeaction":
                signed = u + f.get("action") + f.get("meme_id");
                break;
            case "meme/memecommentlist":
                signed = f.get("pagecode") + u + f.get("meme_id");
                break;
            case "meme/memecomment":
                signed = u + f.get("meme_comment_id") + f.get("meme_id");
                break;
            case "meme/getspamreason":
                signed = u + t;
                break;
            case "meme/submitspam":
                signed = u + f.get("meme_id") + f.get("spam_reason_id");
                break;
            // Unknown paths get 404 before any Auth check, so a wrong path is not reported as 401.
            default:
                send(ex, 404, "text/plain", "no such endpoint".getBytes(StandardCharsets.UTF_8));
                return;
        }
        // A missing Auth header yields null, which never equals the hex string, so it also gets
        // 401.
        if (!hmac(signed).equals(ex.getRequestHeaders().getFirst("Auth"))) {
            send(ex, 401, "text/plain", "Auth does not match".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, "application/json; charset=utf-8", new Gson().toJson(answer(path, f, u, t)).getBytes(StandardCharsets.UTF_8));
    }

    private Map<String, Object> answer(String path, Map<String, String> f, String u, String t) {
        // initmemeapp and registerbyemail are answered without checking the session; getcategory
        // signs the same fields as initmemeapp but does need a valid token.
        if (path.equals("meme/initmemeapp")) {
            if (maintenance) {
                return map("msgcode", 0, "message", "The app is under maintenance, please try later");
            }
            return map("msgcode", 1, "app_info", Collections.singletonList(map("is_compulsory_update", isCompulsoryUpdate,
                    "ad_enabled", adEnabled, "ad_platform", adPlatform, "click_count", clickCount, "scroll_count", scrollCount,
                    "appnext_id", appnextId, "version_code", versionCode)));
        }
        if (path.equals("meme/registerbyemail")) {
            // Emails are compared ignoring case, so registering "A@x" after "a@x" is refused.
            for (User other : users.values()) {
                if (other.email.equalsIgnoreCase(f.get("email"))) {
                    return map("msgcode", 0, "message", "This email is already registered");
                }
            }
            User user = new User();
            // Users are never removed, so size() + 1 gives ids "1", "2", "3" in order, without
            // repeats.
            user.id = String.valueOf(users.size() + 1);
            user.name = f.get("name");
            user.email = f.get("email");
            // A fresh random token per registration; later calls must send it as accessToken
            // together with this userID.
            user.token = UUID.randomUUID().toString();
            // The image field must be sent; an empty value gives a generated URL ending in .jpg,
            // which the picture branch of handle() serves.
            user.image = f.get("image").isEmpty() ? baseUrl() + "img/user/" + user.id + ".jpg" : f.get("image");
            users.put(user.id, user);
            return map("msgcode", 1, "user_profile", Collections.singletonList(map("userName", user.name, "userID", user.id,
                    "email", user.email, "is_ad_enabled", adEnabled, "token", user.token)));
        }
        // An unknown userId or a token that differs gives msgcode 100 for every remaining
        // endpoint.
        User me = users.get(u);
        if (me == null || !me.token.equals(t)) {
            return map("msgcode", 100, "message", "Your session has expired, please sign in again");
        }
        switch (path) {
            case "meme/getcategory": {
                List<Object> list = new ArrayList<>();
                for (Category c : categories) {
                    list.add(map("title", c.title, "cat_id", c.catId, "img_url", baseUrl() + "img/cat/" + c.catId + ".jpg"));
                }
                return map("msgcode", 1, "cat_list", list);
            }
            case "meme/memefeed": {
                String type = f.get("type");
                // cat_id and keyword must be sent for every type, since both are parsed here
                // before the type is looked at; a cat_id of 0 or below keeps all categories.
                final int catId = Integer.parseInt(f.get("cat_id"));
                final String keyword = f.get("keyword").toLowerCase();
                List<Meme> list = new ArrayList<>();
                if ("favourite".equals(type)) {
                    // Favourites iterate oldest first and each is put at the front, so the feed
                    // shows the newest first: favouriting 3 and then 7 gives [7, 3].
                    for (int id : favourites(u)) {
                        list.add(0, meme(id));
                    }
                } else {
                    list.addAll(memes);
                }
                if ("search".equals(type)) {
                    list.removeIf(m -> !m.title.toLowerCase().contains(keyword));
                }
                if (catId > 0) {
                    list.removeIf(m -> m.catId != catId);
                }
                if ("random".equals(type)) {
                    // The shuffle is seeded from the random field, so the same seed gives the same
                    // order on every request and pages of one random feed fit together.
                    Collections.shuffle(list, new Random(Long.parseLong(f.get("random"))));
                } else if ("viewed".equals(type)) {
                    // Most visits first; List.sort is stable, so memes with equal counts keep seed
                    // order. Any other type keeps seed order.
                    list.sort((a, b) -> b.visitCount - a.visitCount);
                }
                List<Object> page = new ArrayList<>();
                // Page 0 holds items 0 to 9; with 23 memes page 2 gives items 20 to 22, and page 3
                // is empty, which answers msgcode 0.
                for (Meme m : page(list, Integer.parseInt(f.get("pagecode")))) {
                    // votes(u) and favourites(u) create empty entries for a user without any, so
                    // reading a feed adds keys to the state maps.
                    String vote = votes(u).get(m.memeId);
                    page.add(map("meme_id", m.memeId, "image", baseUrl() + "img/meme/" + m.memeId, "visit_count", m.visitCount,
                            "like_count", count(m.memeId, "like"), "unlike_count", count(m.memeId, "unlike"),
                            "is_you_liked", "like".equals(vote) ? 1 : 0, "is_you_unliked", "unlike".equals(vote) ? 1 : 0,
                            "is_favourite", favourites(u).contains(m.memeId) ? 1 : 0));
                }
                return page.isEmpty() ? map("msgcode", 0, "message", "No memes found") : map("msgcode", 1, "meme_list", page);
            }
            case "meme/memeaction": {
                Meme m = meme(Integer.parseInt(f.get("meme_id")));
                String action = f.get("action");
                if (m == null) {
                    return map("msgcode", 0, "message", "This meme does not exist");
                } else if ("view".equals(action)) {
                    // Views have no per-user limit; each call adds one, which moves the meme up in
                    // the viewed order.
                    m.visitCount++;
                    return map("msgcode", 1, "message", "Visit counted");
                } else if ("like".equals(action) || "unlike".equals(action)) {
                    // One vote per user and meme: a like cannot later be changed to an unlike, or
                    // back.
                    if (votes(u).containsKey(m.memeId)) {
                        return map("msgcode", 0, "message", "You have already voted on this meme");
                    }
                    votes(u).put(m.memeId, action);
                    return map("msgcode", 1, "message", "Vote counted");
                } else if ("favourite".equals(action)) {
                    // Favourite toggles: remove() returns true if the id was there. Re-adding puts
                    // it at the end of the LinkedHashSet, so it becomes the newest.
                    if (favourites(u).remove(m.memeId)) {
                        return map("msgcode", 1, "message", "Removed from favourites");
                    }
                    favourites(u).add(m.memeId);
                    return map("msgcode", 1, "message", "Added to favourites");
                }
                return map("msgcode", 0, "message", "Unknown action");
            }
            case "meme/memecommentlist": {
                int memeId = Integer.parseInt(f.get("meme_id"));
                List<Comment> list = new ArrayList<>();
                // Comments are in writing order and each match is put at the front, so the list
                // runs newest first before it is paged.
                for (Comment c : comments) {
                    if (c.memeId == memeId) {
                        list.add(0, c);
                    }
                }
                List<Object> page = new ArrayList<>();
                for (Comment c : page(list, Integer.parseInt(f.get("pagecode")))) {
                    page.add(comment(c, u));
                }
                return page.isEmpty() ? map("msgcode", 0, "message", "No comments yet") : map("msgcode", 1, "user_list_comments", page);
            }
            case "meme/memecomment": {
                // Only commented "1" adds a comment; any other value, or none, deletes the comment
                // named by meme_comment_id.
                if ("1".equals(f.get("commented"))) {
                    Meme m = meme(Integer.parseInt(f.get("meme_id")));
                    // The text is trimmed first, so text of spaces only is refused like empty
                    // text.
                    String text = f.get("text").trim();
                    if (m == null) {
                        return map("msgcode", 0, "message", "This meme does not exist");
                    } else if (text.isEmpty()) {
                        return map("msgcode", 0, "message", "Please enter message first !");
                    }
                    Comment c = new Comment();
                    c.commentId = ++lastCommentId;
                    c.memeId = m.memeId;
                    c.userId = u;
                    c.text = text;
                    c.createdUnixDate = System.currentTimeMillis() / 1000;
                    comments.add(c);
                    return map("msgcode", 1, "message", "Comment added", "single_comment", Collections.singletonList(comment(c, u)));
                }
                int commentId = Integer.parseInt(f.get("meme_comment_id"));
                // Only the author may delete. Removing inside the for-each is followed at once by
                // return, so the loop never goes on over the changed list.
                for (Comment c : comments) {
                    if (c.commentId == commentId && c.userId.equals(u)) {
                        comments.remove(c);
                        return map("msgcode", 1, "message", "Comment deleted");
                    }
                }
                return map("msgcode", 0, "message", "You have no such comment");
            }
            case "meme/getspamreason": {
                List<Object> list = new ArrayList<>();
                for (SpamReason r : spamReasons) {
                    list.add(map("spam_reason_id", r.spamReasonId, "spam_title", r.spamTitle));
                }
                return map("msgcode", 1, "spam_reason_list", list);
            }
            // Only submitspam reaches this branch, since handle() lets through no other path and
            // the two earlier ones returned above.
            default: { // meme/submitspam
                Report r = new Report();
                r.userId = u;
                r.feedback = f.get("feedback");
                r.memeId = Integer.parseInt(f.get("meme_id"));
                r.spamReasonId = Integer.parseInt(f.get("spam_reason_id"));
                // The reason id must be one of the seeded ones; the same user may report the same
                // meme any number of times, each report being kept.
                boolean reasonKnown = false;
                for (SpamReason reason : spamReasons) {
                    reasonKnown |= reason.spamReasonId == r.spamReasonId;
                }
                if (meme(r.memeId) == null || !reasonKnown) {
                    return map("msgcode", 0, "message", "Unknown meme or reason");
                }
                reports.add(r);
                return map("msgcode", 1, "message", "Thank you, your report was received");
            }
        }
    }

    /**
     * The author lookup always succeeds, since comments are written only by users who passed the
     * session check and users are never removed. is_sended is sent as a JSON boolean, unlike the
     * 1/0 flags of the feed.
     */
    private Map<String, Object> comment(Comment c, String requester) {
        User author = users.get(c.userId);
        return map("commentId", c.commentId, "user_id", c.userId, "text", c.text, "created_unix_date", c.createdUnixDate,
                "user_name", author.name, "user_profile_img", author.image, "is_sended", c.userId.equals(requester));
    }

    /**
     * Linear search over the seed list; null when no meme has that id.
     */
    private Meme meme(int id) {
        for (Meme m : memes) {
            if (m.memeId == id) {
                return m;
            }
        }
        return null;
    }

    private Map<Integer, String> votes(String userId) {
        return votes.computeIfAbsent(userId, k -> new HashMap<>());
    }

    private Set<Integer> favourites(String userId) {
        return favourites.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    /**
     * Counts, over all users, the votes of this kind for the meme: two users liking meme 5 and one
     * unliking it give like 2, unlike 1.
     */
    private int count(int memeId, String vote) {
        int n = 0;
        for (Map<Integer, String> v : votes.values()) {
            n += vote.equals(v.get(memeId)) ? 1 : 0;
        }
        return n;
    }

    /**
     * Both ends are clamped to the list size, so a page past the end gives an empty view rather
     * than an exception.
     */
    private static <T> List<T> page(List<T> list, int page) {
        return list.subList(Math.min(list.size(), page * PAGE_SIZE), Math.min(list.size(), (page + 1) * PAGE_SIZE));
    }

    /**
     * Arguments alternate key and value; keys must be Strings. The LinkedHashMap keeps their
     * order, so the JSON keys come out in the order written.
     */
    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    /** Form-urlencoded or multipart fields of the request body. */
    private static Map<String, String> fields(HttpExchange ex) throws IOException {
        // The whole body is read before parsing; read() returns -1 at the end, which stops the
        // loop.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        InputStream in = ex.getRequestBody();
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        Map<String, String> f = new HashMap<>();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            // Decoding as ISO-8859-1 maps each byte to one char, so splitting on the boundary
            // leaves UTF-8 bytes intact; each value is turned back into bytes and decoded as UTF-8
            // below.
            String body = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
            for (String part : body.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
                int head = part.indexOf("\r\n\r\n");
                int name = part.indexOf("name=\"");
                // A part counts only if it has a name=" before the blank line that ends its
                // headers; the closing "--" piece and the preamble have none and are skipped.
                if (head > 0 && name > 0 && name < head) {
                    // The value runs from after the blank line to the end of the part minus the
                    // CRLF that comes before the next boundary.
                    String value = part.substring(head + 4, part.length() - 2);
                    f.put(part.substring(name + 6, part.indexOf('"', name + 6)), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        } else {
            // Pairs without '=' or with an empty name are skipped; a repeated name keeps its last
            // value, and URLDecoder turns '+' into a space.
            for (String pair : new String(bytes.toByteArray(), StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    f.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return f;
    }

    /** HMAC-SHA256 with the app's key, as lowercase hex. */
    private static String hmac(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) {
                // %02x on a byte gives two hex digits even for negative bytes, so the result is
                // always 64 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A small solid-colour JPEG whose colour is derived from the picture's path (kind and id). */
    private static byte[] jpeg(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        // The Random is seeded from the path's hash, so a given path always gets the same colour;
        // nextInt(0x1000000) gives a 24-bit RGB value.
        int rgb = new Random(path.hashCode()).nextInt(0x1000000);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // Each body passed here is non-empty; a length of 0 would make HttpServer send a chunked
        // body instead.
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}

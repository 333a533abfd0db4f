// Stand-in for the app's backend (https://www.devotion-app.example and the image hosts): a small
// HTTPS server on 127.0.0.1:443 that serves the API of BibleDataService from the data files in
// stubs/server/data and keeps in memory what is posted. The hosts are pointed here by
// -Djdk.net.hosts.file=stubs/hosts and its certificate is trusted through stubs/server/truststore.p12.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendStandIn {
    private static final String HOST = "https://www.devotion-app.example";
    private static HttpsServer server;
    private static BackendStandIn current;
    /** Requests whose path and query contain this (e.g. "topics", "offset=5") get an error status while set (for tests). */
    public static volatile String failing;
    /** While set, every JSON answer is cut off halfway, as a dropped transfer leaves it. */
    public static volatile boolean cutOff;

    private final JsonObject bible;
    private final JsonObject content;
    private final byte[] placeholder;
    // what is posted
    private final Map<String, Integer> amens = new HashMap<>();
    private final JsonArray comments = new JsonArray();
    private final JsonArray reports = new JsonArray();
    private final JsonArray feedback = new JsonArray();
    private final Map<String, String> tokens = new HashMap<>();          // access token -> user id
    private final Map<String, JsonObject> users = new HashMap<>();       // user id -> user
    private final Map<String, JsonObject> synced = new HashMap<>();      // user id + kind -> items by id
    private long nextCommentId = 1;

    private BackendStandIn(Path dir) throws IOException {
        bible = read(dir.resolve("data/bible.json"));
        content = read(dir.resolve("data/content.json"));
        placeholder = Files.readAllBytes(dir.resolve("data/placeholder.png"));
    }

    /** Starts the server on 127.0.0.1:443 with the data and keystore under dir (e.g. "stubs/server"). */
    public static synchronized void start(String dir) throws Exception {
        if (server != null) return;
        Path base = Paths.get(dir);
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(base.resolve("backend.p12").toFile())) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        BackendStandIn backend = current = new BackendStandIn(base);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", backend::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? args[0] : "stubs/server");
        System.out.println("backend stand-in listening on https://127.0.0.1:443");
    }

    private static JsonObject read(Path file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    // ---- request handling ----

    private static final class Reply extends RuntimeException {
        final int code;
        final JsonElement body;
        Reply(int code, String message) {
            this.code = code;
            JsonObject o = new JsonObject();
            o.addProperty("success", false);
            o.addProperty("message", message);
            this.body = o;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        byte[] out;
        String type = "application/json";
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/static/")) {
                out = placeholder;
                type = "image/png";
            } else {
                Object[] result;
                synchronized (this) {
                    result = route(ex.getRequestMethod(), path, query(ex.getRequestURI().getRawQuery()), ex);
                }
                code = (Integer) result[0];
                out = result[1] == null ? new byte[0] : new Gson().toJson((JsonElement) result[1]).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Reply r) {
            code = r.code;
            out = new Gson().toJson(r.body).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            code = 400;
            out = ("{\"success\":false,\"message\":\"" + e.getClass().getSimpleName() + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        if (cutOff && type.equals("application/json")) out = java.util.Arrays.copyOf(out, out.length / 2);
        ex.getResponseHeaders().set("Content-Type", type);
        if (code == 204) {
            ex.sendResponseHeaders(204, -1);
        } else {
            ex.sendResponseHeaders(code, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
        ex.close();
    }

    private Object[] route(String method, String path, Map<String, String> q, HttpExchange ex) throws IOException {
        Matcher m;
        String p = path.replaceFirst("^/services/v2/", "");
        if (failing != null && (p + "?" + ex.getRequestURI().getRawQuery()).contains(failing)) throw new Reply(500, "failing " + p);
        if (method.equals("GET")) {
            if (p.equals("app_config")) return ok(appConfig());
            if (p.equals("versions")) return ok(allVersions());
            if (p.equals("language")) return ok(bible.get("languages"));
            if ((m = match("books/([^/]+)", p)) != null) return ok(books(versionByCode(m.group(1))));
            if ((m = match("version/(\\d+)/complete", p)) != null) return ok(version(version(m.group(1)), true, null));
            if ((m = match("version/language/(\\d+)", p)) != null) return ok(versionsOfLanguage(Long.parseLong(m.group(1))));
            if ((m = match("version/(\\d+)/chapter/(\\d+)", p)) != null) return ok(chapterReply(version(m.group(1)), m.group(2), null));
            if ((m = match("book/(\\d+)/usfm/([^/]+)", p)) != null) return ok(chapterReply(versionOfBook(Long.parseLong(m.group(1)), m.group(2)), null, m.group(2)));
            if ((m = match("version/(\\d+)", p)) != null) return ok(metadata(version(m.group(1))));
            if (p.equals("verse_of_the_day_details")) return ok(verseOfTheDay(q.get("date")));
            if (p.equals("amen")) return ok(amenCount(q.get("date")));
            if ((m = match("comment/(\\d+)/replies", p)) != null) return ok(replies(Long.parseLong(m.group(1))));
            if ((m = match("votd/(\\d+)/comments", p)) != null) return ok(commentPage(Long.parseLong(m.group(1)), q));
            if (p.equals("topic_of_the_day")) return ok(topicOfTheDay(q.get("date")));
            if (p.equals("topics")) return ok(topics());
            if ((m = match("topic/(\\d+)/verses", p)) != null) return ok(topicVerses(m.group(1), q));
            if (p.equals("quotes")) return ok(quotes());
            if (p.equals("stories")) return ok(nextSeries());
            if ((m = match("sync/(bookmarks|highlights|notes)", p)) != null) return ok(syncedItems(user(ex), m.group(1)));
            if (p.equals("user")) return ok(userDetails(user(ex)));
        } else if (method.equals("POST")) {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (p.equals("amen")) return created(amen(JsonParser.parseString(body).getAsJsonObject()));
            if (p.equals("feedback")) {
                feedback.add(JsonParser.parseString(body));
                return created(status("feedback", feedback.size()));
            }
            if ((m = match("votd/(\\d+)/comments", p)) != null) return created(postComment(user(ex), Long.parseLong(m.group(1)), query(body)));
            if ((m = match("comment/(\\d+)/report", p)) != null) return created(report(user(ex), Long.parseLong(m.group(1)), query(body)));
            if ((m = match("comment/(\\d+)/like", p)) != null) return toggleLike(user(ex), Long.parseLong(m.group(1)));
            if (p.equals("sync")) return ok(sync(user(ex), JsonParser.parseString(body).getAsJsonObject()));
            if ((m = match("sync/(bookmarks|highlights|notes)/delete", p)) != null) return ok(deleteSynced(user(ex), m.group(1), JsonParser.parseString(body).getAsJsonObject()));
            if ((m = match("auth/(google|facebook)", p)) != null) return ok(signIn(m.group(1), query(body).get("token")));
        } else if (method.equals("DELETE")) {
            if ((m = match("comment/(\\d+)", p)) != null) return ok(deleteComment(user(ex), Long.parseLong(m.group(1))));
        }
        throw new Reply(404, "no such endpoint: " + method + " " + path);
    }

    private static Object[] ok(JsonElement body) {
        return new Object[]{200, body};
    }

    private static Object[] created(JsonElement body) {
        return new Object[]{201, body};
    }

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static JsonObject status(String key, int value) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty(key, value);
        return o;
    }

    // ---- users and tokens ----

    private String user(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String id = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null;
        if (id == null) throw new Reply(401, "sign in required");
        return id;
    }

    /** The provider token names the account: the same token signs in the same user again. */
    private JsonObject signIn(String provider, String providerToken) {
        if (providerToken == null || providerToken.isEmpty()) throw new Reply(400, "token missing");
        String id = provider.charAt(0) + Integer.toHexString(providerToken.hashCode());
        users.computeIfAbsent(id, k -> {
            JsonObject u = new JsonObject();
            u.addProperty("id", k);
            u.addProperty("email", providerToken.contains("@") ? providerToken : k + "@" + provider + ".example");
            u.addProperty("username", providerToken.contains("@") ? providerToken.substring(0, providerToken.indexOf('@')) : k);
            if (provider.equals("facebook")) u.addProperty("fb_id", providerToken);
            return u;
        });
        String token = UUID.randomUUID().toString();
        tokens.put(token, id);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", token);
        o.addProperty("refresh_token", UUID.randomUUID().toString());
        o.addProperty("token_type", "Bearer");
        return o;
    }

    private JsonObject userDetails(String userId) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.add("user", users.get(userId));
        return o;
    }

    // ---- bible data ----

    private JsonObject appConfig() {
        JsonObject o = content.getAsJsonObject("app_config").deepCopy();
        o.addProperty("language_count", bible.getAsJsonArray("languages").size());
        o.addProperty("version_count", bible.getAsJsonArray("versions").size());
        // The story series restarts every as many days as a series has stories, so today always has one;
        // the date is in the app's day-month-year form.
        long length = content.getAsJsonArray("stories").get(0).getAsJsonObject().getAsJsonArray("stories").size();
        LocalDate today = LocalDate.now();
        o.addProperty("bible_stories_series_start_date", today.minusDays(today.toEpochDay() % length).format(java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy")));
        return o;
    }

    private JsonObject language(long id) {
        for (JsonElement l : bible.getAsJsonArray("languages")) {
            if (l.getAsJsonObject().get("id").getAsLong() == id) return l.getAsJsonObject();
        }
        throw new Reply(404, "no language " + id);
    }

    private JsonObject allVersions() {
        JsonArray list = new JsonArray();
        for (JsonElement e : bible.getAsJsonArray("versions")) {
            JsonObject v = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("id", v.get("id"));
            o.add("code", v.get("code"));
            o.addProperty("language", language(v.get("language").getAsLong()).get("english_name").getAsString().toLowerCase());
            o.add("version", v.get("name"));
            o.add("info_url", v.get("info_url"));
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("all_versions", list);
        return o;
    }

    private JsonObject version(String id) {
        for (JsonElement v : bible.getAsJsonArray("versions")) {
            if (v.getAsJsonObject().get("id").getAsString().equals(id)) return v.getAsJsonObject();
        }
        throw new Reply(404, "no version " + id);
    }

    private JsonObject versionByCode(String code) {
        for (JsonElement v : bible.getAsJsonArray("versions")) {
            if (v.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code)) return v.getAsJsonObject();
        }
        throw new Reply(404, "no version " + code);
    }

    /** The version holding the book (book ids are unique across versions: they are the app's table keys) whose code starts usfm. */
    private JsonObject versionOfBook(long bookId, String usfm) {
        for (JsonElement v : bible.getAsJsonArray("versions")) {
            for (JsonElement b : v.getAsJsonObject().getAsJsonArray("books")) {
                JsonObject book = b.getAsJsonObject();
                if (book.get("id").getAsLong() == bookId && usfm.toUpperCase().startsWith(book.get("code").getAsString() + ".")) return v.getAsJsonObject();
            }
        }
        throw new Reply(404, "no chapter " + usfm + " in book " + bookId);
    }

    /** Version metadata: its books with their chapters (ids, usfm, verse counts) but no chapter text. */
    private JsonObject metadata(JsonObject v) {
        JsonObject o = version(v, true, null);
        for (JsonElement b : o.getAsJsonArray("data")) {
            for (JsonElement c : b.getAsJsonObject().getAsJsonArray("data")) c.getAsJsonObject().remove("content");
        }
        return o;
    }

    private JsonArray versionsOfLanguage(long languageId) {
        JsonArray list = new JsonArray();
        for (JsonElement v : bible.getAsJsonArray("versions")) {
            if (v.getAsJsonObject().get("language").getAsLong() == languageId) list.add(version(v.getAsJsonObject(), false, null));
        }
        return list;
    }

    /** Version header; with books when withChapters or only is given, chapters filtered by only (chapter id). */
    private JsonObject version(JsonObject v, boolean withChapters, Long only) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"id", "name", "code", "has_audio", "description", "language"}) o.add(key, v.get(key));
        JsonArray books = new JsonArray();
        for (JsonElement b : v.getAsJsonArray("books")) {
            JsonObject book = b.getAsJsonObject();
            JsonObject ob = new JsonObject();
            for (String key : new String[]{"id", "name", "code"}) ob.add(key, book.get(key));
            ob.addProperty("version_id", v.get("id").getAsLong());
            JsonObject chapters = book.getAsJsonObject("chapters");
            ob.addProperty("chapters", chapters.size());
            JsonArray data = new JsonArray();
            for (String number : chapters.keySet()) {
                JsonObject chapter = chapter(v, book, number);
                if (withChapters || (only != null && chapter.get("id").getAsLong() == only)) data.add(chapter);
            }
            if (withChapters || data.size() > 0) ob.add("data", data);
            if (only == null || data.size() > 0) books.add(ob);
        }
        o.add("data", books);
        return o;
    }

    private static long chapterId(JsonObject v, JsonObject book, String number) {
        JsonObject ids = book.getAsJsonObject("chapter_ids"); // ids the app names itself (its default chapter)
        if (ids != null && ids.has(number)) return ids.get(number).getAsLong();
        return v.get("id").getAsLong() * 100000 + book.get("id").getAsLong() * 1000 + Long.parseLong(number);
    }

    /** A chapter in the API's shape; its verses become the HTML "content" the app splits with jsoup. */
    private JsonObject chapter(JsonObject v, JsonObject book, String number) {
        JsonArray verses = book.getAsJsonObject("chapters").getAsJsonArray(number);
        StringBuilder html = new StringBuilder("<div class=\"chapter ch" + number + "\"><div class=\"p\">");
        for (int i = 1; i <= verses.size(); i++) {
            html.append("<span class=\"verse v").append(i).append("\"><span class=\"label\">").append(i)
                .append("</span><span class=\"content\">").append(escape(verses.get(i - 1).getAsString())).append("</span></span>");
        }
        html.append("</div></div>");
        JsonObject c = new JsonObject();
        c.addProperty("id", chapterId(v, book, number));
        c.addProperty("chapter_human", number); // the app puts the book name before it
        c.addProperty("chapter_usfm", book.get("code").getAsString() + "." + number);
        c.addProperty("language_id", v.get("language").getAsLong());
        c.addProperty("version_id", v.get("id").getAsLong());
        c.addProperty("book_id", book.get("id").getAsLong());
        c.addProperty("verse_count", verses.size());
        c.addProperty("copyright_text", v.get("name").getAsString() + ", public domain.");
        c.addProperty("copyright_html", escape(v.get("name").getAsString()) + ", public domain. <a href=\"" + v.get("info_url").getAsString() + "\">About this version</a>");
        c.addProperty("content", html.toString());
        return c;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private JsonObject chapterReply(JsonObject v, String chapterId, String usfm) {
        Long id = chapterId != null ? Long.valueOf(chapterId) : null;
        if (usfm != null) {
            String[] parts = usfm.toUpperCase().split("\\.");
            JsonObject book = bookByCode(v, parts[0]);
            if (book == null || parts.length < 2 || !book.getAsJsonObject("chapters").has(parts[1])) throw new Reply(404, "no chapter " + usfm);
            id = chapterId(v, book, parts[1]);
        }
        JsonObject o = version(v, false, id);
        if (o.getAsJsonArray("data").size() == 0) throw new Reply(404, "no chapter " + chapterId);
        return o;
    }

    private static JsonObject bookByCode(JsonObject v, String code) {
        for (JsonElement b : v.getAsJsonArray("books")) {
            if (b.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code)) return b.getAsJsonObject();
        }
        return null;
    }

    /** The whole version as {bookId: {name, genre, testament, chapter: {verse: text}}}. */
    private JsonObject books(JsonObject v) {
        JsonObject o = new JsonObject();
        for (JsonElement b : v.getAsJsonArray("books")) {
            JsonObject book = b.getAsJsonObject();
            JsonObject ob = new JsonObject();
            for (String key : new String[]{"name", "genre", "testament"}) ob.add(key, book.get(key));
            JsonObject chapters = book.getAsJsonObject("chapters");
            for (String number : chapters.keySet()) {
                JsonObject verses = new JsonObject();
                JsonArray texts = chapters.getAsJsonArray(number);
                for (int i = 0; i < texts.size(); i++) verses.add(String.valueOf(i + 1), texts.get(i));
                ob.add(number, verses);
            }
            o.add(book.get("id").getAsString(), ob);
        }
        return o;
    }

    // ---- verse of the day, amen, topics, quotes ----

    /** Reads a date in any of the app's digit orders (yyyy-MM-dd, dd-MM-yyyy, yyyyMMdd, ddMMyyyy); none gives today. */
    static LocalDate parseDate(String s) {
        if (s == null || s.isBlank()) return LocalDate.now();
        String[] parts = s.trim().split("\\D+");
        if (parts.length == 1 && parts[0].length() == 8) {
            String d = parts[0];
            parts = Integer.parseInt(d.substring(0, 4)) > 1231 ? new String[]{d.substring(0, 4), d.substring(4, 6), d.substring(6)}
                    : new String[]{d.substring(0, 2), d.substring(2, 4), d.substring(4)};
        }
        if (parts.length != 3) throw new Reply(400, "bad date " + s);
        return parts[0].length() == 4 ? LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]))
                : LocalDate.of(Integer.parseInt(parts[2]), Integer.parseInt(parts[1]), Integer.parseInt(parts[0]));
    }

    private static JsonObject pick(JsonArray list, LocalDate date) {
        return list.get((int) (date.toEpochDay() % list.size())).getAsJsonObject();
    }

    private JsonObject verseOfTheDay(String dateText) {
        LocalDate date = parseDate(dateText);
        JsonObject entry = pick(content.getAsJsonArray("verse_of_the_day"), date);
        JsonObject v = version(entry.get("version").getAsString());
        String[] usfm = entry.get("usfm").getAsString().split("\\.");
        JsonObject book = bookByCode(v, usfm[0]);
        JsonArray texts = book.getAsJsonObject("chapters").getAsJsonArray(usfm[1]);
        String[] range = entry.get("verses").getAsString().split("-");
        StringBuilder text = new StringBuilder();
        for (int i = Integer.parseInt(range[0]); i <= Integer.parseInt(range[range.length - 1]); i++) {
            text.append("<span class=\"verse v").append(i).append("\"><span class=\"content\">").append(escape(texts.get(i - 1).getAsString())).append("</span></span>");
        }
        JsonObject votd = new JsonObject();
        votd.addProperty("id", date.getYear() * 10000L + date.getMonthValue() * 100 + date.getDayOfMonth());
        votd.addProperty("verses_text", text.toString());
        votd.addProperty("chapter_num", usfm[1]);
        votd.addProperty("verse_num", entry.get("verses").getAsString());
        votd.addProperty("book_name", book.get("name").getAsString());
        votd.addProperty("book_id", book.get("id").getAsString());
        votd.add("reflection", entry.get("reflection"));
        votd.add("prayer", entry.get("prayer"));
        votd.addProperty("chapter_usfm", entry.get("usfm").getAsString());
        votd.addProperty("date", date.format(java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy"))); // the app reads dd-MM-yyyy (DateHeaderViewHolder)
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.add("votd", votd);
        return o;
    }

    private JsonObject amenCount(String dateText) {
        String date = parseDate(dateText).toString();
        JsonObject o = new JsonObject();
        o.addProperty("date", date);
        o.addProperty("count", amens.getOrDefault(date, 0)); // the app reads "count" (VerseOfTheDayActivity)
        return o;
    }

    private JsonObject amen(JsonObject request) {
        String date = parseDate(request.has("date") && !request.get("date").isJsonNull() ? request.get("date").getAsString() : null).toString();
        amens.merge(date, 1, Integer::sum);
        return amenCount(date);
    }

    private JsonArray topics() {
        JsonArray list = new JsonArray();
        for (JsonElement e : content.getAsJsonArray("topics")) {
            JsonObject t = new JsonObject();
            for (String key : new String[]{"id", "tp", "popular"}) t.add(key, e.getAsJsonObject().get(key));
            list.add(t);
        }
        return list;
    }

    private JsonObject topicOfTheDay(String dateText) {
        LocalDate date = parseDate(dateText);
        JsonObject topic = pick(topics(), date);
        JsonObject day = new JsonObject();
        day.addProperty("image_url", "https://www.app-images.example/static/images/topics/" + topic.get("id").getAsString() + ".jpg");
        day.addProperty("date", date.toString());
        day.add("topic", topic);
        JsonObject o = new JsonObject();
        o.addProperty("success", "true");
        o.add("topic_of_day", day);
        return o;
    }

    /** One page (limit/offset) of a topic's passages, each with its chapter from the asked version (KJV where it lacks the book). */
    private JsonObject topicVerses(String topicId, Map<String, String> q) {
        JsonObject topic = null;
        for (JsonElement e : content.getAsJsonArray("topics")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(topicId)) topic = e.getAsJsonObject();
        }
        if (topic == null) throw new Reply(404, "no topic " + topicId);
        JsonArray refs = topic.getAsJsonArray("refs");
        int limit = Integer.parseInt(q.getOrDefault("limit", "5"));
        int offset = Integer.parseInt(q.getOrDefault("offset", "0"));
        JsonArray results = new JsonArray();
        for (int i = offset; i < Math.min(refs.size(), offset + limit); i++) {
            JsonObject ref = refs.get(i).getAsJsonObject();
            String[] usfm = ref.get("usfm").getAsString().split("\\.");
            JsonObject v = version(q.getOrDefault("version", "76"));
            if (bookByCode(v, usfm[0]) == null || !bookByCode(v, usfm[0]).getAsJsonObject("chapters").has(usfm[1])) v = version("76");
            JsonObject book = bookByCode(v, usfm[0]);
            JsonObject chapter = chapter(v, book, usfm[1]);
            JsonObject c = new JsonObject();
            for (String key : new String[]{"content", "chapter_usfm", "chapter_human", "language_id", "book_id", "id"}) c.add(key, chapter.get(key));
            c.add("book_name", book.get("name"));
            JsonArray chapters = new JsonArray();
            chapters.add(c);
            JsonObject r = new JsonObject();
            r.add("chapter", chapters);
            r.addProperty("verse_from", ref.get("from").getAsString());
            r.addProperty("verse_to", ref.get("to").getAsString());
            r.addProperty("topic_id", topicId);
            results.add(r);
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", refs.size());
        o.add("results", results);
        return o;
    }

    // ---- stories: the app reads one series per request, so each request gets the next series in turn ----

    private int seriesServed;

    private JsonElement nextSeries() {
        JsonArray series = content.getAsJsonArray("stories");
        return series.get(seriesServed++ % series.size());
    }

    /** The feedback posted since the stand-in started (for tests). */
    public static JsonArray feedback() {
        synchronized (current) {
            return current.feedback.deepCopy();
        }
    }

    private JsonObject quotes() {
        JsonArray list = new JsonArray();
        for (int i = 1; i <= content.get("quote_count").getAsInt(); i++) list.add("/static/images/quotes/" + i + ".jpg");
        JsonObject o = new JsonObject();
        o.add("quotes", list);
        return o;
    }

    // ---- comments ----

    private JsonObject comment(long id) {
        for (JsonElement c : comments) {
            if (c.getAsJsonObject().get("id").getAsLong() == id) return c.getAsJsonObject();
        }
        throw new Reply(404, "no comment " + id);
    }

    private JsonObject postComment(String userId, long votdId, Map<String, String> form) {
        String text = form.get("comment");
        if (text == null || text.isBlank()) throw new Reply(400, "comment missing");
        long id = nextCommentId++;
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("votd_id", votdId);
        c.addProperty("user_id", userId);
        c.addProperty("username", users.get(userId).get("username").getAsString());
        c.addProperty("comment", text);
        // a thought is its own parent; a reply points at its thought
        long parent = form.containsKey("parent_id") ? comment(Long.parseLong(form.get("parent_id"))).get("id").getAsLong() : id;
        c.addProperty("parent_id", parent);
        c.addProperty("level", parent == id ? 0 : 1);
        c.addProperty("likes", 0);
        c.add("liked_by", new JsonArray());
        comments.add(c);
        JsonObject o = status("id", (int) id);
        o.addProperty("message", "ok");
        return o;
    }

    private static JsonObject visible(JsonObject c) {
        JsonObject o = c.deepCopy();
        o.remove("liked_by");
        o.addProperty("replies", 0);
        return o;
    }

    /** Thoughts of a verse of the day, newest first, with Django-style count/next/results. */
    private JsonObject commentPage(long votdId, Map<String, String> q) {
        int limit = Integer.parseInt(q.getOrDefault("limit", "20"));
        int offset = Integer.parseInt(q.getOrDefault("offset", "0"));
        JsonArray thoughts = new JsonArray();
        for (int i = comments.size() - 1; i >= 0; i--) {
            JsonObject c = comments.get(i).getAsJsonObject();
            if (c.get("votd_id").getAsLong() == votdId && c.get("level").getAsInt() == 0) thoughts.add(c);
        }
        JsonArray results = new JsonArray();
        for (int i = offset; i < Math.min(thoughts.size(), offset + limit); i++) {
            JsonObject t = visible(thoughts.get(i).getAsJsonObject());
            t.addProperty("replies", replies(t.get("id").getAsLong()).size());
            results.add(t);
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", thoughts.size());
        o.addProperty("next", offset + limit < thoughts.size() ? HOST + "/services/v2/votd/" + votdId + "/comments?limit=" + limit + "&offset=" + (offset + limit) : null);
        o.add("results", results);
        return o;
    }

    private JsonArray replies(long thoughtId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : comments) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("parent_id").getAsLong() == thoughtId && c.get("level").getAsInt() == 1) list.add(visible(c));
        }
        return list;
    }

    private Object[] toggleLike(String userId, long commentId) {
        JsonObject c = comment(commentId);
        JsonArray likedBy = c.getAsJsonArray("liked_by");
        boolean liked = likedBy.remove(new com.google.gson.JsonPrimitive(userId));
        if (!liked) likedBy.add(userId);
        c.addProperty("likes", likedBy.size());
        return liked ? new Object[]{204, null} : created(status("likes", likedBy.size()));
    }

    private JsonObject report(String userId, long commentId, Map<String, String> form) {
        comment(commentId);
        JsonObject r = new JsonObject();
        r.addProperty("comment_id", commentId);
        r.addProperty("user_id", userId);
        r.addProperty("action", form.getOrDefault("action", "report"));
        r.addProperty("reason", form.getOrDefault("reason", ""));
        reports.add(r);
        return status("reports", reports.size());
    }

    private JsonObject deleteComment(String userId, long commentId) {
        JsonObject c = comment(commentId);
        if (!c.get("user_id").getAsString().equals(userId)) throw new Reply(403, "not your comment");
        comments.remove(c);
        return status("deleted", 1);
    }

    // ---- synced bookmarks, highlights, notes ----

    private static final Map<String, String> ID_KEY = Map.of("bookmarks", "id_bookmark", "highlights", "id_highlight", "notes", "id_comment");

    private JsonObject store(String userId, String kind) {
        return synced.computeIfAbsent(userId + "/" + kind, k -> new JsonObject());
    }

    private JsonObject sync(String userId, JsonObject body) {
        JsonObject o = new JsonObject();
        for (String kind : ID_KEY.keySet()) {
            if (!body.has(kind) || !body.get(kind).isJsonArray()) continue;
            JsonObject store = store(userId, kind);
            for (JsonElement item : body.getAsJsonArray(kind)) {
                store.add(item.getAsJsonObject().get(ID_KEY.get(kind)).getAsString(), item);
            }
            o.addProperty(kind, body.getAsJsonArray(kind).size());
        }
        return o;
    }

    private JsonArray syncedItems(String userId, String kind) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> e : store(userId, kind).entrySet()) list.add(e.getValue());
        return list;
    }

    /** The ids come as a JSON array written into a string: {"ids": "[\"3\",\"7\"]"}. */
    private JsonObject deleteSynced(String userId, String kind, JsonObject body) {
        JsonObject store = store(userId, kind);
        int removed = 0;
        for (JsonElement id : JsonParser.parseString(body.get("ids").getAsString()).getAsJsonArray()) {
            if (store.remove(id.getAsString()) != null) removed++;
        }
        return status("deleted", removed);
    }
}

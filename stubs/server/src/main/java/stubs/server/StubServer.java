/*
 * Stand-in for the app's backend (the gateway, H5 and back-upload hosts of app/auth/ApiConfig.kt,
 * app/auth/H5Urls.kt and app/api/BackendApi.kt, all placeholders). A small working server on
 * OkHttp's MockWebServer (which hands over the raw request path, so "//upload" and "%2F" paths are
 * read as the app sends them): it answers the endpoints the app calls with the envelope
 * {error_code, error_message, data}, computed from the request and from its own state over the
 * catalogue it ships (catalogue.json), with one tiny audio sample looped to every chapter's length.
 * Request signing is accepted and ignored. Billing answers unpaid, and WeChat login is refused.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

public final class StubServer {

    /** One request: its normalised path, its parameters (body JSON, form or query) and its caller. */
    static final class Call {
        String path;
        String method;
        JsonObject params = new JsonObject();
        JsonElement body = JsonNull.INSTANCE;
        byte[] raw = new byte[0];
        String contentType = "";
        String base;
        User user;
        String udi = "";
        final Map<String, String> replyHeaders = new HashMap<>();

        String str(String key) {
            JsonElement e = params.get(key);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        long num(String key, long fallback) {
            try {
                String s = str(key);
                return s.isEmpty() ? fallback : (long) Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    /** A reply's error_code, error_message and data. */
    static final class Reply {
        final int code;
        final String message;
        final JsonElement data;

        Reply(int code, String message, JsonElement data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }
    }

    static final class User {
        int id;
        String udi = "";
        String token = "";
        String nickName = "";
        String phone = "";
        int isReal;
        int coin;
        int sex;
        String categoryIds = "";
        /** Collected albums, and listen records, by album id in the order last touched. */
        final LinkedHashMap<Long, JsonObject> collects = new LinkedHashMap<>();
        final LinkedHashMap<Long, JsonObject> records = new LinkedHashMap<>();
        final List<JsonObject> feedback = new ArrayList<>();

        JsonObject toJson() {
            JsonObject o = new JsonObject();
            o.addProperty("token", token);
            o.addProperty("nick_name", nickName);
            o.addProperty("avatar", "");
            o.addProperty("id", id);
            o.addProperty("need_bind_phone", false);
            o.addProperty("phone", phone);
            o.addProperty("wx", "");
            o.addProperty("invitation_code", "YL" + (100000 + id));
            o.addProperty("is_real", isReal);
            o.addProperty("online", 1);
            o.addProperty("balance", coin / 10000f);
            o.addProperty("vip_expiration_time", "");
            o.addProperty("coin", coin);
            o.addProperty("deleted", 0);
            o.addProperty("isDelete", false);
            return o;
        }
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject catalogue;
    private final JsonObject settings;
    private final Map<Long, JsonObject> albums = new LinkedHashMap<>();
    private final Map<String, Function<Call, Reply>> routes = new HashMap<>();

    private final Map<Integer, User> users = new HashMap<>();
    private final Map<String, User> byToken = new HashMap<>();
    private final Map<String, User> guestByUdi = new HashMap<>();
    private final Map<String, User> byPhone = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, JsonObject> pushIds = new HashMap<>();
    private final List<JsonObject> backUploads = new ArrayList<>();
    private final java.util.Set<String> rewardedNotices = new java.util.HashSet<>();
    private int nextUserId = 1000;

    private MockWebServer http = new MockWebServer();

    private StubServer(int port) throws IOException {
        try (InputStream in = resource("catalogue.json")) {
            catalogue = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        settings = catalogue.getAsJsonObject("settings");
        for (JsonElement e : catalogue.getAsJsonArray("albums")) {
            albums.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject());
        }
        registerRoutes();
        java.util.logging.Logger.getLogger(MockWebServer.class.getName()).setLevel(java.util.logging.Level.WARNING);
        http.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }
        });
        // a port of its own, not 0: MockWebServer then binds it for reuse, so restart() can take it again
        http.start(InetAddress.getByName("localhost"), port != 0 ? port : freePort());
    }

    private static int freePort() throws IOException {
        try (java.net.ServerSocket probe = new java.net.ServerSocket(0)) {
            return probe.getLocalPort();
        }
    }

    /** Starts the server on localhost; port 0 takes a free one. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int port() {
        return http.getPort();
    }

    /** The URL the app's backend setting takes. */
    public String baseUrl() {
        return "http://localhost:" + port() + "/";
    }

    public void stop() throws IOException {
        http.shutdown();
    }

    /** Listens again on the same port after stop(), with the state it had (the backend back up). */
    public void restart() throws IOException {
        MockWebServer next = new MockWebServer();
        next.setDispatcher(http.getDispatcher());
        next.start(InetAddress.getByName("localhost"), http.getPort());
        http = next;
    }

    /** The push client ids the device [udi] last uploaded (common/push/cid_upload or api/regCid). */
    public synchronized JsonObject pushIds(String udi) {
        return pushIds.get(udi);
    }

    /** The code the last send_code_check sent to [phone] (what the SMS would have carried). */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** The browse and play record batches the app uploaded, oldest first. */
    /** Sets the home tabs the server hands out (common/nav/getNewNav), as its operator configures them. */
    public synchronized void setNav(JsonArray nav) {
        catalogue.add("nav", nav);
    }

    /** Sets the operation pop-ups the server hands out (walk/strategy_dialog/get_list), as its operator configures them. */
    public synchronized void setOperate(JsonArray operate) {
        catalogue.add("operate", operate);
    }

    /** The coins of the tourist of this udi. */
    public synchronized int coins(String udi) {
        return guestByUdi.get(udi).coin;
    }

    public synchronized List<JsonObject> backUploads() {
        return new ArrayList<>(backUploads);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        StubServer server = start(port);
        System.out.println("stub server listening on " + server.baseUrl());
    }

    // ---------------------------------------------------------------- routing

    private void registerRoutes() {
        // catalogue
        routes.put("album/category", c -> ok(categories(false)));
        routes.put("album/home_category", c -> ok(categories(true)));
        routes.put("album/category_tags", this::categoryTags);
        routes.put("album/category_albums", this::categoryAlbums);
        routes.put("album/album_banner", this::banners);
        routes.put("album/sift_recommend", this::siftRecommend);
        routes.put("album/user_recommend", this::userRecommend);
        routes.put("album/xmly_search", this::search);
        routes.put("album/ranking", c -> ok(ranking()));
        routes.put("album/rank_albums", this::rankAlbums);
        routes.put("album/get_album", this::album);
        routes.put("album/get_albums_tracks", this::tracks);
        routes.put("album/get_track_one", this::trackOne);
        routes.put("album/qmctvip/config_hint", c -> ok(settings.get("qmct_config")));
        routes.put("album/control_upload_number", c -> ok(object("control_xmly_upload_number", settings.get("upload_count"))));
        routes.put("album/xmly_promote/conf", c -> ok(settings.get("promote")));
        // per user: collect, records, back uploads
        routes.put("album/qmctvip/collect_album", this::collect);
        routes.put("album/qmctvip/show_collect_album", c -> withUser(c, u -> ok(listOf(u.collects))));
        routes.put("album/qmctvip/get_record", c -> withUser(c, u -> ok(newestFirst(u.records))));
        routes.put("album/qmctvip/set_record", this::setRecord);
        routes.put("album/user_tag", this::userTag);
        routes.put("api/back/album", this::backUpload);
        routes.put("api/back/play", this::backUpload);
        // account
        routes.put("common/login/temp", this::loginTemp);
        routes.put("common/send_code_check", this::sendCode);
        routes.put("common/login/phone", this::loginPhone);
        routes.put("common/bind/phone", this::bindPhone);
        routes.put("common/login/wx", c -> fail(1, "暂不支持微信登录"));
        routes.put("common/bind/wx", c -> fail(1, "暂不支持微信登录"));
        routes.put("common/user", c -> withUser(c, u -> ok(u.toJson())));
        routes.put("common/user/vip_info", c -> withUser(c, u -> ok(object("is_vip", 0, "vip_expiration_time", ""))));
        routes.put("common/user/delete", this::deleteUser);
        routes.put("common/refresh", c -> withUser(c, u -> {
            c.replyHeaders.put("Authorization", "Bearer " + u.token);
            return ok(new JsonObject());
        }));
        routes.put("common/getContactQQ", c -> ok(settings.get("contact_qq")));
        routes.put("user/feedback/list", c -> withUser(c, u -> ok(object("list", gson.toJsonTree(u.feedback)))));
        routes.put("user/feedback/add", this::feedbackAdd);
        routes.put("upload", this::upload);
        routes.put("common/order/submit", c -> fail(1, "支付暂未开通"));
        routes.put("common/order/query", c -> ok(object("status", 0, "msg", "未支付")));
        // start
        routes.put("common/nav/getNewNav", c -> ok(catalogue.get("nav")));
        routes.put("get_kaiping_dialog", c -> ok(settings.get("after_splash")));
        routes.put("common/jp", c -> ok(new JsonPrimitive("")));
        routes.put("common/push/cid_upload", this::cidUpload);
        routes.put("common/homePage/getAppSkin", c -> fail(1, "没有可用的皮肤"));
        routes.put("common/sys_notify/get_list", c -> ok(catalogue.get("notices")));
        routes.put("common/sys_notify/read_notify", this::readNotify);
        routes.put("api/dynamicDomain/domain.json", c -> ok(object("hosts", "{}")));
        // tasks and coins
        routes.put("ciCommon/ci/info", c -> withUser(c, u -> ok(object("coin", u.coin, "money", u.coin / 10000f))));
        routes.put("ciCommon/task/bddTask/getTasks", c -> ok(catalogue.get("tasks")));
        routes.put("ciCommon/task/bddTask/finishTask", c -> withUser(c, u -> ok(new JsonPrimitive(true))));
        for (String game : new String[]{"plane", "jump", "fankuai"}) {
            routes.put("ciCommon/" + game + "/win", c -> gameCoin(c, false));
            routes.put("ciCommon/" + game + "/d_view", c -> gameCoin(c, true));
        }
        routes.put("walk/strategy_dialog/get_list", this::operate);
        routes.put("walk/strategy_dialog/send_ci", c -> withUser(c, u -> {
            u.coin += (int) c.num("coin", 0);
            return ok(object("coin", u.coin));
        }));
        routes.put("runningShoes/getReward", this::shoesReward);
        routes.put("shareQrcode/getData", c -> ok(object("bg_img", c.base + "media/cover.png", "channel", "b00022",
                "created_at", "", "id", 1, "logo_img", c.base + "media/cover.png", "status", 1, "updated_at", "",
                "version", "1", "domain", c.base.substring(0, c.base.length() - 1))));
        routes.put("report/joinGame", c -> ok(new JsonObject()));
        routes.put("api/regCid", this::cidUpload);
    }

    private MockResponse handle(RecordedRequest request) {
        try {
            Call call = read(request);
            if (call.path.startsWith("media/") || call.path.startsWith("files/") || call.path.startsWith("uploads/voices/")) {
                return serveFile(call.path);
            }
            Function<Call, Reply> route = routes.get(call.path);
            Reply reply;
            synchronized (this) {
                call.user = findUser(request, call);
                reply = route == null ? fail(404, "没有这个接口: " + call.path) : route.apply(call);
            }
            JsonObject envelope = new JsonObject();
            envelope.addProperty("error_code", reply.code);
            envelope.addProperty("error_message", reply.message);
            envelope.add("data", reply.data);
            MockResponse response = send(200, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
            call.replyHeaders.forEach(response::addHeader);
            return response;
        } catch (Exception e) {
            return send(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The path with "%2F", repeated and leading slashes undone, and the parameters of every form the app sends. */
    private Call read(RecordedRequest request) {
        Call call = new Call();
        call.method = request.getMethod();
        String target = request.getPath();
        int query = target.indexOf('?');
        String rawPath = (query < 0 ? target : target.substring(0, query)).replace("%2F", "/").replace("%2f", "/");
        call.path = rawPath.replaceAll("/+", "/").replaceAll("^/|/$", "");
        String host = request.getHeader("Host");
        call.base = "http://" + (host != null ? host : "localhost:" + port()) + "/";
        String udi = request.getHeader("udi");
        call.udi = udi == null ? "" : udi;
        addForm(call.params, query < 0 ? null : target.substring(query + 1));
        call.raw = request.getBody().readByteArray();
        String type = request.getHeader("Content-Type");
        call.contentType = type == null ? "" : type.toLowerCase(Locale.ROOT);
        String text = new String(call.raw, StandardCharsets.UTF_8).trim();
        if (call.contentType.startsWith("application/x-www-form-urlencoded")) {
            addForm(call.params, text);
        } else if (!text.isEmpty() && !call.contentType.startsWith("multipart/")) {
            try {
                call.body = JsonParser.parseString(text);
                JsonElement fields = call.body;
                // a {"meta": {...}, "data": {...}} envelope carries its fields in data
                if (fields.isJsonObject() && fields.getAsJsonObject().has("meta") && fields.getAsJsonObject().get("data") != null) {
                    call.body = fields.getAsJsonObject().get("data");
                    fields = call.body;
                }
                if (fields.isJsonObject()) {
                    fields.getAsJsonObject().entrySet().forEach(e -> call.params.add(e.getKey(), e.getValue()));
                }
            } catch (RuntimeException notJson) {
                addForm(call.params, text);
            }
        }
        return call;
    }

    private static void addForm(JsonObject into, String query) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            into.addProperty(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** The caller: by the token of its Authorization header, else the tourist of its udi. */
    private User findUser(RecordedRequest request, Call call) {
        String auth = request.getHeader("Authorization");
        if (auth != null) {
            User user = byToken.get(auth.replaceFirst("^Bearer ", "").trim());
            if (user != null) return user;
        }
        return guestByUdi.get(call.udi);
    }

    private Reply withUser(Call call, Function<User, Reply> action) {
        return call.user == null ? fail(401, "请先登录") : action.apply(call.user);
    }

    // ---------------------------------------------------------------- catalogue

    private JsonArray categories(boolean withIconUrl) {
        JsonArray out = new JsonArray();
        for (JsonElement e : catalogue.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = object("id", c.get("id"), "category_name", c.get("category_name"));
            o.addProperty(withIconUrl ? "icon_url" : "icon", "");
            out.add(o);
        }
        return out;
    }

    private JsonObject category(long id) {
        for (JsonElement e : catalogue.getAsJsonArray("categories")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private Reply categoryTags(Call call) {
        JsonObject category = category(call.num("category_id", -1));
        return category == null ? fail(1, "分类不存在") : ok(category.get("tags"));
    }

    private Reply categoryAlbums(Call call) {
        long categoryId = call.num("category_id", -1);
        String tag = call.str("tag");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject album : albums.values()) {
            if (album.get("category_id").getAsLong() == categoryId
                    && (tag.isEmpty() || tag.equals("全部") || album.get("album_tags").getAsString().contains(tag))) {
                found.add(album);
            }
        }
        return ok(page(found, call, c -> albumItem(c, call)));
    }

    private Reply banners(Call call) {
        JsonArray out = new JsonArray();
        for (JsonElement id : catalogue.getAsJsonArray("banners")) {
            JsonObject album = albums.get(id.getAsLong());
            out.add(object("album_id", album.get("id"), "album_title", album.get("album_title"), "img_url", call.base + "media/cover.png"));
        }
        return ok(out);
    }

    private List<JsonObject> byPlayCount(long categoryId, boolean finishedOnly) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject album : albums.values()) {
            if ((categoryId == 0 || album.get("category_id").getAsLong() == categoryId)
                    && (!finishedOnly || album.get("is_finished").getAsInt() == 1)) {
                list.add(album);
            }
        }
        list.sort(Comparator.comparingLong((JsonObject a) -> a.get("play_count").getAsLong()).reversed());
        return list;
    }

    private JsonObject recommendBlock(String title, List<JsonObject> albums, Call call) {
        JsonArray list = new JsonArray();
        albums.forEach(a -> list.add(albumItem(a, call)));
        return object("number", list.size(), "list", list, "title", title);
    }

    private Reply siftRecommend(Call call) {
        JsonObject sift = catalogue.getAsJsonObject("sift_recommend");
        List<JsonObject> top = byPlayCount(0, false);
        return ok(recommendBlock(sift.get("title").getAsString(), top.subList(0, Math.min(sift.get("size").getAsInt(), top.size())), call));
    }

    /** One block per category; the categories the user picked come first. */
    private Reply userRecommend(Call call) {
        List<JsonObject> categories = new ArrayList<>();
        catalogue.getAsJsonArray("categories").forEach(e -> categories.add(e.getAsJsonObject()));
        String picked = call.user == null ? "" : "," + call.user.categoryIds + ",";
        categories.sort(Comparator.comparing((JsonObject c) -> !picked.contains("," + c.get("id").getAsString() + ",")));
        JsonArray out = new JsonArray();
        for (JsonObject c : categories) {
            out.add(recommendBlock(c.get("category_name").getAsString(), byPlayCount(c.get("id").getAsLong(), false), call));
        }
        return ok(out);
    }

    private Reply search(Call call) {
        String words = call.str("search").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        if (!words.isEmpty()) {
            for (JsonObject album : albums.values()) {
                if (album.get("album_title").getAsString().toLowerCase(Locale.ROOT).contains(words)) found.add(album);
            }
        }
        return ok(object("total_count", found.size(), "data", page(found, call, a -> albumItem(a, call))));
    }

    private JsonArray ranking() {
        JsonArray out = new JsonArray();
        for (JsonElement e : catalogue.getAsJsonArray("ranks")) {
            JsonObject level1 = e.getAsJsonObject();
            JsonArray level2 = new JsonArray();
            for (JsonElement l2 : level1.getAsJsonArray("level2_ranks")) {
                JsonObject r = l2.getAsJsonObject();
                level2.add(object("level2_rank_id", r.get("level2_rank_id"), "level2_rank_title", r.get("level2_rank_title")));
            }
            out.add(object("level1_rank_id", level1.get("level1_rank_id"), "level1_rank_title", level1.get("level1_rank_title"), "level2_ranks", level2));
        }
        return out;
    }

    private Reply rankAlbums(Call call) {
        long rankId = call.num("level2_rank_id", -1);
        for (JsonElement e : catalogue.getAsJsonArray("ranks")) {
            for (JsonElement l2 : e.getAsJsonObject().getAsJsonArray("level2_ranks")) {
                JsonObject rank = l2.getAsJsonObject();
                if (rank.get("level2_rank_id").getAsLong() == rankId) {
                    List<JsonObject> list = byPlayCount(rank.get("category_id").getAsLong(), rank.get("finished_only").getAsBoolean());
                    return ok(page(list, call, a -> rankItem(a, call)));
                }
            }
        }
        return fail(1, "榜单不存在");
    }

    private Reply album(Call call) {
        JsonObject album = albums.get(call.num("album_id", -1));
        if (album == null) return fail(1, "专辑不存在");
        boolean collected = call.user != null && call.user.collects.containsKey(album.get("id").getAsLong());
        return ok(object("id", album.get("id"), "collect", collected ? 1 : 0, "source_album_id", sourceAlbumId(album),
                "album_title", album.get("album_title"), "album_tags", album.get("album_tags"),
                "album_intro", album.get("album_intro"), "cover_url", call.base + "media/cover.png",
                "play_count", album.get("play_count"), "category_id", album.get("category_id")));
    }

    /** The album's chapters; the first free_chapters are open, the rest wait for an ad or VIP (is_advertising 0). */
    private Reply tracks(Call call) {
        JsonObject album = albums.get(call.num("album_id", -1));
        if (album == null) return fail(1, "专辑不存在");
        JsonArray titles = album.getAsJsonArray("chapters");
        List<JsonObject> chapters = new ArrayList<>();
        int free = settings.get("free_chapters").getAsInt();
        for (int i = 0; i < titles.size(); i++) {
            long trackId = album.get("id").getAsLong() * 100 + i + 1;
            chapters.add(object("id", trackId, "position", i + 1, "track_title", titles.get(i).getAsString(),
                    "is_advertising", i < free ? 1 : 0, "source_track_id", 500000 + trackId));
        }
        JsonArray data = call.params.has("limit") ? page(chapters, call, c -> c) : gson.toJsonTree(chapters).getAsJsonArray();
        return ok(object("data", data, "count", chapters.size(), "free", settings.get("unlock_free"),
                "album_id", album.get("id"), "album_title", album.get("album_title"),
                "category_id", album.get("category_id").getAsString(), "cover_url_large", call.base + "media/cover.png"));
    }

    /** The operation pop-ups, each picture at this server. */
    private Reply operate(Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement e : catalogue.getAsJsonArray("operate")) {
            JsonObject entry = e.getAsJsonObject().deepCopy();
            entry.addProperty("dialog_img", call.base + entry.get("dialog_img").getAsString());
            list.add(entry);
        }
        return ok(list);
    }

    private Reply trackOne(Call call) {
        long trackId = call.num("track_id", -1);
        JsonObject album = albums.get(trackId / 100);
        if (album == null || trackId % 100 < 1 || trackId % 100 > album.getAsJsonArray("chapters").size()) {
            return fail(1, "声音不存在");
        }
        return ok(object("play_url_64", call.base + "media/" + trackId + ".wav"));
    }

    private JsonObject albumItem(JsonObject album, Call call) {
        return object("id", album.get("id"), "category_id", album.get("category_id"), "cover_url", call.base + "media/cover.png",
                "album_tags", album.get("album_tags"), "album_title", album.get("album_title"),
                "play_count", album.get("play_count"), "distinction", album.get("is_finished"));
    }

    private JsonObject rankItem(JsonObject album, Call call) {
        JsonObject o = albumItem(album, call);
        o.addProperty("source", 1);
        o.addProperty("source_album_id", sourceAlbumId(album));
        o.add("album_intro", album.get("album_intro"));
        o.addProperty("favorite_count", 0);
        o.addProperty("share_count", 0);
        o.addProperty("include_track_count", album.getAsJsonArray("chapters").size());
        o.add("is_finished", album.get("is_finished"));
        return o;
    }

    private static long sourceAlbumId(JsonObject album) {
        return 9000 + album.get("id").getAsLong();
    }

    /** The items from offset (default 0), at most limit of them (default all). */
    private JsonArray page(List<JsonObject> items, Call call, Function<JsonObject, JsonObject> map) {
        int offset = (int) Math.max(0, call.num("offset", 0));
        int limit = (int) call.num("limit", Integer.MAX_VALUE);
        JsonArray out = new JsonArray();
        for (int i = offset; i < items.size() && i < (long) offset + limit; i++) out.add(map.apply(items.get(i)));
        return out;
    }

    // ---------------------------------------------------------------- per user

    /** Toggles the album in the user's collection: 1 collected, 5 taken out, 4 when the collection is full. */
    private Reply collect(Call call) {
        return withUser(call, u -> {
            long albumId = call.num("album_id", -1);
            JsonObject album = albums.get(albumId);
            if (album == null) return fail(1, "专辑不存在");
            if (u.collects.remove(albumId) != null) return ok(new JsonPrimitive(5));
            if (u.collects.size() >= settings.get("collect_limit").getAsInt()) return ok(new JsonPrimitive(4));
            JsonObject record = u.records.containsKey(albumId) ? u.records.get(albumId).deepCopy() : newRecord(album, u, call);
            record.addProperty("isCollect", 1);
            if (call.num("track_id", 0) > 0) {
                record.addProperty("track_id", call.num("track_id", 0));
                record.addProperty("play_time", call.num("play_time", 0));
            }
            u.collects.put(albumId, record);
            return ok(new JsonPrimitive(1));
        });
    }

    private JsonObject newRecord(JsonObject album, User u, Call call) {
        return object("album_id", album.get("id"), "source_track_id", 0, "source_album_id", sourceAlbumId(album),
                "uid", u.id, "isfree", 1, "createtime", System.currentTimeMillis(), "play_time", 0, "position", 1,
                "cover_url", call.base + "media/cover.png", "track_title", "", "album_title", album.get("album_title"),
                "track_id", 0, "isCollect", 0, "isRecordTag", 1, "category_id", album.get("category_id").getAsString());
    }

    /** The user's records, last touched first. */
    private static JsonArray listOf(LinkedHashMap<Long, JsonObject> byAlbum) {
        List<JsonObject> list = new ArrayList<>(byAlbum.values());
        JsonArray out = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) out.add(list.get(i));
        return out;
    }

    /** The user's listen records, the latest play (createtime) first. */
    private static JsonArray newestFirst(LinkedHashMap<Long, JsonObject> byAlbum) {
        List<JsonObject> list = new ArrayList<>(byAlbum.values());
        list.sort(Comparator.comparingLong((JsonObject r) -> r.get("createtime").getAsLong()).reversed());
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    private Reply setRecord(Call call) {
        return withUser(call, u -> {
            if (!call.body.isJsonArray()) return fail(1, "记录格式错误");
            for (JsonElement e : call.body.getAsJsonArray()) {
                JsonObject record = e.getAsJsonObject();
                long albumId = record.get("album_id").getAsLong();
                record.addProperty("uid", u.id);
                record.addProperty("isRecordTag", 1);
                u.records.remove(albumId);
                u.records.put(albumId, record);
            }
            return ok(new JsonPrimitive(u.records.size()));
        });
    }

    private Reply userTag(Call call) {
        return withUser(call, u -> {
            u.categoryIds = call.str("category_ids");
            u.sex = (int) call.num("sex", 0);
            return ok(new JsonObject());
        });
    }

    private Reply backUpload(Call call) {
        if (!call.body.isJsonObject() || call.str("device_id").isEmpty()) return fail(1, "缺少设备号");
        backUploads.add(call.body.getAsJsonObject());
        JsonElement rows = call.body.getAsJsonObject().has("browse_records")
                ? call.body.getAsJsonObject().get("browse_records") : call.body.getAsJsonObject().get("track_records");
        return ok(object("count", rows != null && rows.isJsonArray() ? rows.getAsJsonArray().size() : 0));
    }

    // ---------------------------------------------------------------- account

    private User newUser(String udi) {
        User user = new User();
        user.id = nextUserId++;
        user.udi = udi;
        user.nickName = "游客" + user.id;
        users.put(user.id, user);
        issueToken(user);
        return user;
    }

    private void issueToken(User user) {
        byToken.remove(user.token);
        user.token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(user.token, user);
    }

    private Reply loggedIn(Call call, User user) {
        call.replyHeaders.put("Authorization", "Bearer " + user.token);
        call.replyHeaders.put("TokenExpTime", String.valueOf(System.currentTimeMillis() / 1000 + 30 * 24 * 3600));
        return ok(user.toJson());
    }

    /** The tourist of this udi; the first call for a udi makes it. */
    private Reply loginTemp(Call call) {
        String udi = call.str("udi").isEmpty() ? call.udi : call.str("udi");
        if (udi.isEmpty()) return fail(1, "缺少设备号");
        User user = guestByUdi.get(udi);
        if (user == null) {
            user = newUser(udi);
            guestByUdi.put(udi, user);
        }
        return loggedIn(call, user);
    }

    private Reply sendCode(Call call) {
        String phone = call.str("phone");
        if (!phone.matches("1\\d{10}")) return fail(1, "手机号格式错误");
        codes.put(phone, String.format(Locale.ROOT, "%04d", random.nextInt(10000)));
        System.out.println("stub server: code for " + phone + " is " + codes.get(phone));
        return ok(new JsonObject());
    }

    /** A wrong code leaves the code in force; the right one is used up. */
    private boolean takeCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) return false;
        codes.remove(phone);
        return true;
    }

    private Reply loginPhone(Call call) {
        String phone = call.str("phone");
        if (!takeCode(phone, call.str("code"))) return fail(1, "验证码错误");
        User user = byPhone.get(phone);
        if (user == null) {
            user = newUser(call.str("udi"));
            user.phone = phone;
            user.isReal = 1;
            user.nickName = "用户" + phone.substring(phone.length() - 4);
            byPhone.put(phone, user);
        } else {
            issueToken(user);
        }
        return loggedIn(call, user);
    }

    private Reply bindPhone(Call call) {
        return withUser(call, u -> {
            String phone = call.str("phone");
            if (!takeCode(phone, call.str("code"))) return fail(1, "验证码错误");
            if (byPhone.containsKey(phone) && byPhone.get(phone) != u) return fail(1, "该手机号已绑定其他账号");
            guestByUdi.values().remove(u);
            u.phone = phone;
            u.isReal = 1;
            byPhone.put(phone, u);
            return ok(u.toJson());
        });
    }

    /** Deletes the caller's account; the device goes on as a new tourist. */
    private Reply deleteUser(Call call) {
        return withUser(call, u -> {
            users.remove(u.id);
            byToken.remove(u.token);
            byPhone.values().remove(u);
            guestByUdi.values().remove(u);
            User tourist = newUser(call.udi);
            guestByUdi.put(call.udi, tourist);
            return loggedIn(call, tourist);
        });
    }

    private Reply feedbackAdd(Call call) {
        return withUser(call, u -> {
            String content = call.str("content").trim();
            if (content.isEmpty()) return fail(1, "反馈内容不能为空");
            u.feedback.add(object("content", content, "img_url", call.str("url"),
                    "created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()), "type", "1"));
            return ok(new JsonObject());
        });
    }

    /** Stores the multipart "file" part; its URL is the reply. */
    private Reply upload(Call call) {
        if (!call.contentType.startsWith("multipart/")) return fail(1, "请上传文件");
        String boundary = "--" + call.contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] file = Multipart.part(call.raw, boundary, "file");
        if (file == null) return fail(1, "缺少文件");
        String name = UUID.randomUUID().toString().replace("-", "") + ".bin";
        uploads.put(name, file);
        return ok(new JsonPrimitive(call.base + "files/" + name));
    }

    private Reply cidUpload(Call call) {
        String udi = call.str("udi").isEmpty() ? call.udi : call.str("udi");
        pushIds.put(udi, call.params.deepCopy());
        return ok(new JsonObject());
    }

    /** A notice's click is read; with "reward" its coins are paid, once per user and showing. */
    private Reply readNotify(Call call) {
        return withUser(call, u -> {
            if (call.num("reward", 0) == 0) {
                return ok(new JsonObject());
            }
            int coin = 0;
            for (JsonElement e : catalogue.getAsJsonArray("notices")) {
                if (e.getAsJsonObject().get("id").getAsLong() == call.num("notify_id", -1)) {
                    coin = e.getAsJsonObject().get("coin").getAsInt();
                }
            }
            if (!rewardedNotices.add(u.id + "/" + call.str("show_id"))) {
                return fail(1, "已领取");
            }
            u.coin += coin;
            return ok(object("coin", coin));
        });
    }

    // ---------------------------------------------------------------- coins

    /** A game win pays coin_per_level per level; the double after a video pays the same again. */
    private Reply gameCoin(Call call, boolean doubled) {
        return withUser(call, u -> {
            int coin = (int) Math.max(1, call.num("level", 1)) * settings.get("coin_per_level").getAsInt();
            u.coin += coin;
            return ok(object("coin", coin, "success", true, "double", doubled));
        });
    }

    private final Map<Integer, String> shoesRewardDay = new HashMap<>();

    /** The daily reward: once a day per user. */
    private Reply shoesReward(Call call) {
        return withUser(call, u -> {
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
            boolean first = !today.equals(shoesRewardDay.put(u.id, today));
            int amount = first ? settings.get("shoes_reward").getAsInt() : 0;
            u.coin += amount;
            return ok(object("amount", amount, "img", call.base + "media/cover.png", "level", 1, "success", first));
        });
    }

    // ---------------------------------------------------------------- plumbing

    private MockResponse serveFile(String path) throws IOException {
        byte[] bytes = null;
        String type = "application/octet-stream";
        if (path.startsWith("files/")) {
            synchronized (this) {
                bytes = uploads.get(path.substring("files/".length()));
            }
        } else if (path.endsWith(".png")) {
            bytes = readAll(resource("media/cover.png"));
            type = "image/png";
        } else if (path.endsWith(".wav") || path.startsWith("uploads/voices/")) {
            bytes = chapterAudio(readAll(resource("media/track.wav")), settings.get("chapter_seconds").getAsInt());
            type = "audio/wav";
        }
        return bytes == null ? send(404, "text/plain", new byte[0]) : send(200, type, bytes);
    }

    /**
     * A chapter's audio: the shipped sample (a canonical 44-byte-header WAV) repeated to the
     * catalogue's chapter length, with the header's sizes set to match.
     */
    static byte[] chapterAudio(byte[] sample, int seconds) {
        int byteRate = ByteBuffer.wrap(sample, 28, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
        int samples = sample.length - 44;
        int dataSize = byteRate * seconds;
        byte[] audio = new byte[44 + dataSize];
        System.arraycopy(sample, 0, audio, 0, 44);
        ByteBuffer header = ByteBuffer.wrap(audio).order(ByteOrder.LITTLE_ENDIAN);
        header.putInt(4, 36 + dataSize);
        header.putInt(40, dataSize);
        for (int i = 0; i < dataSize; i++) audio[44 + i] = sample[44 + i % samples];
        return audio;
    }

    private static MockResponse send(int status, String type, byte[] body) {
        return new MockResponse().setResponseCode(status).setHeader("Content-Type", type).setBody(new Buffer().write(body));
    }

    private static InputStream resource(String name) {
        return StubServer.class.getResourceAsStream("/" + name);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    private static Reply ok(JsonElement data) {
        return new Reply(0, "", data);
    }

    private static Reply fail(int code, String message) {
        return new Reply(code, message, JsonNull.INSTANCE);
    }

    private JsonObject object(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], gson.toJsonTree(keysAndValues[i + 1]));
        }
        return o;
    }
}

/*
 * Stand-in backend: the endpoints of the app's HTTP API, with their state in the SQLite file shared
 * with Prosody. A registered user is also a Prosody account (same login and password); private
 * messages are read from Prosody's message archive. Errors are {"error":code} with HTTP 200.
 */
package server;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

final class Api {
    static final String XMPP_HOST = "im.social.example";
    static final String MUC_HOST = "conference.im.social.example";
    static final String BASE = "http://api.social.example";
    private static final int PAGE = 20;
    private static final Pattern BODY = Pattern.compile("<body>(.*?)</body>", Pattern.DOTALL);
    private static final Pattern FROM = Pattern.compile("from=['\"]([^'\"/]*)");

    private final Db db;
    private final File photos;
    private final File jad;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, List<String[]>> cities = new TreeMap<>();

    /** A failed call: answered as {"error":code}. */
    static final class Fail extends Exception {
        Fail(String code) {
            super(code);
        }
    }

    Api(Db db, File photos, File jad) throws Exception {
        this.db = db;
        this.photos = photos;
        this.jad = jad;
        photos.mkdirs();
        File blank = new File(photos, "none.png");
        if (!blank.exists()) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 64; y++) {
                for (int x = 0; x < 64; x++) {
                    img.setRGB(x, y, 0xc0c0c0);
                }
            }
            ImageIO.write(img, "png", blank);
        }
        // Cities: the places named by the system's time zone table (country code, zone, ...).
        File zones = new File("/usr/share/zoneinfo/zone.tab");
        if (zones.exists()) {
            for (String line : Files.readAllLines(zones.toPath())) {
                String[] f = line.split("\t");
                if (f.length >= 3 && !line.startsWith("#")) {
                    String name = f[2].substring(f[2].lastIndexOf('/') + 1).replace('_', ' ');
                    cities.computeIfAbsent(f[0], k -> new ArrayList<>()).add(new String[] {f[2], name});
                }
            }
        }
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = map("success", "1");
        m.putAll(map(kv));
        return m;
    }

    /** Answers one request: a Map (JSON), a String (plain text) or bytes (a file). */
    Object serve(ApiServer.Req r) throws Exception {
        try {
            return route(r, r.method + " " + r.path.replaceAll("/+$", ""));
        } catch (Fail f) {
            return map("error", f.getMessage());
        }
    }

    private Object route(ApiServer.Req r, String route) throws Exception {
        if (route.startsWith("GET /photos/")) {
            File f = new File(photos, new File(r.path).getName());
            return f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0];
        }
        switch (route) {
            case "GET ":
                return "OK";
            case "GET /version.txt":
                return version();
            case "GET /app.jad":
            case "GET /app.jar":
                return jad == null ? new byte[0] : Files.readAllBytes(new File(jad.getParentFile(), r.path.substring(1)).toPath());
            case "POST /oauth2/token":
                return token(r);
            case "POST /v1/site/register":
                return register(r);
            case "GET /v1/location/country/all":
                auth(r, true);
                return countries();
            case "GET /v1/location/city/all":
                auth(r, true);
                return cities(r.get("country_code"));
            case "POST /v1/profile/photos":
                return profilePhoto(auth(r, true), r);
            default:
                return user(auth(r, false), r, route);
        }
    }

    private Object user(Map<String, String> me, ApiServer.Req r, String route) throws Exception {
        String id = me.get("id");
        switch (route) {
            case "GET /v1/profile/edit":
                return ownProfile(me);
            case "POST /v1/profile/edit":
                return editProfile(me, r);
            case "POST /v1/profile/edit/msisdn":
                db.update("UPDATE api_user SET msisdn=? WHERE id=?", r.get("msisdn"), id);
                return ok();
            case "GET /v1/profile/stats":
                return stats(me);
            case "POST /v1/members/search":
                return search(me, r);
            case "GET /v1/members/search":
                return byNicks(me, r);
            case "GET /v1/members/filter":
                return filtered(me, r);
            case "GET /v1/members/filter/settings":
                return filterSettings(id);
            case "POST /v1/members/filter/settings":
                db.update("DELETE FROM api_filter WHERE user_id=?", id);
                db.update("INSERT INTO api_filter VALUES (?,?,?,?,?)", id, r.get("gender"), r.get("age_from"), r.get("age_to"),
                        r.get("country_code"));
                return ok();
            case "GET /v1/groups/friends":
                return profiles(db.rows("SELECT u.* FROM api_user u JOIN api_friend f ON f.state='friends' AND ((f.from_id=?1 AND"
                        + " f.to_id=u.id) OR (f.to_id=?1 AND f.from_id=u.id)) ORDER BY u.nick", id), me, r);
            case "POST /v1/groups/friends/request":
                return friendRequest(me, r.get("friend_id"));
            case "POST /v1/groups/friends/confirm":
                if (db.value("SELECT 1 FROM api_friend WHERE from_id=? AND to_id=? AND state='pending'", r.get("friend_id"), id) == null) {
                    throw new Fail("no_friend_request");
                }
                db.update("UPDATE api_friend SET state='friends' WHERE from_id=? AND to_id=?", r.get("friend_id"), id);
                return ok();
            case "POST /v1/groups/friends/reject":
                db.update("DELETE FROM api_friend WHERE from_id=? AND to_id=? AND state='pending'", r.get("friend_id"), id);
                return ok();
            case "POST /v1/profile/violent/block":
                other(r.get("id"));
                db.update("INSERT INTO api_block VALUES (?,?)", id, r.get("id"));
                return ok();
            case "POST /v1/profile/violent/report":
                db.update("INSERT INTO api_report VALUES (?,?,?,?)", id, r.get("id"), r.get("reason"), now());
                return ok();
            case "GET /v1/messages/all":
                return inbox(me, r);
            case "GET /v1/messages/conversation":
                return conversation(me, other(r.get("profile_id")), r);
            case "POST /v1/messages/markasread":
                db.update("INSERT OR REPLACE INTO api_read VALUES (?,?,?)", id, other(r.get("profile_id")).get("id"), now());
                return ok();
            case "POST /v1/goods/file":
                return sendFile(me, other(r.get("recipient_id")), r);
            case "POST /v1/entertainment/ask":
                return ask(me, other(r.get("recipient_id")), r.get("question"));
            case "POST /v1/entertainment/ask/answer":
                return answer(me, r.get("question_id"), r.get("answer"));
            case "POST /v1/entertainment/ask/skip":
                db.update("UPDATE api_question SET skipped=1 WHERE id=? AND recipient_id=?", r.get("question_id"), id);
                return ok();
            case "GET /v1/entertainment/ask/sent":
                return questions(me, "SELECT * FROM api_question WHERE sender_id=? ORDER BY id DESC", "recipient_id", "recipient_", r, id);
            case "GET /v1/entertainment/ask/received":
                return questions(me, "SELECT * FROM api_question WHERE recipient_id=? AND answer IS NULL AND skipped=0 ORDER BY id",
                        "sender_id", "sender_", r, id);
            case "GET /v1/entertainment/ask/random":
                // Skipped questions come back here: "Get Random Question" is offered once none are left.
                return questions(me, "SELECT * FROM api_question WHERE recipient_id=? AND answer IS NULL ORDER BY random()"
                        + " LIMIT 1", "sender_id", "sender_", r, id);
            case "GET /v1/entertainment/ask/answered":
                return questions(me, "SELECT * FROM api_question WHERE recipient_id=? AND answer IS NOT NULL ORDER BY id DESC",
                        "sender_id", "sender_", r, id);
            case "GET /v1/rooms/muc/public/categories":
                return categories();
            case "GET /v1/rooms/muc/public":
                return rooms(r.get("category"));
            case "POST /v1/rooms/muc/group":
                return createGroup(me, r.get("name"));
            case "GET /v1/rooms/muc/group/name":
                return groupNames(r.get("jid"));
            default:
                throw new Fail("unknown_method");
        }
    }

    // ---- tokens and accounts

    private String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    /** Seconds an access token lives: one hour. */
    private static long lifetime() {
        return 3600;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private Map<String, Object> issue(String kind, Object userId) throws Exception {
        String access = newToken();
        String refresh = newToken();
        db.update("INSERT INTO api_token VALUES (?,?,?,?)", access, kind, userId, now() + lifetime());
        db.update("INSERT INTO api_token VALUES (?,?,?,?)", refresh, kind + "_refresh", userId, Long.MAX_VALUE);
        return map("access_token", access, "refresh_token", refresh, "token_type", "bearer", "expires_in", String.valueOf(lifetime()));
    }

    private Object token(ApiServer.Req r) throws Exception {
        if (!"YOUR_CLIENT_ID".equals(r.get("client_id")) || !"YOUR_CLIENT_SECRET".equals(r.get("client_secret"))) {
            throw new Fail("invalid_client");
        }
        String grant = String.valueOf(r.get("grant_type"));
        if (grant.equals("client_credentials")) {
            return issue("client", null);
        }
        if (grant.equals("password")) {
            Map<String, String> u = db.row("SELECT * FROM api_user WHERE nick=? AND password=?",
                    String.valueOf(r.get("username")).toLowerCase(Locale.ROOT), r.get("password"));
            if (u == null) {
                throw new Fail("Wrong login or password");
            }
            return issue("access", u.get("id"));
        }
        if (grant.equals("refresh_token")) {
            Map<String, String> t = db.row("SELECT * FROM api_token WHERE token=? AND kind LIKE '%_refresh'", r.get("refresh_token"));
            if (t == null) {
                throw new Fail("invalid_grant");
            }
            db.update("DELETE FROM api_token WHERE token=?", t.get("token"));
            return issue(t.get("kind").replace("_refresh", ""), t.get("user_id"));
        }
        throw new Fail("unsupported_grant_type");
    }

    /**
     * The token's row; a user token gives its user (and marks them online). A client token is taken
     * where {@code client} is set.
     */
    private Map<String, String> auth(ApiServer.Req r, boolean client) throws Exception {
        Map<String, String> t = db.row("SELECT * FROM api_token WHERE token=? AND kind IN ('access','client')", r.get("access_token"));
        if (t == null || (!client && t.get("kind").equals("client"))) {
            throw new Fail("invalid_token");
        }
        if (Long.parseLong(t.get("expires")) < now()) {
            throw new Fail("expired_token");
        }
        if (t.get("user_id") == null) {
            return t;
        }
        Map<String, String> u = db.row("SELECT * FROM api_user WHERE id=?", t.get("user_id"));
        if (u.get("seen") == null || Long.parseLong(u.get("seen")) < now() - 60) {
            // Last seen, to the minute.
            db.update("UPDATE api_user SET seen=? WHERE id=?", now(), u.get("id"));
        }
        return u;
    }

    private Object register(ApiServer.Req r) throws Exception {
        auth(r, true);
        String nick = checkNick(r.get("nick"));
        String password = r.get("password");
        if (password == null || password.isEmpty()) {
            throw new Fail("Password is empty");
        }
        long id = db.update("INSERT INTO api_user (nick,password,birthday,gender,country,addr) VALUES (?,?,?,?,?,?)", nick,
                password, r.get("birthday"), r.get("gender"), r.get("country_code"), r.addr);
        // The chat account: a row of Prosody's accounts store (authentication = internal_plain).
        db.update("INSERT INTO prosody VALUES (?,?,'accounts','password','string',?)", XMPP_HOST, nick, password);
        return ok("id", String.valueOf(id));
    }

    /** A login that is also a valid XMPP node, lower case (as Prosody stores it), not taken. */
    private String checkNick(String nick) throws Exception {
        if (nick == null || !nick.matches("[A-Za-z0-9._-]{1,40}")) {
            throw new Fail("Nick may have only letters, digits, '.', '_' and '-'");
        }
        nick = nick.toLowerCase(Locale.ROOT);
        if (db.value("SELECT id FROM api_user WHERE nick=?", nick) != null) {
            throw new Fail("This nick is already taken");
        }
        return nick;
    }

    // ---- profiles and members

    private static String age(String birthday) {
        try {
            String[] f = birthday.split("-");
            LocalDate d = LocalDate.of(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]));
            return String.valueOf(Period.between(d, LocalDate.now()).getYears());
        } catch (Exception e) {
            return "";
        }
    }

    private static String country(String code) {
        return code == null || code.isEmpty() ? "" : new Locale("", code).getDisplayCountry(Locale.ENGLISH);
    }

    private String city(String id) {
        return id == null ? "" : id.substring(id.lastIndexOf('/') + 1).replace('_', ' ');
    }

    /** The photo's address; its thumbnail (size "thumb/") has its own, as a server's two sizes would. */
    private static String photo(Map<String, String> u, String size) {
        return BASE + "/photos/" + size + (u.get("photo") == null ? "none.png" : u.get("photo"));
    }

    /** "1" friends, "2" an invitation pending either way, "0" none. */
    private String friend(String me, String other) throws Exception {
        String s = db.value("SELECT state FROM api_friend WHERE (from_id=? AND to_id=?) OR (from_id=? AND to_id=?)", me, other, other, me);
        return s == null ? "0" : s.equals("friends") ? "1" : "2";
    }

    /** The profile object every member list carries. */
    private Map<String, Object> profile(Map<String, String> u, String viewer) throws Exception {
        String seen = u.get("seen");
        return map("id", u.get("id"), "name", u.get("nick"), "nick", u.get("nick"), "age", age(u.get("birthday")),
                "gender", u.get("gender"), "city_name", city(u.get("city_id")), "country_name", country(u.get("country")),
                "large", photo(u, ""), "thumb", photo(u, "thumb/"), "looking_for", u.get("looking_for"),
                "online", seen != null && now() - Long.parseLong(seen) < 300 ? "1" : "0", "status", u.get("status"),
                "jid", u.get("nick") + "@" + XMPP_HOST, "friend", friend(viewer, u.get("id")));
    }

    /** The profile with its keys prefixed (recipient_, sender_, user_), as the question and inbox lists name them. */
    private Map<String, Object> prefixed(Map<String, String> u, String viewer, String prefix) throws Exception {
        Map<String, Object> p = profile(u, viewer);
        p.put("city", p.get("city_name"));
        p.put("country", p.get("country_name"));
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : p.entrySet()) {
            out.put(prefix + e.getKey(), e.getValue());
        }
        return out;
    }

    private Map<String, String> other(String id) throws Exception {
        Map<String, String> u = db.row("SELECT * FROM api_user WHERE id=?", id);
        if (u == null) {
            throw new Fail("user_not_found");
        }
        return u;
    }

    private Object ownProfile(Map<String, String> me) throws Exception {
        Map<String, Object> p = profile(me, me.get("id"));
        p.putAll(ok("thumbnail", photo(me, "thumb/"), "birthday", me.get("birthday"), "country", me.get("country"), "lang", "en",
                "url", BASE + "/members/" + me.get("id")));
        return p;
    }

    private Object editProfile(Map<String, String> me, ApiServer.Req r) throws Exception {
        String nick = r.get("nick");
        if (nick != null && !nick.equalsIgnoreCase(me.get("nick"))) {
            nick = checkNick(nick);
            db.update("UPDATE prosody SET user=? WHERE host=? AND user=? AND store='accounts'", nick, XMPP_HOST, me.get("nick"));
            db.update("UPDATE api_user SET nick=? WHERE id=?", nick, me.get("id"));
        }
        String[][] fields = {{"birthday", "birthday"}, {"gender", "gender"}, {"country", "country"}, {"city_id", "city_id"},
            {"looking_for", "looking_for"}};
        for (String[] f : fields) {
            if (r.get(f[0]) != null) {
                db.update("UPDATE api_user SET " + f[1] + "=? WHERE id=?", r.get(f[0]), me.get("id"));
            }
        }
        return ok();
    }

    /** Users not blocked either way, not the viewer. */
    private static String visible(String alias) {
        return alias + ".id<>?1 AND NOT EXISTS (SELECT 1 FROM api_block b WHERE (b.user_id=?1 AND b.blocked_id=" + alias
                + ".id) OR (b.user_id=" + alias + ".id AND b.blocked_id=?1))";
    }

    private static int pageNo(ApiServer.Req r) {
        try {
            return Math.max(1, Integer.parseInt(r.get("page")));
        } catch (Exception e) {
            return 1;
        }
    }

    interface Item<T> {
        Object of(T t) throws Exception;
    }

    /** Page "page" ("limit", else 20, items a page) as {"has_more","list"}. */
    private static <T> Map<String, Object> paged(List<T> all, ApiServer.Req r, Item<T> item) throws Exception {
        int size = r.get("limit") == null ? PAGE : Integer.parseInt(r.get("limit"));
        int from = (pageNo(r) - 1) * size;
        List<Object> list = new ArrayList<>();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            list.add(item.of(all.get(i)));
        }
        return ok("has_more", all.size() > from + size ? "1" : "0", "list", list);
    }

    private Map<String, Object> profiles(List<Map<String, String>> users, Map<String, String> me, ApiServer.Req r) throws Exception {
        return paged(users, r, u -> profile(u, me.get("id")));
    }

    private Object search(Map<String, String> me, ApiServer.Req r) throws Exception {
        String part = r.get("nick_part") == null ? "" : r.get("nick_part").toLowerCase(Locale.ROOT);
        String msisdn = r.get("msisdn");
        if (msisdn != null) {
            // Numbers from the address book: members whose saved number ends like one of them.
            List<Map<String, String>> all = db.rows("SELECT * FROM api_user u WHERE " + visible("u") + " AND msisdn IS NOT NULL"
                    + " ORDER BY nick", me.get("id"));
            List<Map<String, String>> found = new ArrayList<>();
            for (Map<String, String> u : all) {
                String mine = u.get("msisdn").replaceAll("[^0-9]", "");
                for (String n : msisdn.split(",")) {
                    n = n.replaceAll("[^0-9]", "");
                    if (n.length() >= 5 && mine.length() >= 5 && (mine.endsWith(n) || n.endsWith(mine))) {
                        found.add(u);
                        break;
                    }
                }
            }
            return profiles(found, me, r);
        }
        return profiles(db.rows("SELECT * FROM api_user u WHERE " + visible("u") + " AND instr(nick, ?2) > 0 ORDER BY nick",
                me.get("id"), part), me, r);
    }

    private Object byNicks(Map<String, String> me, ApiServer.Req r) throws Exception {
        List<String> nicks = new ArrayList<>();
        for (String n : String.valueOf(r.get("nick")).split(",")) {
            nicks.add(n.trim().toLowerCase(Locale.ROOT));
        }
        List<Map<String, String>> users = new ArrayList<>();
        for (Map<String, String> u : db.rows("SELECT * FROM api_user ORDER BY nick")) {
            if (nicks.contains(u.get("nick"))) {
                users.add(u);
            }
        }
        return profiles(users, me, r);
    }

    private Object filterSettings(String id) throws Exception {
        Map<String, String> f = db.row("SELECT * FROM api_filter WHERE user_id=?", id);
        if (f == null) {
            f = new LinkedHashMap<>();
        }
        return ok("gender", nz(f.get("gender")), "age_from", nz(f.get("age_from")), "age_to", nz(f.get("age_to")),
                "country_code", nz(f.get("country")), "country_name", country(f.get("country")));
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    /** Members matching the user's saved filter (gender, age range, country). */
    private Object filtered(Map<String, String> me, ApiServer.Req r) throws Exception {
        Map<String, String> f = db.row("SELECT * FROM api_filter WHERE user_id=?", me.get("id"));
        List<Map<String, String>> users = new ArrayList<>();
        for (Map<String, String> u : db.rows("SELECT * FROM api_user u WHERE " + visible("u") + " ORDER BY seen DESC, id DESC",
                me.get("id"))) {
            if (f != null) {
                String age = age(u.get("birthday"));
                if (!nz(f.get("gender")).isEmpty() && !f.get("gender").equals(u.get("gender"))
                        || !nz(f.get("country")).isEmpty() && !f.get("country").equalsIgnoreCase(nz(u.get("country")))
                        || !nz(f.get("age_from")).isEmpty() && (age.isEmpty() || Integer.parseInt(age) < Integer.parseInt(f.get("age_from")))
                        || !nz(f.get("age_to")).isEmpty() && (age.isEmpty() || Integer.parseInt(age) > Integer.parseInt(f.get("age_to")))) {
                    continue;
                }
            }
            users.add(u);
        }
        return profiles(users, me, r);
    }

    private Object friendRequest(Map<String, String> me, String friendId) throws Exception {
        Map<String, String> other = other(friendId);
        if (other.get("id").equals(me.get("id")) || !friend(me.get("id"), friendId).equals("0")) {
            throw new Fail("already_requested");
        }
        db.update("INSERT INTO api_friend VALUES (?,?,'pending')", me.get("id"), friendId);
        event(me.get("id"), friendId, me.get("nick") + " wants to be your friend", "friend_invite");
        return ok();
    }

    // ---- location

    private Object countries() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String code : Locale.getISOCountries()) {
            list.add(map("name", country(code), "code", code));
        }
        list.sort((a, b) -> ((String) a.get("name")).compareTo((String) b.get("name")));
        return ok("has_more", "0", "countries", list);
    }

    private Object cities(String code) {
        List<Object> list = new ArrayList<>();
        for (String[] c : cities.getOrDefault(String.valueOf(code).toUpperCase(Locale.ROOT), Collections.emptyList())) {
            list.add(map("id", c[0], "name", c[1], "short", code));
        }
        return ok("has_more", "0", "cities", list);
    }

    // ---- messages: text from Prosody's archive, photos, invitations and questions from api_event

    private void event(Object from, Object to, String text, String flags) throws Exception {
        db.update("INSERT INTO api_event (from_id,to_id,text,flags,time) VALUES (?,?,?,?,?)", from, to, text, flags, now());
    }

    private static String unescape(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
    }

    /** Messages between me and other, newest first: {sender_id, text, time (ms), flags}. */
    private List<Map<String, Object>> messages(Map<String, String> me, Map<String, String> other) throws Exception {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, String> a : db.rows("SELECT \"when\" AS t, value FROM prosodyarchive WHERE host=? AND user=? AND store='archive'"
                + " AND \"with\"=? ORDER BY sort_id", XMPP_HOST, me.get("nick"), other.get("nick") + "@" + XMPP_HOST)) {
            Matcher body = BODY.matcher(a.get("value"));
            Matcher from = FROM.matcher(a.get("value"));
            if (body.find()) {
                boolean mine = from.find() && from.group(1).equalsIgnoreCase(me.get("nick") + "@" + XMPP_HOST);
                out.add(map("sender_id", (mine ? me : other).get("id"), "sender_nick", (mine ? me : other).get("nick"),
                        "text", unescape(body.group(1)), "time", a.get("t"), "flags", ""));
            }
        }
        for (Map<String, String> e : db.rows("SELECT * FROM api_event WHERE (from_id=?1 AND to_id=?2) OR (from_id=?2 AND to_id=?1)"
                + " ORDER BY id", me.get("id"), other.get("id"))) {
            boolean mine = e.get("from_id").equals(me.get("id"));
            out.add(map("sender_id", e.get("from_id"), "sender_nick", (mine ? me : other).get("nick"), "text", e.get("text"),
                    "time", e.get("time"), "flags", e.get("flags")));
        }
        // Stable sort by time (seconds), then newest first with times in milliseconds.
        out.sort((a, b) -> Long.compare(Long.parseLong((String) a.get("time")), Long.parseLong((String) b.get("time"))));
        Collections.reverse(out);
        for (Map<String, Object> m : out) {
            m.put("time", String.valueOf(Long.parseLong((String) m.get("time")) * 1000));
        }
        return out;
    }

    private Object conversation(Map<String, String> me, Map<String, String> other, ApiServer.Req r) throws Exception {
        return paged(messages(me, other), r, m -> m);
    }

    /** One entry per member I have messages with, latest first; "unread" is "1" when one came since markasread. */
    private Object inbox(Map<String, String> me, ApiServer.Req r) throws Exception {
        return paged(inboxItems(me), r, it -> it[1]);
    }

    /** The inbox entries as {time of the latest message, entry, count unread}. */
    private List<Object[]> inboxItems(Map<String, String> me) throws Exception {
        List<Object[]> items = new ArrayList<>();
        for (Map<String, String> u : db.rows("SELECT * FROM api_user WHERE id<>? AND (nick || '@' || ? IN (SELECT \"with\" FROM"
                + " prosodyarchive WHERE host=? AND user=? AND store='archive') OR id IN (SELECT from_id FROM api_event WHERE to_id=?1)"
                + " OR id IN (SELECT to_id FROM api_event WHERE from_id=?1))", me.get("id"), XMPP_HOST, XMPP_HOST, me.get("nick"))) {
            List<Map<String, Object>> msgs = messages(me, u);
            if (msgs.isEmpty()) {
                continue;
            }
            String read = db.value("SELECT time FROM api_read WHERE user_id=? AND other_id=?", me.get("id"), u.get("id"));
            long readMs = read == null ? 0 : Long.parseLong(read) * 1000;
            int unread = 0;
            for (Map<String, Object> m : msgs) {
                if (m.get("sender_id").equals(u.get("id")) && Long.parseLong((String) m.get("time")) > readMs) {
                    unread++;
                }
            }
            Map<String, Object> item = map("user_id", u.get("id"), "unread", unread > 0 ? "1" : "0", "preview", msgs.get(0).get("text"));
            item.putAll(prefixed(u, me.get("id"), "user_"));
            item.putAll(map("user_xmpp", item.get("user_jid"), "user_thumbnail", item.get("user_thumb"), "user_birthday",
                    nz(u.get("birthday")), "user_lang", "en", "user_url", BASE + "/members/" + u.get("id")));
            items.add(new Object[] {msgs.get(0).get("time"), item, unread});
        }
        items.sort((a, b) -> Long.compare(Long.parseLong((String) b[0]), Long.parseLong((String) a[0])));
        return items;
    }

    private Object stats(Map<String, String> me) throws Exception {
        int unread = 0;
        for (Object[] it : inboxItems(me)) {
            unread += (Integer) it[2];
        }
        String forMe = db.value("SELECT count(*) FROM api_question WHERE recipient_id=? AND answer IS NULL AND skipped=0", me.get("id"));
        String asked = db.value("SELECT count(*) FROM api_question WHERE sender_id=?", me.get("id"));
        String answered = db.value("SELECT count(*) FROM api_question WHERE recipient_id=? AND answer IS NOT NULL", me.get("id"));
        // Coins, comments, visits and votes have no counterpart in this app's data: always "0".
        return ok("activity", String.valueOf(Integer.parseInt(asked) + Integer.parseInt(answered)), "coins", "0", "coins_new", "0",
                "comments", "0", "messages", String.valueOf(unread), "questions", forMe, "visits", "0", "votes", "0",
                "qa_answers", asked);
    }

    // ---- uploads

    private String store(byte[] data, String name) throws Exception {
        String ext = name != null && name.toLowerCase(Locale.ROOT).endsWith(".png") ? ".png" : ".jpg";
        String file = newToken() + ext;
        Files.write(new File(photos, file).toPath(), data);
        return file;
    }

    private Object sendFile(Map<String, String> me, Map<String, String> to, ApiServer.Req r) throws Exception {
        byte[] data = r.files.get("file");
        if (data == null || data.length == 0) {
            throw new Fail("no_file");
        }
        String url = BASE + "/photos/" + store(data, r.fileNames.get("file"));
        event(me.get("id"), to.get("id"), "<a href=\"" + url + "\">photo</a>", "private_file");
        return ok();
    }

    /**
     * The new account's photo comes right after the registration (RegisterScreen), before any login,
     * with a client token fetched after the registration and nothing else that names the account: a
     * client token stands here for the last account registered from the same device (address).
     */
    private Object profilePhoto(Map<String, String> me, ApiServer.Req r) throws Exception {
        byte[] data = r.files.get("picture");
        if (data == null || data.length == 0) {
            throw new Fail("no_file");
        }
        if (me.get("nick") == null) {
            me = db.row("SELECT * FROM api_user WHERE addr=? ORDER BY id DESC LIMIT 1", r.addr);
        }
        if (me == null) {
            throw new Fail("invalid_token");
        }
        if (me.get("photo") != null) {
            File old = new File(photos, me.get("photo"));
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            if (old.isFile() && Arrays.equals(md.digest(Files.readAllBytes(old.toPath())), md.digest(data))) {
                throw new Fail("duplicate_photo");
            }
        }
        db.update("UPDATE api_user SET photo=? WHERE id=?", store(data, r.fileNames.get("picture")), me.get("id"));
        return ok();
    }

    // ---- questions

    private Object ask(Map<String, String> me, Map<String, String> to, String question) throws Exception {
        if (question == null || question.trim().isEmpty()) {
            throw new Fail("Question is empty");
        }
        db.update("INSERT INTO api_question (sender_id,recipient_id,question,time) VALUES (?,?,?,?)", me.get("id"), to.get("id"),
                question, now());
        event(me.get("id"), to.get("id"), question, "ent_qa_new_question");
        return ok();
    }

    private Object answer(Map<String, String> me, String questionId, String answer) throws Exception {
        Map<String, String> q = db.row("SELECT * FROM api_question WHERE id=? AND recipient_id=?", questionId, me.get("id"));
        if (q == null) {
            throw new Fail("question_not_found");
        }
        db.update("UPDATE api_question SET answer=? WHERE id=?", answer, questionId);
        event(me.get("id"), q.get("sender_id"), answer, "ent_qa_user_answered");
        return ok();
    }

    /** A page of questions, each with the other side's profile under prefix. */
    private Object questions(Map<String, String> me, String sql, String otherKey, String prefix, ApiServer.Req r, Object... args)
            throws Exception {
        return paged(db.rows(sql, args), r, q -> {
            Map<String, Object> item = map("id", q.get("id"), "question", q.get("question"), "answer", nz(q.get("answer")));
            Map<String, String> other = db.row("SELECT * FROM api_user WHERE id=?", q.get(otherKey));
            if (other != null) {
                item.putAll(prefixed(other, me.get("id"), prefix));
            }
            return item;
        });
    }

    // ---- chat rooms (the rooms themselves live in Prosody's MUC component)

    /** Public rooms of Prosody's MUC component (from their stored config), except the private groups: {jid, name, lang}. */
    private List<Map<String, Object>> publicRooms() throws Exception {
        List<Map<String, Object>> rooms = new ArrayList<>();
        for (Map<String, String> room : db.rows("SELECT user, value FROM prosody WHERE host=? AND store='config' AND key='_data'"
                + " AND user NOT IN (SELECT substr(jid, 1, instr(jid, '@') - 1) FROM api_group) ORDER BY user", MUC_HOST)) {
            String config = room.get("value");
            if (!config.contains("\"hidden\":true")) {
                Matcher name = Pattern.compile("\"name\":\"([^\"]*)\"").matcher(config);
                Matcher lang = Pattern.compile("\"language\":\"([^\"]*)\"").matcher(config);
                rooms.add(map("jid", room.get("user") + "@" + MUC_HOST, "name", name.find() ? name.group(1) : room.get("user"),
                        "lang", lang.find() ? lang.group(1) : ""));
            }
        }
        return rooms;
    }

    /** The categories of public rooms: their languages. */
    private Object categories() throws Exception {
        Map<String, Object> byLang = new TreeMap<>();
        for (Map<String, Object> room : publicRooms()) {
            String lang = (String) room.get("lang");
            byLang.put(lang, map("id", lang, "name", lang.isEmpty() ? "Other" : new Locale(lang).getDisplayLanguage(Locale.ENGLISH)));
        }
        return ok("list", new ArrayList<>(byLang.values()));
    }

    private Object rooms(String category) throws Exception {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> room : publicRooms()) {
            if (room.get("lang").equals(nz(category))) {
                list.add(map("jid", room.get("jid"), "name", room.get("name")));
            }
        }
        return ok("list", list);
    }

    private Object createGroup(Map<String, String> me, String name) throws Exception {
        if (name == null || name.trim().isEmpty()) {
            throw new Fail("Name is empty");
        }
        String jid = "group_" + newToken().substring(0, 12) + "@" + MUC_HOST;
        db.update("INSERT INTO api_group VALUES (?,?,?)", jid, name.trim(), me.get("id"));
        return ok("jid", jid, "name", name.trim());
    }

    private Object groupNames(String jids) throws Exception {
        List<Object> list = new ArrayList<>();
        for (String j : String.valueOf(jids).split(",")) {
            j = j.trim();
            String full = j.contains("@") ? j : j + "@" + MUC_HOST;
            String name = db.value("SELECT name FROM api_group WHERE jid=?", full);
            if (!j.isEmpty() && name != null) {
                list.add(map("jid", j, "name", name));
            }
        }
        return ok("list", list);
    }

    /** "major.minor,download URL" of the JAD the start script runs, or nothing when there is none. */
    private String version() throws Exception {
        if (jad == null || !jad.isFile()) {
            return "";
        }
        for (String line : Files.readAllLines(jad.toPath())) {
            if (line.startsWith("MIDlet-Version:")) {
                return line.substring(15).trim() + "," + BASE + "/app.jad";
            }
        }
        return "";
    }
}

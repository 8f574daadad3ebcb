// Stand-in for the app's server (https://api.sample-app.example/): the in-memory store behind StandInServer.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Named collections of JSON records read from the seed file (the records carry the field names of
 * the app's entity classes), plus the relations that requests create: tokens, SMS codes, likes,
 * collections, follows, progress, votes and orders. Every method is called under the server's lock.
 */
final class Store {
    /** biz codes shared by likes, collections, shares and comments. */
    static final int COURSE = 1, ARTICLE = 2, MATERIAL = 3, CITY = 4, VIDEO = 5, HR = 6, CHAIN = 7, ASK = 8,
            DICTIONARY = 9, USER = 10, NEWS = 12;

    final Map<String, List<JsonObject>> colls = new LinkedHashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    /** "user:biz:res" for likes of resources; "user:c:commentId" for likes of comments. */
    final Set<String> likes = new HashSet<>();
    final Set<String> collects = new HashSet<>();
    /** "follower:followee". */
    final Set<String> follows = new HashSet<>();
    /** "user:biz:id" to {progress, sub}. */
    final Map<String, int[]> progress = new HashMap<>();
    /** "user:ballotId" to the chosen option id. */
    final Map<String, Integer> ballots = new LinkedHashMap<>();
    final Map<String, JsonObject> orders = new LinkedHashMap<>();
    final Map<Integer, JsonObject> uploads = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 100000;
    private long clock;

    Store(File seedJson) throws IOException {
        String text = new String(Files.readAllBytes(seedJson.toPath()), StandardCharsets.UTF_8);
        JsonObject seed = new JsonParser().parse(text).getAsJsonObject();
        clock = System.currentTimeMillis();
        int n = 0;
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            List<JsonObject> list = new ArrayList<>();
            long t = clock - 1000L * n++;    // one hour apart within a collection, never equal across collections
            for (JsonElement item : e.getValue().getAsJsonArray()) {
                JsonObject o = item.getAsJsonObject();
                if (!o.has("addTime")) o.addProperty("addTime", t -= 3600_000L);
                list.add(o);
            }
            colls.put(e.getKey(), list);
        }
        for (JsonObject f : list("follows")) follows.add(f.get("user").getAsInt() + ":" + f.get("followee").getAsInt());
        for (JsonObject c : list("collects")) collects.add(c.get("user").getAsInt() + ":" + c.get("biz").getAsInt() + ":" + c.get("res").getAsInt());
        for (JsonObject u : list("users")) accounts(u);
    }

    /** Gives a user record its IM account and invite code unless the seed has them. */
    void accounts(JsonObject u) {
        if (u.has("token")) tokens.put(u.remove("token").getAsString(), u.get("id").getAsInt());    // a saved login of the seed
        if (!u.has("shadowAccount")) u.addProperty("shadowAccount", String.format("LK%06d", u.get("id").getAsInt()));
        if (!u.has("shareCode")) u.addProperty("shareCode", String.format("INV%06d", u.get("id").getAsInt()));
    }

    List<JsonObject> list(String name) {
        return colls.computeIfAbsent(name, k -> new ArrayList<>());
    }

    JsonObject find(String coll, int id) {
        for (JsonObject o : list(coll)) if (o.has("id") && o.get("id").getAsInt() == id) return o;
        return null;
    }

    List<JsonObject> filter(String coll, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list(coll)) if (p.test(o)) out.add(o);
        return out;
    }

    int count(String coll, Predicate<JsonObject> p) {
        return filter(coll, p).size();
    }

    JsonObject add(String coll, JsonObject o) {
        if (!o.has("id")) o.addProperty("id", nextId++);
        o.addProperty("addTime", now());
        list(coll).add(0, o);
        return o;
    }

    /** Strictly increasing milliseconds, so records made one after another sort apart. */
    long now() {
        clock = Math.max(clock + 1, System.currentTimeMillis());
        return clock;
    }

    int newId() {
        return nextId++;
    }

    String sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    /** True when code is the last one sent to phone; a code is good for one use. */
    boolean useCode(String phone, String code) {
        if (phone == null || code == null || code.isEmpty() || !code.equals(smsCodes.get(phone))) return false;
        smsCodes.remove(phone);
        return true;
    }

    /** The phone that the code was sent to, or null. */
    String phoneOfCode(String code) {
        for (Map.Entry<String, String> e : smsCodes.entrySet()) if (e.getValue().equals(code)) return e.getKey();
        return null;
    }

    String issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.get("id").getAsInt());
        return token;
    }

    JsonObject userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : find("users", id);
    }

    JsonObject userByPhone(String phone) {
        for (JsonObject u : list("users")) if (phone != null && phone.equals(str(u, "mobile"))) return u;
        return null;
    }

    boolean liked(int user, int biz, int res) {
        return likes.contains(user + ":" + biz + ":" + res);
    }

    boolean commentLiked(int user, int cmt) {
        return likes.contains(user + ":c:" + cmt);
    }

    boolean collected(int user, int biz, int res) {
        return collects.contains(user + ":" + biz + ":" + res);
    }

    boolean follows(int user, int followee) {
        return follows.contains(user + ":" + followee);
    }

    /** Ids that user has followed, in the order followed. */
    List<Integer> followees(int user) {
        List<Integer> out = new ArrayList<>();
        for (String f : follows) if (f.startsWith(user + ":")) out.add(Integer.parseInt(f.substring(f.indexOf(':') + 1)));
        return out;
    }

    List<Integer> fans(int user) {
        List<Integer> out = new ArrayList<>();
        for (String f : follows) if (f.endsWith(":" + user)) out.add(Integer.parseInt(f.substring(0, f.indexOf(':'))));
        return out;
    }

    /** Resource ids of one biz that user has in set (likes or collects). */
    List<Integer> ids(Set<String> set, int user, int biz) {
        List<Integer> out = new ArrayList<>();
        String prefix = user + ":" + biz + ":";
        for (String s : set) if (s.startsWith(prefix)) out.add(Integer.parseInt(s.substring(prefix.length())));
        return out;
    }

    /** True when user has a paid order for the goods. */
    boolean bought(int user, String goodsType, int goodsId) {
        for (JsonObject o : orders.values()) {
            if (o.get("userId").getAsInt() == user && goodsType.equals(str(o, "goodsType"))
                    && str(o, "goodsId").equals(String.valueOf(goodsId)) && o.get("status").getAsInt() == 1) return true;
        }
        return false;
    }

    void markPaid(String orderId) {
        JsonObject order = orders.get(orderId);
        if (order == null) throw new IllegalArgumentException("no order " + orderId);
        order.addProperty("status", 1);
        order.addProperty("updateTime", now());
        if ("4".equals(str(order, "goodsType"))) {
            JsonObject user = find("users", order.get("userId").getAsInt());
            JsonObject price = find("prices", order.get("goodsId").getAsInt());
            int days = price == null ? 30 : price.get("expirePeriod").getAsInt();
            extendVip(user, days);
        }
    }

    void extendVip(JsonObject user, int days) {
        long from = Math.max(System.currentTimeMillis(), user.has("vipUntil") ? user.get("vipUntil").getAsLong() : 0);
        user.addProperty("vipUntil", from + days * 86400_000L);
    }

    boolean isVip(JsonObject user) {
        return user != null && user.has("vipUntil") && user.get("vipUntil").getAsLong() > System.currentTimeMillis();
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static int num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    static void inc(JsonObject o, String key, int by) {
        o.addProperty(key, Math.max(0, num(o, key) + by));
    }

    static JsonArray array(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }
}

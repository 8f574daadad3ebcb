// Stand-in for the app's server (https://api.sample-app.example/): the endpoints of ApiClient.ApiService, computed from the Store.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import stubs.server.StandInServer.ApiError;
import stubs.server.StandInServer.Req;

import static stubs.server.Store.*;

/** Routes a path to its handler; each handler reads the request fields and answers the envelope's data. */
final class Api {
    interface Handler {
        JsonElement handle(Req r);
    }

    static final int PAGE = 10;
    private static final String[] LEVELS = {"", "初窥门径", "略有小成", "驾轻就熟", "融会贯通", "炉火纯青", "出类拔萃", "全知宗师", "登峰造极", "一代宗师"};
    private final Store st;
    private final Map<String, Handler> routes = new HashMap<>();

    Api(Store store) {
        this.st = store;
        startAndTabs();
        account();
        courses();
        community();
        rest();
    }

    Handler route(String path) {
        Handler h = routes.get(path);
        if (h == null && path.startsWith("api/ask/ques/")) h = routes.get("api/ask/ques/*");
        if (h == null && path.startsWith("api/ask/my/")) h = routes.get("api/ask/my/*");
        return h;
    }

    private void on(String path, Handler h) {
        routes.put(path, h);
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject me(Req r) {
        return st.userByToken(r.token);
    }

    /** The user the _token names; else the "not logged in" answer (9005). */
    private JsonObject need(Req r) {
        JsonObject u = me(r);
        if (u == null) throw new ApiError(9005, "请先登录");
        return u;
    }

    private int uid(Req r) {
        JsonObject u = me(r);
        return u == null ? 0 : u.get("id").getAsInt();
    }

    private JsonObject must(String coll, int id) {
        JsonObject o = st.find(coll, id);
        if (o == null) throw new ApiError(1, "数据不存在");
        return o;
    }

    private static ApiError bad(String message) {
        return new ApiError(1, message);
    }

    private static void require(boolean ok, String message) {
        if (!ok) throw bad(message);
    }

    /** One page (pageNum from 0) of the records, each shown through view. */
    private static JsonArray page(List<JsonObject> list, int pageNum, Function<JsonObject, JsonObject> view) {
        JsonArray out = new JsonArray();
        int from = Math.max(0, pageNum) * PAGE;
        for (int i = from; i < Math.min(list.size(), from + PAGE); i++) out.add(view.apply(list.get(i)));
        return out;
    }

    private static JsonArray all(List<JsonObject> list, Function<JsonObject, JsonObject> view) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list) out.add(view.apply(o));
        return out;
    }

    private static JsonArray ints(List<Integer> ids) {
        JsonArray out = new JsonArray();
        for (Integer i : ids) out.add(new JsonPrimitive(i));
        return out;
    }

    private static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    private static boolean contains(JsonObject o, String key, String keyword) {
        return keyword == null || keyword.isEmpty() || str(o, key).contains(keyword);
    }

    private static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(ms));
    }

    private static Comparator<JsonObject> newestFirst() {
        return (a, b) -> Long.compare(b.get("addTime").getAsLong(), a.get("addTime").getAsLong());
    }

    private static List<JsonObject> sorted(List<JsonObject> list, Comparator<JsonObject> c) {
        List<JsonObject> out = new ArrayList<>(list);
        out.sort(c);
        return out;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[i], (Boolean) v);
            else if (v != null) o.addProperty((String) kv[i], v.toString());
        }
        return o;
    }

    /** Adds or removes a relation: wasOn is the state the app shows now, so true means "undo". */
    private boolean toggle(java.util.Set<String> set, String key, boolean wasOn) {
        boolean changed = wasOn ? set.remove(key) : set.add(key);
        return changed;
    }

    /** The record that a biz code and id name, or null for a biz without a collection. */
    private JsonObject target(int biz, int id) {
        String coll = collOf(biz);
        return coll == null ? null : st.find(coll, id);
    }

    private static String collOf(int biz) {
        switch (biz) {
            case COURSE: return "courses";
            case ARTICLE: return "articles";
            case MATERIAL: return "materials";
            case CITY: return "cityVideos";
            case VIDEO: return "videos";
            case HR: return "hrPosts";
            case CHAIN: return "demands";
            case ASK: return "asks";
            case DICTIONARY: return "questionSets";
            case USER: return "users";
            case NEWS: return "news";
            default: return null;
        }
    }

    private static String likeField(int biz) {
        return biz == VIDEO ? "likeCount" : "likeNum";
    }

    /** Fields of the user record shown next to anything the user made. */
    private void author(JsonObject out, int userId, String prefix) {
        JsonObject u = st.find("users", userId);
        if (u == null) return;
        out.addProperty(prefix.isEmpty() ? "nickName" : prefix + "Name", str(u, "nickName"));
        out.addProperty(prefix.isEmpty() ? "avatar" : prefix + "Avatar", str(u, "avatar"));
        out.addProperty("vipLevel", st.isVip(u) ? 1 : 0);
        out.addProperty("certVipLevel", num(u, "certVipLevel"));
        out.addProperty("shadowAccount", str(u, "shadowAccount"));
    }

    private JsonObject userBrief(int userId) {
        JsonObject u = st.find("users", userId);
        if (u == null) return obj("nickName", "", "avatar", "");
        return obj("nickName", str(u, "nickName"), "avatar", str(u, "avatar"), "certVipLevel", num(u, "certVipLevel"),
                "vipLevel", st.isVip(u) ? 1 : 0, "shadowAccount", str(u, "shadowAccount"));
    }

    // ---------------------------------------------------------------- users

    /** UserInfoEntity / OtherUserInfoEntity / AutherFollowEntity fields of a user, counts computed. */
    private JsonObject userView(JsonObject u, int viewer) {
        int id = u.get("id").getAsInt();
        JsonObject o = copy(u);
        o.remove("password");
        o.remove("vipUntil");
        if (viewer != 0 && viewer != id) {
            o.remove("mobile");
            o.remove("openid");
        }
        int level = num(u, "level");
        o.addProperty("levelCn", LEVELS[Math.max(0, Math.min(level, LEVELS.length - 1))]);
        o.addProperty("followNum", st.followees(id).size());
        o.addProperty("fanNum", st.fans(id).size());
        o.addProperty("ffSubscribeNum", st.fans(id).size());
        o.addProperty("follow", viewer != 0 && st.follows(viewer, id));
        o.addProperty("vip", st.isVip(u));
        o.addProperty("vipLevel", st.isVip(u) ? 1 : 0);
        o.addProperty("afAskNum", st.count("asks", a -> num(a, "userId") == id));
        o.addProperty("afAnswerNum", st.count("comments", c -> num(c, "biz") == ASK && num(c, "userId") == id));
        o.addProperty("afCollectNum", st.ids(st.collects, id, ASK).size());
        o.addProperty("afLikeNum", st.ids(st.likes, id, ASK).size());
        o.addProperty("svVideoNum", st.count("videos", v -> num(v, "authorId") == id));
        o.addProperty("svLikeNum", st.ids(st.likes, id, VIDEO).size());
        o.addProperty("ffArticleNum", st.count("articles", a -> num(a, "author") == id));
        o.addProperty("ffSubNum", st.followees(id).size());
        o.addProperty("ffFavNum", st.ids(st.collects, id, ARTICLE).size());
        o.addProperty("mtCollectNum", st.ids(st.collects, id, MATERIAL).size());
        o.addProperty("hrJobsNum", st.count("hrPosts", p -> num(p, "hr") == id && num(p, "state") != 2));    // state 2: deleted
        o.addProperty("cnDemandNum", st.count("demands", d -> num(d, "userId") == id));
        o.addProperty("honorNum", array(u, "honors").size());
        o.addProperty("topCmtNum", st.count("comments", c -> num(c, "userId") == id && num(c, "isTop") == 1));
        return o;
    }

    private JsonObject login(JsonObject user) {
        String token = st.issueToken(user);
        return obj("id", user.get("id").getAsInt(), "token", token, "shadowAccount", str(user, "shadowAccount"),
                "shadowPassword", str(user, "nickName"),    // the app keeps it as the nick name
                "miUser", obj("token", token, "appAccount", str(user, "shadowAccount")));
    }

    // ---------------------------------------------------------------- (1) start and the four tabs

    private void startAndTabs() {
        on("api/activity/list", r -> all(st.filter("activities", a -> !r.has("type") || str(a, "type").equals(r.s("type"))), Api::copy));
        on("api/settings/config", r -> st.list("config").isEmpty() ? obj("new_bdy", 0) : copy(st.list("config").get(0)));
        on("api/settings/about", r -> obj("faq", "https://help.sample-app.example/faq", "agreement", "https://help.sample-app.example/agreement"));
        on("api/advertisement/getList", r -> all(st.filter("banners", b -> str(b, "type").equals(r.s("type"))
                && (!r.has("subtype") || str(b, "subtype").equals(r.s("subtype")))), Api::copy));
        on("api/course/types", r -> all(st.list("courseTypes"), Api::copy));
        on("api/fm/list", r -> all(st.list("fm"), Api::copy));
        on("api/course/latest", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : st.list("courses")) {
                for (JsonElement e : array(c, "sections")) {
                    JsonObject s = e.getAsJsonObject();
                    out.add(obj("cId", c.get("id").getAsString(), "cTitle", str(c, "title"), "img", str(c, "posterImg"),
                            "sTitle", str(s, "title"), "time", str(s, "updateTime"), "t", str(s, "updateTime")));
                }
            }
            out.sort((a, b) -> str(b, "t").compareTo(str(a, "t")));
            return page(out, 0, Api::copy);
        });
        on("api/course/colls", r -> {
            String type = r.s("type");
            boolean recommend = type.isEmpty() || "1".equals(type) || "0".equals(type);
            Map<String, JsonObject> groups = new java.util.LinkedHashMap<>();
            for (JsonObject c : st.list("courses")) {
                if (!recommend && !str(c, "category").equals(type)) continue;
                if (recommend && num(c, "recommend") != 1) continue;
                String name = str(c, "coll");
                groups.computeIfAbsent(name, n -> obj("name", n, "courses", new JsonArray()))
                        .getAsJsonArray("courses").add(homeItem(c));
            }
            return page(new ArrayList<>(groups.values()), r.i("pageNum", 0), Api::copy);
        });
        on("api/ques/dictionaries", r -> page(st.list("questionSets"), r.i("pageNum", 0), q -> {
            JsonObject o = questionSet(q, uid(r));
            o.remove("keyWords");    // only the search answer carries them (PropertyCollectionAdapter shows those as results)
            return o;
        }));
        on("api/user/properties", r -> {
            JsonObject u = need(r);
            List<JsonObject> out = new ArrayList<>();
            List<JsonObject> paid = new ArrayList<>(st.orders.values());
            paid.sort((x, y) -> str(x, "goodsType").compareTo(str(y, "goodsType")));
            String lastType = "";
            for (JsonObject o : paid) {
                if (num(o, "userId") != u.get("id").getAsInt() || num(o, "status") != 1) continue;
                if (r.has("type") && !"0".equals(r.s("type")) && !str(o, "goodsType").equals(r.s("type"))) continue;
                JsonObject g = goods(str(o, "goodsType"), num(o, "goodsId"));
                if (g == null) continue;
                out.add(obj("id", num(o, "goodsId"), "type", o.get("goodsType").getAsInt(), "title", title(g),
                        "poster", str(g, g.has("posterImg") ? "posterImg" : "coverImg"), "subtitle", str(g, "teacherName"),
                        "updateTime", time(o.get("updateTime").getAsLong())));
                if (!str(o, "goodsType").equals(lastType)) {
                    // the first item of each kind carries its group header and the "more" link
                    lastType = str(o, "goodsType");
                    String[] head = "1".equals(lastType) ? new String[]{"课程", "boughtCourse"} : "2".equals(lastType)
                            ? new String[]{"测试题", "boughtBd"} : new String[]{"群组云盘", "boughtMaterPack"};
                    out.get(out.size() - 1).addProperty("showTitle", head[0]);
                    out.get(out.size() - 1).addProperty("stepScheme", head[1]);    // a route name (UrlRouter), as openUrl takes
                    out.get(out.size() - 1).addProperty("show", true);
                }
            }
            return all(out, Api::copy);
        });
        // materials tab
        on("api/material/colls", r -> page(st.list("packs"), r.i("pageNum", 0), p -> pack(p, uid(r))));
        on("api/material/types", r -> all(st.list("materialTypes"), Api::copy));
        on("api/material/list", r -> {
            int u = uid(r);
            if (r.b("isCollect")) need(r);
            List<JsonObject> l = st.filter("materials", m -> (!r.b("isCollect") || st.collected(u, MATERIAL, m.get("id").getAsInt()))
                    && contains(m, "fileName", r.s("title"))
                    && (!r.has("type") || "0".equals(r.s("type")) || str(m, "type").equals(r.s("type")))
                    && (!r.has("subtype") || "0".equals(r.s("subtype")) || str(m, "subtype").equals(r.s("subtype"))));
            return page(l, r.i("pageNum", 0), m -> material(m, u));
        });
        on("api/material/single", r -> material(must("materials", r.id("id")), uid(r)));
        // the "mine" tab and user records
        on("api/user/myInfo", r -> userView(need(r), 0));
        on("api/user/userInfo", r -> userView(must("users", r.id("id")), uid(r)));
        on("api/user/imInfo", r -> {
            List<String> accounts = java.util.Arrays.asList(r.s("shadow").split(","));
            return all(st.filter("users", u -> accounts.contains(str(u, "shadowAccount"))), u -> userView(u, uid(r)));
        });
        // The MIMC fields are fixed values, and the app's own session token is handed back as the
        // MIMC token. No token is fetched from Xiaomi's MIMC service.
        on("api/user/getMiToken", r -> {
            JsonObject u = need(r);
            return obj("appId", "stand-in", "appPackage", "com.prisarel.LandKing", "appAccount", str(u, "shadowAccount"),
                    "miUserId", u.get("id").getAsString(), "token", r.token, "miChid", 0, "regionBucket", 0);
        });
        on("api/user/certVipProgress", r -> {
            JsonObject u = userView(need(r), 0);
            JsonArray out = new JsonArray();
            // The app shows this one's current and threshold values as level names (BigVAdapter).
            out.add(obj("label", "专业测试段位", "state", num(u, "level") >= 5, "current", str(u, "levelCn"), "threshold", LEVELS[5]));
            out.add(bigV("渔粉数", num(u, "fanNum"), 100));
            out.add(bigV("上墙评论", num(u, "topCmtNum"), 10));
            out.add(bigV("问答回答", num(u, "afAnswerNum"), 20));
            out.add(bigV("短视频作品", num(u, "svVideoNum"), 10));
            return out;
        });
        on("api/user/updateCertVip", r -> {
            JsonObject u = userView(need(r), 0);
            boolean ok = num(u, "level") >= 5 && num(u, "fanNum") >= 100 && num(u, "topCmtNum") >= 10
                    && num(u, "afAnswerNum") >= 20 && num(u, "svVideoNum") >= 10;
            if (ok) need(r).addProperty("certVipLevel", 1);
            return new JsonPrimitive(ok);
        });
    }

    private static JsonObject bigV(String label, int current, int threshold) {
        return obj("label", label, "state", current >= threshold, "current", String.valueOf(current), "threshold", String.valueOf(threshold));
    }

    private JsonObject goods(String goodsType, int id) {
        switch (goodsType) {
            case "1": return st.find("courses", id);
            case "2": return st.find("questionSets", id);
            case "4": return st.find("prices", id);
            case "5": return st.find("packs", id);
            default: return null;
        }
    }

    private static String title(JsonObject g) {
        return str(g, g.has("title") ? "title" : "name");
    }

    // ---------------------------------------------------------------- (2) account

    private void account() {
        on("api/code/get", r -> {
            String phone = r.s("phone");
            require(phone.matches("1\\d{10}"), "手机号格式不正确");
            if ("1".equals(r.s("type"))) require(st.userByPhone(phone) == null, "该手机号已注册");
            if ("2".equals(r.s("type")) || "4".equals(r.s("type"))) require(st.userByPhone(phone) != null, "该手机号未注册");
            // No SMS is sent: the code is only printed to the server's standard output. A tester
            // reads it there and types it into the app, and useCode later consumes it.
            String code = st.sendCode(phone);
            System.out.println("[stand-in server] SMS code for " + phone + ": " + code);
            return null;
        });
        on("api/login/app", r -> {
            String type = r.s("type");
            JsonObject user;
            if ("1".equals(type) || "3".equals(type)) {
                String account = r.has("mobile") ? r.s("mobile") : r.s("username");
                user = st.userByPhone(account);
                if (user == null) user = st.filter("users", u -> str(u, "shadowAccount").equals(account)).stream().findFirst().orElse(null);
                require(user != null && r.has("password") && r.s("password").equals(str(user, "password")), "账号或密码错误");
            } else if ("2".equals(type)) {
                user = st.userByPhone(r.s("mobile"));
                require(user != null, "该手机号未注册");
                require(st.useCode(r.s("mobile"), r.s("validation")), "验证码错误");
            } else if ("10".equals(type)) {
                require(r.has("code"), "微信授权失败");
                // the WeChat stand-in's auth code names the WeChat account; a new one gets a new user
                user = st.filter("users", u -> str(u, "openid").equals("wx-" + r.s("code"))).stream().findFirst().orElse(null);
                if (user == null) {
                    user = st.add("users", obj("openid", "wx-" + r.s("code"), "nickName", "微信用户", "avatar", "", "level", 0,
                            "gender", 0, "platform", r.i("platform", 2), "hrState", 0, "signature", ""));
                    st.accounts(user);
                }
            } else {
                throw bad("不支持的登录方式");
            }
            return login(user);
        });
        on("api/user/regViaMobile", r -> {
            String phone = r.s("mobile");
            require(phone.matches("1\\d{10}"), "手机号格式不正确");
            require(st.userByPhone(phone) == null, "该手机号已注册");
            require(r.s("password").length() >= 6, "密码长度不能小于6位");
            require(st.useCode(phone, r.s("code")), "验证码错误");
            JsonObject u = st.add("users", obj("mobile", phone, "password", r.s("password"), "nickName", "用户" + phone.substring(7),
                    "avatar", "", "level", 0, "gender", 0, "platform", r.i("platform", 2), "hrState", 0, "signature", ""));
            st.accounts(u);
            return login(u);
        });
        on("api/user/changePassword", r -> {
            String phone = st.phoneOfCode(r.s("code"));
            require(phone != null && st.useCode(phone, r.s("code")), "验证码错误");
            require(r.s("password").length() >= 6, "密码长度不能小于6位");
            JsonObject u = st.userByPhone(phone);
            require(u != null, "该手机号未注册");
            u.addProperty("password", r.s("password"));
            return null;
        });
        on("api/user/bindMobile", r -> {
            JsonObject u = need(r);
            String phone = r.s("mobile");
            JsonObject other = st.userByPhone(phone);
            require(other == null || other == u, "该手机号已绑定其他账号");
            require(st.useCode(phone, r.s("code")), "验证码错误");
            u.addProperty("mobile", phone);
            if (r.has("password")) u.addProperty("password", r.s("password"));
            return null;
        });
        on("api/user/bindWechat", r -> {
            require(r.has("code"), "微信授权失败");
            need(r).addProperty("openid", "wx-" + r.s("code"));
            return null;
        });
        on("api/user/updateInfo", r -> {
            JsonObject u = need(r);
            if (r.has("nickName")) {
                require(r.s("nickName").trim().length() <= 16, "昵称太长");
                u.addProperty("nickName", r.s("nickName").trim());
            }
            if (r.has("avatar")) u.addProperty("avatar", r.s("avatar"));
            if (r.has("sex")) u.addProperty("gender", r.i("sex", 0));
            if (r.params.containsKey("signature")) u.addProperty("signature", r.s("signature"));
            return obj("avatar", str(u, "avatar"), "gender", num(u, "gender"), "nickName", str(u, "nickName"), "signature", str(u, "signature"));
        });
        // The upload record keeps only the first file's name, its size in bytes and a made-up URL
        // built from the biz and the new resource id. The file's bytes are not stored in it.
        Handler upload = r -> {
            need(r);
            require(!r.files.isEmpty(), "文件上传失败");
            String name = r.fileNames.values().iterator().next();
            int resId = st.newId();
            JsonObject f = obj("resId", resId, "url", "https://files.sample-app.example/" + (r.has("biz") ? r.s("biz") : "video").toLowerCase(Locale.ROOT) + "/" + resId + "/" + name,
                    "fileName", name, "fileSize", r.files.values().iterator().next().length, "biz", r.s("biz"));
            st.uploads.put(resId, f);
            return obj("resId", resId, "url", str(f, "url"));
        };
        on("fileUpload/image2oss", upload);
        on("fileUpload/file2Oss", upload);
        on("fileUpload/video2TmpOss", upload);
        on("api/suggest/new", r -> {
            require(r.has("content"), "请输入意见反馈");
            st.add("suggestions", obj("userId", uid(r), "content", r.s("content"), "remark", r.s("remark")));
            return null;
        });
        on("api/user/redeemVip", r -> {
            JsonObject u = need(r);
            require(r.has("code"), "请输入邀请码");
            JsonObject inviter = st.filter("users", x -> str(x, "shareCode").equalsIgnoreCase(r.s("code"))).stream().findFirst().orElse(null);
            require(inviter != null, "邀请码无效");
            require(inviter != u, "自己不能邀请自己哦~");
            require(!u.has("redeemedFrom"), "您已经兑换过邀请码");
            u.addProperty("redeemedFrom", inviter.get("id").getAsInt());
            st.extendVip(u, 7);
            st.extendVip(inviter, 7);
            inc(inviter, "inviteDays", 7);
            inc(inviter, "invitePeople", 1);
            return null;
        });
        on("api/user/redeemHistory", r -> {
            JsonObject u = need(r);
            return obj("days", num(u, "inviteDays"), "people", num(u, "invitePeople"));
        });
        on("api/user/secretMsg", r -> {
            JsonObject u = need(r);
            JsonObject to = must("users", r.id("userid"));
            require(to != u, "不能和自己聊天");
            require(r.has("content"), "请输入内容");
            st.add("messages", obj("from", u.get("id").getAsInt(), "to", to.get("id").getAsInt(), "content", r.s("content")));
            return null;
        });
    }

    // ---------------------------------------------------------------- (3) courses, question sets, orders

    private JsonObject homeItem(JsonObject c) {
        JsonObject o = copy(c);
        o.remove("sections");
        o.remove("type");
        o.addProperty("type", num(c, "mediaType"));
        o.addProperty("subtitle", str(c, "desc"));
        o.addProperty("vipDiscountRatio", vipRatio(c));
        return o;
    }

    /** The VIP price on a scale of 10 (8 is "会员 8 折", 10 or more no discount, 0 free for VIPs). */
    private static double vipRatio(JsonObject g) {
        if (!g.has("vipPrice")) return 10;
        double price = g.get("price").getAsDouble();
        return price <= 0 ? 0 : Math.round(g.get("vipPrice").getAsDouble() * 100 / price) / 10.0;
    }

    private JsonObject courseInfo(JsonObject c, int user) {
        JsonObject o = homeItem(c);
        o.addProperty("name", str(c, "title"));
        o.addProperty("dataType", num(c, "mediaType"));
        int audio = 0, video = 0;
        for (JsonElement e : array(c, "sections")) {
            if (str(e.getAsJsonObject(), "resVideo").isEmpty()) audio++;
            else video++;
        }
        o.addProperty("audioNum", audio);
        o.addProperty("videoNum", video);
        o.addProperty("bought", user != 0 && st.bought(user, "1", c.get("id").getAsInt()));
        o.addProperty("collect", user != 0 && st.collected(user, COURSE, c.get("id").getAsInt()));
        return o;
    }

    private JsonObject courseOfSection(int sectionId) {
        for (JsonObject c : st.list("courses"))
            for (JsonElement e : array(c, "sections"))
                if (num(e.getAsJsonObject(), "id") == sectionId) return c;
        return null;
    }

    private JsonObject questionSet(JsonObject q, int user) {
        JsonObject o = copy(q);
        o.addProperty("isBought", user != 0 && st.bought(user, "2", q.get("id").getAsInt()));
        o.addProperty("studyNum", num(q, "studyNum"));
        o.addProperty("vipDiscountRatio", vipRatio(q));
        return o;
    }

    private JsonObject pack(JsonObject p, int user) {
        JsonObject o = copy(p);
        o.addProperty("bought", user != 0 && st.bought(user, "5", p.get("id").getAsInt()));
        o.addProperty("fileNum", st.count("materials", m -> num(m, "packId") == p.get("id").getAsInt()));
        return o;
    }

    private JsonObject material(JsonObject m, int user) {
        JsonObject o = copy(m);
        int id = m.get("id").getAsInt();
        o.addProperty("collect", user != 0 && st.collected(user, MATERIAL, id));
        boolean inPack = num(m, "packId") != 0;
        o.addProperty("package", inPack);
        o.addProperty("bought", inPack && user != 0 && st.bought(user, "5", num(m, "packId")));
        o.addProperty("updateTime", str(m, "updateTime").isEmpty() ? time(m.get("addTime").getAsLong()) : str(m, "updateTime"));
        o.addProperty("createTime", time(m.get("addTime").getAsLong()));
        return o;
    }

    /** A CourseInfoEntity view of a question set or a material pack. */
    private JsonObject asCourseInfo(JsonObject g, String goodsType, int user) {
        JsonObject o = copy(g);
        o.addProperty("title", title(g));
        o.addProperty("name", title(g));
        if (!o.has("coverImg")) o.addProperty("coverImg", str(g, "posterImg"));
        if (!o.has("posterImg")) o.addProperty("posterImg", str(g, "coverImg"));
        o.addProperty("bought", user != 0 && st.bought(user, goodsType, g.get("id").getAsInt()));
        return o;
    }

    private void courses() {
        on("api/course/details", r -> courseInfo(must("courses", r.id("id")), uid(r)));
        on("api/course/search", r -> {
            require(r.has("searchKey"), "请输入搜索内容");
            return all(st.filter("courses", c -> contains(c, "title", r.s("searchKey")) || contains(c, "teacherName", r.s("searchKey"))), this::homeItem);
        });
        on("api/course/sections", r -> {
            JsonObject c = must("courses", r.id("id"));
            int u = uid(r);
            boolean bought = u != 0 && st.bought(u, "1", c.get("id").getAsInt());
            String biz = "2".equals(r.s("type")) ? ":100102:" : ":100101:";
            int[] rec = st.progress.get(u + biz + c.get("id").getAsInt());
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : array(c, "sections")) {
                JsonObject s = e.getAsJsonObject();
                int[] p = st.progress.get(u + biz + num(s, "id"));
                list.add(obj("id", num(s, "id"), "title", str(s, "title"), "duration", num(s, "duration"),
                        "isTrial", s.has("isTrial") && s.get("isTrial").getAsBoolean(), "label", str(s, "label"),
                        "status", str(s, "status"), "bought", bought, "type", !str(s, "resVideo").isEmpty(),
                        "progress", p == null ? 0 : p[0], "isRecord", rec != null && rec[0] == num(s, "id"),
                        "updateTime", str(s, "updateTime")));
            }
            if (r.params.containsKey("isAsc") && !r.b("isAsc")) java.util.Collections.reverse(list);
            return page(list, r.i("pageNum", 0), Api::copy);
        });
        on("api/course/resource", r -> {
            int sectionId = r.id("id");
            JsonObject c = courseOfSection(sectionId);
            require(c != null, "资源不存在");
            JsonObject s = null;
            for (JsonElement e : array(c, "sections")) if (num(e.getAsJsonObject(), "id") == sectionId) s = e.getAsJsonObject();
            int u = uid(r);
            boolean trial = s.has("isTrial") && s.get("isTrial").getAsBoolean();
            boolean bought = u != 0 && st.bought(u, "1", c.get("id").getAsInt());
            if (!trial && !bought) throw bad("请购买后使用");
            JsonArray slides = new JsonArray();
            for (JsonElement e : array(s, "resSlide")) slides.add(obj("url", e.isJsonObject() ? str(e.getAsJsonObject(), "url") : e.getAsString(), "buy", bought));
            return obj("content", str(s, "content"), "courseId", c.get("id").getAsInt(), "courseTitle", str(c, "title"),
                    "playingImg", str(c, "posterImg"), "resAudio", str(s, "resAudio"), "resVideo", str(s, "resVideo"),
                    "resSlide", slides, "sectionId", sectionId, "sectionTitle", str(s, "title"), "shareUrl", str(c, "shareUrl"));
        });
        on("api/progress/store", r -> {
            // one record per (biz, id): {progress, sub}. The app stores a course's last section as
            // (biz, courseId, progress = sectionId) and a section's seconds as (biz, sub = courseId, id = sectionId)
            JsonObject u = need(r);
            int[] rec = st.progress.computeIfAbsent(u.get("id").getAsInt() + ":" + r.id("biz") + ":" + r.id("id"), k -> new int[2]);
            rec[0] = r.i("progress", 0);
            rec[1] = r.i("sub", rec[1]);
            return null;
        });
        on("api/progress/restore", r -> {
            int[] rec = st.progress.get(uid(r) + ":" + r.id("biz") + ":" + r.id("id"));
            return rec == null ? null : obj("progress", rec[0], "sub", rec[1]);    // no record: no data
        });
        // question sets
        on("api/ques/search", r -> all(st.filter("questionSets", q -> contains(q, "name", r.s("searchKey")) || contains(q, "keyWords", r.s("searchKey"))), q -> questionSet(q, uid(r))));
        on("api/ques/dicDetail", r -> asCourseInfo(must("questionSets", r.id("id")), "2", uid(r)));
        on("api/ques/dictionary", r -> {
            int set = r.i("model", 0), degree = r.i("degree", 0);
            List<Integer> ids = new ArrayList<>();
            for (JsonObject q : st.list("questions"))
                if (num(q, "setId") == set && (degree == 0 || num(q, "degree") == degree)) ids.add(q.get("id").getAsInt());
            return ints(ids);
        });
        on("api/ques/questions", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (String id : r.s("ids").split(",")) {
                if (id.trim().isEmpty()) continue;
                JsonObject q = st.find("questions", Integer.parseInt(id.trim()));
                if (q != null) out.add(q);
            }
            return all(out, Api::copy);
        });
        // materials and packs
        on("api/material/collDetail", r -> {
            JsonObject p = must("packs", r.id("id"));
            return asCourseInfo(p, "5", uid(r));
        });
        on("api/material/collItems", r -> page(st.filter("materials", m -> str(m, "packId").equals(r.s("id"))), r.i("pageNum", 0), m -> material(m, uid(r))));
        on("api/material/publish", r -> {
            JsonObject u = need(r);
            JsonObject f = st.uploads.get(r.i("res", -1));
            require(f != null, "文件不存在");
            require(r.has("type"), "请选择需求分类");
            // the lists show the title of the chosen type, one of the types of api/material/types
            JsonObject type = st.find("materialTypes", r.id("type"));
            st.add("materials", obj("fileName", str(f, "fileName"), "fileRealName", str(f, "fileName"), "fileUrl", str(f, "url"),
                    "fileSize", String.valueOf(num(f, "fileSize")), "type", r.s("type"), "subtype", r.s("subtype"), "userId", u.get("id").getAsInt(), "unused", 1, "typeTitle", type == null ? "" : str(type, "title")));
            return null;
        });
        // orders
        on("api/order/new", r -> {
            JsonObject u = need(r);
            JsonObject g = goods(r.s("goodsType"), r.i("id", -1));
            require(g != null, "获取订单失败");
            // No payment service is called. The answer has WeChat Pay's app-payment field names,
            // but with fixed values and an unsigned sign. The order is saved with status 0, and no
            // handler in this class sets it to 1, which is the status api/user/properties needs
            // before it lists an order.
            String orderId = "O" + st.newId();
            String price = st.isVip(u) && g.has("vipPrice") ? g.get("vipPrice").getAsString()
                    : g.has("discountPrice") && num(g, "discountPrice") > 0 ? g.get("discountPrice").getAsString() : str(g, "price");
            st.orders.put(orderId, obj("orderId", orderId, "userId", u.get("id").getAsInt(), "goodsType", r.s("goodsType"),
                    "goodsId", r.s("id"), "goodsName", title(g), "goodsImg", str(g, g.has("posterImg") ? "posterImg" : "coverImg"),
                    "paidPrice", price, "payType", r.s("payType"), "status", 0, "updateTime", st.now()));
            return obj("appid", "wx-stand-in", "partnerid", "stand-in", "prepayid", orderId, "noncestr", Long.toHexString(st.now()),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay", "sign", "unsigned");
        });
        on("api/user/orders", r -> {
            JsonObject u = need(r);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : st.orders.values()) {
                if (num(o, "userId") != u.get("id").getAsInt()) continue;
                if (r.has("type") && !"0".equals(r.s("type")) && !str(o, "goodsType").equals(r.s("type"))) continue;
                JsonObject v = copy(o);
                v.addProperty("updateTime", time(o.get("updateTime").getAsLong()));
                v.add("originId", o.get("goodsId"));
                v.addProperty("status", num(o, "status") == 1 ? 2 : 0);   // the app lists paid orders as status 2
                list.add(0, v);
            }
            return page(list, r.i("pageNum", 0), Api::copy);
        });
        on("api/goods/prices", r -> all(st.filter("prices", p -> !r.has("type") || !p.has("type") || str(p, "type").equals(r.s("type"))), p -> {
            JsonObject o = copy(p);
            o.addProperty("goodsId", p.get("id").getAsString());
            o.addProperty("goodsName", title(p));
            return o;
        }));
    }

    // ---------------------------------------------------------------- (4) community

    private JsonObject article(JsonObject a, int user) {
        JsonObject o = copy(a);
        int id = a.get("id").getAsInt();
        author(o, num(a, "author"), "");
        o.addProperty("commentNum", st.count("comments", c -> num(c, "biz") == ARTICLE && num(c, "res") == id));
        o.addProperty("star", user != 0 && st.liked(user, ARTICLE, id));
        o.addProperty("collect", user != 0 && st.collected(user, ARTICLE, id));
        o.addProperty("follow", user != 0 && st.follows(user, num(a, "author")));
        o.addProperty("updateTime", time(a.get("addTime").getAsLong()));
        return o;
    }

    private JsonObject comment(JsonObject c, int user) {
        JsonObject o = copy(c);
        boolean anon = num(c, "isAnonymous") == 1;
        JsonObject u = st.find("users", num(c, "userId"));
        o.addProperty("nickName", anon || u == null ? "匿名用户" : str(u, "nickName"));
        o.addProperty("avatar", anon || u == null ? "" : str(u, "avatar"));
        o.addProperty("level", u == null ? "" : LEVELS[Math.max(0, Math.min(num(u, "level"), LEVELS.length - 1))]);
        o.addProperty("vipLevel", st.isVip(u) ? 1 : 0);
        o.addProperty("certVipLevel", u == null ? 0 : num(u, "certVipLevel"));
        o.addProperty("star", user != 0 && st.commentLiked(user, c.get("id").getAsInt()));
        o.addProperty("follow", user != 0 && st.follows(user, num(c, "userId")));
        o.addProperty("top", num(c, "isTop") == 1);
        return o;
    }

    /** PopularRecommendationEntity of a question with its best answer (or, with by != 0, that user's answer). */
    private JsonObject ask(JsonObject a, int user, int by) {
        JsonObject o = copy(a);
        int id = a.get("id").getAsInt();
        List<JsonObject> answers = st.filter("comments", c -> num(c, "biz") == ASK && num(c, "res") == id && (by == 0 || num(c, "userId") == by));
        answers.sort((x, y) -> num(y, "likeNum") - num(x, "likeNum"));
        o.addProperty("answerNum", st.count("comments", c -> num(c, "biz") == ASK && num(c, "res") == id));
        o.addProperty("waitAns", num(o, "answerNum") == 0);
        o.addProperty("type", askType(a));
        o.addProperty("updateTime", time(a.get("addTime").getAsLong()));
        o.addProperty("collect", user != 0 && st.collected(user, ASK, id));
        if (!answers.isEmpty()) {
            JsonObject best = answers.get(0);
            JsonObject au = st.find("users", num(best, "userId"));
            boolean anon = num(best, "isAnonymous") == 1;
            o.addProperty("answerId", best.get("id").getAsInt());
            o.addProperty("answerContent", str(best, "content"));
            o.addProperty("answerUserId", num(best, "userId"));
            o.addProperty("answerUser", anon || au == null ? "匿名用户" : str(au, "nickName"));
            o.addProperty("ansUserAvatar", anon || au == null ? "" : str(au, "avatar"));
            o.addProperty("isAnonymous", anon);
            o.addProperty("answerStar", user != 0 && st.commentLiked(user, best.get("id").getAsInt()));
            o.addProperty("vipLevel", st.isVip(au) ? 1 : 0);
            o.addProperty("certVipLevel", au == null ? 0 : num(au, "certVipLevel"));
        }
        return o;
    }

    /** The name of an ask's type: the app submits the id of one of the types of api/ask/types. */
    private String askType(JsonObject a) {
        JsonObject type = st.find("askTypes", num(a, "type"));
        return type == null ? "" : str(type, "name");
    }

    private void community() {
        // likes, collections, follows, shares
        on("api/like/toggle", r -> {
            JsonObject u = need(r);
            int me = u.get("id").getAsInt(), biz = r.id("biz"), res = r.id("res");
            boolean wasLiked = r.b("isLiked");
            if (r.has("cmt")) {
                JsonObject c = must("comments", Integer.parseInt(r.s("cmt")));
                if (toggle(st.likes, me + ":c:" + c.get("id").getAsInt(), wasLiked)) inc(c, "likeNum", wasLiked ? -1 : 1);
                return null;
            }
            JsonObject t = target(biz, res);
            require(t != null, "数据不存在");
            if (toggle(st.likes, me + ":" + biz + ":" + res, wasLiked)) inc(t, likeField(biz), wasLiked ? -1 : 1);
            if (!wasLiked) event(me, String.valueOf(biz), "2", t);
            return null;
        });
        on("api/like/list", r -> {
            int me = need(r).get("id").getAsInt(), biz = r.id("biz");
            if (!r.b("isSub")) return ints(st.ids(st.likes, me, biz));
            List<Integer> ids = new ArrayList<>();
            for (JsonObject c : st.list("comments"))
                if (num(c, "biz") == biz && (!r.has("res") || str(c, "res").equals(r.s("res"))) && st.commentLiked(me, c.get("id").getAsInt()))
                    ids.add(c.get("id").getAsInt());
            return ints(ids);
        });
        on("api/collect/toggle", r -> {
            int me = need(r).get("id").getAsInt(), biz = r.id("biz"), res = r.id("res");
            JsonObject t = target(biz, res);
            require(t != null, "数据不存在");
            if (toggle(st.collects, me + ":" + biz + ":" + res, r.b("isCollected"))) inc(t, "collectNum", r.b("isCollected") ? -1 : 1);
            return null;
        });
        on("api/collect/list", r -> ints(st.ids(st.collects, need(r).get("id").getAsInt(), r.id("biz"))));
        on("api/follow/toggle", r -> {
            int me = need(r).get("id").getAsInt(), followee = r.id("followee");
            must("users", followee);
            require(me != followee, "不能关注自己哦");
            if (toggle(st.follows, me + ":" + followee, r.b("isFollowed")) && !r.b("isFollowed"))
                event(me, "10", "6", st.find("users", followee));
            return null;
        });
        on("api/follow/followed", r -> ints(st.followees(need(r).get("id").getAsInt())));
        on("api/follow/userFollows", r -> {
            int who = r.has("user") ? r.i("user", 0) : uid(r);
            if (who == 0) need(r);
            List<Integer> ids = r.b("isFollow") ? st.followees(who) : st.fans(who);
            java.util.Collections.reverse(ids);
            List<JsonObject> users = new ArrayList<>();
            for (int id : ids) {
                JsonObject u = st.find("users", id);
                if (u != null && (r.i("type", 0) == 0 || num(u, "ffAuthorType") > 0)) users.add(u);
            }
            return page(users, r.i("pageNum", 0), u -> userView(u, uid(r)));
        });
        on("api/share", r -> {
            int biz = r.id("biz"), id = r.id("id");
            if (r.b("isCmt")) {
                inc(must("comments", id), "shareNum", 1);
                return null;
            }
            // a pack's page reports its share as a material share with the pack's id
            JsonObject pack = biz == MATERIAL ? st.find("packs", id) : null;
            if (pack != null) {
                inc(pack, "shareNum", 1);
                return null;
            }
            JsonObject t = target(biz, id);
            require(t != null, "数据不存在");
            // a short video's share is counted by the transfer the app sends with it (api/shortVideo/transfer)
            if (biz != VIDEO) inc(t, "shareNum", 1);
            if (uid(r) != 0) event(uid(r), String.valueOf(biz), "3", t);
            return null;
        });
        on("api/comment/shared", r -> {
            inc(must("comments", r.id("id")), "shareNum", 1);
            return null;
        });
        // comments (answers are comments of biz 8)
        on("api/comment/list", r -> {
            int biz = r.id("biz"), res = r.id("res");
            boolean top = r.i("isTop", 0) == 1;
            List<JsonObject> l = sorted(st.filter("comments", c -> num(c, "biz") == biz && num(c, "res") == res && (num(c, "isTop") == 1) == top), newestFirst());
            return page(l, r.i("pageNum", 0), c -> comment(c, uid(r)));
        });
        on("api/comment/add", r -> {
            JsonObject u = need(r);
            int biz = r.id("biz"), res = r.id("res");
            require(!r.s("content").trim().isEmpty(), "请输入评论");
            JsonObject t = target(biz, res);
            require(t != null, "数据不存在");
            JsonObject c = st.add("comments", obj("biz", biz, "res", res, "userId", u.get("id").getAsInt(), "content", r.s("content").trim(),
                    "isAnonymous", r.b("isAnon") ? 1 : 0, "isTop", 0, "likeNum", 0, "shareNum", 0));
            inc(t, biz == VIDEO ? "commentCount" : "commentNum", 1);
            event(u.get("id").getAsInt(), biz == ASK ? "900008" : biz == CITY ? "900004" : biz == ARTICLE ? "900002" : biz == VIDEO ? "900005" : String.valueOf(biz), "1", c);
            return null;
        });
        on("api/comment/edit", r -> {
            JsonObject c = must("comments", r.id("id"));
            require(num(c, "userId") == need(r).get("id").getAsInt(), "您没有权限修改此项");
            require(!r.s("content").trim().isEmpty(), "请输入您对该问题的解答");
            c.addProperty("content", r.s("content").trim());
            c.addProperty("isAnonymous", r.b("isAnon") ? 1 : 0);
            return null;
        });
        // articles and authors
        on("api/funnyfish/articles", r -> {
            int type = r.i("type", 1), me = uid(r);
            Predicate<JsonObject> p;
            if (type == 3) p = a -> containsId(st.find("fishColls", r.i("id", -1)), "articleIds", a);
            else if (type == 2) p = a -> str(a, "author").equals(r.s("id"));
            else if (type == 4) {
                int who = r.has("userId") ? r.i("userId", 0) : need(r).get("id").getAsInt();
                p = a -> st.collected(who, ARTICLE, a.get("id").getAsInt());
            } else if (r.has("userId")) p = a -> str(a, "author").equals(r.s("userId"));
            else p = a -> true;
            Predicate<JsonObject> q = p;
            return page(sorted(st.filter("articles", a -> q.test(a) && contains(a, "title", r.s("keyword"))), newestFirst()), r.i("pageNum", 0), a -> article(a, me));
        });
        on("api/funnyfish/article", r -> article(must("articles", r.id("id")), uid(r)));
        on("api/funnyfish/viewedArticle", r -> {
            inc(must("articles", r.id("id")), "rating", 1);
            return null;
        });
        on("api/funnyfish/follows", r -> {
            List<Integer> followed = st.followees(need(r).get("id").getAsInt());
            return page(sorted(st.filter("articles", a -> followed.contains(num(a, "author"))), newestFirst()), r.i("pageNum", 0), a -> article(a, uid(r)));
        });
        on("api/funnyfish/colls", r -> page(st.list("fishColls"), r.i("pageNum", 0), Api::copy));
        on("api/funnyfish/authors", r -> {
            List<JsonObject> authors = st.filter("users", u -> num(u, "ffAuthorType") > 0);
            authors.sort((a, b) -> st.fans(b.get("id").getAsInt()).size() - st.fans(a.get("id").getAsInt()).size());
            return page(authors, r.i("pageNum", 0), u -> userView(u, uid(r)));
        });
        on("api/funnyfish/author", r -> {
            JsonObject u = must("users", r.id("id"));
            require(num(u, "ffAuthorType") > 0, "数据不存在");
            return userView(u, uid(r));
        });
        on("api/funnyfish/userAuthors", r -> {
            int who = r.i("userId", 0) > 0 ? r.i("userId", 0) : need(r).get("id").getAsInt();
            List<JsonObject> authors = new ArrayList<>();
            for (int id : st.followees(who)) {
                JsonObject u = st.find("users", id);
                if (u != null && num(u, "ffAuthorType") > 0) authors.add(u);
            }
            return page(authors, r.i("pageNum", 0), u -> userView(u, uid(r)));
        });
        // Q&A
        on("api/ask/types", r -> all(st.list("askTypes"), Api::copy));
        on("api/ask/ques/*", r -> {
            String cls = r.path.substring("api/ask/ques/".length());
            List<JsonObject> l = st.filter("asks", a -> (contains(a, "title", r.s("keyword")) || contains(a, "content", r.s("keyword")))
                    && (!r.has("type") || "0".equals(r.s("type")) || str(a, "type").equals(r.s("type"))));
            l = sorted(l, newestFirst());
            // "hot": most answered first; "ans" (待回答): least answered first
            l.sort("hot".equals(cls) ? (a, b) -> answers(b) - answers(a) : (a, b) -> answers(a) - answers(b));
            return page(l, r.i("pageNum", 0), a -> ask(a, uid(r), 0));
        });
        on("api/ask/ques/flw", r -> {
            // endpoint is a "yyyy-MM-dd HH:mm:ss" cursor: answers older than it (at "now", the current second too)
            int me = need(r).get("id").getAsInt();
            List<Integer> followed = st.followees(me);
            String cursor = r.has("endpoint") ? r.s("endpoint") : "9999";
            boolean first = cursor.compareTo(time(System.currentTimeMillis())) >= 0;
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : sorted(st.filter("comments", c -> num(c, "biz") == ASK && followed.contains(num(c, "userId"))), newestFirst())) {
                JsonObject a = st.find("asks", num(c, "res"));
                String at = time(c.get("addTime").getAsLong());
                if (a != null && (at.compareTo(cursor) < 0 || first && at.compareTo(cursor) == 0)) {
                    JsonObject o = ask(a, me, num(c, "userId"));
                    o.addProperty("updateTime", at);
                    out.add(o);
                }
            }
            return page(out, 0, Api::copy);
        });
        on("api/ask/my/*", r -> {
            String cls = r.path.substring("api/ask/my/".length());
            int who = r.has("userId") ? r.i("userId", 0) : need(r).get("id").getAsInt();
            List<JsonObject> l;
            if ("ans".equals(cls)) {
                l = new ArrayList<>();
                for (JsonObject c : sorted(st.filter("comments", c -> num(c, "biz") == ASK && num(c, "userId") == who), newestFirst())) {
                    JsonObject a = st.find("asks", num(c, "res"));
                    if (a != null && !l.contains(a)) l.add(a);
                }
                return page(l, r.i("pageNum", 0), a -> ask(a, uid(r), who));
            }
            if ("col".equals(cls)) l = st.filter("asks", a -> st.collected(who, ASK, a.get("id").getAsInt()));
            else l = sorted(st.filter("asks", a -> num(a, "userId") == who), (a, b) -> Long.compare(sortTime(b), sortTime(a)));
            return page(l, r.i("pageNum", 0), a -> ask(a, uid(r), 0));
        });
        on("api/ask/one", r -> ask(must("asks", r.id("id")), uid(r), 0));
        on("api/ask/ask", r -> {
            JsonObject u = need(r);
            require(r.has("title"), "请输入问题的标题");
            require(r.s("title").trim().length() > 2, "标题长度必须大于2");
            require(r.has("type"), "请选择问题的标签");
            JsonObject a = st.add("asks", obj("title", r.s("title").trim(), "content", r.s("content"), "type", r.s("type"), "userId", u.get("id").getAsInt()));
            event(u.get("id").getAsInt(), "8", "1", a);
            return null;
        });
        on("api/ask/refresh", r -> refresh(r, "asks", "userId", 1));
    }

    private int answers(JsonObject a) {
        int id = a.get("id").getAsInt();
        return st.count("comments", c -> num(c, "biz") == ASK && num(c, "res") == id);
    }

    private static boolean containsId(JsonObject holder, String key, JsonObject item) {
        if (holder == null) return false;
        for (JsonElement e : array(holder, key)) if (e.getAsInt() == item.get("id").getAsInt()) return true;
        return false;
    }

    private static long sortTime(JsonObject o) {
        return o.has("refreshTime") ? o.get("refreshTime").getAsLong() : o.get("addTime").getAsLong();
    }

    /** Moves the caller's own record to the top of its list, once a day unless VIP; answers QuestionEntity. */
    private JsonObject refresh(Req r, String coll, String ownerField, int freePerDay) {
        JsonObject u = need(r);
        JsonObject o = must(coll, r.id("id"));
        require(num(o, ownerField) == u.get("id").getAsInt(), "您没有权限修改此项");
        if (o.has("expireTime") && !str(o, "expireTime").isEmpty() && str(o, "expireTime").compareTo(time(System.currentTimeMillis()).substring(0, 10)) < 0)
            throw bad("截止时间已过期，请编辑后再刷新/切换状态");
        String today = time(System.currentTimeMillis()).substring(0, 10);
        String key = "refresh:" + coll + ":" + today;
        int used = num(u, key);
        require(st.isVip(u) || used < freePerDay, "今日刷新次数已用完");
        u.addProperty(key, used + 1);
        o.addProperty("refreshTime", st.now());
        return obj("unused", String.valueOf(Math.max(0, freePerDay - used - 1)));
    }

    /** Records a user action for the user's timeline (api/flow/userList). */
    private void event(int user, String t, String a, JsonObject d) {
        st.add("events", obj("userId", user, "t", t, "a", a, "d", copy(d)));
    }

    // ---------------------------------------------------------------- (5) the rest

    private JsonObject video(JsonObject v, int user) {
        JsonObject o = copy(v);
        int id = v.get("id").getAsInt();
        author(o, num(v, "authorId"), "");
        o.addProperty("star", user != 0 && st.liked(user, VIDEO, id));
        o.addProperty("follow", user != 0 && st.follows(user, num(v, "authorId")));
        o.addProperty("commentCount", st.count("comments", c -> num(c, "biz") == VIDEO && num(c, "res") == id));
        return o;
    }

    private JsonObject position(JsonObject p, int user) {
        JsonObject o = copy(p);
        JsonObject hr = st.find("users", num(p, "hr"));
        if (hr != null) {
            o.addProperty("hrName", str(hr, "nickName"));
            o.addProperty("hrAvatar", str(hr, "avatar"));
            o.addProperty("hrCompany", str(hr, "hrCompany"));
            o.addProperty("hrPosition", str(hr, "hrPosition"));
            o.addProperty("hrTel", str(hr, "hrPublicTel"));
            o.addProperty("hrEmail", str(hr, "hrPublicEmail"));
            o.addProperty("shadowAccount", str(hr, "shadowAccount"));
            o.addProperty("vipLevel", st.isVip(hr) ? 1 : 0);
        }
        o.addProperty("levelCn", LEVELS[Math.max(0, Math.min(num(p, "level"), LEVELS.length - 1))]);
        o.addProperty("score", score(p));
        return o;
    }

    /** 热度: the views, likes and shares a job post or demand has had. */
    private static int score(JsonObject o) {
        return num(o, "viewNum") + num(o, "likeNum") + num(o, "shareNum");
    }

    private JsonObject chain(JsonObject d, int user) {
        JsonObject o = copy(d);
        int id = d.get("id").getAsInt();
        JsonObject u = st.find("users", num(d, "userId"));
        if (u != null) {
            o.addProperty("userNickname", str(u, "nickName"));
            o.addProperty("avatar", str(u, "avatar"));
            o.addProperty("shadowAccount", str(u, "shadowAccount"));
            o.addProperty("vipLevel", st.isVip(u) ? 1 : 0);
        }
        o.addProperty("star", user != 0 && st.liked(user, CHAIN, id));
        o.addProperty("score", score(d));
        JsonArray content = new JsonArray();
        content.add(obj("value", str(d, "title")));
        if (!o.has("contentArr")) o.add("contentArr", content);
        return o;
    }

    private JsonObject city(JsonObject c, int user) {
        JsonObject o = copy(c);
        int id = c.get("id").getAsInt();
        o.addProperty("star", user != 0 && st.liked(user, CITY, id));
        o.addProperty("commentNum", st.count("comments", x -> num(x, "biz") == CITY && num(x, "res") == id));
        return o;
    }

    private JsonObject ballot(JsonObject b, int user) {
        JsonObject o = copy(b);
        // a seed's day runs from its first to its last second (VoteDataEntity reads "yyyy-MM-dd HH:mm:ss")
        if (str(b, "starttime").length() == 10) o.addProperty("starttime", str(b, "starttime") + " 00:00:00");
        if (str(b, "stoptime").length() == 10) o.addProperty("stoptime", str(b, "stoptime") + " 23:59:59");
        Integer chosen = st.ballots.get(user + ":" + b.get("id").getAsInt());
        o.addProperty("selected", chosen != null);
        o.addProperty("selectid", chosen == null ? -1 : chosen);
        // an option's one number goes out under both names (快讯 reads id, the feed and the sync optionId)
        for (JsonElement e : array(o, "options")) e.getAsJsonObject().addProperty("optionId", num(e.getAsJsonObject(), "id"));
        return o;
    }

    private static boolean between(JsonObject o, String field, Req r, String min, String max) {
        int v = num(o, field);
        return (!r.has(min) || v >= r.i(min, 0)) && (!r.has(max) || v <= r.i(max, Integer.MAX_VALUE));
    }

    private void rest() {
        // recruitment
        Handler hrList = r -> {
            int me = uid(r);
            boolean own = r.has("userid") && r.i("userid", 0) == me;
            List<JsonObject> l = st.filter("hrPosts", p -> (own ? num(p, "state") != 2 : num(p, "state") == 1)
                    && (!r.has("userid") || str(p, "hr").equals(r.s("userid")))
                    && (!r.has("pid") || "0".equals(r.s("pid")) || str(p, "province").equals(r.s("pid")))
                    && (!r.has("cid") || "0".equals(r.s("cid")) || str(p, "city").equals(r.s("cid")))
                    && contains(p, "title", r.s("keyword"))
                    && between(p, "salaryMax", r, "slrmin", "") && between(p, "salaryMin", r, "", "slrmax")
                    && between(p, "seniorityMax", r, "snrmin", "") && between(p, "seniorityMin", r, "", "snrmax")
                    && (!r.has("edu") || str(p, "education").equals(r.s("edu")))
                    && (!r.has("lv") || num(p, "level") <= r.i("lv", 0)));
            l.sort((a, b) -> Long.compare(sortTime(b), sortTime(a)));
            if ("1".equals(r.s("order"))) l.sort((a, b) -> score(b) - score(a));    // 最热; "2" 最新
            return page(l, r.i("pageNum", 0), p -> position(p, me));
        };
        on("api/hr/list", hrList);
        on("api/hr/my", r -> {
            int me = need(r).get("id").getAsInt();
            return page(sorted(st.filter("hrPosts", p -> num(p, "hr") == me && num(p, "state") != 2), (a, b) -> Long.compare(sortTime(b), sortTime(a))), r.i("pageNum", 0), p -> position(p, me));
        });
        on("api/hr/follows", r -> {
            List<Integer> followed = st.followees(need(r).get("id").getAsInt());
            return page(sorted(st.filter("hrPosts", p -> num(p, "state") == 1 && followed.contains(num(p, "hr"))), newestFirst()), r.i("pageNum", 0), p -> position(p, uid(r)));
        });
        on("api/hr/one", r -> position(must("hrPosts", r.id("id")), uid(r)));
        on("api/hr/view", r -> {
            inc(must("hrPosts", r.id("id")), "viewNum", 1);
            return null;
        });
        on("api/hr/state", r -> {
            JsonObject p = must("hrPosts", r.id("id"));
            require(num(p, "hr") == need(r).get("id").getAsInt(), "您没有权限修改此项");
            p.addProperty("state", r.i("state", 0));
            return null;
        });
        on("api/hr/refresh", r -> refresh(r, "hrPosts", "hr", 1));
        Handler hrSave = r -> {
            JsonObject u = need(r);
            require(num(u, "hrState") == 1, "请先完成招聘认证");
            require(r.has("title"), "请输入千里马类别");
            require(r.has("pid") && r.has("cid"), "请选择工作地点");
            require(r.has("slrmin") && r.has("slrmax"), "请选择薪资待遇");
            require(r.has("content"), "请输入详细信息");
            JsonObject p = r.has("id") ? must("hrPosts", r.id("id")) : new JsonObject();
            if (r.has("id")) require(num(p, "hr") == u.get("id").getAsInt(), "您没有权限修改此项");
            p.addProperty("title", r.s("title"));
            p.addProperty("content", r.s("content"));
            p.addProperty("province", r.i("pid", 0));
            p.addProperty("city", r.i("cid", 0));
            p.addProperty("provinceCn", regionName(r.i("pid", 0)));
            p.addProperty("cityCn", regionName(r.i("cid", 0)));
            p.addProperty("salaryMin", r.i("slrmin", 0));
            p.addProperty("salaryMax", r.i("slrmax", 0));
            p.addProperty("ageMin", r.i("agemin", 0));
            p.addProperty("ageMax", r.i("agemax", 0));
            p.addProperty("seniorityMin", r.i("snrmin", 0));
            p.addProperty("seniorityMax", r.i("snrmax", 0));
            p.addProperty("education", r.i("edu", 0));
            p.addProperty("level", r.i("lv", 0));
            if (!r.has("id")) {
                p.addProperty("hr", u.get("id").getAsInt());
                p.addProperty("state", 1);
                st.add("hrPosts", p);
                event(u.get("id").getAsInt(), "6", "1", p);
            }
            return null;
        };
        on("api/hr/add", hrSave);
        on("api/hr/edit", hrSave);
        on("api/hr/apply", r -> {
            JsonObject u = need(r);
            require(r.has("name") && r.has("position") && r.has("company"), "请填写完整信息");
            if (num(u, "hrState") != 1) {
                require(st.useCode(r.s("mobile"), r.s("code")), "验证码错误");
                u.addProperty("hrState", 1);
            }
            u.addProperty("nickName", r.s("name"));    // the name the app shows and fills in again
            u.addProperty("hrPosition", r.s("position"));
            u.addProperty("hrCompany", r.s("company"));
            u.addProperty("hrPublicTel", r.s("tel"));
            u.addProperty("hrPublicEmail", r.s("email"));
            return null;
        });
        // demands
        on("api/industrialChain/types", r -> all(st.list("chainTypes"), Api::copy));
        on("api/industrialChain/list", r -> {
            int me = uid(r);
            boolean mine = r.b("isMine");
            if (mine) need(r);
            List<JsonObject> l = st.filter("demands", d -> (mine ? num(d, "userId") == me : num(d, "state") == 1)
                    && (mine || r.has("userId") || !r.params.containsKey("isOfficial") || num(d, "isOfficial") == (r.b("isOfficial") ? 1 : 0))
                    && (!r.has("userId") || str(d, "userId").equals(r.s("userId")))
                    && (!r.has("type") || "0".equals(r.s("type")) || str(d, "category").equals(r.s("type")))
                    && (!r.has("subtype") || "0".equals(r.s("subtype")) || str(d, "subtype").equals(r.s("subtype")))
                    && (!r.has("pid") || "0".equals(r.s("pid")) || str(d, "province").equals(r.s("pid")))
                    && (!r.has("cid") || "0".equals(r.s("cid")) || str(d, "city").equals(r.s("cid")))
                    && contains(d, "title", r.s("title")));
            l.sort((a, b) -> Long.compare(sortTime(b), sortTime(a)));
            return page(l, r.i("pageNum", 0), d -> chain(d, me));
        });
        on("api/industrialChain/follows", r -> {
            List<Integer> followed = st.followees(need(r).get("id").getAsInt());
            return page(sorted(st.filter("demands", d -> num(d, "state") == 1 && followed.contains(num(d, "userId"))), newestFirst()), r.i("pageNum", 0), d -> chain(d, uid(r)));
        });
        on("api/industrialChain/one", r -> chain(must("demands", r.id("id")), uid(r)));
        on("api/industrialChain/viewed", r -> {
            inc(must("demands", r.id("id")), "viewNum", 1);
            return null;
        });
        on("api/industrialChain/share", r -> {
            JsonObject d = must("demands", r.id("id"));
            inc(d, "shareNum", 1);
            if (uid(r) != 0) event(uid(r), "7", "3", d);
            return null;
        });
        on("api/industrialChain/refresh", r -> refresh(r, "demands", "userId", 1));
        on("api/industrialChain/delete", r -> {
            JsonObject d = must("demands", r.id("id"));
            require(num(d, "userId") == need(r).get("id").getAsInt(), "您没有权限修改此项");
            st.list("demands").remove(d);
            return null;
        });
        Handler chainSave = r -> {
            JsonObject u = need(r);
            JsonObject d = r.has("id") ? must("demands", r.id("id")) : new JsonObject();
            if (r.has("id")) require(num(d, "userId") == u.get("id").getAsInt(), "您没有权限修改此项");
            if (r.has("id") && r.params.containsKey("state") && !r.has("title")) {
                require(str(d, "expireTime").compareTo(time(System.currentTimeMillis()).substring(0, 10)) >= 0, "截止时间已过期，请编辑后再刷新/切换状态");
                d.addProperty("state", r.i("state", 0));
                return null;
            }
            require(r.has("title"), "请填写需求基本信息");
            require(r.s("title").length() <= 100, "需求基本信息不能超过100字");
            require(r.has("pid") && r.has("cid"), "请选择所在城市");
            require(r.has("expireTime"), "请选择截止时间");
            require(r.has("quantity"), "请填写需求数量");
            require(r.has("type"), "请选择需求分类");
            d.addProperty("title", r.s("title"));
            d.addProperty("province", r.i("pid", 0));
            d.addProperty("city", r.i("cid", 0));
            d.addProperty("provinceCn", regionName(r.i("pid", 0)));
            d.addProperty("cityCn", regionName(r.i("cid", 0)));
            d.addProperty("expireTime", r.s("expireTime"));
            d.addProperty("quantity", r.s("quantity"));
            d.addProperty("category", r.i("type", 0));
            d.addProperty("subtype", r.s("subtype"));
            d.remove("contentArr");
            if (!r.has("id")) {
                d.addProperty("userId", u.get("id").getAsInt());
                d.addProperty("isOfficial", 0);
                d.addProperty("state", 1);
                st.add("demands", d);
                event(u.get("id").getAsInt(), "7", "1", d);
            }
            return null;
        };
        on("api/industrialChain/add", chainSave);
        on("api/industrialChain/edit", chainSave);
        // fast news and votes
        on("api/fastnews/getList", r -> obj("rows", page(sorted(st.filter("news", n -> contains(n, "title", r.s("keyword")) || contains(n, "content", r.s("keyword"))), newestFirst()),
                r.i("pageNum", 0), n -> {
                    JsonObject o = copy(n);
                    long at = n.get("addTime").getAsLong();
                    long days = (java.time.LocalDate.now().toEpochDay() - java.time.Instant.ofEpochMilli(at).atZone(java.time.ZoneId.systemDefault()).toLocalDate().toEpochDay());
                    o.addProperty("publictimeStr", time(at).substring(11, 16));
                    o.addProperty("publictimeLabel", days == 0 ? "今天" : days == 1 ? "昨天" : days == 2 ? "前天"
                            : new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date(at)));
                    return o;
                })));
        on("api/ballot/getAll", r -> {
            List<JsonObject> l = st.list("ballots");
            require(!l.isEmpty(), "暂无投票");
            return ballot(l.get(0), uid(r));
        });
        Handler select = r -> {
            int me = need(r).get("id").getAsInt();
            JsonObject b = must("ballots", r.id("ballotid"));
            require(!st.ballots.containsKey(me + ":" + b.get("id").getAsInt()), "您已经投过票啦");
            JsonObject option = null;
            for (JsonElement e : array(b, "options"))
                if (num(e.getAsJsonObject(), "id") == r.id("optionid")) option = e.getAsJsonObject();
            require(option != null, "选项不存在");
            inc(option, "num", 1);
            st.ballots.put(me + ":" + b.get("id").getAsInt(), r.id("optionid"));
            return null;
        };
        on("api/ballot/select", select);
        on("api/ballot/myBallot", r -> {
            int me = need(r).get("id").getAsInt();
            JsonArray out = new JsonArray();
            int n = 0;
            for (Map.Entry<String, Integer> e : st.ballots.entrySet())
                if (e.getKey().startsWith(me + ":"))
                    out.add(obj("id", ++n, "userid", me, "ballotId", Integer.parseInt(e.getKey().substring(e.getKey().indexOf(':') + 1)), "optionId", e.getValue()));
            return out;
        });
        // short videos
        on("api/shortVideo/flow", r -> {
            List<JsonObject> l = sorted(st.filter("videos", v -> contains(v, "title", r.s("keyword"))), newestFirst());
            if (r.has("id")) {
                JsonObject first = st.find("videos", r.i("id", 0));
                if (first != null && r.i("pageNum", 0) == 0) {
                    l.remove(first);
                    l.add(0, first);
                }
            }
            return obj("rows", page(l, r.i("pageNum", 0), v -> video(v, uid(r))));
        });
        on("api/shortVideo/userVideo", r -> {
            int type = r.i("videoType", 1);
            int who = r.has("userid") ? r.i("userid", 0) : uid(r);
            List<Integer> followed = type == 3 ? st.followees(need(r).get("id").getAsInt()) : null;
            List<JsonObject> l = sorted(st.filter("videos", v -> type == 2 ? st.liked(who, VIDEO, v.get("id").getAsInt())
                    : type == 3 ? followed.contains(num(v, "authorId")) : num(v, "authorId") == who), newestFirst());
            return obj("rows", page(l, r.i("pageNum", 0), v -> video(v, uid(r))));
        });
        on("api/shortVideo/detail", r -> video(must("videos", r.id("id")), uid(r)));
        on("api/shortVideo/played", r -> {
            inc(must("videos", r.id("id")), "playedNum", 1);
            return null;
        });
        on("api/shortVideo/delete", r -> {
            JsonObject v = must("videos", r.id("id"));
            require(num(v, "authorId") == need(r).get("id").getAsInt(), "您没有权限修改此项");
            st.list("videos").remove(v);
            return null;
        });
        on("api/shortVideo/new", r -> {
            JsonObject u = need(r);
            require(r.has("title"), "请输入对作品的描述");
            require(r.has("url"), "请选择视频");
            JsonObject v = st.add("videos", obj("title", r.s("title"), "videoDesc", r.s("title"), "transOriginalUrl", r.s("url"),
                    "imgSrc", "", "authorId", u.get("id").getAsInt(), "likeCount", 0, "playedNum", 0, "transferCount", 0));
            event(u.get("id").getAsInt(), "5", "1", v);
            return new JsonObject();
        });
        on("api/shortVideo/transfer", r -> {
            JsonObject u = need(r);
            JsonObject src = must("videos", r.id("src_id"));
            inc(src, "transferCount", 1);
            if ("1".equals(r.s("type"))) {
                require(num(src, "authorId") != u.get("id").getAsInt(), "不能站内转发自己的视频");
                require(r.has("title"), "请输入对转发作品的描述");
                JsonObject v = copy(src);
                v.remove("id");
                v.addProperty("title", r.s("title"));
                v.addProperty("sourceUserId", num(src, "authorId"));
                JsonObject srcUser = st.find("users", num(src, "authorId"));
                v.addProperty("sourceUserName", srcUser == null ? "" : str(srcUser, "nickName"));
                v.addProperty("authorId", u.get("id").getAsInt());
                v.addProperty("likeCount", 0);
                st.add("videos", v);
            }
            return null;
        });
        // case videos
        on("api/comecity/types", r -> all(st.list("cityTypes"), Api::copy));
        on("api/comecity/list", r -> page(sorted(st.filter("cityVideos", c -> contains(c, "title", r.s("title"))
                        && (!r.has("type") || "0".equals(r.s("type")) || str(c, "type").equals(r.s("type")))
                        && (!r.has("pid") || "0".equals(r.s("pid")) || str(c, "province").equals(r.s("pid")))
                        && (!r.has("cid") || "0".equals(r.s("cid")) || str(c, "city").equals(r.s("cid")))), newestFirst()),
                r.i("pageNum", 0), c -> city(c, uid(r))));
        on("api/comecity/one", r -> city(must("cityVideos", r.id("id")), uid(r)));
        on("api/comecity/view", r -> {
            inc(must("cityVideos", r.id("id")), "viewNum", 1);
            return null;
        });
        // feeds
        on("api/flow/list", r -> flow(feed(uid(r)), r.s("ts")));
        on("api/flow/userList", r -> {
            int who = r.has("userId") ? r.i("userId", 0) : need(r).get("id").getAsInt();
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject e : st.filter("events", e -> num(e, "userId") == who))
                items.add(obj("t", str(e, "t"), "a", str(e, "a"), "ts", e.get("addTime").getAsString(), "d", dynamic(str(e, "t"), e.getAsJsonObject("d"), uid(r))));
            for (JsonObject c : st.filter("comments", c -> num(c, "userId") == who && num(c, "biz") == ASK && !hasEvent(c)))
                items.add(obj("t", "900008", "a", "1", "ts", c.get("addTime").getAsString(), "d", dynamic("900008", c, uid(r))));
            for (JsonObject d : st.filter("demands", d -> num(d, "userId") == who && !hasEvent(d)))
                items.add(obj("t", "7", "a", "1", "ts", d.get("addTime").getAsString(), "d", dynamic("7", d, uid(r))));
            for (JsonObject p : st.filter("hrPosts", p -> num(p, "hr") == who && num(p, "state") == 1 && !hasEvent(p)))
                items.add(obj("t", "6", "a", "1", "ts", p.get("addTime").getAsString(), "d", dynamic("6", p, uid(r))));
            return flow(items, r.s("ts"));
        });
        // levels, honours, models, ranks, question authoring
        on("api/ques/models", r -> all(st.list("models"), Api::copy));
        on("api/season/info", r -> st.list("seasons").isEmpty() ? obj("season", "") : copy(st.list("seasons").get(0)));
        on("api/ques/practiceFieldQues", r -> all(st.filter("questions", q -> str(q, "model").equals(r.s("model"))
                && (!r.has("level") || num(q, "jb") <= r.i("level", 0) || num(q, "jb") == 0)), Api::copy));
        Handler upgrade = r -> {
            JsonObject u = need(r);
            int quiz = r.id("quizLevel");
            require(quiz >= 1 && quiz < LEVELS.length, "段位不存在");
            if (r.b("isRsrct")) {
                String key = "revive:" + time(System.currentTimeMillis()).substring(0, 10);
                require(num(u, key) < 5, "今日复活次数已用完");
                inc(u, key, 1);
            }
            if (r.b("isPass") && quiz > num(u, "level")) {
                u.addProperty("level", quiz);
                for (JsonObject h : st.list("honours")) {
                    if (num(h, "level") == quiz && !containsId(u, "honors", h)) {
                        if (!u.has("honors")) u.add("honors", new JsonArray());
                        u.getAsJsonArray("honors").add(h.get("id").getAsInt());
                    }
                }
            }
            if (r.b("isPass")) inc(u, "levelStar", 1);
            int level = num(u, "level");
            JsonObject honor = null;
            for (JsonObject h : st.list("honours")) if (num(h, "level") == level) honor = h;
            return obj("level", level, "levelCn", LEVELS[level], "starNum", num(u, "levelStar"),
                    "honor", honor == null ? null : obj("name", str(honor, "name"), "urlActive", str(honor, "urlActive")));
        };
        on("api/user/upgradeLevel", upgrade);
        on("api/honor/all", r -> {
            // No user is named here: whose honours are owned is for api/honor/list to tell.
            Map<String, JsonObject> groups = new java.util.LinkedHashMap<>();
            for (JsonObject h : st.list("honours"))
                groups.computeIfAbsent(str(h, "groupName"), g -> obj("groupName", g, "honors", new JsonArray()))
                        .getAsJsonArray("honors").add(honour(h, null));
            return all(new ArrayList<>(groups.values()), Api::copy);
        });
        on("api/honor/list", r -> {
            JsonObject u = r.has("id") ? must("users", r.id("id")) : need(r);
            return all(st.filter("honours", h -> containsId(u, "honors", h)), h -> honour(h, u));
        });
        on("api/ques/rank", r -> {
            List<JsonObject> users = new ArrayList<>(st.list("users"));
            String field = "2".equals(r.s("type")) ? "practiceNum" : "level";
            users.sort((a, b) -> num(b, field) != num(a, field) ? num(b, field) - num(a, field) : num(b, "levelStar") - num(a, "levelStar"));
            int me = uid(r);
            int urank = 0;
            for (int i = 0; i < users.size(); i++) if (users.get(i).get("id").getAsInt() == me) urank = i + 1;
            JsonArray rows = page(users, r.i("pageNum", 0), u -> obj("userId", u.get("id").getAsInt(), "vipLevel", st.isVip(u) ? 1 : 0, "certVipLevel", num(u, "certVipLevel"), "nickName", str(u, "nickName"), "avatar", str(u, "avatar"),
                    "level", num(u, "level"), "levelCn", LEVELS[Math.min(num(u, "level"), LEVELS.length - 1)], "levelStar", num(u, "levelStar"),
                    "practiceNum", num(u, "practiceNum"), "rank", users.indexOf(u) + 1));
            return obj("total", users.size(), "urank", urank, "rows", rows);
        });
        on("api/ques/attributes", r -> {
            JsonObject u = need(r);
            int me = u.get("id").getAsInt();
            JsonObject o = st.list("questionAttributes").isEmpty() ? new JsonObject() : copy(st.list("questionAttributes").get(0));
            o.addProperty("quesMakeNum", st.count("userQuestions", q -> num(q, "userId") == me));
            o.addProperty("quesMakeTotalNum", 10);
            o.addProperty("quesReviewNum", st.count("userQuestions", q -> containsId(q, "reviewers", u)));
            o.addProperty("quesReviewTotalNum", 10);
            return o;
        });
        on("api/ques/userQues", r -> {
            JsonObject u = need(r);
            require(num(u, "level") >= 7, "该功能仅对【全知宗师】及以上段位开放");
            require(r.has("title"), "请输入题干");
            require(r.has("selects"), "请输入选项答案");
            require(r.has("rightAnswer"), "请选择正确选项");
            require(r.has("model") && r.i("degree", 0) > 0 && r.i("type", 0) > 0, "请选择题目级别/分类/类型");
            st.add("userQuestions", obj("userId", u.get("id").getAsInt(), "title", r.s("title"), "selects", r.s("selects"), "rightanswer", r.s("rightAnswer"),
                    "analysis", r.s("analysis"), "sysquestionmodelid", r.i("model", 0), "degree", r.i("degree", 0), "sysquestiontypeid", r.i("type", 0), "state", 0));
            inc(u, "coinNum", 1);
            int me = u.get("id").getAsInt();
            return obj("coinNum", num(u, "coinNum"), "makeDailyNum", st.count("userQuestions", q -> num(q, "userId") == me));
        });
        on("api/ques/reviewQues", r -> {
            JsonObject u = need(r);
            int me = u.get("id").getAsInt();
            List<String> degrees = java.util.Arrays.asList(r.s("degrees").split(","));
            List<String> models = java.util.Arrays.asList(r.s("models").split(","));
            List<JsonObject> l = st.filter("userQuestions", q -> num(q, "userId") != me && num(q, "state") == 0 && !containsId(q, "reviewers", u)
                    && (!r.has("degrees") || degrees.contains(str(q, "degree"))) && (!r.has("models") || models.contains(str(q, "sysquestionmodelid"))));
            JsonArray rows = all(l, q -> {
                JsonObject o = copy(q);
                o.addProperty("sysquestionid", q.get("id").getAsInt());
                o.addProperty("sysuserid", num(q, "userId"));
                o.addProperty("quesTypeName", attribute("types", "sysquestiontypeid", num(q, "sysquestiontypeid")));
                return o;
            });
            return obj("total", l.size(), "rows", rows);
        });
        on("api/ques/userReview", r -> {
            JsonObject u = need(r);
            JsonObject q = must("userQuestions", r.id("id"));
            require(num(q, "userId") != u.get("id").getAsInt(), "不能审核自己的题目");
            if (!q.has("reviewers")) q.add("reviewers", new JsonArray());
            q.getAsJsonArray("reviewers").add(u.get("id").getAsInt());
            q.addProperty("state", r.i("state", 0));
            inc(u, "coinNum", 1);
            inc(u, "reviewDailyNum", 1);
            return obj("reviewDailyNum", String.valueOf(num(u, "reviewDailyNum")), "coinNum", String.valueOf(num(u, "coinNum")));
        });
        on("api/user/questions", r -> {
            int me = need(r).get("id").getAsInt();
            return pageSized(sorted(st.filter("userQuestions", q -> num(q, "userId") == me), newestFirst()), r, q -> obj("title", str(q, "title"),
                    "state", num(q, "state"), "status", num(q, "state"), "regdate", time(q.get("addTime").getAsLong()).substring(0, 10),
                    "degreename", attribute("degrees", "sysquestiondegreeid", num(q, "degree")),
                    "questionmodelidname", attribute("models", "id", num(q, "sysquestionmodelid")),
                    "questiontypename", attribute("types", "sysquestiontypeid", num(q, "sysquestiontypeid"))));
        });
        on("api/ques/userError", r -> {
            JsonObject u = need(r);
            JsonObject q = must("questions", r.id("id"));
            require(r.has("type"), "请选择报错类型");
            st.add("questionErrors", obj("userId", u.get("id").getAsInt(), "questionId", q.get("id").getAsInt(), "title", str(q, "title"), "typeName", r.s("type"), "state", 0));
            return null;
        });
        on("api/user/errors", r -> {
            int me = need(r).get("id").getAsInt();
            return pageSized(sorted(st.filter("questionErrors", e -> num(e, "userId") == me), newestFirst()), r, e -> {
                JsonObject o = copy(e);
                o.addProperty("regdate", time(e.get("addTime").getAsLong()));
                return o;
            });
        });
        // misc
        on("api/region/getAll", r -> all(st.list("regions"), Api::copy));
        on("api/tag/getTags", r -> all(st.filter("tags", t -> !r.has("type") || !t.has("type") || str(t, "type").equals(r.s("type"))), Api::copy));
        on("api/complain/types", r -> all(st.filter("complaintTypes", t -> !t.has("biz") || str(t, "biz").equals(r.s("biz"))), Api::copy));
        on("api/complain/complain", r -> {
            JsonObject u = need(r);
            require(r.has("res"), "没有投诉的资源id");
            require(r.i("type", 0) > 0, "请选择对应的投诉类型");
            require(target(r.id("biz"), r.i("res", 0)) != null, "数据不存在");
            st.add("complaints", obj("userId", u.get("id").getAsInt(), "res", r.s("res"), "type", r.i("type", 0), "biz", r.id("biz")));
            return null;
        });
        on("api/agencycalendar/today", r -> {
            List<JsonObject> l = st.list("calendar");
            require(!l.isEmpty(), "暂无日历");
            JsonObject o = copy(l.get((int) (System.currentTimeMillis() / 86400_000L % l.size())));
            o.addProperty("year", time(System.currentTimeMillis()).substring(0, 4));
            return o;
        });
        on("api/msg/p2p/query", r -> obj("code", 200, "message", "success", "data", obj("messages", new JsonArray())));
    }

    private JsonArray pageSized(List<JsonObject> list, Req r, Function<JsonObject, JsonObject> view) {
        int size = Math.max(1, r.i("pageSize", PAGE)), from = Math.max(0, r.i("pageNum", 1) - 1) * size; // MyInquireActivity counts pages from 1
        return all(list.subList(Math.min(from, list.size()), Math.min(list.size(), from + size)), view);
    }

    /** The name of a question degree/model/type from the seed's questionAttributes. */
    private String attribute(String group, String idField, int id) {
        for (JsonObject attrs : st.list("questionAttributes"))
            for (JsonElement e : array(attrs, group))
                if (num(e.getAsJsonObject(), idField) == id) return str(e.getAsJsonObject(), "name");
        return "";
    }

    private JsonObject honour(JsonObject h, JsonObject user) {
        JsonObject o = copy(h);
        o.addProperty("mine", user != null && containsId(user, "honors", h));
        return o;
    }

    private String regionName(int id) {
        for (JsonObject p : st.list("regions")) {
            if (num(p, "id") == id) return str(p, "name");
            for (JsonElement c : array(p, "childrens")) if (num(c.getAsJsonObject(), "id") == id) return str(c.getAsJsonObject(), "name");
        }
        return "";
    }

    private boolean hasEvent(JsonObject o) {
        for (JsonObject e : st.list("events")) {
            JsonObject d = e.getAsJsonObject("d");
            if (d.has("id") && d.get("id").equals(o.get("id")) && "1".equals(str(e, "a")) && str(d, "addTime").equals(str(o, "addTime"))) return true;
        }
        return false;
    }

    /** The d payload of a timeline item of type t. */
    private JsonObject dynamic(String t, JsonObject d, int viewer) {
        switch (t) {
            case "900008": case "900004": case "900002": case "900005": {
                JsonObject target = target(num(d, "biz"), num(d, "res"));
                JsonObject cmt = obj("content", str(d, "content"), "id", num(d, "id"), "user", userBrief(num(d, "userId")));
                // an answer (900008) stands under its question; the other comments are the entry themselves
                boolean answer = "900008".equals(t);
                return obj("cmt", cmt, "id", num(d, answer ? "res" : "id"), "resId", num(d, "res"), "type", answer && target != null ? askType(target) : String.valueOf(num(d, "biz")), "likeNum", num(d, "likeNum"),
                        "title", target == null ? "" : title(target), "content", answer ? (target == null ? "" : str(target, "content")) : str(d, "content"),
                        "star", viewer != 0 && st.commentLiked(viewer, num(d, "id")), "score", num(d, "score"));
            }
            case "6": {
                JsonObject o = position(d, viewer);
                o.add("hrUser", obj("nickName", str(o, "hrName"), "hrCompany", str(o, "hrCompany"), "shadowAccount", str(o, "shadowAccount")));
                return o;
            }
            case "7": {
                JsonObject o = chain(d, viewer);
                o.add("user", userBrief(num(d, "userId")));
                for (JsonObject c : st.list("chainTypes")) if (num(c, "id") == num(d, "category")) o.addProperty("ctgCn", str(c, "name"));
                return o;
            }
            case "2": {
                JsonObject o = copy(d);
                o.add("user", userBrief(num(d, "author")));
                return o;
            }
            case "10": {
                JsonObject u = st.find("users", num(d, "id"));
                JsonObject v = u == null ? copy(d) : userView(u, viewer);
                v.addProperty("topCmtNum", num(v, "topCmtNum"));
                return v;
            }
            default: {
                JsonObject o = copy(d);
                if (d.has("authorId")) o.add("user", userBrief(num(d, "authorId")));
                if (d.has("imgSrc")) o.addProperty("posterUrl", str(d, "imgSrc"));
                return o;
            }
        }
    }

    /** The recommendation feed: case videos, fast news, short videos (grouped), votes, column articles and answers. */
    private List<JsonObject> feed(int user) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : st.list("cityVideos")) items.add(obj("t", "4", "a", "1", "ts", c.get("addTime").getAsString(), "d", city(c, user)));
        for (JsonObject n : st.list("news"))
            items.add(obj("t", "12", "a", "1", "ts", n.get("addTime").getAsString(), "d", obj("title", str(n, "title"), "content", str(n, "content"),
                    "originUrl", str(n, "originUrl"), "createtime", time(n.get("addTime").getAsLong()))));
        for (JsonObject b : st.list("ballots")) {
            JsonObject d = ballot(b, user);
            items.add(obj("t", "13", "a", "1", "ts", b.get("addTime").getAsString(), "d", obj("id", num(b, "id"), "title", str(b, "title"),
                    "content", str(b, "content"), "startTime", str(d, "starttime"), "stopTime", str(d, "stoptime"), "items", array(d, "options"), "selectId", num(d, "selectid"))));
        }
        for (JsonObject a : st.list("articles")) {
            JsonObject d = article(a, user);
            d.add("user", userBrief(num(a, "author")));
            items.add(obj("t", "2", "a", "1", "ts", a.get("addTime").getAsString(), "d", d));
        }
        for (JsonObject c : st.filter("comments", c -> num(c, "biz") == ASK)) {
            JsonObject a = st.find("asks", num(c, "res"));
            if (a == null) continue;
            boolean anon = num(c, "isAnonymous") == 1;
            JsonObject u = st.find("users", num(c, "userId"));
            items.add(obj("t", "900008", "a", "1", "ts", c.get("addTime").getAsString(), "d", obj("id", num(a, "id"), "title", str(a, "title"), "type", askType(a),
                    "cmt", obj("content", str(c, "content"), "score", num(c, "likeNum"), "user", obj("nickName", anon || u == null ? "匿名用户" : str(u, "nickName"))))));
        }
        List<JsonObject> videos = sorted(st.list("videos"), newestFirst());
        for (int i = 0; i < videos.size(); i += 4) {
            JsonArray group = new JsonArray();
            for (JsonObject v : videos.subList(i, Math.min(videos.size(), i + 4)))
                group.add(obj("id", num(v, "id"), "title", str(v, "title"), "transOriginalUrl", str(v, "transOriginalUrl"), "posterUrl", str(v, "imgSrc"), "score", num(v, "score")));
            items.add(obj("t", "5", "a", "1", "ts", videos.get(i).get("addTime").getAsString(), "d", group));
        }
        return items;
    }

    /** Newest first, the page of items older than ts (ts empty: the newest page). */
    private static JsonArray flow(List<JsonObject> items, String ts) {
        items.sort((a, b) -> Long.compare(Long.parseLong(str(b, "ts")), Long.parseLong(str(a, "ts"))));
        long before = ts == null || ts.isEmpty() || "0".equals(ts) ? Long.MAX_VALUE : Long.parseLong(ts);
        List<JsonObject> older = new ArrayList<>();
        for (JsonObject o : items) if (Long.parseLong(str(o, "ts")) < before) older.add(o);
        return page(older, 0, Api::copy);
    }
}

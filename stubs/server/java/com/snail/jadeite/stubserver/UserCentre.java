/*
 * Stand-in for the app's servers (user centre, shop API, payment gateway), used by the tests and
 * the start. Not production code.
 *
 * The user centre: SMS, accounts and sessions, addresses, feedback, comments and /sync/*.
 * Success is code "0"; a token that is not the account's current session gets "-410" with the
 * deviceToken of the session's current owner.
 */
package com.snail.jadeite.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.snail.jadeite.stubserver.JadeiteServer.Reply;
import com.snail.jadeite.stubserver.JadeiteServer.Req;
import com.snail.jadeite.stubserver.Store.Address;
import com.snail.jadeite.stubserver.Store.Comment;
import com.snail.jadeite.stubserver.Store.Goods;
import com.snail.jadeite.stubserver.Store.User;

import java.util.Calendar;
import java.util.List;

import static com.snail.jadeite.stubserver.JadeiteServer.fail;
import static com.snail.jadeite.stubserver.JadeiteServer.obj;

final class UserCentre {

    private UserCentre() {
    }

    static Object handle(Store s, Req r) {
        String path = r.path;
        switch (path) {
            case "/user/register": return register(s, r);
            case "/user/fastRegister": return fastRegister(s, r);
            case "/security_check": return login(s, r);
            case "/server/time": return obj("code", "0", "data", obj("time", System.currentTimeMillis()));
            case "/user/getProfile": return profile(s, r);
            case "/user/forgetPw": return forgetPw(s, r);
            case "/user/confirmPw": return confirmPw(s, r);
            case "/user/changePw": return changePw(s, r);
            case "/user/changeNickname": return changeNickname(s, r);
            case "/user/changeHeadPic": return changeHeadPic(s, r);
            case "/user/feedback": return feedback(s, r);
            case "/address/mine": return addresses(s, auth(s, r.header("token")));
            case "/address/add": return addAddress(s, r);
            case "/address/alter": return alterAddress(s, r);
            case "/sync/version": return version(s, r);
            case "/sync/sharelink":
                return obj("code", "0", "data", obj("shareLinkUrl", s.base + s.seed.getString("shareLink")));
            case "/sync/init":
                return obj("code", "0", "data", obj("sysparam", array(obj("paramName", "canPay", "paramValue", s.canPay))));
            case "/sync/aboutus": return aboutUs(s);
            case "/sync/homePage": return homePage(s);
            case "/comment/goods/submit": return submitComment(s, r);
            default:
        }
        if (path.matches("/sms/(register|fastRegister|forgetPw|changePw)")) return sms(s, r, path.substring(5));
        if (path.startsWith("/address/remove/")) return removeAddress(s, r, path.substring(16));
        if (path.startsWith("/comment/page/video")) return comments(s, r, path.substring(19).replace("/", ""));
        if (path.startsWith("/comment/video/")) return danmaku(s, path.substring(15));
        return null;
    }

    // ---------------------------------------------------------------- accounts

    private static User auth(Store s, String token) {
        User u = s.session(token);
        if (u != null) return u;
        String owner = s.ownerDevice(token);
        throw new Reply(obj("code", "-410", "desc", "登录已失效，请重新登录", "deviceToken", owner));
    }

    private static JSONObject user(Store s, User u) {
        return obj("phone", u.phone, "nickName", u.nickName, "headPic", s.url(u.headPic));
    }

    private static JSONObject ok(String desc) { return obj("code", "0", "desc", desc); }

    private static String phone(Req r, String key) {
        String p = r.p(key, "").trim();
        if (!p.matches("1\\d{10}")) throw fail("-1", "请输入正确的手机号");
        return p;
    }

    /** The four SMS endpoints: register and fastRegister need a new phone, forgetPw a registered one, changePw the session's. */
    private static JSONObject sms(Store s, Req r, String purpose) {
        String phone = phone(r, "phone");
        boolean known = s.users.containsKey(phone);
        if (purpose.equals("changePw") && !phone.equals(auth(s, r.header("token")).phone)) throw fail("-1", "手机号与当前登录账号不一致");
        if (purpose.equals("forgetPw") && !known) throw fail("-506", "该手机号未注册");
        if (purpose.endsWith("egister") && known) return obj("code", "-505", "desc", "该手机号已注册，请直接登录");
        String code = s.newCode(6);
        s.sendSms(purpose, phone, code, purpose.equals("fastRegister") ? "您的初始登录密码为" + code + "，请妥善保管。"
                : "您正在" + (purpose.equals("register") ? "注册" : purpose.equals("forgetPw") ? "找回密码" : "修改密码")
                + "，验证码为" + code + "，10分钟内有效。");
        return ok(purpose.equals("fastRegister") ? "初始密码已发送到您的手机" : "验证码已发送");
    }

    private static String password(Req r) {
        String pw = r.p("password", "");
        if (pw.isEmpty()) throw fail("-1", "请输入密码");
        return pw;
    }

    private static JSONObject register(Store s, Req r) {
        String phone = phone(r, "phone");
        if (s.users.containsKey(phone)) throw fail("-505", "该手机号已注册，请直接登录");
        String pw = password(r);
        if (!s.takeSms("register", phone, r.p("code"))) throw fail("-301", "验证码错误或已过期");
        User u = s.newUser(phone, pw);
        String device = r.p("deviceToken", "");
        return obj("code", "0", "desc", "注册成功", "token", s.newSession(u, device), "deviceToken", device, "data", user(s, u));
    }

    private static JSONObject fastRegister(Store s, Req r) {
        String phone = phone(r, "phone");
        if (s.users.containsKey(phone)) throw fail("-505", "该手机号已注册，请直接登录");
        String pw = password(r);
        String[] sent = s.sms.get("fastRegister:" + phone);
        if (sent == null || !Store.md5Salt(phone, sent[0]).equals(pw)) throw fail("-301", "密码错误，请输入短信中的初始密码");
        Object[] a = validAddress(r, "linkman", "linktel", "address", "areaId");
        if (!s.takeSms("fastRegister", phone, sent[0])) throw fail("-301", "初始密码已过期，请重新获取");
        User u = s.newUser(phone, pw);
        s.addAddress(u, (String) a[0], (String) a[1], (String) a[2], (Long) a[3], true);
        String device = r.p("deviceToken", "");
        return obj("code", "0", "desc", "注册成功", "token", s.newSession(u, device), "deviceToken", device, "data", user(s, u));
    }

    private static JSONObject login(Store s, Req r) {
        User u = s.users.get(r.p("account", "").trim());
        if (u == null) throw fail("-201", "账号不存在");
        if (!u.password.equals(r.p("password", ""))) throw fail("-202", "账号或密码错误");
        String token = r.p("token", "");
        if (!token.isEmpty() && !token.equals(u.token)) {
            String owner = u.deviceToken == null ? "" : u.deviceToken;
            throw new Reply(obj("code", "-410", "desc", owner.isEmpty() || owner.equals(r.p("deviceToken")) ? "登录已失效，请重新登录"
                    : "您的账号已在其他设备登录", "deviceToken", owner));
        }
        String device = r.p("deviceToken", "");
        return obj("code", "0", "desc", "登录成功", "token", s.newSession(u, device), "deviceToken", device, "data", user(s, u));
    }

    private static JSONObject profile(Store s, Req r) {
        String token = r.header("token");
        User u = auth(s, token == null || token.isEmpty() ? r.p("cidentify") : token);
        JSONObject reply = obj("code", "0", "desc", "");
        reply.putAll(user(s, u));
        reply.put("data", user(s, u));
        return reply;
    }

    private static JSONObject forgetPw(Store s, Req r) {
        String phone = phone(r, "phone");
        User u = s.users.get(phone);
        if (u == null) throw fail("-506", "该手机号未注册");
        String pw = password(r);
        if (!s.takeSms("forgetPw", phone, r.p("code"))) throw fail("-301", "验证码错误或已过期");
        u.password = pw;
        return ok("密码已重置，请使用新密码登录");
    }

    private static JSONObject confirmPw(Store s, Req r) {
        User u = s.users.get(r.p("phone", "").trim());
        if (u == null || !u.password.equals(r.p("password", ""))) throw fail("-202", "密码错误");
        return ok("密码正确");
    }

    private static JSONObject changePw(Store s, Req r) {
        User u = auth(s, r.header("token"));
        String phone = phone(r, "phone");
        if (!phone.equals(u.phone)) throw fail("-1", "手机号与当前登录账号不一致");
        String pw = password(r);
        if (!s.takeSms("changePw", phone, r.p("code"))) throw fail("-301", "验证码错误或已过期");
        u.password = pw;
        return ok("密码修改成功");
    }

    private static JSONObject changeNickname(Store s, Req r) {
        User u = auth(s, r.header("token"));
        String nick = r.p("nickname", "").trim();
        if (nick.isEmpty() || nick.length() > 20) throw fail("-1", "昵称须为1到20个字");
        u.nickName = nick;
        return ok("昵称修改成功");
    }

    private static JSONObject changeHeadPic(Store s, Req r) {
        User u = auth(s, r.header("token"));
        byte[] b = r.file;
        if (b == null || b.length == 0) throw fail("-1", "请选择头像图片");
        String ext, type;
        if (b.length > 3 && (b[0] & 0xFF) == 0x89 && b[1] == 'P') { ext = "png"; type = "image/png"; }
        else if (b.length > 2 && (b[0] & 0xFF) == 0xFF && (b[1] & 0xFF) == 0xD8) { ext = "jpg"; type = "image/jpeg"; }
        else if (b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') { ext = "gif"; type = "image/gif"; }
        else if (b.length > 11 && b[8] == 'W' && b[9] == 'E' && b[10] == 'B') { ext = "webp"; type = "image/webp"; }
        else throw fail("-1", "不支持的图片格式");
        String name = "head_" + u.id + "_" + System.currentTimeMillis() + "." + ext;
        s.media.put(name, new Store.Media(b, type));
        u.headPic = name;
        return obj("code", "0", "desc", "头像修改成功", "data", s.url(name));
    }

    private static JSONObject feedback(Store s, Req r) {
        String token = r.header("token");
        User u = token == null || token.isEmpty() ? null : auth(s, token);
        String content = r.p("content", "").trim();
        if (content.isEmpty() || content.length() > 250) throw fail("-1", "反馈内容须为1到250个字");
        s.feedback.add(obj("phone", u == null ? null : u.phone, "content", content, "time", System.currentTimeMillis()));
        return ok("感谢您的反馈");
    }

    // ---------------------------------------------------------------- addresses

    private static JSONObject addresses(Store s, User u) {
        JSONArray list = new JSONArray();
        for (Address a : u.addresses) {
            list.add(obj("addrId", String.valueOf(a.id), "areaId", String.valueOf(a.areaId), "isDefault", a.isDefault ? 1 : 0,
                    "address", a.address, "linkman", a.linkman, "phone", a.phone));
        }
        return obj("code", "0", "desc", "", "deviceToken", u.deviceToken, "data", list);
    }

    /** {linkman, phone, address, areaId} or a -100 reply naming the first bad field. */
    private static Object[] validAddress(Req r, String linkmanKey, String phoneKey, String addressKey, String areaKey) {
        String linkman = r.p(linkmanKey, "").trim(), phone = r.p(phoneKey, "").trim(), address = r.p(addressKey, "").trim();
        String bad = null;
        Long area = null;
        try {
            area = Long.parseLong(r.p(areaKey, "").trim());
        } catch (NumberFormatException e) {
            bad = "请选择所在地区";
        }
        if (address.isEmpty()) bad = "请填写详细地址";
        if (!phone.matches("\\d{11}")) bad = "请填写11位手机号";
        if (linkman.isEmpty()) bad = "请填写收货人";
        if (bad != null) throw new Reply(obj("code", "-100", "desc", bad, "error", bad, "validateResults", bad, "msg", bad));
        return new Object[]{linkman, phone, address, area};
    }

    private static JSONObject addAddress(Store s, Req r) {
        User u = auth(s, r.header("token"));
        Object[] a = validAddress(r, "linkman", "phone", "address", "areaId");
        Address ad = s.addAddress(u, (String) a[0], (String) a[1], (String) a[2], (Long) a[3], "1".equals(r.p("isDefault")));
        return obj("code", "0", "desc", "地址已添加", "deviceToken", u.deviceToken, "data", obj("addrId", String.valueOf(ad.id)));
    }

    private static Address ownAddress(User u, String id) {
        for (Address a : u.addresses) if (String.valueOf(a.id).equals(id == null ? "" : id.trim())) return a;
        throw fail("-404", "地址不存在");
    }

    private static JSONObject alterAddress(Store s, Req r) {
        User u = auth(s, r.header("token"));
        Address ad = ownAddress(u, r.p("addrId"));
        Object[] a = validAddress(r, "linkman", "phone", "address", "areaId");
        s.updateAddress(u, ad, (String) a[0], (String) a[1], (String) a[2], (Long) a[3], "1".equals(r.p("isDefault")));
        return obj("code", "0", "desc", "地址已修改", "deviceToken", u.deviceToken);
    }

    private static JSONObject removeAddress(Store s, Req r, String id) {
        User u = auth(s, r.header("token"));
        u.addresses.remove(ownAddress(u, id));
        s.fixDefault(u);
        return obj("code", "0", "desc", "地址已删除", "deviceToken", u.deviceToken);
    }

    // ---------------------------------------------------------------- sync

    private static JSONObject version(Store s, Req r) {
        JSONObject v = s.seed.getJSONObject("version");
        boolean older = compareVersions(r.p("version", "0"), v.getString("versionName")) < 0;
        return obj("code", "0", "desc", "", "data", !older ? null : obj("url", s.url(v.getString("apk")), "force", v.getBooleanValue("force"),
                "version", v.getString("version"), "versionName", v.getString("versionName"), "desc", v.getString("desc")));
    }

    static int compareVersions(String a, String b) {
        String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JSONObject aboutUs(Store s) {
        JSONObject a = s.seed.getJSONObject("aboutUs");
        return obj("code", "0", "desc", "", "data", obj("tel", a.getString("tel"), "updateTime", a.getString("updateTime"),
                "userAgreement", a.getString("userAgreement")));
    }

    private static JSONObject homePage(Store s) {
        JSONObject p = s.seed.getJSONObject("panic");
        Goods g = s.goods.get(p.getLong("goods"));
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, p.getIntValue("playHour"));
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (c.getTimeInMillis() + p.getLongValue("duration") * 60_000L < System.currentTimeMillis()) c.add(Calendar.DAY_OF_MONTH, 1);
        String video = p.getString("video") + ".mp4";
        return obj("code", "0", "desc", "", "data", obj("id", p.getIntValue("id"), "coverPage", s.url(p.getString("cover") + ".png"),
                "videoPath", s.url(video), "fileName", video, "desc", p.getString("desc"), "duration", p.getLongValue("duration"),
                "playTime", c.getTimeInMillis(), "goodsId", String.valueOf(g.id), "goodsName", g.name,
                "goodsPrice", g.price, "goodsMarketprice", g.market));
    }

    // ---------------------------------------------------------------- comments

    private static JSONObject comment(Store s, Comment c) {
        User u = s.userById(c.userId);
        return obj("goodsId", c.goodsId, "userId", c.userId, "userName", u != null ? u.displayName() : c.userName,
                "userHeadPic", s.url(u != null ? u.headPic : c.userPic), "star", c.star, "content", c.content, "createTime", c.time);
    }


    /** GET /comment/page/video/{id}?pageId=1..&pageSize=20, or the legacy POST form goods_id, page=0... */
    private static JSONObject comments(Store s, Req r, String idInPath) {
        Goods g = s.goods("-404", idInPath.isEmpty() ? r.p("goods_id") : idInPath);
        boolean legacy = r.p("pageId") == null;
        int size = Math.max(1, r.i("pageSize", 20));
        int page = legacy ? Math.max(0, r.i("page", 0)) : Math.max(1, r.i("pageId", 1));
        List<Comment> all = s.comments(g.id);
        int from = (legacy ? page : page - 1) * size;
        JSONArray content = new JSONArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) content.add(comment(s, all.get(i)));
        return obj("code", "0", "desc", "", "data", obj("totalPagesCount", (all.size() + size - 1) / size, "currentPageId", page,
                "content", content));
    }

    private static JSONObject danmaku(Store s, String id) {
        JSONArray list = new JSONArray();
        for (Comment c : s.comments(s.goods("-404", id).id)) list.add(comment(s, c));
        return obj("code", "0", "desc", "", "data", list);
    }

    /** Header token with goodsId, score, content; or the legacy form goods_id, star, content, cidentify. */
    private static JSONObject submitComment(Store s, Req r) {
        String token = r.header("token");
        if (token == null || token.isEmpty()) token = r.p("cidentify", "");
        if (token.isEmpty()) throw fail("-401", "请先登录");
        User u = auth(s, token);
        Goods g = s.goods("-404", r.p("goodsId") != null ? r.p("goodsId") : r.p("goods_id"));
        double star;
        try {
            star = Math.round(Double.parseDouble(r.p("score") != null ? r.p("score") : r.p("star", "")));
        } catch (NumberFormatException e) {
            star = 0;
        }
        if (star < 1 || star > 5) throw fail("-1", "请选择1到5星评分");
        String content = r.p("content", "").trim();
        if (content.isEmpty() || content.length() > 250) throw fail("-1", "评论内容须为1到250个字");
        Comment c = new Comment();
        c.goodsId = g.id;
        c.userId = u.id;
        c.userName = u.displayName();
        c.userPic = u.headPic;
        c.star = star;
        c.content = content;
        c.time = System.currentTimeMillis();
        s.comments.add(c);
        return ok("评论成功");
    }

    static JSONArray array(Object... items) {
        JSONArray a = new JSONArray();
        for (Object o : items) a.add(o);
        return a;
    }
}

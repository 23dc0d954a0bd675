/*
 * Stand-in for the app's servers (user centre, shop API, payment gateway), used by the tests and
 * the start. Not production code.
 *
 * The in-memory state shared by the three hosts, loaded from seed.json on the class path.
 */
package com.snail.jadeite.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

final class Store {

    static final class Media {
        final byte[] bytes;
        final String type;
        Media(byte[] bytes, String type) { this.bytes = bytes; this.type = type; }
    }

    static final class Goods {
        long id;
        String gc, name, resume, video;
        double price, market;
        int storage, lock, salenum, click;
        long shelves;
        List<String> images = new ArrayList<>();

        /** "2" = available, "1" = only held by unpaid orders, "0" = sold out. */
        String storageType() { return storage > 0 ? "2" : lock > 0 ? "1" : "0"; }
    }

    static final class Address {
        long id;
        String linkman, phone, address;
        long areaId;
        boolean isDefault;
    }

    static final class User {
        long id;
        String phone, password, nickName, headPic, token, deviceToken;
        List<Address> addresses = new ArrayList<>();
        String signedDay;

        String displayName() { return nickName == null || nickName.isEmpty() ? phone : nickName; }
    }

    static final class Comment {
        long goodsId, userId, time;
        String userName, userPic, content;
        double star;
    }

    static final class Order {
        long id, userId, goodsId, addTime, validTime, paymentTime, shippingTime, finishedTime;
        String sn, paySn, state, goodsName, image, receiver, phone, address, clientip, express, shippingCode;
        long areaId;
        int num;
        double price, market, freight;

        double amount() { return Math.round((price * num + freight) * 100) / 100.0; }
    }

    final String base;
    final JSONObject seed;
    final long loadedMs = System.currentTimeMillis();
    final Map<String, Media> media = new HashMap<>();
    final Map<Long, Goods> goods = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();        // every token ever issued -> phone
    final Map<String, String[]> sms = new HashMap<>();        // purpose:phone -> {code, sent ms}
    final Map<String, String> lastSms = new HashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<JSONObject> feedback = new ArrayList<>();
    final SecureRandom random = new SecureRandom();
    String canPay;
    long nextUser = 1, nextAddr = 1, nextOrder = 1001;

    Store(String base) {
        this.base = base;
        this.seed = JSON.parseObject(new String(resource("seed.json"), StandardCharsets.UTF_8));
        canPay = seed.getString("canPay");
        for (Map.Entry<String, Object> e : seed.getJSONObject("media").entrySet()) {
            media.put(e.getKey() + ".png", new Media(png((String) e.getValue()), "image/png"));
        }
        media.put("sample.mp4", new Media(resource("media/sample.mp4"), "video/mp4"));
        // The update package is a short UTF-8 text served with the Android package MIME type, not
        // an installable APK as the app's real update server would serve.
        media.put(seed.getJSONObject("version").getString("apk"), new Media("placeholder update package".getBytes(StandardCharsets.UTF_8),
                "application/vnd.android.package-archive"));
        loadGoods();
        for (Object o : seed.getJSONArray("accounts")) loadAccount((JSONObject) o);
    }

    // ---------------------------------------------------------------- seed

    /** Goods and their seeded comments (by reviewers who are not accounts, user ids 9001..). */
    private void loadGoods() {
        JSONObject r = seed.getJSONObject("reviews");
        JSONArray who = r.getJSONArray("reviewers"), stars = r.getJSONArray("stars"), texts = r.getJSONArray("texts");
        int n = 0;
        for (Object o : seed.getJSONArray("goods")) {
            JSONObject s = (JSONObject) o;
            int count = s.containsKey("count") ? s.getIntValue("count") : 1;
            for (int i = 0; i < count; i++, n++) {
                Goods g = new Goods();
                g.id = s.getLongValue("id") + i;
                g.gc = s.getString("gc");
                g.name = s.getString("name").replace("%d", String.valueOf(i + 1));
                g.resume = s.getString("resume");
                g.price = s.getDoubleValue("price") + i * s.getDoubleValue("priceStep");
                g.market = Math.round(g.price * s.getDoubleValue("marketRatio"));
                g.storage = pick(s, "storage", i);
                g.lock = pick(s, "lock", i);
                g.salenum = pick(s, "salenum", i);
                g.click = g.salenum * 7 + 13;
                g.shelves = loadedMs / 1000 - 3600L * (n + 1);
                JSONArray imgs = s.getJSONArray("images");
                for (int k = 0; k < imgs.size(); k++) g.images.add(imgs.getString((i + k) % imgs.size()));
                g.video = s.getString("video");
                goods.put(g.id, g);
                for (int j = pick(s, "comments", i) - 1; j >= 0; j--) {   // oldest first
                    int w = (n + j) % who.size();
                    Comment c = new Comment();
                    c.goodsId = g.id;
                    c.userId = 9001 + w;
                    c.userName = who.getJSONObject(w).getString("name");
                    c.userPic = who.getJSONObject(w).getString("pic") + ".png";
                    c.star = stars.getDoubleValue((n + j) % stars.size());
                    c.content = texts.getString((n * 3 + j) % texts.size());
                    c.time = loadedMs - 3600_000L * (n * 7 + j + 1);
                    comments.add(c);
                }
            }
        }
    }

    private void loadAccount(JSONObject a) {
        User u = newUser(a.getString("phone"), md5Salt(a.getString("phone"), a.getString("password")));
        u.nickName = a.getString("nickName");
        u.headPic = a.getString("headPic") + ".png";
        for (Object o : a.getJSONArray("addresses")) {
            JSONObject s = (JSONObject) o;
            addAddress(u, s.getString("linkman"), s.getString("phone"), s.getString("address"), s.getLongValue("areaId"), s.getIntValue("isDefault") == 1);
        }
        for (Object o : a.getJSONArray("orders")) {
            JSONObject s = (JSONObject) o;
            Address ad = defaultAddress(u);
            Goods g = goods.get(s.getLong("goods"));
            Order ord = newOrder(u, g, 1, ad.linkman, ad.phone, ad.address, ad.areaId, "127.0.0.1");
            long t = loadedMs / 1000 - 3600L * s.getIntValue("hoursAgo");
            ord.addTime = t;
            ord.validTime = t + payExpired();
            ord.state = s.getString("state");
            ord.paymentTime = t + 120;
            g.salenum++;
            if (s.containsKey("express")) {
                ord.express = s.getString("express");
                ord.shippingCode = s.getString("code");
                ord.shippingTime = t + 6 * 3600;
                if ("40".equals(ord.state)) ord.finishedTime = ord.shippingTime + 4 * 12 * 3600;
            }
            orders.add(ord);
        }
    }

    private static int pick(JSONObject s, String key, int i) {
        Object v = s.get(key);
        if (v instanceof JSONArray) return ((JSONArray) v).getIntValue(i % ((JSONArray) v).size());
        return v == null ? 0 : ((Number) v).intValue();
    }

    // ---------------------------------------------------------------- helpers

    static long nowSec() { return System.currentTimeMillis() / 1000; }

    String url(String mediaName) {
        return mediaName == null || mediaName.isEmpty() ? "" : base + "/media/" + mediaName;
    }

    String image(Goods g) { return url(g.images.get(0) + ".png"); }

    String imageList(Goods g) {
        StringBuilder b = new StringBuilder();
        for (String i : g.images) b.append(b.length() == 0 ? "" : ",").append(url(i + ".png"));
        return b.toString();
    }

    int payExpired() { return seed.getJSONObject("payment").getIntValue("payexpired"); }

    String newCode(int digits) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < digits; i++) b.append(random.nextInt(10));
        return b.toString();
    }

    void sendSms(String purpose, String phone, String code, String text) {
        sms.put(purpose + ":" + phone, new String[]{code, String.valueOf(System.currentTimeMillis())});
        lastSms.put(phone, code);
        // No message leaves the process: the code is only kept in sms and lastSms for takeSms and
        // printed to standard output, where a real SMS service would deliver the text to the
        // phone.
        System.out.println("[jadeite-server] SMS to " + phone + " (" + purpose + "): " + text);
    }

    /** True if the code matches the last one sent for that purpose within 10 minutes; it is then used up. */
    boolean takeSms(String purpose, String phone, String code) {
        String[] s = sms.get(purpose + ":" + phone);
        if (s == null || code == null || !s[0].equals(code) || System.currentTimeMillis() - Long.parseLong(s[1]) > 600_000L) return false;
        sms.remove(purpose + ":" + phone);
        return true;
    }

    User newUser(String phone, String passwordHash) {
        User u = new User();
        u.id = nextUser++;
        u.phone = phone;
        u.password = passwordHash;
        u.nickName = "";
        u.headPic = "avatar.png";
        users.put(phone, u);
        return u;
    }

    String newSession(User u, String deviceToken) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder t = new StringBuilder();
        for (byte x : b) t.append(String.format("%02x", x));
        u.token = t.toString();
        u.deviceToken = deviceToken == null ? "" : deviceToken;
        tokens.put(u.token, u.phone);
        return u.token;
    }

    /** The user whose current session this token is, or null. */
    User session(String token) {
        String phone = token == null ? null : tokens.get(token);
        User u = phone == null ? null : users.get(phone);
        return u != null && token.equals(u.token) ? u : null;
    }

    /** The device of the account's current session for a token issued earlier, "" if unknown. */
    String ownerDevice(String token) {
        String phone = token == null ? null : tokens.get(token);
        User u = phone == null ? null : users.get(phone);
        return u == null || u.deviceToken == null ? "" : u.deviceToken;
    }

    User userById(long id) {
        for (User u : users.values()) if (u.id == id) return u;
        return null;
    }

    Address addAddress(User u, String linkman, String phone, String address, long areaId, boolean isDefault) {
        Address a = new Address();
        a.id = nextAddr++;
        u.addresses.add(a);
        updateAddress(u, a, linkman, phone, address, areaId, isDefault);
        return a;
    }

    void updateAddress(User u, Address a, String linkman, String phone, String address, long areaId, boolean isDefault) {
        a.linkman = linkman;
        a.phone = phone;
        a.address = address;
        a.areaId = areaId;
        if (isDefault) for (Address o : u.addresses) o.isDefault = o == a;
        else a.isDefault = false;
        fixDefault(u);
    }

    /** Keeps exactly one default address while the user has any. */
    void fixDefault(User u) {
        for (Address o : u.addresses) if (o.isDefault) return;
        if (!u.addresses.isEmpty()) u.addresses.get(0).isDefault = true;
    }

    Address defaultAddress(User u) {
        for (Address a : u.addresses) if (a.isDefault) return a;
        return u.addresses.isEmpty() ? null : u.addresses.get(0);
    }

    double freight(Goods g, long areaId, int num) {
        JSONObject f = seed.getJSONObject("freight");
        if (g.price * num >= f.getDoubleValue("freeFrom")) return 0;
        String province = String.valueOf(areaId);
        province = province.length() >= 2 ? province.substring(0, 2) : province;
        JSONObject p = f.getJSONObject("provinces");
        return (p.containsKey(province) ? p.getDoubleValue(province) : f.getDoubleValue("default")) * num;
    }

    /** A new unpaid order ("10") that holds num of the goods' stock. */
    Order newOrder(User u, Goods g, int num, String receiver, String phone, String address, long areaId, String clientip) {
        Order o = new Order();
        o.id = nextOrder++;
        o.sn = String.format(Locale.ROOT, "8100%08d", o.id);
        o.paySn = String.format(Locale.ROOT, "7%011d", o.id * 7919 + 100003);
        o.userId = u.id;
        o.goodsId = g.id;
        o.goodsName = g.name;
        o.image = g.images.get(0) + ".png";
        o.price = g.price;
        o.market = g.market;
        o.num = num;
        o.freight = freight(g, areaId, num);
        o.receiver = receiver;
        o.phone = phone;
        o.address = address;
        o.areaId = areaId;
        o.clientip = clientip == null || clientip.isEmpty() ? "127.0.0.1" : clientip;
        o.addTime = nowSec();
        o.validTime = o.addTime + payExpired();
        o.state = "10";
        return o;
    }

    /** The goods with that id, else a failure with that code. */
    Goods goods(String code, String id) {
        Goods g = id != null && id.trim().matches("\\d{1,18}") ? goods.get(Long.parseLong(id.trim())) : null;
        if (g == null) throw JadeiteServer.fail(code, "商品不存在");
        return g;
    }

    Order orderByPaySn(String paySn) {
        for (Order o : orders) if (o.paySn.equals(paySn)) return o;
        return null;
    }

    Order order(User u, String id) {
        for (Order o : orders) if (String.valueOf(o.id).equals(id) && o.userId == u.id) return o;
        return null;
    }

    /** Gives the stock an unpaid order holds back to the goods. */
    void release(Order o) {
        Goods g = goods.get(o.goodsId);
        if (g != null && "10".equals(o.state)) {
            g.lock -= o.num;
            g.storage += o.num;
        }
    }

    void markPaid(Order o) {
        Goods g = goods.get(o.goodsId);
        if (g != null) {
            g.lock -= o.num;
            g.salenum += o.num;
        }
        o.state = "20";
        o.paymentTime = nowSec();
    }

    /** Unpaid orders past their payment deadline are cancelled ("0") and give back their stock. */
    void sweep() {
        long now = nowSec();
        for (Order o : orders) {
            if ("10".equals(o.state) && o.validTime < now) {
                release(o);
                o.state = "0";
            }
        }
    }

    String sign(String orderno, String merchantId, String money, String payexpired) {
        return md5(orderno + "&" + merchantId + "&" + money + "&" + payexpired + "&" + seed.getJSONObject("payment").getString("key"));
    }

    List<Comment> comments(long goodsId) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments) if (c.goodsId == goodsId) list.add(0, c);   // newest first
        return list;
    }

    /** {average star rounded to one decimal, count} of the goods' comments. */
    double[] evaluation(long goodsId) {
        double sum = 0;
        int n = 0;
        for (Comment c : comments) if (c.goodsId == goodsId) { sum += c.star; n++; }
        return new double[]{n == 0 ? 0 : Math.round(sum / n * 10) / 10.0, n};
    }

    // ---------------------------------------------------------------- bytes

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app's MD5.getMd5_Salt(phone, password): lowercase hex MD5 of (password + phone). */
    static String md5Salt(String phone, String password) { return md5(password + phone); }

    static byte[] resource(String name) {
        try (InputStream in = Store.class.getClassLoader().getResourceAsStream(name)) {
            if (in == null) throw new IllegalStateException("missing class-path resource " + name);
            return readAll(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** A 96x96 PNG: one solid disc of the colour on a white ground. */
    static byte[] png(String hex) {
        int rgb = Integer.parseInt(hex.substring(1), 16), size = 96;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                double dx = x - size / 2.0 + 0.5, dy = y - size / 2.0 + 0.5;
                int c = dx * dx + dy * dy <= 40 * 40 ? rgb : 0xFFFFFF;
                raw.write(c >> 16);
                raw.write(c >> 8 & 0xFF);
                raw.write(c & 0xFF);
            }
        }
        try {
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream d = new DeflaterOutputStream(z, new Deflater(9))) { raw.writeTo(d); }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        int n = data.length;
        out.write(new byte[]{(byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n});
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(t);
        out.write(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }
}

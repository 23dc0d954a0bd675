/*
 * Stand-in for the app's servers (user centre, shop API, payment gateway), used by the tests and
 * the start. Not production code.
 *
 * The shop API (/mobile/index.php?act=..&op=.., success code "200", members identified by the
 * user centre's token in `cidentify`), the payment gateway (/payment/..., int code 1 = success)
 * and the share page.
 */
package com.snail.jadeite.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.snail.jadeite.stubserver.JadeiteServer.Req;
import com.snail.jadeite.stubserver.Store.Goods;
import com.snail.jadeite.stubserver.Store.Order;
import com.snail.jadeite.stubserver.Store.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static com.snail.jadeite.stubserver.JadeiteServer.fail;
import static com.snail.jadeite.stubserver.JadeiteServer.money;
import static com.snail.jadeite.stubserver.JadeiteServer.obj;

final class Shop {

    private Shop() {
    }

    static Object handle(Store s, Req r) {
        if (r.path.endsWith("/user/signIn")) return signIn(s, r);
        if (r.path.endsWith("/Stone/stoneImages")) return stoneImages(s);
        if (!r.path.matches("/mobile/index\\.php(/mobile/index\\.php)?/?")) return null;
        String act = r.query.get("act"), op = r.query.get("op");
        switch (act + "/" + op) {
            case "goods_class/null": return categories(s);
            case "goods/goods_list": return goodsList(s, r);
            case "goods/goods_detail": return goodsDetail(s, r);
            case "goods/getFreight": return freight(s, r);
            case "member_buy/order_buy": return orderBuy(s, r);
            case "member_order/get_order_sign": return orderSign(s, r);
            case "member_order/order_nopay_count": return counts(s, r);
            case "member_order/order_list": return orderList(s, r);
            case "member_order/show_order": return showOrder(s, r);
            case "member_order/del_order": return delOrder(s, r);
            case "member_order/order_receive": return receive(s, r);
            case "member_order/express_api": return express(s, r);
            case "payment/check": return paymentCheck(s, r);
            case "payment/notify": return paymentNotify(s, r);
            case "panic_goods/goods_list": return panicList(s, r);
            case "panic_goods/goods_detail": return panicDetail(s, r);
            default: return null;
        }
    }

    private static JSONObject ok(Object datas) { return obj("code", "200", "error", "", "datas", datas); }

    private static User member(Store s, Req r) {
        User u = s.session(r.p("cidentify"));
        if (u == null) throw fail("202", "登录已失效，请重新登录");
        return u;
    }


    private static Order order(Store s, User u, Req r) {
        Order o = s.order(u, r.p("order_id", "").trim());
        if (o == null) throw fail("400", "订单不存在");
        return o;
    }

    /** One page (index from 0) of a list, with the paging keys beside datas. */
    private static <T> JSONObject page(List<T> all, int index, int size, String key, java.util.function.Function<T, Object> item) {
        JSONArray list = new JSONArray();
        for (int i = index * size; i < Math.min(all.size(), (index + 1) * size); i++) list.add(item.apply(all.get(i)));
        int pages = (all.size() + size - 1) / size;
        JSONObject reply = obj("code", "200", "error", "", "hasmore", index + 1 < pages, "page_total", pages, "total", all.size());
        reply.put("datas", obj(key, list));
        return reply;
    }

    private static int size(Req r) { return r.i("page", 20) > 0 ? r.i("page", 20) : 20; }

    // ---------------------------------------------------------------- goods

    private static JSONObject categories(Store s) {
        JSONArray list = new JSONArray();
        for (Object o : s.seed.getJSONArray("categories")) {
            JSONObject c = (JSONObject) o;
            list.add(obj("gc_id", c.getString("gc_id"), "gc_name", c.getString("gc_name"), "gc_pic", s.url(c.getString("gc_pic") + ".png")));
        }
        return ok(obj("class_list", list));
    }

    private static JSONObject item(Store s, Goods g) {
        double[] ev = s.evaluation(g.id);
        return obj("goods_id", String.valueOf(g.id), "goods_name", g.name, "goods_resume", g.resume,
                "goods_price", money(g.price), "goods_marketprice", money(g.market), "goods_image", s.image(g),
                "goods_salenum_base", "0", "goods_salenum", String.valueOf(g.salenum),
                "evaluation_good_star", ev[0], "evaluation_count", (int) ev[1],
                "goods_storage", String.valueOf(g.storage), "goods_storage_type", g.storageType());
    }

    /**
     * With gc_id (the runtime caller) curpage starts at 1; without it (the legacy callers) at 0.
     * page = page size; key 0 time, 1 sales, 2 clicks, 3 price; order starting with 1 = descending.
     */
    private static JSONObject goodsList(Store s, Req r) {
        boolean legacy = r.p("gc_id") == null;
        String gc = r.p("gc_id", ""), name = r.p("goods_name", "");
        int size = size(r), index = legacy ? Math.max(0, r.i("curpage", 0)) : Math.max(1, r.i("curpage", 1)) - 1;
        String order = r.p("order", "1").trim();
        // The market tabs send order=<1 newest|2 price|3 progress><direction 0 asc|1 desc> with key=0.
        boolean tab = legacy && order.matches("[123][01]");
        final int key = tab ? new int[]{0, 3, 1}[order.charAt(0) - '1'] : r.i("key", 0);
        boolean desc = tab ? order.charAt(0) == '1' || order.charAt(1) == '1' : order.startsWith("1");
        List<Goods> all = new ArrayList<>();
        for (Goods g : s.goods.values()) if ((gc.isEmpty() || gc.equals(g.gc)) && (g.name.contains(name) || name.equals(String.valueOf(g.id)))) all.add(g);
        Comparator<Goods> by = Comparator.comparingDouble(g -> key == 1 ? g.salenum : key == 2 ? g.click : key == 3 ? g.price : g.shelves);
        by = by.thenComparingLong(g -> g.id);
        all.sort(desc ? by.reversed() : by);
        return page(all, index, size, "goods_list", g -> item(s, g));
    }

    private static String body(Store s, Goods g) {
        StringBuilder b = new StringBuilder("<p>").append(g.resume).append("</p>");
        for (String i : g.images) b.append("<p><img src=\"").append(s.url(i + ".png")).append("\" width=\"100%\"/></p>");
        return b.toString();
    }

    private static JSONObject goodsDetail(Store s, Req r) {
        Goods g = s.goods("400", r.p("goods_id"));
        g.click++;
        double[] ev = s.evaluation(g.id);
        JSONObject info = obj("goods_id", String.valueOf(g.id), "goods_name", g.name, "goods_resume", g.resume, "goods_jingle", g.resume,
                "spec_name", "", "spec_value", "", "goods_attr", "", "goods_price", money(g.price), "goods_marketprice", money(g.market),
                "goods_costprice", money(g.price * 0.6), "goods_discount", String.valueOf(Math.round(g.price * 100 / g.market)),
                "goods_serial", "JD" + g.id, "goods_vat", "0", "goods_click", g.click, "goods_salenum_base", "0",
                "goods_salenum", String.valueOf(g.salenum), "goods_spec", "", "goods_storage", String.valueOf(g.storage),
                "goods_storage_lock", String.valueOf(g.lock), "shelves_time", String.valueOf(g.shelves),
                "evaluation_good_star", ev[0], "evaluation_count", String.valueOf((int) ev[1]),
                "video_url", g.video == null ? "" : s.url(g.video + ".mp4"), "video_img", g.video == null ? "" : s.url("video_cover.png"),
                "goods_spec_merge", "", "goods_image", s.image(g), "goods_body", body(s, g), "goods_storage_type", g.storageType());
        return ok(obj("goods_image", s.imageList(g), "goods_image_thumb", s.imageList(g), "goods_info", info));
    }

    private static long area(Req r) {
        try {
            return Long.parseLong(r.p("city_id", "").trim());
        } catch (NumberFormatException e) {
            throw fail("400", "请选择收货地区");
        }
    }

    private static JSONObject freight(Store s, Req r) {
        Goods g = s.goods("400", r.p("goods_id"));
        return ok(obj("freight", money(s.freight(g, area(r), Math.max(1, r.i("goods_num", 1))))));
    }

    // ---------------------------------------------------------------- orders

    private static String notifyUrl(Store s) { return s.base + "/mobile/index.php?act=payment&op=notify"; }

    private static String merchant(Store s) { return s.seed.getJSONObject("payment").getString("merchantId"); }

    private static long remaining(Order o) { return Math.max(0, o.validTime - Store.nowSec()); }

    private static String sign(Store s, Order o) {
        return s.sign(o.paySn, merchant(s), money(o.amount()), String.valueOf(remaining(o)));
    }

    private static JSONObject orderBuy(Store s, Req r) {
        User u = member(s, r);
        Goods g = s.goods("400", r.p("goods_id"));
        int num = r.i("goods_num", 1);
        if (num < 1) throw fail("400", "购买数量不正确");
        String name = r.p("address_user_name", "").trim(), phone = r.p("address_phone", "").trim(), addr = r.p("address_info", "").trim();
        if (name.isEmpty() || addr.isEmpty() || !phone.matches("\\d{11}")) throw fail("400", "收货信息不完整");
        long area = area(r);
        if (g.storage < num) throw fail("400", g.lock > 0 ? "商品已被他人锁定，请稍后再试" : "商品已售罄");
        Order o = s.newOrder(u, g, num, name, phone, addr, area, r.p("clientip"));
        g.storage -= num;
        g.lock += num;
        s.orders.add(o);
        return ok(obj("order_id", String.valueOf(o.id), "pay_sn", o.paySn, "pay_amount", money(o.amount()),
                "pay_merchantId", merchant(s), "pay_notify_url", notifyUrl(s), "productname", o.goodsName, "clientip", o.clientip,
                "sign", sign(s, o), "payexpired", String.valueOf(remaining(o)), "pay_valid_time", o.validTime,
                "current_time", String.valueOf(Store.nowSec())));
    }

    private static Order unpaid(Store s, User u, String paySn) {
        Order o = s.orderByPaySn(paySn == null ? "" : paySn.trim());
        if (o == null || o.userId != u.id) throw fail("400", "订单不存在");
        if (!"10".equals(o.state)) throw fail("400", "0".equals(o.state) ? "订单已过期" : "订单已支付");
        return o;
    }

    private static JSONObject orderSign(Store s, Req r) {
        Order o = unpaid(s, member(s, r), r.p("pay_sn"));
        return ok(obj("orderno", o.paySn, "merchantid", merchant(s), "money", money(o.amount()), "productname", o.goodsName,
                "backendurl", notifyUrl(s), "clientip", o.clientip, "payexpired", String.valueOf(remaining(o)), "sign", sign(s, o)));
    }

    /** The provider's notify: the payment went through, so the unpaid order becomes paid ("20"). */
    private static JSONObject paymentNotify(Store s, Req r) {
        Order o = s.orderByPaySn(r.p("out_trade_no", "").trim());
        if (o == null) throw fail("400", "支付单不存在");
        if ("10".equals(o.state) && "TRADE_SUCCESS".equals(r.p("trade_status"))) s.markPaid(o);
        return ok(obj("pay_state", "10".equals(o.state) ? "0" : "1"));
    }

    /** S7: answers from the order's state; an order never paid is a failure. */
    private static JSONObject paymentCheck(Store s, Req r) {
        Order o = s.orderByPaySn(r.p("pay_sn", "").trim());
        if (o == null) throw fail("400", "支付单不存在");
        if ("0".equals(o.state)) throw fail("400", "订单已过期");
        if ("10".equals(o.state)) throw fail("400", "订单未支付");
        return ok(obj("pay_state", "1"));
    }

    private static JSONObject counts(Store s, Req r) {
        User u = member(s, r);
        int[] n = new int[3];
        for (Order o : s.orders) {
            if (o.userId != u.id) continue;
            if ("10".equals(o.state)) n[0]++;
            if ("20".equals(o.state)) n[1]++;
            if ("30".equals(o.state)) n[2]++;
        }
        return ok(obj("count", obj("no_pay", n[0], "no_sent", n[1], "no_receive", n[2])));
    }

    static String stateText(String state) {
        switch (state) {
            case "10": return "待付款";
            case "20": return "待发货";
            case "30": return "待收货";
            case "40": return "已完成";
            default: return "已取消";
        }
    }

    private static String sec(long t) { return String.valueOf(t); }

    private static JSONObject listItem(Store s, Order o) {
        JSONArray goods = new JSONArray();
        goods.add(obj("goods_name", o.goodsName, "goods_pay_price", money(o.price * o.num), "goods_origin_price", money(o.market),
                "goods_star", String.valueOf(s.evaluation(o.goodsId)[0]), "goods_image", s.url(o.image)));
        boolean unpaid = "10".equals(o.state) || "0".equals(o.state);
        return obj("order_id", String.valueOf(o.id), "order_sn", o.sn, "order_state", o.state, "order_type", "1",
                "if_deliver", o.shippingTime > 0 ? "1" : "0", "pay_sn", o.paySn, "payment_code", unpaid ? "online" : "alipay",
                "shipping_code", o.shippingCode == null ? "" : o.shippingCode, "shipping_fee", money(o.freight),
                "state_desc", stateText(o.state), "payment_name", unpaid ? "在线支付" : "支付宝", "order_goods_nums", String.valueOf(o.num),
                "order_goods", goods, "shipping_time", sec(o.shippingTime), "shipping_express_id", o.express == null ? "" : o.express,
                "pay_valid_time", sec(o.validTime), "pay_total", money(o.amount()), "current_time", sec(Store.nowSec()),
                "pay_notify_url", notifyUrl(s), "pay_merchantId", merchant(s), "clientip", o.clientip, "productname", o.goodsName,
                "sign", sign(s, o));
    }

    private static List<Order> mine(Store s, User u) {
        List<Order> list = new ArrayList<>();
        for (Order o : s.orders) if (o.userId == u.id) list.add(0, o);  // newest first
        return list;
    }

    /** page = page size, curpage from 0, pay_state 0 = all, else 10/20/30(/40). */
    private static JSONObject orderList(Store s, Req r) {
        User u = member(s, r);
        int size = size(r), index = Math.max(0, r.i("curpage", 0));
        String state = String.valueOf(r.i("pay_state", 0));
        List<Order> all = new ArrayList<>();
        for (Order o : mine(s, u)) if ("0".equals(state) || state.equals(o.state)) all.add(o);
        return page(all, index, size, "order_list", o -> listItem(s, o));
    }

    private static JSONObject showOrder(Store s, Req r) {
        User u = member(s, r);
        Order o = order(s, u, r);
        Goods g = s.goods.get(o.goodsId);
        boolean unpaid = "10".equals(o.state) || "0".equals(o.state);
        JSONArray goods = new JSONArray();
        goods.add(obj("rec_id", String.valueOf(o.id), "order_id", String.valueOf(o.id), "goods_id", String.valueOf(o.goodsId),
                "goods_name", o.goodsName, "goods_price", money(o.price), "goods_num", String.valueOf(o.num), "goods_image", o.image,
                "goods_image_url", s.url(o.image), "goods_pay_price", money(o.price * o.num), "store_id", "1",
                "buyer_id", String.valueOf(u.id), "goods_type", "1", "promotions_id", "0", "commis_rate", "0", "virtual_id", "0",
                "spec_name", "", "goods_spec", "", "goods_detail", obj("goods_marketprice", money(o.market), "goods_app_name", o.goodsName,
                        "maisong", "0", "goods_storage", g == null ? "0" : String.valueOf(g.storage))));
        JSONObject info = obj("order_id", String.valueOf(o.id), "order_sn", o.sn, "pay_sn", o.paySn, "pay_notify_url", notifyUrl(s),
                "pay_merchantId", merchant(s), "buyer_name", u.displayName(), "payment_code", unpaid ? "online" : "alipay",
                "payment_time", sec(unpaid ? 0 : o.paymentTime), "finnshed_time", sec(o.finishedTime), "goods_amount", money(o.price * o.num),
                "shipping_fee", money(o.freight), "order_amount", money(o.amount()), "order_state", o.state,
                "shipping_code", o.shippingCode == null ? "" : o.shippingCode, "payment_name", unpaid ? "在线支付" : "支付宝",
                "state_des", stateText(o.state), "pay_valid_time", sec(o.validTime), "current_time", sec(Store.nowSec()),
                "clientip", o.clientip, "productname", o.goodsName, "sign", sign(s, o),
                "extend_order_common", obj("shipping_express_id", o.express == null ? "" : o.express, "shipping_time", sec(o.shippingTime),
                        "reciver_info", obj("address", o.address, "phone", o.phone, "reciver_name", o.receiver)),
                "extend_order_goods", goods);
        return ok(obj("order_info", info));
    }

    private static JSONObject delOrder(Store s, Req r) {
        Order o = order(s, member(s, r), r);
        boolean unpaid = "10".equals(o.state);
        s.release(o);
        s.orders.remove(o);
        return ok(obj("msg", unpaid ? "订单已取消" : "订单已删除"));
    }

    private static JSONObject receive(Store s, Req r) {
        Order o = order(s, member(s, r), r);
        if (!"30".equals(o.state)) throw fail("400", "该订单当前不能确认收货");
        o.state = "40";
        o.finishedTime = Store.nowSec();
        return ok("1");
    }

    /** The trace so far: one step per 12 hours since shipping; the last step (signed for) only once the order is finished. */
    private static JSONObject express(Store s, Req r) {
        Order o = order(s, member(s, r), r);
        if (o.express == null || o.shippingTime == 0) throw fail("400", "暂无物流信息");
        JSONObject e = s.seed.getJSONObject("expresses").getJSONObject(o.express);
        JSONArray steps = e.getJSONArray("trace"), info = new JSONArray();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        boolean done = "40".equals(o.state);
        for (int k = 0; k < steps.size(); k++) {
            boolean last = k == steps.size() - 1;
            long t = last ? o.finishedTime : o.shippingTime + 12L * 3600 * k;
            if (last ? !done : t > Store.nowSec()) break;
            info.add(0, obj("context", steps.getString(k), "time", f.format(new Date(t * 1000))));
        }
        return ok(obj("express_name", e.getString("name"), "express_code", o.shippingCode, "express_icon", s.url(e.getString("icon") + ".png"),
                "express_info", info));
    }

    // ---------------------------------------------------------------- other shop paths (no runtime caller)

    private static List<Goods> panicGoods(Store s) {
        List<Goods> list = new ArrayList<>();
        list.add(s.goods.get(s.seed.getJSONObject("panic").getLong("goods")));
        return list;
    }

    private static JSONObject panicList(Store s, Req r) {
        List<Goods> all = new ArrayList<>();
        for (Goods g : panicGoods(s)) if (g.name.contains(r.p("goods_name", ""))) all.add(g);
        return page(all, Math.max(1, r.i("curpage", 1)) - 1, size(r), "goods_list", g -> obj("goods_id", String.valueOf(g.id),
                "goods_name", g.name, "goods_price", money(g.price), "goods_marketprice", money(g.market), "goods_image", s.image(g),
                "goods_storage", String.valueOf(g.storage)));
    }

    private static JSONObject panicDetail(Store s, Req r) {
        Goods g = s.goods("400", r.p("goods_id"));
        if (!panicGoods(s).contains(g)) throw fail("400", "该商品不在秒购专区");
        return ok(obj("goods_info", obj("goods_commonid", String.valueOf(g.id), "goods_type", "1", "goods_name", g.name,
                "goods_price", money(g.price), "goods_marketprice", money(g.market), "goods_id", String.valueOf(g.id),
                "goods_storage", String.valueOf(g.storage), "goods_body", body(s, g), "goods_image", s.image(g))));
    }

    private static JSONObject signIn(Store s, Req r) {
        User u = member(s, r);
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        if (today.equals(u.signedDay)) throw fail("400", "今天已经签到过了");
        u.signedDay = today;
        return obj("code", "200", "error", "", "desc", "签到成功");
    }

    private static JSONObject stoneImages(Store s) {
        Set<String> urls = new LinkedHashSet<>();
        for (Goods g : s.goods.values()) urls.add(s.image(g));
        return ok(new JSONArray(new ArrayList<Object>(urls)));
    }

    // ---------------------------------------------------------------- payment gateway

    private static JSONObject gw(int code, String message) { return obj("code", code, "message", message); }

    /** /payment/app (channels) and /payment/api/dp/json (pay); GET query or POST form. */
    static Object gateway(Store s, Req r) {
        boolean channels = r.path.equals("/payment/app");
        if (!channels && !r.path.equals("/payment/api/dp/json")) return null;
        JSONObject pay = s.seed.getJSONObject("payment");
        Order o = s.orderByPaySn(r.p("orderno", "").trim());
        if (o == null || !merchant(s).equals(r.p("merchantid"))) return gw(0, "订单不存在");
        if (!"10".equals(o.state)) return gw(0, "0".equals(o.state) ? "订单已过期" : "订单已支付");
        if (channels) {
            JSONObject reply = gw(1, "");
            reply.put("data", obj("payments", pay.getJSONArray("channels")));
            return reply;
        }
        String platform = r.p("platformid", ""), moneyText = r.p("money", "");
        boolean known = false;
        for (Object c : pay.getJSONArray("channels")) known |= platform.equals(((JSONObject) c).getString("content"));
        if (!known) return gw(0, "不支持的支付方式");
        double paid;
        try {
            paid = Double.parseDouble(moneyText);
        } catch (NumberFormatException e) {
            return gw(0, "金额错误");
        }
        if (Math.abs(paid - o.amount()) > 0.005) return gw(0, "金额错误");
        if (!s.sign(o.paySn, merchant(s), moneyText, r.p("payexpired", "")).equals(r.p("sign"))) return gw(0, "签名错误");
        String source = "partner=\"" + merchant(s) + "\"&out_trade_no=\"" + o.paySn + "\"&subject=\"" + o.goodsName
                + "\"&total_fee=\"" + money(o.amount()) + "\"&notify_url=\"" + notifyUrl(s) + "\"&sign=\""
                + Store.md5(o.paySn + moneyText + pay.getString("key")) + "\"";
        JSONObject reply = gw(1, "");
        reply.put("data", obj("paymentParams", obj("platformid", platform, "source", source).toJSONString()));
        return reply;
    }

    /** /share/goods?goodsId=N: a small page naming the goods. */
    static Object sharePage(Store s, Req r) {
        Goods g = s.goods.get((long) r.i("goodsId", -1));
        if (g == null) return "<html><body><p>商品不存在</p></body></html>";
        return "<html><head><meta charset=\"UTF-8\"><title>" + g.name + "</title></head><body><h3>" + g.name + "</h3><p>¥"
                + money(g.price) + "</p><img src=\"" + s.image(g) + "\"/></body></html>";
    }
}

/*
 * Builds and sends the app's HTTP calls to the user-centre and shop servers, each public method
 * mapping one action to a URL, parameters, optional headers and a response bean class. Every
 * public method ends in one of five private helpers (get, getHeaders, post, postHeaders,
 * postImage), which check the network, log the URL, build a request and add it to the queue
 * returned by VolleySington. Results come back asynchronously through the caller's Callback:
 * responseSuccess for a parsed, non-null bean, failure for a Volley error. The shared static
 * S_LOGIN_TOKEN is read when each call is made, so methods that send it need the session token
 * stored there first.
 */
package com.snail.jadeite.model.api;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.snail.jadeite.model.api.upload.FormImage;
import com.snail.jadeite.model.api.upload.PostUploadRequest;
import com.snail.jadeite.model.api.upload.ResponseListener;
import com.snail.jadeite.model.bean.AboutUsBean;
import com.snail.jadeite.model.bean.BaseBean;
import com.snail.jadeite.model.bean.CategoryBean;
import com.snail.jadeite.model.bean.CommentBean;
import com.snail.jadeite.model.bean.CreateOrderBean;
import com.snail.jadeite.model.bean.DanmakuBean;
import com.snail.jadeite.model.bean.DelOrderBean;
import com.snail.jadeite.model.bean.ExpressBean;
import com.snail.jadeite.model.bean.FastRegisterBean;
import com.snail.jadeite.model.bean.GetOrderSignBean;
import com.snail.jadeite.model.bean.GetProfileBean;
import com.snail.jadeite.model.bean.GetServerTimeBean;
import com.snail.jadeite.model.bean.HeadPicBean;
import com.snail.jadeite.model.bean.InitSwitchBean;
import com.snail.jadeite.model.bean.JadeiteDetailBean;
import com.snail.jadeite.model.bean.JadeiteMarketBean;
import com.snail.jadeite.model.bean.LoginBean;
import com.snail.jadeite.model.bean.OrderAccountBean;
import com.snail.jadeite.model.bean.OrderCheckBean;
import com.snail.jadeite.model.bean.OrdersDetailBean;
import com.snail.jadeite.model.bean.OrdersListBean;
import com.snail.jadeite.model.bean.PanicBean;
import com.snail.jadeite.model.bean.PanicProductDetailGroup;
import com.snail.jadeite.model.bean.PanicProductMarketBean;
import com.snail.jadeite.model.bean.PostCommentBean;
import com.snail.jadeite.model.bean.ProductFreightBean;
import com.snail.jadeite.model.bean.ProductGroup;
import com.snail.jadeite.model.bean.ProductReceiveBean;
import com.snail.jadeite.model.bean.RegisterBean;
import com.snail.jadeite.model.bean.ShareUrlBean;
import com.snail.jadeite.model.bean.SignBean;
import com.snail.jadeite.model.bean.StoneImage;
import com.snail.jadeite.model.bean.UpdateBean;
import com.snail.jadeite.model.bean.UserInfo;
import com.snail.jadeite.model.bean.address.AddressInfosBean;
import com.snail.jadeite.model.bean.address.NewAddressBean;
import com.snail.jadeite.model.bean.request.FastRegisterReqBean;
import com.snail.jadeite.model.bean.request.RegisterReqBean;
import com.snail.jadeite.model.utils.LogUtils;
import com.snail.jadeite.model.utils.NetworkUtils;
import com.snail.jadeite.model.utils.VersionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JadeiteApi {

    /**
     * Session token shared by every method that sends a "token" header or a "cidentify" query
     * value. It starts empty and is read at call time, so a call made before it is filled sends an
     * empty token, and changing it does not affect requests already queued.
     */
    public static String S_LOGIN_TOKEN= "";
    /**
     * Asks the server to send a registration SMS code to phoneNumber; the reply only needs
     * BaseBean's common fields, and "sms_code" is written into its requestTag.
     */
    public static void getRegisterVerCode(final Context context, final Callback callback, String phoneNumber) {
        final String url = JsonUrl.GET_SMS_CODE;
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phoneNumber);
        post(context, url, params, BaseBean.class, callback, "sms_code");
    }

    /**
     * Same shape as getRegisterVerCode, but the endpoint comes from JsonUrl.GET_SMS_FAST_PASSWORD
     * and the tag is "sms_fast_pass", so one Callback can tell the two SMS replies apart.
     */
    public static void getFastRegisterPassword(final Context context, final Callback callback, String phoneNumber) {
        final String url = JsonUrl.GET_SMS_FAST_PASSWORD;

        Map<String, String> params = new HashMap<>();
        params.put("phone", phoneNumber);

        post(context, url, params, BaseBean.class, callback, "sms_fast_pass");
    }

    /**
     * The form fields come entirely from the request bean's getContentParams, so adding a
     * registration field means changing RegisterReqBean, not this method.
     */
    public static void register(final Context context, final Callback callback, RegisterReqBean registerReqBean) {
        final String url = "https://user.usercenter.example:443/user/register";
        Map<String, String> params = registerReqBean.getContentParams();
        post(context, url, params, RegisterBean.class, callback, "register");
    }

    /**
     * Fast-registration twin of register: same host, different path, and the reply is parsed into
     * FastRegisterBean under the tag "fast_register".
     */
    public static void register_fast(final Context context, final Callback callback, FastRegisterReqBean registerReqBean) {
        final String url = "https://user.usercenter.example:443/user/fastRegister";
        Map<String, String> params = registerReqBean.getContentParams();
        post(context, url, params, FastRegisterBean.class, callback, "fast_register");
    }

    /**
     * Sends an empty parameter map; the server time comes back in GetServerTimeBean.
     */
    public static void getServerTime(final Context context, final Callback callback) {
        final String url = "https://user.usercenter.example:443/server/time";
        Map<String, String> params = new HashMap<>();
        post(context, url, params, GetServerTimeBean.class, callback, "getServerTime");
    }

    /**
     * Logs in with account and password; the parsed LoginBean reaches the Callback, and nothing
     * here stores a token into S_LOGIN_TOKEN.
     */
    public static void login(final Context context, final Callback callback, String phoneNumber, String password, String token) {
        final String url = "https://user.usercenter.example:443/security_check";
        Map<String, String> params = new HashMap<>();
        params.put("account", phoneNumber);
        params.put("password", password);
        // The device identifier sent is whatever NetworkUtils.getMacAddress returns for this
        // context.
        params.put("deviceToken", NetworkUtils.getMacAddress(context));
        // A null token is turned into an empty string so the parameter map never holds a null
        // value.
        params.put("token", token == null ? "" : token);
        post(context, url, params, LoginBean.class, callback, "login");
    }

    /**
     * Queries payment status for a pay serial number; the reply is parsed into OrderCheckBean.
     */
    public static void order_check(final Context context, final Callback callback, String pay_sn) {
        final String url = "http://api.shop.example/mobile/index.php?act=payment&op=check";
        Map<String, String> params = new HashMap<>();
        params.put("pay_sn", pay_sn);
        post(context, url, params, OrderCheckBean.class, callback, "order_check");
    }

    /**
     * Fetches the payment signature for pay_sn; the user is identified by the cidentify form field
     * rather than a header.
     */
    public static void get_order_sign(final Context context, final Callback callback, String cIdentify, String pay_sn) {
        final String url = "http://api.shop.example/mobile/index.php?act=member_order&op=get_order_sign";
        Map<String, String> params = new HashMap<>();
        params.put("pay_sn", pay_sn);
        params.put("cidentify", cIdentify);
        post(context, url, params, GetOrderSignBean.class, callback, "get_order_sign");
    }

    /**
     * The token is passed as the header map and an empty map as the form parameters, because
     * postHeaders takes parameters before headers; swapping them would post the token as a form
     * field instead.
     */
    public static void getProfile(final Context context, final Callback callback, String cIdentify) {
        final String url = "https://user.usercenter.example:443/user/getProfile";
        HashMap<String, String> params = new HashMap<>();
        params.put("token", cIdentify);
        postHeaders(context, url, new HashMap<String, String>(), params, GetProfileBean.class, callback, "getProfile");
    }

    /**
     * Reports the platform and installed version name so the server can decide whether an update
     * exists; the answer is parsed into UpdateBean.
     */
    public static void updateVersion(final Context context, final Callback callback)
    {
        final String url = "http://user.usercenter.example/sync/version";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("os","android");
        // The version string is read from the app package at call time by
        // VersionUtils.getAppVersionName.
        params.put("version", VersionUtils.getAppVersionName(context));
        post(context, url, params, UpdateBean.class, callback, "updateversion");
    }

    public static void getAddressMine(final Context context, final Callback callback, String cIdentify) {
        final String url = "http://user.usercenter.example/address/mine";
        HashMap<String, String> params = new HashMap<>();
        params.put("token", cIdentify);

        // The map named params is handed to getHeaders as its header map, so the token travels as
        // a request header and no query string is added.
        getHeaders(context, url, params, AddressInfosBean.class, callback, "getAddress");
    }

    /**
     * Adds a shipping address for the logged-in user; isDefault is sent as its decimal text, so 1
     * becomes "1", and consignee is sent under the server's field name "linkman".
     */
    public static void appendAddress(final Context context, final Callback callback, String phoneNumber, String address,
                                     int isDefault, String consignee, String areaId) {
        final String url = "http://user.usercenter.example/address/add";
        HashMap<String, String> header = new HashMap<>();
        // The account is identified only by this header, so S_LOGIN_TOKEN must already hold the
        // session token.
        header.put("token",S_LOGIN_TOKEN);
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phoneNumber);
        params.put("address", address);
        params.put("isDefault", String.valueOf(isDefault));
        params.put("linkman", consignee);
        params.put("areaId", areaId);

        postHeaders(context, url, params, header, NewAddressBean.class, callback, "appendAddress");
    }

    /**
     * Same fields as appendAddress plus the address id, sent as text ("addrId" 17 becomes "17");
     * the reply only needs BaseBean.
     */
    public static void alterAddress(final Context context, final Callback callback, String phoneNumber, long addressId,
                                    String address, int isDefault, String consignee, String areaId) {
        final String url = "http://user.usercenter.example/address/alter";
        HashMap<String, String> header = new HashMap<>();
        header.put("token",S_LOGIN_TOKEN);
        Map<String, String> params = new HashMap<String, String>();
        params.put("addrId", String.valueOf(addressId));
        params.put("phone", phoneNumber);
        params.put("address", address);
        params.put("isDefault", String.valueOf(isDefault));
        params.put("linkman", consignee);
        params.put("areaId", areaId);
        postHeaders(context, url, params, header, BaseBean.class, callback, "alterAddress");
    }

    public static void deleteAddress(final Context context, final Callback callback, long addressId) {
        // The id goes into the path, not the form: addressId 17 gives ".../address/remove/17",
        // while the form map stays empty.
        final String url = "http://user.usercenter.example/address/remove/" + addressId;
        HashMap<String, String> header = new HashMap<>();
        header.put("token", S_LOGIN_TOKEN);
        Map<String, String> params = new HashMap<>();
        postHeaders(context, url, params, header, BaseBean.class, callback, "deleteAddress");
    }

    /**
     * Sends free-text feedback; the branch below decides whether a token header is attached.
     */
    public static void feedBack(final Context context, final Callback callback, String content) {
        final String url = "http://user.usercenter.example/user/feedback";
        final Map<String, String> params = new HashMap<>();
        params.put("content", content);
        // Logged-in users send their token so the feedback is linked to the account
        if (!TextUtils.isEmpty(S_LOGIN_TOKEN)) {
            // A fresh header map is built per call, so the token value captured is the one current
            // at this moment.
            HashMap<String, String> header = new HashMap<>();
            header.put("token", S_LOGIN_TOKEN);
            postHeaders(context, url, params, header, BaseBean.class, callback, "feedBack");
        } else {
            // With no token the same URL and body go through plain post, with no header map.
            post(context, url, params, BaseBean.class, callback, "feedBack");
        }
    }

    /**
     * Posts cidentify as a form field to the same path that getProfile uses, but parses the reply
     * into UserInfo and tags it "get_user_info".
     */
    public static void getUserInfo(final Context context, final Callback callback, String cIdentify) {
        final String url = "https://user.usercenter.example:443/user/getProfile";
        final Map<String, String> params = new HashMap<>(1);
        params.put("cidentify", cIdentify);
        post(context, url, params, UserInfo.class, callback, "get_user_info");
    }

    /**
     * Places an order; every argument is passed as text unchanged, so callers must already format
     * numbers such as goods_num and city_id as strings.
     */
    public static void createOrder(final Context context, final Callback callback, String goods_id, String goods_num,
                                   String address_info, String address_user_name, String city_id, String cidentify,
                                   String address_phone, String clientip) {
        final String url = "http://api.shop.example/mobile/index.php?act=member_buy&op=order_buy";
        final Map<String, String> params = new HashMap<>();
        params.put("goods_id", goods_id);
        params.put("goods_num", goods_num);
        params.put("address_info", address_info);
        params.put("address_user_name", address_user_name);
        params.put("city_id", city_id);
        params.put("cidentify", cidentify);
        params.put("address_phone", address_phone);
        params.put("clientip", clientip);
        post(context, url, params, CreateOrderBean.class, callback, "create_order");
    }

    /**
     * Requests the SMS code used by forgetPassword; the endpoint is taken from
     * JsonUrl.GET_FORGET_PASSWORD_CODE.
     */
    public static void getForgetPwVerCode(final Context context, final Callback callback, String phoneNumber) {
        final String url = JsonUrl.GET_FORGET_PASSWORD_CODE;
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phoneNumber);
        post(context, url, params, BaseBean.class, callback, "forget_password_code");
    }

    /**
     * Resets the password with the SMS code from getForgetPwVerCode; the map is sized for its
     * three fields.
     */
    public static void forgetPassword(final Context context, final Callback callback, String phoneNumber, String password, String code) {
        final String url = "https://user.usercenter.example:443/user/forgetPw";
        Map<String, String> params = new HashMap<>(3);
        params.put("phone", phoneNumber);
        params.put("code", code);
        params.put("password", password);
        post(context, url, params, BaseBean.class, callback, "forget_password");
    }

    /**
     * Sends phone and password for confirmation without any token header; the reply only needs
     * BaseBean.
     */
    public static void confirmPw(final Context context, final Callback callback, String phoneNumber, String password) {
        final String url = "https://user.usercenter.example:443/user/confirmPw";
        Map<String, String> params = new HashMap<>(2);
        params.put("phone", phoneNumber);
        params.put("password", password);
        post(context, url, params, BaseBean.class, callback, "confirm_pw");
    }

    /**
     * Unlike the forgot-password code request, this one is made as a logged-in user, so the token
     * header is attached.
     */
    public static void getAlterPasswordVerCode(final Context context, final Callback callback, String phoneNumber) {
        final String url = JsonUrl.GET_ALTER_PASSWORD_CODE;
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phoneNumber);
        HashMap<String, String> header = new HashMap<>();
        header.put("token", S_LOGIN_TOKEN);
        postHeaders(context, url, params, header, BaseBean.class, callback, "alter_password_code");
    }

    /**
     * Changes the password of the logged-in user; it needs both the SMS code from
     * getAlterPasswordVerCode and the token header.
     */
    public static void alterPassword(final Context context, final Callback callback, String phoneNumber, String password, String code) {
        final String url = "https://user.usercenter.example:443/user/changePw";
        Map<String, String> params = new HashMap<>(3);
        params.put("phone", phoneNumber);
        params.put("code", code);
        params.put("password", password);
        HashMap<String, String> header = new HashMap<>();
        header.put("token", S_LOGIN_TOKEN);
        postHeaders(context, url, params, header, BaseBean.class, callback, "alter_password");
    }

    /**
     * Changes the nickname; only the token header identifies whose nickname changes.
     */
    public static void alterNickName(final Context context, final Callback callback, String nickName) {
        final String url = "https://user.usercenter.example:443/user/changeNickname";
        Map<String, String> params = new HashMap<String, String>();
        params.put("nickname", nickName);
        HashMap<String, String> header = new HashMap<>();
        header.put("token", S_LOGIN_TOKEN);
        postHeaders(context, url, params, header, BaseBean.class, callback, "alter_nick_name");
    }

    /**
     * Uploads the images in listItem through postImage with the token header; the reply is parsed
     * into HeadPicBean.
     */
    public static void alterHeadPic(final Context context, final Callback callback, List<FormImage> listItem) {
        final String url = "https://user.usercenter.example:443/user/changeHeadPic";
        HashMap<String, String> header = new HashMap<>();
        header.put("token", S_LOGIN_TOKEN);
        postImage(context, url, HeadPicBean.class, listItem, header, callback, "alter_head_pic");
    }

    /**
     * Fetches the whole category list; there are no parameters and no headers.
     */
    public static void getCategoryList(final Context context, final Callback callback) {
        String urlStr = "http://api.shop.example/mobile/index.php?act=goods_class";
        get(context, urlStr, CategoryBean.class, callback, "product_category");
    }

    /**
     * Fetches the share link into ShareUrlBean with a plain GET helper call.
     */
    public static void getSharelink(final Context context, final Callback callback) {
        String urlStr = "http://user.usercenter.example/sync/sharelink";
        get(context, urlStr, ShareUrlBean.class, callback, "share_link");
    }

    /**
     * Fetches the start-up switches into InitSwitchBean; the tag "can_pay" marks the reply.
     */
    public static void getInitCanPay(final Context context, final Callback callback) {
        String urlStr = "http://user.usercenter.example/sync/init";
        get(context, urlStr, InitSwitchBean.class, callback, "can_pay");
    }

    /**
     * Builds the market query in the URL; the same tag "product_market" is used by both
     * getProductList overloads, so a tag alone does not say which call answered.
     */
    public static void getJadeiteList(final Context context, final Callback callback, int page, int pageSize, int key, int order) {
        StringBuilder buff = new StringBuilder("http://api.shop.example/mobile/index.php?act=goods&op=goods_list");
        // The server's "page" field carries the page size and "curpage" the page number: page 3,
        // pageSize 20, key 0, order 1 gives "&page=20&curpage=3&key=0&order=1".
        buff.append("&page=").append(pageSize).append("&curpage=").append(page).append("&key=").append(key).append("&order=").append(order);
        get(context, buff.toString(), JadeiteMarketBean.class, callback, "product_market");
    }

    /**
     * Fetches the about-us content, optionally only if it changed since updateTime.
     */
    public static void getAboutUs(final Context context, final Callback callback, String updateTime) {
        StringBuilder buff = new StringBuilder("http://user.usercenter.example/sync/aboutus");
        // The query is added only for a non-empty value: "1500" gives
        // ".../sync/aboutus?updateTime=1500", while null or "" leaves the bare URL.
        if (!TextUtils.isEmpty(updateTime)) {
            buff.append("?updateTime=").append(updateTime);
        }
        get(context, buff.toString(), AboutUsBean.class, callback, "ABOUT_US");
    }

    /**
     * Computes freight for a goods, city and quantity; all three are appended as given, without
     * URL encoding.
     */
    public static void getProductFreight(final Context context, final Callback callback, String goods_id, String city_id, String goods_num) {
        StringBuilder buff = new StringBuilder("http://api.shop.example/mobile/index.php/mobile/index.php?act=goods&op=getFreight");
        buff.append("&goods_id=").append(goods_id).append("&city_id=").append(city_id).append("&goods_num=").append(goods_num);
        get(context, buff.toString(), ProductFreightBean.class, callback, "product_freight");
    }

    /**
     * Asks for the count of unpaid orders; cidentify is appended to the URL as given, without
     * encoding.
     */
    public static void getOrderAccount(final Context context, final Callback callback, String cidentify) {
        StringBuilder buff = new StringBuilder("http://api.shop.example/mobile/index.php/mobile/index.php?act=member_order&op=order_nopay_count");
        buff.append("&cidentify=").append(cidentify);
        get(context, buff.toString(), OrderAccountBean.class, callback, "order_account");
    }

    /**
     * Searches the goods list into ProductGroup; key is always sent as 0 in this overload.
     */
    public static void getProductList(final Context context, final Callback callback, String goods_type, int page, int pageSize, int order, String search, int sort) {
        StringBuilder buff = new StringBuilder("http://api.shop.example/mobile/index.php?act=goods&op=goods_list");
        buff.append("&page=").append(pageSize).append("&curpage=").append(page).append("&order=").append(order).append(sort).append("&key=").append(0);
        // The search text is percent-encoded with Uri.encode so spaces and non-ASCII characters
        // survive in the query; an empty or null search adds no goods_name field.
        if (!TextUtils.isEmpty(search)) {
            buff.append("&goods_name=").append(Uri.encode(search));
        }
        get(context, buff.toString(), ProductGroup.class, callback, "product_market");
    }

    /**
     * Category-filtered listing: gcId selects the category, with the same page-size-in-"page"
     * convention as getJadeiteList, and the reply is parsed into JadeiteMarketBean.
     */
    public static void getProductList(final Context context, final Callback callback, String gcId, String keyWords, int curPage, int pageSize, int key, int order) {
        StringBuilder buff = new StringBuilder("http://api.shop.example/mobile/index.php?act=goods&op=goods_list");
        buff.append("&gc_id=").append(gcId).append("&curpage=").append(curPage).append("&page=").append(pageSize).append("&key=").append(key).append("&order=").append(order);
        if (!TextUtils.isEmpty(keyWords)) {
            buff.append("&goods_name=").append(Uri.encode(keyWords));
        }
        get(context, buff.toString(), JadeiteMarketBean.class, callback, "product_market");
    }

    public static void getProductDetail(final Context context, final Callback callback, String goods_id) {
        StringBuilder buff = new StringBuilder("http://api.shop.example/mobile/index.php?act=goods&op=goods_detail");
        // goods_id is appended unencoded, so callers must pass a plain id; the reply tag is
        // "crowd_detail".
        buff.append("&goods_id=").append(goods_id);
        get(context, buff.toString(), JadeiteDetailBean.class, callback, "crowd_detail");
    }

    /**
     * Fetches the danmaku for a goods by putting its id in the path: "42" gives
     * ".../comment/video/42".
     */
    public static void getProductDanmaku(final Context context, final Callback callback, String goods_id) {
        StringBuilder buff = new StringBuilder("http://user.usercenter.example/comment/video");
        buff.append("/").append(goods_id);
        get(context, buff.toString(), DanmakuBean.class, callback, "product_danmaku");
    }

    /**
     * Loads the home-page data into PanicBean; there are no parameters.
     */
    public static void getPanicProduct(final Context context, final Callback callback) {
        String urlStr = "http://user.usercenter.example/sync/homePage";
        get(context, urlStr, PanicBean.class, callback, "get_panic_product_market");
    }

    /**
     * Unlike getProductList, goods_name is always appended here, even when keyWords is empty.
     */
    public static void getPanicProductList(final Context context, final Callback callback, int page, int pageSize, String keyWords) {
        StringBuilder buff = new StringBuilder("http://api.shop.example/mobile/index.php?act=panic_goods&op=goods_list");
        buff.append("&page=").append(pageSize).append("&curpage=").append(page).append("&goods_name=").append(Uri.encode(keyWords));
        get(context, buff.toString(), PanicProductMarketBean.class, callback, "get_panic_product_market_list");
    }

    /**
     * The int goods_id is appended as decimal text, for example 7 gives "&goods_id=7".
     */
    public static void getPanicProductDetail(final Context context, final Callback callback, int goods_id) {
        StringBuilder buff = new StringBuilder("http://api.shop.example/mobile/index.php?act=panic_goods&op=goods_detail");
        buff.append("&goods_id=").append(goods_id);
        get(context, buff.toString(), PanicProductDetailGroup.class, callback, "get_panic_product_detail");
    }

    /**
     * Although a StringBuilder is used, nothing is appended; the URL is sent as-is and the ids
     * travel as form fields.
     */
    public static void getProductReceive(final Context context, final Callback callback, String cidentify, String order_id) {
        StringBuilder buff = new StringBuilder("http://api.shop.example/mobile/index.php?act=member_order&op=order_receive");
        Map<String, String> params = new HashMap<String, String>(2);
        params.put("cidentify", cidentify);
        params.put("order_id", order_id);
        post(context, buff.toString(), params, ProductReceiveBean.class, callback, "get_product_receive");
    }

    /**
     * Lists orders filtered by pay_state; pageSize goes in "page" and curpage in "curpage", as in
     * the market queries.
     */
    public static void getOrdersList(final Context context, final Callback callback, int pageSize, int curpage, String cidentify, int pay_state) {
        StringBuilder buff = new StringBuilder("http://api.shop.example/mobile/index.php?act=member_order&op=order_list");
        buff.append("&page=").append(pageSize).append("&curpage=").append(curpage).append("&cidentify=").append(cidentify).append("&pay_state=").append(pay_state);
        get(context, buff.toString(), OrdersListBean.class, callback, "tag_get_member_order_list");
    }

    /**
     * Fetches shipping progress for one order, sending order_id and cidentify as form fields.
     */
    public static void getExpressList(final Context context, final Callback callback, String order_id, String cidentify) {
        final String url = "http://api.shop.example/mobile/index.php?act=member_order&op=express_api";
        Map<String, String> params = new HashMap<>(2);
        params.put("order_id", order_id);
        params.put("cidentify", cidentify);
        post(context, url, params, ExpressBean.class, callback, "tag_get_express_list");
    }

    /**
     * The user is identified by S_LOGIN_TOKEN appended unencoded as cidentify, so it must be set
     * before this call.
     */
    public static void getOrdersDetail(final Context context, final Callback callback, String order_id) {
        StringBuilder buff = new StringBuilder("http://api.shop.example/mobile/index.php?act=member_order&op=show_order");
        buff.append("&order_id=").append(order_id).append("&cidentify=").append(S_LOGIN_TOKEN);
        get(context, buff.toString(), OrdersDetailBean.class, callback, "tag_get_member_order_detail");
    }

    /**
     * Same URL pattern as getOrdersDetail but with op=del_order, and the reply is parsed into
     * DelOrderBean.
     */
    public static void delOrdersDetail(final Context context, final Callback callback, String order_id) {
        StringBuilder buff = new StringBuilder("http://api.shop.example/mobile/index.php?act=member_order&op=del_order");
        buff.append("&order_id=").append(order_id).append("&cidentify=").append(S_LOGIN_TOKEN);
        get(context, buff.toString(), DelOrderBean.class, callback, "tag_del_member_order_detail");
    }

    /**
     * Paged comment query with the goods id in the path and paging in the query: goods "42", page
     * 2, pageSize 10 gives ".../video/42?pageId=2&pageSize=10".
     */
    public static void getComments(final Context context, final Callback callback, String goods_id, int page, int pageSize) {
        StringBuilder buff = new StringBuilder("http://user.usercenter.example/comment/page/video/");
        buff.append(goods_id).append("?pageId=").append(page).append("&pageSize=").append(pageSize);
        get(context, buff.toString(), CommentBean.class, callback, "comments");
    }

    /**
     * Posts type, goods id and page as form fields to the base comment path; it shares the
     * "comments" tag with the other overload.
     */
    public static void getComments(final Context context, final Callback callback, int page, int type, String goods_id) {
        final String url = "http://user.usercenter.example/comment/page/video/";
        Map<String, String> params = new HashMap<>(3);
        params.put("type", String.valueOf(type));
        params.put("goods_id", String.valueOf(goods_id));
        params.put("page", String.valueOf(page));
        post(context, url, params, CommentBean.class, callback, "comments");
    }

    /**
     * Submits a review with goodsId and score fields, identifying the user through the token
     * header.
     */
    public static void postComment(final Context context, final Callback callback, String goods_id, int star, String content) {
        final String url = "http://user.usercenter.example/comment/goods/submit";
        Map<String, String> params = new HashMap<>(4);
        params.put("goodsId", String.valueOf(goods_id));
        params.put("score", String.valueOf(star));
        params.put("content", content);
        HashMap<String, String> header = new HashMap<>();
        header.put("token", S_LOGIN_TOKEN);

        postHeaders(context, url, params, header, PostCommentBean.class, callback, "post_comment");
    }

    /**
     * Posts goods_id, star and cidentify as form fields with no header; a float star is sent as
     * Java text, so 4.5f becomes "4.5" and 4f becomes "4.0".
     */
    public static void postComment(final Context context, final Callback callback, int goods_id, float star, String content, String cidentify) {
        final String url = "http://user.usercenter.example/comment/goods/submit";
        Map<String, String> params = new HashMap<>(4);
        params.put("goods_id", String.valueOf(goods_id));
        params.put("star", String.valueOf(star));
        params.put("content", content);
        params.put("cidentify", cidentify);
        post(context, url, params, PostCommentBean.class, callback, "post_comment");
    }

    /**
     * Posts the daily sign-in with cidentify as a form field; the reply is parsed into SignBean.
     */
    public static void signIn(final Context context, final Callback callback, String cIdentify) {
        final String url = "http://api.shop.example/mobile/index.php/user/signIn";
        Map<String, String> params = new HashMap<>(1);
        params.put("cidentify", cIdentify);
        post(context, url, params, SignBean.class, callback, "sign_in");
    }

    /**
     * Fetches the stone image list into StoneImage with a parameterless GET helper call.
     */
    public static void getStoneImages(final Context context, final Callback callback) {
        final String url = "http://api.shop.example/mobile/index.php/Stone/stoneImages";
        get(context, url, StoneImage.class, callback, "stone_image");
    }


    /**
     * Shared request path for URL-only queries: the request is built with no parameter map, and
     * its replies are routed to the Callback with TAG attached.
     */
    private static void get(final Context context, final String url, final Class classZ, final Callback callback, final String TAG) {
        // With no network nothing is queued and the Callback is never called, so callers must not
        // wait on it.
        if (NetworkUtils.isNetworkAvailable(context)) {
            // The query may carry the user's cidentify token, so it is left out of the log
            int queryStart = url.indexOf('?');
            // For ".../index.php?act=member_order&op=show_order&order_id=5" only ".../index.php"
            // is logged; a URL without '?' is logged whole.
            LogUtils.d("jadeite request url:"+(queryStart >= 0 ? url.substring(0, queryStart) : url));
            FastJsonRequest request = new FastJsonRequest<>(url, classZ, new Response.Listener<Object>() {
                @Override
                public void onResponse(Object response) {
                    // A null parsed response shows a long "UNKNOW_ERROR" toast and calls neither
                    // responseSuccess nor failure.
                    if (response != null) {
                        // Only BaseBean subclasses get requestTag set; any other response class
                        // reaches responseSuccess untouched.
                        if (response instanceof BaseBean) {
                            BaseBean baseBean = (BaseBean) response;
                            baseBean.requestTag = TAG;
                        }
                        callback.responseSuccess(response);
                    } else {
                        Toast.makeText(context, "UNKNOW_ERROR", Toast.LENGTH_LONG).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Failures are wrapped so the Callback receives the tag together with the
                    // original VolleyError.
                    BaseVelleyError baseVelleyError = new BaseVelleyError();
                    baseVelleyError.requestTag = TAG;
                    baseVelleyError.volleyError = volleyError;
                    callback.failure(baseVelleyError);
                }
            }
            );
            // Only this helper sets a Volley tag on its request, so these GET-style requests are
            // the ones that RequestQueue.cancelAll with the same tag can find.
            request.setTag(TAG);
            VolleySington.getInstance(context).addToRequestQueue(request);
        }
    }

    /**
     * Like get, but attaches the given map as request headers; it logs the full URL, query
     * included.
     */
    private static void getHeaders(final Context context, final String url, final Map<String, String> header, final Class classZ, final Callback callback, final String TAG) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            LogUtils.d("jadeite request url:"+url);
            FastJsonRequest request = new FastJsonRequest<>(url, classZ, new Response.Listener<Object>() {
                @Override
                public void onResponse(Object response) {
                    if (response != null) {
                        if (response instanceof BaseBean) {
                            BaseBean baseBean = (BaseBean) response;
                            baseBean.requestTag = TAG;
                        }
                        callback.responseSuccess(response);
                    } else {
                        Toast.makeText(context, "UNKNOW_ERROR", Toast.LENGTH_LONG).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    BaseVelleyError baseVelleyError = new BaseVelleyError();
                    baseVelleyError.requestTag = TAG;
                    baseVelleyError.volleyError = volleyError;
                    callback.failure(baseVelleyError);
                }
            });
            // Headers are set after construction and before queuing, so they are in place when
            // Volley sends the request.
            request.setHeaders(header);
            VolleySington.getInstance(context).addToRequestQueue(request);
        }
    }

    /**
     * Shared path for form posts without custom headers; it uses the FastJsonRequest constructor
     * that takes the parameter map.
     */
    private static void post(final Context context, final String url, final Map<String, String> param, final Class classZ, final Callback callback, final String TAG) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            LogUtils.d("jadeite request url:"+url);
            // The request is built inline and never given a Volley tag, so it cannot be cancelled
            // by tag; TAG only reaches the response bean and the error wrapper.
            VolleySington.getInstance(context).addToRequestQueue(new FastJsonRequest<>(url, param, classZ, new Response.Listener<Object>() {
                @Override
                public void onResponse(Object response) {
                    if (response != null) {
                        if (response instanceof BaseBean) {
                            BaseBean baseBean = (BaseBean) response;
                            baseBean.requestTag = TAG;
                        }
                        callback.responseSuccess(response);
                    } else {
                        Toast.makeText(context, "UNKNOW_ERROR", Toast.LENGTH_LONG).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    BaseVelleyError baseVelleyError = new BaseVelleyError();
                    baseVelleyError.requestTag = TAG;
                    baseVelleyError.volleyError = volleyError;
                    callback.failure(baseVelleyError);
                }
            }
            ));
        }
    }

    /**
     * Form post plus headers, used for every call that sends the token; parameters come before
     * headers in its argument order.
     */
    private static void postHeaders(final Context context, final String url, final Map<String, String> param, final Map<String, String> header, final Class classZ, final Callback callback, final String TAG) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            LogUtils.d("jadeite request url:"+url);
            FastJsonRequest request = new FastJsonRequest<>(url, param, classZ, new Response.Listener<Object>() {
                @Override
                public void onResponse(Object response) {
                    if (response != null) {
                        if (response instanceof BaseBean) {
                            BaseBean baseBean = (BaseBean) response;
                            baseBean.requestTag = TAG;
                        }
                        callback.responseSuccess(response);
                    } else {
                        Toast.makeText(context, "UNKNOW_ERROR", Toast.LENGTH_LONG).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    BaseVelleyError baseVelleyError = new BaseVelleyError();
                    baseVelleyError.requestTag = TAG;
                    baseVelleyError.volleyError = volleyError;
                    callback.failure(baseVelleyError);
                }
            });
            // Any header map, even an empty one, is applied before queuing; a null map is passed
            // straight to setHeaders.
            request.setHeaders(header);
            VolleySington.getInstance(context).addToRequestQueue(request);
        }
    }

    /**
     * Uploads images through PostUploadRequest, whose single ResponseListener handles both success
     * and failure.
     */
    private static void postImage(final Context context, final String url, final Class classZ, final List<FormImage> listItem, final Map<String, String> header, final Callback callback, final String TAG) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            LogUtils.d("jadeite request url:"+url);
            PostUploadRequest request = new PostUploadRequest(url, classZ, listItem, new ResponseListener<Object>() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Unlike the other helpers, failure here gets the raw VolleyError with no
                    // requestTag wrapper.
                    callback.failure(volleyError);
                }

                @Override
                public void onResponse(Object response) {
                    if (response != null) {
                        if (response instanceof BaseBean) {
                            BaseBean baseBean = (BaseBean) response;
                            baseBean.requestTag = TAG;
                        }
                        callback.responseSuccess(response);
                    } else {
                        Toast.makeText(context, "UNKNOW_ERROR", Toast.LENGTH_LONG).show();
                    }
                }
            });
            // Headers such as the token are attached before the upload is queued through the
            // shared VolleySington queue.
            request.setHeaders(header);
            VolleySington.getInstance(context).addToRequestQueue(request);
        }
    }
}

/*
 * Wraps one private SharedPreferences file in a lazily created singleton that stores login state,
 * credentials, display settings, list sort choices and draft comments. getInstance() creates the
 * single instance and opens the file together, so every instance method depends on having been
 * reached through getInstance(). Writes use apply(), which updates the in-memory values at once
 * and saves to disk in the background, so a read right after a write sees the new value. Several
 * keys are composed from arguments, so one setting can be kept per market type, per user or per
 * goods item.
 */
package com.snail.jadeite.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.snail.jadeite.view.JadeiteApplication;

public class PreferenceUtil {

    /**
     * Reads look values up by these exact strings, so renaming this file name or any key below
     * would orphan values already saved on devices.
     */
    private static final String PREFERENCE_NAME = "jadeite_preference";

    private static final String KEY_USER_PHONE = "key_user_phone";

    private static final String KEY_USER_PASSWORD = "key_user_password";

    private static final String KEY_LOGIN_SUCCESS = "key_login_success";

    private static final String KEY_IS_FIRST_USER = "key_is_first_user";

    private static final String KEY_USER_TOKEN = "key_user_token";

    private static final String KEY_USER_AGREEMENT = "key_user_agreement";

    private static final String KEY_USER_TEL = "key_user_tel";

    private static final String KEY_USER_UPDATETIME = "key_user_updatetime";

    private static final String KEY_CURRENT_FONT_SIZE = "key_current_font";

    private static final String KEY_CURRENT_FONT_COLOR = "ke_current_font_color";

    private static final String KEY_ORDER_LIST_TIP_IS_SHOW = "key_order_list_tip_is_show";

    private static final String KEY_CURRENT_MARKET_TYPE = "key_current_market_type";

    private static final String KEY_CURRENT_SORT = "key_current_sort";

    private static final String KEY_CURRENT_ORDER = "key_current_order";
    private static final String KEY_IS_PROTOCOL_UPDATE = "key_is_protocol_update";
    private static final String KEY_ADDRESS_IS_DEF = "key_address_is_def";
    private static final String KEY_IDENTIFY = "key_identify";

    /**
     * Opened only inside getInstance(), at the same moment the singleton is created.
     */
    private static SharedPreferences preferences;

    private static PreferenceUtil modelPreference;

    public static PreferenceUtil getInstance() {
        // Lazy creation with no locking; the first caller also opens the preference file.
        if (modelPreference == null) {
            modelPreference = new PreferenceUtil();
            preferences = JadeiteApplication.getInstance().getSharedPreferences(
                    PREFERENCE_NAME, Context.MODE_PRIVATE);
        }
        return modelPreference;
    }

    /**
     * Pairs with isAutoLogin(): the flag stays true until logout() removes it.
     */
    public void loginSuccess() {
        preferences.edit().putBoolean(KEY_LOGIN_SUCCESS, true).apply();
    }

    public boolean isAutoLogin() {
        return preferences.getBoolean(KEY_LOGIN_SUCCESS, false);
    }

    public void setIdentify(String identify) {
        preferences.edit().putString(KEY_IDENTIFY, identify).apply();
    }

    public String getIdentify() {
        return preferences.getString(KEY_IDENTIFY, "");
    }

    public void savePassword(String password) {
        preferences.edit().putString(KEY_USER_PASSWORD, password).apply();
    }

    public String getPassword() {
        return preferences.getString(KEY_USER_PASSWORD, "");
    }

    public void savePhone(String phone) {
        preferences.edit().putString(KEY_USER_PHONE, phone).apply();
    }

    public void setIsFirstUser(boolean isFirstUser) {
        preferences.edit().putBoolean(KEY_IS_FIRST_USER, isFirstUser).apply();
    }

    public boolean isFirstUser() {
        // Defaults to true, so a fresh install counts as a first user until setIsFirstUser(false)
        // is stored.
        return preferences.getBoolean(KEY_IS_FIRST_USER, true);
    }

    public void setProtocolUpdate(boolean isProtocolUpdate) {
        preferences.edit().putBoolean(KEY_IS_PROTOCOL_UPDATE, isProtocolUpdate).apply();
    }

    public boolean isProtocolUpdate() {
        return preferences.getBoolean(KEY_IS_PROTOCOL_UPDATE, false);
    }


    public void setOrderListsShow(boolean isShow) {
        preferences.edit().putBoolean(KEY_ORDER_LIST_TIP_IS_SHOW, isShow).apply();
    }

    public boolean isOrderListsShow() {
        // Defaults to true, so the order list tip shows until it is turned off.
        return preferences.getBoolean(KEY_ORDER_LIST_TIP_IS_SHOW, true);
    }

    public String getPhone() {
        return preferences.getString(KEY_USER_PHONE, "");
    }

    public void saveToken(String token) {
        preferences.edit().putString(KEY_USER_TOKEN, token).apply();
    }

    public String getToken() {
        return preferences.getString(KEY_USER_TOKEN, "");
    }

    public void saveUserAgreement(String userAgreement) {
        preferences.edit().putString(KEY_USER_AGREEMENT, userAgreement).apply();
    }

    public String getUserAgreement() {
        return preferences.getString(KEY_USER_AGREEMENT, "");
    }

    public void saveUserTel(String tel) {
        preferences.edit().putString(KEY_USER_TEL, tel).apply();
    }

    public String getUserTel() {
        return preferences.getString(KEY_USER_TEL, "");
    }

    public void saveUpdateTime(String updateTime) {
        preferences.edit().putString(KEY_USER_UPDATETIME, updateTime).apply();
    }

    public String getUpdateTime() {
        return preferences.getString(KEY_USER_UPDATETIME, "");
    }

    /**
     * Clears only the login flag, phone and password; the token, identify, agreement, settings and
     * drafts survive a logout.
     */
    public void logout() {
        preferences.edit()
                .remove(KEY_LOGIN_SUCCESS)
                .remove(KEY_USER_PHONE)
                .remove(KEY_USER_PASSWORD)
                .apply();
    }

    public int getCurrentFontColorIndex() {
        // Returns -1 when no colour index has been saved.
        return preferences.getInt(KEY_CURRENT_FONT_COLOR, -1);
    }

    public void setCurrentFontColorIndex(int index) {
        preferences.edit().putInt(KEY_CURRENT_FONT_COLOR, index).apply();
    }

    public int getCurrentFontSize() {
        // Defaults to 1 when no size has been saved.
        return preferences.getInt(KEY_CURRENT_FONT_SIZE, 1);
    }

    public void setCurrentFontSize(int fontSize) {
        preferences.edit().putInt(KEY_CURRENT_FONT_SIZE, fontSize).apply();
    }

    /**
     * Keyed per market type: for marketType "A" and order 2, it stores 2 under
     * key_current_order_A.
     */
    public void setCurrentOrder(String marketType, int currentOrder) {
        preferences.edit().putInt(KEY_CURRENT_ORDER + "_" + marketType, currentOrder).apply();
    }

    public int getCurrentOrder(String marketType) {
        // Returns 1 for a market type that was never set.
        return preferences.getInt(KEY_CURRENT_ORDER + "_" + marketType, 1);
    }

    /**
     * Keyed by both market type and order, so each order keeps its own sort: (A, 2, 3) stores 3
     * under key_current_sort_A_2.
     */
    public void setCurrentSort(String marketType, int currentOrder, int currentSort) {
        preferences.edit().putInt(KEY_CURRENT_SORT + "_" + marketType + "_" + currentOrder, currentSort).apply();
    }


    public int getCurrentSort(String marketType, int currentOrder) {
        // Returns 0 for a market type and order pair that was never set.
        return preferences.getInt(KEY_CURRENT_SORT + "_" + marketType + "_" + currentOrder, 0);
    }


    /**
     * Draft comment text is kept per user phone and goods item under
     * CommentContent_<phone>_<goodsId>; a null argument becomes the text null inside the key.
     */
    public void saveCommentContent(String phone, String goodsId, String value) {
        preferences.edit().putString("CommentContent_" + phone + "_" + goodsId, value).apply();
    }

    public String getCommentContent(String phone, String goodsId) {
        return preferences.getString("CommentContent_" + phone + "_" + goodsId, "");
    }

    public void removeCommentContent(String phone, String goodsId) {
        preferences.edit().remove("CommentContent_" + phone + "_" + goodsId).apply();
    }

    /**
     * The star rating is stored as a string, keyed like the comment text but with a CommentStar_
     * prefix.
     */
    public void saveCommentStar(String phone, String goodsId, String value) {
        preferences.edit().putString("CommentStar_" + phone + "_" + goodsId, value).apply();
    }

    public String getCommentStar(String phone, String goodsId) {
        return preferences.getString("CommentStar_" + phone + "_" + goodsId, "");
    }

    public void removeCommentStar(String phone, String goodsId) {
        preferences.edit().remove("CommentStar_" + phone + "_" + goodsId).apply();
    }
}

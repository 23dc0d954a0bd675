/*
 * Static front over the shared PreferenceUtil for the account's phone, password, token and
 * auto-login flag, plus login and logout entry points. The getters and savers delegate straight to
 * PreferenceUtil, so values last as long as it keeps them.
 */
package com.snail.jadeite.utils;

import android.app.Activity;

import com.snail.jadeite.model.api.JadeiteApi;
import com.snail.jadeite.model.bean.UserInfo;
import com.snail.jadeite.model.bus.BusProvider;
import com.snail.jadeite.view.manage.UserManage;

public class AccountUtil {

    public static String getAccount() {
        return PreferenceUtil.getInstance().getPhone();
    }

    public static void saveAccount(String phone){
        PreferenceUtil.getInstance().savePhone(phone);
    }

    public static String getPassword() {
        return PreferenceUtil.getInstance().getPassword();
    }

    public static void savePassword(String password) {
        PreferenceUtil.getInstance().savePassword(password);
    }

    public static String getToken() {
        return PreferenceUtil.getInstance().getToken();
    }

    public static void saveToken(final String token) {
        PreferenceUtil.getInstance().saveToken(token);
    }

    public static boolean isAutoLogin() {
        return PreferenceUtil.getInstance().isAutoLogin();
    }

    public static void loginSuccess() {
        PreferenceUtil.getInstance().loginSuccess();
    }

    public static void login(Activity context) {
        IntentUtils.startLoginActivity(context, 0);
    }

    /**
     * The in-memory user, the stored preferences and the API's static token are all cleared before
     * the bus event is posted, so subscribers that read any of them see the logged-out state. The
     * posted UserInfo is a new empty object, not null.
     */
    public static void logout() {
        UserManage.getInstance().setUserInfo(null);
        PreferenceUtil.getInstance().logout();
        JadeiteApi.S_LOGIN_TOKEN = null;
        //通知用户已登出
        BusProvider.getInstance().post(new UserInfo());
    }
}

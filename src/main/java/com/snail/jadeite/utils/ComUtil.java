/*
 * Stateless static helpers used by the screens. The validators rely on String.matches, which must
 * fit the whole string, and the formatters turn timestamps and decimal sums into display text. The
 * rest are thin wrappers over Android system services: ActivityManager, the package installer
 * intent and the network interfaces. No method keeps state, so each reads only its arguments and
 * the system.
 */
package com.snail.jadeite.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.snail.jadeite.model.bean.BaseBean;

import java.math.BigDecimal;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

/**
 * Small static helpers shared by the screens: input checks, formatting and system calls.
 */
public class ComUtil {

    public static boolean isSuccess(BaseBean bean) {
        // Delegates entirely to BaseBean.isSuccess, so what counts as success is decided there and
        // nowhere in this class.
        return bean.isSuccess();
    }

    /**
     * An 11-digit mainland mobile number: 1, then 3-9, then nine digits.
     */
    public static boolean isMobileNO(String mobile) {
        // Because matches needs the whole string to fit, surrounding spaces or a +86 prefix fail.
        // For example "13800000000" passes, while "12800000000" fails on its second digit.
        return mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Removes the spaces FormatInputText puts between the "3 4 4" groups.
     */
    public static String phoneReplace(String phone) {
        // Only plain spaces are removed, e.g. "138 0000 0000" becomes "13800000000", which is
        // ready for isMobileNO.
        return phone.replace(" ", "");
    }

    /**
     * 6-16 characters, as error_invalid_password asks.
     */
    public static boolean isPasswordValid(String password) {
        // The length bounds are inclusive, so 6 and 16 pass while 5 and 17 fail. The characters
        // themselves are not checked.
        return password.length() >= 6 && password.length() <= 16;
    }

    /**
     * An SMS verification code: 4-6 digits.
     */
    public static boolean isVerCodeValid(String verCode) {
        // For example "1234" and "123456" pass, but "123", "1234567" or "12a4" fail.
        return verCode.matches("\\d{4,6}");
    }

    /**
     * Focuses the field and brings up the soft keyboard once the view is in place.
     */
    public static void requestFocus(EditText editText) {
        editText.requestFocus();
        InputMethodUtils.show(editText);
    }

    public static boolean isNumeric(String str) {
        // Without UNICODE_CHARACTER_CLASS, \d matches ASCII 0-9 only. An empty string fails
        // because + needs one digit, and signs or decimal points fail too.
        return str.matches("\\d+");
    }

    /**
     * True when the top activity of the running task is the one named.
     */
    public static boolean isForeground(Context context, String activityClassName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the most recent task is asked for; its topActivity is the one compared.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        ComponentName top = tasks.get(0).topActivity;
        // getClassName returns the fully qualified name, so activityClassName must include the
        // package, e.g. "com.snail.jadeite.view.MainActivity".
        return top != null && activityClassName.equals(top.getClassName());
    }

    /**
     * Hands a downloaded package to the system installer.
     */
    public static void installAPK(String localUri, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(localUri), "application/vnd.android.package-archive");
        // NEW_TASK lets this start from a non-activity context such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Unix seconds as text, e.g. "1501810685", to "yyyy-MM-dd HH:mm:ss". Text that is not a number
     * throws ParseException.
     */
    public static String longToString(String seconds) throws ParseException {
        long value;
        try {
            value = Long.parseLong(seconds);
        } catch (NumberFormatException e) {
            throw new ParseException("not a timestamp: " + seconds, 0);
        }
        // Seconds are multiplied by 1000 because Date takes milliseconds. The text is formatted in
        // the device's default time zone and locale.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(value * 1000));
    }

    public static void setDrawableLeft(TextView textView, int resId) {
        // All four compound drawables are set at once, with top, right and bottom cleared to 0. As
        // a result, setDrawableLeft and setDrawableRight each remove the other's icon.
        textView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public static void setDrawableRight(TextView textView, int resId) {
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
    }

    /**
     * The first IPv4 address of the network interfaces that is not a loopback one, "" if none.
     */
    public static String getLocalIPAddress() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return "";
            }
            // Interfaces and their addresses are scanned in the order the system lists them, and
            // the first match wins. IPv6 addresses are skipped by the instanceof check.
            for (NetworkInterface networkInterface : Collections.list(interfaces)) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A failure to list the interfaces is only logged and falls through to "", the same
            // result as finding no match.
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Goods price plus freight, added exactly in decimal, e.g. "1280.0" + "10.00" = "1290.00".
     * Callers format the result with PriceUtil.formatNumberPrice.
     */
    public static String price_plus_freight(String price, String freight) {
        // BigDecimal addition keeps the larger scale of the two inputs, which is why the example
        // ends in two decimals. Text that is not a number throws NumberFormatException.
        return new BigDecimal(price).add(new BigDecimal(freight)).toPlainString();
    }
}

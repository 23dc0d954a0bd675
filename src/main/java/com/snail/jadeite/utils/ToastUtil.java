/*
 * Shows either plain short system toasts on the application context or a long custom toast built
 * from register_login_error_layout, stretched to the screen width and pinned to the top.
 */
package com.snail.jadeite.utils;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.snail.jadeite.R;
import com.snail.jadeite.view.JadeiteApplication;

public class ToastUtil {

    /**
     * Uses the application context, so it works without an Activity.
     */
    public static void show(@StringRes int resId) {
        Toast.makeText(JadeiteApplication.getInstance(),
                JadeiteApplication.getInstance().getString(resId), Toast.LENGTH_SHORT).show();
    }

    public static void show(String msg) {
        Toast.makeText(JadeiteApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showMyStyle(Context context, @StringRes int msgId) {
        String msg = context.getString(msgId);
        showMyStyle(context, msg);
    }

    public static void showMyStyle(Context context, String msg) {
        // The layout is inflated with no parent, but the inner register_login_progress view still
        // has layout params from its own parent, and those are widened to the full display width
        // in pixels.
        View v = LayoutInflater.from(context).inflate(R.layout.register_login_error_layout, null);
        LinearLayout rlProgress = (LinearLayout) v.findViewById(R.id.register_login_progress);
        ViewGroup.LayoutParams layoutParams = rlProgress.getLayoutParams();
        layoutParams.width =  context.getResources().getDisplayMetrics().widthPixels;

        TextView tvMsg = (TextView) v.findViewById(R.id.tv_msg);
        tvMsg.setText(msg);
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        // Anchors the toast at the top edge with no offset.
        toast.setGravity(Gravity.TOP,0,0);
        toast.setView(v);
        toast.show();
    }

}

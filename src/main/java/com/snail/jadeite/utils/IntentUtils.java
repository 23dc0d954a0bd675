/*
 * Handles navigation between screens. Most starters build an explicit Intent for one screen, add
 * the extras that screen reads under fixed string keys, start it from the given Activity and then
 * apply the right-in slide. The address screens go through ActivityTrans instead.
 * startImageDetailActivity accepts any Context and applies no custom animation.
 */
package com.snail.jadeite.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.snail.jadeite.R;
import com.snail.jadeite.view.AppendAddressActivity;
import com.snail.jadeite.view.CommentActivity;
import com.snail.jadeite.view.ExpressActivity;
import com.snail.jadeite.view.FeedbackActivity;
import com.snail.jadeite.view.ImageDetailActivity;
import com.snail.jadeite.view.JadeiteDetailActivity;
import com.snail.jadeite.view.LoginActivity;
import com.snail.jadeite.view.ManageAddressActivity;
import com.snail.jadeite.view.MarketActivity;
import com.snail.jadeite.view.OrdersDetailActivity;
import com.snail.jadeite.view.OrdersListActivity;
import com.snail.jadeite.view.ProfileActivity;
import com.snail.jadeite.view.QuickBuyActivity;
import com.snail.jadeite.view.SelectAddressActivity;
import com.snail.jadeite.view.UserInfoActivity;
import com.snail.jadeite.view.WheelActivity;
import com.snail.jadeite.zxing.CaptureActivity;

public class IntentUtils {

    public static void startMarketActivity(Activity context) {
        context.startActivity(new Intent(context, MarketActivity.class));
        rightInAnimation(context);
    }
    
    /**
     * Opens login with no extras; the overload below adds a password kind.
     */
    public static void startLoginActivity(Activity context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
        rightInAnimation(context);
    }

    public static void startLoginActivity(Activity context, int pwKind) {
        Intent intent = new Intent(context, LoginActivity.class);
        // pwKind is sent under key_alert_password for LoginActivity to read.
        intent.putExtra("key_alert_password", pwKind);
        context.startActivity(intent);
        rightInAnimation(context);
    }

    public static void startUserInfoActivity(Activity context, String phoneNum) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        // The phone number travels under key_phone_num.
        intent.putExtra("key_phone_num", phoneNum);
        context.startActivity(intent);
        rightInAnimation(context);
    }

    public static void startOrdersListActivity(Activity context, int catogory) {
        Intent intent = new Intent(context, OrdersListActivity.class);
        // The category number goes under key_catogory_type and decides which order list is opened.
        intent.putExtra("key_catogory_type", catogory);
        context.startActivity(intent);
        rightInAnimation(context);
    }

    public static void startCaptureActivity(Activity context) {
        context.startActivity(new Intent(context, CaptureActivity.class));
        rightInAnimation(context);
    }

    public static void startOrdersDetailActivity(Activity context, String ordersId, boolean unpay) {
        Intent intent = new Intent(context, OrdersDetailActivity.class);
        intent.putExtra("key_orders_num", ordersId);
        intent.putExtra("key_orders_kind", unpay);
        // Started for a result with request code 0, so the calling Activity's onActivityResult
        // sees 0 when the detail screen returns. unpay travels as key_orders_kind.
        context.startActivityForResult(intent, 0);
        rightInAnimation(context);
    }

    public static void startFeedbackActivity(Activity context) {
        context.startActivity(new Intent(context, FeedbackActivity.class));
        rightInAnimation(context);
    }
    public static void startExpressActivity(Activity context, String ordersId, String odBean) {
        Intent intent = new Intent(context, ExpressActivity.class);
        intent.putExtra("key_orders_num", ordersId);
        // key_express_object is added only when odBean is non-null, so ExpressActivity has to cope
        // with that extra being absent.
        if (odBean!=null){
            intent.putExtra("key_express_object", odBean);
        }
        context.startActivity(intent);
        rightInAnimation(context);
    }
    public static void startCommentActivity(Activity context, String param) {
        Intent intent = new Intent(context, CommentActivity.class);
        // The single string argument is passed under key_param1.
        intent.putExtra("key_param1", param);
        context.startActivity(intent);
        rightInAnimation(context);
    }
    public static void startQuickBuyActivity(Activity context) {
        Intent intent = new Intent(context, QuickBuyActivity.class);
        context.startActivity(intent);
        rightInAnimation(context);
    }

    public static void startManageAddressActivity(Activity context) {
        // ActivityTrans starts the screen and applies the right-in transition, so no separate
        // rightInAnimation call is needed here.
        ActivityTrans.startActivityRightIn(context, new Intent(context, ManageAddressActivity.class));
    }

    public static void startSelectAddressActivity(Activity context) {
        ActivityTrans.startActivityRightIn(context, new Intent(context, SelectAddressActivity.class));
    }

    public static void startAppendAddressActivityForResult(Activity context, int requestCode, String operationTag) {
        Intent intent = new Intent(context, AppendAddressActivity.class);
        // operationTag is sent under KEY_INTO_APPEND_ADDRESS_TAG, and requestCode is passed on so
        // the caller's onActivityResult can tell this launch apart from others.
        intent.putExtra("KEY_INTO_APPEND_ADDRESS_TAG", operationTag);

        ActivityTrans.startActivityForResultRightIn(context, intent, requestCode);
    }
    public static void startProfileActivity(Activity context) {
        context.startActivity(new Intent(context, ProfileActivity.class));
        rightInAnimation(context);
    }

    public static void startProductDetailActivity(Activity context, int goods_type, int id) {
        // JadeiteDetailActivity.getInstance builds the Intent from goods_type and id. The crowd
        // variant below is the same call with goods_type fixed at 1.
        context.startActivity(JadeiteDetailActivity.getInstance(context, goods_type, id));
        rightInAnimation(context);
    }

    public static void startCrowdJadeiteDetailActivity(Activity context, int id) {
        context.startActivity(JadeiteDetailActivity.getInstance(context, 1, id));
        rightInAnimation(context);
    }


    public static void startWheelActivity(Activity context) {
        context.startActivity(new Intent(context, WheelActivity.class));
        rightInAnimation(context);
    }

    /**
     * Sets only the enter animation; 0 for exit means the outgoing screen does not animate. It
     * must run right after startActivity to apply to that launch, which is why every starter calls
     * it last.
     */
    public static void rightInAnimation(Activity context) {
        context.overridePendingTransition(R.anim.right_in, 0);
    }

    /**
     * 显示图片详情页
     *
     * @param context
     * @param imageDetailUrl
     * @param pagerPosition
     */
    public static void startImageDetailActivity(Context context, String[] imageDetailUrl,
                                                 int pagerPosition) {
        // The URL array and the page to open first go as key_pic_urls and key_pager_position.
        // Since the Context need not be an Activity, no transition is overridden.
        Intent intent = new Intent(context, ImageDetailActivity.class);
        intent.putExtra("key_pic_urls", imageDetailUrl);
        intent.putExtra("key_pager_position", pagerPosition);
        context.startActivity(intent);
    }

}

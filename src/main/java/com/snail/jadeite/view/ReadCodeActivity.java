/*
 * Opened through a link intent, this activity shows the incoming URI as a toast and reads its "id"
 * query parameter. With an id it opens the goods detail screen, not marked as panic-buy, and then
 * closes. Without one it closes at once. It never sets a layout of its own.
 */
package com.snail.jadeite.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.snail.jadeite.utils.ActivityTrans;
import com.snail.jadeite.utils.ToastUtil;

public class ReadCodeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();// 获取启动的Intent
        Uri data = intent.getData();
        ToastUtil.show(data.toString());
        String goodsid = data.getQueryParameter("id");
        // A missing or empty id finishes the activity without opening anything.
        if (!TextUtils.isEmpty(goodsid)) {
            // 根据goodsid进入详情
            goGoodsDetail(goodsid);
        } else {
            finish();
        }

    }

    /**
     * 进入详情
     */
    private void goGoodsDetail(String goodsid) {
        Intent intent = StoneDetailActivity.getInstance(this, goodsid);
        intent.putExtra("key_goods_is_panic", false);
        ActivityTrans.startActivityRightIn(this, intent);
        finish();
    }

}

/*
 * Builds a vertical header of two TextViews and hands it to PtrFrameLayout.setHeaderView; the base
 * class then calls onHeaderChange on every status or position change to update the title. The last
 * update time lives in a private SharedPreferences file under a key set by
 * setLastUpdateTimeRelateObject. refreshComplete writes it when a refresh ends, and it appears
 * under the title once it is positive.
 */
package com.snail.jadeite.widget.pullrefresh;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * PtrFrameLayout with a text header: "下拉刷新" while pulling, "松开刷新" past the refresh line,
 * "正在刷新..." while refreshing and "刷新完成" when done, above the time of the last completed
 * refresh of the screen given to setLastUpdateTimeRelateObject.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    private static final String SHARED_PREFERENCE_NAME = "ptr_classic_last_update";

    private TextView mTitleText;
    private TextView mLastUpdateText;
    /** Preference key of the last update time, or null when no object was given. */
    private String mLastUpdateTimeKey;
    private long mLastUpdateTime = -1;

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 dp in px, used above and below the text.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setGravity(Gravity.CENTER_HORIZONTAL);
        header.setPadding(0, padding, 0, padding);
        mTitleText = new TextView(context);
        mTitleText.setTextColor(Color.DKGRAY);
        mTitleText.setTextSize(14);
        header.addView(mTitleText);
        mLastUpdateText = new TextView(context);
        mLastUpdateText.setTextColor(Color.GRAY);
        mLastUpdateText.setTextSize(12);
        mLastUpdateText.setVisibility(View.GONE);
        header.addView(mLastUpdateText);
        setHeaderView(header);
        // Fills in the title for the starting status before any pull.
        onHeaderChange();
    }

    /**
     * The last update time is stored per class of the object, so each screen keeps its own.
     */
    public void setLastUpdateTimeRelateObject(Object object) {
        // The class name is the key, so two objects of the same class share one time; a null
        // object throws NullPointerException here.
        mLastUpdateTimeKey = object.getClass().getName();
        // -1 when nothing was stored yet, which keeps the time line hidden.
        mLastUpdateTime = getContext().getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE)
                .getLong(mLastUpdateTimeKey, -1);
        onHeaderChange();
    }

    @Override
    public void refreshComplete() {
        // Checked before super switches mStatus to COMPLETE, so a call without a running refresh
        // writes nothing, just as the base class then returns early.
        if (mStatus == PTR_STATUS_LOADING && mLastUpdateTimeKey != null) {
            mLastUpdateTime = System.currentTimeMillis();
            SharedPreferences.Editor editor = getContext()
                    .getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
            // apply writes in the background, so the header update does not wait for the disk.
            editor.putLong(mLastUpdateTimeKey, mLastUpdateTime).apply();
        }
        super.refreshComplete();
    }

    @Override
    void onHeaderChange() {
        String title;
        if (mStatus == PTR_STATUS_LOADING) {
            title = "正在刷新...";
        } else if (mStatus == PTR_STATUS_COMPLETE) {
            title = "刷新完成";
        } else if (mStatus == PTR_STATUS_PREPARE && mCurrentPos >= getOffsetToRefresh()) {
            title = "松开刷新";
        } else {
            title = "下拉刷新";
        }
        mTitleText.setText(title);
        if (mLastUpdateTime > 0) {
            // Formatted on every call as month-day and then a 24-hour hour:minute.
            mLastUpdateText.setText("上次更新：" + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)
                    .format(new Date(mLastUpdateTime)));
            mLastUpdateText.setVisibility(View.VISIBLE);
        } else {
            mLastUpdateText.setVisibility(View.GONE);
        }
    }
}

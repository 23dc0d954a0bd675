/*
 * Wires the send-danmaku sheet's layout to a DanmakuSheetDialog. inject looks up each required
 * view in source through the ButterKnife finder, casts it into the matching dialog field, and
 * attaches click listeners that forward to the dialog's handlers. reset later drops those field
 * references. inject must run once the layout exists in source, because every lookup is required,
 * and before the dialog reads any of the fields.
 */
package com.snail.jadeite.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.snail.jadeite.R;

public class DanmakuSheetDialog$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final DanmakuSheetDialog target, Object source) {
        View view;
        // Each description string names the field and, where there is one, the handler the view
        // serves, so a failed lookup can say what was being bound.
        view = finder.findRequiredView(source, R.id.danmaku_view, "field 'mContentEditView'");
        target.mContentEditView = (EditText) view;
        // The font_color view is both stored and made clickable; a tap calls changeFontColor,
        // which toggles the extra color row.
        view = finder.findRequiredView(source, R.id.font_color, "field 'mFontColorView' and method 'changeFontColor'");
        target.mFontColorView = (ColorCheckView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.changeFontColor();
            }
        });
        view = finder.findRequiredView(source, R.id.small_font, "field 'mSmallFontView' and method 'fontSmall'");
        target.mSmallFontView = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.fontSmall();
            }
        });
        view = finder.findRequiredView(source, R.id.large_font, "field 'mLargeFontView' and method 'fontLarge'");
        target.mLargeFontView = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.fontLarge();
            }
        });
        view = finder.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLayout'");
        target.mBottomLayout = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
        target.mScrollView = (HorizontalScrollView) view;
        view = finder.findRequiredView(source, R.id.more_color_layout, "field 'mMoreColorLayout'");
        target.mMoreColorLayout = (LinearLayout) view;
        // The arrow indicator gets the same toggle through moreColor, which only calls
        // changeFontColor.
        view = finder.findRequiredView(source, R.id.more_color_indicator, "field 'mMoreColorIndicator' and method 'moreColor'");
        target.mMoreColorIndicator = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.moreColor();
            }
        });
        // send_danmaku has no field; it is looked up only to attach the click that calls send.
        view = finder.findRequiredView(source, R.id.send_danmaku, "method 'send'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.send();
            }
        });
    }
    /**
     * Clears only the eight field references; the click listeners set in inject stay on the views.
     */
    public static void reset(DanmakuSheetDialog target) {
        target.mContentEditView = null;
        target.mFontColorView = null;
        target.mSmallFontView = null;
        target.mLargeFontView = null;
        target.mBottomLayout = null;
        target.mScrollView = null;
        target.mMoreColorLayout = null;
        target.mMoreColorIndicator = null;
    }
}

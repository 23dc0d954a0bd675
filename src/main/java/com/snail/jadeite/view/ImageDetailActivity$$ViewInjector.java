/*
 * Binds ImageDetailActivity's pager and indicator fields to the views with matching ids in a
 * source, and reset nulls them again. Unlike the order screen's injector, no base injector is
 * called and no click listeners are attached.
 */
package com.snail.jadeite.view;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.snail.jadeite.R;

import me.relex.circleindicator.CircleIndicator;

public class ImageDetailActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ImageDetailActivity target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
        target.pager = (ViewPager) view;
        view = finder.findRequiredView(source, R.id.circle_indicator, "field 'circleIndicator'");
        target.circleIndicator = (CircleIndicator) view;
    }

    /**
     * Clears only the references; the views themselves are not touched.
     */
    public static void reset(ImageDetailActivity target) {
        target.pager = null;
        target.circleIndicator = null;
    }
}

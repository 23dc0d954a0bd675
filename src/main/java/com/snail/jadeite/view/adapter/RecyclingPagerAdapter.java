/*
 * Abstract PagerAdapter that pools page views. destroyItem pushes each removed page onto
 * mScrapViews. instantiateItem pops the most recent one, hands it to getView as convertView and
 * adds whatever getView returns to the container. Subclasses implement getView and getCount.
 */
package com.snail.jadeite.view.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * PagerAdapter whose pages are views made by getView, like a ListView adapter. A page the pager
 * removes is kept and passed back to getView as convertView for the next page it adds.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    /**
     * Stack of detached pages that shrinks only through reuse. Since pages from any position are
     * mixed together, getView must fully rebind a convertView.
     */
    private final List<View> mScrapViews = new ArrayList<View>();

    /**
     * Returns the view of the page at position. convertView is a removed page to reuse, or null.
     */
    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Taking from the end avoids shifting the ArrayList.
        View convertView = mScrapViews.isEmpty() ? null : mScrapViews.remove(mScrapViews.size() - 1);
        View view = getView(position, convertView, container);
        // getView must return a view without a parent, otherwise addView throws
        // IllegalStateException.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        mScrapViews.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

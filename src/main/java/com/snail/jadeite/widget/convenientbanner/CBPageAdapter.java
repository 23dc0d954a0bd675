/*
 * Maps each position to the item at that index and binds it into a page view. The creator makes a
 * holder only for a fresh view, so createView runs once per view, while UpdateUI runs on every
 * bind, recycled or not.
 */
package com.snail.jadeite.widget.convenientbanner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.snail.jadeite.view.adapter.RecyclingPagerAdapter;

import java.util.List;

/**
 * Pager adapter of ConvenientBanner: one page per data item. Each page view is made by its own
 * Holder, which is kept in the view's tag and reused when the view is recycled.
 */
public class CBPageAdapter<T> extends RecyclingPagerAdapter {

    private CBViewHolderCreator holderCreator;
    private List<T> mDatas;

    public CBPageAdapter(CBViewHolderCreator holderCreator, List<T> datas) {
        this.holderCreator = holderCreator;
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        // A null list gives no pages, so getView is never asked for an index in it.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        Holder<T> holder;
        if (convertView == null) {
            // Unchecked cast from the raw creator: it must return a Holder whose data type is T,
            // or the bind below fails with a ClassCastException.
            holder = (Holder<T>) holderCreator.createHolder();
            convertView = holder.createView(container.getContext());
            convertView.setTag(holder);
        } else {
            holder = (Holder<T>) convertView.getTag();
        }
        // Runs for new and recycled views alike, so UpdateUI must reset anything a previously
        // bound item may have set on the view.
        holder.UpdateUI(container.getContext(), position, mDatas.get(position));
        return convertView;
    }

    /**
     * Builds the view of a page and binds the page's data to it.
     */
    public interface Holder<T> {

        View createView(Context context);

        void UpdateUI(Context context, int position, T data);
    }
}

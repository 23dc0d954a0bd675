/*
 * Holds one RecyclerView row's views: a top view, a middle image, a bottom view, a title text and
 * a time text, all looked up by id.
 */
package com.snail.jadeite.view.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.snail.jadeite.R;

public class ExpressHolder extends RecyclerView.ViewHolder {
    @InjectView(R.id.top)
    public View top;
    @InjectView(R.id.mid)
    public ImageView mid;
    @InjectView(R.id.bottom)
    public View bottom;
    @InjectView(R.id.tv_title)
    public TextView tv_title;
    @InjectView(R.id.tv_time)
    public TextView tv_time;


    public ExpressHolder(View view) {
        super(view);
        // ButterKnife.inject fills the annotated fields from view, so they can be used as soon as
        // the constructor returns.
        ButterKnife.inject(this, view);
    }
}

/*
 * Holds one RecyclerView row's root view, image, name text and source text, each looked up by id
 * once when the holder is built.
 */
package com.snail.jadeite.view.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.snail.jadeite.R;
import com.snail.jadeite.widget.RippleImageView;

public class MarketHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.jadeite_root)
    public View rootView;
    @InjectView(R.id.jadeite_image)
    public RippleImageView icon;
    @InjectView(R.id.jadeite_name)
    public TextView name;
    @InjectView(R.id.jadeite_source)
    public TextView source;

    public MarketHolder(View view) {
        super(view);
        // Injection runs in the constructor, so the fields are filled before any binding code
        // reads them.
        ButterKnife.inject(this, view);
    }
}

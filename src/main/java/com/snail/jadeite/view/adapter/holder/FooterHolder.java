/*
 * Wraps a row view for a RecyclerView and exposes it only through itemView.
 */
package com.snail.jadeite.view.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FooterHolder extends RecyclerView.ViewHolder {
    public FooterHolder(View view) {
        super(view);
    }
}

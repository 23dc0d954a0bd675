/*
 * Drives a RecyclerView of JadeiteBean products with an optional trailing footer row, using the
 * same scheme as BaseMarketAdapter but typed to this bean and inflating jadeite_market_item for
 * items. showView fills the goods name, image and resume text into a MarketHolder. showFooter and
 * hideFooter change the footer flag and the extra count together, then refresh the list. This
 * keeps getItemCount, getItemViewType and onCreateViewHolder agreeing on the footer position.
 */
package com.snail.jadeite.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.snail.jadeite.R;
import com.snail.jadeite.model.bean.JadeiteMarketBean;
import com.snail.jadeite.utils.GlideUtil;
import com.snail.jadeite.view.adapter.holder.FooterHolder;
import com.snail.jadeite.view.adapter.holder.MarketHolder;

import java.util.List;

public class JadeiteMarketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_ITEM = 1;

    public static final int TYPE_FOOTER = 0;

    /**
     * Always 0 or 1, and kept in step with showFooter; it adds the footer row to getItemCount.
     */
    private int mFooterCount = 0;

    protected Activity mContext;

    private LayoutInflater mInflater;

    /**
     * Held by reference; changes made to it elsewhere only show after a notify call.
     */
    private List<JadeiteMarketBean.JadeiteBean> mProductLists;

    private boolean showFooter = false;

    public JadeiteMarketAdapter(Activity context, List<JadeiteMarketBean.JadeiteBean> productLists) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mProductLists = productLists;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Only the two types returned by getItemViewType reach here; any other value throws.
        if (viewType == TYPE_ITEM) {
            holder = new MarketHolder(mInflater.inflate(R.layout.jadeite_market_item, viewGroup, false));
        } else if (viewType == TYPE_FOOTER) {
            holder = new FooterHolder(mInflater.inflate(R.layout.footer, viewGroup, false));
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer position equals the list size, so product is null and the FooterHolder is not
        // bound.
        JadeiteMarketBean.JadeiteBean product = getItem(position);
        if (product != null && holder instanceof MarketHolder) {
            showView((MarketHolder) holder, product);
        }
    }

    /**
     * 获取视图类型
     *
     * @param position 位置
     * @return 类型 1:item  0:footer
     */
    @Override
    public int getItemViewType(int position) {
        if (isPositionFooter(position)) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    private boolean isPositionFooter(int position) {
        // Example: with 4 products and the footer shown, the count is 5 and position 4 is the
        // footer. Otherwise no position matches.
        return showFooter && position == getItemCount() - 1;
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, and then no footer either.
        return mProductLists != null ? mProductLists.size() + mFooterCount : 0;
    }

    /**
     * 获取数据
     *
     * @param position 位置
     * @return 翡翠信息
     */
    public JadeiteMarketBean.JadeiteBean getItem(int position) {
        // Positions at or past the list size return null instead of throwing.
        return mProductLists != null && position < mProductLists.size() ?
                mProductLists.get(position) : null;
    }

    /**
     * 显示尾部
     */
    public void showFooter() {
        showFooter = true;
        mFooterCount = 1;
        // The row count changes, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    /**
     * 隐藏尾部
     */
    public void hideFooter() {
        showFooter = false;
        // Removing the footer drops one row, so again the whole list is refreshed.
        mFooterCount = 0;
        notifyDataSetChanged();
    }

    public void showView(MarketHolder marketHolder, final JadeiteMarketBean.JadeiteBean product) {
        marketHolder.name.setText(String.valueOf(product.getGoods_name()));
        GlideUtil.loadPictures(mContext, marketHolder.icon.getImgView(), product.getGoods_image());
        marketHolder.source.setText(product.getGoods_resume());
        // Each bind replaces the icon's previous listener, so a recycled holder keeps no listener
        // from its earlier product.
        marketHolder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


}

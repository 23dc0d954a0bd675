/*
 * Backs a RecyclerView list of market entries that can end in one extra footer row. Data rows come
 * from a list of BaseJadeiteBean, and subclasses fill each MarketHolder through showView.
 * showFooter and hideFooter change the footer flag and the extra count together, then refresh the
 * whole list. That keeps getItemCount, getItemViewType and onCreateViewHolder agreeing on whether
 * the last position is the footer.
 */
package com.snail.jadeite.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.snail.jadeite.R;
import com.snail.jadeite.model.bean.BaseJadeiteBean;
import com.snail.jadeite.view.adapter.holder.FooterHolder;
import com.snail.jadeite.view.adapter.holder.MarketHolder;

import java.util.List;

public abstract class BaseMarketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_ITEM = 1;

    public static final int TYPE_FOOTER = 0;

    /**
     * Always 0 or 1, and kept in step with showFooter. It is added to the list size in
     * getItemCount.
     */
    private int mFooterCount = 0;

    protected Activity mContext;

    private LayoutInflater inflater;

    /**
     * Held by reference, so changes the caller makes to this list only appear after one of the
     * notify methods runs.
     */
    private List<BaseJadeiteBean> jadeiteLists;

    private boolean showFooter = false;

    public BaseMarketAdapter(Activity context, List<BaseJadeiteBean> jadeiteLists) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        this.jadeiteLists = jadeiteLists;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The view type comes from getItemViewType, so only TYPE_ITEM or TYPE_FOOTER arrive here;
        // any other value throws.
        if (viewType == TYPE_ITEM) {
            holder = new MarketHolder(inflater.inflate(R.layout.trading_marget_layout, viewGroup, false));
        } else if (viewType == TYPE_FOOTER) {
            holder = new FooterHolder(inflater.inflate(R.layout.footer, viewGroup, false));
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // At the footer position, position equals the list size, so getItem returns null and the
        // FooterHolder is left unbound.
        BaseJadeiteBean baseJadeiteBean = getItem(position);
        if (baseJadeiteBean != null && holder instanceof MarketHolder) {
            showView((MarketHolder) holder, baseJadeiteBean);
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
        // Example: with 5 beans and the footer shown, the count is 6 and position 5 is the footer.
        // With the footer hidden, no position matches.
        return showFooter && position == getItemCount() - 1;
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows even while the footer is shown, so no footer appears in that
        // case.
        return jadeiteLists != null ? jadeiteLists.size() + mFooterCount : 0;
    }

    /**
     * 获取数据
     *
     * @param position 位置
     * @return 翡翠信息
     */
    public BaseJadeiteBean getItem(int position) {
        // A position at or past the list size returns null instead of throwing; onBindViewHolder
        // relies on this for the footer row.
        return jadeiteLists != null && position < jadeiteLists.size() ? jadeiteLists.get(position) : null;
    }

    /**
     * 显示尾部
     */
    public void showFooter() {
        showFooter = true;
        mFooterCount = 1;
        // A full refresh is needed because the row count changes by one.
        notifyDataSetChanged();
    }

    /**
     * 隐藏尾部
     */
    public void hideFooter() {
        showFooter = false;
        mFooterCount = 0;
        notifyDataSetChanged();
    }

    /**
     * 显示格式
     *
     * @param marketHolder 控件流
     * @param bean         数据
     */
    public abstract void showView(MarketHolder marketHolder, BaseJadeiteBean bean);
}

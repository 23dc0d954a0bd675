/*
 * Lists products in a grid of rows and can add a single footer row after them. The footer is
 * switched on and off by showFooter and hideFooter, which keep showFooter and mFooterCount in
 * step. getItemViewType marks the last position as the footer only while the footer is shown.
 */
package com.snail.jadeite.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.snail.jadeite.R;
import com.snail.jadeite.model.bean.Product;
import com.snail.jadeite.utils.GlideUtil;
import com.snail.jadeite.view.adapter.holder.FooterHolder;
import com.snail.jadeite.view.adapter.holder.MarketHolder;
import com.snail.jadeite.view.manage.UserManage;

import java.util.List;

public class ProductMarketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter reports these two values as view types, and onCreateViewHolder relies on them.
     */
    public static final int TYPE_FOOTER = 0;
    public static final int TYPE_ITEM = 1;
    private LayoutInflater inflater;
    private List<Product> productLists;
    private String productType;
    /**
     * This adds 0 or 1 to the item count, and it always changes together with showFooter.
     */
    private int mFooterCount = 0;
    private boolean showFooter = false;
    protected Activity mContext;

    public ProductMarketAdapter(Activity context,String productType, List<Product> productLists) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        this.productLists = productLists;
        this.productType = productType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;

        // Any view type other than these two throws.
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
        Product product = getItem(position);
        // At the footer position getItem returns null, so footer rows get nothing bound.
        if (product != null && holder instanceof MarketHolder) {
            showView((MarketHolder) holder, product);
        }

    }

    @Override
    public int getItemViewType(int position) {
        return (isPositionFooter(position)) ? TYPE_FOOTER : TYPE_ITEM;
    }

    private boolean isPositionFooter(int position) {
        // With 5 products and the footer shown the count is 6, so position 5 is the footer.
        return showFooter && position == getItemCount() - 1;
    }

    @Override
    public int getItemCount() {
        // footer view
        return productLists != null ? productLists.size() + mFooterCount : 0;
    }

    public Product getItem(int position) {
        return (productLists != null && position < productLists.size()) ? productLists.get(position) : null;
    }

    public void showFooter() {
        this.showFooter = true;
        mFooterCount = 1;
        // Rebinds every row, because the count and the view type of the last position both change.
        notifyDataSetChanged();
    }

    public void hideFooter() {
        this.showFooter = false;
        mFooterCount = 0;
        notifyDataSetChanged();
    }

    public void showView(MarketHolder marketHolder, final Product product) {
        marketHolder.name.setText(String.valueOf(product.getGoods_name()));
        GlideUtil.loadPictures(mContext,marketHolder.icon.getImgView(), product.getGoods_image());
        marketHolder.source.setText(product.getGoods_resume());
        // The click does not use the bound product; it only calls UserManage's getUserInfo.
        marketHolder.icon.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserManage.getInstance().getUserInfo();
            }
        });

    }
}

/*
 * Feeds a list widget with rows that each show two products side by side, so row position p covers
 * list indexes 2p and 2p+1. setProductLists replaces the held products and addProductList appends
 * to them, and each then tells the widget to redraw. getView inflates a row through newView only
 * when no recycled view is given, and then always fills it through bindView. The image height is
 * worked out once in the constructor and applied to both images of every new row. A tap on either
 * half passes that product's goods id to the registered ItemClickListener.
 */
package com.snail.jadeite.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.snail.jadeite.R;
import com.snail.jadeite.model.bean.JadeiteMarketBean;
import com.snail.jadeite.utils.GlideUtil;
import com.snail.jadeite.utils.GoodsStorageUtils;
import com.snail.jadeite.utils.PriceUtil;
import com.snail.jadeite.utils.WindowUtils;
import com.snail.jadeite.widget.StarView;

import java.util.ArrayList;
import java.util.List;

public class MarketAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private Resources mResources;
    private List<JadeiteMarketBean.JadeiteBean> mProductLists = new ArrayList<>();
    /**
     * Pixel height for both product images of every row, fixed at construction.
     */
    private int mItemImgHeight;
    private ItemClickListener mItemClickListener;

    public MarketAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mResources = mContext.getResources();
        //图片按照4:3的比例显示，获取到image的高度值
        int windowWidth = WindowUtils.getWindowWidth(mContext);
        // Each image gets half of the window width after a 30dp margin is taken off; e.g. a 1080px
        // window with 30dp = 90px gives (1080 - 90) / 2 = 495px.
        int itemImgWidth = (int) ((windowWidth - mResources.getDimension(R.dimen.dimen_30dp)) / 2f);
        // Integer math keeps the 4:3 width-to-height ratio: 495 * 3 / 4 = 371, truncated from
        // 371.25.
        mItemImgHeight = itemImgWidth * 3 / 4;

    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * A null list leaves the current products and display unchanged, while an empty list clears
     * them.
     */
    public void setProductLists(List<JadeiteMarketBean.JadeiteBean> datas) {
        if (datas != null) {
            mProductLists.clear();
            mProductLists.addAll(datas);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the adapter's own list, so a caller that changes it alters what the rows show
     * without any notifyDataSetChanged call.
     */
    public List<JadeiteMarketBean.JadeiteBean> getProductLists() {

        return mProductLists;
    }

    /**
     * Null or empty input is ignored and no redraw happens; otherwise the new products go after
     * the existing ones.
     */
    public void addProductList(List<JadeiteMarketBean.JadeiteBean> datas) {
        if (datas != null && datas.size() != 0) {
            mProductLists.addAll(datas);
            notifyDataSetChanged();
        }
    }


    @Override
    public int getCount() {
        // Row count is the product count halved and rounded up: 5 products give 2 + 1 = 3 rows, 4
        // give 2 and 0 give 0.
        int count = mProductLists.size() / 2;
        count = mProductLists.size() % 2 == 1 ? count + 1 : count;
        return count;
    }

    /**
     * Counts products rather than rows, unlike getCount.
     */
    public int getProductCount() {
        return mProductLists.size();
    }

    @Override
    public Object getItem(int position) {
        // The products shown in the row: the left one and, if any, the right one.
        return new ArrayList<>(mProductLists.subList(position * 2, Math.min(position * 2 + 2, mProductLists.size())));
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the row position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows still carry the ViewHolder that newView stored in their tag, so only
        // brand-new rows need inflating.
        if (convertView == null) {
            convertView = newView(mContext, parent);
        }
        bindView(convertView, mContext, position);
        return convertView;
    }

    /**
     * Inflates without attaching to the parent, looks up all child views once, and stores them in
     * the tag for bindView to read back.
     */
    public View newView(Context context, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.market_item, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.view_item_left = view.findViewById(R.id.market_item_left_layout);
        holder.iv_icon1 = (ImageView) view.findViewById(R.id.market_item_img1);
        holder.tv_title1 = (TextView) view.findViewById(R.id.market_item_title1);
        holder.starview_star1 = (StarView) view.findViewById(R.id.market_item_star1);
        holder.tv_init_price1 = (TextView) view.findViewById(R.id.market_item_init_price1);
        holder.tv_curr_price1 = (TextView) view.findViewById(R.id.market_item_curr_price1);
        holder.tv_curr_price1_change = (TextView) view.findViewById(R.id.market_item_curr_price1_change);

        holder.view_item_right = view.findViewById(R.id.market_item_right_layout);
        holder.iv_icon2 = (ImageView) view.findViewById(R.id.market_item_img2);
        holder.tv_title2 = (TextView) view.findViewById(R.id.market_item_title2);
        holder.starview_star2 = (StarView) view.findViewById(R.id.market_item_star2);
        holder.tv_init_price2 = (TextView) view.findViewById(R.id.market_item_init_price2);
        holder.tv_curr_price2 = (TextView) view.findViewById(R.id.market_item_curr_price2);
        holder.tv_curr_price2_change = (TextView) view.findViewById(R.id.market_item_curr_price2_change);

        holder.tv_storage_empty1 = (TextView) view.findViewById(R.id.tv_storage_empty1);
        holder.tv_storage_empty2 = (TextView) view.findViewById(R.id.tv_storage_empty2);

        //动态设置图片的高度
        ViewGroup.LayoutParams layoutParams = holder.iv_icon1.getLayoutParams();
        // The params objects are changed in place before the row is first laid out, so the
        // computed height takes effect on both images.
        layoutParams.height = mItemImgHeight;
        layoutParams = holder.iv_icon2.getLayoutParams();
        layoutParams.height = mItemImgHeight;
        view.setTag(holder);
        return view;
    }

    /**
     * Works only on a view made by newView, since it casts the tag to ViewHolder. Each half is
     * either filled and shown or set INVISIBLE, which unlike GONE still keeps its space in the
     * row.
     */
    public void bindView(View view, Context context, int position) {
        ViewHolder holder = (ViewHolder) view.getTag();
        //左侧item
        int leftBeanPosition = position * 2;
        // For any position below getCount this holds, because 2p is at most the last index; e.g. 5
        // products, row 2 gives index 4.
        if (leftBeanPosition < mProductLists.size()) {
            holder.view_item_left.setVisibility(View.VISIBLE);
            final JadeiteMarketBean.JadeiteBean bean = mProductLists.get(leftBeanPosition);
            //商品展示图片
            GlideUtil.loadPictures(mContext, holder.iv_icon1, bean.getGoods_image(), R.drawable.pic_home_list_noload);
            //商品名称
            holder.tv_title1.setText(bean.getGoods_name());
            //商品评价星级
            holder.starview_star1.setStar(bean.getEvaluation_good_star());
            //商品发行价格
            holder.tv_init_price1.setText(mResources.getString(R.string.product_init_price, PriceUtil.formatPrice(bean.getGoods_marketprice())));
            //当前成交价格
            holder.tv_curr_price1.setText(mResources.getString(R.string.product_curr_price, PriceUtil.formatPrice(bean.getGoods_price())));
            //当前成交价格涨幅
            holder.tv_curr_price1_change.setTextColor(bean.getGoods_price() >= bean.getGoods_marketprice() ? mResources.getColor(R.color.market_item_curr_price_color) : mResources.getColor(R.color.category_sort_green));
            // The text comes from getPriceChange. The colour above picks
            // market_item_curr_price_color when the current price is at or above the market price,
            // and category_sort_green when it is below.
            holder.tv_curr_price1_change.setText(mResources.getString(R.string.product_curr_price_change, getPriceChange(bean.getGoods_marketprice(), bean.getGoods_price())));

            // Each bind sets a new listener that captures this bean, so a recycled row reports the
            // product it shows now, not one it showed before.
            holder.view_item_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClickListener(bean.getGoods_id());
                    }
                }
            });

            // The sold-out label shows only for STORAGE_SOLDOUT; setting GONE otherwise also
            // clears a label left visible by an earlier product in a recycled row.
            GoodsStorageUtils.StorageType type = GoodsStorageUtils.getStorageType(bean.getGoods_storage_type());
            holder.tv_storage_empty1.setVisibility(type == GoodsStorageUtils.StorageType.STORAGE_SOLDOUT ? View.VISIBLE : View.GONE);

        } else {
            holder.view_item_left.setVisibility(View.INVISIBLE);
        }

        //右侧item
        int rightBeanPosition = position * 2 + 1;
        // On the last row of an odd-sized list the right index equals the size, e.g. 5 products,
        // row 2 gives index 5, so the right half is hidden.
        if (rightBeanPosition < mProductLists.size()) {
            holder.view_item_right.setVisibility(View.VISIBLE);
            final JadeiteMarketBean.JadeiteBean bean = mProductLists.get(rightBeanPosition);
            //商品展示图片
            GlideUtil.loadPictures(mContext, holder.iv_icon2, bean.getGoods_image(), R.drawable.pic_home_list_noload);
            //商品名称
            holder.tv_title2.setText(bean.getGoods_name());
            //商品评价星级
            holder.starview_star2.setStar(bean.getEvaluation_good_star());
            //商品发行价格
            holder.tv_init_price2.setText(mResources.getString(R.string.product_init_price, PriceUtil.formatPrice(bean.getGoods_marketprice())));
            //当前成交价格
            holder.tv_curr_price2.setText(mResources.getString(R.string.product_curr_price, PriceUtil.formatPrice(bean.getGoods_price())));
            //当前成交价格涨幅
            holder.tv_curr_price2_change.setTextColor(bean.getGoods_price() >= bean.getGoods_marketprice() ? mResources.getColor(R.color.market_item_curr_price_color) : mResources.getColor(R.color.category_sort_green));
            holder.tv_curr_price2_change.setText(mResources.getString(R.string.product_curr_price_change, getPriceChange(bean.getGoods_marketprice(), bean.getGoods_price())));

            GoodsStorageUtils.StorageType type = GoodsStorageUtils.getStorageType(bean.getGoods_storage_type());
            holder.tv_storage_empty2.setVisibility(type == GoodsStorageUtils.StorageType.STORAGE_SOLDOUT ? View.VISIBLE : View.GONE);

            holder.view_item_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClickListener(bean.getGoods_id());
                    }
                }
            });
        } else {
            holder.view_item_right.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 根据市场价格 和 实际成交价格 去计算 商品涨幅
     *
     * @param olderPrice
     * @param newPrice
     * @return
     */
    private String getPriceChange(double olderPrice, double newPrice) {
        // The change is measured against the market price: market 200 and current 150 give
        // "跌25.00%", market 100 and current 120 give "涨20.00%", and equal prices give "涨0.00%".
        // String.format uses the default locale for the decimal mark.
        return olderPrice > newPrice ? "跌" + (String.format("%.2f", ((olderPrice - newPrice) / olderPrice) * 100)) + "%" : olderPrice == newPrice ? "涨0.00%" : "涨" + (String.format("%.2f", ((newPrice - olderPrice) / olderPrice) * 100)) + "%";
    }

    /**
     * Caches both halves of a row: fields ending in 1 belong to the left product and fields ending
     * in 2 to the right one.
     */
    static class ViewHolder {
        View view_item_left;
        ImageView iv_icon1;
        TextView tv_title1;
        StarView starview_star1;
        TextView tv_init_price1;
        TextView tv_curr_price1;
        TextView tv_curr_price1_change;

        View view_item_right;
        ImageView iv_icon2;
        TextView tv_title2;
        StarView starview_star2;
        TextView tv_init_price2;
        TextView tv_curr_price2;
        TextView tv_curr_price2_change;

        TextView tv_storage_empty1;
        TextView tv_storage_empty2;
    }

    /**
     * 点击item回调
     */

    public interface ItemClickListener {

        /**
         * Called with the goods id of the product whose half was tapped.
         */
        void onItemClickListener(String id);

    }
}

/*
 * A filter bar with one tab per product category and three sort buttons (time, price descending,
 * price ascending) that talks to the list through SortEvent on the bus. Each click builds its
 * event from static maps that remember the last sort type per category and the last order per
 * category and sort type. The view restyles itself in onSortEvent whenever any SortEvent arrives,
 * its own included. Because this state is static, it outlives the view and is shared by every
 * instance until clear is called. registerBus is needed for the highlighting to follow events, and
 * setCategoryTypes must run before initCategoryEvent.
 */
package com.snail.jadeite.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.snail.jadeite.R;
import com.snail.jadeite.event.SortEvent;
import com.snail.jadeite.model.bean.CategoryBean;
import com.snail.jadeite.model.bus.BusProvider;
import com.snail.jadeite.utils.CategoryItem;
import com.snail.jadeite.utils.ClickUtils;
import com.snail.jadeite.utils.Constants;
import com.snail.jadeite.utils.Logger;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CategorySortView extends LinearLayout {

    private static final String TAG = CategorySortView.class.getSimpleName();

    /**
     * Kept in the same order as the children of mCategoryTypeContainer; selectCategory pairs them
     * by index.
     */
    List<CategoryItem> mCategoryItemList = new ArrayList<CategoryItem>();

    private LinearLayout mCategoryTypeContainer;
    private View mSortTypeLayout;
    private Button mSortByTimeBtn;
    private Button mSortByPriceAscBtn;
    private Button mSortByPriceDescBtn;
    // 排序类型：0 按时间，3 按价格；排序规则：0 升序，1 降序
    private OnClickListener mClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(ClickUtils.isClickable()) {
                // Time sorting is always sent descending, while price has one button for each
                // direction; postSortEvent also records the choice for the current category.
                switch (v.getId()) {
                    case R.id.category_sort_time:
                        postSortEvent(Constants.JADEITE_MARKET_SORT_TIME, Constants.MARKET_SORT_DESC);
                        break;
                    case R.id.category_sort_price_desc:
                        postSortEvent(Constants.JADEITE_MARKET_SORT_PRICE, Constants.MARKET_SORT_DESC);
                        break;
                    case R.id.category_sort_price_asc:
                        postSortEvent(Constants.JADEITE_MARKET_SORT_PRICE, Constants.MARKET_SORT_ASC);
                        break;
                }
            }
        }
    };

    /**
     * 排序时选中颜色
     */
    private int mSortSelectedColor;
    /**
     * 排序时普通颜色
     */
    private int mSortNormalColor;

    /**
     * 当前商品类型
     */
    private static String mCurrentCategory = null;
    /**
     * 当前商品品类的排序类型，时间，价格
     */
    private static HashMap<String, Integer> mCurrentSortType = new HashMap<String, Integer>(3);

    /**
     * 当前商品品类在相应排序条件下的排序规则，升序/降序
     */
    private static HashMap<String, Integer> mCurrentSortOrder = new HashMap<String, Integer>(9);

    public CategorySortView(Context context) {
        this(context, null);
    }

    public CategorySortView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CategorySortView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        // Cached once for the restyling that processCategory does.
        mSortSelectedColor = getResources().getColor(R.color.sort_type_title_selected_color);
        mSortNormalColor = getResources().getColor(R.color.sort_type_title_normal_color);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // These lookups run only after inflation, so setCategoryTypes and processCategory need
        // this to have happened first.
        mCategoryTypeContainer = (LinearLayout) findViewById(R.id.category_type_container);
        mSortTypeLayout = findViewById(R.id.category_sort_type_layout);

        mSortByTimeBtn = (Button) findViewById(R.id.category_sort_time);
        mSortByPriceAscBtn = (Button) findViewById(R.id.category_sort_price_asc);
        mSortByPriceDescBtn = (Button) findViewById(R.id.category_sort_price_desc);

        mSortByTimeBtn.setOnClickListener(mClickListener);
        mSortByPriceAscBtn.setOnClickListener(mClickListener);
        mSortByPriceDescBtn.setOnClickListener(mClickListener);
    }

    public void setCategoryTypes(List<CategoryBean.Category> types) {
        // Old tabs and items are dropped first, so repeated calls replace the tabs instead of
        // appending to them.
        mCategoryTypeContainer.removeAllViews();
        mCategoryItemList.clear();
        // With no categories, the sort buttons are made INVISIBLE, which keeps their space, and no
        // tabs are added.
        if(types == null || types.size() == 0){
            mSortTypeLayout.setVisibility(View.INVISIBLE);
        }else{
            for (CategoryBean.Category type : types) {
                final CategoryItem categoryItem = new CategoryItem(getContext(), type);
                View view = categoryItem.getView();
                categoryItem.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(ClickUtils.isClickable()) {
                            // The clicked view's tag is used as the category name that keys the
                            // stored sort state.
                            String categoryName = v.getTag().toString();
                            postCategoryEvent(categoryName);
                        }
                    }
                });
                // Zero width with weight 1 shares the row equally, so with four categories each
                // tab gets a quarter of the width.
                mCategoryTypeContainer.addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
                mCategoryItemList.add(categoryItem);
            }
        }

    }

    public void initCategoryEvent() {

        // Does nothing until setCategoryTypes has added at least one tab.
        if (mCategoryItemList == null || mCategoryItemList.isEmpty()) {
            return;
        }

        CategoryItem categoryItem = mCategoryItemList.get(0);
        View view = categoryItem.getView();

        String type = view.getTag().toString();
        setCurrentCategoryType(type);

        // Posting the event for the first tab makes it current and, through onSortEvent,
        // highlights it with its remembered sort.
        postCategoryEvent(type);
    }

    private void postCategoryEvent(String category) {
        Logger.i(TAG, "postCategoryEvent");

        // The category must be set first because getCurrentSortType and getCurrentSortOrder read
        // it to find the remembered choice; a category never sorted before gets time, descending.
        setCurrentCategoryType(category);

        int sort = getCurrentSortType();
        int order = getCurrentSortOrder();

        SortEvent sortEvent = new SortEvent();
        sortEvent.setProduct_type(category);
        sortEvent.setSort(sort);
        sortEvent.setOrder(order);
        BusProvider.getInstance().post(sortEvent);
    }

    private void postSortEvent(int sortType, int order) {

        // The choice is stored under the current category before the event is posted, so switching
        // back to this category later restores it.
        String currMarketType = getCurrentCategoryType();
        setCurrentSortType(currMarketType, sortType);
        setCurrentSortOrder(currMarketType, sortType, order);

        SortEvent sortEvent = new SortEvent();
        sortEvent.setProduct_type(currMarketType);
        sortEvent.setOrder(order);
        sortEvent.setSort(sortType);

        BusProvider.getInstance().post(sortEvent);
    }

    public void selectCategory(String id){
        int count = mCategoryTypeContainer.getChildCount();
        // Selects only the tab whose tag equals id and clears the others; child i is paired with
        // mCategoryItemList entry i.
        for(int i = 0; i < count; i ++ ){
            CategoryItemView child = (CategoryItemView) mCategoryTypeContainer.getChildAt(i);
            String tag = child.getTag().toString();
            mCategoryItemList.get(i).setSelected(tag.equals(id));
        }
    }

    private void processCategory(SortEvent sortEvent) {
        String type = sortEvent.getProduct_type();

        selectCategory(type);

        int sortType = sortEvent.getSort();
        int sortOrder = sortEvent.getOrder();

        // 清除之前的颜色
        mSortByTimeBtn.setTextColor(mSortNormalColor);
        mSortByPriceAscBtn.setTextColor(mSortNormalColor);
        mSortByPriceDescBtn.setTextColor(mSortNormalColor);
        //背景复原
        mSortByTimeBtn.setBackgroundResource(R.drawable.button_home_tab_nor);
        mSortByPriceAscBtn.setBackgroundResource(R.drawable.button_home_tab_nor);
        mSortByPriceDescBtn.setBackgroundResource(R.drawable.button_home_tab_nor);

        // Exactly one button is highlighted. A time sort picks the time button whatever the order;
        // otherwise the order chooses between the price buttons, so sort=price with order=ASC
        // lights the ascending button.
        if (sortType == Constants.JADEITE_MARKET_SORT_TIME) {
            mSortByTimeBtn.setTextColor(mSortSelectedColor);
            mSortByTimeBtn.setBackgroundResource(R.drawable.button_home_tab_pressed);
        } else if (sortOrder == Constants.MARKET_SORT_ASC) {
            mSortByPriceAscBtn.setTextColor(mSortSelectedColor);
            mSortByPriceAscBtn.setBackgroundResource(R.drawable.button_home_tab_pressed);
        } else {
            mSortByPriceDescBtn.setTextColor(mSortSelectedColor);
            mSortByPriceDescBtn.setBackgroundResource(R.drawable.button_home_tab_pressed);
        }

        invalidate();
    }

    /**
     * Otto delivers every SortEvent posted while this view is registered, including the ones it
     * posts itself, which is how clicks end up restyling the bar.
     */
    @Subscribe
    public void onSortEvent(SortEvent sortEvent) {
        processCategory(sortEvent);
    }

    // 下面的代码用于注册和解注册事件总线
    public void registerBus() {
        // Must be paired with unregisterBus, since Otto keeps delivering events to this view until
        // it is unregistered.
        BusProvider.getInstance().register(this);
    }

    public void unregisterBus() {
        BusProvider.getInstance().unregister(this);
    }


    // 下面的代码用于设置和获取Tab状态
    public static String getCurrentCategoryType() {
        return mCurrentCategory;
    }

    /**
     * Falls back to time sorting for a category with no stored choice, including when no category
     * is current.
     */
    public static int getCurrentSortType() {
        int type = Constants.JADEITE_MARKET_SORT_TIME;
        if (mCurrentSortType.containsKey(mCurrentCategory)) {
            type = mCurrentSortType.get(mCurrentCategory);
        }
        return type;
    }

    /**
     * The order is keyed by both category and sort type, so each category keeps separate ascending
     * or descending choices for time and for price; the default is descending.
     */
    public static int getCurrentSortOrder() {
        String type = getCurrentCategoryType();
        int sortType = getCurrentSortType();
        String key = getSortOrderKey(type, sortType);

        int sortOrder = Constants.MARKET_SORT_DESC;
        if (mCurrentSortOrder.containsKey(key)) {
            sortOrder = mCurrentSortOrder.get(key);
        }
        return sortOrder;
    }

    private static void setCurrentCategoryType(String categoryType) {
        Logger.i(TAG, "setCurrentCategoryType, type = " + categoryType);
        mCurrentCategory = categoryType;
    }

    /**
     * 设置当前排序类型
     *
     * @param category
     * @param sortType
     */
    private static void setCurrentSortType(String category, int sortType) {
        mCurrentSortType.put(category, sortType);
    }


    /**
     * 设置当前品类排序类型的升序降序
     *
     * @param category
     * @param sortType
     * @param sortOrder
     */
    private static void setCurrentSortOrder(String category, int sortType, int sortOrder) {
        String key = getSortOrderKey(category, sortType);
        mCurrentSortOrder.put(key, sortOrder);
    }


    private static String getSortOrderKey(String category, int sortType) {
        // Category "A" with sort type 3 gives the key "A_3".
        return category + "_" + sortType;
    }


    public static void clear() {
        // Resets the remembered tab and sort state, which every instance shares, back to the
        // defaults.
        mCurrentCategory = null;
        mCurrentSortType.clear();
        mCurrentSortOrder.clear();
    }

}

/*
 * A bottom-sheet dialog lets the user pick how a product list is ordered (order 1 via
 * mNewSortView, 2 via the price wrapper, 3 via the progress wrapper) or search by a typed term,
 * and posts the choice as a SortEvent on the bus. On show it reads the last order and direction
 * stored in PreferenceUtil for the current product type, marks the matching option selected and
 * sets the direction icon. Tapping the already active price or progress option flips its direction
 * and stores it. Every choice ends in sort(), which posts the event and dismisses; dismiss puts
 * the panels and selection back. setmProductType should be called before show, since labels,
 * preferences and events all key on it.
 */
package com.snail.jadeite.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.snail.jadeite.R;
import com.snail.jadeite.event.SortEvent;
import com.snail.jadeite.model.bus.BusProvider;
import com.snail.jadeite.utils.ComUtil;
import com.snail.jadeite.utils.Constants;
import com.snail.jadeite.utils.PreferenceUtil;

public class SortDialog extends BottomSheet {
    @InjectView(R.id.sort_new)
    TextView mNewSortView;
    @InjectView(R.id.sort_price)
    TextView mPriceSortView;
    @InjectView(R.id.sort_progress)
    TextView mProgressSortView;
    @InjectView(R.id.search_layout)
    LinearLayout mSearchLayout;
    @InjectView(R.id.sort_layout)
    LinearLayout mSortLayout;
    @InjectView(R.id.search_view)
    EditText mSearchView;
    @InjectView(R.id.sort_stone_id)
    TextView mSortStoneId;
    @InjectView(R.id.sort_price_wrapper)
    FrameLayout mPriceSortWrapperView;
    @InjectView(R.id.sort_progress_wrapper)
    FrameLayout mProgressSortWrapperView;
    /**
     * Keys every preference read and write and goes into each posted event; stays null until
     * setmProductType is called.
     */
    private String mProductType;
    private Context mContext;
    /**
     * currentOrder is the option last shown or chosen; currentSort is the direction, 0 or 1, shown
     * by the icon.
     */
    private int currentOrder, currentSort;
    private String stoneId;

    public SortDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ClosableSlidingLayout dialogView = (ClosableSlidingLayout) View.inflate(getContext(), R.layout.sort_layout, null);
        setContentDialogView(dialogView);
    }

    @Override
    public void show() {
        // Dialog.show() runs onCreate on its first call, so the content view exists before the
        // selection code below touches it.
        super.show();
        selectCurrentOrderAndSort();
        // The search entry's label, like the input type set in orderStoneId, depends on whether
        // the product type is jadeite.
        if(Constants.PRODUCT_TYPE_JADEITE.equals(mProductType)){
            mSortStoneId.setText(mContext.getString(R.string.input_product_name));
        }else{
            mSortStoneId.setText(mContext.getString(R.string.input_stone_id));
        }
    }

    public void setmProductType(String productType) {
        mProductType = productType;
    }

    /**
     * An order outside 1 to 3 selects no option, yet its direction is still read and written back.
     * Example: stored order 2 with sort 1 selects the price wrapper and gives the price label
     * ic_bigger.
     */
    private void selectCurrentOrderAndSort() {
        currentOrder = PreferenceUtil.getInstance().getCurrentOrder(mProductType);
        switch (currentOrder) {
            case 1:
                mNewSortView.setSelected(true);
                break;
            case 2:
                mPriceSortWrapperView.setSelected(true);
                break;
            case 3:
                mProgressSortWrapperView.setSelected(true);
                break;
        }
        currentSort = PreferenceUtil.getInstance().getCurrentSort(mProductType, currentOrder);
        // 改变价格或者进度升降序图标
        setDrawableBelongOrder(currentSort, currentOrder);
    }

    @Override
    public AbsListView getAbsListView() {
        return null;
    }

    @OnClick(R.id.sort_new)
    public void orderNew() {
        // Ordering by order 1 always sends direction 0 and no search term, then stores order 1 as
        // the current one.
        sort(1, 0, null);
        setCurentOrder(1);
    }

    @OnClick(R.id.sort_price_wrapper)
    public void orderPrice() {
        // Only a second tap on the active order flips the direction. Coming from another order,
        // the direction stored for price is sent.
        if (currentOrder == 2) {
            // Example: currentOrder 2 and currentSort 0; this tap sets currentSort to 1, shows
            // ic_bigger and sends order 2, sort 1.
            changeSort(2);
        } else {
            currentSort = PreferenceUtil.getInstance().getCurrentSort(mProductType, 2);
        }
        sort(2, currentSort, null);
        setCurentOrder(2);
    }

    @OnClick(R.id.sort_progress_wrapper)
    public void orderProgress() {
        // Same pattern as orderPrice, for order 3.
        if (currentOrder == 3) {
            changeSort(3);
        } else {
            currentSort = PreferenceUtil.getInstance().getCurrentSort(mProductType, 3);
        }
        sort(3, currentSort, null);
        setCurentOrder(3);
    }

    @OnClick(R.id.sort_stone_id)
    public void orderStoneId() {
        // Jadeite products are searched by free text, others by a numeric id, so keyboard type and
        // hint change together.
        if(Constants.PRODUCT_TYPE_JADEITE.equals(mProductType)){
            mSearchView.setInputType(InputType.TYPE_CLASS_TEXT);
            mSearchView.setHint(R.string.search_product_hint);
        }else{
            mSearchView.setInputType(InputType.TYPE_CLASS_NUMBER);
            mSearchView.setHint(R.string.search_stone_hint);
        }
        // Clears any earlier term, then swaps the sort panel for the search panel; dismiss swaps
        // them back.
        mSearchView.setText("");
        mSortLayout.setVisibility(View.GONE);
        mSearchLayout.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.search)
    public void search(){
        String stoneId = mSearchView.getText().toString().trim();
        // A blank or whitespace-only term does nothing and leaves the dialog open.
        if(!TextUtils.isEmpty(stoneId)){
            // A search is sent as order 1, direction 0; unlike orderNew it does not store order 1
            // in the preferences, only in currentOrder through sort().
            sort(1,0, stoneId);
        }
    }

    private void sort(int order, int sort, String name) {
        SortEvent event = new SortEvent();
        event.setProduct_type(mProductType);
        event.setOrder(order);
        event.setSort(sort);
        event.setSearchName(name);
        BusProvider.getInstance().post(event);
        // currentOrder follows the chosen order even if it was not stored, so a later price or
        // progress tap compares against this value.
        currentOrder = order;
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Restores the sort panel and clears every selection, because show only selects one option
        // and never unselects the others.
        mSortLayout.setVisibility(View.VISIBLE);
        mSearchLayout.setVisibility(View.GONE);
        resetSelectState();
    }

    private void setCurentOrder(int currentOrder) {
        PreferenceUtil.getInstance().setCurrentOrder(mProductType, currentOrder);
    }

    private void resetSelectState() {
        mNewSortView.setSelected(false);
        mPriceSortWrapperView.setSelected(false);
        mProgressSortWrapperView.setSelected(false);
    }

    private void changeSort(int order) {
        // Any value other than 0 becomes 0, so the direction stays within 0 and 1 after a flip.
        if (currentSort == 0) {
            currentSort = 1;
        } else {
            currentSort = 0;
        }
        setDrawableBelongOrder(currentSort, order);
    }

    private void setDrawableBelongOrder(int currentSort, int order) {
        // Direction 0 shows ic_lower and anything else ic_bigger; only orders 2 and 3 have icons,
        // so order 1 changes no view.
        if (currentSort == 0) {
            if (order == 2) {
                ComUtil.setDrawableRight(mPriceSortView, R.drawable.ic_lower);
            }
            if (order == 3) {
                ComUtil.setDrawableRight(mProgressSortView, R.drawable.ic_lower);
            }
        } else {
            if (order == 2) {
                ComUtil.setDrawableRight(mPriceSortView, R.drawable.ic_bigger);
            }
            if (order == 3) {
                ComUtil.setDrawableRight(mProgressSortView, R.drawable.ic_bigger);
            }
        }
        // The direction is stored for every order, including ones that change no icon.
        PreferenceUtil.getInstance().setCurrentSort(mProductType, order, currentSort);
    }
}

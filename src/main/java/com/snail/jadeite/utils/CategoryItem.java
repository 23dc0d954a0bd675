/*
 * Builds one tappable category row from a category bean. It inflates the row layout, shows the
 * category name, tags the row with the category id, and switches between selected and normal
 * looks. The view is built in the constructor, so getView, setOnClickListener and setSelected work
 * right away, and a click listener can read the id back from the view's tag.
 */
package com.snail.jadeite.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.snail.jadeite.R;
import com.snail.jadeite.model.bean.CategoryBean;

public class CategoryItem {

    private View mView;

    private CategoryBean.Category mCategory;

    private Context mContext;

    private TextView mCategoryNameText;

    private View mLineView;

    private int mCategorySelectedColor;
    private int mCategoryNormalColor;

    public CategoryItem(final Context context, final CategoryBean.Category category) {
        mContext = context;
        mCategory = category;
        initViews();
    }

    public View getView() {
        if (null == mView) {
            initViews();
        }
        return mView;
    }

    private void initViews() {
        mCategorySelectedColor = mContext.getResources().getColor(R.color.category_type_title_selected_color);
        mCategoryNormalColor = mContext.getResources().getColor(R.color.category_type_title_normal_color);

        // Because the parent is null, the root element's layout params aren't applied; the
        // container the caller adds the view to decides its size.
        mView = LayoutInflater.from(mContext).inflate(R.layout.category_item_view, null);
        mCategoryNameText = (TextView) mView.findViewById(R.id.category_name);
        mLineView = mView.findViewById(R.id.category_sort_line);
        mCategoryNameText.setText(mCategory.getGc_name());
        mView.setTag(mCategory.getGc_id());

    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mView.setOnClickListener(onClickListener);
    }

    /**
     * A selected row shows the line view and the selected text color. Unselected uses GONE, so the
     * line also stops taking space.
     */
    public void setSelected(boolean isSelected) {
        mLineView.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        mCategoryNameText.setTextColor(isSelected ? mCategorySelectedColor : mCategoryNormalColor);

    }
}

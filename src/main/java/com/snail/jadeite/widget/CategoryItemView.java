/*
 * A category tab row that shows its name with an underline and restyles both whenever its selected
 * state changes.
 */
package com.snail.jadeite.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.snail.jadeite.R;

public class CategoryItemView extends RelativeLayout {
    private TextView mCategoryNameText;
    private View mLineView;
    private int mCategorySelectedColor;
    private int mCategoryNormalColor;

    public CategoryItemView(Context context) {
        this(context, null);
    }

    public CategoryItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CategoryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        // Both colours are read once at construction, so setSelected only switches between cached
        // values.
        mCategorySelectedColor = getResources().getColor(R.color.category_type_title_selected_color);
        mCategoryNormalColor = getResources().getColor(R.color.category_type_title_normal_color);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The child views exist only once inflation finishes, so setCategoryText and setSelected
        // depend on this having run first.
        mCategoryNameText = (TextView) findViewById(R.id.category_name);
        mLineView = findViewById(R.id.category_view);
    }

    public void setCategoryText(String categoryName) {
        mCategoryNameText.setText(categoryName);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        // When unselected, the underline is removed from layout (GONE) rather than hidden, and the
        // name uses the normal colour.
        mLineView.setVisibility(selected ? View.VISIBLE : View.GONE);
        mCategoryNameText.setTextColor(selected ? mCategorySelectedColor : mCategoryNormalColor);
    }
}

/*
 * Bottom-sheet dialog for composing a danmaku message with a chosen font size and font color.
 * onCreate inflates the layout, shows the size and color stored in PreferenceUtil, sizes the font
 * row from the screen width, and builds a hidden row of color swatches. Tapping the color button
 * or its arrow toggles the expansion flag, which slides the font row left and the swatches into
 * view, or back again. Picking a swatch saves its index and repaints the color button, so every
 * choice is stored in PreferenceUtil as soon as it is tapped.
 */
package com.snail.jadeite.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.snail.jadeite.R;
import com.snail.jadeite.utils.PreferenceUtil;

public class DanmakuSheetDialog extends BottomSheet {

    /**
     * Rotation time of the arrow in ms; the same 400 is the slide time for the font row and for
     * the first swatch.
     */
    private static final long ROTATE_DURATION = 400;
    private static final long TRANSLATE_DURATION = 400;
    private static final long SHOW_DELAY_TIME = 200;
    /**
     * Extra duration added per swatch, so each later swatch takes 80 ms longer to settle than the
     * one before it.
     */
    private static final long DELTA_DURATION = 80;

    @InjectView(R.id.danmaku_view)
    EditText mContentEditView;

    @InjectView(R.id.font_color)
    ColorCheckView mFontColorView;

    @InjectView(R.id.small_font)
    TextView mSmallFontView;

    @InjectView(R.id.large_font)
    TextView mLargeFontView;

    @InjectView(R.id.bottom_layout)
    LinearLayout mBottomLayout;

    @InjectView(R.id.scrollView)
    HorizontalScrollView mScrollView;

    @InjectView(R.id.more_color_layout)
    LinearLayout mMoreColorLayout;

    @InjectView(R.id.more_color_indicator)
    ImageView mMoreColorIndicator;

    private Context mContext;

    /**
     * Horizontal offset of the swatches while hidden; addMoreColors and the collapse branch both
     * move them here.
     */
    private int hideTranslateX = 980;

    private static final String TAG = "tag";

    /**
     * True while the swatch row is shown; flipped by changeFontColor and read again when the
     * arrow's rotation ends.
     */
    private boolean expansion = false;

    /**
     * Swatch palette; a stored font color index points into this array, and index 2 is the
     * fallback.
     */
    private int[] colors =
            {R.color.blue_light, R.color.green_light, R.color.color_yellow, R.color.cyan_light, R.color.red_light};

    public DanmakuSheetDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound fields are read right after the content view is set, so they must be in place
        // by then.
        ClosableSlidingLayout dialogView =
                (ClosableSlidingLayout) View.inflate(getContext(), R.layout.send_danmaku_layout, null);
        setContentDialogView(dialogView);

        mFontColorView.setBg_color(getCurrentFontColor());
        mFontColorView.setIsChecked(true);
        mFontColorView.invalidateView();

        // A stored size of 1 selects the large option; any other value selects small.
        if (PreferenceUtil.getInstance().getCurrentFontSize() == 1) {
            mLargeFontView.setSelected(true);
        } else {
            mSmallFontView.setSelected(true);
        }


        LinearLayout.LayoutParams smallFontViewParams = new LinearLayout.LayoutParams
                (mContext.getResources().getDimensionPixelSize(R.dimen.dimen_28dp), mContext.getResources().getDimensionPixelSize(R.dimen.dimen_20dp));
        smallFontViewParams.gravity = Gravity.CENTER_VERTICAL;
        // Puts the small option's left edge 70dp left of the screen centre, e.g. on a 1080 px
        // screen at 3x density 540 - 210 = 330 px.
        smallFontViewParams.leftMargin = this.getScreenWidth() / 2 - mContext.getResources().getDimensionPixelSize(R.dimen.dimen_70dp);
        mSmallFontView.setLayoutParams(smallFontViewParams);

        LinearLayout.LayoutParams scrollViewParams = new LinearLayout.LayoutParams(this.getScreenWidth(), LinearLayout.LayoutParams.MATCH_PARENT);
        scrollViewParams.gravity = Gravity.CENTER_VERTICAL;
        scrollViewParams.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_12dp);

        mScrollView.setLayoutParams(scrollViewParams);

        addMoreColors();
    }

    /**
     * 初始化更多弹幕颜色
     */
    private void addMoreColors() {
        // Clearing first keeps repeated calls from stacking a second set of swatches.
        mMoreColorLayout.removeAllViews();
        int size = colors.length;
        Resources resources = mContext.getResources();
        int width = resources.getDimensionPixelSize(R.dimen.dimen_28dp);
        int height = resources.getDimensionPixelSize(R.dimen.dimen_20dp);
        // One params object is shared by every swatch, so all get the same size and right margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.rightMargin = resources.getDimensionPixelSize(R.dimen.dimen_24dp);
        // Resource ids are compared, not color values, so the swatch at the stored index, or
        // color_yellow for a missing or out-of-range index, starts checked.
        int selectColor = getCurrentFontRes();
        for (int i = 0; i < size; i++) {
            ColorCheckView view = new ColorCheckView(getContext());
            view.setLayoutParams(params);

            view.setBg_color(resources.getColor(colors[i]));
            if (selectColor == colors[i]) {
                view.setIsChecked(true);
            }
            view.invalidateView();

            // The tag holds the palette index that mCheckedListener reads back and stores as the
            // font color index.
            view.setTag(i);
            view.setOnClickListener(mCheckedListener);
            // A zero duration jumps each swatch straight to the hidden offset, so the row starts
            // out of view.
            tranlateAnimation(view, hideTranslateX, 0);
            mMoreColorLayout.addView(view);
        }

    }

    @Override
    public AbsListView getAbsListView() {
        return null;
    }

    @OnClick(R.id.send_danmaku)
    public void send() {
        this.dismiss();
    }

    @OnClick(R.id.small_font)
    public void fontSmall() {
        PreferenceUtil.getInstance().setCurrentFontSize(0);
        mLargeFontView.setSelected(false);
        mSmallFontView.setSelected(true);
    }

    @OnClick(R.id.large_font)
    public void fontLarge() {
        PreferenceUtil.getInstance().setCurrentFontSize(1);
        mLargeFontView.setSelected(true);
        mSmallFontView.setSelected(false);
    }

    @OnClick(R.id.font_color)
    public void changeFontColor() {

        // Expanding shifts every view in the font row left by the small option's left edge minus
        // 16dp, e.g. left 330 px and 16dp = 48 px gives 282 px, leaving the small option 16dp from
        // its parent's start.
        if (!expansion) {
            int translateX = mSmallFontView.getLeft()
                    - mContext.getResources().getDimensionPixelSize(R.dimen.dimen_16dp);
            tranlateAnimation(mSmallFontView, -translateX, TRANSLATE_DURATION);
            tranlateAnimation(mLargeFontView, -translateX, TRANSLATE_DURATION);
            tranlateAnimation(mFontColorView, -translateX, TRANSLATE_DURATION);

            tranlateAnimation(mScrollView, -translateX, TRANSLATE_DURATION);

            tranlateAnimation(mMoreColorIndicator, -translateX, TRANSLATE_DURATION);

            translateMoreColors(0);

            rotateAnimation(mMoreColorIndicator, 180);

            expansion = true;
        } else {
            // Collapsing returns the row to its laid-out positions and pushes the swatches back to
            // the hidden offset.
            tranlateAnimation(mFontColorView, 0, TRANSLATE_DURATION);
            tranlateAnimation(mSmallFontView, 0, TRANSLATE_DURATION);
            tranlateAnimation(mLargeFontView, 0, TRANSLATE_DURATION);
            tranlateAnimation(mScrollView, 0, TRANSLATE_DURATION);
            tranlateAnimation(mMoreColorIndicator, 0, TRANSLATE_DURATION);

            translateMoreColors(hideTranslateX);

            rotateAnimation(mMoreColorIndicator, 0);
            expansion = false;
        }

    }

    @OnClick(R.id.more_color_indicator)
    public void moreColor() {
       changeFontColor();
    }


    private void translateMoreColors(int translateX) {
        int count = mMoreColorLayout.getChildCount();
        // This value is passed as each animation's duration: five swatches take 400, 480, 560, 640
        // and 720 ms, so they arrive one after another.
        long delay = TRANSLATE_DURATION;
        for (int i = 0; i < count; i++) {
            View view = mMoreColorLayout.getChildAt(i);
            tranlateAnimation(view, translateX, delay);
            delay += DELTA_DURATION;
        }
    }

    /**
     * translationX is absolute, so 0 means the view's laid-out position and a repeated target
     * leaves the view where it is.
     */
    private void tranlateAnimation(View view, int translateX, long duration) {
        view.animate().translationX(translateX)
                .setInterpolator(new DecelerateInterpolator(2))
                .setDuration(duration).start();
    }

    private void rotateAnimation(final View view, final int value) {
        view.animate().rotation(value).setInterpolator(new DecelerateInterpolator(2))
                .setDuration(ROTATE_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // expansion was flipped before the rotation started, so the icon chosen
                        // here matches the new state.
                        if (expansion) {
                            mMoreColorIndicator.setImageResource(R.drawable.ic_more_color_select);
                        } else {
                            mMoreColorIndicator.setImageResource(R.drawable.ic_more_color_normal);
                        }
                    }
                })
                .start();

    }


    /**
     * Saves the tapped swatch's index, repaints the main color button from it, and moves the check
     * mark to the tapped swatch.
     */
    View.OnClickListener mCheckedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            PreferenceUtil.getInstance().setCurrentFontColorIndex(position);
            mFontColorView.setBg_color(getCurrentFontColor());
            mFontColorView.setIsChecked(true);
            mFontColorView.invalidateView();
            final ColorCheckView view = (ColorCheckView) v;
            // When the swatch reports itself as not selected, every swatch is unchecked first and
            // then this one alone is checked.
            if (!view.isSelected()) {
                unCheckState();
                view.setIsChecked(true);
                view.invalidateView();
            }
        }
    };

    private void unCheckState() {
        int count = mMoreColorLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            final ColorCheckView view = (ColorCheckView) mMoreColorLayout.getChildAt(i);
            view.setIsChecked(false);
            view.invalidateView();
        }
    }

    private int getScreenWidth() {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    private int getCurrentFontColor() {
        int index = PreferenceUtil.getInstance().getCurrentFontColorIndex();
        // A missing (-1) or too-large index falls back to 2, e.g. a stored 7 with five colors
        // yields color_yellow.
        if (index == -1 || index >= colors.length) {
            index = 2;
        }
        return mContext.getResources().getColor(colors[index]);
    }

    /**
     * Same fallback as getCurrentFontColor, but returns the resource id that addMoreColors
     * compares with the palette entries.
     */
    private int getCurrentFontRes() {
        int index = PreferenceUtil.getInstance().getCurrentFontColorIndex();
        if (index == -1 || index >= colors.length) {
            index = 2;
        }
        return colors[index];
    }

}

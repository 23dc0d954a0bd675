/*
 * A bottom-sheet dialog for rating a product and writing a comment, which sends both through
 * JadeiteApi.postComment with the caller's callback. Its views are bound through the ButterKnife
 * annotations. The rating bar listener keeps star as a whole number and updates the level text.
 * The done button sends only when the trimmed text is not empty. The goods id, type and starting
 * star come from the constructor.
 */
package com.snail.jadeite.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.snail.jadeite.R;
import com.snail.jadeite.model.api.Callback;
import com.snail.jadeite.model.api.JadeiteApi;
import com.snail.jadeite.model.bean.BaseBean;

public class CommentDialog extends BottomSheet {
    private static final long SHOW_DELAY_TIME = 200;
    @InjectView(R.id.rb_comment)
    RatingBar mRatebarView;
    @InjectView(R.id.comment_edit_text)
    EditText mContentEditView;

    @InjectView(R.id.comment_level)
    TextView mCommentLevelView;

    private Context mContext;
    private int goods_id;
    private int type;
    private Callback<BaseBean> mCallBack;

    /**
     * Starts as the constructor's value and is replaced on each rating bar change by a
     * whole-number value.
     */
    private float star;

    public CommentDialog(Context context, Callback<BaseBean> callback, int type, int goods_id, float star) {
        super(context);
        this.mCallBack = callback;
        this.mContext = context;
        this.type = type;
        this.goods_id = goods_id;
        this.star = star;
    }

    @Override
    public AbsListView getAbsListView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener set below uses mRatebarView, so the views must already be bound by the time
        // this line finishes.
        ClosableSlidingLayout dialogView = (ClosableSlidingLayout) View.inflate(getContext(), R.layout.comment_layout, null);
        setContentDialogView(dialogView);
        mRatebarView.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The rating is cut to a whole number, so 3.5 becomes 3 and shows star_3.
                star = (int) rating;

                int descId = R.string.star_5;
                // Ratings from 1 to 5 pick their own text; any other value, such as 0, keeps
                // star_5.
                switch ((int) star) {
                    case 1:
                        descId = R.string.star_1;
                        break;
                    case 2:
                        descId = R.string.star_2;
                        break;
                    case 3:
                        descId = R.string.star_3;
                        break;
                    case 4:
                        descId = R.string.star_4;
                        break;
                    case 5:
                        descId = R.string.star_5;
                        break;
                }
                mCommentLevelView.setText(mContext.getString(descId));
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Each show clears any text left from an earlier use, while the rating and star keep their
        // last values.
        mContentEditView.setText("");
    }

    @OnClick(R.id.comment_cancle)
    public void cancle() {
        this.dismiss();
    }

    @OnClick(R.id.comment_done)
    public void postComment() {
        String content = mContentEditView.getText().toString().trim();
        // Empty or whitespace-only text sends nothing and leaves the dialog open.
        if (!TextUtils.isEmpty(content)) {
            // The dialog closes right after sending, and the server's reply goes to mCallBack
            // rather than to this dialog.
            JadeiteApi.postComment(mContext, mCallBack, goods_id, star, content, JadeiteApi.S_LOGIN_TOKEN);
            dismiss();
        }
    }
}

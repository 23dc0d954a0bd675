/*
 * Screen for rating goods with stars and writing a comment, keeping an unsent draft per user phone
 * and goods id in preferences. onCreate must run in this order: set the layout, inject views,
 * register on the bus, read the goods id, set up the toolbar and listeners, then restore the
 * draft, which needs both the id and the views. The submit button, which is the toolbar's right
 * menu, is enabled only when the text is non-blank and a rating is chosen. postComment sends
 * through JadeiteApi, and responseSuccess either finishes or handles an expired login. onDestroy
 * saves the draft or clears it.
 */
package com.snail.jadeite.view;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.android.volley.VolleyError;
import com.snail.jadeite.R;
import com.snail.jadeite.event.CommentEvent;
import com.snail.jadeite.model.api.Callback;
import com.snail.jadeite.model.api.JadeiteApi;
import com.snail.jadeite.model.bean.BaseBean;
import com.snail.jadeite.model.bean.LoginBean;
import com.snail.jadeite.model.bus.BusProvider;
import com.snail.jadeite.model.utils.NetworkUtils;
import com.snail.jadeite.utils.AccountUtil;
import com.snail.jadeite.utils.ClickUtils;
import com.snail.jadeite.utils.Constants;
import com.snail.jadeite.utils.IntentUtils;
import com.snail.jadeite.utils.PreferenceUtil;
import com.snail.jadeite.utils.ToastUtil;
import com.snail.jadeite.view.manage.UserManage;
import com.snail.jadeite.widget.swipback.app.SwipeBackActivity;
import com.squareup.otto.Subscribe;

public class CommentActivity extends SwipeBackActivity implements Callback<BaseBean> {

    @InjectView(R.id.comment_rating_bar)
    RatingBar mStarRatingBar;

    @InjectView(R.id.comment_grade_text)
    TextView mGradeText;

    @InjectView(R.id.comment_content_et)
    EditText mCommentContentText;

    @InjectView(R.id.comment_num_text)
    TextView mCommentNumText;

    /**
     * -1 means no rating chosen yet; updateBtnState and saveComment both test for it.
     */
    private int mGradNum = -1;
    private String mGoodsId;

    /**
     * Set only on a successful post so saveComment clears the draft instead of saving it.
     */
    private boolean mCommentSuccess = false;

    /**
     * Used only for the remaining-count label, e.g. 40 typed characters shows 210; the count goes
     * negative past 250.
     */
    private static final int MAX_LENGTH = 250;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ButterKnife.inject(this);
        // Registered before any request can be sent so onNewToken can fire; unregistered in
        // onDestroy.
        BusProvider.getInstance().register(this);
        // finish() inside processIntent does not stop onCreate, so the remaining steps still run
        // with an empty goods id.
        processIntent();
        initViews();
        setListeners();
        initComment();
    }

    private void processIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // A null intent skips this check and leaves mGoodsId null.
            mGoodsId = intent.getStringExtra("key_param1");
            if(TextUtils.isEmpty(mGoodsId)){
                finish();
            }
        }
    }

    private void initViews() {
        initToolbar();
        setToolbarTitle(R.string.comment_goods);
        // Set up directly rather than through setToolRightMenu, which would replace the injected
        // postComment listener with onClick, which ignores right_menu.
        mRightMenu.setText(R.string.comment_commit);
        mRightMenu.setVisibility(View.VISIBLE);
        ColorStateList colorStateList = getResources().getColorStateList(R.color.comment_commit_text_color);
        mRightMenu.setTextColor(colorStateList);
        // Disabled until updateBtnState sees both text and a rating; the color state list shows
        // the disabled look.
        mRightMenu.setEnabled(false);
    }

    private void setListeners() {
        mStarRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The float rating is truncated, e.g. 3.5 becomes 3.
                mGradNum = (int) rating;
                mGradeText.setText(getString(R.string.comment_grade, mGradNum));
                updateBtnState();
            }
        });
    }

    /**
     * 加载之前保存的评论
     */
    private void initComment() {
        // The draft key is the logged-in user's phone plus the goods id; the result must be
        // non-null because its length is read below.
        String comment = PreferenceUtil.getInstance().getCommentContent(UserManage.getInstance().getUserInfo().phone, mGoodsId);
        mCommentContentText.setText(comment);
        // setText triggers the injected text watcher, so the count label and button state refresh.
        mCommentContentText.setSelection(comment.length());

        String score = PreferenceUtil.getInstance().getCommentStar(UserManage.getInstance().getUserInfo().phone, mGoodsId);
        if(!TextUtils.isEmpty(score)) {
            // The score is the string that saveComment stored from mGradNum.
            mStarRatingBar.setProgress(Integer.parseInt(score));
        }
    }

    @OnClick(R.id.right_menu)
    public void postComment() {

        if (ClickUtils.isClickable()) {

            if (NetworkUtils.isNetworkAvailable(CommentActivity.this)) {
                String content = mCommentContentText.getText().toString().trim();
                // Blank text after trimming is skipped silently; the rating is not checked here,
                // although onNewToken can also call this method.
                if(!TextUtils.isEmpty(content)){
                    // This activity is both context and callback, so the reply arrives in
                    // responseSuccess or failure.
                    JadeiteApi.postComment(this, this, mGoodsId, mGradNum, content);
                }
            } else {
                ToastUtil.showMyStyle(CommentActivity.this, R.string.no_network);
            }
        }

    }

    @OnTextChanged(value = R.id.comment_content_et, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onTextChanged(Editable s) {
        updateBtnState();
        // Counts the untrimmed length, e.g. 12 characters shows 250 - 12 = 238.
        mCommentNumText.setText(getString(R.string.comment_font_num, MAX_LENGTH - s.toString().length()));
    }

    private void updateBtnState() {
        String comment = mCommentContentText.getText().toString().trim();
        if (!TextUtils.isEmpty(comment) && mGradNum != -1) {
            mRightMenu.setEnabled(true);
        } else {
            mRightMenu.setEnabled(false);
        }
    }

    @Override
    public void responseSuccess(BaseBean baseBean) {
        // Only responses tagged "post_comment" are handled; a non-numeric code makes
        // Integer.valueOf throw NumberFormatException.
        if (baseBean.getRequestTag().equals("post_comment")) {
            int code = Integer.valueOf(baseBean.getCode());
            if (code == Constants.HTTP_STATUS_SUCESS) {
                // Set before finish so saveComment in onDestroy removes the draft.
                mCommentSuccess = true;
                BusProvider.getInstance().post(new CommentEvent());
                ToastUtil.show(R.string.comment_success);
                finish();
            } else if(code == Constants.HTTP_LOGIN_TIMEOUT){
                // A device token that differs from this device's MAC address is treated as a login
                // elsewhere: log out, open login and close this screen.
                if(!baseBean.getDeviceToken().equals(NetworkUtils.getMacAddress(this))){
                    AccountUtil.logout();
                    IntentUtils.startLoginActivity(this);
                    ToastUtil.show(getString(R.string.login_other_address));
                    finish();
                }else{
                    UserManage.getInstance().initLoginUser();
                }
            }else if (code == Constants.HTTP_TOKEN_ERROR) {
                ToastUtil.show(R.string.login_token_error);
                UserManage.getInstance().initLoginUser();
            }

        }
    }

    @Override
    public void failure(VolleyError volleyError) {
        String message = getString(R.string.comment_fail) + ":" + volleyError.getMessage();
        ToastUtil.show(message);
    }

    /**
     * Any LoginBean posted on the bus while this screen is registered retries the submission.
     */
    @Subscribe
    public void onNewToken(LoginBean loginBean) {
        postComment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves the draft before unregistering; the view fields are still set because they are
        // never reset.
        saveComment();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * 保存评论
     */
    private void saveComment() {
        String comment = mCommentContentText.getText().toString().trim();
        // Only a logged-in user has the phone that forms the draft key.
        if (UserManage.getInstance().isUserLoginSuccess()) {
            if (mCommentSuccess) {//评论成功后，不保存评论
                PreferenceUtil.getInstance().removeCommentStar(UserManage.getInstance().getUserInfo().phone, mGoodsId);
                PreferenceUtil.getInstance().removeCommentContent(UserManage.getInstance().getUserInfo().phone, mGoodsId);
            } else {
                // With no text and no rating, any old draft is deleted; otherwise both are saved,
                // and text alone stores the star as "-1", which initComment later passes to
                // setProgress.
                if (TextUtils.isEmpty(comment) && mGradNum == -1) {
                    //删除评论
                    PreferenceUtil.getInstance().removeCommentStar(UserManage.getInstance().getUserInfo().phone, mGoodsId);
                    PreferenceUtil.getInstance().removeCommentContent(UserManage.getInstance().getUserInfo().phone, mGoodsId);
                } else {
                    //保存评论
                    PreferenceUtil.getInstance().saveCommentStar(UserManage.getInstance().getUserInfo().phone, mGoodsId, mGradNum+"");
                    PreferenceUtil.getInstance().saveCommentContent(UserManage.getInstance().getUserInfo().phone, mGoodsId, comment);
                }
            }
        }
    }
}

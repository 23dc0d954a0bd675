/*
 * Shows the user agreement as HTML in a WebView, read from preferences when cached and otherwise
 * fetched from the server, and can require the user to accept an updated agreement. While the
 * protocol-update flag is set, a panel with cancel and confirm buttons is shown and back presses
 * are ignored. Confirming clears the flag and hides the panel; cancelling posts a quit event on
 * the bus and finishes. A successful fetch stores the agreement, phone and update time in
 * preferences, so later visits render from the cache.
 */
package com.snail.jadeite.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.snail.jadeite.R;
import com.snail.jadeite.event.ProtocolQuitAppEvent;
import com.snail.jadeite.model.api.Callback;
import com.snail.jadeite.model.api.JadeiteApi;
import com.snail.jadeite.model.bean.AboutUsBean;
import com.snail.jadeite.model.bean.BaseBean;
import com.snail.jadeite.model.bus.BusProvider;
import com.snail.jadeite.utils.DialogUtil;
import com.snail.jadeite.utils.PreferenceUtil;
import com.snail.jadeite.utils.ToastUtil;
import com.snail.jadeite.widget.swipback.app.SwipeBackActivity;

public class AboutProtocolActivity extends SwipeBackActivity implements Callback<BaseBean> {
    @InjectView(R.id.about_protocol_content)
    WebView aboutProtocolContent;
    @InjectView(R.id.about_protocol_update)
    LinearLayout aboutProtocolUpdate;

    private Dialog mLoadingDialog;
    public static final String KEY_PROTOCOL_CONTENT = "key_protocol_content";

    /**
     * The quit event is posted before finish, so any subscriber registered on the bus receives it
     * even though this screen is closing.
     */
    @OnClick(R.id.about_protocol_btn_cancel) public void  onProtocol_btn_cancel() {
        BusProvider.getInstance().post(new ProtocolQuitAppEvent());
        finish();

    }

    /**
     * Back is swallowed while the update flag is set, so the two panel buttons are the only ways
     * out of a pending update.
     */
    @Override
    public void onBackPressed() {
        if (!PreferenceUtil.getInstance().isProtocolUpdate()) {
            super.onBackPressed();
        }

    }

    /**
     * Clearing the flag also re-enables back presses, since onBackPressed reads it on every call.
     */
    @OnClick(R.id.about_protocol_btn_set) public void onProtocol_btn_ensure () {
        PreferenceUtil.getInstance().setProtocolUpdate(false);
        aboutProtocolUpdate.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_protocol);
        // Injection must follow setContentView so that the bound views exist before init uses
        // them.
        ButterKnife.inject(this);
        init();
    }

    private void init() {
        initToolbar();
        setToolbarTitle(R.string.about_protocol);
        String protocol = PreferenceUtil.getInstance().getUserAgreement();
        // The panel's visibility depends only on this flag, not on whether the agreement came from
        // the cache or the network.
        boolean isMustProtocol = PreferenceUtil.getInstance().isProtocolUpdate();
        // An empty or null cached agreement triggers a fetch; the loading dialog is dismissed in
        // either callback.
        if (TextUtils.isEmpty(protocol)) {
            String updatetime = PreferenceUtil.getInstance().getUpdateTime();
            mLoadingDialog = DialogUtil.createLoadingDialog(this, "加载中...");
            // The stored update time is sent with the request, and the activity serves as both the
            // context and the callback.
            JadeiteApi.getAboutUs(this, this, updatetime);
        } else {
            aboutProtocolContent.loadDataWithBaseURL(null,protocol,   "text/html",  "utf-8",  null);
            aboutProtocolContent.getSettings().setJavaScriptEnabled(true); // 设置使WebView支持JavaScript脚本
            aboutProtocolContent.setWebChromeClient( new WebChromeClient() );
        }
        if ( isMustProtocol) {
            aboutProtocolUpdate.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Only a response tagged ABOUT_US with code "0" changes the page; any other response just
     * closes the dialog.
     */
    @Override
    public void responseSuccess(BaseBean baseBean) {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        if (baseBean.getRequestTag().equals("ABOUT_US")) {
            AboutUsBean aboutUsBean = (AboutUsBean) baseBean;
            if (aboutUsBean.getCode().equals("0")) {
                // With no data object, the page reloads whatever agreement is stored, and nothing
                // is saved.
                if (aboutUsBean.getData() == null) {
                    String agreement = PreferenceUtil.getInstance().getUserAgreement();
                    aboutProtocolContent.loadDataWithBaseURL(null,agreement,   "text/html",  "utf-8",  null);
                    aboutProtocolContent.getSettings().setJavaScriptEnabled(true); // 设置使WebView支持JavaScript脚本
                    aboutProtocolContent.setWebChromeClient( new WebChromeClient() );
                } else {
                    aboutProtocolContent.loadDataWithBaseURL(null, aboutUsBean.getData().getUserAgreement(),   "text/html",  "utf-8",  null);
                    aboutProtocolContent.getSettings().setJavaScriptEnabled(true); // 设置使WebView支持JavaScript脚本
                    aboutProtocolContent.setWebChromeClient( new WebChromeClient() );
                    // Persisting these values lets the next visit take the cached branch in init.
                    PreferenceUtil.getInstance().saveUserTel(aboutUsBean.getData().getTel());
                    PreferenceUtil.getInstance().saveUserAgreement(aboutUsBean.getData().getUserAgreement());
                    PreferenceUtil.getInstance().saveUpdateTime(aboutUsBean.getData().getUpdateTime());
                }


            }
        }
    }

    /**
     * A network failure only closes the dialog and shows a toast; no retry is made.
     */
    @Override
    public void failure(VolleyError volleyError) {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        ToastUtil.show(R.string.load_fail);
    }
}

/*
 * Shows the app version, a contact phone number, and entries to the user protocol and the update
 * check. The phone number is read from preferences, and only when none is cached is it requested;
 * responseSuccess then shows it and writes it back to preferences. checkVersion opens a loading
 * dialog and starts the check, and onUpdateVersion dismisses it, then either flashes the
 * up-to-date tip or offers an update dialog that leads to downloadFile or to installing an
 * existing download. The bus registration in onCreate and unregistration in onDestroy limit when
 * the three subscribers receive events.
 */
package com.snail.jadeite.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.snail.jadeite.model.bean.UpdateBean;
import com.snail.jadeite.model.bus.BusProvider;
import com.snail.jadeite.model.utils.VersionUtils;
import com.snail.jadeite.utils.ActivityTrans;
import com.snail.jadeite.utils.ClickUtils;
import com.snail.jadeite.utils.ComUtil;
import com.snail.jadeite.utils.DialogUtil;
import com.snail.jadeite.utils.PreferenceUtil;
import com.snail.jadeite.utils.ToastUtil;
import com.snail.jadeite.utils.download.DownLoadHelper;
import com.snail.jadeite.utils.download.DownloadMess;
import com.snail.jadeite.utils.download.event.DownLoadEvent;
import com.snail.jadeite.view.event.UpdateEvent;
import com.snail.jadeite.view.manage.VersionManage;
import com.snail.jadeite.widget.swipback.app.SwipeBackActivity;
import com.squareup.otto.Subscribe;

public class AboutActivity extends SwipeBackActivity implements Callback<BaseBean> {

    @InjectView(R.id.about_version_name)
    TextView aboutVersionName;

    @InjectView(R.id.about_tip)
    LinearLayout aboutTip;

    @InjectView(R.id.about_version_name_txt)
    TextView aboutVersionNameTxt;

    @InjectView(R.id.about_phone)
    TextView aboutPhone;

    /**
     * Dialog from the latest checkVersion call, null until the first check, and dismissed by both
     * responseSuccess and onUpdateVersion.
     */
    private Dialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.inject(this);
        // Registration happens after inject, so any event delivered to a subscriber finds the view
        // fields already bound.
        BusProvider.getInstance().register(this);
        initToolbar();
        setToolbarTitle(R.string.about);
        // Both text views show the same version name, one inserted into the about_name_version
        // format string and one on its own.
        aboutVersionName.setText(String.format(getString(R.string.about_name_version),
                VersionUtils.getAppVersionName(this)));
        aboutVersionNameTxt.setText(VersionUtils.getAppVersionName(this));

        loadAboutUs();

    }

    @Override
    protected void onDestroy() {
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    private void loadAboutUs() {
        String tel = PreferenceUtil.getInstance().getUserTel();
        // The network request is made only when no phone number is cached, and once
        // responseSuccess stores one, later visits show it without a request.
        if (TextUtils.isEmpty(tel)) {
            String updatetime = PreferenceUtil.getInstance().getUpdateTime();
            // The last stored update time is sent with the request, and this activity receives the
            // reply through responseSuccess or failure.
            JadeiteApi.getAboutUs(this, this, updatetime);
        } else {
            aboutPhone.setText(tel);
        }
    }

    @OnClick(R.id.about_content)
    public void getProtocal() {
        if (ClickUtils.isClickable()) {
            Intent intent = new Intent(this, AboutProtocolActivity.class);
            ActivityTrans.startActivityRightIn(this, intent);
        }
    }

    /**
     * 检查版本
     */
    @OnClick(R.id.about_verson_check)
    public void checkVersion() {
        if (ClickUtils.isClickable()) {
            // Each check replaces mLoadingDialog with a new dialog, and a dialog from an earlier
            // check is not dismissed here.
            mLoadingDialog = DialogUtil.createLoadingDialog(this, "正在检查更新，请稍后...");
            VersionManage.getInstance().checkUpdate();
        }
    }

    @Override
    public void responseSuccess(BaseBean baseBean) {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        if (baseBean != null) {
            // Replies are told apart by their request tag, and only the about-us tag changes the
            // screen.
            if (baseBean.getRequestTag().equals("updateversion")) {

            } else if (baseBean.getRequestTag().equals("ABOUT_US")) {
                AboutUsBean bean = (AboutUsBean) baseBean;
                // When the reply has no data, the cached number is shown instead.
                if (bean.getData() == null) {
                    String tel = PreferenceUtil.getInstance().getUserTel();
                    aboutPhone.setText(tel);
                }else {
                    aboutPhone.setText(bean.getData().getTel());
                    // Storing the number makes the next loadAboutUs skip the request, and the
                    // saved update time is the one sent with a later request.
                    PreferenceUtil.getInstance().saveUserTel(bean.getData().getTel());
                    PreferenceUtil.getInstance().saveUserAgreement(bean.getData().getUserAgreement());
                    PreferenceUtil.getInstance().saveUpdateTime(bean.getData().getUpdateTime());
                }
            }
        }
    }

    @Override
    public void failure(VolleyError error) {
    }


    /**
     * 收到下载事件后安装对应的安装包
     */
    @Subscribe
    public void onInstallVersion(DownLoadEvent event) {
        DownloadMess mess = event.getMess();
        // Installs the file at the local URI carried by the event.
        ComUtil.installAPK(mess.getLocal_uri(), AboutActivity.this);
    }

    /**
     * 版本更新的回调
     */
    @Subscribe
    public void onUpdateVersion(UpdateEvent event) {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        UpdateBean bean = event.getBean();
        // A null bean, or one not marked successful, ends in the network error toast.
        if (bean != null && bean.isSuccess()) {
            final UpdateBean.UpdateInfo updateInfo = bean.getData();
            // A successful reply without update data counts as already up to date, so the tip is
            // shown for 2000 ms and then hidden.
            if (updateInfo == null) {
                aboutTip.setVisibility(View.VISIBLE);
                // Posting the hide through the view runs it on the UI thread after the delay.
                aboutTip.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        aboutTip.setVisibility(View.GONE);
                    }
                }, 2000);
            } else {
                // isForce is passed to the dialog, and both buttons are then given the same
                // action: dismiss, then download or install.
                final Dialog dialog = DialogUtil.showUpdateDialog(AboutActivity.this, updateInfo.isForce());
                Button btn_set = (Button) dialog.findViewById(R.id.btn_set);
                Button btn_must_set = (Button) dialog.findViewById(R.id.btn_must_set);
                btn_must_set.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        downUpdateVersion(updateInfo);
                    }
                });
                btn_set.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        downUpdateVersion(updateInfo);
                    }
                });
            }
        } else {
            ToastUtil.showMyStyle(this, R.string.net_data_error);
        }
    }

    /**
     * 下载新版本，已有下载记录时直接安装
     */
    private void downUpdateVersion(UpdateBean.UpdateInfo updateInfo) {
        // Looks for an existing download record for the update URL, and with none starts a
        // download titled by plain concatenation of app name and version, so app name "App" and
        // version "1.2" give "App1.2".
        DownloadMess mess = DownLoadHelper.getInstance().getDownloadMess(updateInfo.getUrl());
        if (mess == null) {
            DownLoadHelper.getInstance().downloadFile(updateInfo.getUrl(), getString(R.string.app_name) + updateInfo.getVersion());
        } else {
            // An existing record is installed straight from its local URI without downloading
            // again.
            ComUtil.installAPK(mess.getLocal_uri(), AboutActivity.this);
        }
    }

    /**
     * 协议退出返回的事件
     */
    @Subscribe
    public void onProtocolQuit(ProtocolQuitAppEvent event) {
        // Finishes this activity whenever a ProtocolQuitAppEvent is posted while it is registered.
        finish();
    }
}

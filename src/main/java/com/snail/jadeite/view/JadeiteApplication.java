/*
 * Holds app-wide state, reached through the static getInstance: an offset to the server clock, a
 * pay switch, a share link and two flags set by other code. onCreate stores the instance first. It
 * then starts user setup and three asynchronous requests, but only in the process named
 * com.snail.jadeite. Each request's success callback fills one field; failure callbacks do
 * nothing. Until a request succeeds, or if it fails, the field keeps its default: timeInterval
 * null, isCanPay false, shareUrl null.
 */
package com.snail.jadeite.view;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.android.volley.VolleyError;
import com.snail.jadeite.model.api.Callback;
import com.snail.jadeite.model.api.JadeiteApi;
import com.snail.jadeite.model.bean.GetServerTimeBean;
import com.snail.jadeite.model.bean.InitSwitchBean;
import com.snail.jadeite.model.bean.ShareUrlBean;
import com.snail.jadeite.utils.Logger;
import com.snail.jadeite.view.manage.UserManage;

import java.util.Iterator;

public class JadeiteApplication extends Application{

    private final String TAG = JadeiteApplication.class.getSimpleName();

    private static JadeiteApplication application;

    /**
     * Boxed and null until the server time answers, so callers of getTimeInterval must handle
     * null.
     */
    private Long timeInterval;
    public boolean isCanPay;
    public String shareUrl;

    private boolean isMainActivityExist;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else so code run from the calls below can already use
        // getInstance.
        application = this;

        // The Application is created in every process the app runs in; this check keeps user setup
        // and network requests to the main process.
        if(isAppProcess()){
            UserManage.getInstance().initUser();
            getServerTime();
            getShareUrl();
            initCanPay();
        }
    }

    /**
     * Description:获取application实例
     */
    public static JadeiteApplication getInstance() {
        return application;
    }

    private final String APP_PROCESS_NAME = "com.snail.jadeite";

    public JadeiteApplication(){}

    /**
     * Whether the current process is the main app process.
     */
    private boolean isAppProcess(){
        boolean isAppProcess = false;

        int curPid = android.os.Process.myPid();

        Logger.i(TAG, "Current process id: "+curPid);

        ActivityManager activityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);

        // Walks the running processes until one matches both this pid and the main process name.
        Iterator<ActivityManager.RunningAppProcessInfo> it = activityManager.getRunningAppProcesses().iterator();

        while(it.hasNext()){
            ActivityManager.RunningAppProcessInfo process = it.next();
            // The name is compared without regard to case, and the pid must match too.
            if(process.pid == curPid&& process.processName.equalsIgnoreCase(APP_PROCESS_NAME)){
                isAppProcess = true;

                Logger.i("JadeiteApplication", "Current process name: "+process.processName);

                break;
            }
        }

        return isAppProcess;
    }

    /**
     * Read and written only through the two accessors below.
     */
    private boolean isRegisterForNow;

    public Long getTimeInterval() {
        return timeInterval;
    }

    public boolean isRegisterForNow(){
        return isRegisterForNow;
    }

    public void setIsRegisterForNow(boolean isRegisterForNow){
        this.isRegisterForNow = isRegisterForNow;
    }

    private void getServerTime(){
        JadeiteApi.getServerTime(this, new Callback() {
            @Override
            public void responseSuccess(Object object) {
                GetServerTimeBean timeBean = (GetServerTimeBean)object;
                Long time = System.currentTimeMillis();
                // Server time minus the local clock in milliseconds; for example a server value of
                // 1,000,500 against a local 1,000,000 stores 500.
                timeInterval = (timeBean.getData().time - time);
            }

            @Override
            public void failure(VolleyError volleyError) {

            }
        });
    }

    private void initCanPay(){
        JadeiteApi.getInitCanPay(this, new Callback() {
            @Override
            public void responseSuccess(Object object) {
                InitSwitchBean bean = (InitSwitchBean)object;
                // Only the first entry of the system parameter list is read; a missing or empty
                // list leaves isCanPay unchanged.
                if(bean.getData() != null && bean.getData().getSysparam() != null){
                    int size = bean.getData().getSysparam().size();
                    if(size > 0) {
                        InitSwitchBean.InitSwitchDetail detail = bean.getData().getSysparam().get(0);
                        // A value of "1" enables paying; any other value disables it.
                        isCanPay = detail.getParamValue().equals("1") ? true : false;
                    }
                }
            }

            @Override
            public void failure(VolleyError volleyError) {

            }
        });
    }

    private void getShareUrl(){
        JadeiteApi.getSharelink(this, new Callback() {
            @Override
            public void responseSuccess(Object object) {
                ShareUrlBean share = (ShareUrlBean)object;
                // A reply without data leaves shareUrl null.
                if(share.getData() != null){
                    shareUrl = share.getData().getShareLinkUrl();
                }
            }

            @Override
            public void failure(VolleyError volleyError) {

            }
        });
    }

    public boolean isMainActivityExist() {
        return isMainActivityExist;
    }

    public void setIsMainActivityExist(boolean isMainActivityExist) {
        this.isMainActivityExist = isMainActivityExist;
    }
}

/*
 * Submits a new nickname or a new head picture, showing loading before each request and passing
 * the bean response to the view. A failed submission shows a fixed toast after the base class has
 * hidden loading.
 */
package com.snail.jadeite.mvp;

import com.android.volley.VolleyError;
import com.snail.jadeite.model.api.JadeiteApi;
import com.snail.jadeite.model.api.upload.FormImage;
import com.snail.jadeite.model.bean.BaseBean;
import com.snail.jadeite.utils.ToastUtil;

import java.util.List;

public class UserInfoPresenter extends Presenter {
    public UserInfoPresenter(BaseView baseView) {
        super(baseView);
    }

    public void alterNickName(String nickName) {
        mBaseView.showLoading();
        JadeiteApi.alterNickName(mBaseView.getContext(), this, nickName);
    }

    public void alterHeadPic(List<FormImage> imageList) {
        mBaseView.showLoading();
        // The image list goes to the API as given; how it is uploaded is decided by FormImage and
        // JadeiteApi.
        JadeiteApi.alterHeadPic(mBaseView.getContext(), this, imageList);
    }

    @Override
    public void success(BaseBean data) {
        mBaseView.onLoadComplete(data);
    }

    @Override
    public void fail(VolleyError error) {
        ToastUtil.show("提交失败");
    }


}

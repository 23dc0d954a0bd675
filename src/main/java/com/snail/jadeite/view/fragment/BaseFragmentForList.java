/*
 * Base for list fragments that serve as a BaseViewForList view. It builds its presenter in
 * onCreate through the subclass's initPresenter and routes the view's loading calls to
 * BaseFragment's dialog helpers.
 */
package com.snail.jadeite.view.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.snail.jadeite.model.bean.BaseBean;
import com.snail.jadeite.mvp.BaseViewForList;
import com.snail.jadeite.mvp.Presenter;

public abstract class BaseFragmentForList extends BaseFragment implements BaseViewForList<BaseBean> {

    protected Presenter mPresenter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and before any view is created, so mPresenter is already set
        // when onCreateView or onViewCreated use it.
        initPresenter();
    }

    @Override
    public void noMore() {

    }

    protected abstract void initPresenter();

    @Override
    public void showLoading() {
        showLoadingProgress();
    }

    @Override
    public void hideLoading() {
        hideLoadingProgress();
    }

    @Override
    public Activity getContext() {
        // getActivity returns null while the fragment is not attached.
        return getActivity();
    }

}

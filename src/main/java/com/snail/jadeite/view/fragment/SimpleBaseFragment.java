/*
 * Base for fragments that act as a presenter's view of BaseBean replies. onCreate calls the
 * subclass's initPresenter right after super, so mPresenter is set before any view exists, and the
 * loading callbacks pass straight through to BaseFragment.
 */
package com.snail.jadeite.view.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.snail.jadeite.model.bean.BaseBean;
import com.snail.jadeite.mvp.BaseView;
import com.snail.jadeite.mvp.Presenter;

public abstract class SimpleBaseFragment extends BaseFragment implements BaseView<BaseBean> {
	protected Presenter mPresenter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initPresenter();
	}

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
		// Returns the host activity, or null while the fragment is detached.
		return getActivity();
	}

	protected abstract void initPresenter();
}

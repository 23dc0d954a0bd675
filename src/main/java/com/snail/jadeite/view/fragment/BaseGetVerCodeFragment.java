/*
 * Base for screens that request a phone verification code. Once the view exists, it finds the code
 * button and wraps it in a CounterViewHelper. For a valid number, it starts the counter and asks a
 * RegisterPresenter for the code of the chosen kind. The helper is created in onViewCreated and
 * released in onDestroyView, so getCode must run between those two calls.
 */
package com.snail.jadeite.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.snail.jadeite.R;
import com.snail.jadeite.mvp.RegisterPresenter;
import com.snail.jadeite.utils.ComUtil;
import com.snail.jadeite.utils.CounterViewHelper;
import com.snail.jadeite.utils.ToastUtil;

/**
 *	获取验证码基础页面
 *
 */
public abstract class BaseGetVerCodeFragment extends SimpleBaseFragment {

	/**
	 * 获取验证码的按钮
	 */
	protected TextView mGetVerCodeView;
	private CounterViewHelper mCounterViewHelper;
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mGetVerCodeView = (TextView) view.findViewById(R.id.get_var_code);
		mCounterViewHelper = new CounterViewHelper(mGetVerCodeView);
	}
	
	protected void getCode(int pwKind, String phoneNumber){
		if (ComUtil.isMobileNO(phoneNumber)) { // 验证码发送
			// The counter starts before the request is chosen. If mPresenter is not a
			// RegisterPresenter, or pwKind is not 1, 2 or 3, the counter still runs but nothing is
			// sent.
			mCounterViewHelper.start(); // 开启计时器

			if (mPresenter instanceof RegisterPresenter) {
				switch (pwKind) {
				case 1:// 注册
					((RegisterPresenter) mPresenter).getRegisterCode(phoneNumber);
					break;
				case 2:// 修改
					((RegisterPresenter) mPresenter).getAlterCode(phoneNumber);
					break;
				case 3:// 忘记
					((RegisterPresenter) mPresenter).getForgetCode(phoneNumber);
					break;
				}

			}
		} else {
			// An invalid number only shows a toast; the counter is not started.
			ToastUtil.show(getString(R.string.error_invalid_phone));
		}
	}
	@Override
    public void onDestroyView() {
		super.onDestroyView();
		// mCounterViewHelper is assigned in onViewCreated, so this relies on that method having
		// run.
		mCounterViewHelper.onDestroyView();
	}
	
}

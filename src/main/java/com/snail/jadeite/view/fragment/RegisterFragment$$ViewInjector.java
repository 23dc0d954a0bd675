/*
 * Binds the views of the register layout into a RegisterFragment and routes their events back to
 * it. inject first lets BaseFragment$$ViewInjector bind the inherited fields. It then looks up
 * each id through the Finder, stores the cast view in the matching field and, where a handler
 * exists, attaches a listener that calls the fragment method. reset mirrors this: it runs the base
 * reset and then nulls every field that inject set. inject needs the inflated layout, because
 * every lookup is required; the fragment calls inject right after inflating and calls reset at the
 * end of onDestroyView.
 */
package com.snail.jadeite.view.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.snail.jadeite.R;

public class RegisterFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final RegisterFragment target, Object source) {
        // Binds the fields BaseFragment declares; the rest of this method handles only the fields
        // and handlers of RegisterFragment itself.
        BaseFragment$$ViewInjector.inject(finder, target, source);

        View view;
        // findRequiredView fails with this quoted description when the id is absent from source,
        // so a missing view breaks here instead of later as a null field.
        view = finder.findRequiredView(source, R.id.phone_number, "field 'mPhoneView'");
        target.mPhoneView = (EditText) view;
        view = finder.findRequiredView(source, R.id.tv_phone_number, "field 'mPhoneTView'");
        target.mPhoneTView = (TextView) view;
        view = finder.findRequiredView(source, R.id.verification_code,
                "field 'mVerCodeView' and method 'onCodeChanged'");
        target.mVerCodeView = (EditText) view;
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only this callback forwards, matching the AFTER_TEXT_CHANGED callback that
                // onCodeChanged declares; the two callbacks above stay empty.
                target.onCodeChanged(s);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_code_del,
                "field 'mCodeDelView' and method 'onCodeDel'");
        target.mCodeDelView = (ImageView) view;
        // The listener captures the target parameter, which is why inject declares it final.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onCodeDel();
            }
        });
        view = finder.findRequiredView(source, R.id.password,
                "field 'mPasswordView' and method 'onPwChanged'");
        target.mPasswordView = (EditText) view;
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same pattern as the code field: only afterTextChanged reaches the fragment.
                target.onPwChanged(s);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_pw_del, "field 'mPwDelView' and method 'onPwDel'");
        target.mPwDelView = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onPwDel();
            }
        });
        view = finder.findRequiredView(source, R.id.register, "field 'mTvRegister' and method 'register'");
        target.mTvRegister = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.register();
            }
        });
        // No listener is attached here; the fragment sets the clear-account click handler itself
        // in controlVisible, and only for kinds other than 2.
        target.mRegister_account_del = (ImageView) finder.findRequiredView(source, R.id.register_account_del,
                "field 'mRegister_account_del'");
        view = finder.findRequiredView(source, R.id.ll_register_agree, "field 'mLlRegisterAgree'");
        target.mLlRegisterAgree = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.rl_body, "field 'rlBody'");
        target.rlBody = (RelativeLayout) view;
        // pw_visible, get_var_code and tv_register_agreement bind only methods, so no field is
        // stored for them and reset has nothing to clear.
        view = finder.findRequiredView(source, R.id.pw_visible, "method 'pwVisibleChanged'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isChecked is passed straight through, so the fragment switches password masking
                // from the checkbox state.
                target.pwVisibleChanged(isChecked);
            }
        });
        view = finder.findRequiredView(source, R.id.get_var_code, "method 'getVerCode'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.getVerCode();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_register_agreement, "method 'onRegisterAgreement'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onRegisterAgreement();
            }
        });
    }

    public static void reset(RegisterFragment target) {
        BaseFragment$$ViewInjector.reset(target);

        // Only fields are nulled; listeners attached by inject are not removed here.
        target.mPhoneView = null;
        target.mPhoneTView = null;
        target.mVerCodeView = null;
        target.mCodeDelView = null;
        target.mPasswordView = null;
        target.mPwDelView = null;
        target.mTvRegister = null;
        target.mRegister_account_del = null;
        target.mLlRegisterAgree = null;
        target.rlBody = null;
    }
}

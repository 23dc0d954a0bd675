/*
 * Connects a QuickBuyActivity to the views of its layout. inject first lets
 * BaseActivity$$ViewInjector bind the shared views. It then looks up each required view by id,
 * casts it, stores it in the matching activity field, and wires click listeners that call the
 * activity's handler methods. reset undoes the field part, base fields first, so that the activity
 * holds no views after teardown.
 */
package com.snail.jadeite.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.snail.jadeite.R;

public class QuickBuyActivity$$ViewInjector {
    /**
     * The target is final so that the anonymous listeners below can capture it and call its
     * methods. The description string given to each lookup names the field and method involved,
     * for the error raised when a required id is missing. A view of a different type causes the
     * cast to fail.
     */
    public static void inject(ButterKnife.Finder finder, final QuickBuyActivity target, Object source) {
        BaseActivity$$ViewInjector.inject(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.quick_buy_phone, "field 'quickBuyPhone'");
        target.quickBuyPhone = (EditText) view;
        view = finder.findRequiredView(source, R.id.quick_buy_password, "field 'quickBuyPassword'");
        target.quickBuyPassword = (EditText) view;
        view = finder.findRequiredView(source, R.id.quick_buy_receive_name, "field 'quickBuyReceiveName'");
        target.quickBuyReceiveName = (EditText) view;
        view = finder.findRequiredView(source, R.id.quick_buy_receive_phone, "field 'quickBuyReceivePhone'");
        target.quickBuyReceivePhone = (EditText) view;
        view = finder.findRequiredView(source, R.id.quick_buy_receive_detailaddress, "field 'quickBuyReceiveDetailaddress'");
        target.quickBuyReceiveDetailaddress = (EditText) view;
        // This one view is both stored and clickable. A tap opens the city picker through
        // selectAddress instead of starting normal text entry.
        view = finder.findRequiredView(source, R.id.quick_buy_receive_address, "field 'quickBuyReceiveAddress' and method 'selectAddress'");
        target.quickBuyReceiveAddress = (EditText) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.selectAddress();
            }
        });
        view = finder.findRequiredView(source, R.id.quick_buy_password_btn, "field 'quickBuyPasswordBtn' and method 'getPassword'");
        target.quickBuyPasswordBtn = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.getPassword();
            }
        });
        // The agreement and register views are found only to attach listeners. No field holds
        // them, so reset has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.tv_qucickbuy_agreement, "method 'goAgreement'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.goAgreement();
            }
        });
        view = finder.findRequiredView(source, R.id.quick_buy_register, "method 'doFastRegister'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.doFastRegister();
            }
        });
    }

    /**
     * reset clears only the fields that inject assigned. The listeners stay attached to the views,
     * and they still hold the target.
     */
    public static void reset(QuickBuyActivity target) {
        BaseActivity$$ViewInjector.reset(target);
        target.quickBuyPhone = null;
        target.quickBuyPassword = null;
        target.quickBuyReceiveName = null;
        target.quickBuyReceivePhone = null;
        target.quickBuyReceiveDetailaddress = null;
        target.quickBuyReceiveAddress = null;
        target.quickBuyPasswordBtn = null;
    }
}

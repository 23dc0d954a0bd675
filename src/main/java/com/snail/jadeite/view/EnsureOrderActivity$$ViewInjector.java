/*
 * Binds EnsureOrderActivity's view fields and click handlers to views found by id in a source, and
 * clears those fields again. inject runs the BaseActivity injector first, then looks up each
 * required view, casts it to its field's type and assigns it. Three of the views also get click
 * listeners that call methods on the target. reset undoes the field assignments after the base
 * reset.
 */
package com.snail.jadeite.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.snail.jadeite.R;

public class EnsureOrderActivity$$ViewInjector {
    /**
     * ButterKnife's findRequiredView throws if the id is not found; the description string names
     * the field or method that needed the view.
     */
    public static void inject(ButterKnife.Finder finder, final EnsureOrderActivity target, Object source) {
        // Inherited fields are bound before this class's own fields, so base setup sees its views
        // first.
        BaseActivity$$ViewInjector.inject(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.ensure_order_address_no, "field 'mRelay_address_no_part'");
        target.mRelay_address_no_part = (RelativeLayout) view;
        // This view both fills a field and forwards clicks to selete_address.
        view = finder.findRequiredView(source, R.id.ensure_order_address_part, "field 'mRelay_address_part' and method 'selete_address'");
        target.mRelay_address_part = (RelativeLayout) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
                target.selete_address();
            }
        });
        // This is the same lookup with the cast done inline; the shared view variable is not
        // reused here.
        target.mText_order_receive_name = (TextView) finder.findRequiredView(source, R.id.ensure_order_receiveman_txt, "field 'mText_order_receive_name'");
        view = finder.findRequiredView(source, R.id.ensure_order_phone_txt, "field 'mText_order_receive_phone'");
        target.mText_order_receive_phone = (TextView) view;
        view = finder.findRequiredView(source, R.id.ensure_order_address_txt, "field 'mText_order_receive_address'");
        target.mText_order_receive_address = (TextView) view;
        view = finder.findRequiredView(source, R.id.ensure_order_product_img, "field 'mImage_product_img'");
        target.mImage_product_img = (ImageView) view;
        view = finder.findRequiredView(source, R.id.ensure_order_product_name, "field 'mText_product_name'");
        target.mText_product_name = (TextView) view;
        view = finder.findRequiredView(source, R.id.ensure_order_product_price, "field 'mText_product_price'");
        target.mText_product_price = (TextView) view;
        view = finder.findRequiredView(source, R.id.ensure_order_freight, "field 'ensureOrderFreight'");
        target.ensureOrderFreight = (TextView) view;
        view = finder.findRequiredView(source, R.id.ensure_order_des_price, "field 'ensureOrderDesPrice'");
        target.ensureOrderDesPrice = (TextView) view;
        view = finder.findRequiredView(source, R.id.ensure_order_part3_price, "field 'ensureOrderPart3Price'");
        target.ensureOrderPart3Price = (TextView) view;
        // The confirm button is stored so its enabled state can be toggled, and its clicks call
        // createOrder.
        view = finder.findRequiredView(source, R.id.ensure_order_ensure, "field 'ensure_order_ensure' and method 'createOrder'");
        target.ensure_order_ensure = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
                target.createOrder();
            }
        });
        // rl_select_address is bound only for its click and has no field, so reset has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.rl_select_address, "method 'create_address'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
                target.create_address();
            }
        });
    }

    /**
     * Only field references are nulled here; the click listeners set in inject stay attached to
     * their views.
     */
    public static void reset(EnsureOrderActivity target) {
        BaseActivity$$ViewInjector.reset(target);
        target.mRelay_address_no_part = null;
        target.mRelay_address_part = null;
        target.mText_order_receive_name = null;
        target.mText_order_receive_phone = null;
        target.mText_order_receive_address = null;
        target.mImage_product_img = null;
        target.mText_product_name = null;
        target.mText_product_price = null;
        target.ensureOrderFreight = null;
        target.ensureOrderDesPrice = null;
        target.ensureOrderPart3Price = null;
        target.ensure_order_ensure = null;
    }
}

/*
 * Shows one order's detail and drives its follow-up actions: cancel or delete, payment, courier
 * tracking and confirming receipt. onAttach reads the order id and an unpaid flag from the
 * arguments, the flag picks the layout, and initPresenter asks the presenter for the detail. Every
 * server reply comes back through onLoadComplete, which branches on the reply's request tag.
 * Payment runs as a chain: request a signature, query the payment SDK's channels, pay, then run an
 * order check that reopens the screen. Confirming receipt first checks the user's password and
 * then asks the presenter to mark the order received, which reloads the detail.
 */
package com.snail.jadeite.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.snail.jadeite.R;
import com.snail.jadeite.event.CancelOrderEvent;
import com.snail.jadeite.event.DeleteOrderEvent;
import com.snail.jadeite.model.api.Callback;
import com.snail.jadeite.model.api.JadeiteApi;
import com.snail.jadeite.model.bean.BaseBean;
import com.snail.jadeite.model.bean.DelOrderBean;
import com.snail.jadeite.model.bean.GetOrderSignBean;
import com.snail.jadeite.model.bean.OrdersDetailBean;
import com.snail.jadeite.model.bean.ProductReceiveBean;
import com.snail.jadeite.model.bus.BusProvider;
import com.snail.jadeite.model.utils.MD5;
import com.snail.jadeite.mvp.OrdersDetailPresenter;
import com.snail.jadeite.pay.FeiCuiPayManage;
import com.snail.jadeite.utils.AccountUtil;
import com.snail.jadeite.utils.ClickUtils;
import com.snail.jadeite.utils.ComUtil;
import com.snail.jadeite.utils.DialogUtil;
import com.snail.jadeite.utils.GlideUtil;
import com.snail.jadeite.utils.IntentUtils;
import com.snail.jadeite.utils.PriceUtil;
import com.snail.jadeite.utils.ToastUtil;
import com.snail.jadeite.view.JadeiteApplication;
import com.cyrorel.cashier.callback.GetPaymentStateCallback;
import com.cyrorel.cashier.callback.PaymentCallback;
import com.cyrorel.cashier.net.GetPaymentStateResponse;

import java.text.ParseException;
import java.util.List;

public class OrdersDetailFragment extends BaseFragmentForList {


    /**
     * Holds the first goods item's order id, which can differ from order_id. It is set just before
     * the express screen opens or a payment starts, and the payment-failure path reopens the
     * detail with it.
     */
    private String orderNo;
    @InjectView(R.id.tv_state)
    @Optional
    public TextView   tv_state;
    @InjectView(R.id.tv_total_b)
    @Optional
    public TextView   tv_total_b;
    @InjectView(R.id.tv_total)
    @Optional
    public TextView   tv_total;
    @InjectView(R.id.tv_total1)
    @Optional
    public TextView   tv_total1;
    @InjectView(R.id.tv_name)
    public TextView   tv_name;
    @InjectView(R.id.tv_phone)
    public TextView   tv_phone;
    @InjectView(R.id.tv_place)
    public TextView   tv_place;
    @InjectView(R.id.iv_goods)
    public ImageView  iv_goods;
    @InjectView(R.id.tv_goods_name)
    public TextView   tv_goods_name;
    @InjectView(R.id.tv_goods_price)
    public TextView   tv_goods_price;
    @InjectView(R.id.tv_orders_num)
    public TextView   tv_orders_num;
    @InjectView(R.id.tv_goods_num)
    public TextView   tv_goods_num;
    @InjectView(R.id.tv_trade_num)
    public TextView   tv_trade_num;
    @InjectView(R.id.tv_pay_time)
    public TextView   tv_pay_time;
    @InjectView(R.id.tv_sent_time)
    public TextView   tv_sent_time;
    /**
     * Not bound by injection. It is looked up by hand only when the paid layout is inflated, so it
     * stays null for unpaid orders and updateData checks it.
     */
    public TextView   tv_receive;

    /**
     * The order id from the arguments, used for loading, deleting, confirming receipt and
     * reopening after an order check.
     */
    private String order_id    = "";
    /**
     * Picks the layout and swaps what the two bottom buttons do. When it is true, left cancels and
     * right pays; when it is false, left opens tracking and right deletes.
     */
    private boolean isUnPay    = false;
    /**
     * The last successful detail reply. goExpress, both button handlers, doPay and the delete
     * branch all read it, so they rely on a detail load having succeeded first.
     */
    private OrdersDetailBean mOrdersDetailBean;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The arguments must be present and carry the order id; a missing flag defaults to false,
        // which means the paid layout.
        Bundle bundle = getArguments();
        order_id = bundle.getString("key_orders_num");
        isUnPay = bundle.getBoolean("key_orders_kind", false);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // isUnPay has to be set by onAttach before this runs, because it decides which layout's
        // ids exist for the injection below.
        View view = inflater.inflate(isUnPay ? R.layout.fragment_order_detail_unpay : R.layout.fragment_order_detail, container, false);
        ButterKnife.inject(this, view);
        if(!isUnPay){
            // Only the paid layout has this view, so it is bound here, after injection.
            tv_receive = ButterKnife.findById(view, R.id.tv_receive);
            tv_receive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProductReceiveDialog(order_id);
                }
            });
        }
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    protected void initPresenter() {
        // A new presenter is created on every call, including the reload after confirming receipt.
        // The detail reply returns to onLoadComplete under the detail tag.
        mPresenter = new OrdersDetailPresenter(this);
        showLoadingProgress();
        ((OrdersDetailPresenter) mPresenter).getOrdersDetail(order_id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onMoreLoaded(BaseBean data) {

    }


    @Override
    public void onLoadComplete(BaseBean baseBean) {
        // Each branch matches a tag string the presenter attaches to its reply. An unknown tag
        // falls through every branch and is ignored.
        if (baseBean.requestTag.equals("tag_get_member_order_detail")) {
            if (baseBean.isSuccess()) {
                if (baseBean instanceof OrdersDetailBean) {
                    mOrdersDetailBean = (OrdersDetailBean) baseBean;
                    OrdersDetailBean.DatasEntity datas = mOrdersDetailBean.getDatas();

                    // Only this missing-data path hides the progress indicator here.
                    if (datas != null && datas.order_info != null) {
                        updateData(datas.order_info);
                    } else {
                        hideLoadingProgress();
                    }

                }
            } else {
                ToastUtil.show(baseBean.error);
            }
        } else if (baseBean.requestTag.equals("tag_del_member_order_detail")) {
            if (baseBean.isSuccess()) {
                if( isUnPay){
                    // For unpaid orders the cancel event carries the first goods item's id, read
                    // from the detail loaded earlier.
                    String goodsId = mOrdersDetailBean.getDatas().getOrder_info().getExtend_order_goods().get(0).getGoods_id();
                    BusProvider.getInstance().post(new CancelOrderEvent(goodsId));
                }
                // Only a DelOrderBean reply sets the result and leaves the screen.
                // DeleteOrderEvent below is posted for any successful delete reply.
                if (baseBean instanceof DelOrderBean) {
                    // ACTION_UPDATE_LIST goes back to the calling activity before this screen
                    // closes.
                    getActivity().setResult(OrdersListFragment.ACTION_UPDATE_LIST);
                    getActivity().onBackPressed();
                    ToastUtil.show(getString(R.string.order_cancle));

                }
                BusProvider.getInstance().post(new DeleteOrderEvent());
            } else {
                ToastUtil.show(baseBean.error);
            }
        } else if (baseBean.getRequestTag().equals("order_check")) {
            // An order-check reply reopens this order in paid mode and closes the current screen.
            // It does not look at whether the reply succeeded.
            IntentUtils.startOrdersDetailActivity(getActivity(), order_id, false);
            getActivity().finish();
        } else if (baseBean.getRequestTag().equals("get_order_sign")) {
            if (baseBean.isSuccess()) {
                GetOrderSignBean bean = (GetOrderSignBean) baseBean;
                if (((GetOrderSignBean) baseBean).getDatas() != null) {
                    final String price = bean.getDatas().getMoney();
                    final String backurl = bean.getDatas().getBackendurl();
                    final String pay_sn = bean.getDatas().getOrderno();
                    final String merchantId = bean.getDatas().getMerchantid();
                    final String clientip = bean.getDatas().getClientip();
                    final String productname = bean.getDatas().getProductname();
                    final String sign = bean.getDatas().getSign();
                    final String payexpired = bean.getDatas().getPayexpired();
                    // The SDK is asked which channels are available for this payment number and
                    // merchant. Every returned channel is printed, and doPay is called only for
                    // entries whose platform id equals "2002". If none matches, nothing happens;
                    // if several match, doPay runs once for each.
                    FeiCuiPayManage.getInstance().getPaymentState(getActivity(), pay_sn, merchantId, new GetPaymentStateCallback() {
                        @Override
                        public void onGetPaymentStateCallback(List<GetPaymentStateResponse.Data> datas) {
                            for (GetPaymentStateResponse.Data data : datas) {
                                System.out.println(data.getName());
                                System.out.println(data.getPlatformId());
                                if (data.getPlatformId().equals("2002")) {
                                    doPay(pay_sn, merchantId, data.getPlatformId(), price, productname, backurl, clientip, sign, payexpired);
                                }
                            }

                        }
                    });

                }

            } else {
                ToastUtil.show(baseBean.error);
            }
        } else if (baseBean.getRequestTag().equals("get_product_receive")) {
                ProductReceiveBean bean = (ProductReceiveBean) baseBean;
            // Receipt counts as confirmed only when the reply succeeds and its data equals "1".
            // initPresenter then reloads the detail, so the state and the receive button refresh.
            if(bean.isSuccess() && bean.getDatas().equals("1")) {
                BusProvider.getInstance().post(new DeleteOrderEvent());
                ToastUtil.show("确认收货成功");
                initPresenter();
            }else{
                ToastUtil.show(bean.getError());
            }

        }
    }

    @OnClick(R.id.rl_user)
    public void goExpress() {
        // Nothing happens unless ClickUtils.isClickable() returns true. For unpaid orders the row
        // does nothing.
        if(ClickUtils.isClickable() && !isUnPay) {
            // The express screen gets the first goods item's order id and the whole detail bean
            // serialized to JSON.
            orderNo = mOrdersDetailBean.getDatas().getOrder_info().getExtend_order_goods().get(0).getOrder_id();
            String jsonObject = JSON.toJSONString(mOrdersDetailBean);
            IntentUtils.startExpressActivity(getActivity(), orderNo, jsonObject);
        }
    }


    @OnClick(R.id.tv_check)
    public void onLeftBtn() {
        if(ClickUtils.isClickable()) {
            // Left cancels an unpaid order; for a paid order it opens tracking, the same as
            // tapping the row.
            if (isUnPay) {
                delOrders();
            } else {
                orderNo = mOrdersDetailBean.getDatas().getOrder_info().getExtend_order_goods().get(0).getOrder_id();
                String jsonObject = JSON.toJSONString(mOrdersDetailBean);
                IntentUtils.startExpressActivity(getActivity(), orderNo, jsonObject);
            }
        }

    }

    @OnClick(R.id.tv_del)
    public void onRightBtn() {
        if(ClickUtils.isClickable()) {
            if (isUnPay) {
                // Payment is allowed only while the application flag isCanPay is set. The
                // signature request's reply arrives under the "get_order_sign" tag.
                if (JadeiteApplication.getInstance().isCanPay) {
                    final String pay_sn = mOrdersDetailBean.getDatas().getOrder_info().getPay_sn();
                    ((OrdersDetailPresenter) mPresenter).getOrderSign(pay_sn);
                } else {
                    ToastUtil.show(getActivity().getString(R.string.no_pay_tip));
                }
            } else {
                delOrders();
            }
        }
    }


    /**
     * On success the presenter runs an order check with pay_sn, whose reply reopens the screen in
     * paid mode. On failure the screen reopens with the unpaid flag set (!isSuccess is true) and
     * closes the current one.
     */
    private void doPay(final String pay_sn, String merchantid, String platformId, String productPrice, String productName, String backUrl, String clientip, String sign, String payexpired) {
        orderNo = mOrdersDetailBean.getDatas().getOrder_info().getExtend_order_goods().get(0).getOrder_id();
        FeiCuiPayManage.getInstance().payment(getActivity(), pay_sn, merchantid, platformId, productPrice, productName, backUrl, clientip, sign, payexpired, new PaymentCallback() {
            @Override
            public void onPaymentCallback(boolean isSuccess) {
                if (isSuccess) {
                    ((OrdersDetailPresenter) mPresenter).doOrderCheck(pay_sn);
                } else {
                    IntentUtils.startOrdersDetailActivity(getActivity(), orderNo, !isSuccess);
                    getActivity().finish();
                }

            }
        });
    }


    /**
     * The progress indicator is shown before the request, and the reply returns under the delete
     * tag.
     */
    private void delOrders() {
        showLoadingProgress();
        ((OrdersDetailPresenter) mPresenter).delOrdersDetail(order_id);

    }

    /**
     * Fills the views for the layout in use; only the first goods item is shown. The receiver
     * block is skipped when the common data is null.
     */
    private void updateData(OrdersDetailBean.DatasEntity.OrderInfo order_info) {
        OrdersDetailBean.DatasEntity.OrderInfo.CommonBean extend_order_common = order_info.getExtend_order_common();
        if (extend_order_common != null) {
            OrdersDetailBean.DatasEntity.OrderInfo.CommonBean.ReciverBean reciver_info = extend_order_common.getReciver_info();
            tv_name.setText(reciver_info.getReciver_name());
            tv_phone.setText(reciver_info.getPhone());
            tv_place.setText(reciver_info.getAddress());
        }
        List<OrdersDetailBean.DatasEntity.OrderInfo.GoodsBean> extend_order_goods = order_info.getExtend_order_goods();
        if (extend_order_goods != null && extend_order_goods.size() > 0) {
            GlideUtil.loadPictures(getActivity(), iv_goods, extend_order_goods.get(0).getGoods_image_url());
            tv_goods_name.setText(extend_order_goods.get(0).getGoods_name());
            tv_goods_price.setText(getString(R.string.product_price, PriceUtil.formatNumberPrice(extend_order_goods.get(0).getGoods_price())));

            // These views exist only in the unpaid layout, so they are written only in that mode.
            if (isUnPay) {
                tv_total_b.setText(PriceUtil.formatNumberPrice(extend_order_goods.get(0).getGoods_pay_price()));
                tv_total.setText(PriceUtil.formatNumberPrice(extend_order_goods.get(0).getGoods_pay_price()));
                tv_goods_num.setText(extend_order_goods.get(0).getGoods_num());
                tv_total1.setText(getString(R.string.pay_detail_total, extend_order_goods.get(0).getGoods_num()));
            }
        }


        tv_orders_num.setText(order_info.getOrder_sn());


        if (isUnPay) {
            // In the unpaid layout these three views show the freight, a fixed shipping note and
            // the payment name, not trade number and times.
            tv_trade_num.setText(getString(R.string.ensure_order_freight_price, order_info.getShipping_fee()));
            tv_pay_time.setText("24小时内发货");
            tv_sent_time.setText(order_info.getPayment_name());
        } else {
            tv_state.setText(order_info.getState_des());
            // In paid mode tv_goods_num shows the shipping code, or placeholder text when the code
            // is empty.
            tv_goods_num.setText(TextUtils.isEmpty(order_info.getShipping_code()) ? "尚未发货" : order_info.getShipping_code());
            tv_trade_num.setText(order_info.getPay_sn());

            String time;
            try {
                // If parsing fails, the pay time shows "0".
                time = ComUtil.longToString(order_info.getPayment_time());
            } catch (ParseException e) {
                e.printStackTrace();
                time = "0";
            }
            tv_pay_time.setText(time);

            // noShippingTime is true when the common block is missing or the shipping time is empty or "0",
            // and then the placeholder is shown. Parsing below is still attempted.
            boolean noShippingTime = (extend_order_common != null && !TextUtils.isEmpty(extend_order_common.getShipping_time()) && !extend_order_common.getShipping_time().equals("0")) ? false : true;
            String shippingTime = "0";
            try {
                // Parsing runs even when noShippingTime is true, and the result is then discarded
                // in favour of the placeholder.
                shippingTime = ComUtil.longToString(extend_order_common == null ? "0" : extend_order_common.getShipping_time());
            } catch (ParseException e) {
                shippingTime = "0";
                e.printStackTrace();
            }
            tv_sent_time.setText(noShippingTime ? "尚未发货" : shippingTime);
        }

        if (tv_receive != null) {
            // The receive button appears only when the order state equals "30".
            if (order_info.getOrder_state().equals("30")) {
                tv_receive.setVisibility(View.VISIBLE);
            } else {
                tv_receive.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The confirm button is enabled only while the text is non-empty. Tapping it closes the dialog
     * before the password is checked.
     */
    private void showProductReceiveDialog(final String order_id) {
        final Dialog dialog = DialogUtil.showProductReceiveDialog(getActivity());
        final EditText et_name = (EditText) dialog.findViewById(R.id.et_name);
        final Button btn_set = (Button) dialog.findViewById(R.id.btn_set);
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                btn_set.setEnabled(!TextUtils.isEmpty(s));
            }
        });
        btn_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The text is trimmed here, but the enable check does not trim, so input of only
                // spaces enables the button and sends an empty password.
                String pass = et_name.getText().toString().trim();
                doConfirmPw(pass,order_id);
            }
        });
    }

    /**
     * Sends the current account and a salted MD5 of the password, salted with the account. On
     * success the receive request goes out and its reply returns under "get_product_receive". A
     * rejected password opens an error dialog, and a network failure shows a load-fail toast.
     */
    private void doConfirmPw(String pass,final String order_id) {
        JadeiteApi.confirmPw(getActivity(), new Callback() {
            @Override
            public void responseSuccess(Object obj) {
                BaseBean baseBean = (BaseBean) obj;
                if (baseBean.isSuccess()) {
                    ((OrdersDetailPresenter) mPresenter).getProductReceive(order_id);
                } else {
                    DialogUtil.showPassErrorDialog(getActivity());
                }
            }

            @Override
            public void failure(VolleyError error) {
                ToastUtil.show(R.string.load_fail);
            }
        }, AccountUtil.getAccount(), MD5.getMd5_Salt(AccountUtil.getAccount(), pass));
    }

}

/*
 * Shows a list of orders, one row per order, and runs the actions each row offers. When a row is
 * bound, showIngView fills it from the order's first goods entry and opens the panel that matches
 * the order's state. Tapping pay starts a chain of calls: getOrderSign, then responseSuccess with
 * the "get_order_sign" tag, then getPaymentState, then doPay, then doOrderCheck, and finally
 * responseSuccess with the "order_check" tag. Confirming receipt runs a second chain:
 * showProductReceiveDialog, then doConfirmPw, then getProductReceive, then responseSuccess with
 * the "get_product_receive" tag. The steps share the orderNo and mLoadingDialog fields, and each
 * request replaces mLoadingDialog with its own dialog.
 */
package com.snail.jadeite.view.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.snail.jadeite.R;
import com.snail.jadeite.event.DeleteOrderEvent;
import com.snail.jadeite.model.api.Callback;
import com.snail.jadeite.model.api.JadeiteApi;
import com.snail.jadeite.model.bean.BaseBean;
import com.snail.jadeite.model.bean.GetOrderSignBean;
import com.snail.jadeite.model.bean.OrdersListBean;
import com.snail.jadeite.model.bean.ProductReceiveBean;
import com.snail.jadeite.model.bus.BusProvider;
import com.snail.jadeite.model.utils.MD5;
import com.snail.jadeite.pay.FeiCuiPayManage;
import com.snail.jadeite.utils.AccountUtil;
import com.snail.jadeite.utils.DialogUtil;
import com.snail.jadeite.utils.GlideUtil;
import com.snail.jadeite.utils.IntentUtils;
import com.snail.jadeite.utils.PriceUtil;
import com.snail.jadeite.utils.TimeUtil;
import com.snail.jadeite.utils.ToastUtil;
import com.snail.jadeite.view.JadeiteApplication;
import com.snail.jadeite.view.adapter.holder.OrdersIngHolder;
import com.cyrorel.cashier.callback.GetPaymentStateCallback;
import com.cyrorel.cashier.callback.PaymentCallback;
import com.cyrorel.cashier.net.GetPaymentStateResponse;

import java.util.List;

/**
 * The adapter is itself the Callback for its order requests, so responseSuccess must tell the
 * results apart by their request tag.
 */
public class OrdersListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Callback<BaseBean> {
    private LayoutInflater inflater;
    /**
     * Holds the order id of the last row whose pay button was tapped. The payment callback and the
     * "order_check" result read it later, so a second tap before they return replaces it.
     */
    private String orderNo;
    private List<OrdersListBean.OrderBean> mOrderLists;
    protected Activity mContext;
    /**
     * Each request method stores a new dialog here. The result callbacks then dismiss whichever
     * dialog was stored last.
     */
    private Dialog mLoadingDialog;
    private int mCatogory;

    public OrdersListAdapter(Activity context,int payKind, List<OrdersListBean.OrderBean> orderLists) {
        mContext = context;
        mCatogory=payKind;
        inflater = LayoutInflater.from(context);
        mOrderLists = orderLists;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new OrdersIngHolder(inflater.inflate(R.layout.item_orders_all, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrdersListBean.OrderBean orderBean = getItem(position);
        // Positions past the list end, and holders that are not OrdersIngHolder, are left unbound.
        if (orderBean != null && holder instanceof OrdersIngHolder) {
            ((OrdersIngHolder) holder).rootView.setTag(orderBean);
            showIngView((OrdersIngHolder) holder, orderBean);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return mOrderLists != null ? mOrderLists.size():0;
    }

    private OrdersListBean.OrderBean getItem(int position) {
        // An out-of-range position returns null instead of throwing, and onBindViewHolder checks
        // for that null.
        return (mOrderLists != null && position < mOrderLists.size()) ? mOrderLists.get(position) : null;
    }

    public String getValidTime(OrdersListBean.OrderBean orderBean) {

        // Both values are strings parsed with Long.valueOf, so a non-numeric value throws
        // NumberFormatException. For example, 1800 and 1200 pass 600 to the formatter, and a
        // current time past the valid time is clamped to 0.
        long vTime =Long.valueOf(orderBean.getPay_valid_time());
        long cTime = Long.valueOf(orderBean.getCurrent_time());
        long value = Math.max(0, vTime - cTime);
        return TimeUtil.formatValidTimeBySecond(value);
    }

    /**
     * Rows are recycled, so all four state panels are hidden first and then only the one for this
     * order's state is shown. Without this reset a reused row would still show the previous
     * order's panel and keep its row listener. Orders with no goods get no panel, and the goods
     * views left from the previous order are cleared.
     */
    private void showIngView(OrdersIngHolder ordersIngHolder, final OrdersListBean.OrderBean orderBean) {
        List<OrdersListBean.OrderBean.GoodsBean> goodsBean = orderBean.getOrder_goods();
        ordersIngHolder.ok_layout.setVisibility(View.GONE);
        ordersIngHolder.wp_layout.setVisibility(View.GONE);
        ordersIngHolder.wr_layout.setVisibility(View.GONE);
        ordersIngHolder.ws_layout.setVisibility(View.GONE);
        ordersIngHolder.rootView.setEnabled(true);
        ordersIngHolder.rootView.setOnClickListener(null);

        // Only the first goods entry is shown, even when the order has several.
        if (goodsBean != null&&goodsBean.size()>0) {
            GlideUtil.loadPictures(mContext, ordersIngHolder.icon, goodsBean.get(0).getGoods_image());
            ordersIngHolder.name.setText(goodsBean.get(0).getGoods_name());
            ordersIngHolder.star.setStar(goodsBean.get(0).getGoods_star());

            ordersIngHolder.price_sta.setText(mContext.getResources().getString(R.string.product_init_price,PriceUtil.formatNumberPrice(goodsBean.get(0).getGoods_origin_price())));
            ordersIngHolder.price_end.setText(mContext.getResources().getString(R.string.product_buy_price, PriceUtil.formatNumberPrice(goodsBean.get(0).getGoods_pay_price())));

            // The four states are matched as strings. A state outside "10", "20", "30" and "40"
            // leaves every panel hidden and the row with no click listener.
            if (orderBean.getOrder_state().equals("10")) {
                ordersIngHolder.wp_layout.setVisibility(View.VISIBLE);
                String validTime = getValidTime(orderBean);
                // An empty formatted time is treated as expired: the button gets the old-order
                // label, and both the button and the row are disabled.
                if(TextUtils.isEmpty(validTime)){
                    ordersIngHolder.time.setText(validTime);
                    ordersIngHolder.buy.setText(mContext.getString(R.string.order_list_old));
                    ordersIngHolder.buy.setEnabled(false);
                    ordersIngHolder.rootView.setEnabled(false);
                }else{
                    ordersIngHolder.time.setText(mContext.getString(R.string.pay_valid_time,validTime));
                    ordersIngHolder.buy.setText(mContext.getString(R.string.label_pay_now));
                    ordersIngHolder.buy.setEnabled(true);
                }

                // The listener is attached even when the button is disabled. The global isCanPay
                // flag is checked at tap time, and orderNo is recorded before the sign request
                // starts.
                ordersIngHolder.buy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (JadeiteApplication.getInstance().isCanPay) {
                            orderNo = orderBean.getOrder_id();
                            getOrderSign(orderBean.getPay_sn());
                        } else {
                            ToastUtil.show(mContext.getString(R.string.no_pay_tip));
                        }
                    }
                });
                // Only this state opens the detail screen with true as the last argument; the
                // other states pass false.
                ordersIngHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.startOrdersDetailActivity(mContext, orderBean.getOrder_id(),true);
                    }
                });
            } else if(orderBean.getOrder_state().equals("20")) {
                ordersIngHolder.ws_layout.setVisibility(View.VISIBLE);
                ordersIngHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.startOrdersDetailActivity(mContext, orderBean.getOrder_id(),false);
                    }
                });
            }else if(orderBean.getOrder_state().equals("30")) {
                ordersIngHolder.wr_layout.setVisibility(View.VISIBLE);
                // In state "30" the receive button does not confirm directly: it first asks for a
                // password through showProductReceiveDialog.
                ordersIngHolder.search.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.startExpressActivity(mContext, orderBean.getOrder_id(),null);
                    }
                });
                ordersIngHolder.receive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProductReceiveDialog(orderBean.getOrder_id());
                    }
                });
                ordersIngHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.startOrdersDetailActivity(mContext, orderBean.getOrder_id(),false);
                    }

                });
            }else if(orderBean.getOrder_state().equals("40")) {
                ordersIngHolder.ok_layout.setVisibility(View.VISIBLE);
                ordersIngHolder.search_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.startExpressActivity(mContext, orderBean.getOrder_id(),null);
                    }
                });
                ordersIngHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.startOrdersDetailActivity(mContext, orderBean.getOrder_id(),false);
                    }
                });

            }


        } else {
            ordersIngHolder.icon.setImageDrawable(null);
            ordersIngHolder.name.setText("");
            ordersIngHolder.price_sta.setText("");
            ordersIngHolder.price_end.setText("");
        }
    }

    /**
     * Passes the sign fields to the payment call unchanged. If the payment succeeds, doOrderCheck
     * runs with the same pay_sn. Otherwise the detail screen for orderNo opens with true, and the
     * host activity finishes.
     */
    private void doPay(final String pay_sn, String merchantid, String platformId, String productPrice, String productName, String backUrl, String clientip, String sign, String payexpired) {

        FeiCuiPayManage.getInstance().payment(mContext, pay_sn, merchantid, platformId, productPrice, productName, backUrl, clientip, sign, payexpired, new PaymentCallback() {
            @Override
            public void onPaymentCallback(boolean paid) {
                if (paid) {
                    doOrderCheck(pay_sn);
                } else {
                    IntentUtils.startOrdersDetailActivity(mContext, orderNo,!paid);
                    mContext.finish();
                }
            }
        });
    }

    @Override
    public void responseSuccess(BaseBean baseBean) {
        // The loading dialog is dismissed before any tag is checked, so it closes on every
        // successful response.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        // The tags are tested with separate if statements, and each response runs the branch for
        // its own tag.
        if(baseBean.getRequestTag().equals("order_check")){
            IntentUtils.startOrdersDetailActivity(mContext, orderNo,false);
            mContext.finish();
        }
        if (baseBean.getRequestTag().equals("get_order_sign")) {
            if (baseBean.isSuccess()) {
                final GetOrderSignBean bean = (GetOrderSignBean)baseBean;

                // A successful response with no data returns here, and the user gets no message.
                if (((GetOrderSignBean) baseBean).getDatas() == null) {
                    return;
                }
                final String price = bean.getDatas().getMoney();
                final String backurl = bean.getDatas().getBackendurl();
                final String pay_sn = bean.getDatas().getOrderno();
                final String merchantId = bean.getDatas().getMerchantid();
                final String clientip = bean.getDatas().getClientip();
                final String productname = bean.getDatas().getProductname();
                final String sign = bean.getDatas().getSign();
                final String payexpired = bean.getDatas().getPayexpired();
                // doPay runs once for each returned entry whose platform id equals "2002". If no
                // entry matches, the payment never starts; if several match, payment is requested
                // once per match.
                FeiCuiPayManage.getInstance().getPaymentState(mContext, pay_sn, merchantId, new GetPaymentStateCallback() {
                    @Override
                    public void onGetPaymentStateCallback(List<GetPaymentStateResponse.Data> list) {
                        for (GetPaymentStateResponse.Data data : list) {
                            System.out.println(data.getName());
                            System.out.println(data.getPlatformId());
                            if (data.getPlatformId().equals("2002")) {
                                doPay(pay_sn, merchantId, data.getPlatformId(), price, productname, backurl, clientip, sign,payexpired);
                            }
                        }

                    }
                });
            }
        }
        if(baseBean.getRequestTag().equals("get_product_receive")){
            ProductReceiveBean bean =(ProductReceiveBean)baseBean;
            // Success needs both isSuccess and a data value of "1". The DeleteOrderEvent is posted
            // on the bus so subscribers can react; any other result shows the bean's error text.
            if(bean.isSuccess()&&bean.getDatas().equals("1")){
                BusProvider.getInstance().post(new DeleteOrderEvent());
                ToastUtil.show("确认收货成功");
            }else {
                ToastUtil.show(bean.getError());
            }
        }


    }

    @Override
    public void failure(VolleyError volleyError) {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        ToastUtil.show(R.string.load_fail);
    }

    private void doOrderCheck(String pay_sn) {
        mLoadingDialog = DialogUtil.createLoadingDialog(mContext, "正在跳转支付成功");

        // The adapter is the callback here, so the result returns through responseSuccess under
        // the "order_check" tag.
        JadeiteApi.order_check(mContext, this, pay_sn);
    }

    private void getOrderSign(String pay_sn) {
        mLoadingDialog = DialogUtil.createLoadingDialog(mContext, "加载中...");

        // Sends the stored login token with the pay_sn. The reply arrives under the
        // "get_order_sign" tag.
        JadeiteApi.get_order_sign(mContext, this, JadeiteApi.S_LOGIN_TOKEN, pay_sn);
    }
    private void getProductReceive(String order_id) {
        mLoadingDialog = DialogUtil.createLoadingDialog(mContext, "确定收货中...");

        JadeiteApi.getProductReceive(mContext, this, JadeiteApi.S_LOGIN_TOKEN,order_id);
    }

    private void doConfirmPw(String pass,final String order_id) {
        mLoadingDialog = DialogUtil.createLoadingDialog(mContext, "密码验证中...");

        // An anonymous callback is used here, so password verification never reaches the tag
        // dispatch in responseSuccess. The password is sent as MD5.getMd5_Salt of the account and
        // the entered text.
        JadeiteApi.confirmPw(mContext, new Callback() {
            @Override
            public void responseSuccess(Object response) {
                // This dismisses the password dialog before getProductReceive creates a dialog of
                // its own.
                mLoadingDialog.dismiss();
                BaseBean bean = (BaseBean)response;
                if(bean.isSuccess()){
                    getProductReceive(order_id);
                }else{

                    DialogUtil.showPassErrorDialog(mContext);
                }

            }

            @Override
            public void failure(VolleyError volleyError) {
                mLoadingDialog.dismiss();
                ToastUtil.show(R.string.load_fail);
            }
        }, AccountUtil.getAccount() , MD5.getMd5_Salt(AccountUtil.getAccount(), pass));
    }

    private void showProductReceiveDialog(final String  order_id ) {
        final Dialog dialog = DialogUtil.showProductReceiveDialog(mContext);


        final EditText et_name = (EditText) dialog.findViewById(R.id.et_name);
        final Button btn_set= (Button) dialog.findViewById(R.id.btn_set);
        // btn_set stays enabled only while the field holds text.
        et_name.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                btn_set.setEnabled(!TextUtils.isEmpty(s));
            }
        });

        btn_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before verification starts, and the entered text is trimmed of
                // surrounding whitespace.
                dialog.dismiss();
                String pass = et_name.getText().toString().trim();

                doConfirmPw(pass,order_id);
            }
        });

    }
}

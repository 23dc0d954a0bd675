/*
 * A confirm-order screen. It reads one product from the launching Intent, loads the user's saved
 * addresses, picks one, asks for freight to that address and shows totals; the confirm button
 * creates the order, then queries payment platforms and starts payment. All network replies come
 * back to responseSuccess or failure and are told apart by requestTag ("getAddress",
 * "create_order", "product_freight", "order_check"). These callbacks share state through
 * addressBeans, addressBean, isActivityResult, goodsFreight, orderNo and mLoadingDialog. The
 * activity is registered on the Otto bus from onCreate until onDestroy, and a LoginBean event
 * reloads the addresses.
 */
package com.snail.jadeite.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.snail.jadeite.R;
import com.snail.jadeite.event.EnsureOrderEvent;
import com.snail.jadeite.model.api.BaseVelleyError;
import com.snail.jadeite.model.api.JadeiteApi;
import com.snail.jadeite.model.bean.BaseBean;
import com.snail.jadeite.model.bean.CreateOrderBean;
import com.snail.jadeite.model.bean.LoginBean;
import com.snail.jadeite.model.bean.ProductFreightBean;
import com.snail.jadeite.model.bean.address.AddressInfosBean;
import com.snail.jadeite.model.bus.BusProvider;
import com.snail.jadeite.model.utils.NetworkUtils;
import com.snail.jadeite.pay.FeiCuiPayManage;
import com.snail.jadeite.utils.AccountUtil;
import com.snail.jadeite.utils.ActivityTrans;
import com.snail.jadeite.utils.AddressComparator;
import com.snail.jadeite.utils.CityCache;
import com.snail.jadeite.utils.ClickUtils;
import com.snail.jadeite.utils.ComUtil;
import com.snail.jadeite.utils.Constants;
import com.snail.jadeite.utils.DialogUtil;
import com.snail.jadeite.utils.GlideUtil;
import com.snail.jadeite.utils.IntentUtils;
import com.snail.jadeite.utils.Logger;
import com.snail.jadeite.utils.PriceUtil;
import com.snail.jadeite.utils.ToastUtil;
import com.snail.jadeite.view.manage.UserManage;
import com.snail.jadeite.widget.swipback.app.SwipeBackActivity;
import com.cyrorel.cashier.callback.GetPaymentStateCallback;
import com.cyrorel.cashier.callback.PaymentCallback;
import com.cyrorel.cashier.net.GetPaymentStateResponse;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 确认订单
 */
public class EnsureOrderActivity extends SwipeBackActivity implements com.snail.jadeite.model.api.Callback<BaseBean> {

    /**
     * Used as the log tag in onNewToken.
     */
    private static final String TAG = EnsureOrderActivity.class.getSimpleName();

    /**
     * The no-address panel and the address panel are shown as alternatives; every branch that
     * shows one hides the other.
     */
    @InjectView(R.id.ensure_order_address_no)
    RelativeLayout mRelay_address_no_part;
    @InjectView(R.id.ensure_order_address_part)
    RelativeLayout mRelay_address_part;
    @InjectView(R.id.ensure_order_receiveman_txt)
    TextView mText_order_receive_name;
    @InjectView(R.id.ensure_order_phone_txt)
    TextView mText_order_receive_phone;
    @InjectView(R.id.ensure_order_address_txt)
    TextView mText_order_receive_address;

    @InjectView(R.id.ensure_order_product_img)
    ImageView mImage_product_img;
    @InjectView(R.id.ensure_order_product_name)
    TextView mText_product_name;
    @InjectView(R.id.ensure_order_product_price)
    TextView mText_product_price;
    @InjectView(R.id.ensure_order_freight)
    TextView ensureOrderFreight;
    @InjectView(R.id.ensure_order_des_price)
    TextView ensureOrderDesPrice;
    @InjectView(R.id.ensure_order_part3_price)
    TextView ensureOrderPart3Price;
    @InjectView(R.id.ensure_order_ensure)
    TextView ensure_order_ensure;
    /**
     * Replaced by each request that shows a loading dialog; responseSuccess dismisses whichever
     * one was created last.
     */
    private Dialog mLoadingDialog;
    /**
     * 商品ID
     */
    private String goodsId;
    /**
     * 产品价格
     */
    private String goodsPrice;
    /**
     * 产品名称
     */
    private String goodsName;
    /**
     * 产品图片
     */
    private String goodsImg;
    /**
     * Currently chosen address, or null before addresses load or when a returning screen supplies
     * none; createOrder reads the delivery fields from it.
     */
    private AddressInfosBean.AddressBean addressBean;

    /**
     * 是否从添加地址返回
     */
    private boolean isActivityResult;

    /**
     * Order id from a successful create_order reply, used to open the order detail screen after
     * payment or the payment check.
     */
    private String orderNo;

    /**
     * 运费
     */
    private String goodsFreight;

    /**
     * Starts empty so the guard in createOrder blocks ordering before the first load; it is
     * replaced by each successful address load and handed to the select screen.
     */
    private ArrayList<AddressInfosBean.AddressBean> addressBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ensure_order);
        // Views must be bound before init, because processIntent writes into them straight away.
        ButterKnife.inject(this);
        // Registered before init so a LoginBean event posted during loading is not missed.
        BusProvider.getInstance().register(this);
        init();
    }

    @OnClick(R.id.ensure_order_ensure)
    public void createOrder() {
        if (ClickUtils.isClickable()) {
            // With no saved or chosen address there is nothing to deliver to, so no request is made.
            if (addressBeans == null || addressBeans.size() == 0 || addressBean == null) {
                ToastUtil.show("请添加新地址");
                return;
            }
            // Quantity is always one, matching the "1" sent with the freight request.
            String goods_num = "1";
            String address_info = addressBean.getAddress();
            String address_user_name = addressBean.getLinkman();
            String city_id = addressBean.getAreaId();
            String phone = addressBean.getPhone();
            // The button stays disabled until a create_order reply or error re-enables it, which
            // prevents a second order from a repeat tap.
            mLoadingDialog = DialogUtil.createLoadingDialog(this, "加载中...");
            ensure_order_ensure.setEnabled(false);
            // The login token comes from the static JadeiteApi.S_LOGIN_TOKEN; the reply arrives in
            // responseSuccess tagged "create_order".
            JadeiteApi.createOrder(this, this, goodsId, goods_num, address_info, address_user_name, city_id, JadeiteApi.S_LOGIN_TOKEN, phone, ComUtil.getLocalIPAddress());
        }
    }

    @OnClick(R.id.rl_select_address)
    public void create_address() {
        if (ClickUtils.isClickable()) {
            // REQUEST_CODE_ENSURE is shared with the select-address screen. Both return the chosen
            // address under "key_new_address_bean".
            IntentUtils.startAppendAddressActivityForResult(this, Constants.REQUEST_CODE_ENSURE, "tag_ensure_order");
        }
    }

    @OnClick(R.id.ensure_order_address_part)
    public void selete_address() {
        if (ClickUtils.isClickable()) {
            Intent intent = new Intent(this, SelectAddressActivity.class);
            // The full list and the current address id are both passed so the select screen can
            // show every address with the current one marked.
            intent.putParcelableArrayListExtra("key_address_info_list", addressBeans);
            intent.putExtra("key_select_address_id", addressBean.getAddrId());
            ActivityTrans.startActivityForResultRightIn(this, intent, Constants.REQUEST_CODE_ENSURE);
        }
    }

    /**
     * 初始化
     */
    private void init() {
        // processIntent runs before loadAddress because the address reply uses goodsId and
        // goodsPrice to request freight and compute totals.
        initToolbar();
        setToolbarTitle(R.string.ensure_order_title);
        processIntent();
        loadAddress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, and only REQUEST_CODE_ENSURE is acted on.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case Constants.REQUEST_CODE_ENSURE:
                    // The returned address is stored before reloading, and the isActivityResult
                    // flag makes the reload keep it instead of choosing the default again. If the
                    // extra is absent, addressBean becomes null and the no-address panel is shown.
                    addressBean = data.getParcelableExtra("key_new_address_bean");
                    isActivityResult = true;
                    // Reloading picks up any address just added on the other screen.
                    loadAddress();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 加载地址
     */
    private void loadAddress() {
        // Every address load shows a new loading dialog, which the reply dismisses.
        mLoadingDialog = DialogUtil.createLoadingDialog(this, "加载中...");
        JadeiteApi.getAddressMine(this, this, JadeiteApi.S_LOGIN_TOKEN);
    }

    /**
     * 初始化Intent 信息
     */
    private void processIntent() {
        // Intent
        goodsId = getIntent().getStringExtra("key_goods_id");
        // The price arrives as a double and defaults to 0 when missing; for example 12.5 becomes
        // "12.5", which later has freight added to it.
        goodsPrice = String.valueOf(getIntent().getDoubleExtra("key_goods_price", 0));
        goodsName = getIntent().getStringExtra("key_goods_name");
        goodsImg = getIntent().getStringExtra("key_goods_img");
        // 设置数据
        mText_product_name.setText(goodsName);
        // All three price fields start at the product price alone; the two totals are overwritten
        // with price plus freight once the freight is known.
        mText_product_price.setText(String.format(getString(R.string.ensure_order_product_price), PriceUtil.formatNumberPrice(goodsPrice)));
        ensureOrderDesPrice.setText(String.format(getString(R.string.ensure_order_product_price), PriceUtil.formatNumberPrice(goodsPrice)));
        ensureOrderPart3Price.setText(String.format(getString(R.string.ensure_order_product_price), PriceUtil.formatNumberPrice(goodsPrice)));

        // The image is loaded only when a URL was passed.
        if (!TextUtils.isEmpty(goodsImg)) {
            GlideUtil.loadPictures(this, mImage_product_img, goodsImg);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super stops bus events from reaching a destroyed activity.
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void responseSuccess(BaseBean baseBean) {
        // Runs for every reply, whatever its tag; the tag checks below are separate ifs and each
        // reply matches at most one.
        mLoadingDialog.dismiss();
        if (baseBean.requestTag.equals("getAddress")) {
            AddressInfosBean addressInfosBean = (AddressInfosBean) baseBean;
            // "token校验失败"
            if (baseBean.code.equals("-410")) {
                // A device token that differs from this device's MAC means the account was used
                // elsewhere, so the user is logged out, sent to login and this screen closes. If
                // the tokens match, the login user is reinitialised instead.
                if (!baseBean.getDeviceToken().equals(NetworkUtils.getMacAddress(EnsureOrderActivity.this))) {// token 变化
                    AccountUtil.logout();
                    // "您的账号在其他地方登录。"
                    IntentUtils.startLoginActivity(EnsureOrderActivity.this);
                    ToastUtil.show(getString(R.string.login_other_address));
                    finish();
                } else {// 刷新
                    UserManage.getInstance().initLoginUser();
                }
                // 如果成功
            } else if (baseBean.isSuccess()) {
                addressBeans = addressInfosBean.getData();
                // On the first load the default address is chosen; after a return from another
                // screen, the returned address is kept.
                if (!isActivityResult) {
                    if (addressBeans != null && addressBeans.size() > 0) {
                        // The list is sorted before selection, so the fallback at index 0 is the
                        // first address in AddressComparator order.
                        Collections.sort(addressBeans, new AddressComparator());
                        mRelay_address_no_part.setVisibility(View.GONE);
                        mRelay_address_part.setVisibility(View.VISIBLE);
                        boolean haveNomal = false;
                        // Every address with isDefault 1 is marked selected, and the last one wins
                        // as addressBean; with defaults at positions 1 and 3, addressBean is item
                        // 3 and both are marked.
                        for (int i = 0; i < addressBeans.size(); i++) {
                            if (addressBeans.get(i).getIsDefault() == 1) {
                                haveNomal = true;
                                addressBean = addressBeans.get(i);
                                addressBeans.get(i).setSelect(true);
                            }
                        }
                        if (!haveNomal) {
                            addressBean = addressBeans.get(0);
                            addressBeans.get(0).setSelect(true);
                        }
                        mText_order_receive_name.setText(addressBean.getLinkman());
                        mText_order_receive_phone.setText(addressBean.getPhone());
                        // The area id is parsed as an int and turned into region text by
                        // CityCache, then the street address is appended.
                        mText_order_receive_address.setText(CityCache.getAddressStr(Integer.parseInt(addressBean.getAreaId())) + addressBean.getAddress());
                        // 地址加载完毕
                        JadeiteApi.getProductFreight(this, this, goodsId, addressBean.getAreaId(), "1");
                    } else {
                        // With no addresses, freight is taken as "0", so both totals equal the
                        // product price passed through price_plus_freight.
                        mRelay_address_no_part.setVisibility(View.VISIBLE);
                        mRelay_address_part.setVisibility(View.GONE);
                        goodsFreight = "0";
                        ensureOrderFreight.setText(String.format(getString(R.string.ensure_order_freight_price), goodsFreight));
                        ensureOrderDesPrice.setText(PriceUtil.formatNumberPrice(ComUtil.price_plus_freight(goodsPrice, goodsFreight)));
                        ensureOrderPart3Price.setText(PriceUtil.formatNumberPrice(ComUtil.price_plus_freight(goodsPrice, goodsFreight)));
                    }
                } else {
                    // The returning screen supplied no address, so the screen shows the same
                    // zero-freight state as an empty list.
                    if (addressBean == null) {
                        mRelay_address_no_part.setVisibility(View.VISIBLE);
                        mRelay_address_part.setVisibility(View.GONE);
                        goodsFreight = "0";
                        ensureOrderFreight.setText(String.format(getString(R.string.ensure_order_freight_price), goodsFreight));
                        ensureOrderDesPrice.setText(PriceUtil.formatNumberPrice(ComUtil.price_plus_freight(goodsPrice, goodsFreight)));
                        ensureOrderPart3Price.setText(PriceUtil.formatNumberPrice(ComUtil.price_plus_freight(goodsPrice, goodsFreight)));
                    } else {
                        mText_order_receive_name.setText(addressBean.getLinkman());
                        mText_order_receive_phone.setText(addressBean.getPhone());
                        mText_order_receive_address.setText(CityCache.getAddressStr(Integer.parseInt(addressBean.getAreaId())) + addressBean.getAddress());
                        mRelay_address_no_part.setVisibility(View.GONE);
                        mRelay_address_part.setVisibility(View.VISIBLE);
                        // 地址加载完毕
                        JadeiteApi.getProductFreight(this, this, goodsId, addressBean.getAreaId(), "1");
                    }
                }

                // The chosen address is matched by addrId rather than by identity, because an
                // address returned from another screen is a separate object from the list entries.
                if (addressBeans != null) {
                    for (AddressInfosBean.AddressBean address :
                            addressBeans) {
                        if (addressBean != null && addressBean.getAddrId().equals(address.getAddrId())) {
                            address.setSelect(true);
                        }
                    }
                }

                // 其他错误
            } else {
                // Any other failure falls back to the no-address, zero-freight view.
                mRelay_address_no_part.setVisibility(View.VISIBLE);
                mRelay_address_part.setVisibility(View.GONE);
                goodsFreight = "0";
                ensureOrderFreight.setText(String.format(getString(R.string.ensure_order_freight_price), goodsFreight));
                ensureOrderDesPrice.setText(PriceUtil.formatNumberPrice(ComUtil.price_plus_freight(goodsPrice, goodsFreight)));
                ensureOrderPart3Price.setText(PriceUtil.formatNumberPrice(ComUtil.price_plus_freight(goodsPrice, goodsFreight)));
            }
        }
        if (baseBean.requestTag.equals("create_order")) {
            CreateOrderBean record = (CreateOrderBean) baseBean;
            if (record.isSuccess()) {
                // The order-created event carrying goodsId is posted before payment starts.
                BusProvider.getInstance().post(new EnsureOrderEvent(goodsId));
                CreateOrderBean.CreateOrder order = record.getDatas();
                // Payment starts only when the reply carries order data.
                if (order != null) {
                    final String price = record.getDatas().pay_amount;
                    final String backurl = record.getDatas().pay_notify_url;
                    final String pay_sn = record.getDatas().pay_sn;
                    final String pay_merchantId = order.pay_merchantId;
                    final String productname = record.getDatas().productname;
                    final String clientip = record.getDatas().clientip;
                    final String sign = record.getDatas().sign;
                    final String payexpired = record.getDatas().payexpired;
                    orderNo = order.order_id;
                    // Appending "" turns the merchant id into a string; a null id becomes "null".
                    FeiCuiPayManage.getInstance().getPaymentState(this, pay_sn, pay_merchantId + "", new GetPaymentStateCallback() {

                        @Override
                        public void onGetPaymentStateCallback(
                                List<GetPaymentStateResponse.Data> data) {
                            // The platform list is scanned for id "2002", payment uses the first
                            // match and then the loop stops; if nothing matches, nothing happens.
                            for (GetPaymentStateResponse.Data d : data) {
                                System.out.println(d.getName());
                                System.out.println(d.getPlatformId());
                                if (d.getPlatformId().equals("2002")) {
                                    // 跳转支付，判断服务是否 ready
                                    if (JadeiteApplication.getInstance().isCanPay) {
                                        doPay(pay_sn, pay_merchantId, d.getPlatformId(), price, productname, backurl, clientip, sign, payexpired);
                                    } else {
                                        ToastUtil.show(getString(R.string.no_pay_tip));
                                    }
                                    break;
                                }
                            }
                        }
                    });
                }
            } else {
                // On an unsuccessful create_order reply the server error is shown and the button
                // is re-enabled so the user can try again.
                ToastUtil.show(record.getError());
                ensure_order_ensure.setEnabled(true);
            }
        }
        if (baseBean.requestTag.equals("product_freight")) {
            ProductFreightBean record = (ProductFreightBean) baseBean;
            if (record.isSuccess()) {
                // The freight from the server replaces the value and both totals are recomputed;
                // these two fields are then shown as plain formatted numbers without the price
                // template used in processIntent.
                goodsFreight = record.getDatas().getFreight();
                ensureOrderFreight.setText(String.format(getString(R.string.ensure_order_freight_price), goodsFreight));
                ensureOrderDesPrice.setText(PriceUtil.formatNumberPrice(ComUtil.price_plus_freight(goodsPrice, goodsFreight)));
                ensureOrderPart3Price.setText(PriceUtil.formatNumberPrice(ComUtil.price_plus_freight(goodsPrice, goodsFreight)));
            }
        }
        // 支付订单回调
        if (baseBean.getRequestTag().equals("order_check")) {
            IntentUtils.startOrdersDetailActivity(this, orderNo, false);
            finish();
        }
    }

    /**
     * 去支付
     * @param pay_sn 支付SN
     * @param merchantid 商户Id
     * @param platformId 支付平台Id
     * @param productPrice 产品价格
     * @param productName 产品名称
     * @param backUrl 支付通知地址
     * @param clientip 用户ip地址
     * @param sign 签名字符串
     * @param payexpired 支付过期时间
     */
    private void doPay(final String pay_sn, String merchantid, String platformId,
                       String productPrice, String productName, String backUrl,
                       String clientip, String sign, String payexpired) {
        // Arguments are passed to FeiCuiPayManage.payment in the same order they are received.
        FeiCuiPayManage.getInstance().payment(EnsureOrderActivity.this,
                pay_sn, merchantid, platformId, productPrice,
                productName, backUrl, clientip, sign,
                payexpired, new PaymentCallback() {

                    @Override
                    public void onPaymentCallback(boolean result) {
                        // A successful payment is checked with the server; the outcome of that
                        // check opens the order detail from responseSuccess or failure.
                        if (result) {
                            // 支付成功去后台校验
                            doOrderCheck(pay_sn);
                        } else {
                            // A failed payment opens the order detail with true (the negated
                            // result) and closes this screen.
                            IntentUtils.startOrdersDetailActivity(EnsureOrderActivity.this, orderNo, !result);
                            finish();
                        }
                        // The pending-payment notice is shown only on failure, after finish has
                        // been called.
                        if (!result) {
                            ToastUtil.show("已将该笔支付放入您的待支付中。");
                        }
                    }
                });
    }

    @Override
    public void failure(VolleyError volleyError) {
        // The loading dialog is dismissed only if one exists.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        // Every error is treated as a BaseVelleyError to read its tag; any other type would throw
        // ClassCastException.
        BaseVelleyError base = (BaseVelleyError) volleyError;
        // A failed payment check still leads to the order detail, with the same false flag a
        // successful check uses.
        if (base.requestTag.equals("order_check")) {
            IntentUtils.startOrdersDetailActivity(this, orderNo, false);
            finish();
        }
        if (base.requestTag.equals("create_order")) {
            // A failed order request re-enables the confirm button that createOrder disabled.
            ensure_order_ensure.setEnabled(true);
        }
    }

    /**
     * An Otto subscriber for LoginBean events; it reloads addresses so the request uses the new
     * token.
     */
    @Subscribe
    public void onNewToken(LoginBean loginBean) {
        Logger.i(TAG, "onNewToken");
        loadAddress();
    }

    /**
     * 支付后台校验
     */
    private void doOrderCheck(String pay_sn) {
        // The dialog stays up until the order_check reply or error arrives.
        mLoadingDialog = DialogUtil.createLoadingDialog(EnsureOrderActivity.this, "正在跳转支付成功");
        JadeiteApi.order_check(this, this, pay_sn);
    }

}

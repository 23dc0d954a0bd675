/*
 * Shows the delivery trace of one order. The order id and an optional order-detail JSON come from
 * the fragment arguments. The goods header comes from that detail, or from a fetched one when it
 * is absent, and the trace list is requested through ExpressPresenter. Both replies arrive in
 * onLoadComplete and are told apart by requestTag. The trace reply switches between the trace
 * views and a not-found message and refills the list. Both the first load and load-more re-request
 * the whole trace.
 */
package com.snail.jadeite.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.snail.jadeite.R;
import com.snail.jadeite.model.bean.BaseBean;
import com.snail.jadeite.model.bean.ExpressBean;
import com.snail.jadeite.model.bean.OrdersDetailBean;
import com.snail.jadeite.mvp.ExpressPresenter;
import com.snail.jadeite.utils.GlideUtil;
import com.snail.jadeite.utils.PriceUtil;
import com.snail.jadeite.utils.ToastUtil;
import com.snail.jadeite.view.adapter.ExpressAdapter;
import com.snail.jadeite.widget.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ExpressFragment extends BaseFragmentForList implements LoadMoreRecyclerView.OnLoadMoreListener {

    @InjectView(R.id.tv_no_express_part)
    RelativeLayout tvNoExpressPart;
    @InjectView(R.id.tv_express_part)
    TextView tvExpressPart;
    @InjectView(R.id.tv_express_detail)
    TextView tvExpressDetail;
    @InjectView(R.id.recyclerview)
    public LoadMoreRecyclerView mRecyclerView;
    @InjectView(R.id.iv_msg)
    public ImageView iv_msg;
    @InjectView(R.id.tv_state)
    public TextView tv_state;
    @InjectView(R.id.tv_come)
    public TextView tv_come;
    @InjectView(R.id.tv_num)
    public TextView tv_num;
    @InjectView(R.id.iv_goods)
    public ImageView iv_goods;
    @InjectView(R.id.tv_goods_name)
    public TextView tv_goods_name;
    @InjectView(R.id.tv_start_price)
    public TextView tv_start_price;
    @InjectView(R.id.tv_end_price)
    public TextView tv_end_price;
    private ExpressAdapter adapter;
    /**
     * The list the adapter reads. It is refilled in place, so the adapter keeps the same
     * reference.
     */
    private List<ExpressBean.ExpressInfoBean> mExpressLists;
    private String mOrderId;
    /**
     * Taken from the arguments in onAttach. If it is null when onViewCreated runs, the detail is
     * fetched by order id instead.
     */
    private OrdersDetailBean mOrdersDetailBean;
    /**
     * Order state code read from the detail. "30" and "40" change the not-found text.
     */
    private String state;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The fragment must be created with an arguments bundle; without one, getArguments returns
        // null and the next line throws.
        Bundle args = getArguments();
        mOrderId = args.getString("key_order_id");
        String orderDetailJson = args.getString("key_order_detail_bean");
        mOrdersDetailBean = JSON.parseObject(orderDetailJson,OrdersDetailBean.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_express, container, false);
        ButterKnife.inject(this, view);
        mRecyclerView.setLoadingMoreListener(this);
        // The first request is sent here, before onViewCreated creates mExpressLists and the
        // adapter. Its reply must therefore arrive after onViewCreated, because onLoadComplete
        // uses both.
        onLoadMore();
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Created once per view and never replaced, so the adapter and onLoadComplete share this
        // same list.
        mExpressLists = new ArrayList<>();
        adapter = new ExpressAdapter(getActivity(), mExpressLists);
        mRecyclerView.setAdapter(adapter);
        // Without a passed detail, the header is filled later, when the detail reply reaches
        // onLoadComplete.
        if(mOrdersDetailBean == null){
            ((ExpressPresenter)mPresenter).getOrdersDetail(mOrderId);
        }else {
            updateGoods();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected view fields so they are not touched after the view is gone.
        ButterKnife.reset(this);
    }

    @Override
    protected void initPresenter() {
        // Called from BaseFragmentForList.onCreate, so mPresenter exists before onCreateView sends
        // the first request.
        mPresenter = new ExpressPresenter(this);
    }


    /**
     * 加载完成
     *
     * @param data
     */
    @Override
    public void onLoadComplete(BaseBean data) {
        // The tag tells which request this reply answers; replies with any other tag are ignored.
        if (data.requestTag.equals("tag_get_express_list")) {
            if (data instanceof ExpressBean) {
                if(data.isSuccess()){
                    // A successful trace reply shows the trace views and hides the not-found text.
                    updateNoExpress(true);
                    ExpressBean elBean = (ExpressBean) data;
                    updateView(elBean);
                    ExpressBean.DatasEntity datas = elBean.getDatas();
                    // A successful reply without express_info leaves the previous entries shown.
                    if (datas != null && datas.express_info != null) {
                        // Each reply holds the whole trace, so it replaces the entries shown.
                        mExpressLists.clear();
                        mExpressLists.addAll(datas.express_info);
                        adapter.notifyDataSetChanged();
                    }
                }else {
                   // On failure, the loading dialog is hidden and only the not-found text stays
                   // visible.
                   hideLoadingProgress();
                    updateNoExpress(false);
                }
            }

            // Runs for every reply with this tag, so the empty view follows the list's current
            // size.
            if (mExpressLists.isEmpty()) {
                showEmptyView();
            } else {
                hideEmptyView();
            }
        } else if(data.requestTag.equals("tag_get_member_order_detail")){
            // A successful detail reply is stored and fills the header, and the dialog is hidden
            // only on this path. A failed one shows the server's message.
            if(data.isSuccess()){
                if(data instanceof OrdersDetailBean){
                    mOrdersDetailBean = (OrdersDetailBean)data;
                    updateGoods();
                    hideLoadingProgress();
                }
            }else{
                ToastUtil.show(data.msg);
            }
        }
    }

    /**
     * 加载更多数据调用
     */
    @Override
    public void onLoadMore() {
        // Both the first load and each scroll-triggered load ask again for the whole trace of
        // mOrderId. onLoadComplete then replaces the list.
        showLoadingProgress();
        ((ExpressPresenter) mPresenter).init(mOrderId);
    }

    @Override
    public void onMoreLoaded(BaseBean data) {

    }

    private void updateGoods() {
        if(mOrdersDetailBean != null){
            // Reads through datas.order_info and shows only the first entry of extend_order_goods,
            // so that list must hold at least one item.
            tv_state.setText(mOrdersDetailBean.datas.order_info.state_des);
            tv_num.setText(mOrdersDetailBean.datas.order_info.shipping_code);
            GlideUtil.loadPictures(getActivity(), iv_goods, mOrdersDetailBean.datas.order_info.extend_order_goods.get(0).goods_image_url);
            tv_goods_name.setText(mOrdersDetailBean.datas.order_info.extend_order_goods.get(0).goods_name);
            // Prices are formatted by PriceUtil and passed as format arguments to the string
            // resources.
            tv_start_price.setText(getString(R.string.product_init_price, PriceUtil.formatPrice(mOrdersDetailBean.datas.order_info.extend_order_goods.get(0).goods_price)));
            tv_end_price.setText(getString(R.string.product_buy_price, PriceUtil.formatPrice(mOrdersDetailBean.datas.order_info.extend_order_goods.get(0).goods_pay_price)));

            state=mOrdersDetailBean.getDatas().getOrder_info().getOrder_state();
            // For state "30" or "40" the not-found text is replaced. That view is visible only
            // after updateNoExpress(false) has run.
            if (state.equals("30")||state.equals("40")){
                tvExpressPart.setText("未查询到物流信息,请稍后再试！");
            }
        }

    }
    private void updateView(ExpressBean elBean) {
        // Sets the courier icon and name; called only for successful ExpressBean replies.
        GlideUtil.loadPictures(getActivity(), iv_msg, elBean.datas.express_icon);
        tv_come.setText(elBean.datas.express_name);
    }

    private void updateNoExpress(boolean isexpress){
        // true shows the trace views and hides tvExpressPart. false hides them all and leaves only
        // tvExpressPart visible.
        if(isexpress){
            tvNoExpressPart.setVisibility(View.VISIBLE);
            tvExpressPart.setVisibility(View.GONE);
            tvExpressDetail.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }else{
            tvNoExpressPart.setVisibility(View.GONE);
            tvExpressPart.setVisibility(View.VISIBLE);
            tvExpressDetail.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }
}

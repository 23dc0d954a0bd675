/*
 * Shows one category of the member's orders as a paged list with a per-second payment countdown.
 * onAttach reads the category from the arguments, onCreateView hooks load-more and fires the first
 * request, and onViewCreated builds the adapter over mOrderLists, which the load callbacks and the
 * timer both use. onLoadMore maps the category to a kind code and asks OrdersListPresenter for the
 * next page. onLoadComplete appends the returned orders and, for the all or prepare categories,
 * restarts a Timer that decrements each unpaid order's remaining time and redraws the visible
 * rows. updateAfDel and updateCatory reset paging and reload.
 */
package com.snail.jadeite.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.snail.jadeite.R;
import com.snail.jadeite.model.bean.BaseBean;
import com.snail.jadeite.model.bean.OrdersListBean;
import com.snail.jadeite.mvp.OrdersListPresenter;
import com.snail.jadeite.utils.Logger;
import com.snail.jadeite.view.OrdersListActivity;
import com.snail.jadeite.view.adapter.OrdersListAdapter;
import com.snail.jadeite.view.adapter.holder.OrdersIngHolder;
import com.snail.jadeite.widget.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Description:交易列表
 */
public class OrdersListFragment extends BaseFragmentForList implements LoadMoreRecyclerView.OnLoadMoreListener {
    public static final int ACTION_UPDATE_LIST = 2849;

    @InjectView(R.id.recyclerview)
    public LoadMoreRecyclerView mRecyclerView;
    /**
     * Category code compared with OrdersListActivity's PRODUCT_ALL, PRODUCT_WP, PRODUCT_WS and
     * PRODUCT_WR; it picks the request kind in onLoadMore and decides whether the countdown runs.
     */
    private int mCatogory;
    private List<OrdersListBean.OrderBean> mOrderLists;
    /**
     * Next page to request; onLoadMore sends it and then increments it, so when a response arrives
     * it already equals the number of pages requested.
     */
    private int mCurPage = 0;
    private OrdersListAdapter adapter;
    /**
     * Non-null only while a countdown is scheduled; every path that replaces or drops it cancels
     * the old one first, so this field holds at most one timer.
     */
    private Timer timer;

    public OrdersListFragment() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // getArguments() is dereferenced, so arguments must be set before attach; a missing key
        // gives 0 from Bundle.getInt.
        mCatogory = getArguments().getInt("key_catogory_type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        ButterKnife.inject(this, view);
        mRecyclerView.setLoadingMoreListener(OrdersListFragment.this);
        // Requests the first page as soon as the view is inflated, with mCurPage still 0.
        onLoadMore();
        return view;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new OrdersListPresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // mOrderLists is the list onLoadComplete appends to and the countdown iterates; it is
        // created here, after onCreateView has already sent the first request.
        mOrderLists = new ArrayList<>();
        adapter = new OrdersListAdapter(getActivity(), mCatogory, mOrderLists);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onMoreLoaded(BaseBean data) {

    }

    @Override
    public void onDestroy() {
        // Stops the countdown so its task no longer posts UI work that touches this fragment's
        // rows after destruction.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onLoadComplete(BaseBean baseBean) {
        // The progress indicator is hidden for any response, but only the
        // tag_get_member_order_list response changes the list.
        hideLoadingProgress();
        if (baseBean.requestTag.equals("tag_get_member_order_list")) {
            if (baseBean instanceof OrdersListBean) {
                OrdersListBean olBean = (OrdersListBean) baseBean;
                OrdersListBean.DatasEntity datas = olBean.getDatas();
                if (datas != null && datas.getOrder_list() != null) {
                    // Called with mCurPage, which onLoadMore has already advanced: after the first
                    // request it is 1, so with page_total 1 the list reports no more data.
                    loadComplete(mCurPage, olBean.getPage_total());
                    mOrderLists.addAll(datas.getOrder_list());
                    adapter.notifyDataSetChanged();
                    if (mCatogory == OrdersListActivity.PRODUCT_WP || mCatogory == OrdersListActivity.PRODUCT_ALL) {//“全部”或“准备”时开始倒计时
                        Logger.d("time is start");
                        // Restarting on each page cancels the previous timer, so ticks do not
                        // double up as pages accumulate.
                        initTimerTask();
                    } else {
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                    }
                }
            }
            // Runs even when the bean is not an OrdersListBean or carries no order list, so a
            // failed first load still shows the empty view.
            if (mOrderLists.isEmpty()) {
                showEmptyView();
            } else {
                hideEmptyView();
            }
        }
    }

    /**
     * Reloads from page 0 with an emptied list, dropping every loaded page; the countdown is not
     * cancelled here and is restarted by the next response.
     */
    public void updateAfDel() {
        mCurPage = 0;
        mOrderLists.clear();
        onLoadMore();
    }

    @Override
    public void onLoadMore() {
        showLoadingProgress();
        // Kind codes sent to the presenter: PRODUCT_ALL 0, PRODUCT_WP 10, PRODUCT_WS 20,
        // PRODUCT_WR 30; any other category sends -1.
        int kind = -1;
        if (mCatogory == OrdersListActivity.PRODUCT_ALL) {//全部
            kind = 0;
        } else if (mCatogory == OrdersListActivity.PRODUCT_WP) {//准备
            kind = 10;
        } else if (mCatogory == OrdersListActivity.PRODUCT_WS) {//下单
            kind = 20;
        } else if (mCatogory == OrdersListActivity.PRODUCT_WR) {//收货
            kind = 30;
        }
        ((OrdersListPresenter) mPresenter).init(mCurPage, kind);
        // Incremented after the request is issued, so the next load-more asks for the following
        // page.
        mCurPage++;
    }

    /**
     * Stops load-more once currentPage reaches pageCount, e.g. 3 >= 3 after three requests against
     * page_total 3; a value of 0 clears the list before the caller appends new rows.
     */
    protected void loadComplete(int currentPage, int pageCount) {
        mRecyclerView.onLoadComplete();
        if (currentPage == 0) {
            mOrderLists.clear();
        }

        if (currentPage >= pageCount) {
            mRecyclerView.noMoreData();
        }
    }

    /**
     * Replaces any running countdown with a new one-second Timer, but only when there are orders
     * to count.
     */
    private void initTimerTask() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mOrderLists.size() != 0) {
            timer = new Timer();
            //一个timerTask是一个时间节点
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // The TimerTask runs on the Timer's background thread; the work is posted to
                    // the UI thread so the list and the row views are changed only there.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Every unpaid order counts down, attached to a row or not.
                            for (OrdersListBean.OrderBean bean : mOrderLists) {
                                // Only state "10" orders lose time: each tick subtracts 1 from the
                                // numeric string, so "120" becomes "119".
                                if (bean.getOrder_state().equals("10")) {
                                    //转换收为数字
                                    long vTime = Long.valueOf(bean.getPay_valid_time()) - 1;
                                    //把转换完的数字设置回去
                                    bean.setPay_valid_time(vTime + "");
                                }
                            }
                            //遍历所有的orderList节点
                            int count = mRecyclerView.getChildCount();
                            for (int i = 0; i < count; i++) {
                                View v = mRecyclerView.getChildAt(i);
                                // Each visible child is cast to OrdersIngHolder, and the row
                                // carries its OrderBean as the rootView tag.
                                OrdersIngHolder ingHolder = (OrdersIngHolder) mRecyclerView.getChildViewHolder(v);
                                View rootView = ingHolder.rootView;
                                OrdersListBean.OrderBean bean = (OrdersListBean.OrderBean) rootView.getTag();
                                // Only rows of orders in state "10" show the new time.
                                if (bean.getOrder_state().equals("10")) {
                                    //获取到了倒计时数据
                                    //通过adapter把数字转换为字符串
                                    String validTime = adapter.getValidTime(bean);
                                    //根据其中的字符串组装新字段
                                    if (TextUtils.isEmpty(validTime)) {
                                        // An empty string from getValidTime marks the order as
                                        // expired: the row shows order_list_old and both the buy
                                        // button and the row are disabled.
                                        ingHolder.time.setText(validTime);
                                        ingHolder.buy.setText(getString(R.string.order_list_old));
                                        ingHolder.buy.setEnabled(false);
                                        ingHolder.rootView.setEnabled(false);
                                    } else {
                                        // Otherwise the remaining time is formatted into the
                                        // pay_valid_time string resource.
                                        ingHolder.time.setText(getActivity().getString(R.string.pay_valid_time, validTime));
                                    }
                                }
                            }
                        }
                    });
                }
            };
            //延迟1000ms后开始,每过1000ms执行一次任务
            timer.schedule(task, 1000, 1000);
        }
    }

    /**
     * Switches category in place: stops the countdown, restarts paging at 0 with an empty list,
     * then loads the first page of the new category.
     */
    public void updateCatory(int catogory) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        mCurPage = 0;
        mOrderLists.clear();
        mCatogory = catogory;
        onLoadMore();
    }
}

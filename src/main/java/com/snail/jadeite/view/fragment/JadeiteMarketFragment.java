/*
 * Shows a paged grid of jadeite products, fetched through JadeiteMarketPresenter with a sort key
 * and order that start from saved preferences and change on SortEvent bus posts. Page 0 is
 * requested when the view is created, after a matching sort change, and when the fragment becomes
 * visible with an empty adapter, while scrolling to the bottom requests the next page. Replies
 * arrive in onLoadComplete, which clears the list for page 0, appends the goods and stops further
 * loading once the last page is reached. The fragment stays registered on the bus from onCreate to
 * onDestroy.
 */
package com.snail.jadeite.view.fragment;

import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.snail.jadeite.R;
import com.snail.jadeite.event.SortEvent;
import com.snail.jadeite.model.api.VolleySington;
import com.snail.jadeite.model.bean.BaseBean;
import com.snail.jadeite.model.bean.JadeiteMarketBean;
import com.snail.jadeite.model.bus.BusProvider;
import com.snail.jadeite.mvp.JadeiteMarketPresenter;
import com.snail.jadeite.utils.Constants;
import com.snail.jadeite.utils.PreferenceUtil;
import com.snail.jadeite.view.adapter.JadeiteMarketAdapter;
import com.snail.jadeite.widget.LoadMoreRecyclerView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 翡翠市场
 *
 */

public class JadeiteMarketFragment extends BaseFragmentForList implements LoadMoreRecyclerView.OnLoadMoreListener {

    private static final String TAG = JadeiteMarketFragment.class.getSimpleName();

    @InjectView(R.id.tranding_marget_recyclerview)
    public LoadMoreRecyclerView mRecyclerView;

    protected List<JadeiteMarketBean.JadeiteBean> productList;
    protected JadeiteMarketAdapter adapter;

    /**
     * currentPage, mKey and mOrder are the shared request state: every fetch reads all three, and
     * first loads and sort changes reset currentPage to 0.
     */
    private int currentPage = 0;
    private int mKey = 0;
    private int mOrder = 1;

    private boolean isUserHintVisible = false;

    public static JadeiteMarketFragment getInstance() {
        return new JadeiteMarketFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusProvider.getInstance().register(this);
        // The saved key is read first because the saved sort is looked up per key.
        mKey = PreferenceUtil.getInstance().getCurrentOrder(Constants.PRODUCT_TYPE_JADEITE);
        mOrder = PreferenceUtil.getInstance().getCurrentSort(Constants.PRODUCT_TYPE_JADEITE, mKey);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new JadeiteMarketPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jadeite_market, container, false);
        ButterKnife.inject(this, view);
        // The first page is requested as soon as the view exists; getJadeiteList shows the
        // full-screen progress for page 0.
        mRecyclerView.setLoadingMoreListener(this);
        currentPage = 0;
        getJadeiteList(currentPage);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), Constants.COLUMN_COUNT);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });
        // The list object is shared with the adapter, so later clear and addAll on productList
        // change what the grid shows once notifyDataSetChanged runs.
        productList = new ArrayList<>();
        adapter = new JadeiteMarketAdapter(getActivity(), productList);
        mRecyclerView.setAdapter(adapter);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The footer row spans all Constants.COLUMN_COUNT columns so it sits alone on its
                // line, while each product takes one column.
                int spanSize = -1;
                switch (adapter.getItemViewType(position)) {
                    case JadeiteMarketAdapter.TYPE_FOOTER:
                        spanSize = Constants.COLUMN_COUNT;
                        break;
                    case JadeiteMarketAdapter.TYPE_ITEM:
                        spanSize = 1;
                        break;
                }
                return spanSize;
            }
        });
    }

    @Subscribe
    public void sort(SortEvent event) {
        // Events for other product types are ignored; a matching one restarts at page 0 with the
        // new key and sort.
        if (Constants.PRODUCT_TYPE_JADEITE == event.getProduct_type()) {
            currentPage = 0;
            mKey = event.getOrder();
            mOrder = event.getSort();
            getJadeiteList(currentPage);
            showLoadingProgress();
        }
    }

    protected void loadComplete(int currentPage, int pageCount) {
        mRecyclerView.onLoadComplete();
        // Page 0 means a fresh result, so old items are dropped before the caller adds the new
        // page.
        if (currentPage == 0) {
            productList.clear();
        }
        // Pages count from 0, so with 5 total pages the reply for page 4 is the last and turns off
        // further loading.
        if (currentPage >= (pageCount - 1)) {
            mRecyclerView.noMoreData();
        }
        hideLoadingProgress();
        hideLoadMoreProgress();
    }

    protected void hideLoadMoreProgress() {
        adapter.hideFooter();
    }

    @Override
    public void onMoreLoaded(BaseBean data) {

    }

    @Override
    public void onLoadComplete(BaseBean baseBean) {
        // Both the data and its goods list are checked; if either is missing, only the full-screen
        // progress is hidden and the list stays as it was.
        JadeiteMarketBean group = (JadeiteMarketBean) baseBean;
        JadeiteMarketBean.DatasEntity data = group.getDatas();
        if (data != null && data.getGoods_list() != null) {
            // This must run before addAll, because for page 0 it clears the list that addAll then
            // fills.
            loadComplete(currentPage, group.getPage_total());
            productList.addAll(data.getGoods_list());
            adapter.notifyDataSetChanged();
        } else {
            hideLoadingProgress();
        }

        // The empty view follows the list contents after every reply, including one without data.
        if (productList.isEmpty()) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

    @Override
    public void onLoadMore() {//滚动到底部加载更多.
        // The counter moves before the request, so the reply is handled as this new page.
        currentPage++;
        getJadeiteList(currentPage);
    }

    private void getJadeiteList(int currentPage) {
        // Only the first page shows the full-screen progress; later pages rely on the list footer,
        // which loadComplete hides.
        if (currentPage == 0) {
            showLoadingProgress();
        }
        ((JadeiteMarketPresenter) mPresenter).getJadeiteList(currentPage, Constants.PAGE_SIZE_LIST_GOODS, mKey, mOrder);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Requests tagged "product_market" are dropped so no reply is handled after the views are
        // gone.
        VolleySington.getInstance(getActivity()).getRequestQueue()
                .cancelAll("product_market");//取消当前页面的网络请求.
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserHintVisible = isVisibleToUser;
        // Runs only once the view exists, and reloads page 0 only when the grid has no items, so
        // returning to a filled grid does not fetch again.
        if (getView() != null && isVisibleToUser) {
            if (adapter.getItemCount() == 0) {
                currentPage = 0;
                getJadeiteList(currentPage);
            }
        }
    }
}

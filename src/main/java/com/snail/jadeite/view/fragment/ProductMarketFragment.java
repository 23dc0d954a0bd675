/*
 * Shows products of one type as a four-column grid that loads pages on demand. Paging state
 * (currentPage, pageSize, order, sort, searchName) is shared by the lifecycle callbacks, the Otto
 * sort subscriber and load-more, and every request goes through getProductList to MarketPresenter.
 * The first page is fetched once the fragment is visible to the user, either from
 * setUserVisibleHint when the view already exists or from onCreateView when the hint came earlier.
 * Responses arrive in onLoadComplete, which appends goods to productList and toggles the empty
 * view; onDestroyView cancels pending Volley requests.
 */
package com.snail.jadeite.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.snail.jadeite.R;
import com.snail.jadeite.event.SortEvent;
import com.snail.jadeite.model.api.VolleySington;
import com.snail.jadeite.model.bean.BaseBean;
import com.snail.jadeite.model.bean.Product;
import com.snail.jadeite.model.bean.ProductGroup;
import com.snail.jadeite.model.bus.BusProvider;
import com.snail.jadeite.mvp.MarketPresenter;
import com.snail.jadeite.utils.PreferenceUtil;
import com.snail.jadeite.view.adapter.ProductMarketAdapter;
import com.snail.jadeite.widget.LoadMoreRecyclerView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class ProductMarketFragment extends BaseFragmentForList implements LoadMoreRecyclerView.OnLoadMoreListener {
    public static final int SORT_BIGGER = 1;
    public static final int SORT_LOWER = 0;
    @InjectView(R.id.tranding_marget_recyclerview)
    public LoadMoreRecyclerView mRecyclerView;
    /**
     * Grid width; also the span a footer row takes so it fills a whole row.
     */
    private static final int COLUMN_COUNT = 4;
    protected ProductMarketAdapter adapter;
    protected List<Product> productList;
    private static final String KEY_PRODUCT_TYPE = "key_product_type";
    /**
     * currentPage is the zero-based page last requested; every request asks for pageSize 12 items.
     */
    private int currentPage = 0,pageSize = 12;
    /**
     * Defaults only; onCreate replaces them with the order and sort saved for this product type.
     */
    private int order = ORDER_NEW, sort = SORT_LOWER;
    private String produc_type = null;
    /**
     * Last value passed to setUserVisibleHint; onCreateView uses it to decide whether to load
     * immediately.
     */
    private boolean isUserHintVisible = false;
    /**
     * One-shot search term from a SortEvent; getProductList sends it once and then clears it.
     */
    private String searchName;
    public static final int ORDER_NEW = 1;//新品
    public static final int ORDER_PRICE = 2;//价格
    public static final int ORDER_PROGRESS = 3;//热度

    /**
     * Stores the product type in the arguments, where onCreate reads it back.
     */
    public static ProductMarketFragment getInstance(String productType) {
        ProductMarketFragment fragment = new ProductMarketFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PRODUCT_TYPE, productType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public ProductMarketFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            produc_type = bundle.getString(KEY_PRODUCT_TYPE);
        }
        // Registered here and unregistered in onDestroy, so sort events reach the fragment for its
        // whole lifetime, not just while its view exists.
        BusProvider.getInstance().register(this);
        //读取保存的排序方式
        order = PreferenceUtil.getInstance().getCurrentOrder(produc_type);
        // The saved sort is looked up per product type and order, so it has to be read after
        // order.
        sort = PreferenceUtil.getInstance().getCurrentSort(produc_type, order);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new MarketPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trading_marget, container, false);
        ButterKnife.inject(this, view);
        mRecyclerView.setLoadingMoreListener(ProductMarketFragment.this);

        //首次显示需要在isVisibleToUser中调用,其他页面的view的创建不会调用isVisibleToUser
        if (isUserHintVisible) {
            currentPage = 0;
            getProductList(currentPage);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), COLUMN_COUNT);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        productList = new ArrayList<>();
        adapter = new ProductMarketAdapter(getActivity(), produc_type, productList);
        mRecyclerView.setAdapter(adapter);

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanSize;
                // Footer rows span all 4 columns and item rows take 1; any other view type returns
                // -1.
                switch (adapter.getItemViewType(position)) {
                    case ProductMarketAdapter.TYPE_FOOTER:
                        spanSize = COLUMN_COUNT;
                        break;

                    case ProductMarketAdapter.TYPE_ITEM:
                        spanSize = 1;
                        break;

                    default:
                        spanSize = -1;
                        break;
                }
                return spanSize;
            }
        });
    }

    @Subscribe
    public void sort(SortEvent event) {
        // Only events for this fragment's product type are applied, and TextUtils.equals treats
        // two nulls as equal; the new order, sort and search replace the old ones and paging
        // restarts at 0.
        if (TextUtils.equals(produc_type, event.getProduct_type())) {
            currentPage = 0;
            produc_type = event.getProduct_type();
            order = event.getOrder();
            sort = event.getSort();
            searchName = event.getSearchName();
            getProductList(currentPage);
            showLoadingProgress();
        }
    }

    /**
     * currentPage is zero-based here, so the last page is pageCount - 1: with page_total 3, the
     * response for page 2 stops load-more. Page 0 clears the list before the caller appends.
     */
    protected void loadComplete(int currentPage, int pageCount) {
        mRecyclerView.onLoadComplete();
        if (currentPage == 0) {
            productList.clear();
        }

        if (currentPage >= pageCount-1) {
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
    public void onLoadMore() {
        // Advanced before the request so currentPage names the page whose response onLoadComplete
        // will see.
        currentPage++;
        getProductList(currentPage);
    }

    private void getProductList(int currentPage) {
        // Only the first page shows the full loading progress; later pages do not.
        if (currentPage == 0) {
            showLoadingProgress();
        }

        ((MarketPresenter) mPresenter).getProductList(produc_type, currentPage, pageSize, order, searchName, sort);
        // Cleared after sending, so later pages of the same listing go out without the search
        // term.
        searchName = null;
    }

    @Override
    public void onLoadComplete(BaseBean baseBean) {
        // The bean is cast to ProductGroup unconditionally; a response with no data or no
        // goods_list only hides the progress and leaves the list as it was.
        ProductGroup group = (ProductGroup)baseBean;
        ProductGroup.ProductData data = group.getDatas();
        if (data != null && data.getGoods_list() != null) {
            loadComplete(currentPage, group.getPage_total());
            productList.addAll(data.getGoods_list());
            adapter.notifyDataSetChanged();
        }else{
            hideLoadingProgress();
        }
        if(productList.isEmpty()){
            showEmptyView();
        }else{
            hideEmptyView();
        }

    }

    /**
     * 此函数是用来判断当前fragment是否可见的，我们应该在这个函数中获取数据，即用户可见时才向服务器获取数据，而不是一开始就在onCreate/onCreateView中获取数据
     * 另外，这个函数的执行顺序是先于生命周期方法，即setUserVisibleHint()->onCreate()->onCreateView()
     * 所以我们只需要记录下用户是否可见，将此变量定义成全局变量，在onCreateView()用即可
     *
     * @param isVisibleToUser 该页面是否可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserHintVisible = isVisibleToUser;
        // Loads only when the view exists and the adapter is still empty, so returning to a filled
        // page does not refetch; before the view exists, onCreateView acts on the stored flag
        // instead.
        if (null != getView() && isVisibleToUser) {
            if (adapter.getItemCount() == 0) {
                currentPage = 0;
                getProductList(currentPage);
            }
        }
    }

    //取消未完成的请求
    @Override
    public void onDestroyView() {
        // Cancels every request tagged product_market in the shared Volley queue before the view
        // goes away, so their responses are not delivered afterwards.
        VolleySington.getInstance(getActivity()).getRequestQueue().cancelAll("product_market");
        super.onDestroyView();
    }
}

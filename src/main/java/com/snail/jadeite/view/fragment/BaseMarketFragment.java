/*
 * Base for paged market grids. It inflates the shared market layout and binds the recycler view.
 * Items are laid out four to a row, footer rows span the full width, and the adapter comes from
 * the subclass. Subclasses do the loading: they use page, pageSize, sort and searchName, fill
 * jadeiteLists, and call onLoadComplete. onLoadComplete clears the list on page 0 and tells the
 * recycler view when the last page is reached.
 */
package com.snail.jadeite.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.snail.jadeite.R;
import com.snail.jadeite.model.bean.BaseJadeiteBean;
import com.snail.jadeite.utils.PreferenceUtil;
import com.snail.jadeite.view.adapter.BaseMarketAdapter;
import com.snail.jadeite.widget.LoadMoreRecyclerView;

import java.util.List;

public abstract class BaseMarketFragment extends BaseFragment implements LoadMoreRecyclerView.OnLoadMoreListener {

    /** recyclerview列数 **/
    private static final int COLUMN_COUNT = 4;
    @InjectView(R.id.tranding_marget_recyclerview)
    public LoadMoreRecyclerView mRecyclerView;
    protected BaseMarketAdapter adapter;

    /**
     * Paging state used by subclasses. page counts from 0, which onLoadComplete treats as a
     * refresh.
     */
    protected int page = 0;
    protected int pageSize = 12;
    protected int sort = 1;
    protected String searchName;

    /**
     * Never assigned here. A subclass must set it before onLoadComplete is called with page 0,
     * because that call clears it.
     */
    protected List<BaseJadeiteBean> jadeiteLists;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void initSortState(String marketType) {
        // Replaces the default sort of 1 with the order stored for this market type.
        sort = PreferenceUtil.getInstance().getCurrentOrder(marketType);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trading_marget, container, false);
        ButterKnife.inject(this, view);
        // This fragment is the load-more listener, so each subclass supplies onLoadMore.
        mRecyclerView.setLoadingMoreListener(this);
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), COLUMN_COUNT);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // getAdapter runs only after the view is inflated and bound, so a subclass's adapter can
        // rely on the bound fields.
        adapter = getAdapter();
        mRecyclerView.setAdapter(adapter);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 类型0占满一行，类型1占一列
                switch (adapter.getItemViewType(position)) {
                    case BaseMarketAdapter.TYPE_FOOTER:
                        return COLUMN_COUNT;
                    case BaseMarketAdapter.TYPE_ITEM:
                        return 1;
                    default:
                        return -1;
                }
            }
        });

    }



    /**
     * 加载完成后调用
     */
    protected void onLoadComplete(int currentPage,int pageCount) {
        mRecyclerView.onLoadComplete();  //加载更多完成
        // Page 0 is a refresh, so the old entries are cleared. Any new page must be added after
        // this call, or it is cleared too.
        if (currentPage == 0) {  //下拉刷新
            jadeiteLists.clear();
        }
        // Example: pageCount 3 covers pages 0 to 2, so currentPage 2 or higher marks no more data.
        // With pageCount 0 or 1, page 0 already marks it.
        if (currentPage >= pageCount-1) {
            mRecyclerView.noMoreData();
        }
        hideLoadingProgress();
        hideLoadMoreProgress();

    }
    /**
     * 显示加载刷新的view
     */
    protected void showLoadMoreProgress() {
        // The footer is shown only while more data can still come.
        if (!mRecyclerView.isNoMoreData()) {
            adapter.showFooter();
        }
    }

    /**
     * 隐藏加载刷新的view
     */
    protected void hideLoadMoreProgress() {
        adapter.hideFooter();
    }

    // 提供不同的adapter
    protected abstract BaseMarketAdapter getAdapter();

}

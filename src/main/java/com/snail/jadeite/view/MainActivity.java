/*
 * Main market screen: a pull-to-refresh list of products under a fading title bar, a side drawer,
 * and a QR scanner entry. Data flows from MarketBetStonePresenter back into the overloaded
 * onLoadComplete(BaseBean), which sorts results by type. Categories are loaded once at start, and
 * product pages are requested on pull-to-refresh, on a SortEvent, or when scrolling stops at the
 * end of the list. mIsLoading and mNoMoreData keep those triggers from overlapping or running past
 * the last page. The Otto bus, registered in onCreate and unregistered in onDestroy, delivers
 * user, version, detail, login and protocol events to the @Subscribe methods.
 */
package com.snail.jadeite.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.snail.jadeite.R;
import com.snail.jadeite.event.AsyNoLoginEvent;
import com.snail.jadeite.event.ProtocolQuitAppEvent;
import com.snail.jadeite.event.ProtocolUpdateEvent;
import com.snail.jadeite.event.SortEvent;
import com.snail.jadeite.event.StoneDetailEvent;
import com.snail.jadeite.model.api.VolleySington;
import com.snail.jadeite.model.bean.BaseBean;
import com.snail.jadeite.model.bean.CategoryBean;
import com.snail.jadeite.model.bean.JadeiteMarketBean;
import com.snail.jadeite.model.bean.UpdateBean;
import com.snail.jadeite.model.bean.UserInfo;
import com.snail.jadeite.model.bus.BusProvider;
import com.snail.jadeite.model.utils.NetworkUtils;
import com.snail.jadeite.mvp.BaseView;
import com.snail.jadeite.mvp.MarketBetStonePresenter;
import com.snail.jadeite.utils.ActivityTrans;
import com.snail.jadeite.utils.ClickUtils;
import com.snail.jadeite.utils.ComUtil;
import com.snail.jadeite.utils.Constants;
import com.snail.jadeite.utils.DialogUtil;
import com.snail.jadeite.utils.GlideUtil;
import com.snail.jadeite.utils.IntentUtils;
import com.snail.jadeite.utils.Logger;
import com.snail.jadeite.utils.PreferenceUtil;
import com.snail.jadeite.utils.ToastUtil;
import com.snail.jadeite.utils.WindowUtils;
import com.snail.jadeite.utils.download.DownLoadHelper;
import com.snail.jadeite.utils.download.DownloadMess;
import com.snail.jadeite.utils.download.event.DownLoadEvent;
import com.snail.jadeite.view.adapter.MarketAdapter;
import com.snail.jadeite.view.event.UpdateEvent;
import com.snail.jadeite.view.manage.UserManage;
import com.snail.jadeite.view.manage.VersionManage;
import com.snail.jadeite.widget.CategorySortView;
import com.snail.jadeite.widget.CircularImageView;
import com.snail.jadeite.widget.PanicProductView;
import com.snail.jadeite.widget.pullrefresh.PtrClassicFrameLayout;
import com.snail.jadeite.widget.pullrefresh.PtrDefaultHandler;
import com.snail.jadeite.widget.pullrefresh.PtrFrameLayout;
import com.snail.jadeite.widget.pullrefresh.PtrHandler;
import com.snail.jadeite.zxing.CaptureActivity;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements BaseView<BaseBean>, MarketAdapter.ItemClickListener, AbsListView.OnScrollListener, PtrFrameLayout.TouchInterface, PanicProductView.PanicClickListener
{
    public static final String TAG = MainActivity.class.getSimpleName();

    @InjectView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    @InjectView(R.id.main_header)
    View mHeaderLayout;

    @InjectView(R.id.main_header_bg)
    View mHeaderBgView;

    @InjectView(R.id.main_header_left_img)
    CircularImageView mIconImg;

    @InjectView(R.id.main_category_sort_view)
    CategorySortView mCategorySortView;

    /**
     * A copy of the category/sort bar that sits inside the list header and scrolls with it. It is
     * not injected; initMainViews looks it up in the inflated header. onScroll shows the pinned
     * mCategorySortView once this copy reaches the title bar.
     */
    CategorySortView mCategorySortHeadView;

    @InjectView(R.id.main_ptr_frame_layout)
    PtrClassicFrameLayout mPtrFrameLayout;

    @InjectView(R.id.main_content_list_view)
    ListView mContentListView;

    /**
     * Looked up from the list header in initMainViews. Its turning runs between onResume and
     * onPause, and its window position decides in onTouch whether the title bar fades in or out.
     */
    PanicProductView mPanicProductView;

    private MarketBetStonePresenter marketBetStonePresenter;

    /**
     * Holds every loaded product; its product count determines the next page number in
     * getCurrpage.
     */
    private MarketAdapter mCurrMarketAdapter;

    private View mFooterContentView;
    private View mLoadingView;
    private View mEmptyView;


    /**
     * The footer row that holds both the loading spinner and the empty-state view. showLoading
     * attaches it lazily and noMoreData removes it, so the list has at most one footer.
     */
    private View mFooterView;

    /**
     * Starts at -1 so the first back press always counts as a first tap, since the current time
     * minus -1 is far more than 2.5 s.
     */
    private long mLastBackPressedTimestamp = -1;


    private int mStatusHeight;

    private int mHeaderHeight;

    /**
     * The scroll distance over which the title bar background goes from transparent to opaque.
     * With a 1080 px window and a 150 px bar it is 1080*3/4 - 150 = 660.
     */
    private int mHeaderVisibleBannerHeight;

    /**
     * Both animation flags are set when a fade starts and cleared in that fade's onAnimationEnd,
     * or when the opposite fade cancels it.
     */
    private boolean mIsShowingAnimation = false;

    private boolean mIsHidingAnimation = false;

    private AlphaAnimation mShowAnimation = null;
    private AlphaAnimation mHideAnimation = null;

    /**
     * True while a category or product request is in flight, so an idle scroll does not start a
     * second page request. It is cleared by onLoadComplete() and by the offline and empty-category
     * paths.
     */
    private boolean mIsLoading = false;

    /**
     * Set when the last page has arrived and reset by every getProductList call, so a refresh or
     * sort change enables paging again.
     */
    private boolean mNoMoreData = false;

    /**
     * 修改的昵称
     */
    private String mNickName;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The fields must be bound before the init methods below, which all dereference them.
        ButterKnife.inject(this);

        // Registered before the version and protocol checks so that any bus event they post can
        // reach this activity. This is paired with unregister in onDestroy.
        BusProvider.getInstance().register(this);

        DownLoadHelper.getInstance().registerReceiver(this);

        VersionManage.getInstance().checkUpdate();

        VersionManage.getInstance().checkProtocol();

        // The animations are built before initMainViews because the scroll listener set up there
        // can call onTouch, which starts them.
        initAnimations();

        initDrawerlayout();

        initMainViews();

        initDatas();

        initAvatar();

        // Cleared again in onDestroy.
        JadeiteApplication.getInstance().setIsMainActivityExist(true);

    }

    private void initAnimations()
    {

        // Both fades animate the title bar between alpha 0 and 0.4 over 400 ms. The real
        // visibility change happens only when a fade ends, and the isShown checks in onTouch and
        // onScroll read that state.
        mShowAnimation = new AlphaAnimation(0.0f, 0.4f);
        mShowAnimation.setDuration(400);
        mShowAnimation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                mIsShowingAnimation = false;
                mHeaderLayout.setVisibility(View.VISIBLE);
            }
        });
        mHideAnimation = new AlphaAnimation(0.4f, 0.0f);
        mHideAnimation.setDuration(400);
        mHideAnimation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                mIsHidingAnimation = false;
                mHeaderLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Starts the fade-in unless it is already running. A running fade-out is cancelled and its
     * flag cleared first, so after this returns only the showing flag is set.
     */
    private synchronized void startHeadShowAnimation()
    {
        if(!mIsShowingAnimation)
        {
            if(mIsHidingAnimation)
            {
                mHideAnimation.cancel();
                mIsHidingAnimation = false;
            }
            mIsShowingAnimation = true;
            mHeaderLayout.startAnimation(mShowAnimation);
        }
    }

    /**
     * Mirror of startHeadShowAnimation: it cancels a running fade-in before starting the fade-out,
     * so only the hiding flag remains set.
     */
    private synchronized void startHeadHideAnimation()
    {

        if(!mIsHidingAnimation)
        {
            if(mIsShowingAnimation)
            {
                mShowAnimation.cancel();
                mIsShowingAnimation = false;
            }
            mIsHidingAnimation = true;
            mHeaderLayout.startAnimation(mHideAnimation);

        }
    }


    private void initDrawerlayout()
    {
        // Dims the content behind an open drawer with the half_transparent colour; the drawer edge
        // shadow is fully transparent.
        mDrawerLayout.setScrimColor(getResources().getColor(R.color.half_transparent));
        mDrawerLayout.setDrawerShadow(R.color.full_transparent, Gravity.LEFT);
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener()
        {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset)
            {

            }

            @Override
            public void onDrawerOpened(View drawerView)
            {
            }

            @Override
            public void onDrawerClosed(View drawerView)
            {
            }

            @Override
            public void onDrawerStateChanged(int newState)
            {

            }
        });
    }

    private void initMainViews()
    {
        mStatusHeight = WindowUtils.getStatusbarHeight(this);
        mHeaderHeight = (int) getResources().getDimension(R.dimen.header_height);
        // Evaluated left to right in int math, so the width is multiplied by 3 before dividing by
        // 4; 3/4 alone would truncate to 0.
        mHeaderVisibleBannerHeight = WindowUtils.getWindowWidth(this) * 3 / 4 - mHeaderHeight;

        // The title bar background starts fully transparent, and onScroll raises its alpha as the
        // banner scrolls away.
        mHeaderBgView.getBackground().setAlpha(0);

        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
        mPtrFrameLayout.setPtrHandler(new PtrHandler()
        {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
            {

                // Pull-down is allowed only when mContentListView itself can't scroll further up,
                // whichever content view the frame passes in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mContentListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame)
            {
                // Emptying the adapter makes getCurrpage return 0 / size + 1 = 1, so a refresh
                // always reloads from the first page.
                mCurrMarketAdapter.setProductLists(new ArrayList<JadeiteMarketBean.JadeiteBean>());
                getProductList();
            }
        });
        mPtrFrameLayout.setResistance(1.7f);
        mPtrFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrameLayout.setDurationToClose(200);
        mPtrFrameLayout.setDurationToCloseHeader(1000);
        mPtrFrameLayout.setPullToRefresh(false);
        mPtrFrameLayout.setKeepHeaderWhenRefresh(true);
        // Touches on the frame are forwarded to onTouch, which decides whether the title bar
        // fades.
        mPtrFrameLayout.setOnTouchInterface(this);

        // This header holds the panic banner and the scrolling copy of the sort bar. It is added
        // before setAdapter, because older ListView versions accept header views only before an
        // adapter is set.
        View headLayout = LayoutInflater.from(MainActivity.this).inflate(R.layout.main_headr, null);
        mPanicProductView = ButterKnife.findById(headLayout, R.id.main_header_panic);
        mPanicProductView.setPanicClickListener(this);
        mCategorySortHeadView = (CategorySortView) headLayout.findViewById(R.id.main_header_sort_view);
        mContentListView.addHeaderView(headLayout);


        // Inflated once here but attached to the list only by showLoading.
        mFooterView = LayoutInflater.from(this).inflate(R.layout.footer, null);
        mFooterContentView = ButterKnife.findById(mFooterView, R.id.footer);
        mLoadingView = mFooterView.findViewById(R.id.buffering_progress);
        mEmptyView = mFooterView.findViewById(R.id.empty_view);


        mIconImg.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // ClickUtils.isClickable throttles repeated taps. The drawer opens or closes
                // according to the state of the main_menu_fragment view.
                if (ClickUtils.isClickable() && mDrawerLayout != null)
                {
                    if(isDrawerOpen())
                    {
                        closeDrawer();
                    }
                    else
                    {
                        openDrawer();
                    }
                }
            }
        });

        mHeaderLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {


            }
        });


        findViewById(R.id.iv_qr_code).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(ClickUtils.isClickable())
                {
                    Intent intent = new Intent(MainActivity.this, CaptureActivity.class);
                    // Request code 0 is the one onActivityResult checks before reading the scan
                    // result.
                    ActivityTrans.startActivityForResultRightIn(MainActivity.this, intent, 0);
                }
            }
        });

        mCurrMarketAdapter = new MarketAdapter(this);
        mCurrMarketAdapter.setItemClickListener(this);
        mContentListView.setAdapter(mCurrMarketAdapter);
        // Setting the listener makes ListView call onScroll right away, so mCategorySortHeadView,
        // mPanicProductView and the height fields must already be set.
        mContentListView.setOnScrollListener(this);
        // Both bar copies subscribe to the bus here and unsubscribe in onDestroy.
        mCategorySortView.registerBus();
        mCategorySortHeadView.registerBus();



    }

    private void initDatas()
    {
        // The presenter calls back into this activity as its BaseView, so its results arrive
        // through onLoadComplete(BaseBean).
        marketBetStonePresenter = new MarketBetStonePresenter(this);

        if (NetworkUtils.isNetworkAvailable(this))
        {
            // Blocks idle-scroll paging until the category result arrives.
            mIsLoading = true;
            loadCategoryList();
        }
        else
        {
            ToastUtil.showMyStyle(this, R.string.no_network);
            // Offline, a default category bean goes through the same completion path a network
            // result would take.
            onLoadComplete(CategoryBean.getDefaultCategoryBean());
        }
    }

    private void initAvatar()
    {
        UserInfo userInfo = UserManage.getInstance().getUserInfo();
        // Falls back to the default icon when there is no user or the picture URL is empty.
        if(userInfo != null && !TextUtils.isEmpty(userInfo.headPic))
        {
            GlideUtil.loadPictures(this,mIconImg,userInfo.headPic,R.drawable.icon_default_header);
        }else
        {
            mIconImg.setImageResource(R.drawable.icon_default_header);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The banner turns only while the activity is in the foreground; onPause stops it.
        mPanicProductView.startTurning();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        mPanicProductView.stopTurning();
    }

    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // Requests the next page only when scrolling stops with the last row visible and neither a
        // request is pending nor the end reached. getCount includes header and footer rows: with 1
        // header, 20 products and the footer it is 22, so the last position must be 21.
        if (scrollState == SCROLL_STATE_IDLE)
        {
            if (view.getLastVisiblePosition() == view.getCount() - 1 && !mIsLoading && !mNoMoreData)
            {
                mIsLoading = true;
                onLoadMore();
            }
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        int[] location = new int[2];
        mCategorySortHeadView.getLocationInWindow(location);
        // The in-list bar's top is measured from the bottom of the status and title bars. At or
        // above that line the pinned copy is shown, below it the copy is hidden, so the user sees
        // one bar. The isShown checks skip redundant visibility changes.
        if (location[1] - mStatusHeight - mHeaderHeight <= 0 && !mCategorySortView.isShown())
        {
            mCategorySortView.setVisibility(View.VISIBLE);
        }
        else if (location[1] - mStatusHeight - mHeaderHeight > 0 && mCategorySortView.isShown())
        {
            mCategorySortView.setVisibility(View.GONE);
        }

        int height = location[1] - mStatusHeight - mHeaderHeight;
        if (height <= mHeaderVisibleBannerHeight)
        {
            // Alpha grows linearly as the in-list bar rises through the banner height. With a
            // banner height of 660 and a height of 330, alpha is 330/660 = 0.5, which gives 127. A
            // negative height makes the ratio exceed 1, so it is clamped.
            float scrolledHeight = mHeaderVisibleBannerHeight - height;
            float alpha = scrolledHeight / mHeaderVisibleBannerHeight;
            if (alpha > 1.0f)
            {
                alpha = 1.0f;
            }
            mHeaderBgView.getBackground().setAlpha((int) (255 * alpha));
        }

        // While the title bar is hidden and not fading in, the touch logic runs again so that
        // scrolling alone can bring the bar back.
        if (!mHeaderLayout.isShown() && !mIsShowingAnimation)
        {
            onTouch();
        }
    }

    private void loadCategoryList()
    {
        marketBetStonePresenter.getCategoryList();
    }

    private void getProductList()
    {
        mNoMoreData = false;
        // Drops any queued request tagged product_market, so a page from an older refresh or sort
        // can't be appended after this one.
        VolleySington.getInstance(this).getRequestQueue().cancelAll("product_market");
        Logger.i(TAG, "getProductList");
        if (NetworkUtils.isNetworkAvailable(this))
        {
            mIsLoading = true;
            // Category, sort and order are read from CategorySortView's static state, which both
            // bar copies share.
            String category = CategorySortView.getCurrentCategoryType();
            int sort = CategorySortView.getCurrentSortType();
            int order = CategorySortView.getCurrentSortOrder();

            String keywords = null;
            marketBetStonePresenter.getProductList(category, keywords, getCurrpage(), Constants.PAGE_SIZE_LIST_GOODS, sort, order);
        }
        else
        {
            ToastUtil.showMyStyle(this, R.string.no_network);
            // Offline: stops the refresh spinner and clears the flag so a later scroll or pull can
            // retry.
            mPtrFrameLayout.refreshComplete();
            mIsLoading = false;
        }
    }

    private int getCurrpage()
    {
        // Integer division of the products held. With a page size of 20, 0 gives page 1, 20 gives
        // page 2, and 35 also gives page 2.
        int count = mCurrMarketAdapter.getProductCount();

        return count / Constants.PAGE_SIZE_LIST_GOODS + 1;
    }

    @Subscribe
    public void onSortEvent(SortEvent event)
    {
        // Any category or sort change empties the list, so the request below starts again at page
        // 1.
        mCurrMarketAdapter.setProductLists(new ArrayList<JadeiteMarketBean.JadeiteBean>());
        getProductList();
    }

    public void onLoadMore()
    {
        // The caller has already set mIsLoading before this runs.
        getProductList();
    }

    @Override
    public void onLoadComplete(BaseBean baseData)
    {
        // A null result only ends loading and updates the footer.
        if(baseData == null)
        {
            onLoadComplete();
            return;
        }
        if (!baseData.isSuccess())
        {
            // A failed product load stops the refresh and ends loading. A failed category load
            // shows a toast and finishes this activity.
            if (baseData instanceof JadeiteMarketBean)
            {
                mPtrFrameLayout.refreshComplete();
                ToastUtil.show(R.string.load_product_list_fail);
                onLoadComplete();
            }
            else if (baseData instanceof CategoryBean)
            {
                ToastUtil.show(R.string.load_product_category_fail);
                finish();
            }
        }
        else
        {
            if (baseData instanceof JadeiteMarketBean)
            {
                mPtrFrameLayout.refreshComplete();
                JadeiteMarketBean jadeiteMarketBean = (JadeiteMarketBean) baseData;
                if (jadeiteMarketBean != null && jadeiteMarketBean.getDatas() != null && jadeiteMarketBean.getDatas().getGoods_list() != null)
                {
                    List<JadeiteMarketBean.JadeiteBean> datas = jadeiteMarketBean.getDatas().getGoods_list();
                    mCurrMarketAdapter.addProductList(datas);
                }

                onLoadComplete();

                // Stops paging once the held count reaches the server total or the server reports
                // no more. For example, with a total of 45, holding 45 products stops paging.
                if(mCurrMarketAdapter.getProductCount() >= jadeiteMarketBean.getTotal() || !jadeiteMarketBean.isHasmore())
                {
                    noMoreData();
                }

            }
            else if (baseData instanceof CategoryBean)
            {
                CategoryBean categoryBean = (CategoryBean) baseData;
                if (categoryBean != null && categoryBean.getDatas() != null && categoryBean.getDatas().getClass_list() != null && categoryBean.getDatas().getClass_list().size() != 0)
                {
                    List<CategoryBean.Category> categories = categoryBean.getDatas().getClass_list();
                    // Both bar copies get the same categories, but only the in-list copy gets
                    // initCategoryEvent.
                    mCategorySortView.setCategoryTypes(categories);
                    mCategorySortHeadView.setCategoryTypes(categories);
                    mCategorySortHeadView.initCategoryEvent();
                }
                else
                {
                    // On an empty category list only the flag is cleared; nothing here requests
                    // products.
                    mIsLoading = false;
                }
            }
            else if (baseData != null && baseData.getRequestTag() != null && baseData.getRequestTag().equals("alter_nick_name"))
            {
                if (ComUtil.isSuccess(baseData))
                {
                    ToastUtil.show(R.string.alert_nick_name_success);
                    // The cached user gets the name typed in the dialog and is then posted on the
                    // bus, which also reaches onupdateuser here and refreshes the avatar.
                    UserManage.getInstance().getUserInfo().nickName = mNickName;
                    BusProvider.getInstance().post(UserManage.getInstance().getUserInfo());
                }
                else
                {
                    ToastUtil.show(getString(R.string.alert_nick_name_error) + baseData.desc);
                }
            }
        }
    }

    private void noMoreData()
    {
        mNoMoreData = true;
        // Removes the footer only when products exist. With an empty list the footer stays, so
        // hideLoading can show the empty view in it.
        if(!isListViewEmpty())
        {
            mContentListView.removeFooterView(mFooterView);
        }
    }


    private void onLoadComplete()
    {
        mIsLoading = false;
        hideLoading();
    }

    @Override
    public void onItemClickListener(String goodsId)
    {
        if(ClickUtils.isClickable())
        {
            Intent intent = StoneDetailActivity.getInstance(this, goodsId);
            // Item taps and banner taps open the same detail screen and differ only in the
            // key_goods_is_panic extra.
            intent.putExtra("key_goods_is_panic", false);
            ActivityTrans.startActivityRightIn(this, intent);
        }
    }

    @Override
    public void onPanicClick(String goodsId)
    {
        if(ClickUtils.isClickable())
        {
            Intent intent = StoneDetailActivity.getInstance(this, goodsId);
            intent.putExtra("key_goods_is_panic", true);
            ActivityTrans.startActivityRightIn(this, intent);
        }
    }

    @Override
    public void showLoading()
    {
        // Re-attaches the footer after noMoreData has removed it, and attaches it the first time.
        // This footer is the only one the list ever gets.
        if(mContentListView.getFooterViewsCount() == 0)
        {
            mContentListView.addFooterView(mFooterView);
        }
        mFooterContentView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading()
    {

        // An empty list shows the empty view in the footer. Otherwise the footer content collapses
        // while the footer row stays attached.
        if (isListViewEmpty())
        {
            mFooterContentView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.GONE);
        }
        else
        {
            mFooterContentView.setVisibility(View.GONE);
        }
    }



    private boolean isListViewEmpty()
    {
        // Because a header was added, ListView wraps MarketAdapter in a HeaderViewListAdapter.
        // Unwrapping counts only products, not the header and footer rows, and the cast depends on
        // that header being present.
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) mContentListView.getAdapter();
        MarketAdapter marketAdapter = (MarketAdapter) adapter.getWrappedAdapter();
        if (marketAdapter.getCount() == 0)
        {
            return true;
        }
        return false;
    }

    @Override
    public Activity getContext()
    {
        return this;
    }


    @Override
    public void onBackPressed()
    {
        // Exits only on a second press within 2.5 s of the first. Presses at 0 and 2000 ms exit;
        // presses at 0 and 3000 ms only show the toast again and restart the window.
        if (System.currentTimeMillis() - mLastBackPressedTimestamp < 2.5 * 1000)
        {
            super.onBackPressed();
        }
        else
        {
            mLastBackPressedTimestamp = System.currentTimeMillis();
            ToastUtil.show(R.string.quit_app);
        }
    }

    @Override
    protected void onDestroy()
    {

        // Undoes the registrations made in onCreate and initMainViews, so bus events no longer
        // reach this destroyed activity.
        BusProvider.getInstance().unregister(this);

        DownLoadHelper.getInstance().removeReceiver(this);

        mCategorySortView.unregisterBus();

        mCategorySortHeadView.unregisterBus();

        // Resets the static category and sort state that both bar copies read.
        CategorySortView.clear();
        mPanicProductView.onDestory();

        // Cancels pending requests by tag so that Volley delivers none of their responses after
        // the activity is gone.
        VolleySington.getInstance(this).getRequestQueue().cancelAll("product_market");
        VolleySington.getInstance(this).getRequestQueue().cancelAll("product_category");
        VolleySington.getInstance(this).getRequestQueue().cancelAll("updateversion");

        JadeiteApplication.getInstance().setIsMainActivityExist(false);

        super.onDestroy();
    }

    private boolean isDrawerOpen()
    {
        // The drawer is the main_menu_fragment view; isDrawerOpen, closeDrawer and openDrawer all
        // act on it.
        return mDrawerLayout.isDrawerOpen(findViewById(R.id.main_menu_fragment));
    }

    public void closeDrawer()
    {
        if(mDrawerLayout != null)
        {
            mDrawerLayout.closeDrawer(findViewById(R.id.main_menu_fragment));
        }
    }

    private void openDrawer()
    {
        if(mDrawerLayout != null)
        {
            mDrawerLayout.openDrawer(findViewById(R.id.main_menu_fragment));
        }
    }

    @Override
    public void onTouch()
    {
        int[] location = new int[2];
        mPanicProductView.getLocationInWindow(location);
        // Compares the banner's top with the status bar bottom. More than 5 px below it, as when
        // pulled down at the list top, hides the title bar; less than 5 px, as when scrolled under
        // the bar, shows it. Exactly 5 leaves the bar as it is.
        if (location[1] - mStatusHeight > 5 && !mIsHidingAnimation && mHeaderLayout.isShown())
        {
            startHeadHideAnimation();
        }
        else if (location[1] - mStatusHeight < 5 && !mIsShowingAnimation && !mHeaderLayout.isShown())
        {
            startHeadShowAnimation();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 0 && resultCode == Activity.RESULT_OK)
        {
            String scanResult =  data.getStringExtra("key_success_value");
            if(!TextUtils.isEmpty(scanResult))
            {
                // The brackets make the question mark literal, so the split is on the text "?id=".
                // "x?id=12" gives ["x","12"], while "x?id=" gives only ["x"] because trailing
                // empty strings are dropped.
                String[] res = scanResult.split("[?]id=");

                if(res.length < 2)
                {//不包含？id=
                    goShowCodeIntent(scanResult);
                }
                else
                {
                    String id = res[1];
                    // Opens the detail screen only when the text contains the shop.example marker
                    // and the id part is a non-empty number. An id like "12&a=b" fails the number
                    // check and is shown as plain text instead.
                    if(!scanResult.contains("shop.example") || TextUtils.isEmpty(id) || !ComUtil.isNumeric(id))
                    {//id无效
                        goShowCodeIntent(scanResult);
                    }else
                    {
                        Intent intent = StoneDetailActivity.getInstance(this, id);
                        intent.putExtra("key_goods_is_panic", false);
                        ActivityTrans.startActivityRightIn(this, intent);
                    }
                }

            }
        }
    }

    private void goShowCodeIntent(String mes)
    {
        Intent intent = new Intent(this,ShowCodeActivity.class);
        // The raw scanned text is passed on under the same key the scanner used.
        intent.putExtra("key_success_value", mes);
        ActivityTrans.startActivityRightIn(this, intent);
    }

    @Subscribe
    public void onupdateuser(UserInfo userinfo)
    {
        Logger.i(TAG,"onupdateuser");
        initAvatar();
        // Right after registration, the nickname prompt appears once. The flag is then cleared, so
        // the UserInfo posted after a nickname change does not prompt again.
        if(JadeiteApplication.getInstance().isRegisterForNow())
        {
            alternickname();
            JadeiteApplication.getInstance().setIsRegisterForNow(false);
        }

    }

    /**
     * 修改昵称
     */
    private void alternickname()
    {
        final Dialog dialog = DialogUtil.showNameDialog(this);

        final EditText et_name = (EditText) dialog.findViewById(R.id.et_name);
        final Button btn_set = (Button) dialog.findViewById(R.id.btn_set);

        getResources().getInteger(R.integer.nickname_max_length);
        et_name.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // The set button stays enabled only while the field has text.
                btn_set.setEnabled(!TextUtils.isEmpty(s));
            }
        });

        btn_set.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                // The trimmed name is kept so that onLoadComplete can apply it once the server
                // confirms the change.
                mNickName = et_name.getText().toString().trim();
                marketBetStonePresenter.alterNickName(mNickName);
            }
        });

    }

    @Subscribe
    public void onUpdateVersion(UpdateEvent event)
    {
        // Ignored while AboutActivity is in the foreground. Otherwise a successful bean with
        // update data opens the dialog.
        if(event.getBean() != null && !ComUtil.isForeground(this,AboutActivity.class.getName()))
        {
            UpdateBean bean = event.getBean();
            final UpdateBean.UpdateInfo updateInfo = bean.getData();
            if(bean.getData() != null && bean.isSuccess() && updateInfo != null)
            {
                final Dialog dialog = DialogUtil.showUpdateDialog(this, updateInfo.isForce());
                Button btn_set = (Button) dialog.findViewById(R.id.btn_set);
                Button btn_must_set = (Button) dialog.findViewById(R.id.btn_must_set);
                // The forced and optional buttons do the same thing: dismiss the dialog, then
                // download or install.
                btn_must_set.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                        downUpdateVersion(updateInfo);
                    }
                });
                btn_set.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                        downUpdateVersion(updateInfo);
                    }
                });

            }
        }

    }

    @Subscribe
    public void onStoneDetailEvent(StoneDetailEvent event)
    {
        List<JadeiteMarketBean.JadeiteBean> list = mCurrMarketAdapter.getProductLists();
        boolean isDifferent = false;
        // Finds the first product with the event's goods id and copies over each field that
        // differs. equals is called on the event's storage, name and storage type, so those must
        // be non-null.
        for(int i =0,size = list.size(); i <size; i++)
        {
            JadeiteMarketBean.JadeiteBean item = list.get(i);
            if(item.getGoods_id().equals(event.getGoods_id()))
            {
                if(!event.getGoods_storage().equals(item.getGoods_storage()))
                {
                    item.setGoods_storage(event.getGoods_storage());
                    isDifferent = true;
                }
                if(!event.getGoods_name().equals(item.getGoods_name()))
                {
                    item.setGoods_name(event.getGoods_name());
                    isDifferent = true;
                }
                if(event.getEvaluation_good_star() != item.getEvaluation_good_star())
                {
                    item.setEvaluation_good_star(event.getEvaluation_good_star());
                    isDifferent = true;
                }
                if(event.getGoods_price() != item.getGoods_price())
                {
                    item.setGoods_price(event.getGoods_price());
                    isDifferent = true;
                }
                if(event.getGoods_marketprice() != item.getGoods_marketprice())
                {
                    item.setGoods_marketprice(event.getGoods_marketprice());
                    isDifferent = true;
                }
                if(!event.getGoods_storage_type().equals(item.getGoods_storage_type()))
                {
                    item.setGoods_storage_type(event.getGoods_storage_type());
                    isDifferent = true;
                }
                break;
            }
        }

        // The adapter redraws only when at least one field actually changed.
        if(isDifferent)
        {
            mCurrMarketAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onInstallVersion(DownLoadEvent event)
    {
        // As with the update dialog, installation is skipped while AboutActivity is in the
        // foreground.
        if(!ComUtil.isForeground(this,AboutActivity.class.getName()))
        {
            DownloadMess mess = event.getMess();
            ComUtil.installAPK(mess.getLocal_uri(),this);
        }
    }

    private void downUpdateVersion(UpdateBean.UpdateInfo updateInfo)
    {
        // If the helper already knows a download for this URL, that file is installed directly.
        // Otherwise a new download starts, titled with the app name followed by the version.
        DownloadMess mess = DownLoadHelper.getInstance().getDownloadMess(updateInfo.getUrl());
        if(mess == null)
        {
            DownLoadHelper.getInstance().downloadFile(updateInfo.getUrl(), getString(R.string.app_name) + updateInfo.getVersion());
        }else
        {
            ComUtil.installAPK(mess.getLocal_uri(),this);
        }
    }

    @Subscribe
    public void AsyNoLogin(AsyNoLoginEvent event)
    {
        // CLEAR_TOP removes activities above this one, and SINGLE_TOP reuses this instance rather
        // than creating a new one. The login screen then opens on top.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        IntentUtils.startLoginActivity(this);
    }

    /**
     * 协议修改，退出应用
     * @param event
     */
    @Subscribe
    public void onProtocolQuit(ProtocolQuitAppEvent event)
    {
        finish();
    }

    /**
     * 协议修改提示弹窗
     * @param event
     */
    @Subscribe
    public void onProtocolUpdate(ProtocolUpdateEvent event)
    {
        // The dialog appears only while the stored flag still says the protocol changed.
        if(PreferenceUtil.getInstance().isProtocolUpdate())
        {
            showProtocolDialog();
        }
    }

    private void showProtocolDialog()
    {
        final Dialog dialog = DialogUtil.showProtocolDialog(this);
        // Back and outside touches can't dismiss the dialog, so one button must be pressed. Cancel
        // opens the protocol page but leaves the stored flag set, so the prompt returns on the
        // next ProtocolUpdateEvent; confirm clears the flag.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Button btn_set = (Button) dialog.findViewById(R.id.btn_set);
        Button btn_cancle = (Button) dialog.findViewById(R.id.btn_cancel);

        btn_cancle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                Intent intent = new Intent(MainActivity.this, AboutProtocolActivity.class);
                ActivityTrans.startActivityRightIn(MainActivity.this, intent);
            }
        });
        btn_set.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                PreferenceUtil.getInstance().setProtocolUpdate(false);
            }
        });
    }
}

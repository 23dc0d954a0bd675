/*
 * Shows one goods item: it loads the item detail and pages of comments for the id in the launching
 * intent, then fills a header (banner, prices, HTML description), sets the buy button from the
 * storage state and lists the comments. onCreate binds views, sets up pull-to-refresh and the
 * list, then handleIntent calls loadData, which fires the detail and comment requests. Both
 * replies come back through one Callback and are told apart by bean type in responseSuccess or by
 * request tag in failure. The flags mIsLoading, mIsRefreshAction, mNoMoreData, mShowedToast and
 * isBuy hold the state shared by paging, refresh and buying. Bus events for an order or a new
 * comment trigger reloads.
 */
package com.snail.jadeite.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.cn.brinetec.ShareHelper;
import com.snail.jadeite.R;
import com.snail.jadeite.event.CommentEvent;
import com.snail.jadeite.event.EnsureOrderEvent;
import com.snail.jadeite.event.StoneDetailEvent;
import com.snail.jadeite.model.api.BaseVelleyError;
import com.snail.jadeite.model.api.JadeiteApi;
import com.snail.jadeite.model.api.VolleySington;
import com.snail.jadeite.model.bean.BaseBean;
import com.snail.jadeite.model.bean.CommentBean;
import com.snail.jadeite.model.bean.JadeiteDetailBean;
import com.snail.jadeite.model.bus.BusProvider;
import com.snail.jadeite.model.utils.NetworkUtils;
import com.snail.jadeite.utils.ActivityTrans;
import com.snail.jadeite.utils.ClickUtils;
import com.snail.jadeite.utils.Constants;
import com.snail.jadeite.utils.DialogUtil;
import com.snail.jadeite.utils.GoodsStorageUtils;
import com.snail.jadeite.utils.IntentUtils;
import com.snail.jadeite.utils.Logger;
import com.snail.jadeite.utils.PriceUtil;
import com.snail.jadeite.utils.ToastUtil;
import com.snail.jadeite.utils.UrlDrawableParser;
import com.snail.jadeite.utils.WindowUtils;
import com.snail.jadeite.view.adapter.CommentAdapter;
import com.snail.jadeite.view.adapter.NetworkImageHolderView;
import com.snail.jadeite.view.manage.UserManage;
import com.snail.jadeite.widget.OthersBuyDialog;
import com.snail.jadeite.widget.StarView;
import com.snail.jadeite.widget.collapseview.CollapseView;
import com.snail.jadeite.widget.convenientbanner.CBViewHolderCreator;
import com.snail.jadeite.widget.convenientbanner.ConvenientBanner;
import com.snail.jadeite.widget.pullrefresh.PtrClassicFrameLayout;
import com.snail.jadeite.widget.pullrefresh.PtrDefaultHandler;
import com.snail.jadeite.widget.pullrefresh.PtrFrameLayout;
import com.snail.jadeite.widget.pullrefresh.PtrHandler;
import com.snail.jadeite.widget.swipback.app.SwipeBackActivity;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One Callback<BaseBean> receives both detail and comment replies; the scroll listener drives
 * paging and the floating price bar; the banner listener opens images or video.
 */
public class StoneDetailActivity extends SwipeBackActivity implements com.snail.jadeite.model.api.Callback<BaseBean>,
	        AbsListView.OnScrollListener, NetworkImageHolderView.OnBannerClickListener {

    private static final String TAG = StoneDetailActivity.class.getSimpleName();

    /**
     * getInstance stores the goods id under this key and handleIntent reads it back.
     */
    public static final String KEY_JADEITE_ID = "key_jadeite_id";

    /**
     * Banner auto-turn interval in milliseconds, passed to startTurning.
     */
    private static final long AUTO_TURNING_TIME = 10000L;

    /**
     * Bound by ButterKnife.inject in onCreate, so these are null before that call.
     */
    @InjectView(R.id.detail_stone_list_view)
    ListView mJadeiteDetailListView;
    @InjectView(R.id.loading_progress)
    LinearLayout mLoadingProgress;
    @InjectView(R.id.stone_detail_price_layout)
    View mBottomPriceLayout;
    @InjectView(R.id.stone_detail_price)
    TextView mPriceText;
    @InjectView(R.id.stone_detail_name)
    TextView mGoodsNameText;
    @InjectView(R.id.stone_detail_buy)
    ViewGroup mLayout_Buy;
    @InjectView(R.id.iv_show_info)
    ImageView mImageView_OthersBuy;
    @InjectView(R.id.btn_detail_buy)
    TextView mTextView_Buy;
    @InjectView(R.id.detail_stone_bottom)
    LinearLayout mLinearLayout_BottomBuy;

    // 将刷新组件加入进来
    @InjectView(R.id.ptr_frame_layout)
    PtrClassicFrameLayout mPtrFrameLayout;

    /**
     * Set when buy is pressed; the next detail reply either opens the order screen or reports sold
     * out, and either outcome clears it, as does a failed detail request.
     */
    private boolean isBuy = false;
    // 是否有视频Url
    private boolean mIsHaveVideoUrl = false;
    /**
     * Backing list shared with mCommentAapter; the adapter's count decides which page getCurrpage
     * asks for next.
     */
    private List<CommentBean.Comment> mCommentLists;
    private CommentAdapter mCommentAapter;
    private String mGoodsIds;
    private JadeiteDetailBean mJadeiteDetailBean;

    private View mHeaderView;
    // 自定义图片轮播控件
    ConvenientBanner mConvenientBanner;
    // 分享相关类
    private ShareHelper mShareHelper;

    /**
     * Reused buffer for getLocationInWindow in onScroll, so scrolling allocates no array.
     */
    private int[] mLocation = new int[2];
    // 标题栏高度
    private int mHeaderHeight;
    // 状态栏高度
    private int mStatusHeight;
    // 是否正在加载
    private boolean mIsLoading = false;
    // 是否是下拉刷新
    private boolean mIsRefreshAction = false;
    /**
     * Loading footer for the list; showLoadingProgress adds it at most once and noMoreData removes
     * it.
     */
    private View mFooterView;
    // 是否没有更多数据
    private boolean mNoMoreData = false;
    // 是否显示过toast提示
    private boolean mShowedToast = false;
    // 发表评论成功
    private boolean mSumbitCommentSuccess = false;

    private View mSummaryDescLayout;
    
    /**
     * Collapsed description height in pixels; the toggle button compares the WebView height
     * against it to decide whether to expand or collapse.
     */
    private int mDescCollapseHeight = 0;

    /**
     * The id is not checked here; an empty id makes handleIntent skip loading.
     */
    public static Intent getInstance(Context context, String jadeiteId) {
        Intent intent = new Intent(context, StoneDetailActivity.class);
        intent.putExtra(KEY_JADEITE_ID, jadeiteId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stone_detail);
        // Must run before any injected field is touched below.
        ButterKnife.inject(this);
        
        // Receives EnsureOrderEvent and CommentEvent; onDestroy unregisters.
        BusProvider.getInstance().register(this);

        mDescCollapseHeight = getResources().getDimensionPixelSize(R.dimen.stone_detail_desc_collapse_height);
        
        mStatusHeight = WindowUtils.getStatusbarHeight(this);
        mHeaderHeight = (int) getResources().getDimension(R.dimen.header_height);

        // Inflated with no parent because the list adds it later as a footer.
        mFooterView = LayoutInflater.from(this).inflate(R.layout.footer, null);

        // addHeaderView runs before initViews sets the adapter, and handleIntent comes after
        // initViews because loadData reads mCommentAapter through getCurrpage.
        setRefresh();
        addHeaderView();
        initViews();
        handleIntent();
        // Runs after handleIntent so that mGoodsIds is set when the share URL is built.
        initShare();
    }

    private void initShare() {
        mShareHelper = new ShareHelper(this);
        mShareHelper.setmImageID(R.drawable.login_logo);
        mShareHelper.setmShareContent(getString(R.string.share_content));
        mShareHelper.setmShareTitle(getString(R.string.share_title));
        // The target URL is the app-wide share URL with the goods id as a goodsId query parameter.
        String share = JadeiteApplication.getInstance().shareUrl + "?goodsId=" + mGoodsIds;
        mShareHelper.setmTargetUrl(TextUtils.isEmpty(share) ? "http://jadeite.example/" : share);
    }

    private void setRefresh() {
        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);

        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Judges whether a pull may start from the list itself rather than from the
                // content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mJadeiteDetailListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 初始化的时候mGoodsIds还没有赋值，不能在初始化的时候进行加载
                if (!TextUtils.isEmpty(mGoodsIds)) {
                    // Makes getCurrpage ask for page 1 and showComments replace the list;
                    // loadData(false) because the refresh header already shows progress.
                    mIsRefreshAction = true;
                    loadData(false);
                }
            }
        });

        mPtrFrameLayout.setResistance(1.7f);
        mPtrFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrameLayout.setDurationToClose(200);
        mPtrFrameLayout.setDurationToCloseHeader(1000);
        mPtrFrameLayout.setPullToRefresh(false);
        mPtrFrameLayout.setKeepHeaderWhenRefresh(true);
    }

    /**
     * With no id extra nothing is requested and the loading view set by initViews stays up.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mGoodsIds = intent.getStringExtra(KEY_JADEITE_ID);
            if (!TextUtils.isEmpty(mGoodsIds)) {
                loadData(true);
            }
        }
    }

    private void addHeaderView() {
        initToolbar();
        setToolbarTitle(R.string.app_name);

        // Inflated against the list so its layout params fit, but not attached until
        // addHeaderView; mSummaryDescLayout is kept for the position check in onScroll.
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.stone_detail_header, mJadeiteDetailListView, false);
        mSummaryDescLayout = ButterKnife.findById(mHeaderView, R.id.stone_detail_header_summary_layout);
        mJadeiteDetailListView.addHeaderView(mHeaderView);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads the next page when scrolling stops with the last row (footer included) visible and
        // no load is running.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == view.getCount() - 1
                && !mIsLoading) {
            if (mNoMoreData) {
                // The no-more-data toast shows once, until loadData, onLoadMore or a comment event
                // resets mShowedToast.
                if (!mShowedToast) {
                    mShowedToast = true;
                    ToastUtil.show(R.string.no_more_data);
                }
            } else {
                // Set before the request so further idle events cannot stack requests;
                // onLoadComplete clears it.
                mIsLoading = true;
                showLoadingProgress();
                onLoadMore();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mSummaryDescLayout.getLocationInWindow(mLocation);
        // Summary block's top relative to the bottom of the title bar; e.g. window y 300, status
        // bar 60, title 150 gives 90, so the bar stays hidden until y drops to 210 or less.
        int layoutLocation = mLocation[1] - mStatusHeight - mHeaderHeight;
        // The isShown checks stop visibility being set again on every scroll frame.
        if (layoutLocation <= 0 && !mBottomPriceLayout.isShown()) {
            mBottomPriceLayout.setVisibility(View.VISIBLE);
        } else if (layoutLocation > 0 && mBottomPriceLayout.isShown()) {
            mBottomPriceLayout.setVisibility(View.GONE);
        }
    }

    private void showLoadingProgress() {
        // noMoreData may have removed the footer, so it is added back only when the list has none.
        if (mJadeiteDetailListView.getFooterViewsCount() == 0) {
            mJadeiteDetailListView.addFooterView(mFooterView);
        }
        mFooterView.setVisibility(View.VISIBLE);
    }

    // 库存改变
    @Subscribe
    public void onStorageChanged(EnsureOrderEvent event) {
        // Sets the storage type code to "0" and reapplies the button state before reloading; this
        // expects a detail reply to have been stored already.
        mJadeiteDetailBean.getDatas().getGoods_info().setGoods_storage_type("0");
        setGoodsStorage();
        // Clearing the list makes getCurrpage ask for page 1, so the reload replaces the comments
        // instead of appending a page that is already shown.
        mCommentLists.clear();
        mCommentAapter.notifyDataSetChanged();
        // loadData(false) reloads the detail and, with the list now empty, page 1 of comments.
        loadData(false);
    }

    private void setGoodsStorage() {
        // Does nothing until a detail reply has been stored; any type other than lock or sold out
        // counts as in stock.
        if (mJadeiteDetailBean != null) {
            JadeiteDetailBean.JadeiteDetail detail = mJadeiteDetailBean.getDatas().getGoods_info();
            GoodsStorageUtils.StorageType storageType = GoodsStorageUtils.getStorageType(detail
                    .getGoods_storage_type());
            if (storageType == GoodsStorageUtils.StorageType.STORAGE_LOCK) {
                onStorageLock();
            } else if (storageType == GoodsStorageUtils.StorageType.STORAGE_SOLDOUT) {
                onStorageSoldOut();
            } else {
                onStorageLeft();
            }
        }

    }

    @OnClick(R.id.stone_detail_buy)
    public void doBuy() {
        // Returns without action when ClickUtils.isClickable() is false; a logged-in buy first
        // fetches the detail again so responseSuccess can check current storage.
        if (ClickUtils.isClickable()) {
            if (!UserManage.getInstance().isUserLoginSuccess()) {
                // 如果用户还没登录，就跳转到快速登录
                IntentUtils.startQuickBuyActivity(this);
            } else {
                loadDataForBuy();
            }
        }
    }

    @OnClick(R.id.stone_detail_comment)
    public void postComment() {
        if (ClickUtils.isClickable()) {
            if (UserManage.getInstance().isUserLoginSuccess()) {
                // Passes the goods id so the comment screen knows which item it is for.
                IntentUtils.startCommentActivity(this, mGoodsIds);
            } else {
                IntentUtils.startLoginActivity(this);
            }
        }
    }

    @OnClick(R.id.iv_show_info)
    public void clickShowInfo() {
        if (ClickUtils.isClickable()) {
            showOthersBuyDialog();
        }
    }

    /**
     * Locked: shows the others-buy icon and disables the buy layout, so its click listener does
     * not fire doBuy.
     */
    private void onStorageLock() {
        mTextView_Buy.setText(R.string.others_buy);
        mTextView_Buy.setTextColor(getResources().getColor(R.color.btn_buy_storage_lock));
        mImageView_OthersBuy.setVisibility(View.VISIBLE);
        mLayout_Buy.setEnabled(false);
    }

    /**
     * Sold out: same disabled button but without the others-buy icon.
     */
    private void onStorageSoldOut() {
        mTextView_Buy.setText(R.string.goods_sold);
        mTextView_Buy.setTextColor(getResources().getColor(R.color.btn_buy_storage_lock));
        mImageView_OthersBuy.setVisibility(View.GONE);
        mLayout_Buy.setEnabled(false);
    }

    /**
     * In stock: re-enables the buy layout and restores white text.
     */
    private void onStorageLeft() {
        mTextView_Buy.setText(R.string.bug_now);
        mTextView_Buy.setTextColor(getResources().getColor(R.color.white));
        mImageView_OthersBuy.setVisibility(View.GONE);
        mLayout_Buy.setEnabled(true);
    }

    // 分享
    @OnClick(R.id.right_menu_img)
    public void onRightMenuImgClick() {
        // Each of the four share targets calls mShareHelper with its type and then dismisses the
        // dialog.
        final Dialog dialog = DialogUtil.createShareDialog(this);
        View weixin = dialog.findViewById(R.id.share_weixin);
        View friend = dialog.findViewById(R.id.share_friend);
        View qq = dialog.findViewById(R.id.share_qq);
        View qqzone = dialog.findViewById(R.id.share_qqzone);
        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareHelper.doShare(ShareHelper.Share_Type.WEIXIN);
                dialog.dismiss();
            }
        });
        friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareHelper.doShare(ShareHelper.Share_Type.FRIEND);
                dialog.dismiss();
            }
        });
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareHelper.doShare(ShareHelper.Share_Type.QQ);
                dialog.dismiss();
            }
        });
        qqzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareHelper.doShare(ShareHelper.Share_Type.QQZONE);
                dialog.dismiss();
            }
        });
    }

    private void initViews() {
        // The share menu icon is shown, and the buy bar is INVISIBLE so it keeps its space until
        // responseSuccess shows it.
        mRightMenuImg.setVisibility(View.VISIBLE);
        mLinearLayout_BottomBuy.setVisibility(View.INVISIBLE);
        mLoadingProgress.setVisibility(View.VISIBLE);
        mCommentLists = new ArrayList<CommentBean.Comment>(20);
        mCommentAapter = new CommentAdapter(this, mCommentLists);
        mJadeiteDetailListView.setAdapter(mCommentAapter);
        mJadeiteDetailListView.setOnScrollListener(this);
    }

    private void showOthersBuyDialog() {
        // 如果其他人已经购买的话
        OthersBuyDialog dialog = new OthersBuyDialog(this);
        dialog.show();
    }

    private void loadDataForBuy() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // A buy fetches only the detail, not comments; responseSuccess reads isBuy to
            // continue.
            isBuy = true;
            loadProductDetail();
        } else {
            ToastUtil.showMyStyle(this, R.string.no_network);
        }
    }

    /**
     * Fires detail and comment requests together and re-arms the no-more-data toast.
     */
    private void loadData(boolean showLoading) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            mIsLoading = true;
            mShowedToast = false;
            if (showLoading) {
                showLoadingProgress();
            }
            loadProductDetail();
            loadComment();
        } else {
            ToastUtil.showMyStyle(this, R.string.no_network);
            // Offline on any non-refresh load, including the storage reload, the screen closes and
            // queued comment requests are cancelled; during a pull refresh only the refresh is
            // ended.
            if (!mIsRefreshAction) {
                finish();
                VolleySington.getInstance(this).getRequestQueue().cancelAll("comments");
            } else {
                mIsRefreshAction = false;
                mPtrFrameLayout.refreshComplete();
            }
        }
    }

    /**
     * Counts only CommentAdapter rows, not list header or footer; e.g. page size 10 with 25
     * comments gives 25/10+1 = 3.
     */
    private int getCurrpage() {
        int page;
        // 当是下拉刷新的时候，则当前页数为1，其他时候都是按数据来的
        if (mIsRefreshAction) {
            page = 1;
        } else {
            int count = mCommentAapter.getCount();
            page = count / Constants.PAGE_SIZE_LIST_COMMENTS + 1;
        }
        return page;
    }

    private void loadComment() {
        // Cleared on every request so the reply in showComments decides it again.
        mNoMoreData = false;
        int currentPage = getCurrpage();
        Logger.i(TAG, "currentPage = " + currentPage);
        JadeiteApi.getComments(this, this, mGoodsIds, currentPage, Constants.PAGE_SIZE_LIST_COMMENTS);
    }

    private void loadProductDetail() {
        JadeiteApi.getProductDetail(this, this, mGoodsIds);
    }

    @Subscribe
    public void onRefreshCommentEvent(CommentEvent event) {
        mIsLoading = true;
        mSumbitCommentSuccess = true;
        mShowedToast = false;
        mCommentLists.clear();
        mCommentAapter.notifyDataSetChanged();
        loadComment();
    }

    /**
     * Runs on each successful detail reply, so the banner, listeners and texts are set again every
     * time.
     */
    private void showHeaderView(JadeiteDetailBean detailBean) {
        JadeiteDetailBean.JadeiteDetail detail = detailBean.getDatas().getGoods_info();
        ConvenientBanner convenientBanner = ButterKnife.findById(mHeaderView,
                R.id.stone_detail_header_banner);
        convenientBanner.setNestParent(mPtrFrameLayout);
        // Banner is sized 4:3 to the window width, e.g. 1080 px wide gives 810 px high.
        int bannerHeight = WindowUtils.getWindowWidth(this) * 3 / 4;
        ViewGroup.LayoutParams layoutParams = convenientBanner.getLayoutParams();
        layoutParams.height = bannerHeight;
        convenientBanner.setLayoutParams(layoutParams);
        convenientBanner.startTurning(AUTO_TURNING_TIME);
        mConvenientBanner = convenientBanner;

        TextView titleText = ButterKnife.findById(mHeaderView, R.id.stone_detail_header_title);
        StarView starView = ButterKnife.findById(mHeaderView, R.id.stone_detail_header_star);
        TextView currPriceText = ButterKnife.findById(mHeaderView, R.id.stone_detail_header_curr_price);
        TextView currPricePercentText = ButterKnife.findById(mHeaderView, R.id.stone_detail_header_percent);
        TextView initPriceText = ButterKnife.findById(mHeaderView, R.id.stone_detail_header_init_price);
        final WebView descText = ButterKnife.findById(mHeaderView, R.id.stone_detail_header_desc);
        final TextView btnCollapse = ButterKnife.findById(mHeaderView, R.id.tv_collapse);
        btnCollapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int height = descText.getHeight();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) descText.getLayoutParams();
                // At the collapsed height, expands to wrap content and labels the button 收起; at
                // any other height, collapses back and labels it 展开.
                if (height == mDescCollapseHeight) {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    btnCollapse.setText("收起");
                } else {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = mDescCollapseHeight;
                    btnCollapse.setText("展开");
                }
                descText.setLayoutParams(params);
            }
        });
        // 设置商品详情
        setGoodsBody(detail.getGoods_body(), descText, btnCollapse);
        titleText.setText(detail.getGoods_name());
        starView.setStar(detail.getEvaluation_good_star());
        currPriceText.setText(PriceUtil.formatNumberPrice(detail.getGoods_price()));
        initPriceText.setText(getResources().getString(R.string.product_init_price,
                PriceUtil.formatNumberPrice(detail.getGoods_marketprice())));

        // e.g. price 1200 against market 1000 gives 0.2 and a 20 up label; 995 gives -0.005,
        // inside ±1%, so the label stays empty; the cast truncates, so 0.199 shows 19.
        double subPrice = detail.getGoods_price() - detail.getGoods_marketprice();
        String pricePercent = "";
        int colorId = R.color.price_percent_up;
        // A zero or negative market price skips the ratio and leaves the label empty.
        if (subPrice != 0 && detail.getGoods_marketprice() > 0) {
            double subPricePercent = subPrice / detail.getGoods_marketprice();
            if (subPricePercent >= 0.01) {
                int pricePercentInt = (int) (100 * subPricePercent);
                pricePercent = getString(R.string.price_percent_up, pricePercentInt);
            } else if (subPricePercent <= -0.01) {
                int pricePercentInt = (int) (-subPricePercent * 100);
                colorId = R.color.price_percent_down;
                pricePercent = getString(R.string.price_percent_down, pricePercentInt);
            }
        }
        currPricePercentText.setText(pricePercent);
        currPricePercentText.setTextColor(getResources().getColor(colorId));

        mGoodsNameText.setText(detail.getGoods_name());
        mPriceText.setText(PriceUtil.formatNumberPrice(detail.getGoods_price()));

        String picUrl = detailBean.getDatas().getGoods_image_thumb();
        if (!TextUtils.isEmpty(picUrl)) {
            List<String> images = new ArrayList<String>();
            // 如果添加有视频url，就把视频url放第一位
            if (!TextUtils.isEmpty(detailBean.getDatas().getGoods_info().getVideo_img())) {
                images.add(detailBean.getDatas().getGoods_info().getVideo_img());
                mIsHaveVideoUrl = true;
            }
            images.addAll(Arrays.asList(picUrl.split(",")));
            convenientBanner.setPageIndicator(new int[] { R.drawable.page_indicator_unselect,
                    R.drawable.page_indicator_selected });
            // 设置第一页另外显示图片
            convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                @Override
                public NetworkImageHolderView createHolder() {
                    // Each holder reads mIsHaveVideoUrl when it is created and reports clicks back
                    // to onBannerClick.
                    NetworkImageHolderView holderView = new NetworkImageHolderView();
                    holderView.setOnBannerClickListener(StoneDetailActivity.this);
                    holderView.setIsHaveVideoIcon(mIsHaveVideoUrl);
                    return holderView;
                }
            }, images);
        }
    }
    
    private void setGoodsBody(String body, final WebView descText, final TextView btnCollapse) {
        // Loads the HTML body with no base URL, and JavaScript stays off for this content.
        descText.loadDataWithBaseURL(null, body, "text/html", "utf-8", null);
        descText.getSettings().setDomStorageEnabled(true);
        descText.getSettings().setJavaScriptEnabled(false);
        descText.setWebChromeClient(new WebChromeClient());
        // Logs the sizes once, after the next layout pass.
        descText.post(new Runnable() {
            
            @Override
            public void run() {
                Logger.i(TAG, "1. descText.height = " + descText.getHeight() + ", contentHeight = " + descText
                        .getContentHeight() + ", measureHeight = " + descText.getMeasuredHeight());
            }
        });
        descText.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                    int oldRight, int oldBottom) {
                // e.g. with a 300 px collapse height, a body laid out at 800 px is cut to 300 and
                // the 展开 button is shown.
                final int height = descText.getHeight();
                Logger.i(TAG, "2. descText.height = " + descText.getHeight() + ", contentHeight = " + descText
                        .getContentHeight() + ", measureHeight = " + descText.getMeasuredHeight());
                
                if (height > mDescCollapseHeight) {
                    // Posted so the layout params change after the current layout pass rather than
                    // inside it.
                    descText.post(new Runnable() {
                        
                        @Override
                        public void run() {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) descText.getLayoutParams();
                            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            params.height = mDescCollapseHeight;
                            descText.postInvalidate();
                            btnCollapse.setText("展开");
                            btnCollapse.setVisibility(View.VISIBLE);
                        }
                    });
                    // Removed after the first collapse so that a later expand is not collapsed
                    // again.
                    descText.removeOnLayoutChangeListener(this);
                }
            }
        });
    }

    @Override
    public void onBannerClick(boolean isVideo, String url) {
        if (ClickUtils.isClickable()) {
            if (isVideo) {
                playVideo();
            } else {
                // 看大图
                showImageList();
            }
        }
    }
    
    /**
     * Parses the HTML with UrlDrawableParser as the image getter; the text is set only when the
     * view is a CollapseView, and other views are left as they are.
     */
    private void setGoodsDesc(View contentView, String desc) {
        UrlDrawableParser parser = new UrlDrawableParser(contentView);
        Spanned spanned = Html.fromHtml(desc, parser, null);
        if (contentView instanceof CollapseView) {
            ((CollapseView) contentView).setText(spanned);
        }
    }

    @Override
    public void responseSuccess(BaseBean baseBean) {
        if (baseBean instanceof CommentBean) {
            showComments((CommentBean) baseBean);
        } else if (baseBean instanceof JadeiteDetailBean) {
            // A failed detail reply shows the server error; the screen stays open only when it
            // answers a buy re-fetch during a pull refresh.
            if (!baseBean.isSuccess()) {
                Toast.makeText(this, baseBean.getError(), Toast.LENGTH_SHORT).show();
                // 如果是点击购买进来的，然后下拉刷新后，商品售空之类的，则不需要finish
                if (!isBuy || !mIsRefreshAction) {
                    finish();
                }
            } else {
                JadeiteDetailBean detailBean = (JadeiteDetailBean) baseBean;
                mJadeiteDetailBean = detailBean;
                // 发送商品详情事件
                postStoneDetailEvent(detailBean.getDatas().getGoods_info());
                // The buy bar set INVISIBLE in initViews appears once real detail data exists.
                mLinearLayout_BottomBuy.setVisibility(View.VISIBLE);
                setGoodsStorage();
                GoodsStorageUtils.StorageType storageType = GoodsStorageUtils.getStorageType(detailBean.getDatas()
                        .getGoods_info().getGoods_storage_type());
                // With a pending buy, locked or sold-out goods end it with a toast; goods in stock
                // open EnsureOrderActivity with id, name, price and image.
                if (storageType == GoodsStorageUtils.StorageType.STORAGE_SOLDOUT
                        || storageType == GoodsStorageUtils.StorageType.STORAGE_LOCK) {
                    // 如果已经售空的话，那么就显示售空
                    if (isBuy) {
                        isBuy = false;
                        ToastUtil.show(R.string.goods_storage_empty);
                    }
                } else {
                    if (isBuy) {
                        isBuy = false;
                        double price = detailBean.getDatas().getGoods_info().getGoods_price();
                        String name = detailBean.getDatas().getGoods_info().getGoods_name();
                        String img = detailBean.getDatas().getGoods_info().getGoods_image();
                        Intent intent = new Intent(StoneDetailActivity.this, EnsureOrderActivity.class);
                        intent.putExtra("key_goods_id", mGoodsIds);
                        intent.putExtra("key_goods_name", name);
                        intent.putExtra("key_goods_price", price);
                        intent.putExtra("key_goods_img", img);
                        ActivityTrans.startActivityRightIn(this, intent);
                    }
                }

                // The loading view is hidden only after a successful detail reply.
                mLoadingProgress.setVisibility(View.GONE);
                showHeaderView(detailBean);
            }
        }
    }

    /**
     * Copies the detail fields into a StoneDetailEvent for bus subscribers; a null detail posts
     * nothing.
     */
    private void postStoneDetailEvent(JadeiteDetailBean.JadeiteDetail detail) {
        if (detail != null) {
            StoneDetailEvent event = new StoneDetailEvent();
            event.setGoods_marketprice(detail.getGoods_marketprice());
            event.setGoods_name(detail.getGoods_name());
            event.setGoods_price(detail.getGoods_price());
            event.setGoods_storage(detail.getGoods_storage());
            event.setGoods_id(detail.getGoods_id());
            event.setGoods_serial(detail.getGoods_serial());
            event.setEvaluation_good_star(detail.getEvaluation_good_star());
            event.setGoods_storage_type(detail.getGoods_storage_type());
            BusProvider.getInstance().post(event);
        }
    }

    private void playVideo() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.show(R.string.no_network);
        } else {
            JadeiteDetailBean.JadeiteDetail detail = mJadeiteDetailBean.getDatas().getGoods_info();
            Intent intent = new Intent(StoneDetailActivity.this, VideoActivity.class);
            intent.putExtra("key_goods_id", mGoodsIds);
            intent.putExtra("key_goods_name", detail.getGoods_name());
            intent.putExtra("key_goods_price", detail.getGoods_price());
            intent.putExtra("key_goods_img", detail.getGoods_image());
            intent.putExtra("key_goods_video_img", detail.getVideo_img());
            intent.putExtra("key_goods_video_url", detail.getVideo_url());
            // The panic flag is forwarded from this screen's own intent, false when absent.
            intent.putExtra("key_goods_is_panic", getIntent().getBooleanExtra("key_goods_is_panic", false));
            intent.putExtra("key_goods_storage", detail.getGoods_storage());
            ActivityTrans.startActivityRightIn(this, intent);
        }
    }

    private void showImageList() {
        // 图片列表
        List<String> imageList = mJadeiteDetailBean.getDatas().getGoodsImages();
        // Copied into an ArrayList because putStringArrayListExtra needs that type.
        ArrayList<String> list = new ArrayList<String>(10);
        list.addAll(imageList);
        Intent intent = new Intent(StoneDetailActivity.this, ImageGalleryActivity.class);
        intent.putStringArrayListExtra("key_good_image_url_list", list);
        int curr = mConvenientBanner.getCurrentItem();
        // When the banner's first page is the video image, banner page n maps to image n-1;
        // otherwise page n is image n.
        curr = mIsHaveVideoUrl && curr > 0 ? curr - 1 : curr;
        // e.g. with a video, banner page 2 selects image 1; without one, page 2 selects image 2.
        intent.putExtra("key_good_image_selected", list.get(curr));
        ActivityTrans.startActivityRightIn(StoneDetailActivity.this, intent);
    }

    @Override
    public void failure(VolleyError volleyError) {
        // Only BaseVelleyError carries a request tag; "crowd_detail" marks the detail request.
        if (volleyError instanceof BaseVelleyError) {
            Logger.i(TAG, "volley error = " + ((BaseVelleyError) volleyError).volleyError.getMessage());
            if (!isBuy) {
                // 如果一开始的时候服务器返回数据失败了，就finish
                if (((BaseVelleyError) volleyError).requestTag.equals("crowd_detail")) {
                    ToastUtil.show(R.string.load_fail);
                    finish();
                }
            } else if (((BaseVelleyError) volleyError).requestTag.equals("crowd_detail")) {
                // 购买前重新读取商品失败，这次点击作废
                isBuy = false;
                ToastUtil.show(R.string.buy_fail);
            }
            if (mIsRefreshAction) {
                mIsRefreshAction = false;
                mPtrFrameLayout.refreshComplete();
            }
        }
        // Runs for every failure, comment requests included, so loading and footer state always
        // reset.
        onLoadComplete();
    }

    private void showComments(CommentBean baseBean) {
        if (baseBean.isSuccess()) {
            if (baseBean.getData() != null) {
                List<CommentBean.Comment> resultLists = baseBean.getData().getContent();
                if (resultLists != null && !resultLists.isEmpty()) {
                    // A refresh replaces the list and any other reply appends; an empty page
                    // leaves the list unchanged.
                    if (mIsRefreshAction) {
                        mCommentLists.clear();
                    }
                    mCommentLists.addAll(resultLists);
                    mCommentAapter.notifyDataSetChanged();
                }
                onLoadComplete();
                if (mSumbitCommentSuccess) {
                    mSumbitCommentSuccess = false;
                    // 重新加载商品信息，然后滚动到第一条评论的位置
                    loadProductDetail();
                    // The list is reloaded from page 1 after a new comment, so the scroll lands on
                    // the first comment.
                    scroll2FirstComment();
                }
            } else {
                onLoadComplete();
            }
        } else {
            ToastUtil.show(getString(R.string.load_comment_list_fail, baseBean.getError()));
            onLoadComplete();
        }
        // Paging stops once the current page id reaches the total page count, until a load from
        // page 1 starts it again.
        if (baseBean.getData() != null
                && baseBean.getData().getCurrentPageId() >= baseBean.getData().getTotalPagesCount()) {
            noMoreData();
        }
    }

    private void scroll2FirstComment() {
        mJadeiteDetailListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Position equal to the header count is the first comment row, e.g. 1 with the
                // single header; it runs 1000 ms after this reply.
                mJadeiteDetailListView.setSelection(mJadeiteDetailListView.getHeaderViewsCount());
            }
        }, 1000);
    }

    /**
     * Also reached from onScrollStateChanged, which sets mIsLoading and shows the footer first.
     */
    public void onLoadMore() {
        mShowedToast = false;
        loadComment();
    }

    /**
     * showLoadingProgress adds the footer back on the next load.
     */
    private void noMoreData() {
        mNoMoreData = true;
        mJadeiteDetailListView.removeFooterView(mFooterView);
    }

    /**
     * Any single reply, detail or comment, clears mIsLoading and ends a running refresh.
     */
    private void onLoadComplete() {
        mIsLoading = false;
        if (mIsRefreshAction) {
            mIsRefreshAction = false;
            mPtrFrameLayout.refreshComplete();
        }
        mFooterView.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        // Cancels both request tags so no reply reaches this screen after it is destroyed.
        VolleySington.getInstance(this).getRequestQueue().cancelAll("crowd_detail");
        VolleySington.getInstance(this).getRequestQueue().cancelAll("comments");
        BusProvider.getInstance().unregister(this);
    }
}

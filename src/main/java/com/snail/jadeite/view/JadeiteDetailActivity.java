/*
 * Shows one product or stone: a list header with images, an optional video thumbnail, price and
 * stock, above a paged list of comments, with a post-comment button that fades in and out.
 * getInstance builds the launching intent. onCreate binds views, adds the header and adapter, then
 * reads the type and id and requests the detail and the first page of comments. Every reply comes
 * back through responseSuccess or failure and is sorted by bean type or request tag. The page
 * index is shared state: load-more increments it before asking, failures step it back, and a
 * successful post resets it to 0.
 */
package com.snail.jadeite.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.snail.jadeite.R;
import com.snail.jadeite.inter.ScrollInterface;
import com.snail.jadeite.model.api.BaseVelleyError;
import com.snail.jadeite.model.api.Callback;
import com.snail.jadeite.model.api.JadeiteApi;
import com.snail.jadeite.model.api.VolleySington;
import com.snail.jadeite.model.bean.BaseBean;
import com.snail.jadeite.model.bean.CommentBean;
import com.snail.jadeite.model.bean.JadeiteDetailBean;
import com.snail.jadeite.model.bean.PostCommentBean;
import com.snail.jadeite.model.bean.ProductDetailGroup;
import com.snail.jadeite.utils.AccountUtil;
import com.snail.jadeite.utils.GlideUtil;
import com.snail.jadeite.utils.ToastUtil;
import com.snail.jadeite.view.adapter.CommentAdapter;
import com.snail.jadeite.view.manage.UserManage;
import com.snail.jadeite.widget.CommentDialog;
import com.snail.jadeite.widget.CustomScrollView;
import com.snail.jadeite.widget.LoadMoreListView;
import com.snail.jadeite.widget.swipback.app.SwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

public class JadeiteDetailActivity extends SwipeBackActivity implements Callback<BaseBean>, LoadMoreListView.OnLoadMoreListener, ScrollInterface {

    public static final String KEY_JADEITE_TYPE = "key_jadeite_type";

    /**
     * productType is compared with TYPE_PRODUCT and TYPE_STONE, which have the same values, so
     * these values must not change.
     */
    public static final int CROWD_JADEITE = 1;
    public static final int JADEITE = 2;

    private static final int TYPE_PRODUCT = 1;
    private static final int TYPE_STONE = 2;

    public static final String KEY_JADEITE_ID = "key_jadeite_id";
    /**
     * Fade time for the post-comment button, in milliseconds.
     */
    private static final long ALPHA_DURATION = 400;

    private int productType;
    private String id;

    @InjectView(R.id.jadeite_detail_listview)
    LoadMoreListView mJadeiteDetailListView;
    @InjectView(R.id.loading_progress)
    LinearLayout mLoadingProgress;
    @InjectView(R.id.post_comment)
    TextView mPostCommentView;//评论

    private View headerView;

    private CommentAdapter mCommentAapter;//评价adapter
    private List<CommentBean.Comment> mCommentLists;//评价列表

    private CommentDialog commentDialog;//发表评论

    /**
     * Zero-based page of comments currently requested; page 0 replaces the list and later pages
     * append to it.
     */
    private int page = 0;

    /**
     * Until this is set by a comment reply or any failure, onScroll leaves the post-comment button
     * alone.
     */
    private boolean isCommentLoaded;//评论列表已经加载

    /**
     * Builds the intent rather than an activity; the int id travels as a string.
     */
    public static Intent getInstance(Context context,int jadeiteType, int id){
        Intent intent = new Intent(context,JadeiteDetailActivity.class);
        intent.putExtra(KEY_JADEITE_TYPE,jadeiteType);
        // read back with getStringExtra in handleIntent
        intent.putExtra(KEY_JADEITE_ID,String.valueOf(id));

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jadeite_detail);
        ButterKnife.inject(this);


        // The loading container stays visible until the detail reply arrives or its request fails.
        mLoadingProgress.setVisibility(View.VISIBLE);
        mJadeiteDetailListView.enableLoadingMore(true);
        mJadeiteDetailListView.setLoadingMoreListener(this);
        mJadeiteDetailListView.setScrollInterface(this);

        // The header and adapter must exist before handleIntent starts requests whose replies fill
        // them.
        addHeaderView();
        handleIntent();


        // The button starts fully transparent and appears only through onScroll or a failure.
        mPostCommentView.setAlpha(0);
    }

    private void handleIntent(){
        Intent intent = getIntent();
        if(intent != null){
            // A missing type gives -1, which takes the stone title below and fills neither
            // type-specific block in the header.
            productType = intent.getIntExtra(KEY_JADEITE_TYPE,-1);
            id = intent.getStringExtra(KEY_JADEITE_ID);
            // With an empty id no request is sent, and the loading container stays visible.
            if(!TextUtils.isEmpty(id)){
                loadData();
            }
            if(productType == TYPE_PRODUCT) {
                setToolbarBack(R.string.product_detail);
            }
            else {
                setToolbarBack(R.string.stone_detail);
            }
        }
    }

    private void loadData(){
        JadeiteApi.getProductDetail(this,this,id);
        loadComment();
    }

    private void loadComment(){
        JadeiteApi.getComments(this,this,page,productType,id);
    }

    private void addHeaderView(){
        headerView = LayoutInflater.from(this).inflate(R.layout.jadeite_detail_header,mJadeiteDetailListView,false);
        // The header is added before setAdapter, so it occupies list position 0 and comments start
        // at position 1.
        mJadeiteDetailListView.addHeaderView(headerView);

        // The adapter holds this same list object; showComments changes it in place and then
        // notifies the adapter.
        mCommentLists = new ArrayList<>(10);
        mCommentAapter = new CommentAdapter(this,mCommentLists);
        mJadeiteDetailListView.setAdapter(mCommentAapter);
    }

    private ProductDetailGroup.ProductDeail product;
    /**
     * Fills the header from the detail reply; a group without data leaves every field as the
     * layout set it.
     */
    private void showHeaderView(ProductDetailGroup group){

        ImageView jadeiteIcon = ButterKnife.findById(headerView,R.id.jadeite_image);
        TextView jadeiteName = ButterKnife.findById(headerView,R.id.jadeite_name);
        TextView jadeiteSource = ButterKnife.findById(headerView,R.id.jadeite_source);
        RatingBar ratingBar = ButterKnife.findById(headerView,R.id.jadeite_rate);
        TextView remainCount = ButterKnife.findById(headerView,R.id.jadeite_remain);
        TextView dealCount = ButterKnife.findById(headerView,R.id.jadeite_deal_count);
        TextView jadeitePrice = ButterKnife.findById(headerView,R.id.jadeite_price);
        TextView crowdRate = ButterKnife.findById(headerView,R.id.jadeite_crowd_rate);
        final TextView buyNow = ButterKnife.findById(headerView,R.id.buy_now);
        final CustomScrollView multiImage = ButterKnife.findById(headerView, R.id.multi_image);
        final TextView description = ButterKnife.findById(headerView,R.id.description);
        final TextView description_title = ButterKnife.findById(headerView,R.id.description_title);
        description_title.setSelected(true);
        final TextView comment_title = ButterKnife.findById(headerView,R.id.comment_title);
        comment_title.setSelected(true);

        product = group.getData();
        if(product != null){
            GlideUtil.loadPictures(this,jadeiteIcon,product.getC_goods_thumb());
            jadeiteName.setText(String.valueOf(product.getC_goods_name()));
            // Products show source and stock and hide deal count and crowd progress; stones fill
            // all four.
            if(productType == TYPE_PRODUCT){
                dealCount.setVisibility(View.GONE);
                crowdRate.setVisibility(View.GONE);
                jadeiteSource.setText(product.getC_goods_skin());
                // The start index counts characters of the label from resources plus the value, so
                // changing the label's length moves where the styling begins.
                remainCount.setText(getBoldSpannableString(2,getString(R.string.jadeite_num)+product.getI_real_stock(),R.color.black,false));
            }
            else if(productType == TYPE_STONE){
                jadeiteSource.setText(product.getC_stone_ck());
                remainCount.setText(getBoldSpannableString(3,getString(R.string.remain_count)+product.getI_real_stock(),R.color.black,false));
                dealCount.setText(getBoldSpannableString(3,getString(R.string.deal_count)+product.getI_volume(),R.color.black,false));
                crowdRate.setText(getBoldSpannableString(3,getString(R.string.crowd_rate)+product.getF_progress(),R.color.black,false));
            }


            String picUrl = product.getC_goods_pics();
            showMultiImage(multiImage, picUrl);
            description.setText(product.getC_remark());
            ratingBar.setRating(product.getI_comment_star());
            // A price of zero or below leaves the price view as the layout set it.
            if(product.getD_goods_price() > 0) {
                jadeitePrice.setText(getBoldSpannableString(2, getString(R.string.price) + "\uffe5" + product.getD_goods_price(), R.color.green_normal, true));
            }

            // Added after showMultiImage so the video thumbnail goes into the image strip built
            // just above.
            addVideoThum(product, multiImage);
        }

        buyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(productType==TYPE_STONE){
                }
            }
        });
    }

    /**
     * 添加视频略缩图
     * @param product
     * @param multiImage
     */
    private void addVideoThum(final ProductDetailGroup.ProductDeail product, CustomScrollView multiImage) {
        // Only a non-empty screenshot URL adds the thumbnail; tapping it opens VideoPlayerActivity
        // with the trimmed video URL and the product name.
        if (!TextUtils.isEmpty(product.getC_goods_screen())) {
            View view = LayoutInflater.from(this).inflate(R.layout.video_thum, null);
            ImageView video_thum = (ImageView) view.findViewById(R.id.video_thum);
            GlideUtil.loadLandPictures(this, video_thum, product.getC_goods_screen());

            multiImage.addVideoView(view);

            video_thum.setOnClickListener(new View.OnClickListener() {//启动视屏播放器
                @Override
                public void onClick(View v) {
                    String video_uri = product.getC_goods_video().trim();

                    Intent intent = new Intent(JadeiteDetailActivity.this, VideoPlayerActivity.class);
                    intent.putExtra("key_video_url", video_uri);
                    intent.putExtra("key_video_title", product.getC_goods_name());
                    JadeiteDetailActivity.this.startActivity(intent);
                }
            });
        }
    }

    /**
     * A null URL hides the strip. Pipe-separated text is split, so "a|b|c" gives three images and
     * text without a pipe gives one.
     */
    private void showMultiImage(CustomScrollView multiImage, String picUrl) {
        if(picUrl != null){
            picUrl = picUrl.trim();
            if(picUrl.contains("|")){
                // split takes a regular expression, so the pipe must be escaped.
                String[] picUrls = picUrl.split("\\|");
                multiImage.initView(this,picUrls);
            }
            else {
                String[] picUrls = new String[]{picUrl};
                multiImage.initView(this,picUrls);
            }
        }
        else {
            multiImage.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.post_comment)
    public void postComment(){
        // A user who is not logged in is sent to login instead.
        if(UserManage.getInstance().isUserLoginSuccess()){
            // The dialog is built on the first tap and reused afterwards. product is set only once
            // the detail response has been shown, so until then the tap shows nothing.
            if(commentDialog == null && product != null) {
                // This activity is passed as the callback as well, so the post result returns to
                // responseSuccess as a PostCommentBean.
                commentDialog = new CommentDialog(this, this, 2,product.getI_goods_id(),product.getI_comment_star());
            }
            if(commentDialog != null) {
                commentDialog.show();
            }
        }
        else {
            AccountUtil.login(this);
        }
    }

    /**
     * Colours and bolds from startIndex to the end. For a price of length 8 with startIndex 2,
     * characters 2 to 7 are coloured and bold, character 2 is set to 10sp, character 3 keeps its
     * size and characters 4 to 7 are set to 20sp. Other values set characters 2 to 7 to 20sp.
     */
    private SpannableString getBoldSpannableString(int startIndex, String string, @ColorRes int colorId,boolean isPrice){
        SpannableString spanString = new SpannableString(string);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(colorId));
        spanString.setSpan(span,startIndex,string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        spanString.setSpan(boldSpan, startIndex, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if(isPrice){
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.dimen_10sp));
            spanString.setSpan(sizeSpan,startIndex,startIndex+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            sizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.dimen_20sp));
            spanString.setSpan(sizeSpan,startIndex+2,string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        else {
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.dimen_20sp));
            spanString.setSpan(sizeSpan,startIndex,string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spanString;
    }

    @Override
    public void responseSuccess(BaseBean baseBean) {
        // The checks run in order: comment pages, failed posts, successful posts, and anything
        // else is treated as the detail reply.
        if(baseBean instanceof CommentBean){
            showComments((CommentBean)baseBean);
            isCommentLoaded = true;
        }
        else if(baseBean instanceof PostCommentBean && !baseBean.isSuccess()){
            ToastUtil.show(getString(R.string.comment_fail) + ":" + baseBean.getDesc());
        }
        else if(baseBean instanceof PostCommentBean){
            ToastUtil.show(R.string.comment_success);
            if(mCommentAapter != null && mCommentAapter.getCount() >= 1){
                // Position 1 is the first comment row, just below the header.
                mJadeiteDetailListView.setSelection(1);
            }

            // Reloading page 0 replaces the whole list, so the new comment appears without
            // duplicates.
            refreshComment();
        }
        else {
            mLoadingProgress.setVisibility(View.GONE);
            ProductDetailGroup group = toProductDetailGroup((JadeiteDetailBean) baseBean);
            showHeaderView(group);
        }
    }

    /**
     * getProductDetail answers a JadeiteDetailBean; the header reads it as a ProductDetailGroup.
     */
    private static ProductDetailGroup toProductDetailGroup(JadeiteDetailBean bean) {
        // Copies fields one by one; a reply without datas or goods_info gives a group with no
        // data. Integer.parseInt throws NumberFormatException if the id, stock or sales text is
        // not a number.
        ProductDetailGroup group = new ProductDetailGroup();
        JadeiteDetailBean.DatasEntity datas = bean.getDatas();
        if (datas != null && datas.getGoods_info() != null) {
            JadeiteDetailBean.JadeiteDetail info = datas.getGoods_info();
            ProductDetailGroup.ProductDeail product = new ProductDetailGroup.ProductDeail();
            product.setI_goods_id(Integer.parseInt(info.getGoods_id()));
            product.setC_goods_name(info.getGoods_name());
            product.setC_goods_thumb(info.getGoods_image());
            // Commas become pipes so that showMultiImage can split the image list.
            product.setC_goods_pics(datas.getGoods_image().replace(',', '|'));
            product.setC_goods_video(info.getVideo_url());
            product.setC_goods_screen(info.getVideo_img());
            product.setC_goods_skin(info.getGoods_jingle());
            // Source and stone origin are filled from the same field, so both product types show
            // it.
            product.setC_stone_ck(info.getGoods_jingle());
            product.setC_remark(info.getGoods_resume());
            product.setI_real_stock(Integer.parseInt(info.getGoods_storage()));
            product.setI_volume(Integer.parseInt(info.getGoods_salenum()));
            int total = product.getI_volume() + product.getI_real_stock();
            // Sales as a whole-number percentage of sales plus stock: 30 sold and 70 left gives
            // "30%", and 1 sold with 2 left gives 100/3 = 33, so "33%". Zero of both gives "0%"
            // and avoids dividing by zero.
            product.setF_progress((total == 0 ? 0 : product.getI_volume() * 100 / total) + "%");
            product.setI_comment_star((float) info.getEvaluation_good_star());
            product.setD_goods_price((float) info.getGoods_price());
            group.setData(product);
        }
        return group;
    }

    private void refreshComment(){
        page = 0;
        loadComment();
    }

    /*
    * (non-Javadoc)
    * @see com.snail.jadeite.widget.LoadMoreListView.OnLoadMoreListener#onLoadMore()
    */
    @Override
    public void onLoadMore() {
        // Incremented before the request, so the reply is handled as the new page.
        page++;
        loadComment();
    }

    private void showComments(CommentBean baseBean){
        if(baseBean.getData() != null){
            List<CommentBean.Comment> resultLists = baseBean.getData().getContent();
            if(resultLists != null && !resultLists.isEmpty()){
                // On page 0 old comments are cleared and the comment title is shown; later pages
                // only append.
                if(page == 0){
                    mCommentLists.clear();
                    showCommentTitle();
                }

                mCommentLists.addAll(resultLists);
                mCommentAapter.notifyDataSetChanged();
            }
            else if(page == 0){
            }
            onLoadComplete();

            // With 3 pages in total, page 2 gives 2 >= 2 and stops further loading. A total of 0
            // stops it on every page.
            if(page >= baseBean.getData().getTotalPagesCount()-1){
                noMoreData();
            }
        }
        else {
            // An unsuccessful reply carries no data: the page is asked for again, as after a failure.
            ToastUtil.show(getString(R.string.load_comment_list_fail, baseBean.getError()));
            page--;
            onLoadComplete();
        }
    }

    private void showCommentTitle(){
        View view = ButterKnife.findById(headerView,R.id.comment_title);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * 没有更多数据
     */
    private void noMoreData() {
        mJadeiteDetailListView.noMoreData();
    }

    /**
     * Description:加载完毕
     */
    private void onLoadComplete() {
        mJadeiteDetailListView.onLoadComplete();
    }

    @Override
    public void failure(VolleyError volleyError) {
        // Any failure marks comments as loaded and shows the button, so the user can still post.
        isCommentLoaded = true;
        showPostCommentView();
        // Errors reaching this method are cast to BaseVelleyError to read which request they came
        // from.
        String tag = ((BaseVelleyError) volleyError).requestTag;
        if("comments".equals(tag)){
            // The failed page is asked for again by the next load-more; after a failed first page
            // that is page 0 again, which replaces the list.
            page--;
            onLoadComplete();
        }
        else if("crowd_detail".equals(tag)){
            mLoadingProgress.setVisibility(View.GONE);
            ToastUtil.show(R.string.load_fail);
        }
        else {
            // Other tags, such as the comment post, are reported as a failed comment.
            ToastUtil.show(getString(R.string.comment_fail) + ":" + volleyError.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by the three tags used here keeps pending replies from reaching this activity
        // after it is gone.
        VolleySington.getInstance(this).getRequestQueue().cancelAll("crowd_detail");
        VolleySington.getInstance(this).getRequestQueue().cancelAll("comments");
        VolleySington.getInstance(this).getRequestQueue().cancelAll("post_comment");
    }

    /*
     * (non-Javadoc)
     *
     * @see com.snail.jadeite.inter.ScrollInterface#onScroll(android.widget.AbsListView, int, int, int)
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (isCommentLoaded) {
            // Shows the button when the end of the list is reached while it is hidden, or whenever
            // any row past the header is visible. It hides again only when the header alone is in
            // view and the list continues below it.
            if ((mPostCommentView.getAlpha() == 0 && view.getLastVisiblePosition() == view.getCount() - 1) ||
                    (view.getLastVisiblePosition() >= 1)) {
                // 到底部或开始滚动时显示“评论”
                showPostCommentView();
            } else if (mPostCommentView.getAlpha() != 0) {
                hidePostCommentView();
            }
        }
    }

    private void showPostCommentView() {
        mPostCommentView.animate().alpha(1).setDuration(ALPHA_DURATION);
    }

    private void hidePostCommentView() {
        mPostCommentView.animate().alpha(0).setDuration(ALPHA_DURATION);
    }
}

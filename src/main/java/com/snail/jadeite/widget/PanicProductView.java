/*
 * Banner that shows the current flash-sale product and keeps it fresh by polling. startTurning
 * posts a load at once; each load cancels pending requests under the same tag and fetches the
 * product with this view as callback. Once the reply or error arrives, the next load is posted 30
 * seconds later while polling is on. A successful reply fills the duration, start time, name,
 * price and cover image, and keeps the bean so banner taps can report its goods id. stopTurning or
 * onDestory ends the cycle.
 */
package com.snail.jadeite.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.snail.jadeite.R;
import com.snail.jadeite.model.api.Callback;
import com.snail.jadeite.model.api.JadeiteApi;
import com.snail.jadeite.model.api.VolleySington;
import com.snail.jadeite.model.bean.PanicBean;
import com.snail.jadeite.utils.GlideUtil;
import com.snail.jadeite.utils.PriceUtil;
import com.snail.jadeite.utils.TimeUtil;
import com.snail.jadeite.utils.WindowUtils;

import java.util.Date;

/**
 * 限时抢购view
 *
 */
public class PanicProductView extends LinearLayout implements Callback<PanicBean> {

    /**
     * Wait in ms between one reply and the next query; the interval counts from the reply, not
     * from the previous query.
     */
    private static final long QUERY_TIME = 30 * 1000;

    private View mContentLayout;

    private ImageView mProductImg;

    private TextView mDurationText;

    private TextView mTimeText;

    private TextView mNameText;

    private TextView mPriceText;

    private Handler mTimeHandler = new Handler();

    /**
     * True while polling; checked after each reply so a stopped view schedules no further load.
     */
    private boolean mIsTurning = false;

    /**
     * Last successful reply; null until one arrives, which makes banner taps do nothing.
     */
    private PanicBean mPanicBean = null;

    private PanicClickListener mPanicClickListener;

    public void setPanicClickListener(PanicClickListener panicClickListener) {
        mPanicClickListener = panicClickListener;
    }

    private Runnable mLoadPanicProductTask = new Runnable() {
        @Override
        public void run() {
            loadPanicProduct();
        }
    };

    public PanicProductView(Context context) {
        this(context, null);
    }

    public PanicProductView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PanicProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is attached to this view, so onFinishInflate can find its children by id.
        LayoutInflater.from(context).inflate(R.layout.panic_product_view, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContentLayout = findViewById(R.id.panic_product_content_layout);
        mProductImg = (ImageView) findViewById(R.id.panic_product_img);
        mDurationText = (TextView) findViewById(R.id.panic_product_duration_text);
        mTimeText = (TextView) findViewById(R.id.panic_product_time_text);
        mNameText = (TextView) findViewById(R.id.panic_product_name_text);
        mPriceText = (TextView) findViewById(R.id.panic_product_price_text);

        // Banner height is three quarters of the window width, e.g. 810 px on a 1080 px window;
        // the params object is changed in place.
        int bannerHeight = WindowUtils.getWindowWidth(getContext()) * 3 / 4;
        ViewGroup.LayoutParams layoutParams = mContentLayout.getLayoutParams();
        layoutParams.height = bannerHeight;

        mContentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a listener is set and a product has loaded, and also when
                // the goods id is empty.
                if (mPanicClickListener != null && mPanicBean != null) {
                    String goodsId = mPanicBean.getData().getGoodsId();
                    if (!TextUtils.isEmpty(goodsId)) {
                        mPanicClickListener.onPanicClick(goodsId);
                    }
                }
            }
        });
    }

    private void loadPanicProduct() {
        // Drops any earlier request under this tag before the new one is sent.
        VolleySington.getInstance(getContext()).getRequestQueue().cancelAll("get_panic_product_market");
        JadeiteApi.getPanicProduct(getContext(), this);
    }

    @Override
    public void responseSuccess(PanicBean panicBean) {
        // Only code 0 updates the view; any other code keeps the previous content, while
        // rescheduling below happens either way.
        if (Integer.valueOf(panicBean.code) == 0) {
            mPanicBean = panicBean;
            String duration = getResources().getString(R.string.duration_str, mPanicBean.getData().getDuration());
            mDurationText.setText(duration);
            String playTime = getResources().getString(R.string.play_time_str, TimeUtil.formatHour(new Date(mPanicBean.getData().getPlayTime())));
            mTimeText.setText(playTime);
            mNameText.setText(mPanicBean.getData().getGoodsName());
            mPriceText.setText(PriceUtil.formatPrice(mPanicBean.getData().getGoodsPrice()));
            GlideUtil.loadPictures(getContext(), mProductImg, panicBean.getData().getCoverPage(), R.drawable.pic_home_video_noload);
        }
        if (mIsTurning) {
            mTimeHandler.postDelayed(mLoadPanicProductTask, QUERY_TIME);
        }
    }

    @Override
    public void failure(VolleyError volleyError) {
        if (mIsTurning) {
            mTimeHandler.postDelayed(mLoadPanicProductTask, QUERY_TIME);
        }
    }

    public void startTurning() {
        // Stopping first removes any queued load, so a restart leaves a single load scheduled.
        if (mIsTurning) {
            stopTurning();
        }
        mIsTurning = true;
        mTimeHandler.post(mLoadPanicProductTask);
    }

    public void stopTurning() {
        mIsTurning = false;
        mTimeHandler.removeCallbacks(mLoadPanicProductTask);
    }

    public void onDestory() {
        stopTurning();
        // Besides ending polling, cancels any in-flight request under the same tag so its callback
        // is not delivered.
        VolleySington.getInstance(getContext()).getRequestQueue().cancelAll("get_panic_product_market");
    }

    public interface PanicClickListener {
        void onPanicClick(String goodsId);
    }

}

/*
 * Turns each entry of the shared market list into a CrowBean and binds it to a MarketHolder row.
 * The stone id becomes the name, the thumbnail loads into the icon's image view, and the ck text
 * becomes the source. Tapping the icon opens the crowd detail screen for that stone id.
 */
package com.snail.jadeite.view.adapter;

import android.app.Activity;
import android.view.View;

import com.snail.jadeite.model.bean.BaseJadeiteBean;
import com.snail.jadeite.model.bean.CrowdMarketBean;
import com.snail.jadeite.utils.GlideUtil;
import com.snail.jadeite.utils.IntentUtils;
import com.snail.jadeite.view.adapter.holder.MarketHolder;

import java.util.List;

public class CrowdMarketAdapter extends BaseMarketAdapter{

    public CrowdMarketAdapter(Activity context, List<BaseJadeiteBean> jadeiteLists) {
        super(context, jadeiteLists);
    }

    @Override
    public void showView(MarketHolder marketHolder, BaseJadeiteBean bean) {
        // Every bean in the list must be a CrowBean; any other BaseJadeiteBean subtype throws
        // ClassCastException here.
        final CrowdMarketBean.Data.CrowBean data = (CrowdMarketBean.Data.CrowBean) bean;
        marketHolder.name.setText(String.valueOf(data.getI_stone_id()));
        GlideUtil.loadPictures(mContext, marketHolder.icon.getImgView(), data.getC_stone_thumb());
        marketHolder.source.setText(data.getC_stone_ck());
        marketHolder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {IntentUtils.startCrowdJadeiteDetailActivity(mContext, data.getI_stone_id());
            }
        });
    }
}

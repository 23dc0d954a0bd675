/*
 * Shows express tracking records as a vertical timeline, one ExpressHolder row per
 * ExpressInfoBean, with its context text and time. Only one view type exists. showView picks which
 * connector lines and which state icon to show from the row's position, so the lines join across
 * rows.
 */
package com.snail.jadeite.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.snail.jadeite.R;
import com.snail.jadeite.model.bean.ExpressBean;
import com.snail.jadeite.view.adapter.holder.ExpressHolder;

import java.util.List;

public class ExpressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	protected Activity mContext;

	private LayoutInflater inflater;

	private List<ExpressBean.ExpressInfoBean> mExpressLists;

	public ExpressAdapter(Activity context, List<ExpressBean.ExpressInfoBean> expressLists) {
		mContext = context;
		inflater = LayoutInflater.from(context);
		mExpressLists = expressLists;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		return new ExpressHolder(inflater.inflate(R.layout.item_express, viewGroup, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof ExpressHolder) {
			showView((ExpressHolder) holder,position);
		}
	}

	@Override
	public int getItemCount() {
		return mExpressLists != null ? mExpressLists.size() : 0;
	}
    /**
	 * 获取数据
	 * @param position 位置
	 * @return 物流信息
	 */
	private ExpressBean.ExpressInfoBean getItem(int position) {
		return mExpressLists != null && position < mExpressLists.size() ?
				mExpressLists.get(position) : null;
	}

	/**
	 * Example with 3 records: row 0 hides its top line and uses express_state_s, row 2 hides its
	 * bottom line, and row 1 shows both lines.
	 */
	private void showView(ExpressHolder holder, int position) {
		ExpressBean.ExpressInfoBean expressBean = getItem(position);
		if(expressBean != null){
			// With a single record, position 0 is also the last row, but this branch is tested
			// first, so the top is hidden and the bottom stays visible.
			if(position == 0){
				// INVISIBLE keeps the line's layout space, so the middle icon stays in the same
				// place on every row.
				holder.top.setVisibility(View.INVISIBLE);
				holder.bottom.setVisibility(View.VISIBLE);
				holder.mid.setImageResource(R.drawable.express_state_s);
			} else if(getItemCount() - 1  == position){
				holder.top.setVisibility(View.VISIBLE);
				holder.bottom.setVisibility(View.INVISIBLE);
				holder.mid.setImageResource(R.drawable.express_state);
			} else{
				holder.top.setVisibility(View.VISIBLE);
				holder.bottom.setVisibility(View.VISIBLE);
				holder.mid.setImageResource(R.drawable.express_state);
			}
			holder.tv_title.setText(expressBean.getContext());
			holder.tv_time.setText(expressBean.getTime());
		}
	}

}

/*
 * Adapts a list of address beans into list rows in one of two modes, fixed when the adapter is
 * built. In delete mode, rows use a horizontally scrollable layout with a delete button, and the
 * highlight follows isDefault. In the other mode, the highlight follows isSelect.
 * setAddressInfosList fills mList and refreshes the list. getView inflates or reuses a row, adds
 * the touch and click handlers in delete mode, then binds the bean at that position. Tapping
 * delete records the row in deleteIndex and sends a delete request answered through the context as
 * a Callback. Tapping the content opens AlterAddressActivity for a result.
 */
package com.snail.jadeite.view.adapter.address;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.snail.jadeite.R;
import com.snail.jadeite.model.api.Callback;
import com.snail.jadeite.model.api.JadeiteApi;
import com.snail.jadeite.model.bean.address.AddressInfosBean;
import com.snail.jadeite.utils.ActivityTrans;
import com.snail.jadeite.utils.CityCache;
import com.snail.jadeite.utils.Constants;
import com.snail.jadeite.view.AlterAddressActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改地址列表适配器（可选择默认地址）
 */
@SuppressLint("ClickableViewAccessibility")
public class AddressSelectAdapter extends BaseAdapter {

    /**
     * Besides inflating and reading resources, this is cast to Callback in deleteAddress, so a
     * context used in delete mode must implement Callback or the cast throws.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Always non-null and only changed in place; getList hands out this same list, so callers that
     * change it must call notifyDataSetChanged themselves.
     */
    private ArrayList<AddressInfosBean.AddressBean> mList = new ArrayList<>();
    private boolean mIsHasDelBtn;// 是否需要删除按钮
    /**
     * Read once at construction; in delete mode each row's content is given this width, so the
     * content fills the visible width and the rest of the row is reached by scrolling.
     */
    private int mSrceentWidth;// 屏幕宽度
    /**
     * Position of the row whose delete button was last tapped; set just before the delete request
     * so it can be read back through getDeleteIndex when the result comes in.
     */
    private int deleteIndex;

    public AddressSelectAdapter(Context mContext, boolean isHasDelBtn) {
        this.mContext = mContext;
        this.mIsHasDelBtn = isHasDelBtn;
        mSrceentWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Reorders the caller's list in place so default beans come first, then copies it into mList;
     * a null argument leaves the current data untouched.
     */
    public void setAddressInfosList(List<AddressInfosBean.AddressBean> inputBeans) {
        if (inputBeans != null) {
            for (int i = 0; i < inputBeans.size(); i++) {
                AddressInfosBean.AddressBean temp = inputBeans.get(i);
                // Example: for [A, B, C] with B default, at i = 1 B is removed and reinserted at
                // index 0, giving [B, A, C].
                if (temp.getIsDefault() == 1) {
                    inputBeans.remove(i);
                    inputBeans.add(0, temp);
                }
            }
            // Clearing first makes mList hold exactly the input's beans in their new order.
            mList.clear();
            mList.addAll(inputBeans);
            notifyDataSetChanged();
        }
    }

    /**
     * Does nothing on an empty list; an index outside 0..size-1 makes getItem throw
     * IndexOutOfBoundsException, and remove drops the first element equal to the looked-up bean.
     */
    public void delItem(int index) {
        if (mList != null && !mList.isEmpty()) {
            AddressInfosBean.AddressBean dataBean = (AddressInfosBean.AddressBean) getItem(index);
            if (mList.contains(dataBean)) {
                mList.remove(dataBean);
                notifyDataSetChanged();
            } else {
                Toast.makeText(mContext, "数据有误！", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<AddressInfosBean.AddressBean> getList() {
        return mList;
    }

    public int getDeleteIndex() {
        return deleteIndex;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when rows are reordered or deleted.
        return position;
    }

    /**
     * Handlers are attached again on every call because a reused row may now show a different
     * position; binding runs last, once the holder is in place.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        // A recycled view was inflated by this same adapter with the same mIsHasDelBtn, so its tag
        // holds a ViewHolder whose fields match the current mode.
        if (view == null) {
            holder = new ViewHolder();
            view = initView(holder, parent, position);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (mIsHasDelBtn) {
            onViewEvent(view, holder, position);
        }
        bindView(view, position);

        return view;
    }

    /**
     * hSView, ll_content and btn_del are set only in delete mode and stay null otherwise; the
     * remaining fields are filled in both modes.
     */
    public class ViewHolder {
        TextView tv_account_name;
        TextView tv_account_phone;
        TextView tv_account_address;
        ImageView img_address_select;
        LinearLayout ll_item_parent;
        HorizontalScrollView hSView;
        LinearLayout ll_content;
        Button btn_del;
    }

    private View initView(ViewHolder holder, ViewGroup parent, int position) {
        View view;
        if (mIsHasDelBtn) {
            view = mInflater.inflate(R.layout.address_manage_item, parent, false);
            holder.hSView = (HorizontalScrollView) view.findViewById(R.id.hsv);
            holder.ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
            // The inflated params are edited in place before the row is first laid out, so the
            // parent measures the content at screen width.
            ViewGroup.LayoutParams lp = holder.ll_content.getLayoutParams();
            lp.width = mSrceentWidth; // 设置内容布局宽度为屏幕宽度
            holder.btn_del = (Button) view.findViewById(R.id.btn_del);
        } else {
            view = mInflater.inflate(R.layout.address_select_item, parent, false);
        }
        holder.tv_account_name = (TextView) view.findViewById(R.id.tv_account_name);
        holder.tv_account_phone = (TextView) view.findViewById(R.id.tv_account_phone);
        holder.tv_account_address = (TextView) view.findViewById(R.id.tv_account_address);
        holder.img_address_select = (ImageView) view.findViewById(R.id.img_address_select);
        holder.ll_item_parent = (LinearLayout) view.findViewById(R.id.ll_item_parent);
        // The tag lets getView, bindView and the touch listener get this holder back from the row
        // view.
        view.setTag(holder);
        return view;
    }

    /**
     * 点击事件
     */
    private class MyClickListener implements View.OnClickListener {
        /**
         * Row position captured when the row was bound; new listeners are made on each getView, so
         * a reused row acts on its current position.
         */
        int index = 0;

        public MyClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // One listener class serves both the delete button and the content area, told apart by
            // view id.
            switch (v.getId()) {
                case R.id.btn_del:
                    // deleteIndex must be set before deleteAddress runs, because that method reads
                    // it to find the address id.
                    deleteIndex = index;
                    deleteAddress();
                    break;
                case R.id.ll_content:
                    Intent intent = new Intent(mContext, AlterAddressActivity.class);
                    // The bean is passed as a Parcelable, so AddressBean must implement Parcelable
                    // or this cast throws.
                    intent.putExtra("key_new_address_bean", (Parcelable) mList.get(index));
                    intent.putExtra("key_alter_address_index", index);
                    // The index travels with the request so the edited bean can be put back at the
                    // same position when the result returns under REQUEST_CODE_ALTER.
                    ActivityTrans.startActivityForResultRightIn(mContext,intent,Constants.REQUEST_CODE_ALTER);

                default:
                    break;
            }
        }
    }

    /**
     * Only called in delete mode, the only mode in which hSView, ll_content and btn_del exist.
     */
    private void onViewEvent(View view, ViewHolder holder, final int position) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        ViewHolder holder = (ViewHolder) v.getTag();
                        int scrollX = holder.hSView.getScrollX(); // 获取水平滚动条滚动的距离
                        // Example: with a 200 px button the threshold is 100, so releasing at
                        // scrollX 90 snaps closed, while releasing at 100 or more snaps open.
                        int actionW = holder.btn_del.getWidth(); // 获取action菜单的宽度
                        if (scrollX < actionW / 2) { // 当手指抬起时，根据滚动条滚动的距离来判断"（展开时）关闭菜单"还是"打开菜单"
                            holder.hSView.smoothScrollTo(0, 0); // 关闭菜单
                        } else {
                            holder.hSView.smoothScrollTo(actionW, 0); // 打开菜单
                        }
                        return true;
                }
                // Other actions return false, leaving them to the view's own touch handling.
                return false;
            }
        });
        if (holder.hSView.getScaleX() != 0) {
            holder.hSView.scrollTo(0, 0); // 初始化HorizontalScrollView的位置

        }
        // Both listeners carry the position of this bind, so a click acts on the bean the row
        // currently shows.
        holder.ll_content.setOnClickListener(new MyClickListener(position));
        holder.btn_del.setOnClickListener(new MyClickListener(position));
    }

    /**
     * Parses the id of the row at deleteIndex as a long, so a non-numeric id throws
     * NumberFormatException; mList is not changed here, and removing the row is left to delItem.
     */
    private void deleteAddress() {
        String addressId = mList.get(deleteIndex).getAddrId();
        JadeiteApi.deleteAddress(mContext, (Callback) mContext, Long.parseLong(addressId));
    }

    /**
     * Marks the bean at index as both selected and default and clears both flags on every other
     * bean, then refreshes; e.g. choosing index 1 of three leaves flags only on bean 1. Does
     * nothing if that bean is already selected.
     */
    private void selectNewAddress(int index) {
        AddressInfosBean.AddressBean mAddressBean = mList.get(index);
        if (!mAddressBean.isSelect()) {
            mAddressBean.setSelect(true);
            mAddressBean.setIsDefault(1);
            int size = mList.size();
            for (int i = 0; i < size; i++) {
                if (i != index) {
                    mList.get(i).setSelect(false);
                    mList.get(i).setIsDefault(0);
                }
            }
            this.notifyDataSetChanged();
        }
    }

    private void bindView(View mContentView, int position) {
        // Both modes share these text fields, so binding reads the holder from the tag in either
        // layout.
        ViewHolder holder = (ViewHolder) mContentView.getTag();
        AddressInfosBean.AddressBean mAddressBean = mList.get(position);
        holder.tv_account_name.setText(mAddressBean.getLinkman());
        holder.tv_account_phone.setText(mAddressBean.getPhone());
        // The area id is parsed as an int, so a non-numeric area id throws NumberFormatException;
        // the text from CityCache.getAddressStr is then put in front of the street address.
        holder.tv_account_address.setText(CityCache.getAddressStr(Integer.parseInt(mAddressBean.getAreaId())) + mAddressBean.getAddress());
        // Each branch sets both visibility and background every time, because a reused row may
        // still show the previous bean's highlight; INVISIBLE keeps the icon's space in the
        // layout.
        if (mIsHasDelBtn) {
            // 修改地址特殊设置条目被选择
            if (mAddressBean.getIsDefault() == 1) {
                holder.img_address_select.setVisibility(View.VISIBLE);
                holder.ll_item_parent.setBackgroundColor(mContext.getResources().getColor(R.color.address_item_btn_select));
            } else {
                holder.img_address_select.setVisibility(View.INVISIBLE);
                holder.ll_item_parent.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
        } else {
            if (mAddressBean.isSelect()) {
                holder.img_address_select.setVisibility(View.VISIBLE);
                holder.ll_item_parent.setBackgroundColor(mContext.getResources().getColor(R.color.address_item_btn_select));
            } else {
                holder.img_address_select.setVisibility(View.INVISIBLE);
                holder.ll_item_parent.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
        }
    }

}

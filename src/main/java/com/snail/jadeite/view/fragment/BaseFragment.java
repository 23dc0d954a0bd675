/*
 * Shared base for fragments. It shows and hides a loading dialog that is created on first use and
 * then reused, and it toggles an optional empty-state layout. It also adds a fixed entry to every
 * saved-state bundle. Subclasses call the protected helpers, and the empty layout is bound by view
 * injection and may be absent.
 */
package com.snail.jadeite.view.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.InjectView;
import butterknife.Optional;

import com.snail.jadeite.R;
import com.snail.jadeite.utils.DialogUtil;

public abstract class BaseFragment extends Fragment {

    //此处用于解决bug 19917
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The entry is written before super is called, so the bundle always holds at least one
        // key.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    // 共用
    @InjectView(R.id.loading_progress)
    @Optional
    LinearLayout mLoadingProgress;
    @InjectView(R.id.empty_layout)
    @Optional
    LinearLayout mEmptyLayout;
    private Dialog mDialog;

    protected void showLoadingProgress() {
        // The first call only creates the dialog. Later calls re-show that same instance, so one
        // dialog serves the fragment for its whole life.
        if(mDialog == null){
            mDialog = DialogUtil.createLoadingDialog(getActivity(), "加载中...");
        }else{
            mDialog.show();
        }
    }

    protected void hideLoadingProgress() {
        // Does nothing if showLoadingProgress has never been called.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * 显示空布局视图
     */
    protected void showEmptyView(){
        // mEmptyLayout is optional and stays null when the layout lacks that view, so the
        // visibility change is then skipped.
        if(mEmptyLayout != null){
            mEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏空布局视图
     */
    protected void hideEmptyView(){
        if(mEmptyLayout != null){
            mEmptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 没有更多数据
     */
    protected void noMoreData() {
    }
}

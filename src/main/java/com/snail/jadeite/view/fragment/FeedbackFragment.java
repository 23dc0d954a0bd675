/*
 * Shows a feedback form whose label counts the characters left out of 250, and sends the trimmed
 * text through JadeiteApi when the send view is tapped. The fragment is passed as the Callback, so
 * the reply comes back to responseSuccess or failure. Views must be bound in onCreateView before
 * onSend or onContentChanged run, because both read the bound fields. A reply tagged "feedBack"
 * either leads to login and closes the screen, shows success and closes, or shows a network error
 * and keeps the form open.
 */
package com.snail.jadeite.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.android.volley.VolleyError;
import com.snail.jadeite.R;
import com.snail.jadeite.model.api.Callback;
import com.snail.jadeite.model.api.JadeiteApi;
import com.snail.jadeite.model.bean.BaseBean;
import com.snail.jadeite.utils.ActivityTrans;
import com.snail.jadeite.utils.IntentUtils;
import com.snail.jadeite.utils.ToastUtil;

public class FeedbackFragment extends BaseFragment implements Callback<BaseBean> {
    @InjectView(R.id.tv_num)
    TextView mTvNum;
    @InjectView(R.id.et_content)
    EditText mEditContent;

    private final static int MAX_LENGTH = 250;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick(R.id.tv_send)
    public void onSend() {
        // Trimming means text of only spaces counts as empty and gets the no-input toast instead
        // of a request.
        String content = mEditContent.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            JadeiteApi.feedBack(getActivity(), this, content);
        } else {
            ToastUtil.show(getString(R.string.feedback_no_input));
        }
    }

    @OnTextChanged(value = R.id.et_content, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onContentChanged(Editable s) {
        // Remaining count is 250 minus the current length, so 10 characters shows 240 and 260
        // characters shows -10.
        mTvNum.setText("" + (MAX_LENGTH - s.toString().length()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    @Override
    public void responseSuccess(BaseBean bean) {
        // A reply that arrives after the user left the screen has nothing to show or close.
        if (bean.requestTag.equals("feedBack") && getActivity() != null) {
            // Code "-410" opens login with 0 as its second argument and closes this screen; "0"
            // shows success and closes; any other code leaves the form open with the network error
            // toast.
            if (bean.code.equals("-410")) {
                IntentUtils.startLoginActivity(getActivity(), 0);
                ActivityTrans.finishActivityRightOut(getActivity());
            } else if (bean.code.equals("0")) {
                Toast.makeText(getActivity(), R.string.feed_back_succeed, Toast.LENGTH_LONG).show();
                ActivityTrans.finishActivityRightOut(getActivity());
            } else {
                Toast.makeText(getActivity(), R.string.mini_net_error, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void failure(VolleyError error) {
        // A Volley failure gets the same toast as an unknown reply code, and the screen stays open
        // so the text can be sent again.
        ToastUtil.show(R.string.mini_net_error);
    }
}

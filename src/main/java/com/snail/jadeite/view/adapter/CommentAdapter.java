/*
 * Feeds comment rows to a list through BaseAdapter. getView inflates a row once, stores its
 * ItemHolder in the view's tag, and reuses both when the list hands back a recycled view.
 * showContent fills five parts: the avatar, a two-colour "name + 评论" label, collapsible comment
 * text, the time and a star rating. The collapsed state lives on each Comment rather than on the
 * view, so a recycled row shows the correct state for whichever comment it now holds.
 */
package com.snail.jadeite.view.adapter;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.snail.jadeite.R;
import com.snail.jadeite.model.bean.CommentBean;
import com.snail.jadeite.utils.GlideUtil;
import com.snail.jadeite.utils.TimeUtil;
import com.snail.jadeite.widget.CircularImageView;
import com.snail.jadeite.widget.StarView;
import com.snail.jadeite.widget.collapseview.CollapseView;
import com.snail.jadeite.widget.collapseview.EllipsizingTextView;

import java.util.Date;
import java.util.List;

public class CommentAdapter extends BaseAdapter {

    private Activity context;

    private List<CommentBean.Comment> mCommentLists;

    private LayoutInflater inflater;

    public CommentAdapter(Activity context, List<CommentBean.Comment> comments) {
        this.context = context;
        mCommentLists = comments;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must be non-null here, because there is no null check as in getItem.
        return mCommentLists.size();
    }

    @Override
    public CommentBean.Comment getItem(int position) {
        // Returns null past the end of the list; getView then skips binding for that row.
        return position < mCommentLists.size() ? mCommentLists.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder itemHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.jadeite_comment_layout, parent, false);
            itemHolder = new ItemHolder(convertView);
            // The tag carries the holder, so a recycled convertView skips inflation and view
            // lookup.
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }
        CommentBean.Comment comment = getItem(position);
        if (comment != null) {
            itemHolder.showContent(context, comment);
        }
        return convertView;
    }


    static class ItemHolder {

        @InjectView(R.id.comment_item_icon_img)
        CircularImageView userIcon;
        @InjectView(R.id.comment_item_username)
        TextView username;
        @InjectView(R.id.comment_item_comment)
        CollapseView comment_text;
        @InjectView(R.id.comment_item_time)
        TextView comment_time;
        @InjectView(R.id.comment_item_rate)
        StarView comment_rate;

        /**
         * Created once per holder and reused for every comment bound to this row.
         */
        ForegroundColorSpan highLightSpan;
        ForegroundColorSpan commonSpan;

        public ItemHolder(View itemView) {
            ButterKnife.inject(this, itemView);
            // Limits the comment text to two lines while it is collapsed.
            comment_text.setMaxLines(2);
            int highLightColor = itemView.getResources().getColor(R.color.comment_username_text_color);
            int commonColor = itemView.getResources().getColor(R.color.comment_common_text_color);
            highLightSpan = new ForegroundColorSpan(highLightColor);
            commonSpan = new ForegroundColorSpan(commonColor);
        }

        public void showContent(Activity context, final CommentBean.Comment comment) {
            String head = comment.getUserHeadPic();
            // An empty or missing head-picture URL shows the default header drawable directly. A
            // non-empty URL loads through Glide, with the same drawable passed as its fallback.
            if (!TextUtils.isEmpty(head)) {
                GlideUtil.loadPictures(context, userIcon, comment.getUserHeadPic(), R.drawable.icon_default_header);
            } else {
                userIcon.setImageResource(R.drawable.icon_default_header);
            }
            // A missing name becomes "", so the highlight span covers zero characters and only
            // "评论" gets the common colour.
            String userName = "";
            if(!TextUtils.isEmpty(comment.getUserName())){
                userName = comment.getUserName();
            }
            String commentUser = userName + "评论";
            SpannableString spannableString = new SpannableString(commentUser);
            // Example: the name "ab" gives "ab评论". The highlight colour covers indexes 0 to 2 and
            // the common colour covers 2 to 4.
            spannableString.setSpan(highLightSpan, 0, userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(commonSpan, userName.length(), commentUser.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            username.setText(spannableString);
            username.setMovementMethod(LinkMovementMethod.getInstance());
            comment_text.setText(comment.getContent());
            // Restores this comment's saved state. The listener set next writes any user toggle
            // back onto the same Comment object.
            comment_text.onCollapse(comment.isCollapse());
            comment_text.setCollapseListener(new EllipsizingTextView.CollapseListener() {
                @Override
                public void onCollapse(boolean collapse) {
                    comment.setCollapse(collapse);
                }
            });
            // createTime is passed to Date(long), so it is read as milliseconds since the epoch.
            comment_time.setText(TimeUtil.formatDateStyle2(new Date(comment.getCreateTime())));
            comment_rate.setStar(comment.getStar());
        }
    }

}

package com.snail.jadeite.view.fragment;

import android.support.v4.app.DialogFragment;

/**
 * 评论的fragment
 *
 */
public class CommentFragment extends DialogFragment {

}

/*
 * Builds and shows the app's modal dialogs: each builder inflates a layout, wraps it in a Dialog
 * with a popup style, wires the buttons it handles itself and usually shows it before returning
 * it. Several builders reuse the set_name_dialog layout and change its purpose by retitling views,
 * masking the text field, or hiding et_name and showing tv_update_name. Callers keep the returned
 * Dialog to attach their own confirm handlers. The builders that take an Activity return early on
 * a null Activity, while createLoadingDialog, createListDialog and createShareDialog have no such
 * check.
 */
package com.snail.jadeite.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.snail.jadeite.R;

public class DialogUtil {

    /**
     * Asks the user to confirm logging out. Confirming clears the account through
     * AccountUtil.logout() and then finishes the passed Activity; cancelling only dismisses the
     * dialog. Returns nothing, so the caller cannot reach the dialog afterwards.
     */
    public static void showExistDialog(final Activity context) {
        if (context == null) {
            return;
        }
        // Inflated with a null parent, so the root's layout_* attributes are ignored; the final
        // size comes from changeDialogSize below.
        View view = LayoutInflater.from(context).inflate(R.layout.profile_exist_dialog, null);
        final Dialog dialog = new Dialog(context, R.style.PopupDialog);
        dialog.setContentView(view);
        ButterKnife.findById(view, R.id.exist_cancle).setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ButterKnife.findById(view, R.id.exist_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountUtil.logout();
                // The dialog is dismissed before finish() so its window is not left attached to an
                // Activity that is closing.
                dialog.dismiss();
                context.finish();
            }
        });

        Resources resources = context.getResources();
        int dialogWidth = resources.getDimensionPixelSize(R.dimen.exist_dialog_width);
        int dialogHeight = resources.getDimensionPixelSize(R.dimen.exist_dialog_height);
        // The size is applied after show(), so the two dimension values replace whatever size the
        // window took from its content when it was shown.
        dialog.show();
        changeDialogSize(dialog, dialogWidth, dialogHeight);
    }

    /**
     * Overwrites only width and height on the window's current attributes and leaves gravity,
     * flags and the rest unchanged. Values are pixels or the MATCH_PARENT and WRAP_CONTENT
     * constants. For example, passing the two exist_dialog dimensions fixes the confirm box to
     * that pixel size.
     */
    public static void changeDialogSize(Dialog dialog, int width, int height) {
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = width;
        layoutParams.height = height;
        dialog.getWindow().setAttributes(layoutParams);
    }
    /**
     * Shows the name-entry form with its input and set button drawn in fake bold. Only cancel is
     * wired here, so the caller reads et_name and handles btn_set through the returned Dialog.
     */
    public static Dialog showNameDialog(final Activity context) {
        if (context == null) {
            return null;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.set_name_dialog, null);
        final Dialog dialog = new Dialog(context, R.style.PopupDialog);
        ((Button) (ButterKnife.findById(view, R.id.btn_set))).getPaint().setFakeBoldText(true);
        ((EditText) (ButterKnife.findById(view, R.id.et_name))).getPaint().setFakeBoldText(true);
        dialog.setContentView(view);
        ButterKnife.findById(view, R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        return dialog;
    }
    public static Dialog showProductReceiveDialog(final Activity context) {
        if (context == null) {
            return null;
        }
        // Reuses the name layout as a masked password prompt: the title and hint are replaced, the
        // text is hidden by default and an eye icon switches it to plain text.
        View view = LayoutInflater.from(context).inflate(R.layout.set_name_dialog, null);
        final Dialog dialog = new Dialog(context, R.style.PopupDialog);
        ((Button) (ButterKnife.findById(view, R.id.btn_set))).getPaint().setFakeBoldText(true);
        final EditText pass = ButterKnife.findById(view, R.id.et_name);
        pass.getPaint().setFakeBoldText(true);
        pass.setTransformationMethod(PasswordTransformationMethod.getInstance());

        final ImageView eye = ButterKnife.findById(view, R.id.product_ensure_eye);
        // The eye is visible only while the field holds text. Clearing the input sets it to GONE,
        // so the toggle is hidden whenever there is nothing to reveal.
        pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                eye.setVisibility(TextUtils.isEmpty(pass.getText().toString()) ? View.GONE : View
                        .VISIBLE);
            }
        });

        ((TextView) ButterKnife.findById(view, R.id.tv_title)).setText(context.getString(R.string
                .product_receive_title));
        ((EditText) ButterKnife.findById(view, R.id.et_name)).setHint(context.getString(R.string
                .product_receive_hint));

        eye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state decides the display: selected shows plain text and unselected
                // masks it. For example, the first tap selects the eye and reveals the text, and a
                // second tap masks it again.
                eye.setSelected(!eye.isSelected());
                pass.setTransformationMethod(eye.isSelected() ? HideReturnsTransformationMethod
                        .getInstance() : PasswordTransformationMethod.getInstance());
            }
        });
        dialog.setContentView(view);
        ButterKnife.findById(view, R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        return dialog;
    }
    /**
     * Uses the plain dialog style rather than PopupDialog, and its only button just dismisses.
     */
    public static Dialog showPassErrorDialog(Activity context) {
        if (context == null) {
            return null;
        }
        View view = LayoutInflater.from(context).inflate(R.layout
                .password_error_dialog, null);
        final Dialog dialog = new Dialog(context, R.style.dialog);
        ButterKnife.findById(view, R.id.btn_must_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }
    /**
     * Turns the name layout into an update notice. tv_update_name shows the forced or the normal
     * message depending on isMust, and btn_set is relabelled and enabled for the caller to wire to
     * the update.
     */
    public static Dialog showUpdateDialog(final Activity context, boolean isMust) {
        if (context == null) {
            return null;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.set_name_dialog, null);
        final Dialog dialog = new Dialog(context, R.style.PopupDialog);
        ((TextView) ButterKnife.findById(view, R.id.tv_title)).setText("版本更新");
        ((Button) ButterKnife.findById(view, R.id.btn_set)).getPaint().setFakeBoldText(true);
        ((Button) (ButterKnife.findById(view, R.id.btn_set))).setText("更新");

        String desString = isMust ? context.getString(R.string.update_version_must) : context
                .getString(R.string.update_version_nomal);
        ((TextView) ButterKnife.findById(view, R.id.tv_update_name)).setText(desString);

        ButterKnife.findById(view, R.id.btn_set).setEnabled(true);
        // btn_must_set's visibility changes only when isMust is true; for a normal update it keeps
        // the visibility set in the layout.
        if (isMust) {
            ButterKnife.findById(view, R.id.btn_must_set).setVisibility(isMust ? View
                    .VISIBLE : View.GONE);
        }
        // Hiding et_name and showing tv_update_name swaps the input for a message. Without these
        // two calls the dialog would still show the name field.
        ButterKnife.findById(view, R.id.et_name).setVisibility(View.GONE);
        ButterKnife.findById(view, R.id.tv_update_name).setVisibility(View.VISIBLE);

        dialog.setContentView(view);
        ButterKnife.findById(view, R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        return dialog;
    }
    /**
     * Uses the same text-only setup as the update dialog, for an agreement change, with cancel
     * relabelled as a details button. No listeners are set here, so both buttons do nothing until
     * the caller attaches handlers to the returned Dialog.
     */
    public static Dialog showProtocolDialog(final Activity context) {
        if (context == null) {
            return null;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.set_name_dialog, null);
        final Dialog dialog = new Dialog(context, R.style.PopupDialog);
        ((TextView) ButterKnife.findById(view, R.id.tv_title)).setText("协议变更");
        ((TextView) ButterKnife.findById(view, R.id.tv_update_name)).setText("用户协议发生变更");
        ((Button) (ButterKnife.findById(view, R.id.btn_set))).getPaint().setFakeBoldText(true);
        ((Button) (ButterKnife.findById(view, R.id.btn_set))).setText("同意新用户协议");
        ((Button) ButterKnife.findById(view, R.id.btn_cancel)).setText("查看详情");
        ButterKnife.findById(view, R.id.btn_set).setEnabled(true);

        ButterKnife.findById(view, R.id.et_name).setVisibility(View.GONE);
        ButterKnife.findById(view, R.id.tv_update_name).setVisibility(View.VISIBLE);

        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }
    /**
     * Unlike the other builders this one never calls show(), so the caller decides when to display
     * it. The two listeners are attached as given, and dismissing the dialog is left to them.
     */
    public static Dialog showVideCompleteDialog(final Activity context, View.OnClickListener closeListener, View.OnClickListener replayListener) {
        if (context == null) {
            return null;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_video_complete, null);
        // closeListener goes to btn_cancel and replayListener to btn_set.
        final Dialog dialog = new Dialog(context, R.style.PopupDialog);
        ((Button) (ButterKnife.findById(view, R.id.btn_set))).getPaint().setFakeBoldText(true);
        ((TextView) ButterKnife.findById(view, R.id.tv_content)).getPaint().setFakeBoldText(true);

        dialog.setContentView(view);
        ButterKnife.findById(view, R.id.btn_cancel).setOnClickListener(closeListener);
        ButterKnife.findById(view, R.id.btn_set).setOnClickListener(replayListener);
        return dialog;
    }
    /**
     * Shows the loading layout over the whole screen. The text is replaced only when con is
     * non-empty, so null or empty input keeps the message from the layout.
     */
    public static Dialog createLoadingDialog(Context context, String con) {
        Dialog loadingDialog = new Dialog(context, R.style.dialog);
        loadingDialog.setContentView(R.layout.loading_dialog);
        // Both dimensions are MATCH_PARENT, so the window spans the screen instead of wrapping the
        // layout.
        loadingDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        TextView content = (TextView) loadingDialog.findViewById(R.id.loading_content);
        if (!TextUtils.isEmpty(con)) {
            content.setText(con);
        }
        loadingDialog.show();
        return loadingDialog;
    }
    /**
     * Opens a full-screen sheet of choices. The cancel text and the rl_outside area both dismiss
     * it, so tapping outside the list closes it; the caller wires the choice rows through the
     * returned Dialog.
     */
    public static Dialog createListDialog(final Activity context) {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.personal_choose);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // The window animation is set before show(), so the dialog's first appearance already uses
        // the bottom animation.
        dialog.getWindow().setWindowAnimations(R.style.dialogFormBottomAnimation);
        TextView cancle = (TextView) dialog.findViewById(R.id.phonefrom_cancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.rl_outside).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }
    /**
     * Follows the same pattern as createListDialog with the share layout: share_cancle and
     * share_root both dismiss, and the share targets are left for the caller to wire.
     */
    public static Dialog createShareDialog(final Activity context) {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.share_dialog);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setWindowAnimations(R.style.dialogFormBottomAnimation);
        TextView cancle = (TextView) dialog.findViewById(R.id.share_cancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.share_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }

}

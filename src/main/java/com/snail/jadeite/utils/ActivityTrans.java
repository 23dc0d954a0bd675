/*
 * Pairs activity starts and finishes with custom transitions by calling overridePendingTransition
 * right after startActivity, startActivityForResult or finish, which is when Android picks up the
 * override. In-variants give the incoming screen a slide resource, and out-variants give one to
 * the outgoing screen. Most Context overloads check for an Activity and silently skip the
 * transition, or the whole start, when they get something else. rightOutAnimation(Context) is the
 * exception: it casts without checking.
 */
package com.snail.jadeite.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.snail.jadeite.R;

public class ActivityTrans {

    public static void bottomInAnimation(final Activity context) {
        // The first resource animates the incoming screen and the second the outgoing one. Here
        // the incoming screen gets slide_bottom_in and the outgoing one none_animation.
        context.overridePendingTransition(R.anim.slide_bottom_in, R.anim.none_animation);
    }

    public static void bottomOutAnimation(final Activity context) {
        context.overridePendingTransition(R.anim.none_animation, R.anim.slide_bottom_out);
    }

    public static void rightInAnimation(final Activity context) {
        context.overridePendingTransition(R.anim.slide_right_in, R.anim.exit_animation);
    }

    /**
     * Only an Activity can override its transition, so any other Context, such as an application
     * context, is ignored without error.
     */
    public static void rightInAnimation(final Context context) {
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.exit_animation);
        }
    }

    public static void leftInAnimation(final Activity context) {
        context.overridePendingTransition(R.anim.slide_left_in, R.anim.none_animation);
    }

    public static void leftInAnimation(final Context context) {
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.none_animation);
        }
    }

    public static void rightOutAnimation(final Activity context) {
        context.overridePendingTransition(R.anim.none_animation, R.anim.slide_right_out);
    }

    /**
     * This overload casts without an instanceof check, so a non-Activity Context throws
     * ClassCastException.
     */
    public static void rightOutAnimation(final Context context) {
        ((Activity)context).overridePendingTransition(R.anim.none_animation, R.anim.slide_right_out);
    }

    public static void leftOutAnimation(final Activity context) {
        context.overridePendingTransition(R.anim.none_animation, R.anim.slide_left_out);
    }

    /**
     * The start comes before the override so that the transition applies to this start.
     */
    public static void startActivityRightIn(final Activity activity, final Intent intent) {
        activity.startActivity(intent);
        rightInAnimation(activity);
    }

    public static void startActivityBottomIn(final Activity activity, final Intent intent) {
        activity.startActivity(intent);
        bottomInAnimation(activity);
    }

    public static void startActivityForResultBottomIn(final Activity activity, final Intent intent, final int requestCode) {
        activity.startActivityForResult(intent, requestCode);
        bottomInAnimation(activity);
    }

    /**
     * The override follows finish so that the exit transition applies to this activity closing.
     */
    public static void finishActivityBottomOut(final Activity activity) {
        activity.finish();
        bottomOutAnimation(activity);
    }

    public static void startActivityLeftIn(final Activity activity, final Intent intent) {
        activity.startActivity(intent);
        leftInAnimation(activity);
    }

    /**
     * A non-Activity Context still starts the intent, and leftInAnimation(Context) then skips the
     * transition.
     */
    public static void startActivityLeftIn(final Context activity, final Intent intent) {
        activity.startActivity(intent);
        leftInAnimation(activity);
    }

    public static void startActivityRightOut(final Activity activity, final Intent intent) {
        activity.startActivity(intent);
        rightOutAnimation(activity);
    }

    /**
     * This calls the unchecked rightOutAnimation overload, so with a non-Activity Context the
     * intent starts and the cast then throws.
     */
    public static void startActivityRightOut(final Context activity, final Intent intent) {
        activity.startActivity(intent);
        rightOutAnimation(activity);
    }
    public static void startActivityRightIn(final Context activity, final Intent intent) {
        activity.startActivity(intent);
        rightInAnimation(activity);
    }

    public static void startActivityForResultRightIn(final Activity activity, final Intent intent, final int requestCode) {
        activity.startActivityForResult(intent, requestCode);
        rightInAnimation(activity);
    }

    /**
     * With a non-Activity Context both the start and the transition are skipped, so nothing
     * happens and no error is raised.
     */
    public static void startActivityForResultRightIn(final Context activity, final Intent intent, final int requestCode) {
        if (activity instanceof Activity) {
            ((Activity) activity).startActivityForResult(intent, requestCode);
            rightInAnimation(activity);
        }
    }
    public static void startActivityForResultRightOut(final Activity activity, final Intent intent, final int requestCode) {
        activity.startActivityForResult(intent, requestCode);
        rightOutAnimation(activity);
    }

    public static void startActivityForResultRightOut(final Context activity, final Intent intent, final int requestCode) {
        if (activity instanceof Activity) {
            ((Activity) activity).startActivityForResult(intent, requestCode);
            rightOutAnimation(activity);
        }
    }

    /**
     * Java picks this overload only when the argument's static type is neither Activity nor
     * Context, as with a Fragment. Starting from a Fragment sends the result to that Fragment's
     * onActivityResult, while the transition is applied on its host activity. Any other target is
     * ignored.
     */
    public static void startActivityForResultRightIn(final Object target, final Intent intent, final int requestCode) {
        if (target instanceof Activity) {
            ((Activity) target).startActivityForResult(intent, requestCode);
            rightInAnimation((Activity) target);
        } else if (target instanceof Fragment) {
            ((Fragment) target).startActivityForResult(intent, requestCode);
            rightInAnimation(((Fragment) target).getActivity());
        }
    }

    public static void finishActivityRightOut(final Activity activity) {
        activity.finish();
        rightOutAnimation(activity);
    }
}

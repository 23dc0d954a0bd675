/*
 * Turns a server comment list into a JSON array string. Each comment becomes an item whose text is
 * the comment and whose attribute string joins a rising time value, a cycled color, the fixed
 * values 1 and 25, a cycled user string and a cycled timestamp string. The color, user and
 * timestamp tables are filled once, in a static block, the first time the class is used.
 */
package com.snail.jadeite.utils;

import android.content.res.Resources;

import com.alibaba.fastjson.JSON;
import com.snail.jadeite.R;
import com.snail.jadeite.model.bean.DanmakuBean;
import com.snail.jadeite.view.JadeiteApplication;

import java.util.ArrayList;
import java.util.List;

public class DanmakuUtils {

    private static final double TIMER_SPACE = 0.3;

    /**
     * The static block reads these from the resources of JadeiteApplication's instance, so the
     * class must not be loaded before that instance exists.
     */
    private static final long[] DANMAKU_COLORS = new long[9];

    /**
     * Five fixed user strings and five fixed timestamp strings, chosen by the same index modulo 5.
     */
    private static final String[] DANMAKU_USERS = new String[5];

    private static final String[] DANMAKU_TIMESTAMPS = new String[5];

    static {
        Resources resources = JadeiteApplication.getInstance().getResources();
        DANMAKU_COLORS[0] = resources.getColor(R.color.danmaku_color1);
        DANMAKU_COLORS[1] = resources.getColor(R.color.danmaku_color2);
        DANMAKU_COLORS[2] = resources.getColor(R.color.danmaku_color3);
        DANMAKU_COLORS[3] = resources.getColor(R.color.danmaku_color4);
        DANMAKU_COLORS[4] = resources.getColor(R.color.danmaku_color5);
        DANMAKU_COLORS[5] = resources.getColor(R.color.danmaku_color6);
        DANMAKU_COLORS[6] = resources.getColor(R.color.danmaku_color7);
        DANMAKU_COLORS[7] = resources.getColor(R.color.danmaku_color8);
        DANMAKU_COLORS[8] = resources.getColor(R.color.danmaku_color9);

        DANMAKU_USERS[0]="231580";
        DANMAKU_USERS[1]="1f0k242492437";
        DANMAKU_USERS[2]="498k2063980741";
        DANMAKU_USERS[3]="37ck1785980621";
        DANMAKU_USERS[4]="44bk3071973485";

        DANMAKU_TIMESTAMPS[0]="1371209285";
        DANMAKU_TIMESTAMPS[1]="1371043001";
        DANMAKU_TIMESTAMPS[2]="1376231916";
        DANMAKU_TIMESTAMPS[3]="1371983881";
        DANMAKU_TIMESTAMPS[4]="1376212845";
    }


    public static String formatDanmaku(final DanmakuBean danmakuBean) {

        // danmakuBean must not be null. A null or empty data list returns null.
        List<DanmakuBean.Comment> comments = danmakuBean.getData();

        if (comments == null || comments.isEmpty()) {
            return null;
        }
        int size = comments.size();

        // Each step adds i * 0.3 seconds. For i = 0..4 this gives 1, 1.3, 1.9, 2.8, 4.
        double timerSpace = 1;

        // Ten is only the starting capacity; the list grows for longer comment lists.
        List<DanmakuItem> danmakuItems = new ArrayList<DanmakuItem>(10);
        for (int i = 0; i < size; i++) {
            timerSpace += (i * TIMER_SPACE);
            DanmakuBean.Comment comment = comments.get(i);

            DanmakuItem danmakuItem = new DanmakuItem();
            danmakuItem.m = comment.getContent();
            // Colors cycle every 9 items and the users and timestamps every 5. getColor returns an int
            // widened to long, so an opaque color prints as a negative number.
            danmakuItem.c = timerSpace+","+DANMAKU_COLORS[i%DANMAKU_COLORS.length]+",1,25,"+
                    DANMAKU_USERS[i%DANMAKU_USERS.length]+","+DANMAKU_TIMESTAMPS[i%DANMAKU_TIMESTAMPS.length];
            danmakuItems.add(danmakuItem);
        }
        // Because timerSpace is a double, the first item's attribute string starts with "1.0,".
        // fastjson writes each item's public fields as the keys c and m.
        return JSON.toJSONString(danmakuItems);
    }



    /**
     * The fields are public so fastjson serializes them directly. m holds the comment text and c
     * the comma-joined attribute string.
     */
    public static class DanmakuItem {
        public String c;
        public String m;
    }
}

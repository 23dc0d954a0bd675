/*
 * Turns the JSON array held by the parser's data source into a Danmakus collection. Each object's
 * comma-separated "c" field supplies time, color, mode and size, and "m" supplies the text.
 * Malformed objects are skipped one by one instead of aborting the whole parse.
 */
package com.snail.jadeite.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Parses the AcFun-style JSON array that DanmakuUtils.formatDanmaku writes: each item is
 * {c:"time,color,mode,size,user,ts", m:text}, time in seconds.
 */
public class JadeiteDanmakuParser extends BaseDanmakuParser {

    public JadeiteDanmakuParser() {
    }

    @Override
    protected Danmakus parse() {
        Danmakus danmakus = new Danmakus();
        // A missing source, or data that is not a JSONArray, yields an empty collection rather
        // than an error.
        if (mDataSource == null || !(mDataSource.data() instanceof JSONArray)) {
            return danmakus;
        }
        JSONArray array = (JSONArray) mDataSource.data();
        for (int i = 0; i < array.size(); i++) {
            JSONObject object = array.getJSONObject(i);
            String c = object.getString("c");
            if (c == null) {
                continue;
            }
            String[] values = c.split(",");
            // Items with fewer than the four leading fields are skipped; the user and ts fields
            // are never read.
            if (values.length < 4) {
                continue;
            }
            Danmakus.Item item = new Danmakus.Item();
            // Seconds become milliseconds, e.g. "12.5" gives 12500.
            item.time = (long) (Double.parseDouble(values[0]) * 1000);
            // The value is parsed as a long and then narrowed, so an ARGB value above
            // Integer.MAX_VALUE keeps its bits, e.g. 4294967295 becomes -1. Non-numeric fields
            // throw NumberFormatException out of parse.
            item.color = (int) Long.parseLong(values[1]);
            item.type = Integer.parseInt(values[2]);
            item.textSize = Float.parseFloat(values[3]);
            item.text = object.getString("m");
            danmakus.addItem(item);
        }
        return danmakus;
    }
}

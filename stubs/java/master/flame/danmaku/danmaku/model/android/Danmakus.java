// Stand-in for DanmakuFlameMaster's master.flame.danmaku.danmaku.model.android.Danmakus (not served
// on Maven Central): a time-ordered collection of parsed danmaku items.
package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;
import java.util.List;

public class Danmakus {

    /**
     * One parsed danmaku: start time (ms), text colour, type, text size and text.
     */
    public static class Item {
        public long time;
        public int color;
        public int type;
        public float textSize;
        public String text;
    }

    private final List<Item> items = new ArrayList<Item>();

    public Danmakus() {
    }

    /**
     * Inserts by start time, so the list stays ordered.
     */
    public void addItem(Item item) {
        int i = items.size();
        while (i > 0 && items.get(i - 1).time > item.time) {
            i--;
        }
        items.add(i, item);
    }

    public List<Item> getItems() {
        return items;
    }

    public int size() {
        return items.size();
    }
}

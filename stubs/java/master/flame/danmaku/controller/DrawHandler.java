// Stand-in for DanmakuFlameMaster's master.flame.danmaku.controller.DrawHandler (not served on
// Maven Central): only the callback interface of the early releases, which the app implements.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.DanmakuTimer;

public class DrawHandler {

    public interface Callback {
        void prepared();

        void updateTimer(DanmakuTimer timer);
    }
}

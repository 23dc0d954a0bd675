// Stand-in for DanmakuFlameMaster's master.flame.danmaku.controller.IDanmakuView (not served on
// Maven Central). The app only casts a view to it.
package master.flame.danmaku.controller;

public interface IDanmakuView {
}

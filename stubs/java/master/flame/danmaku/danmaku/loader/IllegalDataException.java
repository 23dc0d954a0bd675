// Stand-in for DanmakuFlameMaster's master.flame.danmaku.danmaku.loader.IllegalDataException (not
// served on Maven Central): thrown when a loader cannot read its input.
package master.flame.danmaku.danmaku.loader;

public class IllegalDataException extends Exception {

    public IllegalDataException(Throwable cause) {
        super(cause);
    }
}

// Stand-in for DanmakuFlameMaster's master.flame.danmaku.danmaku.parser.IDataSource (not served on
// Maven Central): the raw data a loader read, handed to a parser.
package master.flame.danmaku.danmaku.parser;

public interface IDataSource<T> {

    /**
     * The library's interface also declares release(), which this one lacks.
     */
    T data();
}

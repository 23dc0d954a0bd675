// Stand-in for DanmakuFlameMaster's master.flame.danmaku.danmaku.loader.ILoader (not served on
// Maven Central): reads a danmaku stream into a data source.
package master.flame.danmaku.danmaku.loader;

import master.flame.danmaku.danmaku.parser.IDataSource;

public interface ILoader {

    IDataSource<?> getDataSource();

    /**
     * The library's interface also has load(String uri); this one reads only streams.
     */
    void load(java.io.InputStream in) throws IllegalDataException;
}

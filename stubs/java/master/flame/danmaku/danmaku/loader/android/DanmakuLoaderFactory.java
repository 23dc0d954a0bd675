// Stand-in for DanmakuFlameMaster's master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory
// (not served on Maven Central): only the AcFun loader, which reads the stream as a JSON array.
package master.flame.danmaku.danmaku.loader.android;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.parser.IDataSource;

public class DanmakuLoaderFactory {

    public static String TAG_ACFUN = "acfun";

    /**
     * Returns the JSON loader for TAG_ACFUN, null for any other tag.
     */
    public static ILoader create(String tag) {
        // Unlike the library, which returns its Bilibili XML loader for the tag "bili", this stub
        // gives null for that tag.
        if (TAG_ACFUN.equalsIgnoreCase(tag)) {
            return new AcFunDanmakuLoader();
        }
        return null;
    }

    private static class AcFunDanmakuLoader implements ILoader {

        private IDataSource<JSONArray> dataSource;

        @Override
        public IDataSource<JSONArray> getDataSource() {
            return dataSource;
        }

        @Override
        public void load(InputStream in) throws IllegalDataException {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                final JSONArray array = JSON.parseArray(out.toString("UTF-8"));
                dataSource = new IDataSource<JSONArray>() {
                    @Override
                    public JSONArray data() {
                        return array;
                    }
                };
            } catch (Exception e) {
                throw new IllegalDataException(e);
            }
        }
    }
}

// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served by Maven Central): makes a
// loader that reads a file, a URL or a stream as UTF-8 text. Before anything is loaded its data
// source holds no text. hoL is the tag for that loader, under the name the app's code uses.
package master.flame.danmaku.danmaku.loader.android;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.parser.IDataSource;

public class DanmakuLoaderFactory {
    public static final String hoL = "text";

    public static ILoader create(String tag) {
        return hoL.equals(tag) ? new TextLoader() : null;
    }

    static final class TextLoader implements ILoader {
        private String text;

        private final IDataSource<String> source = new IDataSource<String>() {
            @Override
            public String data() {
                return text;
            }

            @Override
            public void release() {
                text = null;
            }
        };

        @Override
        public IDataSource<?> getDataSource() {
            return source;
        }

        @Override
        public void load(String uri) throws IllegalDataException {
            try (InputStream in = uri.contains("://") ? new URL(uri).openStream() : new FileInputStream(uri)) {
                load(in);
            } catch (IOException e) {
                throw new IllegalDataException(e);
            }
        }

        @Override
        public void load(InputStream in) throws IllegalDataException {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                }
                text = new String(out.toByteArray(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                throw new IllegalDataException(e);
            }
        }
    }
}

package reader.book.data.model;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * An opened book file: an EPUB (its package document's title, language and reading order) or a single
 * (X)HTML chapter file.
 */
public class LoadedBook implements Closeable {

    private static final Pattern ROOT_FILE = Pattern.compile("full-path\\s*=\\s*\"([^\"]+)\"");

    private final File file;
    private final ZipFile zip;
    private final String rootDir;
    private final List<String> spine = new ArrayList<>();
    private final Info info = new Info();

    public static class Info {
        private String title;
        private String language = "en";

        public String getTitle() {
            return title;
        }

        public String getLanguage() {
            return language;
        }
    }

    private LoadedBook(File file, ZipFile zip, String rootDir) {
        this.file = file;
        this.zip = zip;
        this.rootDir = rootDir;
    }

    public static LoadedBook load(File file) throws IOException {
        ZipFile zip;
        try {
            zip = new ZipFile(file);
        } catch (IOException notZip) {
            LoadedBook book = new LoadedBook(file, null, "");
            book.spine.add(file.getName());
            book.info.title = file.getName();
            return book;
        }
        ZipEntry container = zip.getEntry("META-INF/container.xml");
        if (container == null) {
            zip.close();
            throw new IOException("no META-INF/container.xml in " + file);
        }
        Matcher m;
        try {
            m = ROOT_FILE.matcher(read(zip.getInputStream(container)));
        } catch (IOException e) {
            zip.close();
            throw e;
        }
        if (!m.find()) {
            zip.close();
            throw new IOException("no package document in " + file);
        }
        String opf = m.group(1);
        LoadedBook book = new LoadedBook(file, zip, opf.contains("/") ? opf.substring(0, opf.lastIndexOf('/') + 1) : "");
        try (InputStream in = book.open(opf)) {
            book.readPackage(in);
        } catch (Exception e) {
            zip.close();
            throw new IOException("bad package document " + opf, e);
        }
        if (book.spine.isEmpty()) {
            zip.close();
            throw new IOException("empty reading order in " + file);
        }
        return book;
    }

    private void readPackage(InputStream in) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, null);
        Map<String, String> items = new HashMap<>();
        List<String> order = new ArrayList<>();
        String text = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            String name = parser.getName() == null ? "" : parser.getName().substring(parser.getName().indexOf(':') + 1);
            if (event == XmlPullParser.START_TAG) {
                text = null;
                if ("item".equals(name)) {
                    items.put(parser.getAttributeValue(null, "id"), parser.getAttributeValue(null, "href"));
                } else if ("itemref".equals(name)) {
                    order.add(parser.getAttributeValue(null, "idref"));
                }
            } else if (event == XmlPullParser.TEXT) {
                text = parser.getText().trim();
            } else if (event == XmlPullParser.END_TAG && text != null && !text.isEmpty()) {
                if ("title".equals(name) && info.title == null) {
                    info.title = text;
                } else if ("language".equals(name)) {
                    info.language = text;
                }
                text = null;
            }
        }
        for (String id : order) {
            String href = items.get(id);
            if (href != null) {
                spine.add(href);
            }
        }
    }

    public String getTitle() {
        return info.title;
    }

    public Info getInfo() {
        return info;
    }

    /** The chapters in reading order, as paths relative to the package document. */
    public List<String> getSpine() {
        return spine;
    }

    /**
     * Opens a file of the book by its path relative to the package document; a path from a style such as
     * "/Images/bg.png" is also found by its end.
     */
    public InputStream open(String href) throws IOException {
        if (zip == null) {
            return new FileInputStream(file);
        }
        String path = href;
        int fragment = path.indexOf('#');
        if (fragment >= 0) {
            path = path.substring(0, fragment);
        }
        while (path.startsWith("../") || path.startsWith("/")) {
            path = path.substring(path.indexOf('/') + 1);
        }
        ZipEntry entry = zip.getEntry(rootDir + path);
        if (entry == null) {
            entry = zip.getEntry(path);
        }
        for (Enumeration<? extends ZipEntry> e = zip.entries(); entry == null && e.hasMoreElements(); ) {
            ZipEntry candidate = e.nextElement();
            if (candidate.getName().endsWith("/" + path)) {
                entry = candidate;
            }
        }
        if (entry == null) {
            throw new IOException(href + " not in " + file);
        }
        return zip.getInputStream(entry);
    }

    public String readText(String href) throws IOException {
        return read(open(href));
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    @Override
    public void close() throws IOException {
        if (zip != null) {
            zip.close();
        }
    }
}

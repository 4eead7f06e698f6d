package com.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltario.epubreader.R;
import com.peltario.epubreader.activity.CoreReaderActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * A host opens an EPUB file of this machine through EpubReaderManager; the reader shows its pages and
 * turns them on a tap.
 */
@RunWith(RobolectricTestRunner.class)
public class EpubReaderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final List<EpubReaderManager.Status> statuses = new ArrayList<>();
    private final List<Integer> errors = new ArrayList<>();
    private final List<Integer> pagesSaved = new ArrayList<>();

    private final EpubReaderManager.AppDeployIF host = new EpubReaderManager.AppDeployIF() {
        public void onBackPressed(Context ctx) {
        }

        public void onChapterChangeRequest(int index) {
        }

        public void onGetRootLayout(Context ctx, RelativeLayout root) {
        }

        public void onOpenBookStatus(Context ctx, EpubReaderManager.Status type, EpubReaderException e) {
            statuses.add(type);
            if (e != null) {
                errors.add(e.getErrorCode());
            }
        }

        public void onProgressChanged(EpubReaderManager.CategoryFile file) {
            pagesSaved.add(file.currentPage);
        }

        public void onShowSettingView(Context ctx, RelativeLayout root) {
        }

        public void onTextSeleted(int page, int start, int end, String text, EpubReaderManager.CategoryFile file) {
        }
    };

    private static void put(ZipOutputStream zip, String name, String content) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(content.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    private static String chapter(String title) {
        StringBuilder body = new StringBuilder("<html><head><title>x</title></head><body><h1>" + title + "</h1>");
        for (int i = 1; i <= 40; i++) {
            body.append("<p>").append(title).append(", paragraph ").append(i)
                    .append(": the quick brown fox jumps over the lazy dog again and again.</p>");
        }
        return body.append("</body></html>").toString();
    }

    private File epub() throws IOException {
        return writeEpub(tmp.newFile("book.epub"));
    }

    /** Writes a small EPUB, "Fox Book", of two chapters of several pages each. */
    public static File writeEpub(File file) throws IOException {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            put(zip, "mimetype", "application/epub+zip");
            put(zip, "META-INF/container.xml", "<?xml version=\"1.0\"?><container version=\"1.0\""
                    + " xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\"><rootfiles><rootfile"
                    + " full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>");
            put(zip, "OEBPS/content.opf", "<?xml version=\"1.0\"?><package xmlns=\"http://www.idpf.org/2007/opf\""
                    + " version=\"2.0\"><metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:title>Fox Book</dc:title>"
                    + "<dc:language>en</dc:language></metadata><manifest>"
                    + "<item id=\"c1\" href=\"Text/one.xhtml\" media-type=\"application/xhtml+xml\"/>"
                    + "<item id=\"c2\" href=\"Text/two.xhtml\" media-type=\"application/xhtml+xml\"/>"
                    + "</manifest><spine><itemref idref=\"c1\"/><itemref idref=\"c2\"/></spine></package>");
            put(zip, "OEBPS/Text/one.xhtml", chapter("Chapter One"));
            put(zip, "OEBPS/Text/two.xhtml", chapter("Chapter Two"));
        }
        return file;
    }

    private Intent startReader(String path) {
        Activity shelf = Robolectric.buildActivity(Activity.class).setup().get();
        EpubReaderManager.CategoryFile book = new EpubReaderManager.CategoryFile("1", "Fox Book");
        book.filePath = path;
        Setting setting = new Setting.Builder().textsize(36).linespace(10)
                .themeMode(EpubReaderManager.ThemeMode.DayLight).pageMode(EpubReaderManager.PageMode.Slide).builder();
        EpubReaderManager.getInstance().startReader(shelf, book, setting, host);
        return shadowOf(shelf).getNextStartedActivity();
    }

    public static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensAnEpubFileAndTurnsItsPages() throws IOException {
        Intent intent = startReader(epub().getPath());
        assertEquals(CoreReaderActivity.class.getName(), intent.getComponent().getClassName());

        CoreReaderActivity reader = Robolectric.buildActivity(CoreReaderActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView page = reader.findViewById(R.id.innerView);
        TextView pageNum = reader.findViewById(R.id.tv_pageNum);
        String first = page.getText().toString();
        assertTrue(first, first.startsWith("Chapter One"));
        String[] number = pageNum.getText().toString().split("/");
        assertEquals("1", number[0]);
        int total = Integer.parseInt(number[1]);
        assertTrue("pages: " + total, total > 2);
        assertTrue(statuses.contains(EpubReaderManager.Status.Success));

        View bookView = reader.findViewById(R.id.bookView);
        int width = reader.getResources().getDisplayMetrics().widthPixels;
        tap(bookView, width * 0.9f, 100);
        assertEquals("2/" + total, pageNum.getText().toString());
        assertNotEquals(first, page.getText().toString());
        assertEquals(Integer.valueOf(2), pagesSaved.get(pagesSaved.size() - 1));

        tap(bookView, width * 0.1f, 100);
        assertEquals("1/" + total, pageNum.getText().toString());
        assertEquals(first, page.getText().toString());
    }

    @Test
    public void aMissingFileIsReportedAsFailed() {
        startReader(new File(tmp.getRoot(), "none.epub").getPath());
        assertEquals(EpubReaderManager.Status.Fail, statuses.get(0));
        assertEquals(Integer.valueOf(1), errors.get(0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aBodyBackgroundSizedInPercentIsDrawnAtThatShareOfTheScreen() throws IOException {
        // a red picture as the body's background, half the screen wide and high, at the top left
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        String body = "<body style=\"background-image:url(../Images/bg.png);background-size:50% 50%;background-position:0px 0px\">";
        File file = tmp.newFile("styled.epub");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            put(zip, "mimetype", "application/epub+zip");
            put(zip, "META-INF/container.xml", "<?xml version=\"1.0\"?><container version=\"1.0\""
                    + " xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\"><rootfiles><rootfile"
                    + " full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>");
            put(zip, "OEBPS/content.opf", "<?xml version=\"1.0\"?><package xmlns=\"http://www.idpf.org/2007/opf\""
                    + " version=\"2.0\"><metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:title>Fox Book</dc:title>"
                    + "<dc:language>en</dc:language></metadata><manifest>"
                    + "<item id=\"c1\" href=\"Text/one.xhtml\" media-type=\"application/xhtml+xml\"/>"
                    + "<item id=\"bg\" href=\"Images/bg.png\" media-type=\"image/png\"/>"
                    + "</manifest><spine><itemref idref=\"c1\"/></spine></package>");
            put(zip, "OEBPS/Text/one.xhtml", chapter("Chapter One").replace("<body>", body));
            zip.putNextEntry(new ZipEntry("OEBPS/Images/bg.png"));
            zip.write(png.toByteArray());
            zip.closeEntry();
        }
        Intent intent = startReader(file.getPath());
        CoreReaderActivity reader = Robolectric.buildActivity(CoreReaderActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View bookView = reader.findViewById(R.id.bookView);
        Bitmap drawn = Bitmap.createBitmap(bookView.getWidth(), bookView.getHeight(), Bitmap.Config.ARGB_8888);
        bookView.draw(new Canvas(drawn));
        int width = reader.getResources().getDisplayMetrics().widthPixels;
        int height = reader.getResources().getDisplayMetrics().heightPixels;
        assertEquals(Color.RED, drawn.getPixel(width / 4, height / 4));
        assertNotEquals(Color.RED, drawn.getPixel(width * 3 / 4, height / 4));
    }
}

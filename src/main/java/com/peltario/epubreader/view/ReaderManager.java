package com.peltario.epubreader.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.RelativeLayout;

import com.peltario.epubreader.DisplayUtils;
import com.peltario.epubreader.callback.ReaderListener;
import com.peltario.epubreader.page.PageCursor;
import com.peltario.epubreader.resource.ResourceLoader;
import com.sdk.EpubReaderManager;
import com.sdk.FileManager;
import com.sdk.Setting;
import com.sdk.ZLColor;

import net.nightwhistler.htmlspanner.HtmlSpanner;
import net.nightwhistler.htmlspanner.spans.BodyTaghandler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import reader.book.data.model.LoadedBook;

/**
 * The reader engine: opens the current file of FileManager (an EPUB or an (X)HTML chapter), turns its
 * chapters into styled text with HtmlSpanner, lays the text out in pages of the book view and shows them
 * one at a time.
 */
public class ReaderManager {

    private static final String TAG = "ReaderManager";
    private static ReaderManager INSTANCE;

    public ReadingPage currentPage;
    public PageCursor pageCursor;
    /** The view the pages are laid out for. */
    public BookView pageLayout;
    public final PageStore pageStore = new PageStore();
    public TouchHandler touchHandler;
    public boolean isLoaded = false;

    private ReaderListener listener;
    private Setting setting;
    private LoadedBook book;
    private BodyTaghandler.BodyStyle bodyStyle;
    private CharSequence text;
    private int[] chapterStarts = {0};

    public static ReaderManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ReaderManager();
        }
        return INSTANCE;
    }

    /**
     * The file is opened once the screen has finished its own start (FileManager.init), on the next turn
     * of the main loop.
     */
    public void init(BookView bookView, ReaderListener listener, RelativeLayout rootLayout, Setting setting) {
        this.pageLayout = bookView;
        this.listener = listener;
        Context context = bookView.getContext();
        this.setting = setting != null ? setting : new Setting.Builder()
                .textColor(new ZLColor(15, 15, 15))
                .textsize(DisplayUtils.spToPx(context, 18.0F))
                .linespace(DisplayUtils.dipToPx(context, 10.0F))
                .themeMode(EpubReaderManager.ThemeMode.DayLight)
                .pageMode(EpubReaderManager.PageMode.Slide).builder();
        bookView.innerView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            if (r - l != or - ol || b - t != ob - ot) {
                v.post(this::layoutPages);
            }
        });
        bookView.post(this::openCurrentFile);
    }

    public void openCurrentFile() {
        EpubReaderManager.CategoryFile file = FileManager.getInstance().getCurrentCategoryFile();
        if (file == null || pageLayout == null || listener == null) {
            return;
        }
        Context context = pageLayout.getContext();
        listener.showLoading(0);
        listener.showOpeningMessage();
        closeBook();
        try {
            book = LoadedBook.load(new File(file.filePath));
        } catch (IOException e) {
            Log.e(TAG, "cannot open " + file.filePath, e);
            listener.onFileOpened(file.id);
            EpubReaderManager.getInstance().setBookOpenStatus(context, EpubReaderManager.Status.Fail, 4, e.getMessage());
            return;
        }
        listener.onFileOpened(file.id);
        pageLayout.setFilePath(file.filePath);

        HtmlSpanner spanner = new HtmlSpanner();
        spanner.registerHandler("body", new BodyTaghandler(context));
        List<String> spine = book.getSpine();
        SpannableStringBuilder all = new SpannableStringBuilder();
        chapterStarts = new int[spine.size()];
        for (int i = 0; i < spine.size(); i++) {
            chapterStarts[i] = all.length();
            try {
                all.append(spanner.fromHtml(book.readText(spine.get(i))));
            } catch (IOException e) {
                Log.e(TAG, "cannot read " + spine.get(i), e);
            }
            all.append("\n\n");
        }
        text = all;
        isLoaded = true;
        listener.onBookLoaded(book);
        listener.showLoadingText();

        currentPage = new ReadingPage(this);
        layoutPages();
        Object savedPage = pageStore.get(pageStore.getKey(file.filePath), "page");
        int page = file.currentPage >= 1 ? file.currentPage : savedPage instanceof Integer ? (Integer) savedPage : 1;
        currentPage.setIndex(page - 1);
        showPage();
        listener.onFileLoaded(file.fileName);
        EpubReaderManager.getInstance().setBookOpenStatus(context, EpubReaderManager.Status.Success);
    }

    /**
     * Breaks the text into pages of the text view's size, or takes the breaks kept for this file when the
     * size, text size, spacing and page mode are the same. In scroll mode the whole text is one page.
     */
    private void layoutPages() {
        if (text == null || pageLayout == null || currentPage == null) {
            return;
        }
        InnerView view = pageLayout.innerView;
        int width = view.getWidth() - view.getTotalPaddingLeft() - view.getTotalPaddingRight();
        int height = view.getHeight() - view.getTotalPaddingTop() - view.getTotalPaddingBottom();
        if (width <= 0 || height <= 0) {
            DisplayMetrics dm = view.getResources().getDisplayMetrics();
            width = dm.widthPixels - pageLayout.getPaddingLeft() - pageLayout.getPaddingRight();
            height = dm.heightPixels - pageLayout.getPaddingTop() - pageLayout.getPaddingBottom();
        }
        String key = pageStore.getKey(pageLayout.getFilePath());
        String signature = width + "x" + height + "/" + view.getTextSize() + "/" + view.getLineSpacingExtra()
                + "/" + setting.getPageMode();
        int[] offsets = (int[]) pageStore.get(key, "offsets");
        if (offsets == null || !signature.equals(pageStore.get(key, "layout"))) {
            offsets = setting.getPageMode() == EpubReaderManager.PageMode.Scroll ? new int[]{0}
                    : breakPages(view, Math.max(width, 1), Math.max(height, 1));
            pageStore.put(key, "offsets", offsets);
            pageStore.put(key, "layout", signature);
        }
        currentPage.setOffsets(offsets, currentPage.getStart());
        showPage();
    }

    private int[] breakPages(InnerView view, int width, int height) {
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), view.getPaint(), width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(view.getLineSpacingExtra(), view.getLineSpacingMultiplier())
                .setIncludePad(view.getIncludeFontPadding())
                .build();
        int[] breaks = new int[layout.getLineCount() + 1];
        int pages = 1;
        int pageTop = 0;
        for (int line = 1; line < layout.getLineCount(); line++) {
            if (layout.getLineBottom(line) - pageTop > height) {
                breaks[pages++] = layout.getLineStart(line);
                pageTop = layout.getLineTop(line);
            }
        }
        int[] offsets = new int[pages];
        System.arraycopy(breaks, 0, offsets, 0, pages);
        return offsets;
    }

    private void showPage() {
        if (text == null || currentPage == null || pageLayout == null) {
            return;
        }
        int start = currentPage.getStart();
        int end = currentPage.getEnd(text.length());
        pageLayout.innerView.setText(text.subSequence(start, end));
        pageLayout.innerView.scrollTo(0, 0);
        int chapter = 0;
        while (chapter + 1 < chapterStarts.length && chapterStarts[chapter + 1] <= start) {
            chapter++;
        }
        pageCursor = new PageCursor(chapter, chapterStarts.length);
        int percent = text.length() == 0 ? 100 : (int) (100L * end / text.length());
        if (listener != null) {
            listener.updateProgress(percent, currentPage.getIndex() + 1, currentPage.getPageCount());
            listener.onStatusChanged(percent, currentPage.getIndex(), setting.getPageMode().name());
        }
        pageLayout.invalidate();
    }

    /** Hands the shown page on to FileManager, which tells the host. */
    public void setPageInfo(int totalPage, int currentPage) {
        if (EpubReaderManager.getInstance().getManagerDeployListener() != null
                && FileManager.getInstance().getCurrentCategoryFile() != null && pageCursor != null) {
            FileManager.getInstance().saveProgress(totalPage, currentPage, pageCursor.getChapterIndex());
        }
    }

    /** Keeps the file's page, to open it there again. */
    public void updateProgress(EpubReaderManager.CategoryFile file) {
        pageStore.put(pageStore.getKey(file.filePath), "page", file.currentPage);
    }

    public boolean canScrollNext() {
        return currentPage != null && currentPage.getIndex() < currentPage.getPageCount() - 1;
    }

    public boolean canScrollPrevious() {
        return currentPage != null && currentPage.getIndex() > 0;
    }

    public void nextPage() {
        if (canScrollNext()) {
            currentPage.setIndex(currentPage.getIndex() + 1);
            showPage();
        }
    }

    public void previousPage() {
        if (canScrollPrevious()) {
            currentPage.setIndex(currentPage.getIndex() - 1);
            showPage();
        }
    }

    /** Goes to the chapter with the given path in the book. */
    public void jumpTo(String id) {
        if (book == null || currentPage == null || id == null) {
            return;
        }
        String href = id.contains("#") ? id.substring(0, id.indexOf('#')) : id;
        List<String> spine = book.getSpine();
        for (int i = 0; i < spine.size(); i++) {
            if (spine.get(i).equals(href) || spine.get(i).endsWith("/" + href)) {
                currentPage.setOffsets(pageOffsets(), chapterStarts[i]);
                showPage();
                return;
            }
        }
    }

    private int[] pageOffsets() {
        Object offsets = pageStore.get(pageStore.getKey(pageLayout.getFilePath()), "offsets");
        return offsets instanceof int[] ? (int[]) offsets : new int[]{0};
    }

    /** Commands of the host: go to a page (counting from 1), or close the reader. */
    public void executeMenu(String menuId, Object obj) {
        if (EpubReaderManager.EpubOpertation.SET_READER_SET_PAGE_JUMP.equals(menuId) && obj instanceof Integer
                && currentPage != null) {
            currentPage.setIndex((Integer) obj - 1);
            showPage();
        } else if (EpubReaderManager.EpubOpertation.SET_READER_SET_PAGE_FINISH.equals(menuId) && pageLayout != null
                && pageLayout.getContext() instanceof Activity) {
            ((Activity) pageLayout.getContext()).finish();
        }
    }

    public void refresh() {
        showPage();
    }

    /** Lays the pages out again, after the kept breaks were dropped. */
    public void clear() {
        layoutPages();
    }

    public void applySetting(Setting setting) {
        if (setting != null) {
            this.setting = setting;
        }
        layoutPages();
    }

    public void setTextSize(float size) {
        if (isLoaded) {
            layoutPages();
        }
    }

    /** With scrolling off, touches go to the book view instead of its text. */
    public void setScrollEnabled(BookView view, boolean enable) {
        touchHandler = enable ? null : () -> true;
    }

    public void draw(Canvas canvas) {
        if (listener != null) {
            listener.drawInfoArea(canvas);
        }
    }

    public Setting getSetting() {
        return setting;
    }

    public LoadedBook getCurrentBook() {
        return book;
    }

    public BodyTaghandler.BodyStyle getBodyStyle() {
        return bodyStyle;
    }

    public void setBodyStyle(BodyTaghandler.BodyStyle bodyStyle) {
        this.bodyStyle = bodyStyle;
    }

    /** Hands a file of the open book (by its path in the book) to the loader. */
    public void loadResource(String href, ResourceLoader loader) {
        if (book == null) {
            return;
        }
        try (InputStream in = book.open(href)) {
            loader.onLoadResource(href, in);
        } catch (IOException e) {
            Log.e(TAG, "no resource " + href, e);
        }
    }

    private void closeBook() {
        if (book != null) {
            try {
                book.close();
            } catch (IOException ignored) {
            }
            book = null;
        }
        bodyStyle = null;
        text = null;
        isLoaded = false;
    }

    public void close() {
        closeBook();
        currentPage = null;
        pageCursor = null;
        pageLayout = null;
        listener = null;
        touchHandler = null;
    }

    /** Whether touches are taken from the text view. */
    public interface TouchHandler {
        boolean isIntercepting();
    }

    /** Values kept per book file while the program runs (page breaks, last page). */
    public static class PageStore {

        private final Map<String, Object> values = new HashMap<>();

        public String getKey(String filePath) {
            return filePath == null ? "" : filePath;
        }

        public Object get(String key, String name) {
            return values.get(key + "\n" + name);
        }

        public void put(String key, String name, Object value) {
            if (value == null) {
                values.remove(key + "\n" + name);
            } else {
                values.put(key + "\n" + name, value);
            }
        }

        public void clear() {
            values.clear();
        }
    }
}

/*
 * Shows a book's text through the InnerView child and passes paging, jumping, drawing and setting
 * changes on to the shared ReaderManager singleton, so the layout itself keeps only margins, line
 * spacing and the file path. init must run after the layout holding R.id.innerView is inflated,
 * because most methods use innerView without a null check; only the text color, size, link color
 * and line spacing setters guard against it. Text selection uses a popup menu with copy, mark and
 * share buttons handled by one SelectMenuListener, and an action-mode callback set through
 * setTextSelectionCallback. Touches go to innerView unless ReaderManager's touch handler is
 * intercepting them.
 */
package com.peltario.epubreader.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.sdk.Setting;
import com.peltario.epubreader.DisplayUtils;
import com.peltario.epubreader.R;
import com.peltario.epubreader.selection.ReaderListener;
import com.peltario.epubreader.selection.SelectionActionCallback;
import com.peltario.epubreader.selection.SelectionActionCallback.SelectionHost;

import jedi.option.Option;
import jedi.option.Options;

import net.nightwhistler.htmlspanner.spans.MyLinkMovementMethod;

public class BookView extends LinearLayout implements SelectionHost {

    /**
     * Only setMargins and the two margin setters write these; the right and bottom margins are not
     * kept, they only become padding.
     */
    public int horizontalMargin = 0;
    public int verticalMargin = 0;
    public int lineSpacing = 0;

    /**
     * Null until init finds the child view, so calls that use it without a guard fail before then.
     */
    public InnerView innerView;
    private View selectMenuView;
    private SelectMenuListener selectMenuListener;
    private String filePath;

    /**
     * Instantiates a new book view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public BookView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void init() {
        // The lookup needs the children already inflated; if the id is missing this yields null
        // and the next line throws a NullPointerException.
        innerView = (InnerView) this.findViewById(R.id.innerView);
        innerView.setBookView(this);
        innerView.setCursorVisible(false);
        innerView.setLongClickable(true);
        this.setVerticalFadingEdgeEnabled(false);
        innerView.setFocusable(true);
        innerView.setLinksClickable(true);
        AppSettings.getInstance().addListener(ReaderCallbacks.create(this));
        innerView.setMovementMethod(MyLinkMovementMethod.getInstance());
        innerView.setLongClickable(false);

        innerView.setDefaultSelectionColor(Color.parseColor("#ADADAD"));
        selectMenuView = LayoutInflater.from(innerView.getContext()).inflate(R.layout.tpl_select_menu, null);
        innerView.setPopupMenuView(selectMenuView);
        // One listener instance receives clicks from all three menu buttons below.
        selectMenuListener = new SelectMenuListener(innerView.getContext(), innerView);
        selectMenuView.findViewById(R.id.select_menu_copy).setOnClickListener(selectMenuListener);
        selectMenuView.findViewById(R.id.select_menu_mark).setOnClickListener(selectMenuListener);
        selectMenuView.findViewById(R.id.select_menu_share).setOnClickListener(selectMenuListener);

        innerView.setOnCursorStateChangedListener(new SelectableTextView.OnCursorStateChangedListener() {
            @Override
            public void onCursorShown(View v) {

            }

            @Override
            public void onCursorHidden(View v) {

            }

            @Override
            public void onCursorStateChanged(View v, int type, int index, int x, int y) {

            }
        });
        // Letter spacing is available only from API 21, so older devices keep the default spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            innerView.setLetterSpacing(0.1f);
        }

    }

    /**
     * All four values become padding of this layout, insetting innerView. For example
     * setMargins(16, 24, 16, 8) stores horizontalMargin 16 and verticalMargin 24 and pads 16, 24,
     * 16, 8.
     */
    public void setMargins(int left, int top, int right, int bottom) {
        setVerticalMargin(top);
        setHorizontalMargin(left);
        this.setPadding(left, top, right, bottom);
    }

    /**
     * The offsets entry is keyed from filePath, so setFilePath should be called first, or the key
     * is built from null.
     */
    public void applySetting(Setting settings) {
        ReaderManager.getInstance().applySetting(settings);
        // Drop the cached page offsets of this book so pages are laid out again
        ReaderManager.getInstance().pageStore.put(ReaderManager.getInstance().pageStore.getKey(filePath), "offsets", null);
        ReaderManager.getInstance().clear();
    }

    public void jumpTo(String id) {
        ReaderManager.getInstance().jumpTo(id);
    }

    public void nextPage() {
        ReaderManager.getInstance().nextPage();
    }

    public void previousPage() {
        ReaderManager.getInstance().previousPage();
    }

    public void refresh() {
        ReaderManager.getInstance().refresh();
    }


    public boolean canScrollNext() {
        return ReaderManager.getInstance().canScrollNext();
    }

    public boolean canScrollPrevious() {
        return ReaderManager.getInstance().canScrollPrevious();
    }

    public String getFilePath() {
        return filePath;
    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    @Override
    public Option<String> getSelectedText() {
        // TextView reports -1 for both offsets when nothing is selected. For example, start 5 and
        // end 12 give the characters at 5 through 11, while start 7 and end 7 give none.
        int start = getSelectionStart();
        int end = getSelectionEnd();
        // A selection with a negative offset, or an empty or reversed range, gives none.
        if (start >= 0 && end > 0 && end > start) {
            return Options.some(innerView.getText().subSequence(getSelectionStart(), getSelectionEnd()).toString());
        }
        return Options.none();
    }

    @Override
    public int getSelectionEnd() {
        return innerView.getSelectionEnd();
    }


    @Override
    public int getSelectionStart() {
        return innerView.getSelectionStart();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ReaderManager.getInstance().draw(canvas);
    }

    @Override
    protected void onScrollChanged(int dX, int dY, int oldX, int oldY) {
        super.onScrollChanged(dX, dY, oldX, oldY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches go to the inner text view unless the touch handler intercepts them
        if (ReaderManager.getInstance().touchHandler == null || !ReaderManager.getInstance().touchHandler.isIntercepting())
            return innerView.onTouchEvent(event);
        // While intercepting, LinearLayout's default handling applies, which consumes the event
        // only if this layout is clickable.
        return super.onTouchEvent(event);
    }


    public void setEnableScrolling(boolean enable) {
        ReaderManager.getInstance().setScrollEnabled(this, enable);
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setHorizontalMargin(int horizontalMargin) {
        this.horizontalMargin = horizontalMargin;
    }

    /**
     * The value is extra spacing added to each line, with a multiplier of 1. It is stored even
     * when innerView is null, but init does not apply it later, so calling it before init changes
     * only the field.
     */
    public void setLineSpacing(int add) {
        this.lineSpacing = add;
        if (innerView != null) {
            innerView.setLineSpacing(add, 1f);
        }
    }

    public void setLinkColor(int v) {
        if (innerView != null)
            innerView.setLinkTextColor(v);
    }

    /**
     * The same listener is set on this layout and on innerView, so this must not be called before
     * init.
     */
    @Override
    public void setOnTouchListener(View.OnTouchListener l) {
        super.setOnTouchListener(l);
        innerView.setOnTouchListener(l);
    }

    public void setTextColor(int color) {
        if (innerView != null)
            innerView.setTextColor(color);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setTextSelectionCallback(ReaderListener callback) {
        // The guard requires API 14 although the annotation names API 11, so on APIs 11 to 13 no
        // callback is installed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            innerView.setCustomSelectionActionModeCallback(
                    new SelectionActionCallback(getContext(), callback, this));
        }
    }

    /**
     * innerView gets the size after DisplayUtils.scaleTextSize, while ReaderManager receives the
     * unscaled value, even when innerView is still null.
     */
    public void setTextSize(float size) {
        if (innerView != null)
            innerView.setTextSize(DisplayUtils.scaleTextSize(getContext(), size));
        ReaderManager.getInstance().setTextSize(size);
    }

    public void setVerticalMargin(int verticalMargin) {
        this.verticalMargin = verticalMargin;
    }



}

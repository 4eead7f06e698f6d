/*
 * Makes a non-editable text field copy the text after its first full-width colon "：". On touch-up
 * that text is selected and a popup menu shown; choosing any item copies the selection to the
 * clipboard and shows a toast, and dismissing the menu clears the selection. selStart and selEnd
 * carry the range from the touch handler to getSelectedText.
 */
package com.cyvenor.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.PopupMenu;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.cyvenor.ui.ImgoApplication;

/**
 * 剪贴板 的edittext.
 */
public final class ClipboardEditText extends AppCompatEditText {

    private int selStart;
    private int selEnd;

    public ClipboardEditText(Context context) {
        super(context);
    }

    public ClipboardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClipboardEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean getDefaultEditable() {
        // Returning false makes the text non-editable by default.
        return false;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                requestFocus();
                break;

            case MotionEvent.ACTION_UP:
                // Text without the full-width colon gets no selection and no menu; for "ID：12345"
                // the colon is at 2, so characters 3 to 8, "12345", are selected.
                if (getText().toString().indexOf("：") > -1) {
                    selStart = getText().toString().indexOf("：") + 1;
                    selEnd = getText().toString().length();
                    Selection.setSelection(getEditableText(), selStart, selEnd);
                    showCopyMenu();
                }
                break;

            default:
                break;
        }
        // Every event is consumed, so the base class never places a cursor or starts its own
        // long-press selection.
        return true;
    }

    private void showCopyMenu() {
        PopupMenu popupMenu = new PopupMenu(getContext(), this);
        popupMenu.inflate(R.menu.me_setting_about_menu_clipboard);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Every item in the menu copies; the clicked item is not checked.
                copyToClipboard(getSelectedText());
                return true;
            }
        });

        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
                Selection.removeSelection(getText());
            }
        });

        popupMenu.show();
    }

    private String getSelectedText() {
        // Ordering the bounds keeps the array size non-negative; a colon at the very end yields an
        // empty string.
        int min = Math.min(selStart, selEnd);
        int max = Math.max(selStart, selEnd);
        char[] dst = new char[max - min];
        this.getText().getChars(min, max, dst, 0);
        return new String(dst);
    }

    private void copyToClipboard(String str) {
        UserInterfaceHelper.putClipboard(ImgoApplication.getContext(), str);
        ToastUtil.showToastShort(R.string.me_setting_about_copy_toast);
    }
}

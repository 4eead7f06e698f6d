package com.peltario.epubreader.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import android.view.View;

import com.peltario.epubreader.R;
import com.sdk.EpubReaderManager;

/**
 * The selection menu: copies, marks (tells the host) or shares the selected text.
 */
public class SelectMenuListener implements View.OnClickListener {

    private final Context context;
    private final InnerView innerView;

    public SelectMenuListener(Context context, InnerView innerView) {
        this.context = context;
        this.innerView = innerView;
    }

    @Override
    public void onClick(View v) {
        int start = innerView.getSelectionStart();
        int end = innerView.getSelectionEnd();
        if (start < 0 || end <= start) {
            return;
        }
        String text = innerView.getText().subSequence(start, end).toString();
        int id = v.getId();
        if (id == R.id.select_menu_copy) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        } else if (id == R.id.select_menu_share) {
            Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
            context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (id == R.id.select_menu_mark) {
            EpubReaderManager manager = EpubReaderManager.getInstance();
            EpubReaderManager.CategoryFile file = manager.getCategoryFile();
            if (file != null) {
                file.addMarkPair(file.index, start, end, null, null);
                if (manager.getManagerDeployListener() != null) {
                    manager.getManagerDeployListener().onTextSeleted(file.currentPage, start, end, text, file);
                }
            }
        }
    }
}

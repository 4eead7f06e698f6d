package com.peltario.epubreader.selection;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import jedi.option.Option;

/**
 * The action mode of a text selection in the reader: tells the listener when it starts and ends.
 */
public class SelectionActionCallback implements ActionMode.Callback {

    private final ReaderListener listener;

    public SelectionActionCallback(Context context, ReaderListener listener, SelectionHost host) {
        this.listener = listener;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        listener.onTextSelectionStart();
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        listener.onTextSelectionEnd();
    }

    /**
     * The view whose text is selected.
     */
    public interface SelectionHost {

        Option<String> getSelectedText();

        int getSelectionStart();

        int getSelectionEnd();
    }
}

package com.rallerel.player.barrage.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.rallerel.player.R;

/**
 * The input for one more blocked bullet-comment keyword (BarrageKeywordsDialog's add button): the
 * add button hands the typed text to the callback, which validates it and closes the dialog.
 */
public class BarrageAddKeywordsDialog extends Dialog {

    public interface ICallback {
        void add(String keywords);
    }

    private ICallback mCallback;
    private EditText mEtKeywords;

    public BarrageAddKeywordsDialog(Context context) {
        super(context);
    }

    public void setCallback(ICallback callback) {
        mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_player_dialog_barrage_add_keywords);
        mEtKeywords = findViewById(R.id.barrage_add_keywords_et_input);
        findViewById(R.id.barrage_add_keywords_tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.barrage_add_keywords_tv_add).setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.add(mEtKeywords.getText() == null ? null : mEtKeywords.getText().toString());
            }
        });
    }
}

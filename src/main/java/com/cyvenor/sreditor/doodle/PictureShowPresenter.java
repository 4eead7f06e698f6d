package com.cyvenor.sreditor.doodle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.rallerel.imgo.activity.R;

/**
 * The text editor of the doodle screen: an input with the text and a row of colours. On OK the
 * text and the chosen colour go to onConfirm as tags (R.id.doodle_text_key and
 * R.id.doodle_text_color_key) of the OK button; cancel calls onCancel, if any.
 */
public final class PictureShowPresenter {

    private static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE};

    private PictureShowPresenter() {
    }

    public static void showTextEditor(Activity activity, String text, int color, final View.OnClickListener onConfirm,
                                      final View.OnClickListener onCancel) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText input = new EditText(activity);
        input.setText(text);
        final int[] chosen = {color == Color.TRANSPARENT ? COLORS[0] : color};
        input.setTextColor(chosen[0]);
        root.addView(input);
        LinearLayout colors = new LinearLayout(activity);
        for (final int c : COLORS) {
            Button swatch = new Button(activity);
            swatch.setBackgroundColor(c);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chosen[0] = c;
                    input.setTextColor(c);
                }
            });
            colors.addView(swatch, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(colors);

        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(root)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (onCancel != null) {
                            onCancel.onClick(null);
                        }
                    }
                })
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                Button ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.setTag(R.id.doodle_text_key, input.getText().toString());
                        v.setTag(R.id.doodle_text_color_key, chosen[0]);
                        if (onConfirm != null) {
                            onConfirm.onClick(v);
                        }
                        dialog.dismiss();
                    }
                });
            }
        });
        dialog.show();
    }
}

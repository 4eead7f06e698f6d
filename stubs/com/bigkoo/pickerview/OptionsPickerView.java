// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by Maven Central): a dialog
// with up to three wheels of options and an OK button that reports the chosen indexes. With
// linked options (d) the second wheel shows the list that belongs to the first wheel's choice.
// The app's code calls the members by these names: Builder.bB (OK text), bs (OK colour),
// bt (cancel colour), bv (background), bw (title bar background), by / bA (text sizes),
// ab (cancel by touching outside), b (cyclic wheels), t (first selection), Z (dialog style),
// jc (build); and on the picker c / b (independent lists), d (linked lists), s / c (selection),
// a (dismiss listener). Other code names the same members a: Builder.a(c1, c2, c3) (cyclic) and
// Builder.a() (build); a(lists) for the lists, a(indexes) for the selection, e() for show.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        final Context context;
        final OnOptionsSelectListener listener;
        String submitText = "OK";
        int submitColor = 0xFF000000;
        int cancelColor = 0xFF000000;
        int backgroundColor = 0xFFFFFFFF;
        int titleBackgroundColor = 0xFFF5F5F5;
        int textSize = 18;
        boolean cancelable = true;
        boolean[] cyclic = {false, false, false};
        int first1, first2, first3;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder bB(String text) {
            submitText = text;
            return this;
        }

        public Builder bs(int color) {
            submitColor = color;
            return this;
        }

        public Builder bt(int color) {
            cancelColor = color;
            return this;
        }

        public Builder bv(int color) {
            backgroundColor = color;
            return this;
        }

        public Builder bw(int color) {
            titleBackgroundColor = color;
            return this;
        }

        public Builder by(int size) {
            textSize = size;
            return this;
        }

        public Builder bA(int size) {
            return this;
        }

        public Builder ab(boolean cancelableOutside) {
            cancelable = cancelableOutside;
            return this;
        }

        public Builder b(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            cyclic = new boolean[]{cyclic1, cyclic2, cyclic3};
            return this;
        }

        public Builder t(int option1, int option2) {
            first1 = option1;
            first2 = option2;
            return this;
        }

        public Builder Z(boolean dialogStyle) {
            return this;
        }

        public OptionsPickerView jc() {
            return new OptionsPickerView(this);
        }

        public Builder a(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            return b(cyclic1, cyclic2, cyclic3);
        }

        public OptionsPickerView a() {
            return jc();
        }
    }

    private final Builder builder;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private final Dialog dialog;
    private List<? extends List<?>> linked;
    private com.bigkoo.pickerview.b.b dismissListener;

    OptionsPickerView(final Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(builder.backgroundColor);
        Button ok = new Button(context);
        ok.setText(builder.submitText);
        ok.setTextColor(builder.submitColor);
        ok.setBackgroundColor(builder.titleBackgroundColor);
        root.addView(ok);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            wheels[i] = new NumberPicker(context);
            wheels[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheels[i].setVisibility(View.GONE);
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);
        dialog = new Dialog(context);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(builder.cancelable);
        dialog.setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(android.content.DialogInterface d) {
                if (dismissListener != null) {
                    dismissListener.onDismiss(OptionsPickerView.this);
                }
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (builder.listener != null) {
                    builder.listener.onOptionsSelect(value(0), value(1), value(2), v);
                }
            }
        });
        wheels[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (linked != null) {
                    fill(1, newVal < linked.size() ? linked.get(newVal) : null, 0);
                }
            }
        });
    }

    private int value(int wheel) {
        return wheels[wheel].getVisibility() == View.VISIBLE ? wheels[wheel].getValue() : 0;
    }

    private void fill(int wheel, List<?> items, int selected) {
        NumberPicker picker = wheels[wheel];
        if (items == null || items.isEmpty()) {
            picker.setVisibility(View.GONE);
            return;
        }
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setWrapSelectorWheel(builder.cyclic[wheel]);
        picker.setValue(Math.max(0, Math.min(selected, labels.length - 1)));
        picker.setVisibility(View.VISIBLE);
    }

    /** Independent lists for the three wheels (a null list hides its wheel). */
    public void c(List<?> options1, List<?> options2, List<?> options3) {
        b(options1, options2, options3);
    }

    public void b(List<?> options1, List<?> options2, List<?> options3) {
        linked = null;
        fill(0, options1, builder.first1);
        fill(1, options2, builder.first2);
        fill(2, options3, builder.first3);
    }

    /** Linked lists: options2.get(i) belongs to options1.get(i). */
    public void d(List<?> options1, List<? extends List<?>> options2) {
        linked = options2;
        fill(0, options1, builder.first1);
        int first = wheels[0].getValue();
        fill(1, options2 != null && first < options2.size() ? options2.get(first) : null, builder.first2);
        fill(2, null, 0);
    }

    public void s(int option1, int option2) {
        c(option1, option2, 0);
    }

    public void c(int option1, int option2, int option3) {
        if (option1 >= 0 && wheels[0].getVisibility() == View.VISIBLE) {
            wheels[0].setValue(option1);
            if (linked != null) {
                fill(1, option1 < linked.size() ? linked.get(option1) : null, 0);
            }
        }
        if (option2 >= 0 && wheels[1].getVisibility() == View.VISIBLE) wheels[1].setValue(option2);
        if (option3 >= 0 && wheels[2].getVisibility() == View.VISIBLE) wheels[2].setValue(option3);
    }

    public void a(List<?> options1, List<?> options2, List<?> options3) {
        b(options1, options2, options3);
    }

    public void a(List<?> options1, List<? extends List<?>> options2) {
        d(options1, options2);
    }

    public void a(int option1, int option2) {
        s(option1, option2);
    }

    public void a(int option1, int option2, int option3) {
        c(option1, option2, option3);
    }

    public void e() {
        show();
    }

    public void a(com.bigkoo.pickerview.b.b listener) {
        dismissListener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}

package com.cyvenor.noah.module_main.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvenor.noah.module_main.ui.menu.OnMenuItemClickListener;
import com.cyvenor.noah.toolslib.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu that slides up from the bottom: one text row per item, then a cancel row. A click on an
 * item closes the menu and calls the item's listener.
 */
public class ActionMenu extends Dialog {

    public static Builder builder(Context context, @DrawableRes int textColor) {
        return new Builder(context, textColor);
    }

    private ActionMenu(Context context) {
        super(context);
    }

    public static final class Item {
        final int text;
        int textColor;
        OnMenuItemClickListener listener;

        Item(@StringRes int text, int textColor) {
            this.text = text;
            this.textColor = textColor;
        }

        public Item setTextColor(@DrawableRes int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Item setOnClickListener(OnMenuItemClickListener listener) {
            this.listener = listener;
            return this;
        }
    }

    public static final class Builder {
        private final Context context;
        private final int textColor;
        private final List<Item> items = new ArrayList<>();

        Builder(Context context, int textColor) {
            this.context = context;
            this.textColor = textColor;
        }

        public Item addItem(@StringRes int text) {
            Item item = new Item(text, textColor);
            items.add(item);
            return item;
        }

        public ActionMenu build() {
            final ActionMenu menu = new ActionMenu(context);
            menu.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            list.setBackgroundColor(Color.WHITE);
            for (final Item item : items) {
                list.addView(row(item.text, item.textColor, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        menu.dismiss();
                        if (item.listener != null) {
                            item.listener.onItemClick(v);
                        }
                    }
                }));
            }
            list.addView(row(android.R.string.cancel, textColor, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    menu.dismiss();
                }
            }));
            menu.setContentView(list);
            Window window = menu.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return menu;
        }

        private TextView row(int text, int textColor, View.OnClickListener listener) {
            TextView view = new TextView(context);
            view.setText(text);
            view.setTextColor(context.getResources().getColorStateList(textColor));
            view.setGravity(Gravity.CENTER);
            view.setTextSize(16);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil.dp2px(context, 50F)));
            view.setOnClickListener(listener);
            return view;
        }
    }
}

package com.cyvenor.ui.browser;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvenor.ui.browser.bean.RetentionTips;

/**
 * Asks a user leaving the pay page to stay: the tip's title and text, a refuse and a join button.
 */
public class RetentionDialog extends Dialog {
    private final TextView title;
    private final TextView content;
    private final Button refuse;
    private final Button join;

    public RetentionDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(context);
        content = new TextView(context);
        refuse = new Button(context);
        refuse.setText("残忍拒绝");
        join = new Button(context);
        join.setText("加入会员");
        layout.addView(title);
        layout.addView(content);
        layout.addView(refuse);
        layout.addView(join);
        setContentView(layout);
    }

    public void setData(RetentionTips.MsgBean msg) {
        title.setText(msg.getTitle());
        content.setText(msg.getContent());
    }

    public void setOnRefuseClickListener(View.OnClickListener listener) {
        refuse.setOnClickListener(listener);
    }

    public void setOnJoinClickListener(View.OnClickListener listener) {
        join.setOnClickListener(listener);
    }
}

/*
 * A bottom-anchored dialog whose layout resource is chosen by the caller. createDialog shows it
 * and then looks up its views. It fills the content text, makes the left button dismiss, passes
 * the right button to the caller's listener, and sizes the container to screen width by 185 dp.
 */
package com.rallerel.player.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.R;

public class VipTicketDialog extends Dialog {
    private Context mContext;
    private int mLayout;


    public VipTicketDialog(Context context, int theme, int layout) {
        super(context, theme);
        mContext = context;
        mLayout = layout;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set only when onCreate runs, which happens during the first show.
        // Views can therefore be found only after show.
        setContentView(mLayout);

    }

    public void createDialog(String content, View.OnClickListener rightListener) {

        Window win = getWindow();
        win.setGravity(Gravity.BOTTOM);
        this.setCanceledOnTouchOutside(true);
        // show must come before the findViewById calls below, or the layout would not exist yet
        // and the lookups would find nothing.
        show();
        RelativeLayout rlDialog = (RelativeLayout) win.findViewById(R.id.rlDialog);
        TextView tvContent = (TextView) win.findViewById(R.id.tvContent);
        Button btnLeft = (Button) win.findViewById(R.id.btnLeft);
        Button btnRight = (Button) win.findViewById(R.id.btnRight);
        // Null or empty content leaves the layout's own text in place.
        if (!TextUtils.isEmpty(content))
            tvContent.setText(content);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        btnRight.setOnClickListener(rightListener);
        // Width is the full screen width from ScreenUtil, and height is 185 dp converted to pixels
        // for this context.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.getScreenWidth(mContext),
                ScreenUtil.dip2px(mContext, 185));
        rlDialog.setLayoutParams(params);
    }
}

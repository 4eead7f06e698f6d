/*
 * A confirm dialog with a title, a message and one button, sized to 60% of the screen width. Text
 * can be given as strings or string resources, and show stores it before displaying the dialog.
 * The views are bound lazily, in init, which runs on the first show. Tapping the button calls the
 * registered listener if there is one; otherwise it closes the dialog.
 */
package com.rallerel.mglive.player.widget.toast;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.rallerel.mglive.sdk.R;

public class MessageNewDialog extends AlertDialog{

    private String mTitle;
    private String mMessage;
    private String mOkText;
    private Context mContext;

    private ClickListenerInterface mListener;
    private ViewHolder mHolder;

    /**
     * The context is kept to resolve string resources and read the display width later.
     */
    public MessageNewDialog(Context context){
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs on the first show() call, so the views exist only from then on.
        init();
    }

    public void init(){
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.message_new_dialog);
        mHolder = new ViewHolder();
        mHolder.mTitle = (TextView) findViewById(R.id.tv_title);
        mHolder.mMessage = (TextView) findViewById(R.id.tv_message);
        mHolder.mOk = (TextView) findViewById(R.id.tv_ok);

        // The text stored by an earlier show(...) call is applied here, because resetText had no
        // views to update when that call ran.
        resetText();

        mHolder.mOk.setOnClickListener(new ClickListener());

        Window window = this.getWindow();
        //设置dialog的实效
        window.setWindowAnimations(R.style.dialog_window_anim);
        window.setBackgroundDrawableResource(R.drawable.exit_live_dialog_bg_shape);
        WindowManager.LayoutParams lp = window.getAttributes();
        // For example, a 1080-pixel-wide display gives a width of 648 pixels.
        lp.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels*0.6);
        window.setAttributes(lp);
    }

    public void setClicklistener(ClickListenerInterface listener) {
        this.mListener = listener;
    }

    /**
     * The fields are set before the inherited show(), so the first display's onCreate picks them
     * up through init.
     */
    public void show(String mTitle,String mMessage,String mOkText){
        this.mTitle = mTitle;
        this.mMessage = mMessage;
        this.mOkText = mOkText;
        resetText();
        show();
    }

    public void show(@StringRes int mTitle,@StringRes int mMessage,@StringRes int mOkText){

        this.mTitle = mContext.getString(mTitle);
        this.mMessage = mContext.getString(mMessage);
        this.mOkText = mContext.getString(mOkText);

        resetText();
        show();
    }


    /**
     * Before init has run, mHolder is null and this does nothing; init calls it again once the
     * views exist.
     */
    private void resetText(){
        if(mHolder != null) {
            mHolder.mTitle.setText(mTitle);
            mHolder.mMessage.setText(mMessage);
            mHolder.mOk.setText(mOkText);
        }
    }

    /**
     * Only the title and button text come from resources; the message string is used unchanged.
     */
    public void show(@StringRes int mTitle,@StringRes String mMessage,@StringRes int mOkText){

        this.mTitle = mContext.getString(mTitle);
        this.mMessage = mMessage;
        this.mOkText = mContext.getString(mOkText);

        resetText();
        show();
    }


    private class ViewHolder {
        TextView mTitle;
        TextView mMessage;
        TextView mOk;
    }

    public interface ClickListenerInterface {
        void doConfirm();
    }

    private class ClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            // With a listener set, the dialog stays open and closing it is up to doConfirm.
            if (view.getId() == R.id.tv_ok) {
                if(mListener != null) {
                    mListener.doConfirm();
                } else {
                    MessageNewDialog.this.dismiss();
                }
            }
        }
    }
}

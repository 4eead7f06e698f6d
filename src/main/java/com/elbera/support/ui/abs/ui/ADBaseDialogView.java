/*
 * A full-screen, half-transparent overlay with a centered dialog card. The card is inflated at
 * runtime from a layout that AssetsTool supplies, and its child views are found by tag. Each
 * button appears only after its listener setter is called. A click on either button hides the
 * overlay first and then calls the matching listener; show, dismiss and isShowing only change or
 * read this view's visibility.
 */
package com.elbera.support.ui.abs.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbera.support.util.ADUiUtil;
import com.elbera.support.util.AssetsTool;

public class ADBaseDialogView extends RelativeLayout implements View.OnClickListener, IADBaseDialog {

    TextView title;
    TextView message;
    TextView positive;
    TextView negative;

    LinearLayout layoutDialog;

    LinearLayout layoutButton;

    OnPositiveButtonClickListener positiveButtonClickListener;
    OnNegativeButtonClickListener negativeButtonClickListener;

    public ADBaseDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ADBaseDialogView(Context context) {
        super(context);
        initView(context);
    }

    public ADBaseDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public TextView getTitle() {
        return title;
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(AssetsTool.getLayoutXmlPullParser(context,"layout_elbera_dialog_view"), null);
        // The card is four fifths of the screen width; for example, 1080 px gives 864 px. A 15 dp
        // margin is then set on each side.
        int width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        LayoutParams layoutParams = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        layoutParams.leftMargin = layoutParams.rightMargin = ADUiUtil.dip2px(context, 15);

        // If the drawable cannot be built, the error is printed and the card keeps the background
        // its layout gave it.
        try {
            view.setBackground(ShapeDrawable.createFromXml(getContext().getResources(), AssetsTool.getDrawableXmlPullParser(getContext(),"bg_elbera_dialog")));
        }catch (Exception e){
            e.printStackTrace();
        }

        addView(view, layoutParams);

        // The inflated layout must carry these tags. The title, positive and negative views are
        // used at once, so a missing tag there throws NullPointerException.
        title = (TextView) findViewWithTag("title");
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the title is 18 sp.
        title.setTextSize(2,18);
        message = (TextView) findViewWithTag("message");
        layoutButton = (LinearLayout) findViewWithTag("layout_button");

        positive = (TextView) findViewWithTag("positive");
        negative = (TextView) findViewWithTag("negative");
        layoutDialog = (LinearLayout) findViewWithTag("layout_dialog");
        positive.setOnClickListener(this);
        negative.setOnClickListener(this);
        positive.setVisibility(GONE);
        negative.setVisibility(GONE);
        // Half-transparent black backdrop behind the card.
        setBackgroundColor(Color.parseColor("#80000000"));
        // Consuming clicks on the backdrop keeps the dialog open when the user taps outside the
        // card and stops those taps from reaching views underneath.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //no hide
            }
        });
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getResources().getString(titleId));
    }

    @Override
    public void setOnNegativeButtonClickListener(String content, OnNegativeButtonClickListener negativeButtonClickListener) {
        this.negative.setVisibility(VISIBLE);
        this.negative.setText(content);
        this.negativeButtonClickListener = negativeButtonClickListener;
    }

    @Override
    public void setOnPositiveButtonClickListener(String content, OnPositiveButtonClickListener positiveButtonClickListener) {
        this.positive.setVisibility(VISIBLE);
        this.positive.setText(content);
        this.positiveButtonClickListener = positiveButtonClickListener;
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title.setText(title);
    }

    @Override
    public void setMessage(int message) {
        setMessage(getResources().getString(message));
    }

    /**
     * Set the dialog message from String
     */
    @Override
    public void setMessage(CharSequence message) {
        // The message is made visible even for null or empty input, which leaves the previous text
        // in place.
        this.message.setVisibility(VISIBLE);
        if(!TextUtils.isEmpty(message)){
            // Only text that contains a font tag is parsed as HTML. Other text is set as a plain
            // String, which drops any spans.
            if(message.toString().contains("<font")){
                this.message.setText(Html.fromHtml(message.toString()));
            }else {
                this.message.setText(message.toString());
            }
        }
        this.message.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setMessage(CharSequence message, int colorRes){
        setMessage(message);
        this.message.setTextColor(ContextCompat.getColor(getContext(),colorRes));
    }

    public void setMessageSupportLink(CharSequence message){
        // Unlike setMessage, this keeps the CharSequence's spans and leaves visibility unchanged.
        this.message.setMovementMethod(LinkMovementMethod.getInstance());
        this.message.setText(message);
    }

    /**
     * Takes Gravity flags.
     */
    public void setMsgAlign(int alignCenter) {
        if(this.message != null) {
            this.message.setGravity(alignCenter);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Object tag = v.getTag();
        // The overlay is hidden before the callback, so a listener may call show again to keep it
        // up. The buttons are told apart by tag; the positive listener receives which = 1.
        dismiss();
        if ("positive".equals(tag)) {
            if (this.positiveButtonClickListener != null) this.positiveButtonClickListener.onClick(this, 1);
        }else if("negative".equals(tag)) {
            if (this.negativeButtonClickListener != null) this.negativeButtonClickListener.onClick(this);
        }
    }

    public void dismiss() {
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * Only VISIBLE counts as showing; INVISIBLE does not.
     */
    public boolean isShowing(){
        return getVisibility() == VISIBLE;
    }

}

package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;

/**
 * A row of the account page: its title (android:text in the layout), a balance on the right and an
 * arrow view (id arrow) after it.
 */
public class PaySectionItem extends LinearLayout {
    private final TextView balanceView;
    private final View arrowView;

    public PaySectionItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.pay_section_item, this);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PaySectionItem);
        ((TextView) findViewById(R.id.section_title)).setText(a.getText(R.styleable.PaySectionItem_android_text));
        a.recycle();
        this.balanceView = (TextView) findViewById(R.id.section_balance);
        this.arrowView = findViewById(R.id.arrow);
    }

    /** The balance until it is loaded. */
    public void setBalanceDefault() {
        this.balanceView.setText(R.string.pay_section_balance_default);
    }

    public void setBalance(String balance) {
        this.balanceView.setText(balance);
    }

    public View getArrowView() {
        return this.arrowView;
    }
}

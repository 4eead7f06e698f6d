/*
 * Abstract base for a VIP prompt panel. The constructor calls initVipView, which subclasses
 * implement to assign mVipView and the button and text fields. The getters return whatever
 * initVipView assigned, or null for any field it leaves unset. attachDisplayLayout ignores the
 * layout it is given.
 */
package com.rallerel.player.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public abstract class BaseVipLayout implements IDisplayView {

    protected Context mContext;

    /* vip layout views */
    protected View mVipView;                                //vip view
    protected Button mBtnPay;                               //pay button
    protected Button mBtnVip;                               //vip button
    protected TextView mTvLogin;                            //login text
    protected TextView mTvVipTitle;                         //vip title
    protected TextView mTvVipDesc;                          //vip description

    public BaseVipLayout(Context context) {
        this.mContext = context;
        // Called from the constructor, so the subclass implementation runs before the subclass's
        // field initializers and constructor body.
        initVipView();
    }

    @Override
    public void attachDisplayLayout(@NonNull DisplayLayout layout) {

    }

    /**
     * DisplayLayout.showVipView puts whatever this method assigned to mVipView into its frame.
     */
    protected abstract void initVipView();

    public View getVipView() {
        return mVipView;
    }

    public Button getBtnVip() {
        return mBtnVip;
    }

    public Button getBtnPay() {
        return mBtnPay;
    }

    public TextView getTvLogin() {
        return mTvLogin;
    }

    public TextView getTvVipTitle() {
        return mTvVipTitle;
    }

    public TextView getTvVipDesc() {
        return mTvVipDesc;
    }
}

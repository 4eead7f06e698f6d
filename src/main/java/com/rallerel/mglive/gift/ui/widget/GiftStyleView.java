/*
 * Gift cell for the gift panel. initView inflates the item layout and caches its children. initUI
 * takes the gift and a flag from a GiftCardModel. refreshView draws the icon and the price, and
 * for backpack items it also shows a countdown built from the expiry seconds and the stored
 * timestamp. Each refresh first resets visibility, alpha and colors, so a reused cell does not
 * keep the look of the gift shown before.
 */
package com.rallerel.mglive.gift.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rallerel.mglive.card.BaseView;
import com.rallerel.mglive.card.R;
import com.rallerel.mglive.data.BoxGiftDataModel;
import com.rallerel.mglive.data.GiftCardModel;
import com.cyvenor.live.tools.data.GiftDataModel;

/**
 *  礼物展示组件
 */
public class GiftStyleView extends BaseView {
    private FrameLayout mImgParent;
    private ImageView mIcon;
    private ImageView mFreeTag;
    private TextView mGiftInfo;
    private TextView mExpired;
    private ColorStateList mExpiredColors;
    private boolean mIsLang;
    private GiftDataModel mData;

    public GiftStyleView(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_gift_item, null);
        setView(view);
        return view;
    }

    private void setView(View view) {
        mImgParent=(FrameLayout)view.findViewById(R.id.giftImageParent);
        mIcon=(ImageView)view.findViewById(R.id.giftImage4);
        mFreeTag=(ImageView)view.findViewById(R.id.ivGiftFreeTag);
        mGiftInfo=(TextView)view.findViewById(R.id.tvGiftInfo);
        mExpired=(TextView)view.findViewById(R.id.tvGiftExpired);
        // Saves the layout's own expiry text colors so refreshView can restore them after the
        // seconds-only highlight.
        mExpiredColors = mExpired.getTextColors();
        // The image container must sit in a LinearLayout, otherwise this cast throws.
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) mImgParent.getLayoutParams();
        llp.topMargin = getContext().getResources().getDimensionPixelOffset(
                mIsLang ? R.dimen.height_10dp : R.dimen.height_10dp);
        mImgParent.setLayoutParams(llp);
    }

    @Override
    public void initUI(Object data) {
        // Any other argument leaves the previous gift and flag in place, and the cell is redrawn
        // with them.
        if (data instanceof GiftCardModel) {
            this.mData = ((GiftCardModel) data).getModel();
            mIsLang = ((GiftCardModel) data).isLang();
        }
        //将数据填充进布局中
        refreshView();
    }

    @Override
    public void refreshView() {
        if (mData != null) {
            Glide.with(getContext()).load(mData.getPhoto()).into(mIcon);
            // A negative price is written back as zero on the model object itself, so other
            // holders of that object see the change too.
            if (mData.getPrice() < 0) mData.setPrice(0);
            if(mData.getPrice()>=0){
                mGiftInfo.setTextColor(0xFF19222E);
                mGiftInfo.setText(mData.getPrice()+"\u91d1\u5e01");
            }

            // Resets the state that a backpack item may have changed, so ordinary gifts show no
            // tag and no expiry label.
            mExpired.setVisibility(View.INVISIBLE);
            mFreeTag.setVisibility(View.INVISIBLE);
            mIcon.setAlpha(1f);
            mFreeTag.setAlpha(1f);
            mExpired.setTextColor(mExpiredColors);
            if (mData instanceof BoxGiftDataModel) {
                final BoxGiftDataModel data = (BoxGiftDataModel)mData;
                mFreeTag.setVisibility(View.VISIBLE);
                mExpired.setVisibility(View.VISIBLE);
                // For backpack items the price text is replaced by the hot value and the item
                // count.
                mGiftInfo.setText(String.format("+%1$s\u4eba\u6c14(%2$d)",data.getHots(),data.getNum()));

                long curSec = System.currentTimeMillis() / 1000;
                // Remaining seconds are the expiry duration plus the snapshot timestamp minus now,
                // floored at zero: with expiry 7200, timestamp 1000 and now 4000 the result is
                // 4200.
                int expired = (int)(data.getExpired()+data.getTimeStamp()-curSec);
                expired = expired > 0 ? expired : 0;
                if (expired <= 0) {
                    data.setInvalid(false);
                    mIcon.setAlpha(.4f);
                    mFreeTag.setAlpha(.4f);
                    mGiftInfo.setText("[\u5df2\u5931\u6548]");
                    mGiftInfo.setTextColor(0xFF919AA7);
                    mExpired.setVisibility(View.INVISIBLE);
                } else {
                    // Only the largest non-zero unit is shown: 4200 s is 1 h 10 min and shows 1
                    // with the hour suffix, while 59 s shows seconds in the highlight color.
                    int second = expired % 60;
                    int minute = expired / 60 % 60;
                    int hour = expired / 60 / 60;
                    if (hour > 0) {
                        mExpired.setText(hour + "\u5c0f\u65f6");
                    } else if (minute > 0) {
                        mExpired.setText(minute + "\u5206\u949f");
                    } else {
                        mExpired.setText(second + "\u79d2");
                        mExpired.setTextColor(0xFFFF7919);
                    }
                }
            }
        } else{
            // Without data the images and texts are cleared.
            mIcon.setImageBitmap(null);
            mFreeTag.setImageBitmap(null);
            mGiftInfo.setText("");
            mExpired.setText("");
        }
    }

    @Override
    public void onClick(View v) {
    }
}

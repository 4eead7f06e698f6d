/*
 * Renders one gift cell. initView inflates the layout and caches its children; initUI takes the
 * gift from a GiftCardModel; refreshView fills in the icon, price and, for box gifts, popularity,
 * count and remaining time. A box gift whose time has run out is dimmed and labelled invalid, and
 * null data clears the cell.
 */
package com.cyvenor.live.gift.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvenor.live.R;
import com.rallerel.mglive.data.BoxGiftDataModel;
import com.rallerel.mglive.data.GiftCardModel;
import com.cyvenor.live.tools.data.GiftDataModel;

public class GiftStyleView extends BaseView {

    private FrameLayout mImgParent;
    private ImageView mIcon;
    private ImageView mFreeTag;
    private TextView mGiftInfo;
    private TextView mExpired;
    private ColorStateList mExpiredColors;
    private GiftDataModel mData;
    private boolean mIsLang;

    public GiftStyleView(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        View convertView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_gift_item, null);
        setView(convertView);
        return convertView;
    }

    private void setView(View convertView) {
        mImgParent = (FrameLayout) convertView.findViewById(R.id.giftImageParent);
        mIcon = (ImageView) convertView.findViewById(R.id.giftImage4);
        mFreeTag = (ImageView) convertView.findViewById(R.id.ivGiftFreeTag);
        mGiftInfo = (TextView) convertView.findViewById(R.id.tvGiftInfo);
        mExpired = (TextView) convertView.findViewById(R.id.tvGiftExpired);
        // The layout's original text colors are kept so each refresh can restore them after the
        // orange seconds color was applied.
        mExpiredColors = mExpired.getTextColors();

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mImgParent.getLayoutParams();
        layoutParams.topMargin = getContext().getResources().getDimensionPixelOffset(mIsLang ? R.dimen.height_10dp : R.dimen.height_10dp);
        mImgParent.setLayoutParams(layoutParams);
    }

    @Override
    public void initUI(Object data) {
        // Other data types keep the previous gift and just refresh it.
        if (data instanceof GiftCardModel) {
            mData = ((GiftCardModel) data).getModel();
            mIsLang = ((GiftCardModel) data).isLang();
        }
        refreshView();
    }

    @Override
    public void refreshView() {
        if (mData != null) {
            Glide.with(getContext())
                    .load(mData.getPhoto())
                    .into(mIcon);
            // Negative prices are clamped to 0 on the shared model object itself, not only for
            // display.
            if (mData.getPrice() < 0) {
                mData.setPrice(0);
            }

            if (mData.getPrice() >= 0) {
                mGiftInfo.setTextColor(0xFF19222E);
                mGiftInfo.setText(mData.getPrice() + "金币");
            }

            // Every visual state is reset before branching so nothing from the previous bind is
            // left over.
            mExpired.setVisibility(View.INVISIBLE);
            mFreeTag.setVisibility(View.INVISIBLE);
            mIcon.setAlpha(1f);
            mFreeTag.setAlpha(1f);
            mExpired.setTextColor(mExpiredColors);
            if (mData instanceof BoxGiftDataModel) {
                BoxGiftDataModel boxGiftDataModel = (BoxGiftDataModel) mData;
                mFreeTag.setVisibility(View.VISIBLE);
                mExpired.setVisibility(View.VISIBLE);
                // Shows popularity and count instead of price, e.g. hots 5 and num 3 give
                // "+5人气(3)".
                mGiftInfo.setText(String.format("+%1$s人气(%2$d)", boxGiftDataModel.getHots(), boxGiftDataModel.getNum()));

                long curUnix = System.currentTimeMillis() / 1000;
                // Remaining seconds are the expiry offset plus the rebuild timestamp minus now:
                // 1000 + 600 − 1300 gives 300.
                int during = (int) (boxGiftDataModel.getExpired() + boxGiftDataModel.getTimeStamp() - curUnix);

                if (during <= 0) { // 剩余时间不能为负
                    during = 0;
                }

                if (during <= 0) { // 时间已经过期
                    boxGiftDataModel.setInvalid(false);
                    mIcon.setAlpha(0.4f);
                    mFreeTag.setAlpha(0.4f);
                    mGiftInfo.setText("[已失效]");
                    mGiftInfo.setTextColor(0xFF919AA7);
                    mExpired.setVisibility(View.INVISIBLE);
                } else {
                    // Only the largest non-zero unit is shown: 3725 s shows "1小时", 125 s "2分钟",
                    // and 45 s "45秒" in orange.
                    int second = during % 60;
                    int minute = during / 60 % 60;
                    int hour = during / 60 / 60;

                    if (hour > 0) {
                        mExpired.setText(hour + "小时");
                    } else if (minute > 0) {
                        mExpired.setText(minute + "分钟");
                    } else {
                        mExpired.setText(second + "秒");
                        mExpired.setTextColor(0xFFFF7919);
                    }
                }
            }
        } else {
            // With no data the images and texts are blanked, but visibility and alpha keep their
            // last values.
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

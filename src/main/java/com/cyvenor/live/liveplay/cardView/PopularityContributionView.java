/*
 * Renders one row of a popularity-contribution list from a Devote: rank, rounded avatar, nickname,
 * hot value and a level badge. bindData stores the entry and calls refreshView, which chooses
 * icons by the entry's icon type and level range. Because a row may be rebound, refreshView first
 * sets every optional view visible and then hides the ones the type does not use. A tap on the
 * content area opens the user's personal page, but only when the click listener was registered.
 */
package com.cyvenor.live.liveplay.cardView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvenor.live.R;
import com.cyvenor.live.gift.view.BaseView;
import com.cyvenor.live.tools.common.AppInfoManager;
import com.cyvenor.live.tools.data.user.Devote;
import com.cyvenor.live.tools.imageload.transform.GlideRoundTransform;
import com.cyvenor.live.tools.router.RouterNavigation;
import com.cyvenor.live.tools.toolkit.utils.ScreenUtils;

public class PopularityContributionView extends BaseView {

    private ImageView mHead, mIcon, mLevelImage;
    private TextView mNum, mName, mHotValue, mLevelText;
    private LinearLayout mContent;
    private Devote mInfo;
    private FrameLayout mLevelBg;


    public PopularityContributionView(Context context) {
        super(context);
    }

    public View initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_poppularity_contribution_item, null, false);
        setView(view);
        return view;
    }

    private void setView(View view) {
        mHead = view.findViewById(R.id.iv_head);
        mNum = view.findViewById(R.id.num);
        mHotValue = view.findViewById(R.id.tv_hot_value);
        mIcon = view.findViewById(R.id.iv_icon);
        mLevelText = view.findViewById(R.id.tv_level);
        mLevelImage = view.findViewById(R.id.iv_level);
        mContent = view.findViewById(R.id.content);
        mName = view.findViewById(R.id.tv_name);
        mLevelBg = view.findViewById(R.id.fl_level);
        // The click listener is attached only under this app check, so otherwise onClick never
        // fires for mContent.
        if (AppInfoManager.getInstance().isMglive()) {
            mContent.setOnClickListener(this);
        }
    }

    public void bindData(Object object) {
        // Non-Devote input, null included, is ignored without a refresh, so the row keeps showing
        // its previous entry.
        if (object instanceof Devote) {
            mInfo = (Devote) object;
            refreshView();
        }
    }

    @Override
    public void refreshView() {
        if (mInfo != null) {
            Glide.with(getContext()).load(mInfo.getPhoto())
                    .error(R.drawable.actor_defualt_icon)
                    .placeholder(R.drawable.actor_defualt_icon)
                    .transform(new GlideRoundTransform(getContext(), R.dimen.height_45dp)).into(mHead);
            mNum.setText("" + mInfo.getRank());
            // The avatar's left margin is reset to 16dp converted to pixels on every bind; the
            // cast assumes the avatar sits in a parent with margin layout params.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mHead.getLayoutParams();
            params.leftMargin = ScreenUtils.dip2px(getContext(), 16.0f);
            mHead.setLayoutParams(params);
            mName.setText(mInfo.getNickName());
            mHotValue.setText(mInfo.getHotValue());
            mHotValue.setVisibility(View.VISIBLE);
            mIcon.setVisibility(View.VISIBLE);
            mLevelImage.setVisibility(View.VISIBLE);
            mLevelText.setVisibility(View.VISIBLE);
            int level = mInfo.getLevel();
            // A level of 0 is shown and bucketed as 1, so it still picks the 1 to 20 image.
            if (level == 0) {
                level = 1;
            }
            mLevelText.setText(level + "");
            int type = mInfo.getIconType();
            mLevelBg.setVisibility(View.VISIBLE);
            // Type 1 picks a vip badge by twenty-level band; for example, level 35 gives the 21 to
            // 40 image. A level above 80 or below 0 matches no band and keeps whatever image the
            // recycled view had.
            if (type == 1) {
                if (level > 0 && level < 21) {
                    mLevelImage.setImageResource(R.drawable.vip_level_1_to_20);
                } else if (level > 20 && level < 41) {
                    mLevelImage.setImageResource(R.drawable.vip_level_21_to_40);
                } else if (level > 40 && level < 61) {
                    mLevelImage.setImageResource(R.drawable.vip_level_41_to_60);
                } else if (level > 60 && level < 81) {
                    mLevelImage.setImageResource(R.drawable.vip_level_61_to_80);
                }
                mIcon.setImageResource(R.drawable.icon_trainee);
            } else if (type == 2) {
                mIcon.setImageResource(R.drawable.icon_star);
                mLevelImage.setVisibility(View.GONE);
                mLevelText.setVisibility(View.GONE);
                mLevelBg.setVisibility(View.GONE);
            } else {
                if (level > 0 && level < 21) {
                    mLevelImage.setImageResource(R.drawable.general_level_1_to_20);
                } else if (level > 20 && level < 41) {
                    mLevelImage.setImageResource(R.drawable.general_level_21_to_40);
                } else if (level > 40 && level < 61) {
                    mLevelImage.setImageResource(R.drawable.general_level_41_to_60);
                } else if (level > 60 && level < 81) {
                    mLevelImage.setImageResource(R.drawable.general_level_61_to_80);
                }
                mIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {


        // Rows with icon type 0 do not navigate; others open the page for the entry's uid.
        if (v == mContent && mInfo.getIconType() != 0) {
            RouterNavigation.navigationPersonalMainPage(mInfo.getUid());
        }
    }
}

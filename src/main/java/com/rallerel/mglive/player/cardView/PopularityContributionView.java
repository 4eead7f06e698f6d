package com.rallerel.mglive.player.cardView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvenor.live.tools.imageload.transform.GlideRoundTransform;
import com.cyvenor.live.tools.toolkit.utils.ScreenUtils;
import com.rallerel.mglive.card.BaseView;
import com.rallerel.mglive.common.AppInfoManager;
import com.cyvenor.live.tools.data.user.Devote;
import com.cyvenor.live.tools.router.RouterNavigation;
import com.rallerel.mglive.sdk.R;

/**
 * Renders one popularity-contribution row from a Devote: initView inflates the row and finds its
 * views, bindData stores the Devote, and refreshView fills in the avatar, rank, name, hot value
 * and a level badge chosen by icon type and level. When the host app is mglive, tapping the row
 * opens the contributor's personal page.
 */
public class PopularityContributionView extends BaseView {


    private ImageView mHead;
    private TextView mNum;
    private TextView mHotValue;
    private ImageView mLevelImage;
    private ImageView mIcon;
    private TextView mLevelText;
    private LinearLayout mContent;
    private TextView mName;
    private Devote mInfo;
    private FrameLayout mLevelBg;

    public PopularityContributionView(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_poppularity_contribution_item, null, false);
        setView(v);
        return v;
    }

    private void setView(View v) {
        mHead = (ImageView) v.findViewById(R.id.iv_head);
        mNum = (TextView) v.findViewById(R.id.num);
        mHotValue = (TextView) v.findViewById(R.id.tv_hot_value);
        mIcon = (ImageView) v.findViewById(R.id.iv_icon);
        mLevelText = (TextView) v.findViewById(R.id.tv_level);
        mLevelImage = (ImageView) v.findViewById(R.id.iv_level);
        mContent = (LinearLayout) v.findViewById(R.id.content);
        mName = (TextView) v.findViewById(R.id.tv_name);
        mLevelBg = (FrameLayout) v.findViewById(R.id.fl_level);
        // The click listener is attached only for the mglive app, so in other hosts onClick never
        // runs.
        if (AppInfoManager.getInstance().isMglive()){
            mContent.setOnClickListener(this);
        }
    }

    public void bindData(Object data) {
        // Unlike ChatJoinView, anything that is not a Devote is ignored completely: mInfo is kept
        // and no refresh happens.
        if (data instanceof Devote) {
            mInfo = (Devote) data;
            refreshView();
        }
    }

    @Override
    public void refreshView() {
        if (mInfo != null) {
            Glide.with(getContext()).load(mInfo.getPhoto()).error(R.drawable.actor_defualt_icon).placeholder(R.drawable.actor_defualt_icon).transform(new GlideRoundTransform(getContext(), R.dimen.height_45dp)).into(mHead);
            mNum.setText(String.valueOf(mInfo.getRank()));
            // The cast expects the avatar's parent to give it MarginLayoutParams. The 16dp left
            // margin is converted to pixels for the current screen density on every refresh.
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mHead.getLayoutParams();
            mlp.leftMargin = ScreenUtils.dip2px(getContext(), 16);
            mHead.setLayoutParams(mlp);
            mName.setText(mInfo.getNickName());
            mHotValue.setText(mInfo.getHotValue());

            // Every badge view is made visible again first, because an earlier bind with iconType
            // 2 hides them and the same view can be bound again.
            mHotValue.setVisibility(View.VISIBLE);
            mIcon.setVisibility(View.VISIBLE);
            mLevelImage.setVisibility(View.VISIBLE);
            mLevelText.setVisibility(View.VISIBLE);
            int level = mInfo.getLevel();
            // A level of 0 is shown as 1 and chooses the 1–20 badge.
            if (level == 0) {
                level = 1;
            }
            mLevelText.setText(level + "");
            int iconType = mInfo.getIconType();
            mLevelBg.setVisibility(View.VISIBLE);
            // iconType 1 uses the VIP badges and the trainee icon; iconType 2 uses the star icon
            // and hides the whole level area; any other type uses the general badges and hides the
            // icon.
            if (iconType == 1) {
                // The badges cover levels 1–20, 21–40, 41–60 and 61–80. A level outside 1–80, such
                // as 95, sets no image, so the badge keeps whatever image it showed before.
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
            } else if (iconType == 2) {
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
        // This relies on bindData having set mInfo. Only entries with a non-zero iconType open the
        // personal page, looked up by uid.
        if(v==mContent){
            if(mInfo.getIconType() != 0){
                RouterNavigation.navigationPersonalMainPage(mInfo.getUid());
            }
        }
    }
}

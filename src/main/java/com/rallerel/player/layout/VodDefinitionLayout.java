/*
 * Fills a definition (video quality) picker with one row per entry and shows a slide-in notice
 * with a close button when definition changes. It builds on BaseDefinitionLayout, which supplies
 * mContext, mLlChangeDefinitionLayout and mNotifyLayout. updateDefinitionSelected finds the chosen
 * row by comparing each row's label text, so the displayed names act as keys. The notice views are
 * created in initDefinitionView, which must run before the notify methods are used.
 */
package com.rallerel.player.layout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.util.Utility;
import com.rallerel.imgo.vod.PlayerAuthRouterEntity;
import com.rallerel.imgo.widget.SimpleAnimationListener;
import com.rallerel.player.R;
import com.rallerel.player.layout.callback.BaseDefinitionLayoutCallback;
import com.rallerel.player.utils.ViewUtil;

public class VodDefinitionLayout extends BaseDefinitionLayout {

    private ImageView mChangeDefinitionNotifyCloser;
    private RelativeLayout mChangeDefinitionNotifyer;
    private TextView mChangeDefinitionNotifyTips;

    public VodDefinitionLayout(@NonNull Context context, @NonNull BaseDefinitionLayoutCallback callback) {
        super(context, callback);
    }

    @Override
    protected void initDefinitionView() {
        // The base views are built first, before the notice views are added alongside them.
        super.initDefinitionView();
        mChangeDefinitionNotifyer = (RelativeLayout) View.inflate(mContext, R.layout.layout_player_notify_common, null);
        mChangeDefinitionNotifyTips = (TextView) mChangeDefinitionNotifyer.findViewById(R.id.tvNotifyTips);
        mChangeDefinitionNotifyCloser = (ImageView) mChangeDefinitionNotifyer.findViewById(R.id.ivNotifyCloser);
        mChangeDefinitionNotifyCloser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideChangeDefinitionNotify();
            }
        });
    }


    /**
     * A null entry adds nothing. The selected row gets the selected state and a visible check
     * icon. Entries with needPay equal to 1 also show the corner badge, use the VIP check icon,
     * and take color_E4B659 text when selected and color_FFFFFF otherwise. Any other needPay value
     * keeps the layout's default text colour and icon.
     */
    @Override
    public void addDefinitionItem(PlayerAuthRouterEntity data, boolean isSelected, View.OnClickListener clickListener) {
        if (data == null) {
            return;
        }
        View defView = View.inflate(mContext, R.layout.layout_player_change_definition_item, null);
        TextView tvDef = (TextView) defView.findViewById(R.id.tvDefinition);
        ImageView ivDef = (ImageView) defView.findViewById(R.id.ivDefinition);
        ImageView ivDefCorner = (ImageView) defView.findViewById(R.id.ivDefinitionCorner);

        tvDef.setText(data.name);
        if (isSelected) {
            tvDef.setSelected(true);
            ivDef.setVisibility(View.VISIBLE);
        } else {
            tvDef.setSelected(false);
            ivDef.setVisibility(View.GONE);
        }

        if (data.needPay == 1) {
            ivDefCorner.setVisibility(View.VISIBLE);
            int textColorSelect = mContext.getResources().getColor(R.color.color_E4B659);
            int textColorNraml = mContext.getResources().getColor(R.color.color_FFFFFF);
            // The selected state is listed first so it wins over the fallback entry whenever the
            // text view is selected.
            ColorStateList csl = new ColorStateList(new int[][]{new int[]{android.R.attr.state_selected}, new int[]{0}}, new int[]{textColorSelect, textColorNraml});
            tvDef.setTextColor(csl);
            ivDef.setImageResource(R.drawable.icon_player_definition_vip_selected);
        } else {
            ivDefCorner.setVisibility(View.GONE);
        }


     tvDef.setOnClickListener(clickListener);


        ViewUtil.addView(mLlChangeDefinitionLayout, defView);
    }

    /**
     * A null or blank definition returns early, leaving the selection and the picker as they are.
     * Otherwise every row is cleared and then each row whose label equals the definition exactly
     * is selected. For example, rows "HD" and "SD" with definition "SD" select only the second
     * row. If no row matches, every row ends up cleared. The picker is then hidden.
     */
    @Override
    public void updateDefinitionSelected(final String definition) {
        if (definition == null || definition.trim().equals(""))
            return;
        for (int i = 0; i < mLlChangeDefinitionLayout.getChildCount(); i++) {
            View itemView = mLlChangeDefinitionLayout.getChildAt(i);
            TextView tvDef = (TextView) itemView.findViewById(R.id.tvDefinition);
            ImageView ivDef = (ImageView) itemView.findViewById(R.id.ivDefinition);

            itemView.setSelected(false);
            tvDef.setSelected(false);
            ivDef.setVisibility(View.GONE);

            String currentDefinition = tvDef.getText().toString();
            if (currentDefinition.equals(definition)) {
                itemView.setSelected(true);
                tvDef.setSelected(true);
                ivDef.setVisibility(View.VISIBLE);
            }
        }

        hideDefinitionLayout();
    }


    public void showChangeDefinitionNotify(String info) {
        // Text size is applied in raw pixels from the font_28 dimension.
        mChangeDefinitionNotifyTips.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.font_28));
        mChangeDefinitionNotifyTips.setText(info);
        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_left);
        anim.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The notice becomes VISIBLE only when the slide-in finishes, so
                // hideChangeDefinitionNotify ignores it during the animation.
                mChangeDefinitionNotifyer.setVisibility(View.VISIBLE);
            }
        });

        mChangeDefinitionNotifyer.startAnimation(anim);
    }

    public void hideChangeDefinitionNotify() {
        if (mChangeDefinitionNotifyer.getVisibility() == View.VISIBLE) {
            mChangeDefinitionNotifyer.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.slide_out_right));
            // The slide-out is started and the view is made INVISIBLE immediately, without waiting
            // for the animation to end.
            mChangeDefinitionNotifyer.setVisibility(View.INVISIBLE);
        }

        // The notice is detached from the notify container whenever mNotifyLayout exists, even if
        // it was not visible.
        if (Utility.isNotNull(mNotifyLayout)) {
            ViewUtil.removeView(mNotifyLayout.getNotifyLayout(), mChangeDefinitionNotifyer);
        }

    }

    public RelativeLayout getChangeDefinitionNotifyer() {
        return mChangeDefinitionNotifyer;
    }
}

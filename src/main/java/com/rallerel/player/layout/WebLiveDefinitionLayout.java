/*
 * Builds and updates the list of definition choices for the web live player, in a container it
 * inherits from BaseDefinitionLayout. addDefinitionItem inflates one row per route entity and
 * appends it to mLlChangeDefinitionLayout. updateDefinitionSelected later walks those same rows,
 * marks the row whose label matches, shows the loading view and hides the list. The later match
 * compares against the label text set here, so the two methods depend on the entity name being
 * shown unchanged.
 */
package com.rallerel.player.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.Utility;
import com.rallerel.imgo.vod.PlayerAuthRouterEntity;
import com.rallerel.player.R;
import com.rallerel.player.layout.callback.BaseDefinitionLayoutCallback;
import com.rallerel.player.utils.ViewUtil;

/**
 * 网络直播视频清晰度布局
 */
public class WebLiveDefinitionLayout extends BaseDefinitionLayout {

    public WebLiveDefinitionLayout(@NonNull Context context, @NonNull BaseDefinitionLayoutCallback callback) {
        super(context, callback);
    }

    @Override
    public void addDefinitionItem(PlayerAuthRouterEntity routerEntity, boolean isSelect, View.OnClickListener onClickListener) {
        // A null entity adds no row, so the list can end up with fewer rows than the calls made.
        if (routerEntity != null) {
            View definitionItem = View.inflate(mContext, R.layout.layout_player_change_definition_item, null);
            TextView tvDefinition = definitionItem.findViewById(R.id.tvDefinition);
            ImageView ivSelect = definitionItem.findViewById(R.id.ivDefinition);
            //hide corner image
            ((ImageView) definitionItem.findViewById(R.id.ivDefinitionCorner)).setVisibility(View.GONE);

            tvDefinition.setText(routerEntity.name);

            // Only the selected row gets its text marked selected; other rows keep the freshly
            // inflated view's default state.
            if (isSelect) {
                tvDefinition.setSelected(true);
                ivSelect.setVisibility(View.VISIBLE);
            } else {
                ivSelect.setVisibility(View.GONE);
            }
            // The listener goes on the text view only, so taps elsewhere on the row do nothing.
            tvDefinition.setOnClickListener(onClickListener);
            ViewUtil.addView(mLlChangeDefinitionLayout, definitionItem);
        }
    }

    @Override
    public void updateDefinitionSelected(String selectContent) {
        for (int i = 0; i < mLlChangeDefinitionLayout.getChildCount(); i++) {
            TextView tvDefinition = mLlChangeDefinitionLayout.getChildAt(i).findViewById(R.id.tvDefinition);
            ImageView ivSelect = mLlChangeDefinitionLayout.getChildAt(i).findViewById(R.id.ivDefinition);
            tvDefinition.setSelected(false);
            ivSelect.setVisibility(View.GONE);
            // The match is by exact label text. Two rows with the same name would both be marked,
            // and a string that matches no row leaves every row unmarked.
            if (tvDefinition.getText().toString().equals(selectContent)) {
                tvDefinition.setSelected(true);
                ivSelect.setVisibility(View.VISIBLE);
            }
        }

        // A definition switch is starting, so the loading view is shown whenever a display layout
        // is attached.
        if (Utility.isNotNull(mDisplayLayout)) {
            mDisplayLayout.showLoadingView();
        }

        LogUtil.d("mediaReport","切换分辨率---质量上报-not  ad---");
        // INVISIBLE keeps the list's space in the layout. The definition layout also stops taking
        // clicks until something makes it clickable again.
        if (mLlChangeDefinitionLayout.getVisibility() == View.VISIBLE) {
            mLlChangeDefinitionLayout.setVisibility(View.INVISIBLE);
            mDefinitionLayout.setClickable(false);
        }

    }
}

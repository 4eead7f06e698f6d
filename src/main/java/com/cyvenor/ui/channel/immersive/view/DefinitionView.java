/*
 * Shows a picker of playback definitions built from a list of source entries. The current one is
 * marked, and paid entries get a corner badge and gold text when selected. After the constructor
 * inflates the container, addItem must be called to add one row per entry. Tapping a row marks it
 * through selectItem and reports its definition through Callback2.switchTo, while tapping the
 * placeholder area reports hide.
 */
package com.cyvenor.ui.channel.immersive.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.player.R;
import com.rallerel.player.bean.PlayerSourceRouterEntity;
import com.rallerel.player.utils.ViewUtil;

import java.util.List;

public class DefinitionView extends FrameLayout {

    public LinearLayout changeDefinitionLayout;
    public LinearLayout mLlPlaceHolder;

    private List<PlayerSourceRouterEntity> definitions;

    /**
     * Definition value of the active source; -1 makes addItem build no rows.
     */
    private int mCurDef;
    private Callback2 callback;

    public DefinitionView(@NonNull Context context, int definition, List<PlayerSourceRouterEntity> definitions) {
        super(context);
        this.mCurDef = definition;
        this.definitions = definitions;
        initViews();
    }

    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_player_change_definition, this, true);
        changeDefinitionLayout = findViewById(com.cyvenor.live.R.id.llChangeDefinitionLayout);
        mLlPlaceHolder = findViewById(com.cyvenor.live.R.id.llPlaceHolder);
        // The placeholder only forwards a hide request, and the callback may be unset, hence the
        // null check.
        mLlPlaceHolder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback != null) {
                    callback.hide();
                }
            }
        });
    }

    public void addItem() {
        if (null == definitions || definitions.size() == 0) {
            return;
        }
        if (mCurDef == -1) {
            return;
        }

        for (final PlayerSourceRouterEntity sourceRouterEntity : definitions) {
            boolean isSelected = false;
            // A row is marked when its definition equals mCurDef, so several entries sharing that
            // value would all start marked.
            if (sourceRouterEntity.definition == mCurDef) {
                isSelected = true;
            }

            View view = View.inflate(getContext(), R.layout.layout_player_change_definition_item, null);
            TextView tvDefinition = view.findViewById(com.cyvenor.live.R.id.tvDefinition);
            ImageView ivDefinition = view.findViewById(R.id.ivDefinition);
            ImageView ivDefinitionCorner = view.findViewById(R.id.ivDefinitionCorner);
            tvDefinition.setText(sourceRouterEntity.name);
            if (isSelected) {
                tvDefinition.setSelected(true);
                ivDefinition.setVisibility(View.VISIBLE);
            } else {
                tvDefinition.setSelected(false);
                ivDefinition.setVisibility(View.GONE);
            }
            if (sourceRouterEntity.needPay == 1) {
                // vip
                ivDefinitionCorner.setVisibility(View.VISIBLE);
                int curTextColor = getContext().getResources().getColor(com.cyvenor.live.R.color.color_E4B659);
                int normalTextColor = getContext().getResources().getColor(com.cyvenor.live.R.color.color_FFFFFF);

                // The first state set matches selected views and gives curTextColor. The set {0}
                // matches any state and acts as the fallback, so the text turns gold only after
                // setSelected(true).
                ColorStateList csl = new ColorStateList(new int[][]{new int[]{android.R.attr.state_selected}, new int[]{0}},
                        new int[]{curTextColor, normalTextColor});
                tvDefinition.setTextColor(csl);
                // Paid entries swap the check icon for the VIP variant, which still shows only on
                // the selected row.
                ivDefinition.setImageResource(R.drawable.icon_player_definition_vip_selected);
            } else {
                // normal
                ivDefinitionCorner.setVisibility(View.GONE);
            }

            tvDefinition.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Selection is updated locally before the callback, so the marker moves even
                    // when no callback is set.
                    selectItem(view);
                    if (callback != null) {
                        callback.switchTo(sourceRouterEntity.definition);
                    }
                }
            });

            ViewUtil.addView(changeDefinitionLayout, view);
        }
    }

    /**
     * Matching is by displayed label, not by definition value: every row whose label equals the
     * tapped one's is marked. A view that is not a TextView, or one with an empty label, changes
     * nothing.
     */
    public void selectItem(View view) {
        if (view instanceof TextView) {
            String definitionStr = ((TextView) view).getText().toString();
            if (TextUtils.isEmpty(definitionStr)) {
                return;
            }

            for (int i = 0; i < changeDefinitionLayout.getChildCount(); i++) {
                View childAt = changeDefinitionLayout.getChildAt(i);
                TextView contentView = childAt.findViewById(com.cyvenor.live.R.id.tvDefinition);
                ImageView ivDefinition = childAt.findViewById(R.id.ivDefinition);
                // Each row is cleared before the comparison, so the old selection is dropped even
                // when no label matches.
                childAt.setSelected(false);
                contentView.setSelected(false);
                ivDefinition.setVisibility(View.GONE);
                String content = contentView.getText().toString();
                if (content.equals(definitionStr)) {
                    childAt.setSelected(true);
                    contentView.setSelected(true);
                    ivDefinition.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    /**
     * hide comes from the placeholder tap; switchTo carries the tapped entry's definition value.
     */
    public interface Callback2 {

        void hide();

        void switchTo(int def);
    }

}

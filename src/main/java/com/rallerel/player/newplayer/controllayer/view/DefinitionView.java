/*
 * Builds the definition picker panel. populateDefinitions inflates one row per entry in
 * playInfo.videoSources into itemContainer and marks the row whose definition equals
 * currentDefinition. Tapping a row moves the mark, asks playbackActions to switch to that source
 * and closes the panel. Tapping the placeholder area closes the panel without switching. Panel
 * open and close are reported with code "95".
 */
package com.rallerel.player.newplayer.controllayer.view;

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

import com.rallerel.imgo.vod.PlayerAuthRouterEntity;
import com.rallerel.player.PlayerResources;
import com.rallerel.player.newplayer.controllayer.controller.PlayerController;
import com.rallerel.player.utils.ViewUtils2;

public class DefinitionView extends FrameLayout {
    public PlayerController controller;

    public LinearLayout itemContainer;
    public LinearLayout placeholderView;

    public DefinitionView(@NonNull Context context, PlayerController controller) {
        super(context);
        this.controller = controller;
        initView();
    }

    public void initView() {
        LayoutInflater.from(getContext()).inflate(PlayerResources.layout.layout_player_change_definition, this, true);

        itemContainer = findViewById(PlayerResources.id.llChangeDefinitionLayout);
        placeholderView = findViewById(PlayerResources.id.llPlaceHolder);
        placeholderView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.playbackActions.reportPanelState(false, "95");
                controller.dismissPanel();
            }
        });

        // The open report is sent on construction, before any rows exist. This view sends the
        // close report only from the placeholder tap, not from a row tap.
        controller.playbackActions.reportPanelState(true, "95");
    }

    public void populateDefinitions() {
        // If any of these checks matches, the panel shows no rows, only the placeholder.
        if (controller.playerState.playInfo == null
                || controller.playerState.playInfo.videoSources == null
                || controller.playerState.playInfo.videoSources.size() == 0
                || controller.playerState.currentDefinition == -11){
            return;
        }
        for (final PlayerAuthRouterEntity videoSource : controller.playerState.playInfo.videoSources) {
            // Rows are matched by definition value, so if two sources share a value, both rows
            // start selected.
            final boolean current = videoSource.definition == controller.playerState.currentDefinition;

            View view = View.inflate(getContext(), PlayerResources.layout.layout_player_change_definition_item, null);

            TextView definitionTextView = view.findViewById(PlayerResources.id.tvDefinition);
            ImageView definitionIconView = view.findViewById(PlayerResources.id.ivDefinition);
            ImageView definitionCornerView = view.findViewById(PlayerResources.id.ivDefinitionCorner);

            definitionTextView.setText(videoSource.name);
            if (current) {
                definitionTextView.setSelected(true);
                definitionIconView.setVisibility(View.VISIBLE);
            } else {
                definitionTextView.setSelected(false);
                definitionIconView.setVisibility(View.GONE);
            }
            // For needPay 1, the row gets a corner badge, a selector text colour and the VIP check
            // icon. The colour is color_E4B659 when selected and color_FFFFFF otherwise; the empty
            // state set matches every state, so it must come after state_selected. Other rows keep
            // the layout's default colour and icon.
            if (videoSource.needPay == 1) {//会员
                definitionCornerView.setVisibility(View.VISIBLE);
                int colorSelected = getContext().getResources().getColor(PlayerResources.color.color_E4B659);
                int colorUnselected = getContext().getResources().getColor(PlayerResources.color.color_FFFFFF);
                definitionTextView.setTextColor(new ColorStateList(
                        new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}}, new int[]{colorSelected, colorUnselected}));
                definitionIconView.setImageResource(PlayerResources.drawable.icon_player_definition_vip_selected);
            } else {
                definitionCornerView.setVisibility(View.GONE);
            }
            // The listener sits on the text view, so updateSelection receives that TextView and
            // matches rows by its name text.
            definitionTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateSelection(v);
                    controller.playbackActions.changeDefinition(videoSource);
                    controller.dismissPanel();
                }
            });
            ViewUtils2.addView(itemContainer, view);
        }
    }

    /**
     * Clears the mark on every row, then marks each row whose name text equals the tapped one, so
     * rows that share a name are all marked. Input that is not a TextView, or has an empty name,
     * changes nothing. Example: with rows A, B and C and B tapped, only B ends with its text
     * selected and its icon visible.
     */
    public void updateSelection(View view) {
        if (view instanceof TextView) {
            String selectedDefinition = ((TextView) view).getText().toString();
            if (!TextUtils.isEmpty(selectedDefinition)) {
                for (int i = 0; i < itemContainer.getChildCount(); i++) {
                    View child = itemContainer.getChildAt(i);
                    // Each child is expected to be a row inflated by populateDefinitions; a child
                    // without tvDefinition or ivDefinition would throw NullPointerException below.
                    TextView definitionTextView = child.findViewById(PlayerResources.id.tvDefinition);
                    ImageView definitionIconView = child.findViewById(PlayerResources.id.ivDefinition);
                    child.setSelected(false);
                    definitionTextView.setSelected(false);
                    definitionIconView.setVisibility(View.GONE);

                    String childDefinition = definitionTextView.getText().toString();
                    if (childDefinition.equals(selectedDefinition)) {
                        child.setSelected(true);
                        definitionTextView.setSelected(true);
                        definitionIconView.setVisibility(View.VISIBLE);
                    }
                }

            }
        }
    }
}

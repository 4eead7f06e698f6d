/*
 * Binds each video source entity to one row of the definition list shown by DefinitionView, and
 * each row shows either a plain label or a VIP label. The owning DefinitionView supplies the
 * orientation and the control layer. The control layer's control data holds the current
 * definition, which marks the selected row. A click on either label clears the selected state of
 * every row attached to the recycler view, selects the clicked label and passes the chosen entity,
 * with the orientation, to the control layer's hideDefinitionView.
 */
package com.rallerel.player.control.view;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.rallerel.player.R;
import com.rallerel.player.bean.PlayerSourceRouterEntity;
import com.rallerel.player.widget.PlayerRecyclerAdapter;
import com.rallerel.player.widget.PlayerRecyclerViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.List;

/**
 * 清晰度列表Adapter
 */
class DefinitionAdapter extends PlayerRecyclerAdapter<PlayerSourceRouterEntity> {
    /**
     * Owner view, read for isPortrait, context and its control layer on every bind and every
     * click.
     */
    final DefinitionView definitionView;
    /**
     * Recycler view that holds the rows; the click handlers walk its attached children to clear
     * the old selection.
     */
    final MGRecyclerView rv;

    DefinitionAdapter(DefinitionView definitionView, List<PlayerSourceRouterEntity> list,MGRecyclerView rv) {
        super(list);
        this.definitionView = definitionView;
        this.rv = rv;
    }

    @Override
    public int obtainLayoutResourceID(int viewType) {
        // Every row, whatever its view type, uses the same layout, which holds both tvDefinition
        // and tvVip.
        return R.layout.layout_player_definition_item;
    }

    @Override
    @WithTryCatchRuntime
    public void setUI(final @NonNull PlayerRecyclerViewHolder holder, final int itemPosition, final @NonNull PlayerSourceRouterEntity entity, final @NonNull List<Object> payLoads) {
        final TextView tvDefinition = (TextView) holder.getView(R.id.tvDefinition);
        // In portrait the plain label's background is removed; in landscape it keeps the
        // background from the layout.
        if (definitionView.isPortrait) {
            tvDefinition.setBackground(null);
        }
        final TextView tvVip = (TextView) holder.getView(R.id.tvVip);
        // Only needPay equal to 1 gives the VIP label and hides the plain one; any other value
        // takes the else branch.
        if(entity.needPay==1){
            tvVip.setVisibility(View.VISIBLE);
            tvDefinition.setVisibility(View.GONE);
            String newName = entity.name + definitionView.getContext().getString(R.string.vip_definition);
            String mColorText = "#DBB361";
            // The color comes from the corner label style when one is present; it falls back to
            // the default hex color when the style is null or its color is null or empty.
            if (entity.cornerLabelStyle != null) {
                mColorText = entity.cornerLabelStyle.color;
            }
            if(TextUtils.isEmpty(mColorText)){
                mColorText = "#DBB361";
            }
            SpannableString spannableString = new SpannableString(newName);
            // Only the appended suffix is colored, because the span runs from the name's length to
            // the full text's length. For a 4-character name and a 3-character suffix, characters
            // 4 to 6 are colored. Color.parseColor throws on a color string it cannot parse.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(mColorText)),entity.name.length(),newName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvVip.setText(spannableString);
            // Selected state is set in both cases because rows are recycled and would otherwise
            // keep the state of the row bound before.
            if(entity.definition == definitionView.mControlLayer.mControlData.mDefinition){
                tvVip.setSelected(true);
            }else{
                tvVip.setSelected(false);
            }

            tvVip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only children attached right now are cleared; rows scrolled out of view get
                    // their state again from the definition comparison when they are rebound.
                    for(int i =0;i<rv.getChildCount();i++){
                        View sonView = rv.getChildAt(i);
                        if(sonView.findViewById(R.id.tvVip).isSelected()){
                            sonView.findViewById(R.id.tvVip).setSelected(false);
                        }
                        if(sonView.findViewById(R.id.tvDefinition).isSelected()){
                            sonView.findViewById(R.id.tvDefinition).setSelected(false);
                        }
                    }
                    view.findViewById(R.id.tvVip).setSelected(true);
                    // The clicked entity goes to the control layer, which hides the panel and
                    // receives the new choice.
                    definitionView.mControlLayer.hideDefinitionView(entity, definitionView.isPortrait);
                }
            });
        }else {
            // Plain row: the text is just the name, with no suffix and no span.
            tvDefinition.setVisibility(View.VISIBLE);
            tvVip.setVisibility(View.GONE);
            tvDefinition.setText(entity.name);
            if(entity.definition == definitionView.mControlLayer.mControlData.mDefinition){
                tvDefinition.setSelected(true);
            }else{
                tvDefinition.setSelected(false);
            }
            tvDefinition.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for(int i =0;i<rv.getChildCount();i++){
                        View sonView = rv.getChildAt(i);
                        if(sonView.findViewById(R.id.tvDefinition).isSelected()){
                            sonView.findViewById(R.id.tvDefinition).setSelected(false);
                        }
                        if(sonView.findViewById(R.id.tvVip).isSelected()){
                            sonView.findViewById(R.id.tvVip).setSelected(false);
                        }
                    }
                    view.findViewById(R.id.tvDefinition).setSelected(true);
                    definitionView.mControlLayer.hideDefinitionView(entity, definitionView.isPortrait);
                }
            });

        }

    }
}

/*
 * Deprecated picker that lists the stream definitions from listener.sourceData as tappable rows.
 * Rows that need payment show the name plus a colored suffix. Tapping any row clears the selection
 * on every row, marks the tapped one and reports it through onDefinitionSelected, with true for
 * paid rows and false for others. Tapping the placeholder reports null, false.
 */
package com.velroZo.api.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velroZo.api.layer.LayerCallback;
import com.velroZo.bean.SourceEntry;
import com.renvivel.mgutil.ViewUtils2;
import com.teltenix.ResourceIds;

@Deprecated
public class DefinitionView extends FrameLayout {
    /**
     * addItem reads sourceData from this listener during construction, so the data must already be
     * present when the view is created.
     */
    public LayerCallback listener;

    public DefinitionView(@NonNull Context context, LayerCallback listener) {
        super(context);
        this.listener = listener;
        initViews();

    }

    public LinearLayout definitionContainer;

    public void initViews() {
        LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutRes2.mginteract_layout_player_definition, this, true);
        definitionContainer = (LinearLayout) findViewById(ResourceIds.IdRes2.llChangeDefinitionLayout);
        // Reports the choice as (null, false), which the callback can take as a dismiss.
        findViewById(ResourceIds.IdRes2.llPlaceHolder).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDefinitionSelected(null, false);
            }
        });

        // Runs inside the constructor, so the rows reflect the source data only as it was at that
        // moment.
        addItem();
    }


    public void addItem() {
        // No rows are added when there is no source data, no definition list, an empty list, or no
        // current definition.
        if (listener.sourceData == null || listener.sourceData.definitionList == null || listener.sourceData.getCurrentDefinition() == null || listener.sourceData.definitionList.size() == 0) {
            return;
        }

        for (final SourceEntry.Data.Definition definition : listener.sourceData.definitionList) {
            View itemView = View.inflate(getContext(), ResourceIds.LayoutRes2.mginteract_layout_player_definition_item, null);
            final TextView definitionText = (TextView) itemView.findViewById(ResourceIds.IdRes2.tvDefinition);
            final TextView vipText = (TextView) itemView.findViewById(ResourceIds.IdRes2.tvVip);
            // Only needPay == 1 counts as a paid row. Each row shows exactly one of its two text
            // views.
            if (definition.needPay == 1) {
                vipText.setVisibility(VISIBLE);
                definitionText.setVisibility(GONE);
                String text = definition.name + getContext().getString(ResourceIds.StringRes2.mginteract_vip_definition);
                SpannableString spannableString = new SpannableString(text);
                // The color span runs from the end of the name to the end of the text, so only the
                // appended VIP suffix is tinted.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("")), definition.name.length(), text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                vipText.setText(spannableString);
                vipText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both text views of every row are cleared, so only one row is marked as
                        // selected after the tap.
                        for (int i = 0; i < definitionContainer.getChildCount(); i++) {
                            View child = definitionContainer.getChildAt(i);
                            if (child.findViewById(ResourceIds.IdRes2.tvVip).isSelected()) {
                                child.findViewById(ResourceIds.IdRes2.tvVip).setSelected(false);
                            }
                            if (child.findViewById(ResourceIds.IdRes2.tvDefinition).isSelected()) {
                                child.findViewById(ResourceIds.IdRes2.tvDefinition).setSelected(false);
                            }
                        }
                        // Here v is the tapped text view. findViewById on a view returns the view
                        // itself when the id matches, so this marks that same view.
                        v.findViewById(ResourceIds.IdRes2.tvVip).setSelected(true);
                        listener.onDefinitionSelected(definition, true);
                    }
                });
            } else {
                definitionText.setVisibility(VISIBLE);
                vipText.setVisibility(GONE);
                definitionText.setText(definition.name);
                definitionText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int i = 0; i < definitionContainer.getChildCount(); i++) {
                            View child = definitionContainer.getChildAt(i);
                            if (child.findViewById(ResourceIds.IdRes2.tvDefinition).isSelected()) {
                                child.findViewById(ResourceIds.IdRes2.tvDefinition).setSelected(false);
                            }
                            if (child.findViewById(ResourceIds.IdRes2.tvVip).isSelected()) {
                                child.findViewById(ResourceIds.IdRes2.tvVip).setSelected(false);
                            }

                        }
                        v.findViewById(ResourceIds.IdRes2.tvDefinition).setSelected(true);
                        // Same flow as the paid branch, but reports false as the second argument.
                        listener.onDefinitionSelected(definition, false);
                    }
                });
            }
            ViewUtils2.addView(definitionContainer, itemView);
        }
    }

}

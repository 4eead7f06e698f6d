/*
 * Holds RecyclerView row holders for a settings-style list. Each holder passes a fixed layout to
 * ImgoRecyclerViewHolder and looks up its child views into public nullable fields that an adapter
 * fills in. Two holders also style a view at construction: ConfigCategoryEntry can paint a
 * circular red dot, and ConfigDivideThin sets its divider's left margin.
 */
package com.cyvenor.personalcenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallerel.imgo.util.CompatAPI;
import com.rallerel.imgo.widget.shape.BackgroundCreator;
import com.cyvenor.widget.recyclerview.ImgoRecyclerViewHolder;

/**
 * Only a namespace for the nested holders; it has no state of its own.
 */
public final class CommonViewHolder {

    /**
     * Private so the container can't be instantiated.
     */
    private CommonViewHolder() {
    }

    //Empty view
    public static final class EmptyViewHolder extends ImgoRecyclerViewHolder {
        /**
         * Inflates the error template and looks up no child views.
         */
        public EmptyViewHolder(@NonNull Context context, @Nullable ViewGroup parent) {
            super(context, R.layout.item_template_err, parent);
        }
    }

    //Title with switch.
    public static final class ConfigCategorySwitch extends ImgoRecyclerViewHolder {

        @Nullable
        public TextView tvTitle;
        @Nullable
        public TextView tvSubTitle;
        @Nullable
        public SwitchCompat switchButton;
        @Nullable
        public View coverView;

        public ConfigCategorySwitch(@NonNull Context context, @Nullable ViewGroup parent) {
            super(context, R.layout.item_config_category_switch, parent);
            // The title, subtitle and switch are searched inside contentLayout, while coverView is
            // searched from the whole row.
            View rootLayout = itemView.findViewById(R.id.contentLayout);
            tvTitle = rootLayout.findViewById(R.id.tvTitle);
            tvSubTitle = rootLayout.findViewById(R.id.tvSubTitle);
            switchButton = rootLayout.findViewById(R.id.btnSwitch);
            coverView = itemView.findViewById(R.id.coverView);
        }
    }

    //Default subtitle.
    public static final class ConfigSubTitle extends ImgoRecyclerViewHolder {

        @Nullable
        public TextView tvTitle;

        public ConfigSubTitle(@NonNull Context context, @Nullable ViewGroup parent) {
            super(context, R.layout.item_config_subtitle, parent);
            tvTitle = itemView.findViewById(R.id.tvTitle);
        }
    }

    //category entry with optional red dot.
    public static final class ConfigCategoryEntry extends ImgoRecyclerViewHolder {

        @Nullable
        public TextView tvTitle;

        @Nullable
        public TextView tvSubTitle;

        @Nullable
        public View redDot;

        public ConfigCategoryEntry(@NonNull Context context, @Nullable ViewGroup parent) {
            // Defaults to no red dot, so the dot view keeps whatever background the layout gives
            // it.
            this(context, parent, false);
        }

        public ConfigCategoryEntry(@NonNull Context context, @Nullable ViewGroup parent, boolean showRedDot) {
            super(context, R.layout.item_config_category_entry, parent);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvSubTitle = itemView.findViewById(R.id.tvSubTitle);
            redDot = itemView.findViewById(R.id.redDotView);
            // The circular F06000 background is applied only when asked; with false the dot view
            // is left untouched.
            if (showRedDot) {
                CompatAPI.setBackgroundDrawable(redDot, BackgroundCreator.newCircle(R.color.color_F06000));
            }
        }
    }

    //simple title.
    public static final class ConfigCategoryTitle extends ImgoRecyclerViewHolder {

        @Nullable
        public TextView tvTitle;

        public ConfigCategoryTitle(@NonNull Context context, @Nullable ViewGroup parent) {
            super(context, R.layout.item_config_category_title, parent);
            tvTitle = itemView.findViewById(R.id.tvTitle);
        }
    }

    //divide thick.
    public static final class ConfigDivideThick extends ImgoRecyclerViewHolder {

        /**
         * A plain divider row with no views to bind.
         */
        public ConfigDivideThick(@NonNull Context context, @Nullable ViewGroup parent) {
            super(context, R.layout.item_config_divide_thick, parent);
        }
    }

    //divide thin.
    public static final class ConfigDivideThin extends ImgoRecyclerViewHolder {

        @Nullable
        private View divider;

        /**
         * lm is used directly as MarginLayoutParams.leftMargin, so it is in pixels; for example 32
         * indents the divider 32 px from the left.
         */
        public ConfigDivideThin(@NonNull Context context, @Nullable ViewGroup parent, int lm) {
            super(context, R.layout.item_config_divide_thin, parent);

            divider = itemView.findViewById(R.id.divideView);
            applyLeftMargin(lm);
        }

        private void applyLeftMargin(int lm) {
            if (divider != null) {
                // The cast requires the divider's layout params to be MarginLayoutParams,
                // otherwise it throws ClassCastException.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) divider.getLayoutParams();
                if (params != null) {
                    params.leftMargin = lm;
                    // The params are set again so the view picks up the changed margin on its next
                    // layout.
                    divider.setLayoutParams(params);
                }
            }
        }
    }
}

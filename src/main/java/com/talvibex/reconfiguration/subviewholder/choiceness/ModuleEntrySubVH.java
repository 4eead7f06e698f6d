/*
 * A LinearLayout that inflates the module-entry item layout into itself and exposes its icon and
 * name views through getters for callers to fill in.
 */
package com.talvibex.reconfiguration.subviewholder.choiceness;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.library.R;

public class ModuleEntrySubVH extends LinearLayout {

    private ImageView moduleEntryIcon;
    private TextView moduleEntryName;

    /**
     * Both shorter constructors chain to the three-argument one, so initView runs exactly once,
     * whichever constructor is used.
     */
    public ModuleEntrySubVH(Context context) {
        this(context, null);
    }

    public ModuleEntrySubVH(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ModuleEntrySubVH(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView(){
        // Passing this as the root attaches the inflated layout as a child of this LinearLayout,
        // so findViewById below can reach its views.
        inflate(getContext(), R.layout.gh_rf_subitem_module_entry, this);

        moduleEntryIcon = (ImageView) findViewById(R.id.id_tv_subitem_moduleEntry_entryIcon);
        moduleEntryName = (TextView) findViewById(R.id.id_tv_subitem_moduleEntry_entryName);
    }

    /**
     * Returns the child view itself, so callers set the image directly on it.
     */
    public ImageView getModuleEntryIcon() {
        return moduleEntryIcon;
    }

    public TextView getModuleEntryName() {
        return moduleEntryName;
    }
}

package com.cyvenor.ui.channel.common.module;

import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.cyvenor.live.R;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.ui.channel.common.render.BaseRender;
import com.cyvenor.ui.channel.common.render.PcrossRender;
import com.cyvenor.ui.channel.common.render.Title2Render;

/**
 * The module-type to render mapping of the channel lists: a row's view type is the ordinal of
 * its module's ModuleType, and each type that the list can show has its layout and render.
 * Types without an entry show the error template (ModuleUtils).
 */
public final class BaseListFragment {
    private static final SparseArray<AdConfigBean> RENDERS = new SparseArray<>();

    static {
        register(ModuleType.title, R.layout.item_template_title, Title2Render.class);
        register(ModuleType.pcross, R.layout.item_template_pcross, PcrossRender.class);
    }

    private BaseListFragment() {
    }

    private static void register(ModuleType type, int layoutId, Class<? extends BaseRender> renderClass) {
        RENDERS.put(type.ordinal(), new AdConfigBean(layoutId, renderClass));
    }

    /** The view type of a row: its module type's ordinal; errtype when it has no module. */
    public static int resolveRenderType(@Nullable RenderData data) {
        if (data == null || data.data == null) {
            return ModuleType.errtype.ordinal();
        }
        return ModuleType.getModuleType(data.data.moduleType).ordinal();
    }

    @Nullable
    public static AdConfigBean findModuleRender(int type) {
        return RENDERS.get(type);
    }

    /** Whether a row can be shown: it has a module of a known type. */
    public static boolean isValid(@Nullable RenderData data) {
        return data != null && data.data != null && ModuleType.isSupport(data.data.moduleType);
    }
}

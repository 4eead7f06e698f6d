package com.cyvenor.ui.channel.common.module;

import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.cyvenor.live.R;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.ui.channel.common.render.Adjtext3Render;
import com.cyvenor.ui.channel.common.render.AdjtextRender;
import com.cyvenor.ui.channel.common.render.BannerRender;
import com.cyvenor.ui.channel.common.render.BaseRender;
import com.cyvenor.ui.channel.common.render.ChildBannerRender;
import com.cyvenor.ui.channel.common.render.ChildBcorssRender;
import com.cyvenor.ui.channel.common.render.ChildSlideBackgroundcRender;
import com.cyvenor.ui.channel.common.render.ChildSlideBackgroundvRender;
import com.cyvenor.ui.channel.common.render.ChildSlideCartoonRender;
import com.cyvenor.ui.channel.common.render.ChildSlideIconRender;
import com.cyvenor.ui.channel.common.render.ChildVfdsvodRender;
import com.cyvenor.ui.channel.common.render.ColumhtRender;
import com.cyvenor.ui.channel.common.render.ColumnhtRender;
import com.cyvenor.ui.channel.common.render.ColumnxtRender;
import com.cyvenor.ui.channel.common.render.ColumtwRender;
import com.cyvenor.ui.channel.common.render.ColumxtRender;
import com.cyvenor.ui.channel.common.render.DangMangUpItemRender;
import com.cyvenor.ui.channel.common.render.DangMangUpRender;
import com.cyvenor.ui.channel.common.render.FantuanRender;
import com.cyvenor.ui.channel.common.render.Gcircle2Render;
import com.cyvenor.ui.channel.common.render.MovietvRender;
import com.cyvenor.ui.channel.common.render.MovietvxRender;
import com.cyvenor.ui.channel.common.render.NewslvodRender;
import com.cyvenor.ui.channel.common.render.PcrossRender;
import com.cyvenor.ui.channel.common.render.PlaybillRender;
import com.cyvenor.ui.channel.common.render.PlaybillSsRender;
import com.cyvenor.ui.channel.common.render.SvideofeedRender;
import com.cyvenor.ui.channel.common.render.Title2Render;
import com.cyvenor.ui.channel.common.render.VerticalBannerRender;
import com.cyvenor.ui.channel.common.render.ZhuiFeedRender;
import com.cyvenor.ui.channel.feed.render.VfdTitleRender;
import com.cyvenor.ui.channel.feed.render.VfdsVod2Render;
import com.cyvenor.ui.channel.feed.render.VfdsVodRender;
import com.cyvenor.ui.channel.feed.render.Vfdvvod2Render;
import com.cyvenor.ui.channel.feed.render.VfdvvodRender;

/**
 * The module-type to render mapping of the channel lists: a row's view type is TYPE_BASE plus the
 * ordinal of its module's ModuleType, and each type that the list can show has its layout and
 * render. The ad slots keep the types that ChannelIndexAdapter gives them (27 and 59): an empty
 * container that the loaded ad fills. Types without an entry show the error template (ModuleUtils).
 */
public final class BaseListFragment {
    /** The adapter's ad slot types: a channel ad module, an ad in the feed stream. */
    private static final int TYPE_ADVERT = 27;
    private static final int TYPE_FEED_AD = 59;
    private static final int TYPE_BASE = 100;
    private static final SparseArray<AdConfigBean> RENDERS = new SparseArray<>();

    static {
        register(ModuleType.title, R.layout.item_template_title, Title2Render.class);
        register(ModuleType.pcross, R.layout.item_template_pcross, PcrossRender.class);
        register(ModuleType.movietv, R.layout.item_template_movietv, MovietvRender.class);
        register(ModuleType.movietvx, R.layout.item_template_movietvx, MovietvxRender.class);
        register(ModuleType.columht, R.layout.item_template_columht, ColumhtRender.class);
        register(ModuleType.columtw, R.layout.item_template_columtw, ColumtwRender.class);
        register(ModuleType.columxt, R.layout.item_template_columxt, ColumxtRender.class);
        register(ModuleType.columnxt, R.layout.item_template_columnxt, ColumnxtRender.class);
        register(ModuleType.gcircle_2, R.layout.item_template_gcircle_2, Gcircle2Render.class);
        register(ModuleType.adjtext, R.layout.item_template_adjtext, AdjtextRender.class);
        register(ModuleType.fantuan, R.layout.item_template_fantuan, FantuanRender.class);
        register(ModuleType.verticalbanner, R.layout.item_template_verticalbanner, VerticalBannerRender.class);
        register(ModuleType.childbanner, R.layout.item_template_childbanner, ChildBannerRender.class);
        register(ModuleType.childslideicon, R.layout.item_template_childslideicon, ChildSlideIconRender.class);
        register(ModuleType.childslidecartoon, R.layout.item_template_childslidecartoon, ChildSlideCartoonRender.class);
        register(ModuleType.childslidebackgroundv, R.layout.item_template_childslidebackgroundv, ChildSlideBackgroundvRender.class);
        register(ModuleType.childslidebackgroundc, R.layout.item_template_childslidebackgroundc, ChildSlideBackgroundcRender.class);
        register(ModuleType.childbcorss, R.layout.item_template_childbcorss, ChildBcorssRender.class);
        register(ModuleType.childvfdsvod, R.layout.item_template_childvfdsvod, ChildVfdsvodRender.class);
        register(ModuleType.newslvod, R.layout.item_template_newslvod, NewslvodRender.class);
        register(ModuleType.zhuifeed2, R.layout.item_template_zhuifeed2, ZhuiFeedRender.class);
        register(ModuleType.banner, R.layout.item_template_bannermodule, BannerRender.class);
        register(ModuleType.vfdvvod, R.layout.item_template_vfdvvod, VfdvvodRender.class);
        register(ModuleType.vfdsvod, R.layout.item_template_vfdsvod, VfdsVodRender.class);
        register(ModuleType.vfdsvod2, R.layout.item_template_vfdsvod2, VfdsVod2Render.class);
        register(ModuleType.vfdtitle, R.layout.item_template_vfdtitle, VfdTitleRender.class);
        register(ModuleType.vsubscribe, R.layout.item_template_vsubscribe, PlaybillRender.class);
        register(ModuleType.tsubscribe, R.layout.item_template_vsubscribe, PlaybillRender.class);
        register(ModuleType.vbroadcast, R.layout.item_template_vsubscribe, PlaybillRender.class);
        register(ModuleType.tbroadcast, R.layout.item_template_vsubscribe, PlaybillRender.class);
        register(ModuleType.ssubscribe, R.layout.item_template_ssubscribe, PlaybillSsRender.class);
        register(ModuleType.columnht, R.layout.item_template_columnht, ColumnhtRender.class);
        register(ModuleType.vfdvvod2, R.layout.item_template_vfdvvod2, Vfdvvod2Render.class);
        register(ModuleType.adjtext3, R.layout.item_template_adjtext3, Adjtext3Render.class);
        register(ModuleType.svideofeed2, R.layout.item_template_svideofeed2, SvideofeedRender.class);
        register(ModuleType.damanguprc, R.layout.item_template_damanguprc, DangMangUpRender.class);
        register(ModuleType.mdangmangup_item, R.layout.item_template_mdangmangup_item, DangMangUpItemRender.class);
        RENDERS.put(TYPE_ADVERT, new AdConfigBean(R.layout.item_template_advert, null));
        RENDERS.put(TYPE_FEED_AD, new AdConfigBean(R.layout.item_template_advert, null));
    }

    private BaseListFragment() {
    }

    private static void register(ModuleType type, int layoutId, Class<? extends BaseRender> renderClass) {
        RENDERS.put(TYPE_BASE + type.ordinal(), new AdConfigBean(layoutId, renderClass));
    }

    /** The view type of a row: its module type's; errtype's when it has no module. */
    public static int resolveRenderType(@Nullable RenderData data) {
        if (data == null || data.data == null) {
            return TYPE_BASE + ModuleType.errtype.ordinal();
        }
        ModuleType type = ModuleType.getModuleType(data.data.moduleType);
        if (type == ModuleType.advert) {
            return TYPE_ADVERT;
        }
        if (type == ModuleType.fdads) {
            return TYPE_FEED_AD;
        }
        return TYPE_BASE + type.ordinal();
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

/*
 * Turns each danmaku into a native Android view for the flame danmaku renderer. It picks a holder
 * layout from the item's type, fills it from the ItemInfo stored in danmaku.tag, and fetches
 * avatar bitmaps before drawing. getItemViewType reads info.type, onCreateViewHolder inflates the
 * matching layout and records each holder that implements FontSizeVariable, and onBindViewHolder
 * writes text, colors, avatar, like count and background into it. prepare fills info.avatarBitmap
 * from the RoleManager cache or posts a request to the BarrageLayer handler, so a later bind can
 * show the real avatar instead of the default one. changeFontSize walks the recorded holders and
 * resizes their views from TextSize.
 */
package com.rallerel.player.barrage.stuffer;

import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.log.MLog;
import com.rallerel.player.R;
import com.rallerel.player.barrage.entity.MgtvDanmakusEntity;
import com.rallerel.player.barrage.entity.mgenum.TypeValue;
import com.rallerel.player.barrage.entity.mgenum.font.TextSize;
import com.rallerel.player.barrage.layer.BarrageLayer;
import com.rallerel.player.barrage.manager.BarrageHelper;
import com.rallerel.player.barrage.manager.ColorManager;
import com.rallerel.player.barrage.manager.RenderManager;
import com.rallerel.player.barrage.manager.RoleManager;
import com.rallerel.player.barrage.ui.BarrageTextView;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.ArrayList;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.ViewCacheStuffer;

/**
 * 多样式弹幕 ViewCacheStuffer
 */
public class MgMultiStyleCacheStuffer extends ViewCacheStuffer {

    private static final String TAG = "MgMultiStyleCacheStuffer";

    /**
     * The handler may be null; prepare then sends no avatar request and leaves info.avatarBitmap
     * unset, so such items keep the default avatar.
     */
    public MgMultiStyleCacheStuffer(BarrageLayer.InnerHandler handler) {
        mHandler = handler;
    }

    /**
     * Implemented by holders whose heights or avatar sizes follow the current text size; the
     * stuffer's own changeFontSize calls it on every holder it recorded.
     */
    public interface FontSizeVariable {
        void changeFontSize();
    }

    private BarrageLayer.InnerHandler mHandler;

    /**
     * Gets every FontSizeVariable holder that onCreateViewHolder creates; this class only adds
     * entries, so the list grows with each holder created. The 6 is just the initial capacity.
     */
    private ArrayList<FontSizeVariable> mViewHolders = new ArrayList<>(6);

    @WithTryCatchRuntime
    @Override
    public int getItemViewType(int position, BaseDanmaku danmaku) {
        // The cast assumes danmaku.tag is an ItemInfo or null; any other type throws
        // ClassCastException. A null tag yields 0, which selects the normal layout.
        MgtvDanmakusEntity.ItemInfo info = (MgtvDanmakusEntity.ItemInfo) danmaku.tag;
        return info == null ? 0 : info.type;
    }

    @WithTryCatchRuntime
    @Override
    public ViewCacheStuffer.ViewHolder onCreateViewHolder(int viewType) {
        ViewCacheStuffer.ViewHolder viewHolder;
        // A code and its negative share a holder, e.g. 3 and -3 both get RoleViewHolder; 4 alone
        // gets the ad layout, and any unlisted code, say 5, falls back to the normal layout.
        switch (viewType) {
            case 3:
            case -3: {
                viewHolder = new RoleViewHolder(View.inflate(BaseApplication.getContext(), R.layout.item_danmaku_role, null));
                break;
            }
            case 2:
            case -2: {
                viewHolder = new StarViewHolder(View.inflate(BaseApplication.getContext(), R.layout.item_danmaku_star, null));
                break;
            }
            case 0:
            case -1: {
                viewHolder = new NormalViewHolder(View.inflate(BaseApplication.getContext(), R.layout.item_danmaku_normal, null));
                break;
            }
            case 4: {
                viewHolder = new AdViewHolder(View.inflate(BaseApplication.getContext(), R.layout.item_danmaku_ad, null));
                break;
            }
            default: {
                viewHolder = new NormalViewHolder(View.inflate(BaseApplication.getContext(), R.layout.item_danmaku_normal, null));
                break;
            }
        }
        // Normal, star and role holders implement FontSizeVariable, AdViewHolder does not, so ad
        // views are never resized by changeFontSize.
        if (viewHolder instanceof FontSizeVariable) {
            mViewHolders.add((FontSizeVariable) viewHolder);
        }
        return viewHolder;
    }

    @WithTryCatchRuntime
    @Override
    public void onBindViewHolder(int viewType, ViewCacheStuffer.ViewHolder viewHolder, BaseDanmaku danmaku, AndroidDisplayer.DisplayerConfig displayerConfig, TextPaint paint) {
        final MgtvDanmakusEntity.ItemInfo info = (MgtvDanmakusEntity.ItemInfo) danmaku.tag;
        // Binding needs non-null info, plus non-empty content unless info.type equals
        // TypeValue.AD; otherwise nothing is written and the holder keeps whatever it showed
        // before.
        if (info != null && (info.type == TypeValue.AD || !TextUtils.isEmpty(info.content))) {
            switch (viewType) {
                case 3:
                case -3: {
                    // Each case checks the holder class, so a viewType that does not match the
                    // holder's class binds nothing instead of throwing.
                    if (viewHolder instanceof RoleViewHolder) {
                        RoleViewHolder holder = (RoleViewHolder) viewHolder;

                        // 设置图片
                        try {
                            // avatarBitmap is filled by prepare; until then the shared default
                            // avatar from RoleManager is shown. Only this case wraps the image
                            // step in try/catch, so an image error here still lets the text be
                            // set.
                            if (info.avatarBitmap != null) {
                                holder.ivAvatar.setImageBitmap(info.avatarBitmap);
                            } else {
                                holder.ivAvatar.setImageBitmap(RoleManager.getInstance().getDefaultAvatarBitmap());
                            }
                        } catch (Exception e) {
                            MLog.e("00", TAG, e.getMessage());
                        }

                        // 设置文本和文字颜色
                        holder.gtvText.setText(String.format("%s：%s", info.uname, info.content));
                        // With v2_color present the text gets two colors taken from color_left and
                        // color_right; without it a single fixed color is used.
                        if (info.v2_color != null) {
                            holder.gtvText.setColor(ColorManager.getInstance().getColorString(info.v2_color.color_left), ColorManager.getInstance().getColorString(info.v2_color.color_right));
                        } else {
                            holder.gtvText.setColor("#FFEEEEEE");
                        }

                        // 设置背景样式
                        holder.itemView.setBackground(RenderManager.getInstance().createBarrageBackground(viewType, ColorManager.getInstance().getColorString(info.v2_background)));
                    }
                    break;
                }
                case 2:
                case -2: {
                    if (viewHolder instanceof StarViewHolder) {
                        StarViewHolder holder = (StarViewHolder) viewHolder;

                        // 设置图片
                        if (info.avatarBitmap != null) {
                            holder.ivAvatar.setImageBitmap(info.avatarBitmap);
                        } else {
                            holder.ivAvatar.setImageBitmap(RoleManager.getInstance().getDefaultAvatarBitmap());
                        }

                        // 设置文本和文字颜色
                        holder.gtvText.setText(String.format("%s：%s", info.uname, info.content));
                        // Same color rule as the role case.
                        if (info.v2_color != null) {
                            holder.gtvText.setColor(ColorManager.getInstance().getColorString(info.v2_color.color_left), ColorManager.getInstance().getColorString(info.v2_color.color_right));
                        } else {
                            holder.gtvText.setColor("#FFEEEEEE");
                        }

                        // 设置点赞数量
                        holder.tvLike.setText(String.valueOf(info.v2_up_count));
                        // A count of 0 or below hides the label, e.g. 0 gives GONE and 12 shows
                        // "12". The text is set first either way.
                        holder.tvLike.setVisibility(info.v2_up_count <= 0 ? View.GONE : View.VISIBLE);

                        // 设置背景样式
                        holder.itemView.setBackground(RenderManager.getInstance().createBarrageBackground(viewType, ColorManager.getInstance().getColorString(info.v2_background)));
                    }
                    break;
                }
                case 0:
                case -1: {
                    // 设置文本和文字颜色
                    if (viewHolder instanceof NormalViewHolder) {
                        NormalViewHolder holder = (NormalViewHolder) viewHolder;

                        // Normal items show only the content, without the user name prefix that
                        // star and role items get, and their background is built with a null
                        // color.
                        holder.gtvText.setText(info.content);
                        if (info.v2_color != null) {
                            holder.gtvText.setColor(ColorManager.getInstance().getColorString(info.v2_color.color_left), ColorManager.getInstance().getColorString(info.v2_color.color_right));
                        } else {
                            holder.gtvText.setColor("#FFEEEEEE");
                        }

                        // 设置背景样式
                        holder.itemView.setBackground(RenderManager.getInstance().createBarrageBackground(viewType, null));
                    }
                    break;
                }
                case 4: {
                    // 设置广告内容
                    if (viewHolder instanceof AdViewHolder) {
                        AdViewHolder adHolder = (AdViewHolder) viewHolder;
                        // When the ad view is missing, setAdView is skipped and the holder keeps
                        // any ad view it held before.
                        if (info.adView != null && info.adView.getView() != null) {
                            adHolder.setAdView(info.adView.getView());
                        }
                    }
                    break;
                }
            }
        }
    }

    @WithTryCatchRuntime
    @Override
    public void prepare(BaseDanmaku danmaku, boolean fromWorkerThread) {
        MgtvDanmakusEntity.ItemInfo info = (MgtvDanmakusEntity.ItemInfo) danmaku.tag;
        // Works only for items with an avatar string and no bitmap yet, so once avatarBitmap is
        // set, further prepare calls do nothing.
        if (info != null && !TextUtils.isEmpty(info.avatar) && info.avatarBitmap == null) {
            Bitmap bitmap = RoleManager.getInstance().getAvatarBitmap(info.avatar);
            // A cache hit is stored on the item, so the next bind shows it without another
            // request.
            if (bitmap != null) {
                info.avatarBitmap = bitmap;
            } else if (mHandler != null) {
                // 请求异步加载头像
                Message message = Message.obtain(mHandler);
                // Message.obtain(mHandler) targets the handler; code 3 plus the avatar string in
                // obj is the request. The bitmap stays null here, so this item binds the default
                // avatar until avatarBitmap is filled.
                message.what = 3;
                message.obj = info.avatar;
                message.sendToTarget();
            }
        }
    }

    @WithTryCatchRuntime
    public void changeFontSize() {
        // Each holder runs in its own try, so one failure, such as a ClassCastException from
        // layout params, is logged through BarrageHelper and the remaining holders are still
        // resized.
        for (int i = 0; i < mViewHolders.size(); i++) {
            try {
                mViewHolders.get(i).changeFontSize();
            } catch (Exception e) {
                BarrageHelper.saveLog(e.getMessage());
            }
        }
    }

    /**
     * Holder for the text-only layout, used for codes 0, -1 and any unlisted code.
     */
    public static class NormalViewHolder extends ViewCacheStuffer.ViewHolder implements FontSizeVariable {
        private final View itemView;
        private final BarrageTextView gtvText;

        NormalViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.gtvText = (BarrageTextView) itemView.findViewById(R.id.gtv_danmaku_normal);
        }

        @Override
        public void measure(int widthMeasureSpec, int heightMeasureSpec) {
            // forceLayout on the item and the text view discards cached measurements, so a reused
            // holder is measured against its newly bound text; any exception is logged, not
            // thrown.
            try {
                this.itemView.forceLayout();
                this.gtvText.forceLayout();
                super.measure(widthMeasureSpec, heightMeasureSpec);
            } catch (Exception e) {
                Log.e("[Marlo]", "NormalViewHolder.measure: CRASH!");
                Log.e("[Marlo]", "NormalViewHolder.measure: " + e.getMessage());
            }
        }

        @Override
        public void layout(int left, int top, int right, int bottom) {
            try {
                // Layout errors are logged and swallowed in the same way as measure errors.
                super.layout(left, top, right, bottom);
            } catch (Exception e) {
                Log.e("[Marlo]", "NormalViewHolder.layout: CRASH!");
                Log.e("[Marlo]", "NormalViewHolder.layout: " + e.getMessage());
            }
        }

        @Override
        public void changeFontSize() {
            // The cast requires the item view's layout params to be LinearLayout.LayoutParams. A
            // different type throws, and changeFontSize in the stuffer logs it per holder. Null
            // params are replaced with new ones.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.itemView.getLayoutParams();
            if (layoutParams == null) layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only the height changes; width stays whatever the existing params held, or
            // WRAP_CONTENT for new ones.
            layoutParams.height = TextSize.getNormalBackgroundSize();
            this.itemView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Holder for codes 2 and -2: avatar, text and a like counter.
     */
    public static class StarViewHolder extends ViewCacheStuffer.ViewHolder implements FontSizeVariable {
        private final View itemView;
        private final ImageView ivAvatar;
        private final BarrageTextView gtvText;
        private final TextView tvLike;

        StarViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.ivAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar_danmaku_star);
            this.gtvText = (BarrageTextView) itemView.findViewById(R.id.gtv_danmaku_star);
            this.tvLike = (TextView) itemView.findViewById(R.id.tv_like_danmaku_star);
        }

        @Override
        public void measure(int widthMeasureSpec, int heightMeasureSpec) {
            try {
                // Same forced re-measure as NormalViewHolder.
                this.itemView.forceLayout();
                this.gtvText.forceLayout();
                super.measure(widthMeasureSpec, heightMeasureSpec);
            } catch (Exception e) {
                Log.e("[Marlo]", "StarViewHolder.measure: CRASH!");
                Log.e("[Marlo]", "StarViewHolder.measure: " + e.getMessage());
            }
        }

        @Override
        public void layout(int left, int top, int right, int bottom) {
            try {
                super.layout(left, top, right, bottom);
            } catch (Exception e) {
                Log.e("[Marlo]", "StarViewHolder.layout: CRASH!");
                Log.e("[Marlo]", "StarViewHolder.layout: " + e.getMessage());
            }
        }

        @Override
        public void changeFontSize() {
            // Same cast rule as NormalViewHolder, but the height comes from the avatar background
            // size.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.itemView.getLayoutParams();
            if (layoutParams == null) layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.height = TextSize.getAvatarBackgroundSize();
            this.itemView.setLayoutParams(layoutParams);

            // The avatar's params are not null-checked; a null or non-LinearLayout value throws
            // after the item height is already applied, and the stuffer's loop logs it.
            LinearLayout.LayoutParams layoutParamsAvatar = (LinearLayout.LayoutParams) this.ivAvatar.getLayoutParams();
            layoutParamsAvatar.width = TextSize.getAvatarSize();
            layoutParamsAvatar.height = TextSize.getAvatarSize();
            this.ivAvatar.setLayoutParams(layoutParamsAvatar);
        }
    }

    /**
     * Holder for codes 3 and -3: avatar and text, with no like counter.
     */
    public static class RoleViewHolder extends ViewCacheStuffer.ViewHolder implements FontSizeVariable {
        private final View itemView;
        private final ImageView ivAvatar;
        private final BarrageTextView gtvText;

        RoleViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.ivAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar_danmaku_role);
            this.gtvText = (BarrageTextView) itemView.findViewById(R.id.gtv_danmaku_role);
        }

        @Override
        public void measure(int widthMeasureSpec, int heightMeasureSpec) {
            try {
                // Same forced re-measure as NormalViewHolder.
                this.itemView.forceLayout();
                this.gtvText.forceLayout();
                super.measure(widthMeasureSpec, heightMeasureSpec);
            } catch (Exception e) {
                Log.e("[Marlo]", "RoleViewHolder.measure: CRASH!");
                Log.e("[Marlo]", "RoleViewHolder.measure: " + e.getMessage());
            }
        }

        @Override
        public void layout(int left, int top, int right, int bottom) {
            try {
                super.layout(left, top, right, bottom);
            } catch (Exception e) {
                Log.e("[Marlo]", "RoleViewHolder.layout: CRASH!");
                Log.e("[Marlo]", "RoleViewHolder.layout: " + e.getMessage());
            }
        }

        @Override
        public void changeFontSize() {
            // Sizing matches StarViewHolder: avatar background height for the item, avatar size
            // for both sides of the image.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.itemView.getLayoutParams();
            if (layoutParams == null) layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.height = TextSize.getAvatarBackgroundSize();
            this.itemView.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams layoutParamsAvatar = (LinearLayout.LayoutParams) this.ivAvatar.getLayoutParams();
            layoutParamsAvatar.width = TextSize.getAvatarSize();
            layoutParamsAvatar.height = TextSize.getAvatarSize();
            this.ivAvatar.setLayoutParams(layoutParamsAvatar);
        }
    }

    /**
     * Holder for code 4 that hosts a view supplied by the item's adView instead of inflated
     * content.
     */
    public static class AdViewHolder extends ViewCacheStuffer.ViewHolder {
        private final LinearLayout itemView;
        private View mAdView;

        AdViewHolder(View itemView) {
            super(itemView);
            // Requires the root of item_danmaku_ad to be a LinearLayout; setGravity and addView
            // below rely on it.
            this.itemView = (LinearLayout) itemView;
        }

        void setAdView(View adView) {
            try {
                mAdView = adView;
                // A View can have only one parent, so it is detached from any earlier container
                // first; otherwise addView would throw IllegalStateException.
                if (mAdView.getParent() != null) {
                    ((ViewGroup) mAdView.getParent()).removeView(mAdView);
                }
                // Clearing children means the holder shows only the latest ad view.
                this.itemView.removeAllViews();
                // Turning off clipping lets the ad draw past the item's bounds, and
                // CENTER_VERTICAL centers it in the row.
                this.itemView.setClipChildren(false);
                this.itemView.setGravity(Gravity.CENTER_VERTICAL);
                this.itemView.addView(adView);
            } catch (Exception e) {
                MLog.e("00", TAG, "弹幕广告崩溃！>>> AdViewHolder#setAdView(View)");
                MLog.e("00", TAG, e.getMessage());
            }
        }

        @Override
        public void measure(int widthMeasureSpec, int heightMeasureSpec) {
            try {
                itemView.forceLayout();
                // mAdView is null until setAdView runs, so measuring an unbound holder throws
                // NullPointerException here, which is caught and logged to both logs.
                mAdView.forceLayout();
                super.measure(widthMeasureSpec, heightMeasureSpec);
            } catch (Exception e) {
                Log.e("[Marlo]", "AdViewHolder.measure: CRASH!");
                Log.e("[Marlo]", "AdViewHolder.measure: " + e.getMessage());
                MLog.e("00", TAG, "弹幕广告崩溃！>>> AdViewHolder#measure(int widthMeasureSpec, int heightMeasureSpec)");
                MLog.e("00", TAG, e.getMessage());
            }
        }

        @Override
        public void layout(int left, int top, int right, int bottom) {
            try {
                // Layout errors go to both Log and MLog, as in measure.
                super.layout(left, top, right, bottom);
            } catch (Exception e) {
                Log.e("[Marlo]", "AdViewHolder.layout: CRASH!");
                Log.e("[Marlo]", "AdViewHolder.layout: " + e.getMessage());
                MLog.e("00", TAG, "弹幕广告崩溃！>>> AdViewHolder#layout(int l, int t, int r, int b)");
                MLog.e("00", TAG, e.getMessage());
            }
        }
    }
}

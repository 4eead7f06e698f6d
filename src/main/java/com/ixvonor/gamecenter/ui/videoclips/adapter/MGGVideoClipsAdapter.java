/*
 * Binds video entities to full-size item views and notifies a listener once, the first time
 * position 0 is bound with a non-null item while a listener is set. onBindViewHolder goes through
 * the crash-handler aspect: it boxes the position into a closure, and
 * MGGVideoClipsAdapterBindClosure unboxes it and calls onBindViewHolderBody, which holds the real
 * logic. Every view type gets a holder from the same item layout.
 */
package com.ixvonor.gamecenter.ui.videoclips.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.global.entity.ImgoVideoEntity;
import com.ixvonor.gamecenter.ui.base.MangoGamesBaseAdapter;
import com.ixvonor.gamecenter.ui.videoclips.viewholder.MGGVideoClipsViewHolder;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * MGG视频精彩片段列表适配器
 */

public class MGGVideoClipsAdapter extends MangoGamesBaseAdapter<ImgoVideoEntity> {
    private static final String TAG = "MGGVideoClipsAdapter";
    /**
     * Latches after the first notification and is never reset here, so later rebinds of position 0
     * do not call the listener again.
     */
    private boolean mRealFirst = true;

    public interface OnFirstItemBindListener {
        void onFirstItemBind(int position, MGGVideoClipsViewHolder holder);
    }

    private MGGVideoClipsAdapter.OnFirstItemBindListener mOnFirstItemBindListener;

    /**
     * Applied to every item root so each item fills the RecyclerView in both directions.
     */
    private ViewGroup.LayoutParams mMatchParentParams =
            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

    public MGGVideoClipsAdapter(Context context) {
        super(context);
    }

    /**
     * Setting the listener after position 0 was already bound still works: mRealFirst stays true
     * until a bind actually notifies, so the next bind of position 0 fires it.
     */
    public void setOnFirstItemBindListener(OnFirstItemBindListener onFirstItemBindListener) {
        mOnFirstItemBindListener = onFirstItemBindListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = inflate(R.layout.game_center_item_video_clips, parent, false);
        root.setLayoutParams(mMatchParentParams);
        return new MGGVideoClipsViewHolder(root);
    }

    @WithTryCatchRuntime
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        try {
            // The position is boxed with Conversions.intObject because the closure state is an
            // Object array; the closure unboxes it with Conversions.intValue.
            JoinPoint makeJP = Factory.makeJP(onBindViewHolderStaticPart, this, this, viewHolder, Conversions.intObject(position));
            LibTryCatchRuntimeAspect aspectOf = LibTryCatchRuntimeAspect.aspectOf();
            aspectOf.excuteWithTryCatch(new MGGVideoClipsAdapterBindClosure(new Object[]{this, viewHolder, Conversions.intObject(position), makeJP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static JoinPoint.StaticPart onBindViewHolderStaticPart = null;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("MGGVideoClipsAdapter.java", MGGVideoClipsAdapter.class);
        onBindViewHolderStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onBindViewHolder", "com.ixvonor.gamecenter.ui.videoclips.adapter.MGGVideoClipsAdapter", "android.support.v7.widget.RecyclerView$ViewHolder:int", "viewHolder:position", "", "void"), 54);
    }

    /**
     * Holders of another type and null items are skipped. Example: with a listener set, the first
     * bind of position 0 shows its cover, clears mRealFirst and calls onFirstItemBind(0, holder);
     * scrolling away and back rebinds position 0 but only shows the cover.
     */
    static final void onBindViewHolderBody(MGGVideoClipsAdapter mGGVideoClipsAdapter, RecyclerView.ViewHolder viewHolder, int i, JoinPoint joinPoint) {
        if (viewHolder instanceof MGGVideoClipsViewHolder) {
            final ImgoVideoEntity itemData = mGGVideoClipsAdapter.getItemData(i);

            if (null != itemData) {
                MGGVideoClipsViewHolder holder = (MGGVideoClipsViewHolder) viewHolder;
                holder.showVideoCoverTemp(itemData.getCoverImg());
                // The flag is cleared before the callback, so a bind triggered from inside
                // onFirstItemBind cannot notify a second time.
                if (0 == i && null != mGGVideoClipsAdapter.mOnFirstItemBindListener && mGGVideoClipsAdapter.mRealFirst) {
                    mGGVideoClipsAdapter.mRealFirst = false;
                    mGGVideoClipsAdapter.mOnFirstItemBindListener.onFirstItemBind(i, holder);
                }

            }
        }
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original throwable leaves onBindViewHolder as-is.
        throw (T) thrown;
    }
}

/*
 * RecyclerView adapter that binds preview rows to layout_preview_item for PreviewFragment. setUI
 * wraps the real binding in an AspectJ join point and a SetUIClosure so that
 * LibTryCatchRuntimeAspect can run it. setUIBody sizes the player container to 16:9 of the screen
 * width and loads the background image. It clears and refills the clip image, name, awards and
 * description, then attaches click listeners that select or play the row. Through the fragment
 * reference, the listeners reach mIndex, mCallBack and mContext.
 */
package com.rallerel.player.info.pop;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rallerel.player.R;
import com.rallerel.player.bean.PlayerPreviewEntity;
import com.rallerel.player.widget.PlayerRecyclerAdapter;
import com.rallerel.player.widget.PlayerRecyclerViewHolder;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class PreviewFragment$4 extends PlayerRecyclerAdapter<PlayerPreviewEntity.Data.Row> {
    /**
     * Static description of setUI, created once by the static initializer and shared by every join
     * point.
     */
    private static JoinPoint.StaticPart setUIJoinPoint = null;
    final PreviewFragment fragment;
    /**
     * Width from which each item's container height is derived.
     */
    final int screenWidth;

    static {
    	initJoinPoints();
    }

    PreviewFragment$4(final PreviewFragment fragment, final List<PlayerPreviewEntity.Data.Row> list, final int screenWidth) {
        super(list);
        this.fragment = fragment;
        this.screenWidth = screenWidth;
    }

    @Override
    public int obtainLayoutResourceID(final int n) {
        // Every view type uses the same item layout.
        return R.layout.layout_preview_item;
    }

    @Override
    @WithTryCatchRuntime
    public void setUI(@NonNull final PlayerRecyclerViewHolder playerRecyclerViewHolder, final int n, @NonNull final PlayerPreviewEntity.Data.Row row, @NonNull final List<Object> list) {
        try {
        	final JoinPoint joinPoint;
        	joinPoint = Factory.makeJP(setUIJoinPoint, this, this, new Object[] { playerRecyclerViewHolder, Conversions.intObject(n), row, list });
        	// The state array order must match the casts in PreviewFragment$4$SetUIClosure.run;
        	// the position is boxed with intObject.
        	LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new PreviewFragment$4$SetUIClosure(new Object[] { this, playerRecyclerViewHolder, Conversions.intObject(n), row, list, joinPoint }).linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
			// Rethrows anything the aspect call threw, without wrapping it.
			throw rethrow(t);
		}
    }

    static final void setUIBody(final PreviewFragment$4 adapter, final PlayerRecyclerViewHolder playerRecyclerViewHolder, final int n, @NonNull PlayerPreviewEntity.Data.Row itemData, final List<Object> list, final JoinPoint joinPoint) {
        final FrameLayout frameLayout = (FrameLayout) playerRecyclerViewHolder.getView(R.id.flPlayContainer);
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
        // Integer arithmetic gives a 16:9 box with the fraction dropped: a width of 1080 gives a
        // height of 1080 * 9 / 16 = 607.
        layoutParams.height = adapter.screenWidth * 9 / 16;
        frameLayout.setLayoutParams(layoutParams);
        // An absent background image leaves its view untouched; the clip views are cleared before
        // binding.
        if (itemData.images != null && !TextUtils.isEmpty(itemData.images.normal)) {
            playerRecyclerViewHolder.setImageByUrl(adapter.fragment.mContext, R.id.ivBackground, itemData.images.normal);
        }
        // Holders are reused for other rows, so the clip image, its listener and the texts are
        // reset here. Without this, a row with no clip would show an earlier row's content.
        ImageView ivImg = playerRecyclerViewHolder.getView(R.id.ivImg);
        ivImg.setOnClickListener(null);
        // Without a listener the image lets taps through to the row again.
        ivImg.setClickable(false);
        ivImg.setImageDrawable(null);
        playerRecyclerViewHolder.setText(R.id.tvName, "");
        playerRecyclerViewHolder.setText(R.id.tvAwards, "");
        playerRecyclerViewHolder.setText(R.id.tvDes, "");
        if (itemData.clip != null) {
            if (itemData.clip.images != null && !TextUtils.isEmpty(itemData.clip.images.normal)) {
                playerRecyclerViewHolder.setImageByUrl(adapter.fragment.mContext, R.id.ivImg, itemData.clip.images.normal);
                // The image becomes clickable only when a clip image URL exists.
                playerRecyclerViewHolder.setOnClickListener(R.id.ivImg, new PreviewFragment$4$1(adapter, n, itemData));
            }
            if (!TextUtils.isEmpty(itemData.clip.clipName)) {
                playerRecyclerViewHolder.setText(R.id.tvName, itemData.clip.clipName);
            }
            if (!TextUtils.isEmpty(itemData.clip.awards)) {
                playerRecyclerViewHolder.setText(R.id.tvAwards, itemData.clip.awards);
            }
            // Builds year·kind·actor and skips missing parts: year 2019, kind Drama and no actor
            // give "2019·Drama·", trailing dot kept.
            String s = "";
            if (!TextUtils.isEmpty(itemData.clip.year)) {
                s = itemData.clip.year + "·";
            }
            if (!TextUtils.isEmpty(itemData.clip.kind)) {
                s = s + itemData.clip.kind + "·";
            }
            if (!TextUtils.isEmpty(itemData.clip.actor)) {
                s += itemData.clip.actor;
            }
            playerRecyclerViewHolder.setText(R.id.tvDes, s);
        }
        // The play button is bound for every row, even one without a clip.
        playerRecyclerViewHolder.setOnClickListener(R.id.tvPlay, new PreviewFragment$4$2(adapter, n, itemData));
    }
    
    private static void initJoinPoints() {
		final Factory factory = new Factory("PreviewFragment.java", PreviewFragment$4.class);
        setUIJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setUI", "com.rallerel.player.info.pop.PreviewFragment$4", "com.rallerel.player.widget.PlayerRecyclerViewHolder:int:com.rallerel.player.bean.PlayerPreviewEntity$Data$Row:java.util.List", "holder:itemPosition:data:payLoads", "", "void"), 230);
	}

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}

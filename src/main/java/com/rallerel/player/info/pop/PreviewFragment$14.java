/*
 * Handles the response of the preview-list request for PreviewFragment. success builds an AspectJ
 * join point and hands a SuccessClosure to LibTryCatchRuntimeAspect, which runs successBody.
 * successBody shows the error page on empty data. Otherwise it appends the rows to the fragment's
 * list, selects the row matching the fragment's current video id and posts a scroll. failed shows
 * the error page after the base handling, and cached previews are ignored.
 */
package com.rallerel.player.info.pop;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.player.bean.PlayerPreviewEntity;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PreviewFragment$14 extends ImgoHttpCallBack<PlayerPreviewEntity.Data> {
    /**
     * Static description of the success method, built once by the static initializer and shared by
     * every join point made in success.
     */
    private static JoinPoint.StaticPart successJoinPoint = null;
    final PreviewFragment fragment;

    private static void initJoinPoints() {
        final Factory factory = new Factory("PreviewFragment.java", PreviewFragment$14.class);
        successJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "success", "com.rallerel.player.info.pop.PreviewFragment$14", "com.rallerel.player.bean.PlayerPreviewEntity$Data", "preview", "", "void"), 535);
    }

    static {
        initJoinPoints();
    }

    PreviewFragment$14(final PreviewFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void previewCache(final PlayerPreviewEntity.Data data) {
    }

    @WithTryCatchRuntime
    @Override
    public void success(final PlayerPreviewEntity.Data data) {
		try {
        	final JoinPoint joinPoint;
        	joinPoint = Factory.makeJP(successJoinPoint, this, this, data);
        	// The state array order (callback, data, join point) must match the casts in
        	// PreviewFragment$14$SuccessClosure.run.
        	LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new PreviewFragment$14$SuccessClosure(new Object[] { this, data, joinPoint }).linkClosureAndJoinPoint(69648));
		} catch (Throwable t) {
			// Rethrows whatever the aspect call threw, checked or not, without wrapping it.
			throw rethrow(t);
		} 
    }

    static final void successBody(final PreviewFragment$14 callback, final PlayerPreviewEntity.Data data, final JoinPoint joinPoint) {
        // A null response and a response with no rows both count as failure, so the list is left
        // as it was.
        if (data == null || CollectionUtil.isEmpty(data.rows)) {
            callback.fragment.showErrorPage();
        }
        else {
            // GONE hides the error layout and frees its space.
            callback.fragment.mFlError.setVisibility(View.GONE);
            callback.fragment.mList.addAll(data.rows);
            callback.fragment.mAdapter.notifyDataSetChanged();
            // The lookup runs only for a nonempty id other than "0", and rows are held to the same
            // rule. The loop does not stop at a match, so the last matching row sets mIndex; with
            // no match, mIndex keeps its earlier value.
            if (!TextUtils.isEmpty(callback.fragment.mVideoId) && !"0".equals(callback.fragment.mVideoId)) {
                for (final PlayerPreviewEntity.Data.Row row : callback.fragment.mList) {
                    if (row != null && !TextUtils.isEmpty(row.videoId) && !"0".equals(row.videoId) && row.videoId.equals(callback.fragment.mVideoId)) {
                        callback.fragment.mIndex = callback.fragment.mList.indexOf(row);
                    }
                }
            }
            // Posting puts the scroll on the view's message queue, so it runs later rather than
            // inside this method.
            callback.fragment.mRecyclerView.post(new PreviewFragment$14$1(callback));
        }
    }

    @Override
    public void failed(@Nullable final PlayerPreviewEntity.Data data, final int n, final int n2, @Nullable final String s, @Nullable final Throwable t) {
        super.failed(data, n, n2, s, t);
        this.fragment.showErrorPage();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}

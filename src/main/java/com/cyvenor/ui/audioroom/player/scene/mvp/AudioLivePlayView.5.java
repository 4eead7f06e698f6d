package com.cyvenor.ui.audioroom.player.scene.mvp;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.player.interfaces.IPlayCenter;
import com.rallerel.player.interfaces.PlayerListener;
import com.rallerel.player.widget.ScreenOrientationContainer;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.audioroom.main.mvp.scene.AudioSceneLiveRoomView;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveErrorLayout;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveFreeLayout;
import com.cyvenor.ui.audioroom.player.layout.AudioLivePlayLayout;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveTryLookLayout;
import com.cyvenor.ui.liveroom.bean.LiveChatDataEntity;
import com.cyvenor.ui.liveroom.player.layout.LiveDefinitionLayout;
import com.cyvenor.ui.player.layout.PlayerLayoutListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;

import java.lang.ref.WeakReference;

/**
 * Player view for the audio live room. It takes player, layout and operation callbacks directly,
 * and it polls the network every few seconds through ViewHandler.
 */
public class AudioLivePlayView extends ScreenOrientationContainer
		implements View.OnClickListener,
		IPlayCenter,
		PlayerListener.OnBufferListener, PlayerListener.OnCompletionListener, PlayerListener.OnErrorListener,
		PlayerListener.OnInfoListener, PlayerListener.OnPauseListener, PlayerListener.OnPreparedListener,
		PlayerListener.OnStartListener,
		AudioSceneLiveRoomView,
		AudioLiveErrorLayout.OnReloadListener,
		AudioLiveFreeLayout.FreeStateListener,
		AudioLivePlayLayout.PlayControlListener,
		AudioLiveTryLookLayout.LookCompleteListener,
		AudioLiveOperationView.AudioLiveOperationListener,
		AudioLivePlayCallback, LiveDefinitionLayout.DefinitionListener,
		PlayerLayoutListener
{

	/**
	 * Holds the view only weakly, so a delayed refresh still queued after the view is gone does
	 * not keep it alive. Such a message is simply dropped.
	 */
	static class ViewHandler extends Handler {
		private static final int MSG_REFRESH = 0x01;
		private final WeakReference<AudioLivePlayView> mReference;

		ViewHandler(AudioLivePlayView playView) {
			mReference = new WeakReference<AudioLivePlayView>(playView);
		}

		@Override
		public void handleMessage(@NonNull Message msg) {
			super.handleMessage(msg);
			AudioLivePlayView playView = mReference.get();
			// The view has been collected. Nothing is rescheduled from this branch, so polling
			// stops here.
			if (playView == null) {
				return;
			}

			// MSG_REFRESH is the only message handled. Any other 'what' value falls through and is
			// ignored.
			switch (msg.what) {
				case MSG_REFRESH:
					playView.checkNetworkAndStop();
					break;
			}
		}

		/**
		 * Each call pushes the next check a full 5000 ms past the latest call. For example, calls
		 * at 0 s, 1 s and 2 s give one check at 7 s, not three.
		 */
		final void scheduleRefresh() {
			// Without this removal every call would queue its own refresh, and the checks would
			// multiply.
			removeMessages(MSG_REFRESH);
			// 每隔5秒检测一次
			sendEmptyMessageDelayed(MSG_REFRESH, 5000L);
		}
	}

	// MainAppAspect around advice: overseas builds and the debug channel run the body directly,
	// other builds catch and report any crash thrown by the body.
	private static final Object aroundBody1Advice(AudioLivePlayView view, String text, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
		// The overseas test comes before the channel test, so overseas builds never go through
		// crash reporting, whatever their channel is.
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody0(view, text, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody0(view, text, proceedingJoinPoint);
		} else {
			// Anything thrown here, including Errors, is printed and reported with the current
			// activity stack. The call then returns normally, so the caller cannot tell the body
			// failed.
			try {
				aroundBody0(view, text, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				// The report tag is always "1", so reports from different wrapped bodies in this
				// class can only be told apart by their stack trace.
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		// The wrapped body has no result, so the advice always yields null.
		return null;
	}

	/**
	 * Same three-way split as above, for a body that takes only the view.
	 */
	private static final Object aroundBody3Advice(AudioLivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody2(view, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody2(view, proceedingJoinPoint);
		} else {
			try {
				aroundBody2(view, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	/**
	 * The boolean is passed through unchanged in all three branches.
	 */
	private static final Object aroundBody5Advice(AudioLivePlayView view, boolean flag, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody4(view, flag, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody4(view, flag, proceedingJoinPoint);
		} else {
			try {
				aroundBody4(view, flag, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	/**
	 * Both ints are forwarded in their original order. The boolean result is boxed so it can
	 * travel through the Object return type.
	 */
	private static final Object aroundBody7Advice(AudioLivePlayView view, int first, int second, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
		// This stays unassigned until one branch sets it. The try path is the only one that can
		// leave it null.
		Object result;
		if (AppBaseInfoUtil.isOverSea()) {
			result = Conversions.booleanObject(aroundBody6(view, first, second, proceedingJoinPoint));
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			result = Conversions.booleanObject(aroundBody6(view, first, second, proceedingJoinPoint));
		} else {
			try {
				result = Conversions.booleanObject(aroundBody6(view, first, second, proceedingJoinPoint));
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
				// A reported failure yields null rather than Boolean.FALSE. Whoever unboxes this
				// result must allow for that.
				result = null;
			}
		}
		return result;
	}

	/**
	 * This advice declares no checked Throwable, so the body it wraps cannot declare one either.
	 * That holds even on the unguarded overseas and debug paths.
	 */
	private static final Object aroundBody9Advice(AudioLivePlayView view, int value, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) {
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody8(view, value, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody8(view, value, proceedingJoinPoint);
		} else {
			try {
				aroundBody8(view, value, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	/**
	 * The entity is passed through as received. A null entity reaches the body unchanged, and any
	 * failure it causes is reported only on the guarded path.
	 */
	private static final Object aroundBody11Advice(AudioLivePlayView view, LiveChatDataEntity entity, JoinPoint joinPoint,
			MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody10(view, entity, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody10(view, entity, proceedingJoinPoint);
		} else {
			try {
				aroundBody10(view, entity, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	/**
	 * The string is forwarded unchanged, with the same reporting rules as the first advice.
	 */
	private static final Object aroundBody13Advice(AudioLivePlayView view, String text, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) {
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody12(view, text, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody12(view, text, proceedingJoinPoint);
		} else {
			try {
				aroundBody12(view, text, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	private static final Object aroundBody15Advice(AudioLivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody14(view, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody14(view, proceedingJoinPoint);
		} else {
			try {
				aroundBody14(view, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	private static final Object aroundBody17Advice(AudioLivePlayView view, boolean flag, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody16(view, flag, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody16(view, flag, proceedingJoinPoint);
		} else {
			try {
				aroundBody16(view, flag, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	private static final Object aroundBody19Advice(AudioLivePlayView view, int value, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) {
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody18(view, value, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody18(view, value, proceedingJoinPoint);
		} else {
			try {
				aroundBody18(view, value, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	/**
	 * Like the two-int variant, the boolean result is boxed on success and becomes null on a
	 * reported failure.
	 */
	private static final Object aroundBody21Advice(AudioLivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
		Object result;
		// On the overseas and debug paths an exception escapes before result is assigned, so no
		// null is ever returned from those branches.
		if (AppBaseInfoUtil.isOverSea()) {
			result = Conversions.booleanObject(aroundBody20(view, proceedingJoinPoint));
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			result = Conversions.booleanObject(aroundBody20(view, proceedingJoinPoint));
		} else {
			try {
				result = Conversions.booleanObject(aroundBody20(view, proceedingJoinPoint));
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
				result = null;
			}
		}
		return result;
	}

	/**
	 * The flag is forwarded unchanged. No checked Throwable is declared, as with the other advices
	 * that lack a throws clause.
	 */
	private static final Object aroundBody23Advice(AudioLivePlayView view, boolean flag, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) {
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody22(view, flag, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody22(view, flag, proceedingJoinPoint);
		} else {
			try {
				aroundBody22(view, flag, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	/**
	 * The int is forwarded unchanged. Errors from the body are contained only outside overseas and
	 * debug builds.
	 */
	private static final Object aroundBody25Advice(AudioLivePlayView view, int value, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody24(view, value, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody24(view, value, proceedingJoinPoint);
		} else {
			try {
				aroundBody24(view, value, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	private static final Object aroundBody27Advice(AudioLivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody26(view, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody26(view, proceedingJoinPoint);
		} else {
			try {
				aroundBody26(view, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	private static final Object aroundBody29Advice(AudioLivePlayView view, boolean flag, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody28(view, flag, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody28(view, flag, proceedingJoinPoint);
		} else {
			try {
				aroundBody28(view, flag, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	/**
	 * Like every advice here, this one returns null after the body runs, whether or not a failure
	 * was caught.
	 */
	private static final Object aroundBody31Advice(AudioLivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) {
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody30(view, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody30(view, proceedingJoinPoint);
		} else {
			try {
				aroundBody30(view, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	private static final Object aroundBody33Advice(AudioLivePlayView view, boolean flag, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) {
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody32(view, flag, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody32(view, flag, proceedingJoinPoint);
		} else {
			try {
				aroundBody32(view, flag, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	private static final Object aroundBody35Advice(AudioLivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody34(view, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody34(view, proceedingJoinPoint);
		} else {
			try {
				aroundBody34(view, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	private static final Object aroundBody37Advice(AudioLivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody36(view, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody36(view, proceedingJoinPoint);
		} else {
			try {
				aroundBody36(view, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	private static final Object aroundBody39Advice(AudioLivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody38(view, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody38(view, proceedingJoinPoint);
		} else {
			try {
				aroundBody38(view, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	private static final Object aroundBody41Advice(AudioLivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody40(view, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody40(view, proceedingJoinPoint);
		} else {
			try {
				aroundBody40(view, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	private static final Object aroundBody43Advice(AudioLivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody42(view, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody42(view, proceedingJoinPoint);
		} else {
			try {
				aroundBody42(view, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	/**
	 * The no-argument advices from here on differ only in which body they run and in whether they
	 * declare Throwable.
	 */
	private static final Object aroundBody45Advice(AudioLivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) {
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody44(view, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody44(view, proceedingJoinPoint);
		} else {
			try {
				aroundBody44(view, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	private static final Object aroundBody47Advice(AudioLivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) {
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody46(view, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody46(view, proceedingJoinPoint);
		} else {
			try {
				aroundBody46(view, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	private static final Object aroundBody49Advice(AudioLivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) {
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody48(view, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody48(view, proceedingJoinPoint);
		} else {
			try {
				aroundBody48(view, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	private static final Object aroundBody51Advice(AudioLivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody50(view, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody50(view, proceedingJoinPoint);
		} else {
			try {
				aroundBody50(view, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	private static final Object aroundBody53Advice(AudioLivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) {
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody52(view, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody52(view, proceedingJoinPoint);
		} else {
			try {
				aroundBody52(view, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	private static final Object aroundBody55Advice(AudioLivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) {
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody54(view, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody54(view, proceedingJoinPoint);
		} else {
			try {
				aroundBody54(view, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	private static final Object aroundBody57Advice(AudioLivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody56(view, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody56(view, proceedingJoinPoint);
		} else {
			try {
				aroundBody56(view, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	private static final Object aroundBody59Advice(AudioLivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody58(view, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody58(view, proceedingJoinPoint);
		} else {
			try {
				aroundBody58(view, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	private static final Object aroundBody61Advice(AudioLivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody60(view, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody60(view, proceedingJoinPoint);
		} else {
			try {
				aroundBody60(view, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	private static final Object aroundBody63Advice(AudioLivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody62(view, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody62(view, proceedingJoinPoint);
		} else {
			try {
				aroundBody62(view, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}
}

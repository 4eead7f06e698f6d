/*
 * Handles a tap on the third picture tile (frame3) of an image row; bindImageItem creates it only
 * when listWithPic holds three or more entries, with the adapter and entry 2. onClick makes a join
 * point from the static clickPoint and runs it, with this and the view, through a ShowFeedsClosure
 * and LibTryCatchRuntimeAspect.excuteWithTryCatch. invokeClickAdvice leads through guardClick to
 * openSearchTarget. There SearchJumpParams and SearchReportInfo are built from the bean and passed
 * to the adapter's listener with a kind picked from jumpType.
 */
package com.cyvenor.ui.search.adapter;

import android.view.View;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.net.entity.SearchHotkeyEntity;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.search.bean.SearchJumpKind;
import com.cyvenor.ui.search.bean.SearchJumpParams;
import com.cyvenor.ui.search.bean.SearchReportInfo;

class SearchRecommendAdaper$4 implements View.OnClickListener {
	/**
	 * Assigned only in initStaticJoinPoints, which the static block runs once; shared by all
	 * instances.
	 */
	private static org.aspectj.lang.JoinPoint.StaticPart clickPoint = null;
	
	final SearchRecommendAdaper adaper;
	/**
	 * Holds listWithPic.get(2) from bindImageItem, which dereferences it before building the
	 * listener, so it is non-null here.
	 */
	final SearchHotkeyEntity.DataBean.ToplistBean.ListBeanX.ListWithPicBean bean;

	static {
		initStaticJoinPoints();
	}
	
	private static void initStaticJoinPoints() {
		org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("SearchRecommendAdaper.java", SearchRecommendAdaper$4.class);
		clickPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.cyvenor.ui.search.adapter.SearchRecommendAdaper$4", "android.view.View", "v", "", "void"), 317);
	}
	
	static final void invokeClickAdvice(SearchRecommendAdaper$4 self, View view, org.aspectj.lang.JoinPoint joinPoint) {
		// The join point must be a ProceedingJoinPoint or this cast throws ClassCastException.
		guardClick(self, view, joinPoint, MainAppAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
	}
	
	// Overseas and debug builds let exceptions through; other builds report them and go on.
	private static final Object guardClick(SearchRecommendAdaper$4 self, View view, org.aspectj.lang.JoinPoint joinPoint, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        if(AppBaseInfoUtil.isOverSea()) {
			openSearchTarget(self, view, proceedingJoinPoint);
		} else {
			if("debug".equals(AppBaseInfoUtil.getChannel())) {
				openSearchTarget(self, view, proceedingJoinPoint);
			} else {
				try {
					openSearchTarget(self, view, proceedingJoinPoint);
				} catch(Throwable throwable) {
					throwable.printStackTrace();
					// Reported errors stop here: nothing is rethrown, so the click handler returns
					// normally.
					CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
				}
			}
		}
		return null;
	}
	
	SearchRecommendAdaper$4(SearchRecommendAdaper adaper, SearchHotkeyEntity.DataBean.ToplistBean.ListBeanX.ListWithPicBean bean) {
		this.adaper = adaper;
		this.bean = bean;
	}

    private static final void openSearchTarget(SearchRecommendAdaper$4 self, View view, org.aspectj.lang.JoinPoint joinPoint) {
        SearchJumpParams params = new SearchJumpParams();
        params.vid = String.valueOf(self.bean.partId);
        params.cid = String.valueOf(self.bean.clipId);
        params.keyword = self.bean.clipName;

        // With a null listener, the tap ends after the params are built.
        if (self.adaper.listener != null) {
            SearchReportInfo reportInfo = new SearchReportInfo();
            reportInfo.rpt = self.bean.rpt;
            reportInfo.act = self.bean.act;
            // For jumpType 0 the listener gets KIND_C_VIDEO; any other value, e.g. 3, gives
            // KIND_SEARCH_RESULT. The same params and report info go with either kind.
            if (self.adaper.jumpType == 0) {
                self.adaper.listener.onClick(SearchJumpKind.KIND_C_VIDEO, params, reportInfo);
            } else {
                self.adaper.listener.onClick(SearchJumpKind.KIND_SEARCH_RESULT, params, reportInfo);
            }
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onClick(View view) {
        try {
            org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(clickPoint, this, this, view);
            LibTryCatchRuntimeAspect tryCatchRuntimeAspect = LibTryCatchRuntimeAspect.aspectOf();
            org.aspectj.lang.ProceedingJoinPoint linkClosureAndJoinPoint = new ShowFeedsClosure(
                    new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648);
            tryCatchRuntimeAspect.excuteWithTryCatch(linkClosureAndJoinPoint);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure turns the cast into a no-op, so the caught throwable is thrown unchanged; the
        // return type lets the caller write throw.
        throw (T) thrown;
    }
}

/*
 * Shows up to three overlapping medal icons for a user and opens a web page on tap. updateMedals
 * packs its arguments into an AspectJ join point and closure that LibTryCatchRuntimeAspect runs,
 * which reaches updateMedalsBody. That body clears the old icons, adds new image views and
 * installs the click listener. The listener reads the uid and the report callback from fields at
 * click time, so setOnClickReport works whether it is called before or after updateMedals.
 */
package com.rallerel.player.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.player.bean.UgcBean;
import com.rallerel.router.MGRouter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 勋章布局
 */
public class UgcMedalLayout extends LinearLayout {

    private static final int MAX_COUNT = 3;
    private static JoinPoint.StaticPart updateMedalsStaticPart = null;

    /**
     * Set only when medals are present; the click listener does nothing while it is null or empty.
     */
    String mUid;
    /**
     * Optional; when set, it replaces the default click event report.
     */
    OnClickReport mOnClickReport;

    static {
        initStaticParts();
    }

    // 切面织入所需的连接点静态信息
    private static void initStaticParts() {
        Factory factory = new Factory("UgcMedalLayout.java", UgcMedalLayout.class);
        updateMedalsStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "updateMedals", "com.rallerel.player.widget.UgcMedalLayout",
                "java.util.List:java.lang.String:int", "medals:uid:dataType", "", "void"), 64);
    }

    public UgcMedalLayout(Context context) {
        super(context);
        init();
    }

    public UgcMedalLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UgcMedalLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }

    static final void updateMedalsBody(final UgcMedalLayout layout, List<UgcBean.MedalBean> medals, String uid,
                                       final int dataType, JoinPoint joinPoint) {
        // Old icons are cleared first, so repeated updates don't stack icons.
        layout.removeAllMedals();

        if (medals == null || medals.size() == 0) {
            layout.setVisibility(GONE);

        } else {
            layout.mUid = uid;

            // Icons are 18 dp square. Each icon after the first gets a negative 4 dp left margin,
            // so neighbours overlap.
            int iconSize = ScreenUtil.dip2px(layout.getContext(), 18);
            int marginLeft = ScreenUtil.dip2px(layout.getContext(), 4);

            // Five medals show three; two medals show two.
            int showCount = Math.min(medals.size(), MAX_COUNT);
            for (int i=0; i<showCount; i++) {
                MgFrescoImageView medalView = new MgFrescoImageView(layout.getContext());
                LayoutParams params = new LayoutParams(iconSize, iconSize);
                if (i != 0) {
                    params.leftMargin = -marginLeft;
                }
                medalView.setLayoutParams(params);

                String path = medals.get(i).medalIcon;
                ImageLoader.loadImage(medalView, path);
                layout.addView(medalView);
            }

            // Only the first medal's link is used, and it is captured when the list is set.
            final String medalUrl = medals.get(0).medalUrl;
            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(layout.mUid)){
                        if  (layout.mOnClickReport != null) {
                            layout.mOnClickReport.onReport();
                        } else {
                            EventClickData eventClickData = new EventClickData("fantuan", "149", "");
                            ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventClickData);
                        }
                        // -1 means no source value; any other dataType is stored as the page-view
                        // source before the page opens.
                        if (dataType != -1) {
                            // 设置精确统计的来源值
                            ReportParamsManager.getInstance().setPvFpa(Integer.toString(dataType));
                        }

                        //有medaUrl直接跳转
                        final String url = !TextUtils.isEmpty(medalUrl) ?
                                medalUrl :
                                "https://portal.example/damang/index.html?artistId=" +layout.mUid;
                        new MGRouter.Builder().create("/mgtv/WebActivity")
                            .withString("url", url)
                            .build()
                            .open(layout.getContext());
                    }
                }
            });

            layout.setVisibility(VISIBLE);
        }
    }

    /**
     * 最多显示三个认证
     *
     * @param medals 勋章列表
     * @param dataType 勋章点击后跳转页面的dataType值
     */
    @WithTryCatchRuntime
    public void updateMedals(List<UgcBean.MedalBean> medals, String uid, int dataType) {
        try {
            // dataType is boxed for both the join point and the state array because they hold
            // Objects; the closure unboxes it again.
            JoinPoint joinPoint = Factory.makeJP(updateMedalsStaticPart, this, this,
                    new Object[]{medals, uid, Conversions.intObject(dataType)});
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] state = {this, medals, uid, Conversions.intObject(dataType), joinPoint};
            aspect.excuteWithTryCatch(new UgcMedalLayout$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private void removeAllMedals() {
        if (getChildCount() > 0) {
            removeAllViews();
        }
    }

    public void setOnClickReport(OnClickReport onClickReport) {
        mOnClickReport = onClickReport;
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Callback that lets the host send its own click report instead of the default event.
     */
    public interface OnClickReport {
        void onReport();
    }
}

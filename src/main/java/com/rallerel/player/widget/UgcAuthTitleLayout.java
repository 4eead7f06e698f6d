/*
 * Shows up to two auth-title labels from a UgcBean in an inflated layout. init and updateAuthTitle
 * hold no logic themselves. Each builds an AspectJ join point, packs its arguments into a state
 * array and passes a closure to LibTryCatchRuntimeAspect.excuteWithTryCatch, and the closure runs
 * the matching static Body method. init runs from the constructor and fills the two TextViews that
 * updateAuthTitleBody writes to.
 */
package com.rallerel.player.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rallerel.player.R;
import com.rallerel.player.bean.UgcBean;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 用户认证头衔
 */
public class UgcAuthTitleLayout extends FrameLayout{
    /**
     * Join-point descriptions, filled once by the static initializer before any instance builds a
     * join point.
     */
    private static JoinPoint.StaticPart initStaticPart = null;
    private static JoinPoint.StaticPart updateAuthTitleStaticPart = null;
    private TextView mTvAuth01;
    private TextView mTvAuth02;

    static {
        initStaticParts();
    }

    // 切面织入所需的连接点静态信息
    private static void initStaticParts() {
        Factory factory = new Factory("UgcAuthTitleLayout.java", UgcAuthTitleLayout.class);
        // The modifier, name, parameter-type and parameter-name strings describe init and
        // updateAuthTitle for the join point, so changing either signature means updating them
        // here.
        initStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "init", "com.rallerel.player.widget.UgcAuthTitleLayout", "", "", "", "void"), 42);
        updateAuthTitleStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "updateAuthTitle", "com.rallerel.player.widget.UgcAuthTitleLayout",
                "com.rallerel.player.bean.UgcBean", "ugcBean", "", "void"), 52);
    }

    /**
     * The constructors declare Throwable because init does.
     */
    public UgcAuthTitleLayout(@NonNull Context context) throws Throwable {
        this(context, null);
    }

    public UgcAuthTitleLayout(@NonNull Context context, @Nullable AttributeSet attrs) throws Throwable {
        this(context, attrs, 0);
    }

    public UgcAuthTitleLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) throws Throwable {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化相关view
     *
     */
    @WithTryCatchRuntime
    private void init() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(initStaticPart, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] state = {this, joinPoint};
        aspect.excuteWithTryCatch(new UgcAuthTitleLayout$AjcClosure1(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Inflates with the layout itself as parent, so the children are attached here and
     * findViewById finds them under it.
     */
    static final void initBody(UgcAuthTitleLayout layout, JoinPoint joinPoint) {
        View view = LayoutInflater.from(layout.getContext()).inflate(R.layout.layout_player_ugc_auth_title, layout);
        layout.mTvAuth01 = view.findViewById(R.id.tv_ugc_single_auth_01);
        layout.mTvAuth02 = view.findViewById(R.id.tv_ugc_single_auth_02);
    }

    static final void updateAuthTitleBody(UgcAuthTitleLayout layout, UgcBean ugcBean, JoinPoint joinPoint) {
        // A null bean, a null list or an empty list hides the whole layout.
        if (ugcBean == null || ugcBean.authTitles == null || ugcBean.authTitles.size() <= 0) {
            layout.setVisibility(GONE);
        } else {
            layout.setVisibility(VISIBLE);
            List<UgcBean.AuthTitleBean> authTitles = ugcBean.authTitles;
            UgcBean.AuthTitleBean authBeanOne = authTitles.get(0);
            layout.mTvAuth01.setText(authBeanOne.authName);
            layout.mTvAuth01.setVisibility(View.VISIBLE);

            int size = authTitles.size();
            // The second label shows only when a second title exists; entries past index 1 are
            // ignored, so three titles show only the first two.
            if (size == 1) {
                layout.mTvAuth02.setVisibility(View.GONE);
            } else {
                //只展示两个认证头衔
                UgcBean.AuthTitleBean authBeanTwo = authTitles.get(1);
                layout.mTvAuth02.setText(authBeanTwo.authName);
                layout.mTvAuth02.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 更新认证头衔显示
     *
     * @param ugcBean 我们使用authTitles字段下发的认证头衔, 这里只展示两个
     */
    @WithTryCatchRuntime
    public void updateAuthTitle(UgcBean ugcBean) {
        try {
            JoinPoint joinPoint = Factory.makeJP(updateAuthTitleStaticPart, this, this, ugcBean);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] state = {this, ugcBean, joinPoint};
            aspect.excuteWithTryCatch(new UgcAuthTitleLayout$AjcClosure3(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

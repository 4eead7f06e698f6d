package com.cyvenor.personalcenter.main.me.adpater;

import android.view.View;

import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.personalcenter.main.me.bean.CardData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener shared by every item's flag container in MeServiceAdapter. onClick runs through
 * LibTryCatchRuntimeAspect, and handleClick does the work. That work reads the CardModuleData that
 * bindHolder stored on the clicked view under itemTagKey and forwards it, with the adapter's
 * current editMode, to the adapter's OnServiceClickListener. Without a listener the click is
 * dropped.
 */
class MeServiceAdapter$2 implements View.OnClickListener {
    final MeServiceAdapter adapter;

    @WithTryCatchRuntime
    @Override
    public void onClick(View v) {
        try {
            // The closure carries this listener, the clicked view and the join point; a Throwable
            // from it is rethrown unchecked.
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new NewsFeedVideoClickClosure(new Object[]{this, v, Factory.makeJP(clickJoinPoint, this, this, v)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Body of onClick(); the clicked view carries its item under itemTagKey
    static final void handleClick(MeServiceAdapter$2 clickListener, View v, JoinPoint jpResult) {
        if (clickListener.adapter.listener != null) {
            // editMode is read at click time, so a mode change after binding still reaches the
            // listener correctly.
            clickListener.adapter.listener.click(clickListener.adapter.editMode, (CardData.CardModuleData) v.getTag(MeServiceAdapter.itemTagKey));
        }
    }
 private static JoinPoint.StaticPart clickJoinPoint = null;

    private static void ajc$preClinit() {
        // Builds the static join-point part for onClick that makeJP uses on each click.
        Factory factory = new Factory("MeServiceAdapter.java", MeServiceAdapter$2.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.cyvenor.personalcenter.main.me.adpater.MeServiceAdapter$2", "android.view.View", "v", "", "void"), 117);
    }

    MeServiceAdapter$2(MeServiceAdapter adapter) {
        this.adapter = adapter;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        ajc$preClinit();
    }

}

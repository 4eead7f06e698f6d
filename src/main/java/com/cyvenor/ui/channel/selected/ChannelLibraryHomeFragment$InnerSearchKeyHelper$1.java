/*
 * Handles clicks on the keyword list that ChannelLibraryHomeFragment's search helper shows. Each
 * click is wrapped in a join point and passed to LibTryCatchRuntimeAspect inside an
 * OnItemClickClosure. openSearch_aroundBody2 hands the same arguments to
 * openSearch_aroundBody1$advice, which decides whether failures are caught. That advice calls
 * openSearch_aroundBody0, which opens the search screen with the clicked keyword. The join point
 * descriptor is built once in the static initializer and shared by every click.
 */
package com.cyvenor.ui.channel.selected;

import android.view.View;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.AgeDataModel;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.search.SearchActivity;
import com.cyvenor.widget.CommonRecyclerAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class ChannelLibraryHomeFragment$InnerSearchKeyHelper$1
  implements CommonRecyclerAdapter.OnItemClickListener
{
  /**
   * Describes the execution of onItemClick; it stays null until ajc$preClinit runs and is then
   * reused for each click's join point.
   */
  private static JoinPoint.StaticPart itemClickJoinPoint = null;
  /**
   * The enclosing helper; its adapter supplies the keyword text for a clicked position.
   */
  final ChannelLibraryHomeFragment.InnerSearchKeyHelper this$0;
  
  static
  {
    // Must run before any onItemClick, because Factory.makeJP there needs itemClickJoinPoint to be
    // set.
    ajc$preClinit();
  }
  
  ChannelLibraryHomeFragment$InnerSearchKeyHelper$1(ChannelLibraryHomeFragment.InnerSearchKeyHelper helper)
  {
    this$0 = helper;
  }
  
  private static void ajc$preClinit()
  {
    Factory factory = new Factory("ChannelLibraryHomeFragment.java", ChannelLibraryHomeFragment$InnerSearchKeyHelper$1.class);
    // Records onItemClick as a public void method taking (View view, int position), together with
    // its source file, so each join point carries that signature.
    itemClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.cyvenor.ui.channel.selected.ChannelLibraryHomeFragment$InnerSearchKeyHelper$1", "android.view.View:int", "view:position", "", "void"), 686);
  }
  
  static final void openSearch_aroundBody2(ChannelLibraryHomeFragment$InnerSearchKeyHelper$1 listener, View view, int position, JoinPoint joinPoint)
    throws Throwable
  {
    // Supplies the MainAppAspect singleton and passes the same join point, typed as a
    // ProceedingJoinPoint, to the advice.
    openSearch_aroundBody1$advice(listener, view, position, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
  }
  
  // Overseas and debug builds let failures through; other builds report them to the crash handler instead
  private static final Object openSearch_aroundBody1$advice(ChannelLibraryHomeFragment$InnerSearchKeyHelper$1 listener, View view, int position, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    throws Throwable
  {
    // The overseas check comes first, so an overseas build runs unguarded whatever its channel is.
    if (AppBaseInfoUtil.isOverSea())
    {
      openSearch_aroundBody0(listener, view, position, proceedingJoinPoint);
    }
    else if ("debug".equals(AppBaseInfoUtil.getChannel()))
    {
      openSearch_aroundBody0(listener, view, position, proceedingJoinPoint);
    }
    else
    {
      try
      {
        openSearch_aroundBody0(listener, view, position, proceedingJoinPoint);
      }
      catch (Throwable throwable)
      {
        throwable.printStackTrace();
        // The failure is printed, reported with the current activity stack and then swallowed, so
        // the click returns normally.
        CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
      }
    }
    // The body is void, so the advice always yields null.
    return null;
  }
  
  /**
   * Teenager mode blocks the search with a toast before the position is looked at. Position 0
   * never opens a search, and neither does a null adapter. For example, position 3 with an adapter
   * set opens SearchActivity with getItemData(3) as the keyword.
   */
  private static final void openSearch_aroundBody0(ChannelLibraryHomeFragment$InnerSearchKeyHelper$1 listener, View view, int position, JoinPoint joinPoint)
    throws Throwable
  {
    if (AgeDataModel.getInstance().isTeenagerMode())
    {
      ToastUtil.showToastShort(R.string.age_mode_unavailable_teen);
      return;
    }
    if ((position != 0) && (listener.this$0.adapter != null)) {
      SearchActivity.startSearchWithKeyword(BaseApplication.getContext(), listener.this$0.adapter.getItemData(position), 57);
    }
  }
  
  @Override
  @WithTryCatchRuntime
  public void onItemClick(View view, int position)
  {
    try
    {
      // The position is boxed because join point arguments are Objects.
      JoinPoint joinPoint = Factory.makeJP(itemClickJoinPoint, this, this, view, Conversions.intObject(position));
      LibTryCatchRuntimeAspect tryCatchAspect = LibTryCatchRuntimeAspect.aspectOf();
      // Packs the listener, view, boxed position and join point in the order that
      // openSearch_aroundBody2 takes them.
      Object[] arguments = new Object[] { this, view, Conversions.intObject(position), joinPoint };
      tryCatchAspect.excuteWithTryCatch(new OnItemClickClosure(arguments).linkClosureAndJoinPoint(69648));
    }
    catch (Throwable throwable)
    {
      // rethrow$ lets a checked throwable leave onItemClick unchanged even though the method
      // declares none.
      throw rethrow$(throwable);
    }
  }
  
  // Rethrows any throwable unchanged without declaring it
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown)
    throws T
  {
    // The cast to T is unchecked and erased, so any throwable passes through as itself.
    throw (T)thrown;
  }
}

/*
 * Listener through which changes to the fragment's top item, bulletins and feed positions reach
 * the fragment. notifyTopChanged reorders feedManager.items so that the given item sits at the top
 * index, then refreshes the whole adapter. It reaches notifyTopChangedBody through
 * LibTryCatchRuntimeAspect, a closure and MainAppAspect's advice. The other callbacks act on the
 * fragment directly: a bulletin change with first argument 1 removes a feed and reloads the
 * bulletin board, an index change removes a feed, and removing the top item opens the sort dialog.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import org.aspectj.runtime.internal.Conversions;

import org.aspectj.runtime.internal.AroundClosure;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.fantuan.recommend.FantuanRecommendItem;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FantuanUserHomePageDynamicListFragment$14
  implements FantuanUserHomePageDynamicListFragment.TopicChangeListener
{
  /**
   * Static description of notifyTopChanged's execution, set once by ajc$preClinit and used for
   * each JoinPoint.
   */
  private static JoinPoint.StaticPart ajc$tjp_0;
  final FantuanUserHomePageDynamicListFragment fragment;
  
  static
  {
    ajc$preClinit();
  }
  
  FantuanUserHomePageDynamicListFragment$14(FantuanUserHomePageDynamicListFragment paramFantuanUserHomePageDynamicListFragment)
  {
    this.fragment = paramFantuanUserHomePageDynamicListFragment;
  }
  
  private static void ajc$preClinit()
  {
    Factory localFactory = new Factory("FantuanUserHomePageDynamicListFragment.java", FantuanUserHomePageDynamicListFragment$14.class);
    // Describes notifyTopChanged(FantuanRecommendItem item) returning void.
    ajc$tjp_0 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "notifyTopChanged", "com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomePageDynamicListFragment$14", "com.cyvenor.ui.fantuan.recommend.FantuanRecommendItem", "item", "", "void"), 1359);
  }
  
  static final void notifyTopChangedAroundBody(FantuanUserHomePageDynamicListFragment$14 paramListener, FantuanRecommendItem paramFantuanRecommendItem, JoinPoint paramJoinPoint)
  {
    notifyTopChangedAdvice(paramListener, paramFantuanRecommendItem, paramJoinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint)paramJoinPoint);
  }
  
  // Runs the body directly overseas and on the debug channel; elsewhere crashes are caught and reported.
  private static final Object notifyTopChangedAdvice(FantuanUserHomePageDynamicListFragment$14 paramListener, FantuanRecommendItem paramFantuanRecommendItem, JoinPoint paramJoinPoint, MainAppAspect paramMainAppAspect, ProceedingJoinPoint paramProceedingJoinPoint)
  {
    if (AppBaseInfoUtil.isOverSea())
    {
      notifyTopChangedBody(paramListener, paramFantuanRecommendItem, paramProceedingJoinPoint);
    }
    else if ("debug".equals(AppBaseInfoUtil.getChannel()))
    {
      notifyTopChangedBody(paramListener, paramFantuanRecommendItem, paramProceedingJoinPoint);
    }
    else
    {
      try
      {
        notifyTopChangedBody(paramListener, paramFantuanRecommendItem, paramProceedingJoinPoint);
      }
      catch (Throwable localThrowable)
      {
        localThrowable.printStackTrace();
        CrashReporter.report("1", localThrowable, ImgoApplication.getApplicationLike().getActivityStack());
      }
    }
    return null;
  }
  
  // Moves the item to the top position, clears label 1 from the item previously there and keeps the hot topic item (type -11) behind it.
  private static final void notifyTopChangedBody(FantuanUserHomePageDynamicListFragment$14 paramListener, FantuanRecommendItem paramFantuanRecommendItem, JoinPoint paramJoinPoint)
  {
    FantuanUserHomePageDynamicListFragment fragment = paramListener.fragment;
    if (fragment.feedManager != null)
    {
      int topIndex = fragment.feedManager.getTopItemIndex();
      // A negative top index stops here and leaves both the list and the adapter untouched.
      if (topIndex >= 0)
      {
        if (fragment.feedManager.items.size() > topIndex)
        {
          FantuanRecommendItem currentTopItem = fragment.feedManager.getItem(topIndex);
          // Items are compared by hashCode, so the label stays when the current top item is the
          // one being moved; label 1 is removed as an Integer value, not by position.
          if ((currentTopItem != null) && (currentTopItem.hashCode() != paramFantuanRecommendItem.hashCode()) && (currentTopItem.feed != null) && (currentTopItem.feed.label != null) && (currentTopItem.feed.label.size() > 0) && (currentTopItem.feed.label.contains(1))) {
            currentTopItem.feed.label.remove(Integer.valueOf(1));
          }
        }
        // Removing first keeps the item from appearing twice when it is already in the list; if it
        // is absent, remove changes nothing.
        fragment.feedManager.items.remove(paramFantuanRecommendItem);
        // This index is computed after the removal: if more entries than topIndex remain, the top
        // index is asked for again, and otherwise the item goes to 0. For example, with topIndex 3
        // and only 3 items left, insertIndex is 0.
        int insertIndex = fragment.feedManager.items.size() > topIndex ? fragment.feedManager.getTopItemIndex() : 0;
        FantuanRecommendItem hotTopicItem = null;
        if (fragment.feedManager.hasItemType(-11))
        {
          int hotTopicIndex = fragment.feedManager.indexOfItemType(-11);
          if (hotTopicIndex >= 0) {
            // The -11 item is taken out before the insert and handed back to addHotTopicFeed after
            // it.
            hotTopicItem = (FantuanRecommendItem)fragment.feedManager.items.remove(hotTopicIndex);
          }
        }
        fragment.feedManager.items.add(insertIndex, paramFantuanRecommendItem);
        if (hotTopicItem != null) {
          fragment.feedManager.addHotTopicFeed(hotTopicItem);
        }
        // The whole list is redrawn, since several positions may have moved.
        fragment.adapter.notifyDataSetChanged();
      }
    }
  }
  
  @Override
  @WithTryCatchRuntime
  public void notifyTopChanged(FantuanRecommendItem paramFantuanRecommendItem)
  {
    try
    {
      JoinPoint localJoinPoint = Factory.makeJP(ajc$tjp_0, this, this, paramFantuanRecommendItem);
      LibTryCatchRuntimeAspect localAspect = LibTryCatchRuntimeAspect.aspectOf();
      Object[] arrayOfObject = { this, paramFantuanRecommendItem, localJoinPoint };
      localAspect.excuteWithTryCatch(new DynamicListTopChangedClosure(arrayOfObject).linkClosureAndJoinPoint(69648));
    }
    catch (Throwable undeclared$)
    {
      throw rethrow$(undeclared$);
    }
  }
  
  @Override
  public void onBulletinChanged(int paramInt1, int paramInt2)
  {
    // Only a first argument of 1 acts here: the feed at the second argument is removed, then feeds
    // and bulletin items are cleared and the bulletin board is fetched again.
    if ((this.fragment.feedManager != null) && (paramInt1 == 1))
    {
      this.fragment.removeFeedAt(paramInt2);
      this.fragment.clearFeeds();
      this.fragment.feedManager.bulletinItems.clear();
      this.fragment.getBulletinBoard();
    }
  }
  
  @Override
  public void onFeedIndexChanged(int paramInt)
  {
    this.fragment.removeFeedAt(paramInt);
    // The whole adapter is notified rather than a single removal.
    this.fragment.adapter.notifyDataSetChanged();
  }
  
  @Override
  public void onTopItemRemoved(int paramInt, FantuanRecommendItem paramFantuanRecommendItem)
  {
    // The removed item itself is unused here, and only its index reaches the sort dialog.
    this.fragment.showSortDialog(paramInt);
  }
  
  private static <T extends Throwable> RuntimeException rethrow$(Throwable paramThrowable)
    throws T
  {
    // The cast is erased, so the caught Throwable leaves notifyTopChanged unchanged even though
    // that method declares none.
    throw (T)paramThrowable;
  }

    /**
     * Runs notifyTopChangedBody for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class DynamicListTopChangedClosure extends AroundClosure {
        DynamicListTopChangedClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // The args are ignored, and the receiver, item and join point come from the captured
            // state.
            notifyTopChangedBody((FantuanUserHomePageDynamicListFragment$14) state[0], (FantuanRecommendItem) state[1], (JoinPoint) state[2]);
            return null;
        }
    }
}

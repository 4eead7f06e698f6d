/*
 * Shows one type of message in a list that can be refreshed and extended page by page, and asks a
 * MessagePresenter for each page. onCreate builds the row list and the adapter that createDatas
 * and createAdapter give to the base class. Requests are skipped while mPresenter is null, so
 * attachPresenter has to run before any page can load. initializeData and onRefresh ask for page
 * 1, and onLoadMore asks for mPage; the presenter's success or failure callback then updates the
 * rows, the page counter and hasNextPage. The four annotated entry points pass their bodies as
 * closures to LibTryCatchRuntimeAspect.excuteWithTryCatch.
 */
package com.talvibex.reconfiguration.fragment.my;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.talvibex.reconfiguration.activity.me.MsgDetailsActivity;
import com.talvibex.reconfiguration.adapter.me.MessageAdapter;
import com.talvibex.reconfiguration.base.GHRfBaseAdapter;
import com.talvibex.reconfiguration.db.ReadedMessageHelper;
import com.talvibex.reconfiguration.entity.msg.MessageEntity;
import com.talvibex.reconfiguration.entity.msg.MessageItemEntity;
import com.talvibex.reconfiguration.fragment.discover.WithRefreshLoadMoreFragment;
import com.talvibex.reconfiguration.mvppresenter.me.MessagePresenter;
import com.talvibex.reconfiguration.mvpview.me.MessageView;
import com.talvibex.reconfiguration.util.MGLog;
import com.ixvonor.gamecenter.ui.components.recycler.RecyclerViewHelper;
import com.talvibex.reconfiguration.util.ToastUtil;
import com.talvibex.reconfiguration.widget.recyclerview.divider.CommonDividerItemDecoration;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;

/**
 * 描述：消息列表页
 */

public class GHMessageFragment extends WithRefreshLoadMoreFragment
    implements MessageAdapter.OnItemClickListener, MessageView {

  private static final String TAG = "GHMessageFragment";

  /** 切面织入的连接点静态信息 */
  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  private static JoinPoint.StaticPart ajc$tjp_1 = null;
  private static JoinPoint.StaticPart ajc$tjp_2 = null;
  private static JoinPoint.StaticPart ajc$tjp_3 = null;

  static {
    ajc$preClinit();
  }

  /**
   * Sets the four join point descriptors once, when the class loads, so each wrapped method can
   * build its JoinPoint from them. Each descriptor records the method's name, declaring type,
   * parameter types and names, and return type.
   */
  private static void ajc$preClinit() {
    Factory factory = new Factory("GHMessageFragment.java", GHMessageFragment.class);
    ajc$tjp_0 = factory.makeSJP("method-execution",
        factory.makeMethodSig("4", "initializeData", "com.talvibex.reconfiguration.fragment.my.GHMessageFragment", "", "",
            "", "void"), 112);
    ajc$tjp_1 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onRequestMsgListSuccess", "com.talvibex.reconfiguration.fragment.my.GHMessageFragment",
            "com.talvibex.reconfiguration.entity.msg.MessageEntity", "messageEntity", "", "void"), 153);
    ajc$tjp_2 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onRequestMsgListFail", "com.talvibex.reconfiguration.fragment.my.GHMessageFragment",
            "int:java.lang.String", "code:info", "", "void"), 182);
    ajc$tjp_3 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onItemClick", "com.talvibex.reconfiguration.fragment.my.GHMessageFragment", "int",
            "position", "", "void"), 202);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The list and the adapter are built here and later returned by createDatas and createAdapter.
    // The adapter takes mMsgType as it stands at this point.
    mDatas = new ArrayList<>();
    mMessageAdapter = new MessageAdapter(mMsgType, getContextSafety());
    mMessageAdapter.setOnItemClickListener(this);
  }

  /** 消息类型：系统消息 */
  public static final String TYPE_SYSTEM_MSG = "1";

  /** 消息类型：我的消息 */
  public static final String TYPE_PERSONAL_MSG = "2";

  /** 消息类型定义 */
  @Retention(RetentionPolicy.SOURCE)
  public @interface MsgType {}

  /**
   * Bundle key under which newInstance stores the message type and getArgsFromBundle reads it
   * back.
   */
  private static final String KEY_MSG_TYPE = "msgType";

  /** 消息类型 */
  @MsgType private String mMsgType;

  /** 页码 */
  private int mPage = 1;

  /** 是否有更多数据 */
  private boolean hasNextPage = true;

  private MessageAdapter mMessageAdapter;

  /**
   * Rows shown in the list. A page-1 response replaces them and later pages are appended.
   */
  private List<MessageItemEntity> mDatas;

  /**
   * 获得该Fragment 的实例
   *
   * @param msgType {@link MsgType}
   */
  public static GHMessageFragment newInstance(@MsgType String msgType) {
    Bundle args = new Bundle();
    GHMessageFragment fragment = new GHMessageFragment();
    fragment.setArguments(args);
    // msgType is meant to follow the MsgType annotation, but that annotation has source retention,
    // so nothing checks the value at runtime.
    args.putString(KEY_MSG_TYPE, msgType);

    return fragment;
  }

  @Override
  protected void getArgsFromBundle(Bundle bundle) {
    super.getArgsFromBundle(bundle);

    // A null bundle leaves mMsgType null, and that null is then sent unchanged in every
    // listMessage request.
    if (bundle != null) {
      mMsgType = bundle.getString(KEY_MSG_TYPE);
    }
  }

  @Override
  protected void onLoadMore() {
    super.onLoadMore();

    MGLog.d(TAG, "onLoadingMore");

    // A next page is requested only while the last page was full, a user is logged in and a
    // presenter is attached. Otherwise the call does nothing and the loading flag is not set.
    if (hasNextPage && isLogin() && mPresenter != null) {

      // The success or failure callback clears this flag. It checks whether mPage is above 1 to
      // tell a load-more from a refresh.
      setIsLoading(true);
      mPresenter.listMessage(getRemoteUserInfo().getUuid(), mMsgType, mPage);
    }
  }

  /**
   * Body that the aspect runs for initializeData: it calls the base initializeData, then resets
   * paging and asks for page 1, the same way onRefresh does.
   */
  static final void initializeData_aroundBody0(GHMessageFragment fragment, JoinPoint joinPoint) {
    // A static method cannot use super, so the private bridge super$initializeData calls the base
    // version.
    fragment.super$initializeData();

    // Resetting to page 1 makes the next success replace the list instead of appending to it.
    fragment.hasNextPage = true;
    fragment.mPage = 1;

    if (fragment.mPresenter != null) {
      fragment.mPresenter.listMessage(fragment.getRemoteUserInfo().getUuid(), fragment.mMsgType, fragment.mPage);
    }
  }

  @WithTryCatchRuntime
  @Override
  protected void initializeData() {
    try {
      // Builds a new join point with this as both caller and target. The state array must follow
      // the order AjcClosure1.run reads: the fragment, then the join point.
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
      LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
      Object[] state = {this, joinPoint};
      // The aspect decides how the closure body runs. Anything thrown, checked or not, leaves
      // through rethrow$ unchanged.
      aspect.excuteWithTryCatch(new GHMessageFragment$AjcClosure1(state).linkClosureAndJoinPoint(69648));
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  @Override
  protected void onRefresh() {
    super.onRefresh();

    // Same reset as initializeData: the next response counts as page 1, so it replaces the list
    // and calls setRefreshComplete.
    hasNextPage = true;
    mPage = 1;

    if (mPresenter != null) {
      mPresenter.listMessage(getRemoteUserInfo().getUuid(), mMsgType, mPage);
    }
  }

  private MessagePresenter mPresenter;

  @Override
  protected void attachPresenter() {
    super.attachPresenter();
    // The presenter uses the base class's async task starter, and attachView makes this fragment
    // receive its callbacks.
    mPresenter = new MessagePresenter(getAsyncTaskStarter());
    mPresenter.attachView(this);
  }

  @Override
  protected void detachPresenter() {
    super.detachPresenter();
    if (mPresenter != null) {
      mPresenter.detachView();
    }
  }

  @Override
  protected List createDatas() {
    return mDatas;
  }

  @Override
  protected GHRfBaseAdapter createAdapter() {
    return mMessageAdapter;
  }

  @Override
  protected CommonDividerItemDecoration createDivider() {
    return null;
  }

  static final void onRequestMsgListSuccess_aroundBody2(GHMessageFragment fragment, MessageEntity entity,
      JoinPoint joinPoint) {
    // mPage still holds the page just requested, so 1 means a first load or a refresh, and any
    // higher value means a load-more. The matching indicator is stopped before any early return.
    if (fragment.mPage == 1) {
      fragment.setRefreshComplete();
    } else {
      fragment.setIsLoading(false);
    }

    // With no rows list, adapter or response, nothing else changes. mPage does not advance, so the
    // next load asks for the same page again.
    if (fragment.mDatas == null || fragment.mMessageAdapter == null || entity == null) return;

    // A page with fewer than 10 rows, such as 7, is treated as the last one, and hasNextPage stays
    // false until a refresh or initializeData sets it back. A full page of 10 leaves it true, so
    // one more request may come back empty.
    if (entity.getList() == null || entity.getList().isEmpty() || entity.getList().size() < 10) {
      fragment.hasNextPage = false;
    }

    if (fragment.mPage == 1) {
      // Page 1 replaces all rows and hands the whole list to the adapter through setDatas.
      fragment.mDatas.clear();
      if (entity.getList() != null) {
        fragment.mDatas.addAll(entity.getList());
      }
      fragment.mMessageAdapter.setDatas(fragment.mDatas);
    } else {
      // For example, with 20 rows shown and 8 arriving, start is 20 and 8 inserts are reported
      // from position 20.
      int start = fragment.mDatas.size();
      if (entity.getList() != null) {
        fragment.mDatas.addAll(entity.getList());
      }
      // The whole range of new items is reported, starting at the first new position.
      fragment.mMessageAdapter.notifyItemRangeInserted(start, fragment.mDatas.size() - start);
    }

    RecyclerViewHelper.showEmpty(fragment.getRecyclerView(), fragment.getEmptyView(), fragment.mDatas);
    // mPage advances only after a handled success, so it names the next page to request. After
    // page 1 loads it is 2, and onLoadMore then asks for page 2.
    fragment.mPage++;
  }

  @WithTryCatchRuntime
  @Override
  public void onRequestMsgListSuccess(MessageEntity entity) {
    try {
      // The state array follows the order AjcClosure3.run reads: the fragment, the entity, the
      // join point.
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, entity);
      LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
      Object[] state = {this, entity, joinPoint};
      aspect.excuteWithTryCatch(new GHMessageFragment$AjcClosure3(state).linkClosureAndJoinPoint(69648));
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  static final void onRequestMsgListFail_aroundBody4(GHMessageFragment fragment, int code, String info,
      JoinPoint joinPoint) {

    // A failure leaves mPage unchanged, so a retry asks for the same page. Only the indicator that
    // belongs to that page is stopped.
    if (fragment.mPage == 1) {
      fragment.setRefreshComplete();
    } else {
      fragment.setIsLoading(false);
    }

    // Only a non-empty info text is shown, as a toast. The numeric code is not shown.
    if (!TextUtils.isEmpty(info)) {
      ToastUtil.show(fragment.getContextSafety(), info);
    }

    RecyclerViewHelper.showEmpty(fragment.getRecyclerView(), fragment.getEmptyView(), fragment.mDatas);
  }

  @WithTryCatchRuntime
  @Override
  public void onRequestMsgListFail(int code, String info) {
    try {
      // The int code is boxed with Conversions.intObject for the join point and the state array,
      // and AjcClosure5 unboxes it again.
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this, org.aspectj.runtime.internal.Conversions.intObject(code), info);
      LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
      Object[] state = {this, org.aspectj.runtime.internal.Conversions.intObject(code), info, joinPoint};
      aspect.excuteWithTryCatch(new GHMessageFragment$AjcClosure5(state).linkClosureAndJoinPoint(69648));
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  @Override
  public Context getViewContext() {
    return getContextSafety();
  }

  static final void onItemClick_aroundBody6(GHMessageFragment fragment, int position, JoinPoint joinPoint) {
    // position must lie from 0 to size minus 1. With 5 rows, a position of 5 or -1 returns without
    // any effect.
    if (fragment.mMessageAdapter == null || fragment.mDatas == null || position < 0
        || position >= fragment.mDatas.size())
      return;

    MessageItemEntity entity = fragment.mDatas.get(position);

    // The row is marked read in memory and redrawn, its id is recorded through
    // ReadedMessageHelper, and then the details screen opens with the message id and type.
    entity.setReaded(true);
    fragment.mMessageAdapter.notifyItemChanged(position);
    ReadedMessageHelper.readed(fragment.getContextSafety(), entity.getId());
    MsgDetailsActivity.displayMessage(fragment.getContextSafety(), entity.getId(), entity.getType());
  }

  @WithTryCatchRuntime
  @Override
  public void onItemClick(int position) {
    try {
      // The position is boxed for the join point and the state array, and AjcClosure7 unboxes it
      // before calling the body.
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_3, this, this, org.aspectj.runtime.internal.Conversions.intObject(position));
      LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
      Object[] state = {this, org.aspectj.runtime.internal.Conversions.intObject(position), joinPoint};
      aspect.excuteWithTryCatch(new GHMessageFragment$AjcClosure7(state).linkClosureAndJoinPoint(69648));
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Declared to return RuntimeException so callers can write throw rethrow$(...), but it never
   * returns. The unchecked cast to T lets any Throwable, checked ones included, leave the wrapped
   * methods unchanged, without being declared or wrapped.
   */
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Gives the static body initializeData_aroundBody0 a way to reach the base class's
   * initializeData.
   */
  private void super$initializeData() {
    super.initializeData();
  }
}

/*
 * Handles the choices made in a feed item's more-actions menu, for the one item and list position
 * captured when the listener was built. Each annotated public callback passes through the same
 * build check and then runs a static helper, either directly or inside a catch that prints and
 * reports any Throwable. The helpers read and change the presenter's state (pageType, feedLoader,
 * moreDialog, feedAdapter, mRecyclerView, feedActionListener). They apply the action, dismiss the
 * menu dialog, and most of them send a "fantuan" click event whose query string starts with the
 * last recorded cpn and cpid values followed by the feed's own params.
 */
package com.cyvenor.ui.fantuan.search;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.mgevent.core.EventBusManager;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.CommentEvent2;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.fantuan.MoreActionDialog;
import com.cyvenor.ui.fantuan.recommend.FantuanRecommendItem;
import com.cyvenor.ui.fantuan.report.FantuanReportHelper;

/**
 * 点击菜单回调
 */
class FantuanDynamicPresenter$8 implements MoreActionDialog.MenuListener{
    /**
     * Presenter shared with the rest of the page; the helpers read its fields and call back into
     * it.
     */
    final FantuanDynamicPresenter presenter;
    /**
     * Item whose feed supplies the fantuan id, feed id and report params for every action.
     */
    final FantuanRecommendItem item;
    /**
     * Adapter position of the item, used to find its view holder and to remove its row from the
     * list.
     */
    final int position;

    /**
     * Stores the references as given, so later changes to the presenter's fields are visible here.
     */
    FantuanDynamicPresenter$8(FantuanDynamicPresenter danmuFantuanPresenter, FantuanRecommendItem item, int position) {
        presenter = danmuFantuanPresenter;
        this.item = item;
        this.position = position;
    }

    @Override
    @WithTryCatchRuntime
    public void onTopClick(int i) {
        // overseas and debug builds let errors through, other builds catch and report them
        if (AppBaseInfoUtil.isOverSea()) {
            reportTopChoice(FantuanDynamicPresenter$8.this, i);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            reportTopChoice(FantuanDynamicPresenter$8.this, i);
        } else {
            try {
                reportTopChoice(FantuanDynamicPresenter$8.this, i);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    /**
     * Sends feed operation 2 with the user's choice, but only on pageType 8192 when a loader and a
     * fantuan are present. The dialog is dismissed in every case. A choice of 1 reports "94" and
     * -1 reports "106"; for example, a choice of 0 still reaches operateFeed on an 8192 page but
     * sends no click event.
     */
    private static final void reportTopChoice(FantuanDynamicPresenter$8 closure, int choice) {
        if (closure.presenter.pageType == 8192 && closure.presenter.feedLoader != null && closure.item.feed.fantuan != null) {
            closure.presenter.feedLoader.operateFeed(closure.item.feed.fantuan.fantuanId, closure.item.feed.feedId, 2, choice);
        }
        if(closure.presenter.moreDialog != null) closure.presenter.moreDialog.dismiss();

        String actionCode = (choice == 1)? "94" : ((choice == -1)? "106" : null);
        if(actionCode != null){
            // For example, lastCpn "a", lastCpid "b" and feed params "x=1" give
            // "fpn=a&fpid=b&x=1"; the helper's extra params are added after another "&" only when
            // they are non-empty.
            String params = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&fpid=" + ReportParamsManager.getInstance().lastCpid + "&" + closure.item.feed.params;
            String temp = FantuanReportHelper.getInstance().getReportParams(actionCode, closure.item.feed);
            if(!TextUtils.isEmpty(temp)) params += ("&" + temp);
            EventClickData eventClickData = new EventClickData("fantuan", actionCode, params);
            ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventClickData);
        }
    }

    /**
     * Uses the same three-way build guard as onTopClick.
     */
    @Override
    @WithTryCatchRuntime
    public void onHighLightClick(int i) {
        if (AppBaseInfoUtil.isOverSea()) {
            reportHighLightChoice(FantuanDynamicPresenter$8.this, i);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            reportHighLightChoice(FantuanDynamicPresenter$8.this, i);
        } else {
            try {
                reportHighLightChoice(FantuanDynamicPresenter$8.this, i);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    /**
     * Same flow as reportTopChoice with feed operation 1; choice 1 reports "95" and -1 reports
     * "103".
     */
    private static final void reportHighLightChoice(FantuanDynamicPresenter$8 closure, int choice) {
        if (closure.presenter.pageType == 8192 && closure.presenter.feedLoader != null && closure.item.feed.fantuan != null) {
            closure.presenter.feedLoader.operateFeed(closure.item.feed.fantuan.fantuanId, closure.item.feed.feedId, 1, choice);
        }
        if(closure.presenter.moreDialog != null) closure.presenter.moreDialog.dismiss();

        String actionCode = (choice == 1)? "95" : ((choice == -1)? "103" : null);
        if(actionCode != null) {
            String params = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&fpid=" + ReportParamsManager.getInstance().lastCpid + "&" + closure.item.feed.params;
            String temp = FantuanReportHelper.getInstance().getReportParams(actionCode, closure.item.feed);
            if(!TextUtils.isEmpty(temp)) params += ("&" + temp);
            EventClickData eventClickData = new EventClickData("fantuan", actionCode, params);
            ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventClickData);
        }
    }

    /**
     * Uses the same guard as the other annotated callbacks; the choice value goes unchanged to the
     * helper.
     */
    @Override
    @WithTryCatchRuntime
    public void onSetNoticeClick(int i) {
        if (AppBaseInfoUtil.isOverSea()) {
            reportSetNoticeChoice(FantuanDynamicPresenter$8.this, i);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            reportSetNoticeChoice(FantuanDynamicPresenter$8.this, i);
        } else {
            try {
                reportSetNoticeChoice(FantuanDynamicPresenter$8.this, i);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    /**
     * Same flow with feed operation 3; choice 1 reports "93" and -1 reports "105", and any other
     * value sends no event.
     */
    private static final void reportSetNoticeChoice(FantuanDynamicPresenter$8 closure, int choice) {
        if (closure.presenter.pageType == 8192 && closure.presenter.feedLoader != null && closure.item.feed.fantuan != null) {
            closure.presenter.feedLoader.operateFeed(closure.item.feed.fantuan.fantuanId, closure.item.feed.feedId, 3, choice);
        }
        if(closure.presenter.moreDialog != null) closure.presenter.moreDialog.dismiss();

        String actionCode = (choice == 1)? "93" : ((choice == -1)? "105" : null);
        if(actionCode != null) {
            String params = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&fpid=" + ReportParamsManager.getInstance().lastCpid + "&" + closure.item.feed.params;
            String temp = FantuanReportHelper.getInstance().getReportParams(actionCode, closure.item.feed);
            if(!TextUtils.isEmpty(temp)) params += ("&" + temp);
            EventClickData eventClickData = new EventClickData("fantuan", actionCode, params);
            ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventClickData);
        }
    }

    /**
     * The choice is passed to the helper, but the helper does not use it.
     */
    @Override
    @WithTryCatchRuntime
    public void onBannedWordsClick(int i) {
        if (AppBaseInfoUtil.isOverSea()) {
            dismissBannedWordsDialog(FantuanDynamicPresenter$8.this, i);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            dismissBannedWordsDialog(FantuanDynamicPresenter$8.this, i);
        } else {
            try {
                dismissBannedWordsDialog(FantuanDynamicPresenter$8.this, i);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    /**
     * Only closes the menu dialog; it sends no feed operation and no click event.
     */
    private static final void dismissBannedWordsDialog(FantuanDynamicPresenter$8 closure, int choice) {
        if (closure.presenter.pageType == 8192) {
        }
        if (closure.presenter.moreDialog != null) {
            closure.presenter.moreDialog.dismiss();
        }
    }

    /**
     * Same guard as the other callbacks, leading to the delete-feed operation.
     */
    @Override
    @WithTryCatchRuntime
    public void onDeleteFeedClick(int i) {
        if (AppBaseInfoUtil.isOverSea()) {
            reportDeleteFeedChoice(FantuanDynamicPresenter$8.this, i);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            reportDeleteFeedChoice(FantuanDynamicPresenter$8.this, i);
        } else {
            try {
                reportDeleteFeedChoice(FantuanDynamicPresenter$8.this, i);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    /**
     * Feed operation 4; only a choice of 1 is reported (as "104"), so -1 changes the feed on an
     * 8192 page without sending an event.
     */
    private static final void reportDeleteFeedChoice(FantuanDynamicPresenter$8 closure, int choice) {
        if (closure.presenter.pageType == 8192 && closure.presenter.feedLoader != null && closure.item.feed.fantuan != null) {
            closure.presenter.feedLoader.operateFeed(closure.item.feed.fantuan.fantuanId, closure.item.feed.feedId, 4, choice);
        }
        if(closure.presenter.moreDialog != null) closure.presenter.moreDialog.dismiss();

        String actionCode = (choice == 1)? "104" : null;
        if(actionCode != null) {
            String params = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&fpid=" + ReportParamsManager.getInstance().lastCpid + "&" + closure.item.feed.params;
            String temp = FantuanReportHelper.getInstance().getReportParams(actionCode, closure.item.feed);
            if(!TextUtils.isEmpty(temp)) params += ("&" + temp);
            EventClickData eventClickData = new EventClickData("fantuan", actionCode, params);
            ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventClickData);
        }
    }

    /**
     * Not wrapped in the guard, so exceptions thrown here reach the caller. The parameter hides
     * the field of the same name, so operation 5 gets the menu option index, not the list
     * position.
     */
    @Override
    public void onOptionClick(int position) {
        UserInterfaceHelper.dismiss(presenter.moreDialog);
        if (presenter.pageType == 8192 && presenter.feedLoader != null && item.feed.fantuan != null) {
            presenter.feedLoader.operateFeed(item.feed.fantuan.fantuanId, item.feed.feedId, 5, position);
        }
    }

    /**
     * Closes the menu before opening the report-options dialog for the captured position and feed.
     */
    private static final void handleReportClick(FantuanDynamicPresenter$8 closure) {
        UserInterfaceHelper.dismiss(closure.presenter.moreDialog);
        // Hands the captured list position and the feed to the presenter, which builds the report
        // dialog.
        closure.presenter.showReportOptionDialog(closure.position, closure.item.feed);
    }

    /**
     * Same guard as the other callbacks; no menu argument is involved.
     */
    @Override
    @WithTryCatchRuntime
    public void onReportClick() {
        if (AppBaseInfoUtil.isOverSea()) {
            handleReportClick(FantuanDynamicPresenter$8.this);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleReportClick(FantuanDynamicPresenter$8.this);
        } else {
            try {
                handleReportClick(FantuanDynamicPresenter$8.this);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    /**
     * Asks the presenter to ignore the feed, then removes the row locally if an adapter exists.
     * The "15" click event is sent even when there is no adapter.
     */
    private static final void handleDisinclineClick(FantuanDynamicPresenter$8 closure) {
        UserInterfaceHelper.dismiss(closure.presenter.moreDialog);
        closure.presenter.requestIgnoreFeed(closure.item);
        if (closure.presenter.feedAdapter != null) {
            if (closure.presenter.mRecyclerView != null) {
                // findViewHolderForAdapterPosition returns null when the row is not laid out, so
                // the recyclable flag is reset only for a row that is on screen.
                CommonViewHolder vh = (CommonViewHolder) closure.presenter.mRecyclerView.findViewHolderForAdapterPosition(closure.position);
                if (vh != null) {
                    ((RecyclerView.ViewHolder) vh).setIsRecyclable(true);
                }
            }
            // The data list is changed before the adapter is notified, so the adapter's count
            // already leaves out the removed row.
            closure.presenter.feedAdapter.getDatas().remove(closure.position);
            closure.presenter.feedAdapter.notifyItemRemoved(closure.position);
            // Rebinds every row from the removed position to the end so that each one picks up its
            // new position. For example, if getCount() returns 9 after removing position 3, 6
            // items starting at index 3 are rebound.
            closure.presenter.feedAdapter.notifyItemRangeChanged(closure.position, closure.presenter.feedAdapter.getCount() - closure.position);
        }
        String params = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&fpid=" + ReportParamsManager.getInstance().lastCpid + "&" + closure.item.feed.params;
        String temp = FantuanReportHelper.getInstance().getReportParams("15", closure.item.feed);
        if(!TextUtils.isEmpty(temp)) params += ("&" + temp);
        EventClickData eventClickData = new EventClickData("fantuan", "15", params);
        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventClickData);
    }

    /**
     * Same guard as the other callbacks, leading to the "not interested" handling.
     */
    @Override
    @WithTryCatchRuntime
    public void onDisinclineClick() {
        if (AppBaseInfoUtil.isOverSea()) {
            handleDisinclineClick(FantuanDynamicPresenter$8.this);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleDisinclineClick(FantuanDynamicPresenter$8.this);
        } else {
            try {
                handleDisinclineClick(FantuanDynamicPresenter$8.this);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    /**
     * Asks the presenter to delete the feed, then updates the list according to pageType. Type
     * 8193 removes the row here, and only when the index is inside the list. Type 8192 hands
     * removal to feedActionListener. Any other type leaves the list unchanged.
     */
    private static final void handleDeleteClick(FantuanDynamicPresenter$8 closure) {
        UserInterfaceHelper.dismiss(closure.presenter.moreDialog);

        closure.presenter.requestDeleteFeed(closure.item);
        if (closure.presenter.feedAdapter != null) {
            if (closure.presenter.mRecyclerView != null) {
                // Same lookup as in handleDisinclineClick; a row that is off screen gives null and
                // is skipped.
                CommonViewHolder vh = (CommonViewHolder) closure.presenter.mRecyclerView.findViewHolderForAdapterPosition(closure.position);
                if (vh != null) {
                    ((RecyclerView.ViewHolder) vh).setIsRecyclable(true);
                }
            }
            if (closure.presenter.pageType == 8193) {
                // With 5 items and position 5, the size check fails and nothing is removed or
                // notified.
                if (closure.presenter.feedAdapter.getDatas() != null && closure.presenter.feedAdapter.getDatas().size() > closure.position) {
                    closure.presenter.feedAdapter.getDatas().remove(closure.position);
                    closure.presenter.feedAdapter.notifyItemRemoved(closure.position);
                    closure.presenter.feedAdapter.notifyItemRangeChanged(closure.position, closure.presenter.feedAdapter.getCount() - closure.position);
                }
            } else if (closure.presenter.pageType == 8192 && closure.presenter.feedActionListener != null) {
                // On 8192 pages the listener removes the row, so the adapter is not notified here.
                closure.presenter.feedActionListener.removeItem(closure.position);
            }
        }
        // Posted after the list update and even when there is no adapter, so other subscribers
        // learn the feed id is gone whatever the page type.
        CommentEvent2 commentEvent = new CommentEvent2(5);
        commentEvent.setFeedId(closure.item.feed.feedId);
        EventBusManager.notifyCommonEvent(commentEvent);
    }

    /**
     * Same guard as the other callbacks, leading to handleDeleteClick.
     */
    @Override
    @WithTryCatchRuntime
    public void onDeleteClick() {
        if (AppBaseInfoUtil.isOverSea()) {
            handleDeleteClick(FantuanDynamicPresenter$8.this);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleDeleteClick(FantuanDynamicPresenter$8.this);
        } else {
            try {
                handleDeleteClick(FantuanDynamicPresenter$8.this);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }


    /**
     * Not guarded. It reports "16" using only the cpn, cpid and feed params, without the extra
     * params from FantuanReportHelper.
     */
    @Override
    public void onCancelClick() {

        // The dialog is dismissed before the event is built, so it closes even if reporting
        // throws.
        UserInterfaceHelper.dismiss(presenter.moreDialog);

        String params = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&fpid=" + ReportParamsManager.getInstance().lastCpid + "&" + item.feed.params;
        EventClickData eventClickData = new EventClickData("fantuan", "16", params);
        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventClickData);
    }
}

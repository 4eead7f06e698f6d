/*
 * Routes clicks on recommendation feed cells to per-component handlers and reports each click that
 * a handler accepts. setClickAction must run first: it fills a table from component id to the
 * handler the action supplies, and several ids share one handler. Both onItemClick overloads end
 * in doItemClickImpl. That method runs the handler and, when the handler returns a non-empty
 * action code, builds a query-style string from the last page name and id, reference params, item
 * details and position. It then sends the string as a fantuan click event.
 */
package com.cyvenor.ui.fantuan.recommend;

import android.text.TextUtils;
import android.util.SparseArray;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.fantuan.report.FantuanReportHelper;

/**
 * 扩列列表Cell的Click事件具体实现，自定义的行为需要继承此类
 */
public class DefaultAdapterItemClickListener implements FantuanItemClickListener {

    /**
     * Keys are component ids. A key can be present with a null handler if the action returns null
     * for it, and doItemClickImpl skips such a key without reporting.
     */
    private SparseArray<FantuanAdapterItemClickAction.MagnifierProvider> clickActionMap = new SparseArray<>();

    /**
     * A null action is ignored, so earlier mappings stay in place; a second call overwrites the
     * same keys.
     */
    public void setClickAction(FantuanAdapterItemClickAction action) {
        if (action != null) {
            initClickMapList(action);
        }
    }

    // maps each component id to the click handler that serves it
    @WithTryCatchRuntime
    private void initClickMapList(FantuanAdapterItemClickAction action) {
        // Ids 1 and 2 share the single-picture handler, as do ids 3 and 4 and ids 42 and 43. All
        // keys are distinct, so the order of the puts has no effect.
        clickActionMap.put(1, action.magnifierSinglePic());
        clickActionMap.put(2, action.magnifierSinglePic());
        clickActionMap.put(3, action.magnifierDoublePic());
        clickActionMap.put(4, action.magnifierDoublePic());
        clickActionMap.put(5, action.magnifierMkt());
        clickActionMap.put(6, action.magnifierVideo());
        clickActionMap.put(7, action.magnifierYiboText());
        clickActionMap.put(22, action.magnifierYiboExtra());
        clickActionMap.put(8, action.magnifierUserInfo());
        clickActionMap.put(9, action.magnifierHotNews());
        clickActionMap.put(10, action.magnifierMultiPic());
        clickActionMap.put(11, action.magnifierSeparatorDash());
        clickActionMap.put(12, action.magnifierSeparatorSolid());
        clickActionMap.put(23, action.magnifierSeparatorOther());
        clickActionMap.put(13, action.magnifierC2a());
        clickActionMap.put(24, action.magnifierAskPicList());
        clickActionMap.put(27, action.magnifierAnswerEntrance());
        clickActionMap.put(28, action.magnifierPikuEntrance());
        clickActionMap.put(41, action.magnifierUnlockPlayerText());
        clickActionMap.put(42, action.magnifierUnlockPlayerImage());
        clickActionMap.put(43, action.magnifierUnlockPlayerImage());
        clickActionMap.put(51, action.magnifierActorBar());
        clickActionMap.put(53, action.magnifierActorCard());
        clickActionMap.put(50, action.magnifierActorTitle());
        clickActionMap.put(60, action.magnifierTvGuideTitle());

    }


    @Override
    public void onItemClick(int componentId, int itemPosition, FantuanRecommendItem item, int picPosition) {

        // This overload passes a null holder, so handlers reached through it must work without
        // one.
        doItemClickImpl(componentId, null, itemPosition, item, picPosition);
    }

    @Override
    public void onItemClick(int componentId, CommonViewHolder holder, int itemPosition, FantuanRecommendItem item, int picPosition) {

        doItemClickImpl(componentId, holder, itemPosition, item, picPosition);
    }

    @WithTryCatchRuntime
    private void doItemClickImpl(int componentId, CommonViewHolder holder, int position, FantuanRecommendItem data, int childPosition) {
        // Clicks on a null item or on an id with no entry return early, before any handler runs or
        // report is sent.
        if (data == null || clickActionMap.indexOfKey(componentId) == -1) {
            return;
        }

        String action = null;
        if (clickActionMap.get(componentId) != null)
            action = clickActionMap.get(componentId).handleClick(componentId, holder, position, data, childPosition);

        // A null or empty action code means the handler chose not to report the click.
        if (!TextUtils.isEmpty(action)) {
            String value = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&fpid=" + ReportParamsManager.getInstance().lastCpid;

            // Component 24 also appends the item's title as furl.
            if (componentId == 24) {
                value += "&furl=" + data.title;
            }

            String ref = FantuanReportHelper.getInstance().buildRefParams(action, data.feed);
            if (!TextUtils.isEmpty(ref)) {
                value += "&" + ref;
            }

            // For action 113, itemType 8 adds act=1 and itemType 9 adds act=2; other types add
            // nothing. Example: lastCpn a, lastCpid b, position 3, no ref and no feed, with any
            // other action, gives fpn=a&fpid=b&dpos=3.
            if (action.equals("113")) {
                if (data.itemType == 8) {
                    value += "&act=1";
                } else if (data.itemType == 9) {
                    value += "&act=2";
                }
            }
            value += "&dpos=" + position;
            // The feed's params are appended after dpos, behind an extra ampersand.
            if (data.feed != null) value += "&" + data.feed.params;
            EventClickData clickData = new EventClickData("fantuan", action, value);
            //点击上报
            ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(clickData);
        }
    }
}

/*
 * Loads star barrage data through BarrageStarModel, caches the result in the model and pushes it
 * to BarrageStarView, which owns this presenter and receives its calls. A fetch happens only when
 * Config reports star barrage is enabled. On success the entity is stored and rendered, while a
 * null result or a failure clears the list and hides the sign view. Later calls to
 * getStarBarrageList(type) read the cached entity without a new request, and reset clears only the
 * view side.
 */
package com.rallerel.player.barrage.mvp.star;

import android.support.annotation.Nullable;
import android.support.annotation.NonNull;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.imgo.util.Utility;
import com.rallerel.player.barrage.Config;
import com.rallerel.player.barrage.entity.BarrageStarListEntity;
import com.rallerel.player.barrage.entity.BarrageStarReportEntity;
import com.cyvenor.data.aphone.core.b.c;

import java.util.HashMap;

public class BarrageStarPresenter {

    /**
     * Type codes for getStarBarrageList(int): banner re-renders the views and returns data, panel
     * only returns data.
     */
    public static final int TYPE_GET_STAR_BARRAGE_PANEL = 1;
    public static final int TYPE_GET_STAR_BARRAGE_BANNER = 2;
    private BarrageStarView mBarrageStarView;
    private BarrageStarModel mBarrageStarModel;

    public BarrageStarPresenter(BarrageStarView barrageStarView) {
        this.mBarrageStarView = barrageStarView;
        this.mBarrageStarModel = new BarrageStarModel();
    }

    public void getStarBarrageList(int vid, @Nullable Integer cid, @Nullable Integer pid) {
        // only request when star barrage is enabled
        if (Config.getInstance().getHasStarBarrage()) {
            mBarrageStarModel.getStarBarrageList(new ImgoHttpCallBack<BarrageStarListEntity>() {
                @Override
                public void previewCache(BarrageStarListEntity previewData) {

                }

                @Override
                public void success(BarrageStarListEntity starBarrageList) {
                    // The entity is cached before rendering, even when null, so a later
                    // getStarBarrageList(type) sees exactly what this response delivered.
                    mBarrageStarModel.setStarBarrageList(starBarrageList);
                    if (Utility.isNull(starBarrageList)) {
                        mBarrageStarView.displayBarrageStarList(null);
                        mBarrageStarView.hideSignView();
                    } else {
                        final BarrageStarListEntity.Data data = starBarrageList.data;
                        renderViews(data);
                    }
                }

                @Override
                public void failed(@Nullable BarrageStarListEntity entity, int errorType, int errorCode, @Nullable String errorMsg, @Nullable Throwable e) {
                    super.failed(entity, errorType, errorCode, errorMsg, e);
                    // A failure also drops any earlier cached list, so panels read null afterwards
                    // instead of stale data.
                    mBarrageStarModel.setStarBarrageList(null);
                    mBarrageStarView.displayBarrageStarList(null);
                    mBarrageStarView.hideSignView();
                }
            }, vid, cid, pid);
        }
    }

    @Nullable
    public BarrageStarListEntity.Data getStarBarrageList(int type) {
        final BarrageStarListEntity starBarrageList = mBarrageStarModel.getStarBarrageList();
        BarrageStarListEntity.Data dt = null;
        switch (type) {
            case TYPE_GET_STAR_BARRAGE_BANNER:
                if (Utility.isNull(starBarrageList)) {
                    renderViews(null);
                    // The break skips the fall-through, so a banner request with nothing cached
                    // renders empty views and returns null.
                    break;
                }
                renderViews(starBarrageList.data);
                // fall through
            case TYPE_GET_STAR_BARRAGE_PANEL:

            default:
                if (Utility.isNotNull(starBarrageList)) {
                    dt = starBarrageList.data;
                }
                break;
        }
        return dt;
    }

    /**
     * Only entity.toString() is sent as the body, so what the report carries depends on that
     * method.
     */
    public void report(@NonNull final BarrageStarReportEntity entity, int action) {

        final c reporter = new c();
        final HashMap<String, String> map = new HashMap<>();
        map.put("act", "click");
        map.put("name", "");
        map.put("cpn", "5100");
        map.put("cpid", "");
        switch (action) {
            case BarrageFuncAction.ACTION_STAR_REPORT_PV_FROM_FULL:
                map.put("flag", "6-00-016");
                map.put("type", "cb");
                break;
            case BarrageFuncAction.ACTION_STAR_REPORT_PV_FROM_PORTRAIT:
                map.put("flag", "6-00-015");
                map.put("type", "cb");
                break;
            // Item clicks set only the type, with no flag, and an unknown action code adds neither
            // field.
            case BarrageFuncAction.ACTION_STAR_REPORT_PV_FROM_ITEM:
                map.put("type", "cbi");
                break;
            default:
                break;
        }
        map.put("body", entity.toString());
        reporter.a(null, map);
    }

    /**
     * Only the views are cleared and both panels dismissed; the list cached in the model is kept,
     * so getStarBarrageList(type) can still return it afterwards.
     */
    public void reset() {
        mBarrageStarView.displayBarrageStarList(null);
        mBarrageStarView.setDataForVerticalPanel(null);
        mBarrageStarView.setDataForHorizontalPanel(null);
        mBarrageStarView.hideSignView();
        mBarrageStarView.hideVerticalPanel();
        mBarrageStarView.hideHorizontalPanel();
    }

    public void destroy() {
        mBarrageStarModel.destroy();
    }

    /**
     * The list is shown only when data is not null, count is not zero, and both items and stars
     * are non-empty. Failing any one of these checks clears the list and hides the sign view.
     */
    private void renderViews(BarrageStarListEntity.Data data) {
        if (Utility.isNull(data)) {
            mBarrageStarView.displayBarrageStarList(null);
            mBarrageStarView.hideSignView();
        } else {
            if (data.count == 0) {
                mBarrageStarView.displayBarrageStarList(null);
                mBarrageStarView.hideSignView();
            } else {
                if (ListUtils.isEmpty(data.items)) {
                    mBarrageStarView.displayBarrageStarList(null);
                    mBarrageStarView.hideSignView();
                } else {
                    if (ListUtils.isEmpty(data.stars)) {
                        mBarrageStarView.displayBarrageStarList(null);
                        mBarrageStarView.hideSignView();
                    } else {
                        // refresh signView
                        mBarrageStarView.showSignView(data);

                        mBarrageStarView.displayBarrageStarList(data);
                    }
                }
            }
        }
    }

}

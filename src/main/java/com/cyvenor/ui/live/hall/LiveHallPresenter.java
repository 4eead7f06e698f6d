/*
 * Loads the live hall module list over HTTP, turns each module into list items for the hall view,
 * and then sends follow-up requests for those items. requestHallData starts the module request,
 * and its callback posts MSG_HALL_DATA. The handler for that message filters and merges the
 * modules, clears the view, and renders the modules in order through renderModule. While
 * rendering, jump ids are gathered into a shared set for the follow-status query, and child ids
 * start online-count requests that return as MSG_ONLINE_COUNT. The requesting flag and the pending
 * map keep a request from being sent twice while one is in flight, and subscribe queries and
 * updates return through the book helper as messages on the main handler.
 */
package com.cyvenor.ui.live.hall;

import android.os.Message;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.net.NetConstants;
import com.rallerel.imgo.net.ReferenceHttpCallback;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.net.entity.SubscribeQueryEntity;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.live.LiveBasePresenter;
import com.cyvenor.ui.live.LiveUtil;
import com.cyvenor.ui.live.hall.callback.ModuleListCallback;
import com.cyvenor.ui.live.hall.callback.OnlineCountCallback;
import com.cyvenor.ui.live.hall.entity.LiveHallEntityBanner;
import com.cyvenor.ui.live.hall.entity.LiveHallEntityCommon;
import com.cyvenor.ui.live.hall.entity.LiveHallModuleEntity;
import com.cyvenor.ui.live.hall.entity.LiveHallModuleListEntity;
import com.cyvenor.ui.live.hall.entity.LiveHallOnlineCntEntity;
import com.cyvenor.ui.live.hall.entity.template.BannerTemplate;
import com.cyvenor.ui.live.hall.entity.template.CommonTemplate;
import com.cyvenor.ui.live.hall.entity.template.HallTemplate;
import com.cyvenor.ui.live.hall.entity.template.HallTemplateParser;
import com.cyvenor.ui.live.hall.item.BannerItem;
import com.cyvenor.ui.live.hall.item.CardReviewItem;
import com.cyvenor.ui.live.hall.item.HotArtistMultipleItem;
import com.cyvenor.ui.live.hall.item.HotArtistSingleItem;
import com.cyvenor.ui.live.hall.item.HotSceneItem;
import com.cyvenor.ui.live.hall.item.ItemBannerSet;
import com.cyvenor.ui.live.hall.item.ItemBase;
import com.cyvenor.ui.live.hall.item.ItemHeader;
import com.cyvenor.ui.live.hall.item.ItemStation;
import com.cyvenor.ui.live.hall.item.ItemSubscribe;
import com.cyvenor.ui.liveroom.utils.ActivityBookHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Presenter for a HallView: network and helper results arrive as Messages on the main handler, and
 * onHandleMessage routes them by their what code.
 */
final class LiveHallPresenter extends LiveBasePresenter<LiveHallContract.HallView> {
    /**
     * Message what codes; each callback or helper message is built with one of these so that
     * onHandleMessage can route the result back to the right handler.
     */
    private static final int MSG_HALL_DATA = 101;

    private static final int MSG_ONLINE_COUNT = 102;
    private static final int MSG_SUBSCRIBE_STATE = 103;
    private static final int MSG_SUBSCRIBE_QUERY = 104;

    /**
     * True from the start of a module request until the finally block of onHallModulesLoaded. It
     * blocks a second module request and stops toggleLoadingView from reporting the refresh
     * finished.
     */
    private boolean requesting;

    /**
     * Sends subscribe queries and updates and answers through Messages built on the main handler;
     * it is cleaned in onDestroy.
     */
    private ActivityBookHelper bookHelper = new ActivityBookHelper();

    @Nullable
    private Set<String> jumpIds = new HashSet<>();

    @Nullable
    private Map<String, Boolean> onlineCountRequests = new HashMap<>();

    public LiveHallPresenter(LiveHallContract.HallView view) {
        super(view);
    }

    @Override
    public void onDestroy() {
        if (null != jumpIds) {
            jumpIds.clear();
            jumpIds = null;
        }
        if (null != onlineCountRequests) {
            onlineCountRequests.clear();
            onlineCountRequests = null;
        }
        this.bookHelper.clean();
        super.onDestroy();
    }

    @Override
    @WithTryCatchRuntime
    protected void onHandleMessage(@NonNull Message msg) {
        // The base handling runs first for every message; only the four codes below are handled
        // here, and others fall through to default.
        super.onHandleMessage(msg);
        switch (msg.what) {
            case MSG_HALL_DATA:
                this.onHallModulesLoaded((ReferenceHttpCallback.Result<LiveHallModuleListEntity>) msg.obj);
                break;
            case MSG_ONLINE_COUNT:
                this.onOnlineCountLoaded((ReferenceHttpCallback.Result<LiveHallOnlineCntEntity>) msg.obj);
                break;
            case MSG_SUBSCRIBE_STATE:
                // The payload must be an Object[] holding the jump id as a String at index 0 and
                // the new state as a Boolean at index 1, or the casts below fail.
                Object[] objs = (Object[]) msg.obj;
                LiveHallContract.HallView hallView = this.getView();
                if (hallView != null) {
                    hallView.updateSubscribeState((String) objs[0], (Boolean) objs[1]);
                }
                break;
            case MSG_SUBSCRIBE_QUERY:
                // instanceof is false for null, so a null or differently typed payload is dropped
                // without reaching the view.
                if (msg.obj instanceof SubscribeQueryEntity) {
                    hallView = this.getView();
                    if (hallView != null) {
                        hallView.onSubscribeQuery((SubscribeQueryEntity) msg.obj);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onMgEvent(@NonNull MGBaseEvent event) {
        super.onMgEvent(event);
        int module = event.getModule();
        int eventID = event.getEvent();
        // After the base handling, events from module 393216 stop here, while module 65536 with
        // event 3 re-runs the follow-status query for the ids gathered by the last render.
        if (393216 == module) {
            return;
        }
        if (65536 == module && 3 == eventID) {
            this.queryFollowStatus(this.jumpIds);
        }
    }

    @Override
    protected void onFollowSuccess(@Nullable String jumpId) {
        // Follow and unfollow both send the same change notification with argument 1 after the
        // base class has handled the id.
        super.onFollowSuccess(jumpId);
        LiveUtil.notifyFollowChanged(1);
    }

    @Override
    protected void onUnfollowSuccess(@Nullable String jumpId) {
        super.onUnfollowSuccess(jumpId);
        LiveUtil.notifyFollowChanged(1);
    }

    /**
     * Returns true even when no task starter exists and nothing was sent, so callers cannot use
     * the value to tell whether a request started.
     */
    public boolean requestHallData() {
        this.requestHallModules();
        return true;
    }

    private boolean requestHallModules() {
        // Returns true without sending while a request is already in flight, and false only when
        // there is no task starter.
        if (!requesting) {
            TaskStarter taskStarter = getTaskStarter();
            if (null != taskStarter) {
                // The flag is set before toggleLoadingView, so the refresh is not finished yet. It
                // is cleared only in onHallModulesLoaded.
                requesting = true;
                // 立即开启Loading
                this.toggleLoadingView();

                HttpParams httpParams = new ImgoHttpParams();
                httpParams.put("platform", 10);

                // Safe mode is switched on for this task before it starts, and ModuleListCallback
                // routes the result back as MSG_HALL_DATA.
                taskStarter.setSafeMode(true).startTask(NetConstants.URL_LIVE_HALL, httpParams, new ModuleListCallback(this, MSG_HALL_DATA));
                return true;
            }
            return false;
        }
        return true;
    }

    private boolean requestOnlineCount(@Nullable String childId) {
        // An empty id, or a presenter after onDestroy, gives false; a request already pending for
        // the same id gives true without a second call.
        if (!TextUtils.isEmpty(childId) && null != onlineCountRequests) {
            // This local shadows the requesting field and holds only this child's pending flag.
            Boolean requesting = onlineCountRequests.get(childId);
            if (null != requesting && requesting) {
                return true;
            }

            TaskStarter taskStarter = getTaskStarter();
            if (null != taskStarter) {
                // The id is marked pending before the task starts. Two scenario items that share a
                // childId therefore send a single request during one render.
                onlineCountRequests.put(childId, true);

                HttpParams httpParams = LiveUtil.createHttpParams();
                httpParams.put("flag", "liveshow");
                httpParams.put("key", childId);

                // The callback keeps the requested childId, but onOnlineCountLoaded reads the id
                // from the response entity instead.
                taskStarter.setSafeMode(true).startTask(NetConstants.URL_MGLIVE_ONLINE_COUNT, httpParams, new OnlineCountCallback(this, MSG_ONLINE_COUNT, childId));
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Every early return still runs the finally block, which releases the result, clears
     * requesting and lets toggleLoadingView report the refresh finished.
     */
    private void onHallModulesLoaded(@Nullable ReferenceHttpCallback.Result<LiveHallModuleListEntity> result) {
        try {
            if (null == result) {
                return;
            }
            if (!result.isSuccess()) {
                return;
            }
            LiveHallModuleListEntity moduleListEntity = result.getEntity();
            if (null == moduleListEntity || null == moduleListEntity.data || moduleListEntity.data.isEmpty()) {
                return;
            }
            // Consecutive itftcross modules merge into the first one of the run: its parsed
            // template list is kept as cacheTemplates, and later runs append to it. For example,
            // types itftcross, itftcross, title, itftcross give three effective modules, and the
            // first holds the templates of both leading modules.
            List<LiveHallModuleEntity> effectiveModules = new ArrayList<>();
            List<HallTemplate> cacheTemplates = null;
            for (LiveHallModuleEntity moduleEntity : moduleListEntity.data) {
                if (null == moduleEntity) {
                    continue;
                }
                String moduleType = moduleEntity.moduleType;
                if (TextUtils.isEmpty(moduleType)) {
                    continue;
                }
                List<HallTemplate> templates = HallTemplateParser.parse(moduleEntity);
                if (null == templates || templates.isEmpty()) {
                    continue;
                }
                if (TextUtils.equals("itftcross", moduleType)) {
                    if (null == cacheTemplates) {
                        cacheTemplates = templates;
                        moduleEntity.setTemplateList(cacheTemplates);
                        effectiveModules.add(moduleEntity);
                    } else {
                        cacheTemplates.addAll(templates);
                    }
                    continue;
                }
                // Any other module type ends the current run, so a later itftcross module starts a
                // new group with its own entry.
                cacheTemplates = null;
                moduleEntity.setTemplateList(templates);
                effectiveModules.add(moduleEntity);
            }
            // When nothing survives the filtering, or there is no view, the view keeps its
            // previous list and jump ids are left as they were.
            if (effectiveModules.isEmpty()) {
                return;
            }
            LiveHallContract.HallView hallView = this.getView();
            if (null == hallView) {
                return;
            }
            // The list and the jump id set are cleared only now, once there is content to show,
            // and renderModule then refills both.
            hallView.clearList();

            if (null != this.jumpIds) {
                this.jumpIds.clear();
            }
            for (LiveHallModuleEntity moduleEntity : effectiveModules) {
                this.renderModule(moduleEntity);
            }
            // The follow-status query runs once after all modules are rendered, with the complete
            // id set.
            this.queryFollowStatus(this.jumpIds);
        } finally {
            if (null != result) {
                result.destroy();
            }
            // The flag must be cleared before toggleLoadingView, because that method calls
            // onRefreshFinished(true) only when no request is in flight.
            this.requesting = false;
            this.toggleLoadingView();
        }
        // Reached only when the try block finishes without returning, that is, after the modules
        // were rendered to a live view; failed or empty loads skip this subscribe query.
        this.bookHelper.queryAllSubscribeDefault(this.getTaskStarter(), Message.obtain(this.getMainHandler(), MSG_SUBSCRIBE_QUERY));
    }

    /**
     * childId is taken from the response entity and stays null on any earlier exit, which decides
     * how the finally block releases the pending entries.
     */
    private void onOnlineCountLoaded(@Nullable ReferenceHttpCallback.Result<LiveHallOnlineCntEntity> result) {
        String childId = null;
        try {
            if (null == result) {
                return;
            }
            if (!result.isSuccess()) {
                return;
            }
            LiveHallOnlineCntEntity countEntity = result.getEntity();
            if (null == countEntity) {
                return;
            }
            childId = countEntity.getID();
            if (TextUtils.isEmpty(childId)) {
                return;
            }
            LiveHallContract.HallView hallView = this.getView();
            if (null == hallView) {
                return;
            }
            // The view gets the child id with the count entity's data and matches it to the
            // rendered items.
            hallView.updateItemStatus(childId, countEntity.data);
        } finally {
            if (null != result) {
                result.destroy();
            }
            // The entry is removed when the response carried a non-empty id. Otherwise the
            // requested id is unknown here, so all pending entries are released.
            if (null != onlineCountRequests) {
                if (!TextUtils.isEmpty(childId)) {
                    onlineCountRequests.remove(childId);
                } else {
                    onlineCountRequests.clear();
                }
            }
        }
    }

    /**
     * Builds view items for one module by its type and passes them to the view. Null modules,
     * empty types, empty template lists, a missing view and unrecognized types add nothing.
     */
    private void renderModule(@Nullable LiveHallModuleEntity module) {
        if (null == module) return;
        String moduleType = module.moduleType;
        if (TextUtils.isEmpty(moduleType)) return;
        List<HallTemplate> templates = module.getTemplateList();
        if (null == templates || templates.isEmpty()) return;
        LiveHallContract.HallView hallView = this.getView();
        if (null == hallView) return;

        // The first non-empty name among the common entities becomes the title item; when no name
        // is found, nothing is added.
        if (TextUtils.equals("title", moduleType)) {
            List<LiveHallEntityCommon> commons = this.toCommonEntities(templates);
            if (null == commons || commons.isEmpty()) return;
            String title = null;
            for (LiveHallEntityCommon common : commons) {
                title = common.name;
                if (!TextUtils.isEmpty(title)) break;
            }
            if (!TextUtils.isEmpty(title)) {
                hallView.setBanners(new ItemBannerSet(title));
            }
            return;
        }

        if (TextUtils.equals("itftcross", moduleType)) {
            List<LiveHallEntityBanner> entityBanners = this.toBannerEntities(templates);
            if (null == entityBanners || entityBanners.isEmpty()) return;
            List<ItemBase> items = new ArrayList<>();

            // Banners are packed two to an item, and pages is the count divided by two, rounded
            // up. With 5 banners pages is 2 + 1 = 3, and the third item holds only index 4.
            int count = entityBanners.size();
            int pages = count / 2;
            if ((count % 2) > 0) {
                pages += 1;
            }
            for (int i = 0; i < pages; ++i) {
                CardReviewItem item = new CardReviewItem();
                item.setModuleId(module.moduleId);
                for (int j = 0; j < 2; ++j) {
                    int index = i * 2 + j;
                    if (index < count) {
                        item.set(j, entityBanners.get(index));
                    } else {
                        // 因省去后面循环判断的麻烦，直接跳出循环
                        break;
                    }
                }
                if (!item.isEmpty()) {
                    items.add(item);
                }
            }
            hallView.setModuleData(new ItemHeader(null), items);
            return;
        }

        if (TextUtils.equals("livebanner", moduleType)) {
            List<LiveHallEntityBanner> entityBanners = this.toBannerEntities(templates);
            if (null == entityBanners || entityBanners.isEmpty()) return;
            List<ItemBase> items = new ArrayList<>();
            // 直播细信标签不需要分页，直接全部放置在一个Item中
            BannerItem item = new BannerItem();
            item.setModuleId(module.moduleId);
            item.setBanners(entityBanners);
            items.add(item);
            hallView.setModuleData(new ItemHeader(null), items);
            return;
        }

        if (TextUtils.equals("livenotice", moduleType)) {
            List<LiveHallEntityCommon> commons = this.toCommonEntities(templates);
            if (null == commons || commons.isEmpty()) return;
            List<ItemBase> items = new ArrayList<>();
            // Every common entity becomes a subscribe item, even one without a jumpId; only
            // non-empty ids go into the set.
            for (LiveHallEntityCommon common : commons) {
                String jumpId = common.jumpId;
                if (null != this.jumpIds && !TextUtils.isEmpty(jumpId)) {
                    this.jumpIds.add(jumpId);
                }
                ItemSubscribe item = new ItemSubscribe();
                item.setModuleId(module.moduleId);
                item.setEntity(common);
                items.add(item);
            }
            ItemHeader header = new ItemHeader(null);
            // Notice modules use a header flagged with the notice style; the other modules use a
            // plain header.
            header.setNoticeStyle(true);
            hallView.setModuleData(header, items);
            return;
        }

        if (TextUtils.equals("scenarios", moduleType)) {
            List<LiveHallEntityCommon> commons = this.toCommonEntities(templates);
            if (null == commons || commons.isEmpty()) return;
            List<ItemBase> items = new ArrayList<>();
            for (LiveHallEntityCommon common : commons) {
                String jumpId = common.jumpId;
                // Entities without a jumpId are skipped. An entity with a jumpId but no childId
                // still adds its id to the set, but gets no item and no count request.
                if (TextUtils.isEmpty(jumpId)) {
                    continue;
                }
                if (null != this.jumpIds && !TextUtils.isEmpty(jumpId)) {
                    this.jumpIds.add(jumpId);
                }
                String childId = common.childId;
                if (TextUtils.isEmpty(childId)) {
                    continue;
                }
                // Each kept scene starts an online-count request for its child, and duplicate
                // child ids collapse through the pending map.
                this.requestOnlineCount(childId);
                HotSceneItem item = new HotSceneItem();
                item.setModuleId(module.moduleId);
                item.setEntity(common);
                items.add(item);
            }
            hallView.setModuleData(new ItemHeader(null), items);
            return;
        }

        if (TextUtils.equals("personal", moduleType)) {
            List<LiveHallEntityCommon> commons = this.toCommonEntities(templates);
            if (null == commons || commons.isEmpty()) return;
            List<ItemBase> items = new ArrayList<>();

            LiveHallEntityCommon common;
            String jumpId;
            int count = commons.size();
            // A single artist gets the single-item layout, and more are paired into rows. With 3
            // artists rows is 1 + 1 = 2, and the second row holds only index 2.
            if (count == 1) {
                common = commons.get(0);
                jumpId = common.jumpId;
                if (null != this.jumpIds && !TextUtils.isEmpty(jumpId)) {
                    this.jumpIds.add(jumpId);
                }

                HotArtistSingleItem item = new HotArtistSingleItem();
                item.setModuleId(module.moduleId);
                item.setEntity(common);
                items.add(item);
            } else {
                int rows = count / 2;
                if ((count % 2) > 0) {
                    rows += 1;
                }
                for (int i = 0; i < rows; ++i) {
                    HotArtistMultipleItem item = new HotArtistMultipleItem();
                    item.setModuleId(module.moduleId);
                    for (int j = 0; j < 2; ++j) {
                        int index = i * 2 + j;
                        if (index < count) {
                            common = commons.get(index);
                            jumpId = common.jumpId;
                            if (null != this.jumpIds && !TextUtils.isEmpty(jumpId)) {
                                this.jumpIds.add(jumpId);
                            }
                            item.set(j, new HotArtistMultipleItem.HotArtistCell(common));
                        } else {
                            // 因省去后面循环判断的麻烦，直接跳出循环
                            break;
                        }
                    }
                    if (!item.isEmpty()) {
                        items.add(item);
                    }
                }
            }
            hallView.setModuleData(new ItemHeader(null), items);
            return;
        }

        if (TextUtils.equals("rowfcross", moduleType)) {
            List<LiveHallEntityCommon> commons = this.toCommonEntities(templates);
            if (null == commons || commons.isEmpty()) return;
            List<ItemBase> items = new ArrayList<>();
            // All station entities go into one item rather than being split across rows.
            ItemStation item = new ItemStation();
            item.setModuleId(module.moduleId);
            item.setEntities(commons);
            items.add(item);
            hallView.setModuleData(new ItemHeader(null), items);
            return;
        }
    }

    @Nullable
    private List<LiveHallEntityCommon> toCommonEntities(@Nullable List<HallTemplate> templates) {
        List<LiveHallEntityCommon> entities = null;
        if (null != templates && !templates.isEmpty()) {
            entities = new ArrayList<>();
            for (HallTemplate template : templates) {
                if (null == template) continue;
                if (1 == template.getType()) {
                    LiveHallEntityCommon entity = ((CommonTemplate) template).getEntity();
                    if (null != entity) {
                        entities.add(entity);
                    }
                }
            }
        }
        return entities;
    }

    @Nullable
    private List<LiveHallEntityBanner> toBannerEntities(@Nullable List<HallTemplate> templates) {
        List<LiveHallEntityBanner> entityBanners = null;
        if (null != templates && !templates.isEmpty()) {
            entityBanners = new ArrayList<>();
            for (HallTemplate template : templates) {
                if (null == template) continue;
                if (2 == template.getType()) {
                    LiveHallEntityBanner banner = ((BannerTemplate) template).getEntity();
                    if (null != banner) {
                        entityBanners.add(banner);
                    }
                }
            }
        }
        return entityBanners;
    }

    private boolean isRequesting() {
        return this.requesting;
    }

    @MainThread
    private void toggleLoadingView() {
        LiveHallContract.HallView hallView = this.getView();
        if (null != hallView) {
            if (!this.isRequesting()) hallView.onRefreshFinished(true);
        }
    }

    /**
     * True only when the last render collected at least one jump id; always false after onDestroy
     * has set the set to null.
     */
    public boolean isExitCacheData() {
        return this.jumpIds != null && !this.jumpIds.isEmpty();
    }

    public void updateSubscribeState(boolean subscribe, String title) {
        // The result comes back as MSG_SUBSCRIBE_STATE, which expects the Object[] payload
        // described in onHandleMessage.
        this.bookHelper.requestSubscribeDefault(this.getTaskStarter(), subscribe, title, Message.obtain(this.getMainHandler(), MSG_SUBSCRIBE_STATE));
    }

    public void refreshSubscribeQuery() {
        // Sends the same subscribe query that follows a successful hall load, with its answer
        // routed as MSG_SUBSCRIBE_QUERY.
        this.bookHelper.queryAllSubscribeDefault(this.getTaskStarter(), Message.obtain(this.getMainHandler(), MSG_SUBSCRIBE_QUERY));
    }
}

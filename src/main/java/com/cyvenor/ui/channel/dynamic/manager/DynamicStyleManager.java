package com.cyvenor.ui.channel.dynamic.manager;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.AreaConfig;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.ThreadManager;
import com.cyvenor.dynamicview.factory.StandInViewFactory;
import com.cyvenor.dynamicview.factory.ViewFactory;
import com.cyvenor.dynamicview.model.DynamicViewStyle;
import com.cyvenor.dynamicview.model.MixedDynamicStyleResponse;
import com.cyvenor.task.TaskManager;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.channel.dynamic.listener.StyleLoadListener;
import com.cyvenor.ui.channel.dynamic.net.HttpLoadCallback;
import com.cyvenor.ui.channel.dynamic.net.ParamUrlBuilder;
import com.cyvenor.ui.channel.dynamic.report.DslLoadReporter;
import com.cyvenor.ui.channel.dynamic.style.StyleMap;
import com.cyvenor.ui.channel.dynamic.style.StyleUpdateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The DSL styles of the dynamic channels: loads the style list (disk copy first, then the
 * server), keeps it in a StyleMap, and makes a module row's view from its layout id. The listeners
 * on its dispatcher hear of every applied list. The views come from the DSL renderer
 * (StandInViewFactory stands in for it).
 */
public class DynamicStyleManager implements StyleUpdateListener {

    private static final String DSL_LIST_URL = "https://dc.dsl.example/dynamic/v1/dsl/list";

    /** Hands an applied style list on to every registered listener. */
    public static class Dispatcher implements StyleUpdateListener {
        private final List<StyleUpdateListener> listeners = new CopyOnWriteArrayList<>();

        public void addListener(StyleUpdateListener listener) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        public void removeListener(StyleUpdateListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void onDslUpdate(ArrayList<String> layoutIds) {
            for (StyleUpdateListener listener : listeners) {
                listener.onDslUpdate(layoutIds);
            }
        }

        @Override
        public void onComplete() {
            for (StyleUpdateListener listener : listeners) {
                listener.onComplete();
            }
        }
    }

    private static final class Holder {
        private static final DynamicStyleManager INSTANCE = create();

        private static DynamicStyleManager create() {
            DynamicStyleManager manager = new DynamicStyleManager();
            manager.dispatcher.addListener(new StyleLoadListener(manager));
            manager.dispatcher.addListener(manager);
            return manager;
        }
    }

    protected final Dispatcher dispatcher = new Dispatcher();
    protected final StyleMap styleMap = new StyleMap();
    protected ViewFactory viewFactory = new StandInViewFactory();
    private final HashMap<String, DynamicViewStyle> parsedStyles = new HashMap<>();
    private boolean requesting;

    /** The manager of the channels that have no style list of their own. */
    public static DynamicStyleManager getInstance() {
        return Holder.INSTANCE;
    }

    protected DynamicStyleManager() {
    }

    public void init() {
        ThreadManager.getCommonExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                MixedDynamicStyleResponse response = StyleMap.getDiskCache(DSL_LIST_URL);
                if (response != null) {
                    applyStyles(response.data, null);
                }
            }
        });
        requestStyle();
    }

    public void requestStyle() {
        if (requesting) {
            return;
        }
        requesting = true;
        ParamUrlBuilder urlBuilder = new ParamUrlBuilder(DSL_LIST_URL);
        urlBuilder.addParam("10100001");
        urlBuilder.addParam(AreaConfig.getAreaCodeString());
        urlBuilder.addParam("10");
        urlBuilder.addParam("0");
        HttpParams params = new ImgoHttpParams();
        TaskManager manager = new TaskManager(ThreadManager.getNetWorkExecutorService(), false);
        new TaskStarter(BaseApplication.getContext(), manager, null).enableCache(true)
                .startTask(urlBuilder.toString(), params, new HttpLoadCallback<MixedDynamicStyleResponse>() {
                    @Override
                    public void success(MixedDynamicStyleResponse response) {
                        requesting = false;
                        if (response != null && response.data != null && !response.data.isEmpty()) {
                            applyStyles(response.data, null);
                            StyleMap.putDiskCache(DSL_LIST_URL, response);
                        }
                    }

                    @Override
                    public void failed(@Nullable MixedDynamicStyleResponse response, int httpStatus, int errorCode, @Nullable String info, @Nullable Throwable error) {
                        requesting = false;
                        MLog.d("30", "DynamicStyleManager", "load dsl style failed,httpStatus:" + httpStatus + ", info:" + info);
                    }

                    @Override
                    public void onPostExecute(com.cyvenor.task.http.HttpResponseObject response, Object result, Throwable error) {
                        super.onPostExecute(response, result, error);
                        new DslLoadReporter().report(getTraceObject(), "", getCostTime());
                    }
                });
    }

    /**
     * Keeps the given styles; the listener (may be null) and then the dispatcher's listeners hear
     * of the layout ids that are new or changed, and of the end of the run.
     */
    public void applyStyles(List<MixedDynamicStyleResponse.DSLEntity> styles, @Nullable StyleUpdateListener listener) {
        ArrayList<String> updated = new ArrayList<>();
        if (styles != null) {
            for (MixedDynamicStyleResponse.DSLEntity entity : styles) {
                if (entity != null && !TextUtils.isEmpty(entity.layoutID) && styleMap.put(entity)) {
                    updated.add(entity.layoutID);
                }
            }
        }
        if (!updated.isEmpty()) {
            if (listener != null) {
                listener.onDslUpdate(updated);
            }
            dispatcher.onDslUpdate(updated);
        }
        if (listener != null) {
            listener.onComplete();
        }
        dispatcher.onComplete();
    }

    public boolean isEmpty() {
        return styleMap.isEmpty();
    }

    /** The parsed style of a layout id; null when the list holds no such layout. */
    @Nullable
    public synchronized DynamicViewStyle getStyle(String layoutId) {
        DynamicViewStyle style = parsedStyles.get(layoutId);
        if (style == null) {
            MixedDynamicStyleResponse.DSLEntity entity = styleMap.get(layoutId);
            if (entity != null) {
                style = StandInViewFactory.parse(entity);
                parsedStyles.put(layoutId, style);
            }
        }
        return style;
    }

    /** The view of a module row of the given layout. */
    public View createView(Activity activity, String layoutId) {
        return viewFactory.createView(activity, getStyle(layoutId));
    }

    /** Changed layouts are parsed again on their next use. */
    @Override
    public synchronized void onDslUpdate(ArrayList<String> layoutIds) {
        for (String layoutId : layoutIds) {
            parsedStyles.remove(layoutId);
        }
    }

    @Override
    public void onComplete() {
    }
}

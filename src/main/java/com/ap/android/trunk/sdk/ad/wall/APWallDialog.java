/*
 * Shows a modal list of reward tasks, each of which opens an app already installed on the device,
 * and reports each task's progress to a server. showWall builds the dialog, wires the list adapter
 * and click handlers, shows it, loads the task list over HTTP and registers an application-wide
 * lifecycle callback. Tapping a task goes through startTask, which checks a per-task wait time
 * before launchApp starts the target and stores it in currentTask. When the host activity resumes
 * with currentTask set, the task counts as complete: the listener is told, the server gets a
 * complete report and the execute time is saved again. The tasks list, currentTask and the
 * lifecycle callback are state shared by these steps.
 */
package com.ap.android.trunk.sdk.ad.wall;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ap.android.trunk.sdk.ad.utils.AdConfigUtils;
import com.ap.android.trunk.sdk.ad.utils.ToastUtils;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.IdentifierGetter;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.RequestCallback;
import com.ap.android.trunk.sdk.core.utils.http.request.SimpleGetRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Not cancelable by back or outside touch, so it closes only through the close button or when the
 * host activity is destroyed; both paths also remove the lifecycle callback.
 */
public final class APWallDialog extends Dialog {

    private static final String TAG = "APWallDialog";
    /**
     * Hint view that is shown when the loaded list is empty; tapping it reloads the tasks.
     */
    private TextView tipsView;

    /**
     * Each constant carries the string sent as the "type" parameter of a status report. Tasks are
     * reported as distribute when listed, execute when launched and complete when the user comes
     * back.
     */
    enum ActiveMissionStatus {

        STATUS_DISTRIBUTE("distribute"),
        STATUS_EXE("execute"),
        STATUS_COMPLETE("complete");

        /**
         * Sent as-is to the server by reportStatus, so changing these strings changes the report
         * protocol.
         */
        private String description;

        ActiveMissionStatus(String taskStatusDescription) {
            description = taskStatusDescription;
        }
    }

    /**
     * Caches the four views of one list row, looked up by resource name through IdentifierGetter
     * instead of generated R ids.
     */
    static final class ItemViewHolder {
        ImageView iconView;
        TextView titleView;
        TextView descView;
        TextView rewardView;

        /**
         * Each lookup resolves an id by name in the given context's package, so the row layout
         * must define all four ids or the matching field is null.
         */
        public ItemViewHolder(Context context, View view) {
            iconView = (ImageView) view.findViewById(IdentifierGetter.getIDIdentifier(context, "appic_ad_wall_item_iconView"));
            titleView = (TextView) view.findViewById(IdentifierGetter.getIDIdentifier(context, "appic_ad_wall_item_titleView"));
            descView = (TextView) view.findViewById(IdentifierGetter.getIDIdentifier(context, "appic_ad_wall_item_descView"));
            rewardView = (TextView) view.findViewById(IdentifierGetter.getIDIdentifier(context, "appic_ad_wall_item_rewardView"));
        }
    }

    /**
     * Set only when the constructor gets an Activity. It is used to launch apps, to pick which
     * resumes and destroys matter, and to reach the Application for lifecycle registration.
     */
    Activity activity;
    private ListView listView;
    private View closeButton;
    private BaseAdapter adapter;
    /**
     * Kept so the same instance can be unregistered later; it stays null until registerLifecycle
     * runs.
     */
    Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    /**
     * Backs the adapter directly. loadTasks clears it on start and fills it during parsing, so the
     * adapter must be notified before the list reads it again.
     */
    List<ActiveMission> tasks = new ArrayList<ActiveMission>();
    private View loadingView;
    String pageName;
    /**
     * The task launched most recently that has not yet been confirmed on return; a non-null value
     * is what turns the next matching resume into a completion.
     */
    ActiveMission currentTask;
    APWallListener listener;

    /**
     * Private, so instances come only from showWall. The application context is handed to APCore
     * because most helpers below read their context from there.
     */
    private APWallDialog(@NonNull Context context, int themeResId, String pageName, APWallListener listener) {
        super(context, themeResId);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        APCore.setContext(context.getApplicationContext());
        this.pageName = pageName;
        this.listener = listener;
    }

    /**
     * Shows the wall dialog for the given page and starts loading its tasks.
     */
    public static void showWall(final Activity activity, final String pageName, final APWallListener listener) {
        // A full-screen host gets the full-screen dialog style, so the dialog matches whether the
        // activity shows a status bar.
        int theme = CoreUtils.isActivityFullScreen(activity) ?
                IdentifierGetter.getStyleIdentifier(activity, "appic_ad_confirmDialog_fullScreen")
                        : IdentifierGetter.getStyleIdentifier(activity, "appic_ad_confirmDialog_withBar");
        // View setup happens here from outside the instance, so every field it sets must be
        // assigned before show and loadTasks, which read listView, loadingView and tipsView.
        final APWallDialog adWall = new APWallDialog(activity, theme, pageName, listener);
        adWall.setContentView(IdentifierGetter.getLayoutIdentifier(adWall.getContext(), "appic_ad_wall"));
        adWall.listView = (ListView) adWall.findViewById(IdentifierGetter.getIDIdentifier(adWall.getContext(), "appic_ad_wall_listView"));
        adWall.closeButton = adWall.findViewById(IdentifierGetter.getIDIdentifier(adWall.getContext(), "appic_ad_wall_closeBtn"));
        adWall.loadingView = adWall.findViewById(IdentifierGetter.getIDIdentifier(adWall.getContext(), "appic_ad_wall_loadingView"));
        adWall.tipsView = (TextView) adWall.findViewById(IdentifierGetter.getIDIdentifier(adWall.getContext(), "appic_ad_wall_tipsView"));
        // Unregisters first so the closed dialog gets no more resume events, then notifies the
        // listener with the page name.
        adWall.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adWall.unregisterLifecycle();
                adWall.dismiss();
                adWall.listener.onWallClosed(adWall.pageName);
            }
        });
        // Each row's contents come from the tasks list at that position; icon and title are read
        // from the installed app named by bundleId, not from the server data.
        adWall.adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return adWall.tasks.size();
            }

            @Override
            public Object getItem(int i) {
                return adWall.tasks.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View convertView, ViewGroup root) {
                final ActiveMission task = (ActiveMission) getItem(i);
                View view = convertView;
                if (view == null) {
                    view = adWall.getLayoutInflater().inflate(IdentifierGetter.getLayoutIdentifier(adWall.getContext(), "appic_ad_wall_item"), root, false);
                }
                // The holder is read from the view tag, but nothing here stores it with setTag, so
                // each call builds a new holder by looking the views up again.
                ItemViewHolder holder = (ItemViewHolder) view.getTag();
                if (holder == null) {
                    holder = new ItemViewHolder(adWall.getContext(), view);
                }
                // Row icons and titles depend on the app being installed, which parsing already
                // checks by skipping tasks whose bundleId is not installed.
                Drawable icon = CoreUtils.getInstalledAppIcon(APCore.getContext(), task.bundleId);
                holder.iconView.setImageDrawable(icon);
                holder.titleView.setText(CoreUtils.getInstalledAppTitle(APCore.getContext(), task.bundleId));
                holder.descView.setText(task.description);
                holder.rewardView.setText(task.rewardDesc);
                // A fresh listener is attached on each bind because recycled rows may have shown a
                // different task before.
                holder.rewardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        adWall.startTask(task);
                    }
                });
                // A positive remaining wait disables the reward button. A completed return calls
                // notifyDataSetChanged, so the row is rebound and picks up the new wait.
                long remainingWaitTime = TaskTimeRecord.getRemainingWaitTime(APCore.getContext(), task.taskId, task.interval);
                holder.rewardView.setEnabled(remainingWaitTime > 0 ? false : true);
                return view;
            }
        };
        adWall.listView.setAdapter(adWall.adapter);
        // Tapping anywhere on a row follows the same path as the reward button, so the wait check
        // in startTask also covers taps on rows whose button is disabled.
        adWall.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ActiveMission task = adWall.tasks.get(i);
                adWall.startTask(task);
            }
        });
        // The hint view doubles as a retry control after an empty or failed load.
        adWall.tipsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adWall.loadTasks();
            }
        });
        // Show comes before loading so the loading view is visible while the request runs.
        // Registration comes last, after the dialog exists, so the callback can check isShowing.
        adWall.setCancelable(false);
        adWall.show();
        adWall.loadTasks();
        adWall.registerLifecycle();
    }

    /**
     * Repeats the setup in showWall using the instance's own fields; it also inflates the layout,
     * shows the dialog, loads tasks and registers the lifecycle callback.
     */
    private void setupViews() {
        setContentView(IdentifierGetter.getLayoutIdentifier(getContext(), "appic_ad_wall"));
        listView = (ListView) findViewById(IdentifierGetter.getIDIdentifier(getContext(), "appic_ad_wall_listView"));
        closeButton = findViewById(IdentifierGetter.getIDIdentifier(getContext(), "appic_ad_wall_closeBtn"));
        loadingView = findViewById(IdentifierGetter.getIDIdentifier(getContext(), "appic_ad_wall_loadingView"));
        tipsView = (TextView) findViewById(IdentifierGetter.getIDIdentifier(getContext(), "appic_ad_wall_tipsView"));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unregisterLifecycle();
                dismiss();
                listener.onWallClosed(pageName);
            }
        });
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return tasks.size();
            }

            @Override
            public Object getItem(int i) {
                return tasks.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View convertView, ViewGroup root) {
                final ActiveMission task = (ActiveMission) getItem(i);
                View view = convertView;
                if (view == null) {
                    view = getLayoutInflater().inflate(IdentifierGetter.getLayoutIdentifier(getContext(), "appic_ad_wall_item"), root, false);
                }
                ItemViewHolder holder = (ItemViewHolder) view.getTag();
                if (holder == null) {
                    holder = new ItemViewHolder(getContext(), view);
                }
                Drawable icon = CoreUtils.getInstalledAppIcon(APCore.getContext(), task.bundleId);
                holder.iconView.setImageDrawable(icon);
                holder.titleView.setText(CoreUtils.getInstalledAppTitle(APCore.getContext(), task.bundleId));
                holder.descView.setText(task.description);
                holder.rewardView.setText(task.rewardDesc);
                holder.rewardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startTask(task);
                    }
                });
                long remainingWaitTime = TaskTimeRecord.getRemainingWaitTime(APCore.getContext(), task.taskId, task.interval);
                holder.rewardView.setEnabled(remainingWaitTime > 0 ? false : true);
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ActiveMission task = tasks.get(i);
                startTask(task);
            }
        });
        tipsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTasks();
            }
        });
        setCancelable(false);
        show();
        loadTasks();
        registerLifecycle();
    }

    /**
     * When activity is null, or the callback was never registered, the exception is caught and
     * only logged, so closing never fails here.
     */
    private void unregisterLifecycle() {
        try {
            activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        } catch (Exception w) {
            LogUtils.w(TAG, w.toString());
        }
    }

    /**
     * The callback is registered on the Application, so it receives events for every activity in
     * the process. The handlers below filter by the host activity.
     */
    private void registerLifecycle() {
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Coming back to the wall after a launched app completes the pending task.
                if (APWallDialog.this.activity == null || APWallDialog.this.activity == activity) {
                    // Checking isShowing skips completion once the dialog is dismissed. If
                    // activity is null, any resumed activity passes the outer check.
                    if (currentTask != null && isShowing()) {
                        // currentTask is cleared before the listener runs so a second resume
                        // cannot complete the same task twice.
                        ActiveMission task = currentTask;
                        currentTask = null;
                        listener.onBackToWall(APWallDialog.this.pageName, task.bundleId, task.reward);
                        reportStatus(ActiveMissionStatus.STATUS_COMPLETE, task.taskId);
                        // Saving the time again on return restarts the wait interval from the
                        // moment the user came back, not from the launch.
                        TaskTimeRecord.saveExecuteTime(APCore.getContext(), task.taskId, System.currentTimeMillis());
                        // Rebinds the rows so the task's reward button is disabled for the new
                        // wait.
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Only the host activity's destruction closes the dialog. This path does not call
                // onWallClosed on the listener.
                if (APWallDialog.this.activity == activity) {
                    unregisterLifecycle();
                    dismiss();
                }
            }
        };
        // registerActivityLifecycleCallbacks is reached through activity, so with no Activity host
        // the call throws and is only logged, and no completion will be detected.
        try {
            activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        } catch (Exception w) {
            LogUtils.w(TAG, w.toString());
        }
    }

    /**
     * Same wiring as setupViews, but without inflating the layout, showing, loading or
     * registering; it expects the content view to already be set.
     */
    private void bindViews() {
        listView = (ListView) findViewById(IdentifierGetter.getIDIdentifier(getContext(), "appic_ad_wall_listView"));
        closeButton = findViewById(IdentifierGetter.getIDIdentifier(getContext(), "appic_ad_wall_closeBtn"));
        loadingView = findViewById(IdentifierGetter.getIDIdentifier(getContext(), "appic_ad_wall_loadingView"));
        tipsView = (TextView) findViewById(IdentifierGetter.getIDIdentifier(getContext(), "appic_ad_wall_tipsView"));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unregisterLifecycle();
                dismiss();
                listener.onWallClosed(pageName);
            }
        });
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return tasks.size();
            }

            @Override
            public Object getItem(int i) {
                return tasks.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View convertView, ViewGroup root) {
                final ActiveMission task = (ActiveMission) getItem(i);
                View view = convertView;
                if (view == null) {
                    view = getLayoutInflater().inflate(IdentifierGetter.getLayoutIdentifier(getContext(), "appic_ad_wall_item"), root, false);
                }
                ItemViewHolder holder = (ItemViewHolder) view.getTag();
                if (holder == null) {
                    holder = new ItemViewHolder(getContext(), view);
                }
                Drawable icon = CoreUtils.getInstalledAppIcon(APCore.getContext(), task.bundleId);
                holder.iconView.setImageDrawable(icon);
                holder.titleView.setText(CoreUtils.getInstalledAppTitle(APCore.getContext(), task.bundleId));
                holder.descView.setText(task.description);
                holder.rewardView.setText(task.rewardDesc);
                holder.rewardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startTask(task);
                    }
                });
                long remainingWaitTime = TaskTimeRecord.getRemainingWaitTime(APCore.getContext(), task.taskId, task.interval);
                holder.rewardView.setEnabled(remainingWaitTime > 0 ? false : true);
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ActiveMission task = tasks.get(i);
                startTask(task);
            }
        });
        tipsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTasks();
            }
        });
    }

    /**
     * The cooldown gate for every tap path. A null task is ignored; otherwise a positive remaining
     * wait shows a toast with the formatted time instead of launching.
     */
    private void startTask(ActiveMission task) {
        if (task == null) {
            return;
        }
        // Whatever unit getRemainingWaitTime returns is passed straight to formatWaitTime, which
        // treats it as milliseconds.
        long remainingWaitTime = TaskTimeRecord.getRemainingWaitTime(APCore.getContext(), task.taskId, task.interval);
        if (remainingWaitTime > 0) {
            ToastUtils.show(APCore.getContext(), "请等待：" + formatWaitTime(remainingWaitTime) + "后，才能再次执行该任务");
        } else {
            launchApp(task);
        }
    }

    /**
     * Converts milliseconds to whole seconds, minutes and hours, each truncated, and names only
     * the largest non-zero unit.
     */
    private static String formatWaitTime(long remainingWaitTime) {
        int totalSeconds = (int) (remainingWaitTime / 1000);
        int totalMinutes = totalSeconds / 60;
        int totalHours = totalMinutes / 60;
        // Example: 5,400,000 ms gives 5400 s, 90 min and 1 h, so the result is "1" plus the hour
        // unit and the extra 30 minutes are dropped. Any value under 1000 ms gives an empty
        // string.
        return totalHours != 0 ? totalHours + "小时" : totalMinutes != 0 ? totalMinutes + "分" : totalSeconds != 0 ? totalSeconds + "秒" : "";
    }


    /**
     * The install check runs again because the app may have been removed since the list loaded.
     */
    private void launchApp(ActiveMission task) {
        String bundleId = task.bundleId;
        // The launch uses only jumpUrl as the intent data, and NEW_TASK starts it in its own task.
        // A bad URI or no matching activity throws, is caught, and shows a failure toast.
        if (CoreUtils.isAppinstalled(APCore.getContext(), bundleId)) {
            Intent intent = new Intent();
            try {
                intent.setData(Uri.parse(task.jumpUrl));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // If startActivity throws, the listener call and the currentTask, time and
                // tracking steps after it are all skipped, so a failed launch records nothing.
                activity.startActivity(intent);
                listener.onJumpToApp(pageName, task.bundleId, task.reward);
                // Setting currentTask here is what lets the next resume of the host activity count
                // the task as complete.
                currentTask = task;
                // Saving the launch time starts the cooldown at once, so the row is disabled even
                // if the user never returns.
                TaskTimeRecord.saveExecuteTime(APCore.getContext(), currentTask.taskId, System.currentTimeMillis());
                startTracking(task);
            } catch (Exception e) {
                LogUtils.w(TAG, e.toString());
                ToastUtils.show(APCore.getContext(), "应用拉起失败");
            }
        } else {
            ToastUtils.show(APCore.getContext(), "应用未安装");
        }
    }

    /**
     * Two separate requests go out: a GET to the task's own trackingUrl, whose result is only
     * logged, and an execute status report to the wall report URL.
     */
    private void startTracking(ActiveMission task) {
        LogUtils.i(TAG, "track active start url...");
        String trackingUrl = task.trackingUrl;
        CoreUtils.executeRequest(APCore.getContext(), new SimpleGetRequest(trackingUrl, new RequestCallback() {
            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                LogUtils.i(TAG, "active task report finished.");
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onCancel() {

            }
        }));
        // Runs right after the tracking request is queued and does not wait for it to finish.
        reportStatus(ActiveMissionStatus.STATUS_EXE, task.taskId);
    }

    /**
     * Fills tasks from the wall tasks URL. The callbacks update the views directly: onStart shows
     * loading, onSuccess parses, onError toasts and onFinish picks between the list and the hint.
     */
    final void loadTasks() {
        Activity activity = this.activity;
        AdConfigUtils.init(this.activity);
        CoreUtils.sendRequestWithParams(activity, AdConfigUtils.getWallTasksUrl(), true, null, new RequestCallback() {
            @Override
            public void onStart() {
                // Clearing here means the list is empty during the request, and is still empty
                // after a failed load.
                tipsView.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                tasks.clear();
            }

            @Override
            public void onSuccess(Object result) {
                String response = (String) result;
                parseResponse(response);
            }

            // Response shape: an object with an int "code" and, when code is 200, a "data" array
            // of task objects. Any other code adds nothing and sends no distribute report.
            private void parseResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        JSONArray data = jsonObject.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject task = data.getJSONObject(i);
                            String bundleId = task.getString("bundle_id");
                            boolean installed = CoreUtils.isAppinstalled(APCore.getContext(), bundleId);
                            // Uninstalled apps are dropped before any other field is read, so only
                            // launchable tasks are listed or reported.
                            if (!installed) {
                                LogUtils.i(TAG, "app: " + bundleId + ", is not installed on this device, skip");
                                continue;
                            }
                            // Each getter throws if its key is missing or has the wrong type. The
                            // exception stops the whole loop, keeps tasks already added, and skips
                            // reportDistributed.
                            String taskId = task.getString("task_id");
                            String trackingUrl = task.getString("tracking_url");
                            int startHour = task.getInt("start_hour");
                            int endHour = task.getInt("end_hour");
                            int interval = task.getInt("interval");
                            int wakeupTime = task.getInt("wakeup_time");
                            // The server sends end_process as an int; only the value 1 maps to
                            // true.
                            boolean endProcess = task.getInt("end_process") == 1;
                            String description = task.getString("description");
                            String rewardDesc = task.getString("reward_desc");
                            String jumpUrl = task.getString("jump_url");
                            JSONObject reward = task.getJSONObject("reward_json");
                            ActiveMission activeTask = new ActiveMission();
                            activeTask.taskId = taskId;
                            activeTask.bundleId = bundleId;
                            activeTask.trackingUrl = trackingUrl;
                            activeTask.startHour = startHour;
                            activeTask.endHour = endHour;
                            activeTask.interval = interval;
                            activeTask.wakeupTime = wakeupTime;
                            activeTask.endProcess = endProcess;
                            activeTask.description = description;
                            activeTask.reward = reward;
                            activeTask.rewardDesc = rewardDesc;
                            activeTask.jumpUrl = jumpUrl;
                            tasks.add(activeTask);
                        }
                        // Reports only the tasks that survived the install filter. Example: three
                        // tasks with one app missing sends a distribute report with two ids.
                        reportDistributed();
                    }
                } catch (Exception e) {
                    LogUtils.w(TAG, e.toString());
                }
            }

            // Only a toast is shown; onFinish still runs, sees the empty list and shows the retry
            // hint.
            @Override
            public void onError(String error) {
                ToastUtils.show(APCore.getContext(), "加载应用列表失败");
            }

            @Override
            public void onCancel() {

            }

            // An empty list, whether from a failure, a non-200 code or every app being
            // uninstalled, shows the hint. Otherwise the list is shown and told to redraw from the
            // freshly filled tasks.
            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
                if (tasks.size() <= 0) {
                    tipsView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                } else {
                    listView.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Gathers every listed taskId, in list order, into one batched report, and sends nothing when
     * the list is empty.
     */
    private void reportDistributed() {
        if (tasks != null && tasks.size() > 0) {
            String[] ids = new String[tasks.size()];
            for (int i = 0; i < tasks.size(); i++) {
                ActiveMission task = tasks.get(i);
                ids[i] = task.taskId;
            }
            reportStatus(ActiveMissionStatus.STATUS_DISTRIBUTE, ids);
        }
    }

    /**
     * Sends one status for one or more task ids in a single request; the response is ignored in
     * every callback.
     */
    private void reportStatus(ActiveMissionStatus status, String... taskIds) {
        LogUtils.i(TAG, "activeMissionReport: " + status + ", ids: " + Arrays.toString(taskIds));
        // The ids are logged before this check, so even empty calls appear in the log.
        if (taskIds == null || taskIds.length == 0) {
            return;
        }
        // The ids go as a JSON array under "task_ids", and the status string goes under "type".
        JSONArray taskIdArray = new JSONArray(Arrays.asList(taskIds));
        Context context = APCore.getContext();
        // Configuration is initialised from the APCore context, not the activity, so reports can
        // still be sent after the dialog's activity is gone.
        AdConfigUtils.init(APCore.getContext());
        CoreUtils.sendRequestWithParams(context, AdConfigUtils.getWallReportUrl(), true, CoreUtils.buildParams(new String[]{"task_ids", "type"}, new Object[]{taskIdArray, status.description}), new RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFinish() {

            }
        });

    }
}

/*
 * Sets up an HTTP connector, a download directory manager and a download manager, then builds six
 * download tasks for fixed video ids. Pressing the start button hands each task to the manager
 * with its own callback and binds the returned id to one of six progress bars. The last returned
 * id is kept for the pause and resume buttons. Progress callbacks update the bound bar and post a
 * size and speed summary to a Handler, which writes it into the text view. The finish callback
 * stores the offline path. Every setup step runs in onCreate before any button can start a task.
 */
package com.cyvenor.downloader;

import com.rallerel.imgo.activity.R;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.Md5Util;
import com.cyvenor.downloader.util.DownloadInitInfo;
import com.cyvenor.downloader.dir.DownloadDirInfo;
import com.cyvenor.downloader.dir.DownloadDirManager2;
import com.rallerel.imgo.database.dao3.DownloadInfo;
import com.cyvenor.task.http.HttpConnector;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    public final static String TAG = "MainActivity";
    private Button startButton;
    private Button multiStartButton;
    private Button pauseButton;
    private Button multiPauseButton;
    private Button deleteButton;
    private Button multiDeleteButton;
    private Button resumeButton;
    private Button multiResumeButton;
    private Button showPathButton;
    private Button multiExtraButton;
    private Button extraButton;
    private Button spareButton;
    private com.cyvenor.downloader.download.DownloadCallback callback;
    /**
     * Set by onDownloadFinish to the offline M3U8 path of whichever task finished most recently;
     * null until any task finishes.
     */
    private String offlinePath;

    /**
     * Maps each task id returned by downloaderStartTask to its progress bar. The map is filled only when
     * the start button is pressed, so earlier callbacks for an id find no bar.
     */
    private HashMap<Integer, ProgressBar> progressBars = new HashMap<>();

    private TextView progressText;  //界面上的文本显示
    /**
     * -1 means no task has been started, and the pause and resume handlers test for >= 0. After
     * the start loop it holds the id returned for the last task in the list, so those buttons act
     * on that one task only.
     */
    private int currentTaskId = -1;

    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is handled; it carries the summary text built in onDownloadProgress.
            // Any other code is ignored.
            switch (msg.what) {
                case 1: {
                    String result = msg.obj.toString();
                    if (null != result)
                        progressText.setText(result);
                    else
                        progressText.setText("数据错误");
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Listener bound to one task per downloaderStartTask call. It logs events, updates that task's bar,
     * and records the offline path when a download finishes.
     */
    private class DownloadCallback implements com.cyvenor.downloader.download.DownloadCallback {
        private DownloadInfo task = null;

        public DownloadCallback(DownloadInfo task) {
            this.task = task;
        }

        @Override
        public void onDownloadError(int taskID, DownloadInfo task, int errorCode, String message) {
            LogUtil.i(TAG, "onDownloadError taskID=" + taskID + ", download failed, errorCode: " + errorCode);
            // Every error code is handled the same way: the same task id is paused through the
            // manager, and the code is only logged.
            DownloadManager.getInstance().downloaderPauseTask(taskID);
        }

        @Override
        public void onDownloadFinish(int taskID, DownloadInfo task) {
            LogUtil.i(TAG, "onDownloadFinish taskID=" + taskID + ", download finish");
            // Each finishing task overwrites the field, so with several tasks only the last
            // finisher's path is kept.
            offlinePath = DownloadManager.getInstance().getOfflineM3U8Path(taskID);
            LogUtil.i(TAG, "offline path: " + offlinePath);
        }

        @Override
        public void onDownloadProgress(int taskID, DownloadInfo task, String speed) {
            // The task passed into the callback is read here, not the one stored in the field.
            long curedSize = task.getCompleteSize();
            long totalSize = task.getTotalSize();
            // getFileSize returns text parsed with Long.valueOf, so a non-numeric value throws
            // NumberFormatException here. Example: file size "1000", complete size 250, total size
            // 1000 gives 1000 + 250 - 1000 = 250.
            long remainingSize = Long.valueOf(task.getFileSize()) + curedSize - totalSize;
            // Continuing the example: 250 / 1000 * 100 = 25.00. When total size equals file size,
            // this reduces to complete size over file size as a percentage.
            double rate = (double) remainingSize / Long.valueOf(task.getFileSize()) * 100;
            LogUtil.i(TAG, "download progress, taskID: " + taskID + ", Size: " + task.getCompleteSize() + "/" + task.getTotalSize() + ", speed: " + task.getSpeed() + "KB/S, i= " + String.format("%.2f", rate) + "%");

            // Rounds up before the cast, so 25.01 becomes 26 and 25.00 stays 25.
            int progress = (int) Math.ceil(rate);
            // Only ids registered by the start button have an entry here. An id that was never
            // bound has no bar in the map, so its progress is not shown.
            ProgressBar bar;
            // Takes the same lock the start loop holds while filling the map, so the lookup never
            // overlaps a put.
            synchronized (progressBars) {
                bar = progressBars.get(taskID);
            }
            if (bar != null) bar.setProgress(progress);

            // A new Message per callback, so no message object is shared between callbacks still
            // waiting in the queue.
            Message msg = new Message();
            msg.what = 1;
            // Shifting right by 20 divides by 1,048,576 and truncates. For example, 5,242,880
            // bytes shows as 5 MB and 1,000,000 bytes shows as 0 MB.
            msg.obj = "视频总大小:" + (totalSize >> 20) + "MB\n当前下载大小:" + (curedSize >> 20) + "MB\n下载速度:" + task.getSpeed() + "KB/S";
            messageHandler.sendMessage(msg);

        }

        @Override
        public void onDownloadRequest(int taskID, DownloadInfo task, String msg) {

        }

        public void onDownloadPaused(int taskID, DownloadInfo task) {

        }

        /**
         * Restores the state onCreate gives each new task: status 2 and zero sizes. It then sets
         * that task's bar back to 0.
         */
        public void onDownloadReset(int taskID, DownloadInfo task) {
            //重置数据
            task.setStatus(2);
            task.setCompleteSize(0L);
            task.setTotalSize(0L);
            progressBars.get(taskID).setProgress(0);
        }

        @Override
        public void onDownloadMD5CheckFinish(int taskID, DownloadInfo task) {

        }

        @Override
        public void onPlayError(int taskID, DownloadInfo task) {

        }

        @Override
        public void onRemove(int taskID, DownloadInfo task) {

        }

        /**
         * This and the handlers below only log the task id, any message and the task.
         */
        @Override
        public void onReportThreeSuccess(int taskID, DownloadInfo task) {
            LogUtil.i(TAG, "onReportThreeSuccess taskID=" + taskID + " DownloadDBInfo=" + task);
        }

        @Override
        public void onReportThreeFailed(int taskID, DownloadInfo task, int errorCode) {
            LogUtil.i(TAG, "onReportThreeFailed taskID=" + taskID + " DownloadDBInfo=" + task);
        }

        @Override
        public void onFreeFailed(int taskID, DownloadInfo task, String errMsg, String url) {
            LogUtil.i(TAG, "onFreeFailed taskID=" + taskID + " msg=" + errMsg + " DownloadDBInfo=" + task);
        }

        @Override
        public void onDownloadSlow(int taskID, DownloadInfo task, String errMsg) {
            LogUtil.i(TAG, "onDownloadSlow taskID=" + taskID + " msg=" + errMsg + " DownloadDBInfo=" + task);
        }

        @Override
        public void onDownloadResume(int taskID, DownloadInfo task, String errMsg) {
            LogUtil.i(TAG, "onDownloadResume taskID=" + taskID + " msg=" + errMsg + " DownloadDBInfo=" + task);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Enabled first, so the log calls during setup and in the callbacks are written.
        LogUtil.setEnabled(true);
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("_support", "10000000");
        // The config carries a single fixed header. It is initialized with the application
        // context, which outlives this activity.
        HttpConnector.Config config = new HttpConnector.Config();
        config.setHeaders(paramMap);

        HttpConnector.init(getApplication(), config);

        // The layout must be set before the findViewById calls below, which otherwise find no
        // views.
        setContentView(R.layout.activity_main_demo);
        startButton = (Button) this.findViewById(R.id.button);
        // The view ids do not follow the field order: button3 is pause, button2 is delete, button5
        // is resume and button4 is show path.
        pauseButton = (Button) this.findViewById(R.id.button3);
        deleteButton = (Button) this.findViewById(R.id.button2);
        resumeButton = (Button) this.findViewById(R.id.button5);
        showPathButton = (Button) this.findViewById(R.id.button4);
        extraButton = (Button) this.findViewById(R.id.button6);

        progressText = (TextView) findViewById(R.id.textView1);

        multiStartButton = (Button) this.findViewById(R.id.Mbutton);
        multiPauseButton = (Button) this.findViewById(R.id.Mbutton3);
        multiDeleteButton = (Button) this.findViewById(R.id.Mbutton2);
        multiResumeButton = (Button) this.findViewById(R.id.Mbutton5);
        multiExtraButton = (Button) this.findViewById(R.id.Mbutton4);

        // Final because the start button's listener captures it. It keeps the tasks in the same
        // order as the ids.
        final List<DownloadInfo> tasks = new ArrayList<>();
        // An id's position in this array decides which progress bar its task is bound to when
        // started.
        int Ids[] = {3487459, 3487901, 3519504, 3542048, 3520274, 3542045};

        // Must be initialized before getCurrentDirInfo is called inside the loop below.
        DownloadDirManager2.getInstance().initialize(this);
        // The two endpoint URLs and the JSON config text are only assigned here and handed to
        // downloaderInitialize. This class does not parse them.
        DownloadInitInfo m = new DownloadInitInfo();
        m.downloadUrlV11 = "http://mobile.api.oldvideo.example/v11/video/downloadUrl";
        m.downloadUrlV10 = "http://mobile.api.oldvideo.example/v10/video/downloadUrl";
        m.cdnServerConfig = "{\"adProxy\":{\"status\":0},\"apm\":{\"config\":{\"lag\":30},\"status\":1},\"cdn\":{\"playertimeout\":45,\"timeout\":30},\"cdnModule\":{\"hlsconfig\":1,\"useMGHttpDns\":0,\"videoDownloadType\":1},\"channel\":{\"cacheTime\":300},\"dlna\":{\"status\":1},\"feedback\":{\"maxFeedbackRetryTimes\":1,\"maxLogFileSize\":2097152,\"minFeedbackRetryInteval\":3,\"netCheck\":0,\"switcher\":1},\"forceUpdate\":0,\"interval\":3600,\"mediaPlayerInfo\":{\"changeSourceAsync\":0,\"decodetype\":0,\"mediaplayertype\":0},\"nativeCrash\":1,\"netSniffer\":{\"keyword\":\"百度\",\"switcher\":1,\"url\":\"http://m.baidu.com\"},\"netlib\":2,\"p2pDetails\":{\"ditail\":\"\",\"proxydetails\":\"\",\"proxystatus\":1,\"status\":1,\"uploadstatus\":1,\"yfp2pofflineopen\":0},\"scut\":0,\"share\":{\"redPoint\":0,\"shareList\":[{\"default\":1,\"code\":\"pyq\",\"needImage\":0,\"rightTitle\":\"\",\"title\":\"朋友圈\"},{\"default\":1,\"code\":\"wx\",\"needImage\":0,\"rightTitle\":\"\",\"title\":\"微信\"},{\"default\":1,\"code\":\"wb\",\"needImage\":0,\"rightTitle\":\"热聊\",\"title\":\"微博\"},{\"default\":1,\"code\":\"qq\",\"needImage\":0,\"rightTitle\":\"\",\"title\":\"QQ\"},{\"default\":1,\"code\":\"qqkj\",\"needImage\":0,\"rightTitle\":\"\",\"title\":\"QQ空间\"}]},\"shield\":{\"shieldSchema\":[{\"downloadUrl\":\"Youku\",\"schema\":\"youku\"},{\"downloadUrl\":\"cbox\",\"schema\":\"cntvcbox\"},{\"downloadUrl\":\"Letvclient\",\"schema\":\"letvclient\"},{\"downloadUrl\":\"TencentVideo\",\"schema\":\"tenvideo2\"},{\"downloadUrl\":\"sohuVideoMobile\",\"schema\":\"sohuvideo\"},{\"downloadUrl\":\"newtd\",\"schema\":\"tudou\"}]},\"statistics\":{\"batch\":1,\"maxRecordCount\":100},\"userSign\":{\"isCertification\":1,\"isLoginCaptcha\":0,\"isMobileLoginCaptcha\":1,\"isRegisterCaptcha\":1},\"webpConfig\":{\"status\":1},\"wpDetail\":{\"title\":\"王牌强档\"},\"adModule\":{\"isADCache\":1,\"useADSdk\":1,\"videoPPStatus\":1},\"n_netRetry\":{\"backupHostTimeout\":6,\"chemestatus\":1,\"mainHostTimeout\":4,\"masterStatus\":1,\"retryHosts\":[{\"backup\":[\"http://203.0.113.10\",\"https://mobile2.api.video.example\"],\"host\":\"http://mobile.api.oldvideo.example\",\"master\":\"https://mobile.api.video.example\"},{\"backup\":[\"https://mgtpl2.api.max.video.example\",\"https://mgtpl3.api.max.video.example\"],\"host\":\"http://open.action.api.max.video.example\",\"master\":\"https://mgtpl.api.max.video.example\"},{\"backup\":[\"https://feed2.bz.video.example\",\"https://feed3.bz.video.example\"],\"host\":\"http://feed.person.video.example\",\"master\":\"https://feed.bz.video.example\"},{\"backup\":[\"https://mob2.bz.video.example\",\"https://mob3.bz.video.example\"],\"host\":\"http://mob.bz.video.example\",\"master\":\"https://mob.bz.video.example\"},{\"backup\":[\"https://st2.bz.video.example\",\"https://st3.bz.video.example\"],\"host\":\"http://st.bz.video.example\",\"master\":\"https://st.bz.video.example\"},{\"backup\":[\"https://courier2.bz.video.example\",\"https://courier3.bz.video.example\"],\"host\":\"http://courier.person.video.example\",\"master\":\"https://courier.bz.video.example\"},{\"backup\":[\"https://playhistory2.bz.video.example\",\"https://playhistory3.bz.video.example\"],\"host\":\"http://playhistory.person.video.example\",\"master\":\"https://playhistory.bz.video.example\"},{\"backup\":[\"https://rc2.video.example\",\"https://rc3.video.example\"],\"host\":\"http://rc.video.example\",\"master\":\"https://rc.video.example\"},{\"backup\":[\"https://unicomclient2.api.video.example\",\"https://unicomclient3.api.video.example\"],\"host\":\"http://unicomclient.api.video.example\",\"master\":\"https://unicomclient.api.video.example\"},{\"backup\":[\"https://oauth2.video.example\",\"https://oauth3.video.example\"],\"host\":\"http://oauth.video.example\",\"master\":\"https://oauth.video.example\"},{\"backup\":[\"https://homepage2.bz.video.example\",\"https://homepage3.bz.video.example\"],\"host\":\"http://uc.person.video.example\",\"master\":\"https://homepage.bz.video.example\"},{\"backup\":[\"https://s52.bz.video.example\",\"https://s53.bz.video.example\"],\"host\":\"http://s5.oldvideo.example\",\"master\":\"https://s5.bz.video.example\"},{\"backup\":[\"https://mglive2.api.max.video.example\",\"https://mglive3.api.max.video.example\"],\"host\":\"http://mglive.api.max.video.example\",\"master\":\"https://mglive.api.max.video.example\"},{\"backup\":[\"https://comment2.video.example\",\"https://comment3.video.example\"],\"host\":\"http://comment.video.example\",\"master\":\"https://comment.video.example\"},{\"backup\":[\"https://vc2.video.example\",\"https://vc3.video.example\"],\"host\":\"http://vc.video.example\",\"master\":\"https://vc.video.example\"},{\"backup\":[\"\",\"\"],\"host\":\"http://order.oldvideo.example\",\"master\":\"https://order.video.example\"}]}}";

        // Runs before the loop and before any click, so the manager is initialized by the time
        // downloaderStartTask can be called.
        DownloadManager.getInstance().downloaderInitialize(this, m);
        for (int i = 0; i < Ids.length; i++) {
            DownloadInfo task = new DownloadInfo();

            // A semicolon-separated host list with a trailing separator, shared by all six tasks.
            String nr = "http://disp.titan.video.example;http://disp1.titan.video.example;http://203.0.113.20;";
            task.domains = nr;
            task.setVideoId(Ids[i]);
            task.setDefinition(1);
            task.setMediaType(1);
            // Read once per task, so each task uses whatever directory is current at that point in
            // the loop.
            DownloadDirInfo info = DownloadDirManager2.getInstance().getCurrentDirInfo();
            LogUtil.d("MainActivity", "curDir : " + info);
            String targetDir = info.path;
            // Makes sure the directory ends in a separator before names are appended. For example,
            // "/sdcard/dl" becomes "/sdcard/dl/".
            if (!targetDir.endsWith(File.separator)) {
                targetDir = targetDir + File.separator;
            }
            // The int id plus "25" is string concatenation. Id 3487459 hashes the text
            // "348745925", which gives each id a distinct file name.
            String file = Md5Util.getMD5(Ids[i] + "25");
            String StringTargetDir = targetDir + file + ".mp4";

            // The media type was set to 1 just above, so the else branch is the one taken. The
            // task gets the directory itself as its path, not the .mp4 file path.
            int dt = task.getMediaType();
            if(dt == 0) {
                task.setFilePath(StringTargetDir);
                task.setClipId("118773891");
            }else {
                task.setFilePath(targetDir);
                task.setClipId("244047752");
            }
            task.setStatus(2);
            task.setCollectionId(166040);

            // The episode number in the name is the zero-based loop index.
            task.setName("麻雀 第" + i + "集");
            task.setCompleteSize(0L);
            task.setTotalSize(0L);
            // Each task starts with zero sizes. onDownloadReset
            // restores these same values.
            tasks.add(task);
        }
        //启动所有任务的下载，并为每个任务绑定进度条
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click starts all six tasks again. It maps whatever ids the manager returns,
                // replacing any entry that already has the same id.
                for (int i = 0; i < tasks.size(); i++) {
                        DownloadInfo task = tasks.get(i);
                        // Each task gets its own callback instance. currentTaskId is overwritten
                        // on every pass and ends as the last task's id.
                        currentTaskId = DownloadManager.getInstance().downloaderStartTask(task, 10, "{\"switchCDN\":0}", new DownloadCallback(task));
                        // A progress callback for this id that runs between the start call and
                        // this put finds no bar and leaves the display unchanged.
                        synchronized (progressBars) {
                        // Task index i maps to the bar with suffix i, and index 0 maps to the bar
                        // without a suffix. A seventh task would get no bar.
                        if (i == 0) progressBars.put(currentTaskId, (ProgressBar) findViewById(R.id.pbCrosswise));
                        else if (i == 1) progressBars.put(currentTaskId, (ProgressBar) findViewById(R.id.pbCrosswise1));
                        else if (i == 2) progressBars.put(currentTaskId, (ProgressBar) findViewById(R.id.pbCrosswise2));
                        else if (i == 3) progressBars.put(currentTaskId, (ProgressBar) findViewById(R.id.pbCrosswise3));
                        else if (i == 4) progressBars.put(currentTaskId, (ProgressBar) findViewById(R.id.pbCrosswise4));
                        else if (i == 5) progressBars.put(currentTaskId, (ProgressBar) findViewById(R.id.pbCrosswise5));
                        }

                        // Shown once per task, so one click queues six long toasts.
                        Toast.makeText(MainActivity.this, "单个视频处理 - 启动下载 = " + i, Toast.LENGTH_LONG).show();
                }
            }
        });

        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only on the last started task. Before any start, the click does nothing.
                if (currentTaskId >= 0) {
                    DownloadManager.getInstance().downloaderPauseTask(currentTaskId);
                    Toast.makeText(MainActivity.this, "单个视频处理 - 暂停下载", Toast.LENGTH_LONG).show();
                }
            }
        });
        resumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard as pause: with no started task the click does nothing, and otherwise
                // only the last started task is resumed.
                if (currentTaskId >= 0) {
                    DownloadManager.getInstance().downloaderResumeTask(currentTaskId, false);
                    Toast.makeText(MainActivity.this, "单个视频处理 - 恢复下载", Toast.LENGTH_LONG).show();
                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(MainActivity.this, "单个视频处理 - 删除下载", Toast.LENGTH_LONG).show();
            }
        });
        showPathButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = offlinePath;
            }
        });

        multiStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(MainActivity.this, "多个视频处理 - 启动下载", Toast.LENGTH_LONG).show();
            }
        });

        multiPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same behavior as the single pause button: only currentTaskId is paused.
                if (currentTaskId >= 0) {
                    DownloadManager.getInstance().downloaderPauseTask(currentTaskId);
                    Toast.makeText(MainActivity.this, "多个视频处理 - 暂停下载", Toast.LENGTH_LONG).show();
                }
            }
        });
        multiResumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same behavior as the single resume button.
                if (currentTaskId >= 0) {
                    DownloadManager.getInstance().downloaderResumeTask(currentTaskId, false);
                    Toast.makeText(MainActivity.this, "多个视频处理 - 恢复下载", Toast.LENGTH_LONG).show();
                }
            }
        });

        multiDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentTaskId >= 0) {
                    Toast.makeText(MainActivity.this, "多个视频处理 - 删除下载", Toast.LENGTH_LONG).show();
                }
            }
        });


    }//end oncreate


}

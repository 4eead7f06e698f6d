/*
 * Full-screen player screen that pages through videos in a horizontal view pager and gives launch
 * parameters to its fragments through getConfig. onCreate builds the query parameters from the
 * intent extras and a cached JSON video list before the layout is set. It then posts bus message
 * 1022 and hands the fragment manager to the pager. Later bus messages 1023 and 1024 turn swiping
 * off and on, back presses go to the pager first, and every resume reports the player page view.
 */
package com.cyvenor.noah.module_main;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.noah.res.R;
import com.cyvenor.noah.comp_play_list.playPage.ConfigFragment;
import com.cyvenor.noah.compc_play.sdk.report.NoahReportManager;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.module_main.Page.videos.MainVideosFragment;
import com.cyvenor.noah.module_main.ui.VideosHorizontalViewPager;
import com.cyvenor.noah.pro_framework.medium.activity.BaseActivity;
import com.cyvenor.noah.pro_framework.service.bus.EventBus;
import com.cyvenor.noah.pro_framework.service.message.BusMessage;
import com.cyvenor.noah.pro_framework.service.message.MessageBuilder;
import com.cyvenor.noah.pro_framework.service.registry.ServiceRegistry;
import com.cyvenor.noah.toolslib.cache.CacheUtils;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/youliao/player")
public class VideosActivity extends BaseActivity implements MainVideosFragment.ConfigProvider {

    private VideosHorizontalViewPager viewPager;

    @Override
    protected boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parsed before setContentView, so the config already exists when the layout and pager are
        // created.
        config = parseIntent(getIntent());
        ServiceRegistry.register(this);
        setContentView(R.layout.activity_noah_videos);
        EventBus.getInstance().post(MessageBuilder.build(1022, null));
        viewPager = findViewById(R.id.video_view_pager);
        // Swiping starts enabled and stays so until a 1023 message arrives.
        viewPager.setNoScroll(false);
        viewPager.setFragmentManager(getSupportFragmentManager());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    @WithTryCatchRuntime
    protected void parseEvent(Object message) {
        if (message instanceof BusMessage) {
            int messageType = ((BusMessage)message).getMessageType();
            if (messageType == 1023) {
                viewPager.setNoScroll(true);
            } else if (messageType == 1024) {
                viewPager.setNoScroll(false);
            }
        }
    }

    @WithTryCatchRuntime
    private ConfigFragment.QueryParams parseIntent(Intent intent) {
        // With no extras, this default QueryParams is returned unchanged and the cached list is
        // neither read nor cleared.
        ConfigFragment.QueryParams config = new ConfigFragment.QueryParams();
        Bundle params = intent.getExtras();
        if (params != null) {
            String id;
            Gson gson = new Gson();
            List<VideoInfo> dataList;
            try {
                // The cached list is read once and overwritten right away, so a later launch does
                // not reuse it; data that fails to parse falls back to an empty list.
                dataList = gson.fromJson(CacheUtils.getCacheData(), new TypeToken<List<VideoInfo>>() {}.getType());
                CacheUtils.setCacheData("");
            } catch (Exception e) {
                dataList = new ArrayList<>();
                e.printStackTrace();
            }
            int type = params.getInt("type", -1);
            // A missing "type" extra reads as -1 and becomes 6, which then takes the id from
            // "vid".
            type = type == -1 ? 6 : type;
            int pageNum = params.getInt("page", 1);
            id = params.getString("id");
            int position = params.getInt("position", 0);
            int pageSize = params.getInt("pageSize", 10);
            String vid = params.getString("vid");
            String feedPageName = params.getString("fpn");
            String fpid = params.getString("fpid");
            String channelId = params.getString("commentId");
            String albumId = params.getString("aid");
            String uuid = params.getString("uuid");
            // For types 6, 10, 11, 14 and 15 the id comes from the "vid" extra; every other type
            // reads "id".
            if (type == 6 || type == 10 || type == 11 || type == 14 || type == 15) {
                config.id = vid;
            } else {
                config.id = id;
            }
            config.type = type;
            config.dataList = dataList;
            config.pageNum = pageNum;
            config.pageSize = pageSize;
            config.position = position;
            config.aid = albumId;
            config.fpn = feedPageName;
            config.fpid = fpid;
            config.cid = channelId;
            config.uid = uuid;
        }
        return config;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // The pager returns true when it handled the back press itself; only otherwise does the
        // activity's default back handling run.
        boolean consume = viewPager.onBack();
        if (!consume) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ServiceRegistry.unregister(this);
    }

    /**
     * Assigned once in onCreate and null before then; fragments read it through getConfig.
     */
    private ConfigFragment.QueryParams config;
    @Override
    public ConfigFragment.QueryParams getConfig() {
        return config;
    }

    @Override
    protected void onResumeExtra() {
        super.onResumeExtra();

        // Reported on every resume, through both the new and the old reporting call.
        NoahReportManager.reportNewPv("noah_player", "");
        NoahReportManager.reportOldPv("100002", "", "");
    }
}

/*
 * Shows up to three medal icons for a user as a row of small overlapping images, and hides itself
 * when there are none. Each updateMedals call rebuilds the row from scratch, stores the user id
 * and replaces the click listener. A click with a non-empty id reports a click event, optionally
 * records the data type as a page parameter, and opens a web page for that id through the router.
 */
package com.cyvenor.noah.module_main.ui.mango;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.router.MGRouter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.noah.datalib.damang.ArtistInfoBean;

import java.util.List;

public class UgcMedalLayout extends LinearLayout {
    /**
     * Caps how many icons are drawn; further medals in the list are ignored.
     */
    private static final int MAX_COUNT = 3;
    String mUid;

    public UgcMedalLayout(Context context) {
        super(context);
        init();
    }

    public UgcMedalLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UgcMedalLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

    }

    @WithTryCatchRuntime
    public void updateMedals(List<ArtistInfoBean.MedalBean> medals, String uid, int dataType) {
        // Clears the icons from the previous call so repeated updates don't pile up.
        removeAllMedals();
        if (medals == null || medals.size() == 0) {
            // This early return leaves mUid and the click listener from any earlier call in place,
            // but the view is hidden.
            setVisibility(View.GONE);
            return;
        }

        mUid = uid;

        int totalSize = ScreenUtil.dip2px(getContext(), 18);
        int marginSize = ScreenUtil.dip2px(getContext(), 4);
        int renderSize = Math.min(medals.size(), MAX_COUNT);
        for (int index = 0; index < renderSize; index++) {
            MgFrescoImageView medalIv = new MgFrescoImageView(getContext());
            LayoutParams layoutParams = new LayoutParams(totalSize, totalSize);
            // Each icon after the first overlaps its left neighbour by 4dp, so three medals take
            // 18 + 14 + 14 = 46dp.
            if (index != 0) {
                 layoutParams.leftMargin = -1 * marginSize;
            }
            medalIv.setLayoutParams(layoutParams);
            ImageLoader.loadImage(medalIv, medals.get(index).medalIcon);
            addView(medalIv);
        }

        // A new listener replaces the old one on each call and captures this call's dataType.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field rather than the parameter, so the id from the latest call is
                // used.
                if (!TextUtils.isEmpty(mUid)) {
                    // 指定数据埋点
                    EventClickData clickData = new EventClickData("fantuan", "149", "");
                    ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(clickData);
                    // A dataType of -1 leaves the page parameter as it was.
                    if (dataType != -1) {
                        ReportParamsManager.getInstance().setPvFpa(Integer.toString(dataType));
                    }
                    String url = "https://app.example/damang/index.html?artistId=" + mUid;
                    new MGRouter.Builder()
                            .create("/mgtv/WebActivity")
                            .withString("url", url)
                            .build()
                            .open(getContext());
                }
            }
        });
        setVisibility(View.VISIBLE);
    }

    private void removeAllMedals() {
        if (getChildCount() > 0) {
            removeAllViews();
        }
    }

}

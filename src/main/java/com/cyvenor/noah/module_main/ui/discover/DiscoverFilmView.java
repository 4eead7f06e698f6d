/*
 * Custom item view that inflates its own layout of a cover image, tip and title, and fills them
 * from a DiscoverFilmInfo. On a tap it plays that item's video and reports the tap. bindInfo
 * stores the info as the view's tag and registers the click listener, so clicks only act once a
 * non-null info has been bound. onClick then reads the item back from the tag.
 */
package com.cyvenor.noah.module_main.ui.discover;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.noah.datalib.discover.DiscoverFilmInfo;
import com.cyvenor.noah.imagelib.NoahDrawView;
import com.cyvenor.noah.pro_framework.medium.api.MediumApi;
import com.cyvenor.noah.pro_framework.service.report.bussiness.BusinessReporter;
import com.cyvenor.noah.pro_framework.service.report.bussiness.operation.OpData;
import com.cyvenor.noah.res.R;

/**
 * 发现 - 微剧-item
 */

public class DiscoverFilmView extends FrameLayout implements View.OnClickListener {

    private NoahDrawView coverView;
    private TextView mTvTips;
    private TextView mTvTitle;

    public DiscoverFilmView(@NonNull Context context) {
        this(context, null);
    }

    public DiscoverFilmView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_noah_discover_film, this);
        coverView = findViewById(R.id.iv_discover_film_cover);
        mTvTips = findViewById(R.id.tv_discover_film_tips);
        mTvTitle = findViewById(R.id.tv_discover_film_name);
    }

    public void bindInfo(DiscoverFilmInfo info) {
        // A null info leaves the previous content, tag and listener as they were.
        if (info != null) {
            coverView.setNetImage(info.getImg());
            coverView.setRoundCorners(ScreenUtil.dip2px(coverView.getContext(), 3f));
            mTvTips.setText(info.getUpdateTips());
            mTvTitle.setText(info.getTitle());

            setTag(info);
            setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        DiscoverFilmInfo info = (DiscoverFilmInfo) v.getTag();
        // The video id is played with empty strings for the other two arguments, and the same id
        // and title go into the operation report.
        MediumApi.playVideo(info.getVid(), "", "");
        BusinessReporter.reportOperation("2", new OpData("weiju", "pic", info.getTitle()), info.getVid(), "");
    }
}

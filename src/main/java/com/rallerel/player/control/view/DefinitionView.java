/*
 * Shows the definition selection panel over the player, inflating a portrait or landscape layout
 * and filling its list from the video sources in the control layer's auth data. The fields are
 * assigned before initViews and initAapter run, because both read mControlLayer and isPortrait.
 * The panel reports when it is shown and when it is cancelled through the control layer's message
 * dispatch. It can host a float ad container, and it releases the ad loader through finish when it
 * is detached from the window.
 */
package com.rallerel.player.control.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.player.R;
import com.rallerel.player.control.ControlLayer;
import com.rallerel.player.interfaces.IFloatAd;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

/**
 * 清晰度页面
 */
public class DefinitionView extends MgFrameLayout implements IFloatAd {
    /**
     * Picks the layout at inflation, is passed back with each hide request, and is also read by
     * DefinitionAdapter on every bind.
     */
    protected boolean isPortrait;
    protected ControlLayer mControlLayer;
    protected Context mContext;


    public DefinitionView(@NonNull Context context, ControlLayer controlLayer, boolean isPortrait) {
        super(context);
        this.mContext = context;
        this.isPortrait = isPortrait;
        this.mControlLayer = controlLayer;
        initViews();
        initAapter();
    }

    protected void initViews() {
        // Passing true as the third argument attaches the inflated layout as a child of this view.
        LayoutInflater.from(getContext()).inflate(isPortrait ? R.layout.layout_player_definition_portrait : R.layout.layout_player_definition, this, true);
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel reports the float as closed and sends a click report. It then hides the
                // panel with a null entity, so no definition is chosen.
                mControlLayer.mMsgDispatch.msgFloatReport(false, "95");
                ReportManager.getInstance().reportCv("c_bofangqingxidu", "v_play", null);
                mControlLayer.hideDefinitionView(null, isPortrait);
            }
        });
        // Paired with the false report in the cancel handler; it is sent once, when the views are
        // built.
        mControlLayer.mMsgDispatch.msgFloatReport(true, "95");
    }

    protected void initAapter() {
        // With no auth data or an empty source list, no layout manager or adapter is set, and the
        // list stays empty.
        if (mControlLayer.mControlData.mAuthDataEntity != null && !CollectionUtil.isEmpty(mControlLayer.mControlData.mAuthDataEntity.videoSources)) {
            MGRecyclerView recyclerView = findViewById(R.id.rvList);
            LinearLayoutManagerWrapper mlinearLayoutManager = new LinearLayoutManagerWrapper(mContext);
            mlinearLayoutManager.setOrientation(LinearLayoutManagerWrapper.VERTICAL);
            recyclerView.setLayoutManager(mlinearLayoutManager);
            DefinitionAdapter definitionAdapter = new DefinitionAdapter(this, mControlLayer.mControlData.mAuthDataEntity.videoSources,recyclerView);
            recyclerView.setAdapter(definitionAdapter);
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ties releasing the ad loader to the moment the panel leaves the window.
        finish();
    }

    @Override
    public void requestFloatAd() {
        FrameLayout flAdContainer = findViewById(R.id.fl_ad_container);
        // Only a layout that contains fl_ad_container requests an ad; any other layout skips the
        // request without error.
        if (flAdContainer != null) {
            mControlLayer.mControlData.requestFloatAd(9000161L, flAdContainer);
        }
    }


    @Override
    public void finish() {
        // Does nothing when the view was built without a control layer.
        if(mControlLayer!=null){
            mControlLayer.mControlData.finishAdLoader();
        }

    }
}

/*
 * Shows one download sub-collection screen. The collection id and name come from the launching
 * intent's extras and are passed to a DownloadSubcollectionFragment placed in flRoot. Each resume
 * then reports a page-view event carrying that same id.
 */
package com.rallerel.imgo.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import com.rallerel.imgo.R;
import com.rallerel.imgo.fragment.DownloadSubcollectionFragment;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.ImgoApplication;
import com.rallerel.imgo.util.AppInfoUtil;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;

public class DownloadSubcollectionActivity extends BaseActivity {

    /**
     * Stays 0 until initUI reads the extra; onCreate runs before onResume, so sendPvsource reports
     * the id that was read.
     */
    int collectionId = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_subcollection);
        initUI();
    }

    public void onResume() {
        super.onResume();
        sendPvsource();
    }

    public void sendPvsource() {
        PVSourceEvent.createEvent(ImgoApplication.getContext())
                .onShowByCpid("18", String.valueOf(collectionId), Constants.YF_OPEN, AppInfoUtil.getChannel(),
                        AppInfoUtil.getUUId());
    }

    FrameLayout flRoot;
    private void initUI(){
        // The caller must supply extras; getExtras returning null would fail at the first getInt
        // below.
        Bundle saved = this.getIntent().getExtras();
        this.flRoot = (FrameLayout) this.findViewById(R.id.flRoot);
        this.collectionId = saved.getInt("collectionId");
        FragmentManager fm = getSupportFragmentManager();
        DownloadSubcollectionFragment downloadSubcollectionFragment = DownloadSubcollectionFragment.newInstance(true,
                saved.getInt("collectionId"), saved.getString("collectionName"));
        downloadSubcollectionFragment.setContext(this);
        // commitAllowingStateLoss does not throw if state was already saved, but the replace can
        // then be lost on restore.
        fm.beginTransaction().replace(R.id.flRoot, downloadSubcollectionFragment).commitAllowingStateLoss();
    }

}

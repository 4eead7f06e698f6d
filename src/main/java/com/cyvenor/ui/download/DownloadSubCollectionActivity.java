/*
 * Shows one download collection. The collection is read from the launching intent's extras in
 * onIntentAction, which must run before onInitializeUI. onInitializeUI then passes it as a
 * serialized argument to a DownloadSubCollectionFragment placed in flRoot. The field is marked for
 * saved state, each resume reports a page view carrying the collection id, and the list's close
 * callback is forwarded to the fragment in flRoot.
 */
package com.cyvenor.ui.download;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.log.MLog;
import com.rallerel.mpdt.OldPvReportCompat;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.pv.lob.BasePvLob;
import com.cyvenor.ui.download.bean.Collection;

public class DownloadSubCollectionActivity extends RootActivity implements DownloadListFragment.DownloadListCallback {

    private static final String TAG = "DSubCollectionActivity";

    /**
     * Key under which the collection travels, both in the launching intent and in the fragment's
     * arguments.
     */
    public static final String EXTRA_COLLECTION = "extra_collection";
    @BindView(R.id.flRoot)
    public FrameLayout flRoot;
    @SaveState
    private Collection collection;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_download_subcollection;
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);
        // Without a collection, nothing is added to flRoot and the log line records an empty name.
        if(collection != null){
            Bundle bundle = new Bundle();
            bundle.putSerializable(EXTRA_COLLECTION, collection);
            DownloadSubCollectionFragment fragment = new DownloadSubCollectionFragment();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.flRoot, fragment).commitAllowingStateLoss();
        }
        MLog.i("20", TAG, "init ui :" + (collection == null ? "" : collection.name));
    }

    @Override
    protected void onIntentAction(Intent intent, @Nullable Bundle savedInstanceState) {
        super.onIntentAction(intent, savedInstanceState);
        Bundle bundle = intent.getExtras();
        if(bundle != null){
            // A missing key leaves collection null, while a value of another type makes this cast
            // throw.
            collection = (Collection) bundle.getSerializable(EXTRA_COLLECTION);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        reportCollectionPv();
    }

    @Override
    public void onCloseDownloadList() {
        // The cast relies on flRoot holding a DownloadSubCollectionFragment, the only fragment
        // this activity places there.
        DownloadSubCollectionFragment fragment = (DownloadSubCollectionFragment) getSupportFragmentManager().findFragmentById(R.id.flRoot);
        if (fragment != null) {
            fragment.onCloseDownloadList();
        }
    }

    public void reportCollectionPv() {
        // A missing collection is reported with id 0; for example, collectionId 42 is sent as "42"
        // both to the old report and as cpid.
        int collectionId = collection == null ? 0 : collection.collectionId;
        OldPvReportCompat.sendPVData("18", String.valueOf(collectionId));
        BasePvLob base = new BasePvLob();
        base.cpid = String.valueOf(collectionId);
        ReportManager.getInstance().reportPv("v_yijinghuancun", base);
    }
}

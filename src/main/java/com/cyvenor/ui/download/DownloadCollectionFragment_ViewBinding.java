/*
 * Connects a DownloadCollectionFragment to its inflated layout. The constructor looks up thirteen
 * required views by id and stores them in the fragment's fields. Five of those views also get a
 * debouncing click listener that forwards every tap to the fragment's single onClick method. Those
 * five views are also kept in this object so that unbind can remove their listeners. The
 * constructor runs once after inflation, and unbind may run only once afterwards, because the
 * first call clears the target reference and a second call throws.
 */
package com.cyvenor.ui.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.WaveLoadingView;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class DownloadCollectionFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields receive the views; it becomes null in unbind, and a null value is how
     * a repeated unbind is detected.
     */
    private DownloadCollectionFragment target;
    /**
     * Raw view references, kept only so that unbind can remove the click listeners set in the
     * constructor.
     */
    private View llBackViewRef;
    private View llIntoCachingRef;
    private View btnSelectAllRef;
    private View btnDeleteRef;
    private View tvRightRef;

    /**
     * Each findRequired lookup throws if the id is absent from source or the view is not of the
     * requested class, so a layout missing any of these views fails here instead of leaving a null
     * field; the description string only appears in that error.
     */
    @UiThread
    public DownloadCollectionFragment_ViewBinding(final DownloadCollectionFragment target, View source) {
        this.target = target;

        // Scratch variable reused for each clickable view: it is found untyped first so the same
        // instance can be cast into the field, remembered for unbind and given a listener.
        View view;
        target.tvCachingNum = Utils.findRequiredViewAsType(source, R.id.tvCachingNum, "field 'tvCachingNum'", TextView.class);
        target.tvCachingSpeed = Utils.findRequiredViewAsType(source, R.id.tvCachingSpeed, "field 'tvCachingSpeed'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRecyclerView'", MGRecyclerView.class);
        target.rlFooter = Utils.findRequiredViewAsType(source, R.id.rlFooter, "field 'rlFooter'", RelativeLayout.class);
        target.rlAdLayout = Utils.findRequiredViewAsType(source, R.id.rlAdLayout, "field 'rlAdLayout'", RelativeLayout.class);
        target.tvStorageStatus = Utils.findRequiredViewAsType(source, R.id.tvStorageStatus, "field 'tvStorageStatus'", TextView.class);
        target.loadingview = Utils.findRequiredViewAsType(source, R.id.wave_loadingview, "field 'loadingview'", WaveLoadingView.class);
        target.llDelete = Utils.findRequiredViewAsType(source, R.id.llDelete, "field 'llDelete'", LinearLayout.class);
        // The back view and the right text use ids from the com.cyvenor.live resource class, so the
        // inflated layout must contain views from that package too.
        view = Utils.findRequiredView(source, com.cyvenor.live.R.id.llBackView, "field 'llBackView' and method 'onClick'");
        target.llBackView = Utils.castView(view, com.cyvenor.live.R.id.llBackView, "field 'llBackView'", LinearLayout.class);
        llBackViewRef = view;
        // DebouncingOnClickListener ignores clicks that arrive before the reset posted by the
        // previous click has run on the main thread, so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All five clickable views share the fragment's onClick, which must tell them
                // apart by the id of v.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llIntoCaching, "field 'llIntoCaching' and method 'onClick'");
        target.llIntoCaching = Utils.castView(view, R.id.llIntoCaching, "field 'llIntoCaching'", RelativeLayout.class);
        llIntoCachingRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSelectAll, "field 'btnSelectAll' and method 'onClick'");
        target.btnSelectAll = Utils.castView(view, R.id.btnSelectAll, "field 'btnSelectAll'", TextView.class);
        btnSelectAllRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnDelete, "field 'btnDelete' and method 'onClick'");
        target.btnDelete = Utils.castView(view, R.id.btnDelete, "field 'btnDelete'", TextView.class);
        btnDeleteRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, com.cyvenor.live.R.id.tvRight, "field 'tvRight' and method 'onClick'");
        target.tvRight = Utils.castView(view, com.cyvenor.live.R.id.tvRight, "field 'tvRight'", TextView.class);
        tvRightRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Nulls every bound field on the fragment and detaches the five listeners, so the fragment and
     * the old views stop referencing each other.
     */
    @Override
    @CallSuper
    public void unbind() {
        DownloadCollectionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCachingNum = null;
        target.tvCachingSpeed = null;
        target.mRecyclerView = null;
        target.rlFooter = null;
        target.rlAdLayout = null;
        target.tvStorageStatus = null;
        target.loadingview = null;
        target.llDelete = null;
        target.llBackView = null;
        target.llIntoCaching = null;
        target.btnSelectAll = null;
        target.btnDelete = null;
        target.tvRight = null;

        // Listeners are removed through the stored references rather than through the target's
        // fields, because those fields were set to null just above.
        llBackViewRef.setOnClickListener(null);
        llBackViewRef = null;
        llIntoCachingRef.setOnClickListener(null);
        llIntoCachingRef = null;
        btnSelectAllRef.setOnClickListener(null);
        btnSelectAllRef = null;
        btnDeleteRef.setOnClickListener(null);
        btnDeleteRef = null;
        tvRightRef.setOnClickListener(null);
        tvRightRef = null;
    }
}

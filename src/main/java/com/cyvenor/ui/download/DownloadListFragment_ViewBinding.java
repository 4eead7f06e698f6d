/*
 * Connects a DownloadListFragment to its layout. The constructor finds eight required views into
 * the fragment's fields and gives four views a debouncing listener that forwards to the fragment's
 * onClick. Two of those clickable views, the close icon and the preview-cache entry, get a
 * listener but no field, so only the references kept here point to them. unbind nulls the fields,
 * detaches all four listeners, and may be called only once.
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
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class DownloadListFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind; the check on this field makes a second unbind throw.
     */
    private DownloadListFragment target;
    private View txtSelectDefinitionRef;
    private View tvCacheAllRef;
    private View ivDownloadCloseRef;
    private View llPreviewCacheRef;

    /**
     * Any id absent from source, or a view of the wrong class, makes the lookup throw here, so the
     * layout must contain every one of these views.
     */
    @UiThread
    public DownloadListFragment_ViewBinding(final DownloadListFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.txtSelectDefinition, "field 'txtSelectDefinition' and method 'onClick'");
        target.txtSelectDefinition = Utils.castView(view, R.id.txtSelectDefinition, "field 'txtSelectDefinition'", TextView.class);
        txtSelectDefinitionRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rvPlayerDownload = Utils.findRequiredViewAsType(source, R.id.rvPlayerDownload, "field 'rvPlayerDownload'", MGRecyclerView.class);
        // The pull-to-refresh handler reads this field; it becomes null again after unbind, and
        // the handler's null check allows for that.
        target.ptrListViewLayout = Utils.findRequiredViewAsType(source, R.id.ptrListViewLayout, "field 'ptrListViewLayout'", CusPtrFrameLayout.class);
        target.rlLoadingView = Utils.findRequiredViewAsType(source, R.id.rlLoadingView, "field 'rlLoadingView'", RelativeLayout.class);
        target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
        target.tvCacheCount = Utils.findRequiredViewAsType(source, R.id.tv_cache_count, "field 'tvCacheCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_cache_all, "field 'tvCacheAll' and method 'onClick'");
        target.tvCacheAll = Utils.castView(view, R.id.tv_cache_all, "field 'tvCacheAll'", TextView.class);
        tvCacheAllRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvStorageInfo = Utils.findRequiredViewAsType(source, R.id.tv_storage_info, "field 'tvStorageInfo'", TextView.class);
        // Only a listener is bound here, which is why the description names just the method: no
        // field receives this view.
        view = Utils.findRequiredView(source, R.id.ivDownloadClose, "method 'onClick'");
        ivDownloadCloseRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_preview_cache, "method 'onClick'");
        llPreviewCacheRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Fields are cleared first, and the listeners are then removed through the stored references,
     * which stay valid after the fields are nulled.
     */
    @Override
    @CallSuper
    public void unbind() {
        DownloadListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtSelectDefinition = null;
        target.rvPlayerDownload = null;
        target.ptrListViewLayout = null;
        target.rlLoadingView = null;
        target.llEmptyView = null;
        target.tvCacheCount = null;
        target.tvCacheAll = null;
        target.tvStorageInfo = null;

        txtSelectDefinitionRef.setOnClickListener(null);
        txtSelectDefinitionRef = null;
        tvCacheAllRef.setOnClickListener(null);
        tvCacheAllRef = null;
        ivDownloadCloseRef.setOnClickListener(null);
        ivDownloadCloseRef = null;
        llPreviewCacheRef.setOnClickListener(null);
        llPreviewCacheRef = null;
    }
}

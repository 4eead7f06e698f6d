/*
 * Shows one discover rank entry, with an icon, title and description inflated from a layout, and
 * opens its URL when the entry is tapped. bind either fills the views or hides the entry. onClick
 * first lets JumpUtil handle the URL, falls back to PlayListManager when the view sits in an
 * Activity, and then reports the tap.
 */
package com.cyvenor.noah.module_main.ui.discover;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.datalib.discover.DiscoverIconInfo;
import com.cyvenor.noah.imagelib.NoahDrawView;
import com.cyvenor.noah.module_main.util.JumpUtil;
import com.cyvenor.noah.pro_framework.service.report.bussiness.BusinessReporter;
import com.cyvenor.noah.pro_framework.service.report.bussiness.operation.OpData;
import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.toolslib.CommonUtils;

/**
 * Discover榜单View
 *
 */

public class DiscoverRankView extends FrameLayout implements View.OnClickListener {

    private LinearLayout container ;
    private NoahDrawView iconView ;
    private TextView titleView ;
    private TextView descView ;
    private DiscoverIconInfo iconInfo ;
    /**
     * Title from the last non-null bind, used as the label of the click report.
     */
    private String mTitle ;

    public DiscoverRankView(@NonNull Context context) {
        this(context, null);
    }

    public DiscoverRankView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(ResourceIds.layout.item_noah_discover_rank, this);
        container = (LinearLayout) findViewById(ResourceIds.id.ll_discover_rank);
        iconView = (NoahDrawView) findViewById(ResourceIds.id.iv_discover_rank);
        titleView = (TextView) findViewById(ResourceIds.id.tv_discover_rank_title);
        descView = (TextView) findViewById(ResourceIds.id.tv_discover_rank_desc);
    }

    public void bind(DiscoverIconInfo iconInfo){
        // A null item hides the entry but keeps the earlier click listener and views; onClick then
        // does nothing because iconInfo is null.
        this.iconInfo = iconInfo;
        if(iconInfo != null){
            container.setVisibility(View.VISIBLE);
            container.setOnClickListener(this);
            iconView.setNetImage(iconInfo.getIcon());
            mTitle = iconInfo.getTitle() ;
            titleView.setText(iconInfo.getTitle());
            descView.setText(iconInfo.getDescription());
        }else{
            container.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        if(null != iconInfo){
            String url = iconInfo.getUrl();
            // An empty or null URL ends the click with no navigation and no report.
            if(!TextUtils.isEmpty(url)){
                // JumpUtil gets the first chance at the URL. Only when it returns false is the URL
                // opened through PlayListManager, and only when the view's context is an Activity.
                if(!JumpUtil.handleUrl(url)){
                    Context context = v.getContext();
                    if(context instanceof Activity){
                        PlayListManager.getInstance().openUrl((Activity) context, CommonUtils.parseUrl(url));
                    }
                }
                // The tap is reported whichever path handled the URL, and also when neither did,
                // as long as the URL was non-empty.
                BusinessReporter.report("2", new OpData("icons", "icon", mTitle));
            }
        }
    }
}

/*
 * A RelativeLayout that inflates a container layout when constructed and later hosts one barrage
 * view inside that layout's barrage_container_view. All constructors chain to the three-argument
 * one, so init runs once per instance. addBarrageView depends on that inflated layout, because it
 * finds the inner RelativeLayout by id.
 */
package com.rallerel.imgo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ScreenUtil;

public class HorizonalBarrageContainer extends RelativeLayout {
    /**
     * 弹幕视图距容器底部的间距*/
    public static int BASE_MARGIN = ScreenUtil.dip2px(56);

    private NewBarrageView mBarrageView;
    private Context mContext;
    public HorizonalBarrageContainer(Context context) {
        this(context,null);
    }

    public HorizonalBarrageContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public HorizonalBarrageContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    private void init(Context context) {
        mContext = context;

        /* xml实现*/
        View container = LayoutInflater.from(getContext()).inflate(R.layout.view_horizonal_barrage_container, null);

        // The inflated container wraps its content in width and fills this layout's height.
        LayoutParams barrageContainerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        addView(container, barrageContainerParams);
    }

    public void addBarrageView(NewBarrageView barrageView) {
        mBarrageView = barrageView;

        LayoutParams barrageViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // BASE_MARGIN is 56 dp converted to pixels once at class load, so the barrage view always
        // stops that far above the inner container's bottom.
        barrageViewParams.bottomMargin = BASE_MARGIN;
        RelativeLayout barrageContainerView = (RelativeLayout)findViewById(R.id.barrage_container_view);
        barrageContainerView.addView(barrageView,barrageViewParams);
    }

}

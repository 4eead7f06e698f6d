/*
 * Shows a compact live-room header with a star's icon, role badge, name, online count, follow
 * button and hot-value row, and turns taps on these into numeric click codes. Child views are
 * looked up once after inflation, which also sets the ready flag, and every setter called before
 * that point does nothing. The star info row and the hot-value row start invisible; setTvName
 * reveals the first and setHotVisiable controls the second. On each configuration change the view
 * lays itself out again, putting the hot-value row beside the info row in landscape and under it
 * in portrait.
 */
package com.rallerel.mglive.widget.live;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rallerel.mglive.basic.service.imageload.transform.BitmapSizeTransformation;
import com.rallerel.mglive.basic.service.toolkit.util.DensityUtil;
import com.rallerel.mglive.widget.R;

public class StarInfoBriefView extends RelativeLayout {

    private TextView nameText;
    private TextView hotValueText;
    private TextView onlineText;
    private ImageView titleIcon;
    private ImageView roleIcon;
    private View attentionView;
    private LinearLayout hotValueLayout, starInfoLayout;
    private OnLiveClickListener liveClickListener;
    /**
     * Set to true only at the end of initViews, so setters called before inflation finishes are
     * ignored instead of touching null child views; volatile makes the write visible to any thread
     * that reads it through isReady.
     */
    private volatile boolean ready;

    public StarInfoBriefView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only once inflation is done, so lookup and listener wiring must happen
        // here and not in the constructor.
        initViews();
    }

    private void initViews() {
        titleIcon = (ImageView) findViewById(R.ResId.iv_star_live_title_icon);
        roleIcon = (ImageView) findViewById(R.ResId.iv_star_live_title_role);
        nameText = (TextView) findViewById(R.ResId.tv_star_live_title_name);
        onlineText = (TextView) findViewById(R.ResId.tv_star_live_title_online);
        attentionView = findViewById(R.ResId.iv_star_live_title_attention);
        hotValueText = (TextView) findViewById(R.ResId.tv_star_live_hot_value);
        hotValueLayout = (LinearLayout) findViewById(R.ResId.ll_star_live_hot_value_view);
        starInfoLayout = (LinearLayout) findViewById(R.ResId.ll_star_live_star_info);
        //给各個view注册点击事件
        attentionView.setOnClickListener(this.viewClickListener);
        hotValueLayout.setOnClickListener(this.viewClickListener);
        hotValueText.setOnClickListener(this.viewClickListener);
        starInfoLayout.setOnClickListener(this.viewClickListener);
        titleIcon.setOnClickListener(this.viewClickListener);
        roleIcon.setOnClickListener(this.viewClickListener);
        nameText.setOnClickListener(this.viewClickListener);
        // Both rows start hidden: the info row becomes visible on the first setTvName call, and
        // the hot-value row only through setHotVisiable.
        starInfoLayout.setVisibility(INVISIBLE);
        hotValueLayout.setVisibility(INVISIBLE);
        this.ready = true;
    }

    //设置明星名称
    public void setTvName(String name) {
        if (isReady()) {
            // Only INVISIBLE is turned into VISIBLE here, so a GONE state set on the row is left
            // alone while the name still updates.
            if (starInfoLayout.getVisibility() == INVISIBLE) {
                starInfoLayout.setVisibility(View.VISIBLE);
            }
            if (nameText != null)
                nameText.setText(name);
        }
    }

    public void setFundMoneyValues(String str) {
    }

    public void setRoleIcon(int res) {
        if (isReady())
            Glide.with(getContext()).load(res).into(roleIcon);
    }

    public void setTitleIcon(String url) {
        // The same default drawable serves as the placeholder while loading and as the fallback on
        // error; BitmapSizeTransformation is given the 35dp height dimension resource.
        if (isReady())
            Glide.with(getContext()).load(url)
                    .error(R.ResDrawable.default_icon)
                    .placeholder(R.ResDrawable.default_icon)
                    .transform(new BitmapSizeTransformation(getContext(), R.ResDimen.height_35dp))
                    .into(titleIcon);
    }

    //设置热度值
    public void setHotValues(String values) {
        if (isReady())
            hotValueText.setText(values);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE and applies it to the
     * whole hot-value row, label included.
     */
    public void setHotVisiable(int visiable) {
        if (isReady())
            hotValueLayout.setVisibility(visiable);
    }

    //设置在线人数
    public void setOnlines(String onlineText) {
        if (isReady()) {
            // Null or empty text hides the count with GONE so it takes no space; non-empty text
            // brings it back only if it was GONE, so an INVISIBLE state is kept while the text
            // still updates.
            if (TextUtils.isEmpty(onlineText)) {
                // The parameter has the same name as the field, so the TextView must be reached as
                // this.onlineText.
                if (this.onlineText.getVisibility() == View.VISIBLE)
                    this.onlineText.setVisibility(View.GONE);
            } else {
                if (this.onlineText.getVisibility() == View.GONE) {
                    this.onlineText.setVisibility(View.VISIBLE);
                }
                this.onlineText.setText(onlineText);
            }
        }
    }

    public void setAttentionVisible(int visible) {
        if (isReady())
            attentionView.setVisibility(visible);
    }

    public void setOnLiveClickListener(OnLiveClickListener liveClickListener) {
        // The stored listener is read on every tap, so passing null turns off click reporting
        // while the child listeners stay registered.
        this.liveClickListener = liveClickListener;
    }

    private boolean isReady() {
        return ready;
    }

    //点击类型：1 热度，2 明星信息，3 关注
    private OnClickListener viewClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Taps are dropped while no listener is set.
            if (liveClickListener == null) return;
            int id = view.getId();
            // Four ids map to code 2 (star info), two ids to code 1 (hot value) and the follow
            // button to code 3; for example, tapping the name text calls call(view, 2). A view
            // with any other id reports nothing.
            if (id == R.ResId.ll_star_live_star_info
                    || id == R.ResId.iv_star_live_title_icon
                    || id == R.ResId.iv_star_live_title_role
                    || id == R.ResId.tv_star_live_title_name) {
                liveClickListener.call(view, 2);
            } else if (id == R.ResId.ll_star_live_hot_value_view
                    || id == R.ResId.tv_star_live_hot_value) {
                liveClickListener.call(view, 1);
            } else if (id == R.ResId.iv_star_live_title_attention) {
                liveClickListener.call(view, 3);
            }
        }
    };

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // updateLayout runs only from here, so the XML layout holds until the first configuration
        // change reaches this view.
        updateLayout(newConfig);
    }

    private void updateLayout(Configuration config) {
        LayoutParams selfLayoutParams = (LayoutParams) getLayoutParams();
        // A fresh params object for the hot-value row replaces all of its old rules, so landscape
        // rules never linger after a switch to portrait; this view's own params are edited in
        // place and written back at the end.
        LayoutParams hotValueLayoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT,
                DensityUtil.dip2px(getContext(), 35f));
        // In landscape the row is 35dp tall with a 10dp left margin, placed RIGHT_OF and aligned
        // to the top of the info row, and the whole view is 35dp tall with wrapped width so both
        // sit on one line.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //如果是横屏，则修改自身的高度／宽度
            hotValueLayoutParam.setMargins(DensityUtil.dip2px(getContext(), 10f),
                    0, 0, 0);
            hotValueLayoutParam.addRule(RelativeLayout.RIGHT_OF, starInfoLayout.getId());
            hotValueLayoutParam.addRule(RelativeLayout.ALIGN_TOP, starInfoLayout.getId());

            selfLayoutParams.height = DensityUtil.dip2px(getContext(), 35f);
            selfLayoutParams.width = LayoutParams.WRAP_CONTENT;
        } else {
            // In portrait the row sits BELOW the info row with a 10dp top margin, and the view is
            // fixed at 260dp wide by 80dp tall to hold two lines.
            hotValueLayoutParam.setMargins(0, DensityUtil.dip2px(getContext(), 10f),
                    0, 0);
            hotValueLayoutParam.addRule(RelativeLayout.BELOW, starInfoLayout.getId());

            selfLayoutParams.height = DensityUtil.dip2px(getContext(), 80f);
            selfLayoutParams.width = DensityUtil.dip2px(getContext(), 260f);
        }
        hotValueLayout.setLayoutParams(hotValueLayoutParam);
        setLayoutParams(selfLayoutParams);
    }
}

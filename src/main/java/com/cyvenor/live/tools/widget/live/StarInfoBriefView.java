/*
 * Shows a live streamer's header (avatar, role badge, name, online count, follow button and a
 * hot-value box) and turns taps on it into numbered callbacks. Child views are looked up once
 * inflation finishes, which also wires one shared click listener and hides the star-info and
 * hot-value areas. Every public setter does nothing until that has happened. Setting a name
 * reveals the star-info area, while the hot box stays hidden until setHotVisiable shows it. On an
 * orientation change the hot box moves beside or below the star info and the header itself is
 * resized.
 */
package com.cyvenor.live.tools.widget.live;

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
import com.cyvenor.live.R;
import com.cyvenor.live.tools.imageload.transform.GlideRoundTransform;
import com.cyvenor.live.tools.toolkit.utils.ScreenUtils;

public class StarInfoBriefView extends RelativeLayout {

    /**
     * Set true only at the end of initView. checkInit reads it so that setters called before
     * inflation finishes never touch null child views.
     */
    private volatile boolean mIsInitView;

    private ImageView mStarIcon;
    private ImageView mStarRole;
    private TextView mStarName;
    private TextView mOnlines;
    private View mAttention;

    private TextView mHotValues;
    private LinearLayout mHotContainer;
    private LinearLayout mStarInfoContainer;

    private OnLiveClickListener mOnLiveClickListener;

    public StarInfoBriefView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only once inflation completes, so lookup and wiring happen here and not
        // in the constructor.
        initView();
    }

    private void initView() {
        mStarIcon = (ImageView) findViewById(R.id.iv_star_live_title_icon);
        mStarRole = (ImageView) findViewById(R.id.iv_star_live_title_role);
        mStarName = (TextView) findViewById(R.id.tv_star_live_title_name);

        mOnlines = (TextView) findViewById(R.id.tv_star_live_title_online);
        mAttention = findViewById(R.id.iv_star_live_title_attention);

        mHotValues = (TextView) findViewById(R.id.tv_star_live_hot_value);
        mHotContainer = (LinearLayout) findViewById(R.id.ll_star_live_hot_value_view);
        mStarInfoContainer = (LinearLayout) findViewById(R.id.ll_star_live_star_info);

        // All tappable children share one listener, and onClick tells them apart by view id.
        mAttention.setOnClickListener(mOnClickListener);

        mHotContainer.setOnClickListener(mOnClickListener);
        mHotValues.setOnClickListener(mOnClickListener);

        mStarInfoContainer.setOnClickListener(mOnClickListener);
        mStarIcon.setOnClickListener(mOnClickListener);
        mStarRole.setOnClickListener(mOnClickListener);
        mStarName.setOnClickListener(mOnClickListener);

        // Both areas start INVISIBLE, not GONE, so they keep their space and the layout does not
        // shift when setTvName or setHotVisiable reveals them.
        mStarInfoContainer.setVisibility(View.INVISIBLE);
        mHotContainer.setVisibility(View.INVISIBLE);

        mIsInitView = true;
    }

    public void setTvName(String tvName) {
        if (checkInit()) {
            // Only INVISIBLE is promoted to VISIBLE, so a container set GONE by other code stays
            // GONE.
            if (mStarInfoContainer.getVisibility() == View.INVISIBLE) {
                mStarInfoContainer.setVisibility(View.VISIBLE);
            }
            if (mStarName != null) {
                mStarName.setText(tvName);
            }
        }
    }

    public void setFundMoneyValues(String fundMoney) {
    }

    public void loadStarRole(int resId) {
        if (checkInit()) {
            // resId is a drawable resource, loaded through Glide into the role badge.
            Glide.with(getContext()).load(resId).into(mStarRole);
        }
    }

    public void loadStarIcon(String url) {
        if (checkInit()) {
            // The default actor icon shows while loading and on failure, and the loaded image goes
            // through GlideRoundTransform with the 35dp dimension resource before display.
            Glide.with(getContext()).load(url)
                    .error(R.drawable.actor_defualt_icon)
                    .placeholder(R.drawable.actor_defualt_icon)
                    .transform(new GlideRoundTransform(getContext(), R.dimen.height_35dp))
                    .into(mStarIcon);
        }
    }

    public void setHotValues(String values) {
        if (checkInit()) {
            mHotValues.setText(values);
        }
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE. It is the only method
     * here that can reveal the hot box after initView hides it.
     */
    public void setHotVisiable(int visiable) {
        if (checkInit()) {
            mHotContainer.setVisibility(visiable);
        }
    }

    public void setOnlines(String value) {
        if (checkInit()) {
            // An empty or null value hides the count with GONE. A non-empty value restores
            // visibility only from GONE, so if the count was INVISIBLE the text updates but stays
            // hidden.
            if (TextUtils.isEmpty(value)) {
                if (mOnlines.getVisibility() == View.VISIBLE) {
                    mOnlines.setVisibility(View.GONE);
                }
            } else {
                if (mOnlines.getVisibility() == View.GONE) {
                    mOnlines.setVisibility(View.VISIBLE);
                }
                mOnlines.setText(value);
            }
        }
    }

    public void setAttentionVisible(int visible) {
        if (checkInit()) {
            mAttention.setVisibility(visible);
        }
    }

    public void setOnLiveClickListener(OnLiveClickListener onLiveClickListener) {
        this.mOnLiveClickListener = onLiveClickListener;
    }

    private boolean checkInit() {
        return mIsInitView;
    }


    // Click types: 1 = hot value, 2 = star info, 3 = attention
    private View.OnClickListener mOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // With no listener registered, taps are ignored.
            if (mOnLiveClickListener != null) {
                int id = v.getId();
                if (id == R.id.ll_star_live_hot_value_view
                        || id == R.id.tv_star_live_hot_value) {
                    mOnLiveClickListener.call(v, 1);
                } else if (id == R.id.iv_star_live_title_icon
                        || id == R.id.iv_star_live_title_role
                        || id == R.id.tv_star_live_title_name) {
                    mOnLiveClickListener.call(v, 2);
                } else if (id == R.id.iv_star_live_title_attention) {
                    mOnLiveClickListener.call(v, 3);
                }
            }
        }

    };

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        innerConfiguration(newConfig);
    }

    private void innerConfiguration(Configuration newConfig) {

        // This runs only on configuration changes, so the first layout comes from XML. The cast
        // requires this view's params to be RelativeLayout.LayoutParams, or it throws
        // ClassCastException.
        RelativeLayout.LayoutParams thLayoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        RelativeLayout.LayoutParams lpHotView = new LayoutParams
                (LayoutParams.WRAP_CONTENT
                        , ScreenUtils.dip2px(getContext(), 35.0F));
        // In landscape the hot box sits right of the star info, top-aligned with a 10dp gap, and
        // the whole header shrinks to one 35dp row of wrapped width.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lpHotView.setMargins(ScreenUtils.dip2px(getContext(), 10), 0, 0, 0);
            lpHotView.addRule(RelativeLayout.RIGHT_OF, mStarInfoContainer.getId());
            lpHotView.addRule(RelativeLayout.ALIGN_TOP, mStarInfoContainer.getId());
            thLayoutParams.height = ScreenUtils.dip2px(getContext(), 35);
            thLayoutParams.width = LayoutParams.WRAP_CONTENT;
        } else {

            // In portrait the hot box drops below the star info with a 10dp gap, and the header
            // becomes a fixed 260dp by 80dp block to hold both rows.
            lpHotView.setMargins(0, ScreenUtils.dip2px(getContext(), 10), 0, 0);
            lpHotView.addRule(RelativeLayout.BELOW, mStarInfoContainer.getId());
            thLayoutParams.height = ScreenUtils.dip2px(getContext(), 80);
            thLayoutParams.width = ScreenUtils.dip2px(getContext(), 260);
        }
        mHotContainer.setLayoutParams(lpHotView);
        // Calling setLayoutParams is what requests a new layout at the new size. Changing the
        // fields of the params alone would not.
        setLayoutParams(thLayoutParams);
    }

}

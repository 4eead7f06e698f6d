/*
 * Builds a collapsible flex layout with one short text entry per named module entry, plus a "more"
 * toggle that expands or collapses it. initializeUI clears the flex layout, reattaches the toggle,
 * adds each item tagged with its list index, then calls build(). The toggle flips between expand
 * and collapse with the two loaded animations and turns the arrow icon by 180 degrees using cached
 * rotations. Item taps read the tag and pass that index to renderCallback.
 */
package com.cyvenor.ui.channel.common.render;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.ImgoApp;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.DisplayUtils;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.widget.flex.VerticalFlexLayout;

public class NewentryRender extends BaseRender {
    private static final int COUNT = 5;
    /**
     * Loaded once from anim resources; the more animation is passed to expand() and the line
     * animation to collapse().
     */
    private final Animation mShowMoreAnimation;
    private final Animation mShowLineAnimation;
    /**
     * The toggle view is inflated once and reused; mCustomImageView is its arrow image.
     */
    private FrameLayout mFrameLayout;
    private ImageView mCustomImageView;
    private VerticalFlexLayout mVerticalFlexLayout;
    /**
     * Created lazily and cached by getRotateAnimation, one per direction.
     */
    private RotateAnimation mShowMoreCustomAnimation;
    private RotateAnimation mShowLineCustomAnimation;
    private View.OnClickListener mMoreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Chooses by the layout's current state: collapsing turns the arrow from 180 to 360
            // degrees, expanding turns it from 0 to 180.
            if(mVerticalFlexLayout.isExpanded()){
                mVerticalFlexLayout.collapse(mShowLineAnimation);
                mCustomImageView.startAnimation(getRotateAnimation(true));
            }else{
                mVerticalFlexLayout.expand(mShowMoreAnimation);
                mCustomImageView.startAnimation(getRotateAnimation(false));
            }
        }
    };

    private View.OnClickListener mItemChildListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            final Object o = v.getTag();

            // Only Integer tags set in initializeUI are handled; they hold the entry's index in
            // pageData.moduleData.
            if(o != null && o instanceof Integer){

                if (renderCallback != null) {
                    renderCallback.onItemClicked(((Integer) o).intValue(), renderData);
                }
            }
        }
    };

    public NewentryRender(Context context, CommonViewHolder holder, RenderData data) {
        super(context, holder, data);
        mShowMoreAnimation = AnimationUtils.loadAnimation(ImgoApp.getInstance(),R.anim.channel_more_down);
        mShowLineAnimation = AnimationUtils.loadAnimation(ImgoApp.getInstance(),R.anim.channel_more_up);
    }

    @Override
    public boolean initializeUI() {

        boolean ret = false;

        if (pageData != null && pageData.moduleData != null && !pageData.moduleData.isEmpty()) {

            ret = true;

            mVerticalFlexLayout = (VerticalFlexLayout) viewHolder.getView(R.id.flexbox);
            // Clearing first means a repeated initializeUI rebuilds the items instead of adding
            // them twice.
            mVerticalFlexLayout.removeAllViews();

            //添加更多按钮
            createMoreView();
            // One LayoutParams object is shared by all item views.
            final LinearLayout.LayoutParams layoutParams = getLayoutParams();

            // index advances for skipped entries as well, so a tag is the position in
            // pageData.moduleData. For entries [A, "", C], C gets tag 2.
            int index = 0;
            for (ChannelIndexEntity.DataBean.ModuleDataBean mm : pageData.moduleData) {

                View newentryView = createItemView(mm);
                if(newentryView == null){
                    index++;
                    continue;
                }

                mVerticalFlexLayout.addItemView(newentryView,layoutParams);

                newentryView.setTag(index);
                newentryView.setOnClickListener(mItemChildListener);
                index++;
            }

            // build() runs after every item is added.
            mVerticalFlexLayout.build();

            // Each rebuild resets the arrow image and sets its rotation to 180 degrees.
            mCustomImageView.setImageResource(R.drawable.channel_repository_button);
            mCustomImageView.setRotation(180f);

        }

        return ret;
    }

    @NonNull
    private LinearLayout.LayoutParams getLayoutParams() {
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DisplayUtils.dpToPx(mContext, 3f);
        layoutParams.rightMargin = DisplayUtils.dpToPx(mContext, 3f);
        layoutParams.topMargin = DisplayUtils.dpToPx(mContext, 6f);
        layoutParams.bottomMargin = DisplayUtils.dpToPx(mContext, 6f);
        // Fits five cells per row. Example: a 1080 px screen at density 3 has 9 px margins and
        // 18*2/5 = 7 px, giving 216 - 9 - 9 - 7 = 191 px.
        layoutParams.width =  DisplayUtils.getScreenWidth(mContext)/5 - layoutParams.leftMargin- layoutParams.rightMargin -
                DisplayUtils.dpToPx(ImgoApp.getInstance(), 6f)*2/5;
        return layoutParams;
    }

    private View createItemView(final ChannelIndexEntity.DataBean.ModuleDataBean mm) {
        View newentryView = null;
        final String title = mm.name;
        // Entries with a null or empty name produce no view.
        if(TextUtils.isEmpty(title)){
            return null;
        }
        // Titles are cut to four characters: "ABCDEF" shows "ABCD", while shorter titles are
        // unchanged.
        final String subName = (title.length() >= 4) ? title.substring(0,4):title;

        // Inflated without a parent, so the view's size comes from the params given to
        // addItemView.
        newentryView = LayoutInflater.from(mContext).inflate(R.layout.item_newentry_child, null);
        ((TextView) newentryView.findViewById(com.facebook.R.id.title)).setText(subName);
        newentryView.setBackgroundResource(R.drawable.shape_newentry_bg);

        return newentryView;
    }

    private View createMoreView() {

        // The first call inflates the toggle, wires its click and adds it through addMoreView;
        // later calls only detach it from its current parent.
        if(mFrameLayout == null){
            mFrameLayout = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.item_newentry_more,null);
            mCustomImageView = (ImageView) mFrameLayout.findViewById(R.id.imageview);
            mFrameLayout.setOnClickListener(mMoreClickListener);
            LinearLayout.LayoutParams layoutParams = getLayoutParams();
            // The minimum width equals the item width so the toggle matches an item cell.
            mFrameLayout.setMinimumWidth(layoutParams.width);
            mFrameLayout.setLayoutParams(layoutParams);
            mVerticalFlexLayout.addMoreView(mFrameLayout);
        }else{
            if(mFrameLayout.getParent() != null){
                ((ViewGroup)mFrameLayout.getParent()).removeView(mFrameLayout);
            }
        }
        return mFrameLayout;
    }

    private RotateAnimation getRotateAnimation(boolean show){

        // show=true selects the collapse rotation (180 to 360 degrees) and false selects the
        // expand rotation (0 to 180); each is built once.
        RotateAnimation rotateAnimation = show?mShowLineCustomAnimation:mShowMoreCustomAnimation;

        if(rotateAnimation == null){

            rotateAnimation = new RotateAnimation(show?180f:0f, show?360f:180f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setDuration(200);
            // fillAfter keeps the end angle after the 200 ms rotation finishes.
            rotateAnimation.setFillAfter(true);

            if(show){
                mShowLineCustomAnimation = rotateAnimation;
            }else{
                mShowMoreCustomAnimation = rotateAnimation;
            }
        }

        return rotateAnimation;
    }
}

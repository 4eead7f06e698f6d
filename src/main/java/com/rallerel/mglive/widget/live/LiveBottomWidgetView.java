/*
 * Builds the live room's bottom toolbar from integer tags: callers add tags to a primary (left)
 * and a secondary (right) list, optionally with a cached custom view, then call refresh.
 * refreshLayout notifies the listener, sorts both lists ascending, resets this view's own layout
 * params for the orientation, and rebuilds the child groups when the tag count changed or a
 * rebuild is forced. buildGroups keeps at most five primary slots: past five, the rest move to
 * overflowTags behind a more icon (tag 11), shown in a popup by onClick. Each built view carries
 * its iconTags value as its view tag, and onClick forwards that value to the OnLiveClickListener.
 */
package com.rallerel.mglive.widget.live;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.bumptech.glide.util.Util;
import com.rallerel.mglive.basic.service.toolkit.util.DensityUtil;
import com.rallerel.mglive.widget.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 直播间页面底部图标控件
 */
public class LiveBottomWidgetView extends LinearLayout implements View.OnClickListener{

    /**
     * Default drawable for each bar tag, used when no custom view is cached for that tag;
     * instances work on their own copy.
     */
    private static final SparseIntArray iconResources= new SparseIntArray();
    static {
        iconResources.append(10, R.ResDrawable.full_screen_gif);
        iconResources.append(7, R.ResDrawable.star_live_beauty_close);
        iconResources.append(8, R.ResDrawable.star_live_change_camera);
        iconResources.append(4, R.ResDrawable.live_play_camera);
        iconResources.append(1, R.ResDrawable.live_play_msg);
        iconResources.append(6, R.ResDrawable.field_ctrl_manager);
        iconResources.append(9, R.ResDrawable.star_live_flashlight);
        iconResources.append(11, R.ResDrawable.live_play_more);
        iconResources.append(3, R.ResDrawable.live_play_mans);
        iconResources.append(2, R.ResDrawable.damu_close);
        iconResources.append(5, R.ResDrawable.sd);
    }
    /**
     * 各按钮标识
     */
    private static final SparseIntArray iconTags= new SparseIntArray();
    static {
        // Maps each bar tag to the value set as the view's tag, so onClick and findTagView work in
        // these values, not bar tags: bar tag 11 becomes view tag 4.
        iconTags.append(10, 13);
        iconTags.append(7, 10);
        iconTags.append(8, 11);
        iconTags.append(4, 6);
        iconTags.append(1, 5);
        iconTags.append(6, 9);
        iconTags.append(9, 12);
        iconTags.append(11, 4);
        iconTags.append(3, 7);
        iconTags.append(2, 8);
        iconTags.append(5, 14);
    }


    /**
     * 显示在底部的图标控件
     */
    private List<Integer> primaryTags = new ArrayList<>();
    /**
     * Per-instance copy, so setIconResource on one bar leaves the shared static table and other
     * bars unchanged.
     */
    private final SparseIntArray instanceIconResources = iconResources.clone();
    /**
     * Right-hand group; it is never split into the more menu.
     */
    private List<Integer> secondaryTags = new ArrayList<>();
    /**
     * 不显示但是有的按钮，当超过显示的按钮数目时，使用点击更多按钮显示控件
     */
    private List<Integer> overflowTags = new ArrayList<>();

    private LinearLayout rightLayout;
    private LinearLayout leftLayout;

    public LiveBottomWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 把控件添加到底部主控件，控件默认居左显示，超过5个时多出的控件放入更多菜单
     * @param tag bottom中使用的为此TAG
     */
    public void addTag(Integer tag){
        // Duplicates are ignored, and once tag 11 is in the primary list every further add is
        // refused.
        if(!primaryTags.contains(tag) && !primaryTags.contains(11)){
            primaryTags.add(tag);
        }
    }
    /**
     * 把控件添加到底部主控件，控件默认居左显示，超过5个时多出的控件放入更多菜单
     * @param view 添加的控件
     * @param tag 标识
     */
    public void addTagWithView(Integer tag, View view){
        addTag(tag);
        // The view is cached even when addTag refused the tag.
        viewCache.put(tag, view);
    }
    /**
     * 把底部主控件的一个控件移除
     * @param tag bottom中使用的TAG
     */
    public void removeTag(Integer tag){
        if(primaryTags.contains(tag)) {
            // The argument is an Integer, so this removes by value, not by index; changing the
            // parameter to int would switch to index removal.
            primaryTags.remove(tag);
        }
    }
    /**
     * 把底部主控件的一个控件移除
     * @param tag bottom中使用的TAG
     */
    public void removeSecondaryTag(Integer tag){
        if(secondaryTags.contains(tag)) {
            secondaryTags.remove(tag);
        }
    }
    /**
     * 把控件添加到右侧主控件
     * @param view 添加的控件
     * @param tag 标识
     */
    public void addSecondaryTagWithView(Integer tag, View view){
        addSecondaryTag(tag);
        viewCache.put(tag, view);
    }
    /**
     * 把控件添加到右侧主控件
     * @param tag 添加的控件标识
     */
    public void addSecondaryTag(Integer tag){
        // Same duplicate and tag-11 rule as addTag, still checking the primary list for 11.
        if(!secondaryTags.contains(tag) && !primaryTags.contains(11) ){
        secondaryTags.add(tag);
        }
    }
    /**
     * 设置图标的资源文件
     * @param iconTag 图片控件tag
     * @param iconResource 图标资源
     */

    public void setIconResource(Integer iconTag, int iconResource){
        // Icons already built keep their image; the new resource shows only after the groups are
        // rebuilt, e.g. by refresh().
        if(primaryTags.contains(iconTag)) {
            // Only tags already in the primary list can change icon; the change writes into this
            // instance's own table only.
            instanceIconResources.append(iconTag, iconResource);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     *  刷新控件
     */
    public void refresh(){
        // Always forces a rebuild, whatever the tag count.
        refreshLayout(true);
    }

    /****
     *会根据添加的控件重新给控件布局，highLighter 为 true 时强制重建视图
     */
    public void refreshLayout(boolean highLighter){
        //监听器，用于外部调用控件布局
        if(refreshListener!=null){
            // Runs before sorting, so the listener can still add or remove tags that this pass
            // lays out.
            refreshListener.onRefresh();
        }
        // Ascending order makes the layout independent of add order: [3,2,1] lays out as 1, 2, 3.
        sortTags(primaryTags);
        sortTags(secondaryTags);
        updateLayoutParams();
        updateLayout(highLighter);
        // A rebuild inflates a new gift view, so the remembered badge state is applied again.
        setHasNewLiveGift(hasNewGift);
    }

    /*****
     * 添加刷新监听器
     * @param listener
     */
    public void setOnRefreshViewListener(RefreshListener listener){
        refreshListener = listener;
    }

    /****
     * listener所需的接口类
     */
    public interface RefreshListener{
        void onRefresh();
    }

    private LiveGiftView giftView;
    private String giftImageUrl;
    /**
     * Read once at construction; onConfigurationChanged keeps it current.
     */
    private boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

    /**
     * Tag total from the last layout; refreshLayout(false) rebuilds only when this changes.
     */
    private int lastItemCount = 0;
    /***
     * 更新布局
     * @param highLighter
     */
    private void updateLayout(boolean highLighter){
        int primarySize = primaryTags.size();
        int secondarySize = secondaryTags.size();

        if(isLandscape) {
            setOrientation(VERTICAL);
        }else{
            setOrientation(HORIZONTAL);
        }
        // With 3 primary and 2 secondary tags both before and after swapping one tag for another,
        // the total stays 5, so without highLighter the old children stay.
        if(lastItemCount != (primarySize + secondarySize) || highLighter) {
            removeAllViews();
            buildGroups();
        }
        lastItemCount = primarySize + secondarySize;
    }

    /****
     * 创建工具组 参数1- 标识list, 参数2：是否从List尾部读取生成
     */
    private LinearLayout createTagGroup(List<Integer> tags, boolean reverse){
        LinearLayout iconHolder = new LinearLayout(getContext());
        if(tags!=null && !tags.isEmpty()) {
            iconHolder.setOrientation(isLandscape ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
            ImageView imageView;
            // Reverse walks from the last index down: size 3 gives i = 2, 1, 0, so a landscape
            // column lists the largest tag first.
            int start = reverse ? tags.size() - 1 : 0;
            int end = reverse ? -1 : tags.size();
            for(int i = start; (!reverse && i < end) || (reverse && i > end); i = reverse ? i - 1 : i + 1){
                Integer tag = tags.get(i);
                // Null entries are skipped rather than drawn.
                if(tag == null)
                    continue;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        DensityUtil.dipToPx(getContext(),38), DensityUtil.dipToPx(getContext(),38));
                View tempView = null;
                // Tag 10 always gets a freshly inflated LiveGiftView and ignores viewCache;
                // giftView is replaced so setGiftImageUrl and setHasNewLiveGift reach the one on
                // screen.
                if(tag==10){
                    giftView = (LiveGiftView) inflate(getContext(), R.ResLayout.live_show_gift_layout, null);
                    giftView.setTag(iconTags.get(tag));
                    giftView.setOnClickListener(this);
                    if(giftImageUrl!=null){
                        giftView.showPerformerImage(giftImageUrl);
                    }
                    tempView = giftView;
                }else{
                    View view = viewCache.get(tag);
                    if(view!=null){
                        // A cached view may still sit in the group from the previous build;
                        // clearing that parent detaches it so addView below can take it.
                        ViewGroup parent = (ViewGroup) view.getParent();
                        if(parent!=null){
                            parent.removeAllViews();
                        }
                        view.setTag(iconTags.get(tag));
                        view.setOnClickListener(this);
                        tempView = view;
                    }else {
                        imageView = new ImageView(getContext());
                        tempView = imageView;
                        imageView.setImageResource(instanceIconResources.get(tag));
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setTag(iconTags.get(tag));
                        imageView.setOnClickListener(this);
                    }
                }
                // Landscape groups are vertical, so spacing goes above each icon; in a row it goes
                // to the right.
                if(isLandscape){
                    params.topMargin = DensityUtil.dipToPx(getContext(),10);
                }else{
                    params.rightMargin = DensityUtil.dipToPx(getContext(),10);
                }
                // Every icon, custom or default, is laid out 38dp square.
                iconHolder.addView(tempView, params);
            }
        }
        return iconHolder;
    }

    /****
     * 按标识大小调整图标顺序（升序）
     * @param toSort 需要排序的list
     */
    private void sortTags(List<Integer> toSort){
        // [3,2,1] becomes [1,2,3].
        Collections.sort(toSort);
    }
    /****
     * 生成图标群
     */
    private void buildGroups(){
        // Works on a copy so primaryTags never gets the more tag 11.
        List<Integer> left = new ArrayList<>(primaryTags);
        overflowTags.clear();
        // Seven tags [1..7] give left [1,2,3,4,11] and overflow [5,6,7]; exactly five tags stay
        // without a more icon.
        if(left.size() > 5){
            List<Integer> tags1 = new ArrayList<Integer>(left.subList(4, left.size()));
            left = left.subList(0, 4);
            left.add(11);
            overflowTags.addAll(tags1);
        }
        // In landscape the left group is built in reverse order.
        leftLayout = createTagGroup(left, isLandscape);
        if(leftLayout!=null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.LEFT;
            addView(leftLayout, params);
        }
        // The secondary group is never reversed and fills the remaining width, right-aligned.
        rightLayout = createTagGroup(secondaryTags, false);
        if(rightLayout != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.RIGHT;
            rightLayout.setGravity(Gravity.RIGHT);
            addView(rightLayout, params);
        }
    }

    /***
     * 通过标识获取控件
     * @param tag 标识
     * @return 控件
     */
    public View findTagView(Integer tag){
        // The argument must be the mapped view tag from iconTags, since that is what built views
        // carry. The left group is searched first; popup items are not searched, and the result is
        // null before any build.
        View view = null;
        if(leftLayout!=null)
            view = leftLayout.findViewWithTag(tag);
        if(view==null && rightLayout!=null)
            view = rightLayout.findViewWithTag(tag);
        return view;
    }

    //监听器，主动刷新控件
    private RefreshListener refreshListener = null;

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Resets the count and rebuilds so both groups switch between row and column.
        isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        lastItemCount = 0; // 强制布局刷新
        refresh();
    }

    private boolean moreMenuOpen;
    private PopupWindow morePopup;
    private OnLiveClickListener liveClickListener;

    @Override
    public void onClick(View v) {
        // Views built here carry iconTags values as their tags.
        Integer tag = (Integer) v.getTag();
        // Until a click listener is set, no click does anything, not even the more toggle.
        if(tag==null || liveClickListener==null)
            return;
        // 4 is the view tag given to bar tag 11, the more icon, which toggles the overflow popup
        // instead of reaching the listener.
        if(tag == 4){
            if(v instanceof ImageView) {
                if (!moreMenuOpen) {
                    ((ImageView) v).setImageResource(R.ResDrawable.live_play_more_pressed);
                    showMorePopup(v);
                } else {
                    ((ImageView) v).setImageResource(R.ResDrawable.live_play_more);
                    if (morePopup != null && morePopup.isShowing()) {
                        morePopup.dismiss();
                    }
                }
                moreMenuOpen = !moreMenuOpen;
            }
        }else if(tag == null || liveClickListener == null){
              return;
        }else{
            // Any other tag goes to the listener, and an open popup closes, so choosing an
            // overflow item also closes the menu.
            liveClickListener.call(v, tag);
            if(morePopup!=null && morePopup.isShowing()){
                morePopup.dismiss();
                moreMenuOpen = false;
            }
        }
    }

    public void setOnLiveClickListener(OnLiveClickListener listener){
        liveClickListener = listener;
    }

    public void setGiftImageUrl(String imageUrl){
        // Kept so a gift view built later gets the image in createTagGroup.
        giftImageUrl = imageUrl;
        if(giftView!=null) {
            giftView.showPerformerImage(imageUrl);
        }
    }

    /**
     * Remembered so refreshLayout can apply it to a newly inflated gift view.
     */
    private Boolean hasNewGift = false;

    public void setHasNewLiveGift(boolean hasNewGift){
        this.hasNewGift = hasNewGift;
        if(giftView!=null){
            View imageView  = giftView.findViewById(R.ResId.img_new_gift);
            if(hasNewGift){
                imageView.setVisibility(VISIBLE);
            }else{
                // INVISIBLE keeps the badge's space in the gift layout.
                imageView.setVisibility(INVISIBLE);
            }
        }
    }

    /****
     * 用于把控件大小重新布局
     */
    private void updateLayoutParams(){
        FrameLayout.LayoutParams params;
        // Landscape wraps content pinned bottom-right; portrait spans the width pinned
        // bottom-left; both are FrameLayout params.
        if(isLandscape){
            params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            params.rightMargin = DensityUtil.dipToPx(getContext(),10);
            params.bottomMargin = DensityUtil.dipToPx(getContext(),10);
        }else{
            params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM | Gravity.LEFT;
            params.rightMargin = DensityUtil.dipToPx(getContext(),10);
            params.leftMargin = DensityUtil.dipToPx(getContext(),8);
            params.bottomMargin = DensityUtil.dipToPx(getContext(),10);
        }
        setLayoutParams(params);
    }

    private void showMorePopup(final View v){
        if(overflowTags==null || overflowTags.isEmpty())
            return;
        // Builds a fresh group on each open from the current overflowTags.
        View view = createTagGroup(overflowTags, false);
        // A focusable popup with a background set, so outside touches and back dismiss it.
        morePopup = new LivePopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        morePopup.setTouchable(true);
        morePopup.setBackgroundDrawable(getResources().getDrawable(R.ResColor.transparent));
        view.measure(MeasureSpec.UNSPECIFIED,MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Nothing is shown off the main thread or while the activity finishes; the context must be
        // an Activity for this cast.
        if(!Util.isOnMainThread() || ((Activity)getContext()).isFinishing()) {
            return;
        }
        if(!isLandscape){
            // Shifts left by half of 25dp per overflow item and up by twice the anchor height plus
            // 10px: at density 2 with 3 items and a 76px anchor, that is -75px across and -162px
            // up.
            morePopup.showAsDropDown(v,
                    -DensityUtil.dipToPx(getContext(), 25)*overflowTags.size()/2,
                    -v.getHeight()*2 - 10);
        }else{
            // Shifts left by one anchor width and up by 1.5 anchor heights plus 10px: a 76px
            // anchor gives -124px.
            morePopup.showAsDropDown(v,
                    -v.getWidth(),
                    (int)(-1.5*v.getHeight()) - 10
            );
        }
        // On any dismiss, including outside touches, restores the more icon and clears
        // moreMenuOpen so the next click reopens the popup.
        morePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(v instanceof ImageView) {
                    ((ImageView) v).setImageResource(R.ResDrawable.live_play_more);
                    moreMenuOpen = false;
                }
            }
        });
    }

    /**
     * 检查控件bottombar是否包含该按钮
     * @param tag
     * @return
     */
    public boolean containsTag(Integer tag){
        // A null tag gives false; both lists are checked.
        return tag != null && (primaryTags.contains(tag) || secondaryTags.contains(tag));
    }
    /***
     * 按标识缓存的自定义控件
     */

    private HashMap<Integer, View> viewCache = new HashMap<>();
}

/*
 * A bottom control bar for a live room that shows buttons identified by integer type codes
 * (BottomConstant). Callers add types to a left or a right list, optionally with their own views,
 * and then call refreshView. refreshView sorts both lists, positions the bar, and rebuilds its
 * child rows. Each button gets a click code (LiveClickConstant) as its tag, and onClick passes
 * that code to the OnLiveClickListener. The one exception is the MORE button, which opens and
 * closes a popup holding the left buttons that did not fit. Landscape lays the bar out as a column
 * in the bottom-right corner; portrait lays it out as a full-width row.
 */
package com.cyvenor.live.tools.widget.live;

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
import com.cyvenor.live.R;
import com.cyvenor.live.tools.toolkit.utils.ScreenUtils;
import com.cyvenor.live.tools.widget.live.LiveConstant.BottomConstant;
import com.cyvenor.live.tools.widget.live.LiveConstant.LiveClickConstant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import com.rallerel.mglive.widget.live.CustomPopupWindow;

/**
 * 底部控制条
 */
public class LiveBottomWidgetView extends LinearLayout implements View.OnClickListener {

    /**
     * 刷新布局
     */
    public interface OnRefreshViewListener {
        /**
         * 刷新布局
         */
        void onRefreshView();
    }

    /**
     * Maps a button type to its drawable. It is static, so every instance shares it, and
     * refreshLeftBackground changes it for all of them.
     */
    private static final SparseIntArray CACHE_BOTTOM_ICON = new SparseIntArray();
    /**
     * Maps a button type to the click code stored as the view's tag. The codes differ from the
     * type values, for example TYPE_MORE 11 maps to TYPE_CLICK_MORE 4.
     */
    private static final SparseIntArray CACHE_BOTTOM_CLICK = new SparseIntArray();

    static {
        CACHE_BOTTOM_ICON.append(BottomConstant.TYPE_GIFT, R.drawable.full_screen_gif);
        CACHE_BOTTOM_ICON.append(BottomConstant.TYPE_BEAUTY, R.drawable.star_live_beauty_close);
        CACHE_BOTTOM_ICON.append(BottomConstant.TYPE_CAMER, R.drawable.star_live_change_camera);
        CACHE_BOTTOM_ICON.append(BottomConstant.TYPE_CHANG_CAMER, R.drawable.live_play_camera);
        CACHE_BOTTOM_ICON.append(BottomConstant.TYPE_CHAT, R.drawable.live_play_msg);
        CACHE_BOTTOM_ICON.append(BottomConstant.TYPE_CTRL_MANAGER, R.drawable.field_ctrl_manager);
        CACHE_BOTTOM_ICON.append(BottomConstant.TYPE_FLASH, R.drawable.star_live_flashlight);
        CACHE_BOTTOM_ICON.append(BottomConstant.TYPE_MORE, R.drawable.live_play_more);
        CACHE_BOTTOM_ICON.append(BottomConstant.TYPE_STAR_MANS, R.drawable.live_play_mans);
        CACHE_BOTTOM_ICON.append(BottomConstant.TYPE_DAMU, R.drawable.damu_close);
        CACHE_BOTTOM_ICON.append(BottomConstant.TYPE_DEFINITION, R.drawable.sd);

        CACHE_BOTTOM_CLICK.append(BottomConstant.TYPE_GIFT, LiveClickConstant.TYPE_CLICK_GIFT);
        CACHE_BOTTOM_CLICK.append(BottomConstant.TYPE_BEAUTY, LiveClickConstant.TYPE_CLICK_BEAUTY);
        CACHE_BOTTOM_CLICK.append(BottomConstant.TYPE_CAMER, LiveClickConstant.TYPE_CLICK_CAMER);
        CACHE_BOTTOM_CLICK.append(BottomConstant.TYPE_CHANG_CAMER, LiveClickConstant.TYPE_CLICK_CHANG_CAMER);
        CACHE_BOTTOM_CLICK.append(BottomConstant.TYPE_CHAT, LiveClickConstant.TYPE_CLICK_CHAT);
        CACHE_BOTTOM_CLICK.append(BottomConstant.TYPE_CTRL_MANAGER, LiveClickConstant.TYPE_CLICK_CTRL_MANAGER);
        CACHE_BOTTOM_CLICK.append(BottomConstant.TYPE_FLASH, LiveClickConstant.TYPE_CLICK_FLASH);
        CACHE_BOTTOM_CLICK.append(BottomConstant.TYPE_MORE, LiveClickConstant.TYPE_CLICK_MORE);
        CACHE_BOTTOM_CLICK.append(BottomConstant.TYPE_STAR_MANS, LiveClickConstant.TYPE_CLICK_STAR_MANS);
        CACHE_BOTTOM_CLICK.append(BottomConstant.TYPE_DAMU, LiveClickConstant.TYPE_CLICK_DAMU);
        CACHE_BOTTOM_CLICK.append(BottomConstant.TYPE_DEFINITION, LiveClickConstant.TYPE_CLICK_DEFINITION);
    }

    /**
     * Kept in insertion order until refreshView sorts it in ascending order.
     */
    private List<Integer> mLeftButtons = new ArrayList<>();
    private List<Integer> mRightButtons = new ArrayList<>();
    /**
     * Holds the left types beyond the first four when there are more than five; initView refills
     * it on every build.
     */
    private List<Integer> mMoreButtons = new ArrayList<>();
    /**
     * Custom views keyed by type. For any type except GIFT, a custom view replaces the default
     * ImageView.
     */
    private HashMap<Integer, View> mCustomButtons = new HashMap<>();
    private OnLiveClickListener mOnLiveClickListener;

    /**
     * Whether the MORE popup counts as open. onClick toggles it, and dismissing the popup resets
     * it.
     */
    private boolean mIsOpenMore;
    private PopupWindow mPopupWindowSet;
    /**
     * The total button count at the last build. A change in this count forces a rebuild even when
     * refresh is false.
     */
    private int mLastCount;

    private LinearLayout mLeft;
    private LinearLayout mRight;
    private OnRefreshViewListener mOnRefreshView = null;
    /**
     * Kept so the badge can be reapplied to the gift view that each rebuild creates anew.
     */
    private Boolean mHasNewGift = false;
    private LiveGiftView mLiveGiftView;
    private boolean mIsLand = false;

    public LiveBottomWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIsLand = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void addLeftButton(Integer integer) {
        // Duplicates are ignored, and every add is ignored once the left list already holds
        // TYPE_MORE.
        if (!mLeftButtons.contains(integer) && !mLeftButtons.contains(BottomConstant.TYPE_MORE)) {
            mLeftButtons.add(integer);
        }
    }

    /**
     * The view is stored even when the type was already listed, so a second call replaces the
     * earlier custom view.
     */
    public void addCustomLeftButton(Integer integer, View view) {
        addLeftButton(integer);
        mCustomButtons.put(integer, view);
    }

    public void removeLeftButton(Integer integer) {
        if (mLeftButtons.contains(integer)) {
            // Because the argument is an Integer, this removes by value rather than by index. Any
            // custom view for the type stays in mCustomButtons.
            mLeftButtons.remove(integer);
        }
    }

    public void removeRightButton(Integer integer) {
        if (mRightButtons.contains(integer)) {
            mRightButtons.remove(integer);
        }
    }

    public void addCustomRightButton(Integer integer, View view) {
        addRightButton(integer);
        mCustomButtons.put(integer, view);
    }

    public void addRightButton(Integer integer) {
        // Right-side adds are also blocked when the left list, not the right, holds TYPE_MORE.
        if (!mRightButtons.contains(integer) && !mLeftButtons.contains(BottomConstant.TYPE_MORE)) {
            mRightButtons.add(integer);
        }
    }

    /**
     * 刷新底部左侧按钮背景
     * @param type
     * @param resId
     */
    public void refreshLeftBackground(Integer type, int resId) {

        if (mLeftButtons.contains(type)) {

            // append replaces the value of an existing key. Buttons already on screen keep their
            // old image until the next rebuild.
            CACHE_BOTTOM_ICON.append(type, resId);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }


    public void refreshView() {
        // Always forces a rebuild.
        refreshView(true);
    }

    public void refreshView(boolean refresh) {
        if (mOnRefreshView != null) {
            // The listener runs before sorting and building, so any buttons it adds or removes
            // appear in this build.
            mOnRefreshView.onRefreshView();
        }
        // Display order follows type value, not call order; for example CHAT 1 is placed before
        // GIFT 10.
        Collections.sort(mLeftButtons);
        Collections.sort(mRightButtons);
        refreshLayout();
        initOrRefreshView(refresh);
        // The rebuild replaced the gift view, so the stored badge state is applied again.
        setHasNewLiveGift(mHasNewGift);
    }

    public void setOnRefreshViewListener(OnRefreshViewListener listener) {
        mOnRefreshView = listener;
    }

    private void initOrRefreshView(boolean refresh) {
        int leftSize = mLeftButtons.size();
        int rightSize = mRightButtons.size();

        if(mIsLand){
            setOrientation(VERTICAL);
        } else {
            setOrientation(HORIZONTAL);
        }
        // When refresh is false and a type was swapped for another without changing the count, the
        // old views are kept.
        if (mLastCount != leftSize + rightSize || refresh) {
            removeAllViews();
            initView();
        }

        mLastCount = leftSize + rightSize;
    }

    /**
     * Builds one row (portrait) or column (landscape) of buttons. An empty or null list gives an
     * empty layout, not null.
     */
    private LinearLayout initInnerView(List<Integer> buttons, boolean reverse) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        if (buttons == null || buttons.isEmpty()) {
            return linearLayout;
        }

        linearLayout.setOrientation(mIsLand ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);

        Integer integer;

        View childView;
        int len = buttons.size();

        // 反向时从最后一个按钮开始添加
        int num = len - 1;
        // Example of a reverse pass with three buttons: i runs 2, 1, 0 and stops at -1. A forward
        // pass runs 0 to len-1.
        int i = reverse ? num : 0;
        int type = reverse ? -1 : len;
        for (; reverse ? i > type : i < type; i = reverse ? i - 1 : i + 1) {

            integer = buttons.get(i);
            if (integer != null) {
                // Every button is a 38dp square.
                LinearLayout.LayoutParams buttonLayoutParams1 = new LinearLayout.LayoutParams(ScreenUtils.dip2px(getContext(), 38), ScreenUtils.dip2px(getContext(), 38));
                // The gift button is always inflated fresh and ignores mCustomButtons. A gift that
                // lands in the overflow popup becomes the mLiveGiftView.
                if (integer == BottomConstant.TYPE_GIFT) {

                    mLiveGiftView = (LiveGiftView) inflate(getContext(), R.layout.live_show_gift_layout, null);
                    // Types missing from the map get tag 0, the default of SparseIntArray.get.
                    mLiveGiftView.setTag(CACHE_BOTTOM_CLICK.get(integer));
                    mLiveGiftView.setOnClickListener(this);
                    childView = mLiveGiftView;
                } else {
                    childView = mCustomButtons.get(integer);
                    if (childView != null) {
                        // A view can have only one parent. addView would throw if the custom view
                        // were still attached to the previous build's row, so it is detached by
                        // clearing all of that old parent's children.
                        ViewGroup viewGroup = (ViewGroup) childView.getParent();
                        if (viewGroup != null) {
                            viewGroup.removeAllViews();
                        }
                        childView.setTag(CACHE_BOTTOM_CLICK.get(integer));
                        childView.setOnClickListener(this);
                    } else {
                        ImageView imageView = new ImageView(getContext());
                        childView = imageView;
                        imageView.setImageResource(CACHE_BOTTOM_ICON.get(integer));
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setTag(CACHE_BOTTOM_CLICK.get(integer));
                        imageView.setOnClickListener(this);
                    }
                }
                // Spacing goes above each button in a column and to the right of each button in a
                // row.
                if(mIsLand){
                    buttonLayoutParams1.topMargin = ScreenUtils.dip2px(getContext(), 10);
                } else {
                    buttonLayoutParams1.rightMargin = ScreenUtils.dip2px(getContext(), 10);
                }

                linearLayout.addView(childView, buttonLayoutParams1);
            }
        }
        return linearLayout;
    }

    /**
     * Rebuilds the left and right groups from the lists. More than five left buttons become the
     * first four plus MORE, with the rest sent to the popup. For example, [1..7] shows 1, 2, 3, 4
     * and 11, and overflows 5, 6 and 7. Exactly five buttons show with no MORE.
     */
    private void initView() {
        List<Integer> temp = new ArrayList<>(mLeftButtons);
        mMoreButtons.clear();
        if (temp.size() > 5) {
            int len = temp.size();
            List<Integer> items = new ArrayList<>(temp.subList(4, len));
            // subList and add act on the copy, so mLeftButtons never gains TYPE_MORE.
            temp = temp.subList(0, 4);
            temp.add(BottomConstant.TYPE_MORE);
            mMoreButtons.addAll(items);
        }

        // In the landscape column the order is reversed, so the lowest type code ends up at the
        // bottom.
        mLeft = initInnerView(
                temp,
                mIsLand
        );
        if (mLeft != null) {
            addView(mLeft, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT) {
                {
                    gravity = Gravity.LEFT;
                }
            });
        }


        mRight = initInnerView(
                mRightButtons,
                false
        );
        if (mRight != null) {
            // A full-width right group with right gravity pushes its buttons to the far edge.
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.RIGHT;
            mRight.setGravity(Gravity.RIGHT);
            addView(mRight, params);
        }
    }

    /**
     * The argument is matched against the tags, which hold click codes, so pass e.g.
     * TYPE_CLICK_GIFT, not TYPE_GIFT. Popup buttons are not searched.
     */
    public View findButtonViewWithTag(Integer integer) {
        View view = mLeft != null ? mLeft.findViewWithTag(integer) : null;
        if (view == null && mRight != null) {
            view = mRight.findViewWithTag(integer);
        }
        return view;
    }

    /**
     * 屏幕方向发生改变
     *
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        mIsLand = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Clearing the count keeps the rebuild triggered; refreshView() forces one anyway.
        mLastCount = 0;
        refreshView();
    }

    @Override
    public void onClick(View view) {
        Integer id = (Integer) view.getTag();
        // Without a listener, nothing happens, not even the MORE toggle.
        if (id == null || mOnLiveClickListener == null) {
            return;
        }
        // MORE is handled here and never forwarded. It works only if its view is an ImageView, so
        // a custom view for MORE that isn't one does nothing on click.
        if (id == LiveClickConstant.TYPE_CLICK_MORE) {
            if (view instanceof ImageView) {
                if (!mIsOpenMore) {
                    ((ImageView)view).setImageResource(R.drawable.live_play_more_pressed);
                    showPopupWindow(view);
                } else {
                    ((ImageView)view).setImageResource(R.drawable.live_play_more);
                    if (mPopupWindowSet != null && mPopupWindowSet.isShowing()) {
                        mPopupWindowSet.dismiss();
                    }
                }

                mIsOpenMore = !mIsOpenMore;
            }
        } else {
            if (id != null && mOnLiveClickListener != null) {
                // Any other code goes to the listener, and an open popup is closed so a choice
                // from it also hides it.
                mOnLiveClickListener.call(view, id);
                if (mPopupWindowSet != null && mPopupWindowSet.isShowing()) {
                    mPopupWindowSet.dismiss();
                    mIsOpenMore = false;
                }
            }
        }
    }


    public void setOnLiveClickListener(OnLiveClickListener listener) {
        mOnLiveClickListener = listener;
    }

    public void performerAnimation(String url) {
        // Does nothing until a build has created a gift button.
        if (mLiveGiftView != null) {
            mLiveGiftView.performerAnimation(url);
        }
    }

    public void setHasNewLiveGift(boolean hasNew) {
        mHasNewGift = hasNew;
        if (mLiveGiftView != null) {
            View giftNewImageView = mLiveGiftView.findViewById(R.id.img_new_gift);
            if (hasNew) {
                giftNewImageView.setVisibility(VISIBLE);
            } else {
                // INVISIBLE keeps the badge's space, so the button does not shift.
                giftNewImageView.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Positions the bar inside a FrameLayout parent. Landscape uses wrap-content at the
     * bottom-right with 10dp margins. Portrait uses full width at the bottom-left with margins of
     * 8dp left and 10dp right and bottom.
     */
    private void refreshLayout() {
        FrameLayout.LayoutParams layoutParams;
        if (mIsLand) {
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT) {
                {
                    gravity = Gravity.BOTTOM | Gravity.RIGHT;
                }
            };
            layoutParams.rightMargin = ScreenUtils.dip2px(getContext(), 10);
            layoutParams.bottomMargin = ScreenUtils.dip2px(getContext(), 10);
        } else {
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT) {
                {
                    gravity = Gravity.BOTTOM | Gravity.LEFT;
                }
            };
            layoutParams.rightMargin = ScreenUtils.dip2px(getContext(), 10);
            layoutParams.leftMargin = ScreenUtils.dip2px(getContext(), 8);
            layoutParams.bottomMargin = ScreenUtils.dip2px(getContext(), 10);
        }

        setLayoutParams(layoutParams);
    }


    /**
     * A new popup is built on each open. Its buttons come from initInnerView, so their clicks come
     * back to onClick and close the popup.
     */
    private void showPopupWindow(View parent) {
        if (mMoreButtons != null && !mMoreButtons.isEmpty()) {
            View moreView = initInnerView(mMoreButtons, false);

            mPopupWindowSet = new CustomPopupWindow(moreView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindowSet.setTouchable(true);
            mPopupWindowSet.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));

            //获取需要在其上方显示的控件的位置信息
            moreView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            parent.getLocationOnScreen(new int[2]);

            // The popup is shown only on the main thread while the host Activity is not finishing.
            // getContext() must be an Activity for this cast.
            if (Util.isOnMainThread() && !((Activity) getContext()).isFinishing()) {
                if (!mIsLand) {
                    // The popup shifts left by half the overflow width at 25dp each and up by two
                    // button heights plus 10px. For example, if dip2px gives 75 for 3 items, x is
                    // -75*3/2 = -112; with a 114px button, y is -238.
                    mPopupWindowSet.showAsDropDown(parent, -ScreenUtils.dip2px(getContext(), 25) * mMoreButtons.size()/2, -parent.getHeight() * 2 - 10);
                } else {
                    // In landscape the popup shifts left by one button width and up by 1.5 heights
                    // plus 10px, with the int cast truncating the result.
                    mPopupWindowSet.showAsDropDown(parent, -parent.getWidth(), (int) (-parent.getHeight() * 1.5) - 10);
                }
                mPopupWindowSet.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Runs on every dismissal, including an outside touch, so the icon and
                        // flag always go back to closed.
                        if (parent instanceof ImageView) {
                            ((ImageView)parent).setImageResource(R.drawable.live_play_more);
                            mIsOpenMore = false;
                        }
                    }
                });
            }
        }
    }

    public boolean hasButton(Integer type) {
        // Overflow types count too, because they stay in mLeftButtons.
        return type!=null && (mLeftButtons.contains(type) || mRightButtons.contains(type));
    }
}

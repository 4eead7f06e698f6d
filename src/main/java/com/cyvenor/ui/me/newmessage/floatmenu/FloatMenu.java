/*
 * Shows a vertical list of text items as a popup context menu placed near the point where the host
 * view was last pressed. The constructor installs a touch listener on the host view that records
 * each press in anchorX and anchorY. items() rebuilds the item views and computes the popup size,
 * and show() picks one of four corners so the menu stays on screen. Callers must call
 * setBackGround and setItemWidth before items(), because generateLayout reads both values only
 * while building. Tapping an item dismisses the popup and reports that item's index to the
 * registered OnItemClickListener.
 */
package com.cyvenor.ui.me.newmessage.floatmenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.live.R;
import com.rallerel.imgo.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:菜单悬浮窗口
 */
public class FloatMenu extends PopupWindow {

    /**
     * With START|TOP gravity, the x and y offsets given to showAtLocation position the popup's
     * top-left corner.
     */
    private static final int    gravityTopLeft  = Gravity.START | Gravity.TOP;
    private              int    background;
    private              Context context;
    private              View   view;
    private              Point  screenSize;
    /**
     * Raw screen coordinates of the anchor, set by MenuTouchListener on each ACTION_DOWN or by
     * show(Point).
     */
    private              int    anchorX;
    private              int    anchorY;
    private              int    itemWidth;
    private              int    itemHeight;
    /**
     * menuWidth comes from measuring the container, while menuHeight is summed by hand in
     * generateLayout.
     */
    private              int    menuWidth;
    private              int    menuHeight;

    private OnItemClickListener itemClickListener;
    private List<MenuItem2>     menuItems;
    private LinearLayout        menuContainer;

    /**
     * construct
     *
     * @param activity
     */
    public FloatMenu(Activity activity) {
        // The activity's content root is the host view, so a press anywhere in the content updates
        // the anchor.
        this(activity, activity.findViewById(android.R.id.content));
    }

    public FloatMenu(Context context, View v) {
        super(context);
        setOutsideTouchable(true);
        setFocusable(true);
        // A background drawable is set so that setOutsideTouchable can dismiss the popup on
        // touches outside it; show() sets it again below Lollipop.
        setBackgroundDrawable(new BitmapDrawable());
        // This replaces any touch listener already set on v.
        v.setOnTouchListener(new MenuTouchListener());

        this.context = context;
        this.view = v;
        // The defaults are 90dp wide and 55dp tall, converted to pixels; items(String...) uses
        // only the width.
        itemWidth = ScreenUtil.dip2px(context, 90);
        itemHeight = ScreenUtil.dip2px(context, 55);
        screenSize = getScreenMetrics(context);
        menuItems = new ArrayList<>();
    }

    @WithTryCatchRuntime
    public static Point getScreenMetrics(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        return new Point(widthPixels, heightPixels);
    }

    /**
     * setting item's width
     *
     * @param width
     */
    @WithTryCatchRuntime
    public void setItemWidth(int width) {
        itemWidth = width;
    }

    /**
     * setting item text
     *
     * @param items
     */
    @WithTryCatchRuntime
    public void items(String... items) {
        // Uses the current itemWidth, so setItemWidth has to come before this call to take effect.
        items(itemWidth, items);
    }

    /**
     * setting items int list
     *
     * @param items
     */
    @WithTryCatchRuntime
    public void items(int itemWidth, String... items) {
        // Clearing first means each call replaces the menu instead of appending to it.
        menuItems.clear();
        for (int i = 0; i < items.length; i++) {
            MenuItem2 item = new MenuItem2();
            item.setTitle(items[i]);
            menuItems.add(item);
        }
        generateLayout(itemWidth);
    }

    /**
     * builder menu layout
     *
     * @param itemWidth
     */
    @WithTryCatchRuntime
    private void generateLayout(int itemWidth) {
        //1. create menu container
        menuContainer = new LinearLayout(context);
        // The background resource is read here, so setBackGround must be called before items().
        menuContainer.setBackground(ContextCompat.getDrawable(context, background));
        menuContainer.setOrientation(LinearLayout.VERTICAL);
        // Worked example: if dip2px(55) is 165px, three items give 3*165 + 2 one-pixel dividers =
        // 497px.
        menuHeight = 0;
        //2. create menu item
        for (int i = 0; i < menuItems.size(); i++) {
            TextView item = new TextView(context);
            item.setClickable(true);
            item.setWidth(itemWidth);
            item.setHeight(itemHeight);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(16);
            item.getPaint().setFakeBoldText(true);
            item.setTextColor(context.getResources().getColor(R.color.skin_color_text_primary));
            item.setText(menuItems.get(i).getTitle());
            // Each listener captures its loop index, which is later reported as the clicked
            // position.
            item.setOnClickListener(new ItemOnClickListener(i));
            menuContainer.addView(item);
            //append divider, except after the last item
            if (i != menuItems.size() - 1) {
                View divider = new View(context);
                // Each divider is 50dp wide, 1px tall and centred horizontally.
                LinearLayout.LayoutParams lineLayoutParam = new LinearLayout.LayoutParams(ScreenUtil.dip2px(context, 50), 1);
                divider.setBackgroundColor(context.getResources().getColor(R.color.color_EAEAEA));
                lineLayoutParam.gravity = Gravity.CENTER_HORIZONTAL;
                menuContainer.addView(divider, lineLayoutParam);
                //divider height
                menuHeight += 1;
            }
            //accumulative height
            menuHeight += ScreenUtil.dip2px(context, 55);
        }

        //3. set menu width and height
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // With UNSPECIFIED specs the container takes its natural size, so the measured width
        // follows the item width.
        menuContainer.measure(w, h);
        menuWidth = menuContainer.getMeasuredWidth();

        setContentView(menuContainer);
        setWidth(menuWidth);
        // The hand-summed menuHeight is used here rather than the measured height.
        setHeight(menuHeight);
    }

    /**
     * show menu at target point
     *
     * @param point
     */
    @WithTryCatchRuntime
    public void show(Point point) {
        anchorX = point.x;
        anchorY = point.y;
        show();
    }

    /**
     * show menu
     */
    @WithTryCatchRuntime
    public void show() {
        // If the menu is already showing, nothing happens, so a new anchor does not move an open
        // menu.
        if (!isShowing()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                setBackgroundDrawable(new BitmapDrawable());
            }

            // An anchor in the left half opens the menu rightward from the anchor. Otherwise the
            // menu is shifted left by menuWidth, so on a 1080px-wide screen with x=700 its right
            // edge sits at 700.
            if (anchorX <= (screenSize.x / 2)) {
                //靠屏幕左边 左上，左下
                if (anchorY + menuHeight < screenSize.y) {
                    //靠屏幕上边 左上
                    setAnimationStyle(com.rallerel.imgo.activity.R.style.Animation_top_left);
                    // When the menu fits below the anchor, its top-left corner sits at the anchor.
                    showAtLocation(view, gravityTopLeft, anchorX, anchorY);
                } else {
                    //靠屏幕下边，左下
                    setAnimationStyle(com.rallerel.imgo.activity.R.style.Animation_bottom_left);
                    // Otherwise the bottom edge sits at the anchor. With a screen height of 1920,
                    // anchorY=1700 and menuHeight=497, the sum 2197 is at least 1920, so y=1203.
                    showAtLocation(view, gravityTopLeft, anchorX, anchorY - menuHeight);
                }
            } else {
                //靠屏幕右边 右上，右下
                if (anchorY + menuHeight < screenSize.y) {
                    //靠屏幕上边 右上
                    setAnimationStyle(com.rallerel.imgo.activity.R.style.Animation_top_right);
                    showAtLocation(view, gravityTopLeft, anchorX - menuWidth, anchorY);
                } else {
                    //靠屏幕下边，右下
                    setAnimationStyle(com.rallerel.imgo.activity.R.style.Animation_bottom_right);
                    showAtLocation(view, gravityTopLeft, anchorX - menuWidth, anchorY - menuHeight);
                }
            }
        }
    }

    /**
     * setting menu background
     *
     * @param background background res id
     */
    @WithTryCatchRuntime
    public void setBackGround(int background) {
        // The value is only stored here and applies at the next items() call.
        this.background = background;
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }

    /**
     * set listener when item is selected
     *
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * item selected listener
     */
    public interface OnItemClickListener {
        /**
         * position is the index of the tapped item in the array last passed to items().
         */
        void onClick(View v, int position);
    }

    /**
     * listener for view's touch
     */
    class MenuTouchListener implements View.OnTouchListener {

        @Override
        @WithTryCatchRuntime
        public boolean onTouch(View v, MotionEvent event) {
            // Only presses update the anchor, so moves and lifts leave it at the press point.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                anchorX = (int) event.getRawX();
                anchorY = (int) event.getRawY();
            }
            // Returning false leaves the event unconsumed, so the host view still handles it.
            return false;
        }
    }

    /**
     * listener for item click
     */
    class ItemOnClickListener implements View.OnClickListener {

        int position;

        public ItemOnClickListener(int index) {
            position = index;
        }

        @Override
        @WithTryCatchRuntime
        public void onClick(View v) {
            // The popup closes first; with a null listener, a tap only closes the menu.
            dismiss();
            if (itemClickListener != null) {
                itemClickListener.onClick(v, position);
            }
        }
    }

}

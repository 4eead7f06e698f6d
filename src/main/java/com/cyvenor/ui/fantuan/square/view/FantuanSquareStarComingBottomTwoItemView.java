/*
 * Shows one upcoming entry as a card with an avatar, title, start time, booking count and a
 * booking button, built from an inflated layout. setData fills these views from a DataBean and
 * styles the button by its bookState. A tap on the button goes to the ItemClickListener given to
 * setLinstener, along with the two positions passed to setData. The click handler reads the
 * listener only when tapped, so setLinstener may be called before or after setData. The shadow
 * flag is only stored and returned for ShadowSettable.
 */
package com.cyvenor.ui.fantuan.square.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.imagelib.listener.ImageLoadListener2;
import com.cyvenor.ui.fantuan.entity.FantuanSquareStarListEntity;
import com.cyvenor.ui.fantuan.square.shadow.ShadowSettable;
import com.cyvenor.ui.fantuan.square.view.FantuanSquareStarComingBottomOneView.ItemClickListener;

public class FantuanSquareStarComingBottomTwoItemView extends LinearLayout implements ShadowSettable {
    
    private View rootView;
    
    //头像
    ImageView ivAvatar;

    //标题
    private TextView name;

    //时间
    private TextView timeText;

    //多少订阅
    private TextView orderCountText;

    //订阅按钮
    private TextView orderButton;

    /**
     * Only stored and returned here; nothing in this class reads it while drawing or binding.
     */
    boolean shadow = false;

    /**
     * Read when the button is tapped, not when it is bound; while null, taps do nothing.
     */
    ItemClickListener listener;
    
    /**
     * Every constructor runs init after super, so the child fields are set before setData is
     * called.
     */
    public FantuanSquareStarComingBottomTwoItemView(Context context) throws Throwable {
        super(context);
        init(context);
    }
    
    public FantuanSquareStarComingBottomTwoItemView(Context context, AttributeSet attrs) throws Throwable {
        super(context, attrs);
        init(context);
    }
    
    public FantuanSquareStarComingBottomTwoItemView(Context context, AttributeSet attrs, int defStyleAttr) throws Throwable {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FantuanSquareStarComingBottomTwoItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) throws Throwable {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    @WithTryCatchRuntime
    public void init(Context context) throws Throwable{
        // With this view as root, the layout's children are attached to this LinearLayout, and the
        // returned root is this view.
        rootView = inflate(context, R.layout.item_fantuan_star_comming_two_item, this);
        ivAvatar = (ImageView) rootView.findViewById(R.id.ivAvatar);
        // These ids come from a different R class than the layout, so they must exist in the
        // inflated layout or findViewById returns null.
        name = (TextView)rootView.findViewById(com.cyvenor.live.R.id.name);
        timeText = (TextView)rootView.findViewById(com.cyvenor.live.R.id.time);
        orderCountText = (TextView)rootView.findViewById(R.id.yuyue_view);
        orderButton = (TextView)rootView.findViewById(R.id.yuyue_btn);
    }

    @WithTryCatchRuntime
    public void setData(final FantuanSquareStarListEntity.DataBean bean,final int postion,final int childPostion) throws Throwable {
        if (bean != null){
            name.setText(bean.title);
            // startTime is taken as seconds and turned into milliseconds, e.g. 1500000000 becomes
            // 1500000000000; the long literal makes the product a long.
            timeText.setText(DateUtil.getTime(bean.startTime * 1000l, DateUtil.DATE_FORMAT_DATE_DHM));
            // The count is followed directly by a localized suffix string, e.g. bookNum 12 gives
            // "12" and then that text.
            orderCountText.setText(bean.bookNum + BaseApplication.getContext().getResources().getString(R.string.item_timeline_order));
            // Each call sets a new handler that replaces the old one and captures this bean and
            // both positions.
            orderButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null){
                        listener.onItemClick(bean, postion,childPostion);
                    }
                }
            });
            // Only bookState 1 gets the booked style; any other value, including 0, gets the
            // bookable style and label.
            if (bean.bookState == 1) {
                orderButton.setBackgroundResource(com.cyvenor.live.R.drawable.bg_fantuan_button);
                orderButton.setText(R.string.item_timeline_ordered);
                orderButton.setTextColor(BaseApplication.getContext().getResources().getColor(com.cyvenor.live.R.color.base_middle_gray));
            } else {
                orderButton.setBackgroundResource(R.drawable.bg_fantuan_feed_item_follow_card_add_follow);
                orderButton.setText(R.string.item_timeline_order);
                orderButton.setTextColor(BaseApplication.getContext().getResources().getColor(com.cyvenor.live.R.color.color_v60_mgtv));
            }
            //头像图
            ImageLoader.loadStringRes(ivAvatar, bean.icon, ImageRequest2.newBuilder(ImageLoader.DEFAULT_OPTIONS).setCircle(true).setFadeIn(true).setPlaceholder(com.rallerel.player.R.drawable.icon_default_avatar_90).build(), new ImageLoadListener2() {
                @Override
                public void onSuccess() {
                    ivAvatar.setImageResource(0);
                }

                @Override
                public void onError() {
                    // On failure, the avatar address is reported with a fixed label; the view
                    // keeps whatever image the loader left.
                    UEECReportEvent.createEvent().reportLoadImageError("load avatar ImageView ",bean.icon);
                }
            });
        }
    }

    @Override
    public boolean isShadow() {
        return shadow;
    }

    @Override
    public void setShadow(boolean shadow) {
        this.shadow = shadow;
    }

    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    public void setLinstener(ItemClickListener linstener) {
        this.listener = linstener;
    }
}

/*
 * Shows one red packet as an icon plus a name inside this layout, and tracks the reward it
 * represents. setData stores a reward, marks it shown and sets the in-use flag. showOpenRedPacket
 * then swaps the icon and text depending on whether a real reward is present. removeData or
 * resetView return the view to the closed "redpaper" look with empty text. Icons always come from
 * the skin manager, keyed by a theme id and a resource name.
 */
package com.rallerel.imgo.redpacket.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.redpacket.entity.RedPacketResultEntity;
import com.rallerel.imgo.redpacket.manager.RedPacketSkinManger;
import com.rallerel.imgo.util.LogUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.res.R;

/**
 * 功能描述:红包view，可设置有默认值的样式
 */

public class RedPacketView extends RelativeLayout {
    /**
     * 是否已有数据
     */
    private boolean isUsing;

    /**
     * 是否是点击状态
     */
    public boolean isClickState;
    public RedPacketResultEntity.RedWard mRedWard;

    private TextView mRedpacketName;
    private ImageView mRedpacketIcon;

    /**
     * Uses the runtime class, so a subclass logs under its own name.
     */
    final String TAG = getClass().getName();

    public RedPacketView(Context context) {
        super(context);
        init(context);
    }

    public RedPacketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RedPacketView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * 初始化view数据
     */
    @WithTryCatchRuntime
    private void init(Context context) {
        // Inflating with this as root attaches the layout to this view, so the lookups below find
        // its children.
        View view = View.inflate(context, R.layout.mgtv_red_packet_feed_item_view, this);
        mRedpacketName = view.findViewById(R.id.mgtv_red_packet_top_name);
        mRedpacketIcon = view.findViewById(R.id.mgtv_red_packet_icon);
    }

    /**
     * 设置图标
     */
    @WithTryCatchRuntime
    public void setIcon(Context context, String themeId, String resName) {
        RedPacketSkinManger.getInstance().loadImage(mRedpacketIcon, context, themeId, resName);
    }

    /**
     * 设置名字,只设置文案
     */
    public void setName(String name) {
        mRedpacketName.setText(name);
    }

    public void setName(int id) {
        mRedpacketName.setText(id);
    }

    /**
     * 设置view对应的数据
     */
    @WithTryCatchRuntime
    public void setData(RedPacketResultEntity.RedWard redWard) {
        LogUtil.i(TAG, "setData:"+redWard);
        mRedWard = redWard;
        if(mRedWard != null){
            // Sets show on the passed object itself, not a copy, so other holders of the same
            // reward see the change.
            mRedWard.show = true;
        }
        isUsing = true;
    }

    /**
     * 展示红包打开后的样式
     */
    @WithTryCatchRuntime
    public void showOpenRedPacket(String theme) {
        LogUtil.i(TAG, "showOpenRedPacket "+mRedWard);
        // This branch runs only for a non-null reward whose reward_id is not 0; a null reward or
        // an id of 0 takes the empty layout below.
        if(mRedWard != null && (mRedWard == null || mRedWard.reward_id != 0)){
            mRedWard.open = true;
            setIcon(getContext(), theme, "prize");
            setName(mRedWard.content);
            if(mRedWard.reward_id == 0){
                mRedpacketName.setTextColor(Color.WHITE);
                setIcon(getContext(), theme, "empty");
            }
        }else{
            /*未领取到红包的布局*/
            setIcon(getContext(), theme, "empty");
            if(mRedWard != null){
                setName(mRedWard.content);
            }
            // The empty state uses white text, which resetView later changes back.
            mRedpacketName.setTextColor(Color.WHITE);
        }
    }

    /**
     * 创建空红包数据
     */
    @WithTryCatchRuntime
    public RedPacketResultEntity.RedWard createEmpptyRedpacket(){
        // Builds a reward with reward_id 0 that is already shown and opened, so showOpenRedPacket
        // on it takes the empty branch and shows this localized text.
        RedPacketResultEntity.RedWard restRedWar = new RedPacketResultEntity.RedWard();
        restRedWar.reward_id = 0;
        restRedWar.content = getResources().getString(R.string.mgtv_red_packet_empty_redpacket);
        restRedWar.redType = 0;
        restRedWar.show = true;
        restRedWar.open = true;
        return restRedWar;
    }

    /**
     * 移除数据
     */
    @WithTryCatchRuntime
    public void removeData(String theme) {
        isUsing = false;
        mRedWard = null;
        // Resetting after clearing the data also clears isClickState and restores the closed icon.
        resetView(theme);
    }

    /**
     * @return 是否有数据
     */
    public boolean isUsing() {
        return isUsing;
    }

    /**
     * 重置展示样式
     */
    @WithTryCatchRuntime
    public void resetView(String theme) {
        isClickState = false;
        setIcon(getContext(), theme, "redpaper");
        setName("");
        // Restores the default colour, replacing the white set by the open paths.
        mRedpacketName.setTextColor(getResources().getColor(R.color.red_packet_get_content_color));
    }

    /**
     * 重置view缩放状态
     */
    @WithTryCatchRuntime
    public void resetAnimationView() {
        // Each axis is written only when it differs from 1, which undoes any leftover scale
        // animation.
        if (getScaleX() != 1) {
            setScaleX(1);
        }
        if (getScaleY() != 1) {
            setScaleY(1);
        }
    }

    public RedPacketResultEntity.RedWard getRedWard() {
        return mRedWard;
    }

}

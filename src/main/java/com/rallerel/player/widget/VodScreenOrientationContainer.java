/*
 * Adjusts the player's orientation container for one kind of foldable device. When that device
 * reports it is unfolded, setPortrait and setLandScape skip the parent's handling: they set
 * currentOrientation themselves, lay out again and re-enable the orientation listener. A static
 * flag records whether landscape was last chosen. onConfigurationChanged passes the incoming
 * configuration through checkOrientationForFold, which overwrites its orientation from that flag,
 * so the unfolded screen keeps the recorded orientation. In portrait default mode,
 * refreshLayoutForOrientation also resizes the view's width to match the rotation.
 */
package com.rallerel.player.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.rallerel.imgo.global.AgeDataModel;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.notch.DeviceHelper;
import com.rallerel.imgo.notch.FoldHelper;
import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

public class VodScreenOrientationContainer extends ScreenOrientationContainer {
    private static final String TAG = "VodScreenOrientationContainer";

    /**
     * Static, so it is shared by every instance and read elsewhere through isFoldScreenFull; true
     * means landscape was last requested or laid out.
     */
    private static boolean sIsFoldScreenFull=false;

    public VodScreenOrientationContainer(Context context, boolean useForLive, boolean landScapeFirst) {
        super(context, useForLive, landScapeFirst);
    }

    public VodScreenOrientationContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @WithTryCatchRuntime
    @Override
    protected void setPortrait() {
        MLog.i("00", TAG, "setPortrait");
        sIsFoldScreenFull=false;
        //这里判断折叠情况，展开时直接设置屏幕方向并刷新布局
        if (isUnFold(getContext())) {
            currentOrientation = Configuration.ORIENTATION_PORTRAIT;
            refreshLayoutForOrientation();
            mOrientationEventListener.enable();
        } else {
            super.setPortrait();
        }
    }
    @WithTryCatchRuntime
    @Override
    public void setLandScape() {
        MLog.i("00", TAG, "setLandScape");
        sIsFoldScreenFull=true;
        if (isUnFold(getContext())) {
            currentOrientation = Configuration.ORIENTATION_LANDSCAPE;
            refreshLayoutForOrientation();
            mOrientationEventListener.enable();
        } else {
            super.setLandScape();
        }
    }

    /**
     * 折叠屏展开时，先按记录的横竖屏状态修正配置再处理
     */
    @WithTryCatchRuntime
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        MLog.i("00", TAG, "onConfigurationChanged");
        // While isAppLocked is set, configuration changes are dropped entirely, and the parent
        // handler is not called either.
        if (!isAppLocked) {
            // Rewrites newConfig in place before the parent reads it, so the parent sees the
            // recorded orientation rather than the reported one.
            checkOrientationForFold(newConfig,getContext());
            super.onConfigurationChanged(newConfig);
        }
    }

    @WithTryCatchRuntime
    @Override
    protected void refreshLayoutForOrientation() {
        super.refreshLayoutForOrientation();
        // Landscape only sets the flag and keeps the parent's layout; the width adjustment below
        // is for portrait alone.
        if(currentOrientation==Configuration.ORIENTATION_LANDSCAPE){
            sIsFoldScreenFull=true;
            return;
        }
        // Outside default mode the layout params and the flag are left as they are.
        if (AgeDataModel.getInstance().isDefaultMode()) {
            sIsFoldScreenFull=false;
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            int screenWidth=ScreenUtil.getScreenWidth(getContext());
            // If the two reported sizes are 1080 and 2340, rotation 90 or 270 gives width 2340 and
            // any other rotation gives 1080, whichever of the two is reported as width.
            if(mCurrentRotation==90||mCurrentRotation==270){
                layoutParams.width = Math.max(ScreenUtil.getScreenHeight(getContext()),screenWidth);
            }else{
                layoutParams.width = Math.min(ScreenUtil.getScreenHeight(getContext()), screenWidth);
            }
            setLayoutParams(layoutParams);
        }
    }
    //fold
    public static Configuration checkOrientationForFold(Configuration newConfig,Context context) {
        // When not unfolded, newConfig is returned untouched.
        if (isUnFold(context)) {
            if(sIsFoldScreenFull){
                newConfig.orientation=Configuration.ORIENTATION_LANDSCAPE;
            }else{
                newConfig.orientation=Configuration.ORIENTATION_PORTRAIT;
            }
        }
        return newConfig;
    }


    /**
     * for MateX
     */
    public static boolean isUnFold(Context context) {
        // Any device failing this check counts as folded, so all fold handling is skipped there.
        if (DeviceHelper.isHuaweiMateX()) {
            return FoldHelper.isUnfoldStatus(context);
        } else {
            return false;
        }
    }

    /**
     * 折叠屏展开情况下是否是横屏
     */
    public static boolean isFoldScreenFull(){
        return sIsFoldScreenFull;
    }


}

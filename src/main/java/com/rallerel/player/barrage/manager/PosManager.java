package com.rallerel.player.barrage.manager;

import android.support.annotation.Nullable;

import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.player.barrage.entity.BarrageApiConfigEntity;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.List;

/**
 * 弹幕位置管理类: the positions a bullet comment can take (0 scrolls, 1 fixed at the top, 2 fixed
 * at the bottom), their prices from the barrage config's pos_list, and the one the user picked.
 */
public class PosManager {

    private static final String ENTRY_FLAG = "position";// tab隐藏标识

    /** 滚动弹幕 */
    public static final int TYPE_SCROLL = 0;
    /** 顶部固定弹幕 */
    public static final int TYPE_FIX_TOP = 1;
    /** 底部固定弹幕 */
    public static final int TYPE_FIX_BOTTOM = 2;

    private List<BarrageApiConfigEntity.Data.Pos> mPosSrcData;//原始位置数据
    private boolean isShowPosEntry = true;//是否显示位置数据
    private int mCurPosType = TYPE_SCROLL;

    public static PosManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    private PosManager() {
    }

    /**
     * @param hideTabs tab隐藏标识列表
     * @param posList 位置数据
     */
    @WithTryCatchRuntime
    void initPosition(List<String> hideTabs, List<BarrageApiConfigEntity.Data.Pos> posList) {
        if (ConfigManager.getInstance().isOldVersion()) {
            isShowPosEntry = false;
            return;
        }
        isShowPosEntry = hideTabs == null || !hideTabs.contains(ENTRY_FLAG);
        mPosSrcData = isShowPosEntry ? posList : null;
    }

    @Nullable
    @WithTryCatchRuntime
    public BarrageApiConfigEntity.Data.Pos getPosDataByType(int type) {
        if (mPosSrcData != null) {
            for (BarrageApiConfigEntity.Data.Pos pos : mPosSrcData) {
                if (pos != null && pos.id == type) {
                    return pos;
                }
            }
        }
        return null;
    }

    public boolean isShowFixTop() {
        return isShowPosEntry && getPosDataByType(TYPE_FIX_TOP) != null;
    }

    public boolean isShowFixBottom() {
        return isShowPosEntry && getPosDataByType(TYPE_FIX_BOTTOM) != null;
    }

    /** Whether the fixed-top button carries a price superscript (credits or VIP level). */
    public boolean isShowFixTopFlag() {
        return isShowFixTop() && getPosDataByType(TYPE_FIX_TOP).price_type != 0;
    }

    public boolean isShowFixBottomFlag() {
        return isShowFixBottom() && getPosDataByType(TYPE_FIX_BOTTOM).price_type != 0;
    }

    public int getCurPosType() {
        return mCurPosType;
    }

    public void setCurPosType(int type) {
        mCurPosType = type;
    }

    /**
     * 检查购买逻辑: price type 1 needs enough credits, 2 a VIP at the given growth level.
     * @return true 可使用该位置, 反之不可
     */
    @WithTryCatchRuntime
    public boolean checkPosition(int type) {
        BarrageApiConfigEntity.Data.Pos pos = getPosDataByType(type);
        if (pos == null) {
            return false;
        }
        switch (pos.price_type) {
            case 1:
                return SettingsManager.getInstance().checkCreditsEnough(pos.price_amount, getCurPosCredits());
            case 2:
                final UserInfo user = SessionManager.getInstance().getUserInfo();
                if (user == null || user.vipinfo == null
                        || NumericUtil.parseFloat(user.vipinfo.type, 0.0F) <= 0.0F
                        || user.vipinfo.growth == null) {
                    return false;
                }
                return pos.price_amount <= user.vipinfo.growth.level;
            default:
                return true;
        }
    }

    /** For price type 2, price_amount is a level rather than credits, so it counts as 0 credits. */
    @WithTryCatchRuntime
    public int getClickedPosCredits(int type) {
        BarrageApiConfigEntity.Data.Pos pos = getPosDataByType(type);
        return pos != null && pos.price_type != SettingsManager.PRICE_TYPE_VIP ? pos.price_amount : 0;
    }

    @WithTryCatchRuntime
    public int getCurPosCredits() {
        return getClickedPosCredits(mCurPosType);
    }

    @WithTryCatchRuntime
    public void clear() {
        mPosSrcData = null;
        mCurPosType = TYPE_SCROLL;
        isShowPosEntry = true;
    }

    private static class LazyHolder {
        private static final PosManager INSTANCE = new PosManager();
    }
}

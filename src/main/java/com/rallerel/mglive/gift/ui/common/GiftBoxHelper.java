/*
 * Keeps the latest backpack snapshot and turns it into the gift list shown in the gift panel.
 * updateGiftList(GiftBoxModel) stores a new snapshot only when its set of gift ids differs from
 * the one held, and raises the update flag. getGiftList then rebuilds the cached list lazily on
 * the next read, from the snapshot and the category list, and hands out a copy. Each public method
 * locks on the instance, so the snapshot, the flag and the cached list are read and written under
 * one monitor.
 */
package com.rallerel.mglive.gift.ui.common;

import com.rallerel.mglive.data.BoxGiftDataModel;
import com.cyvenor.live.tools.data.GiftDataModel;
import com.cyvenor.live.tools.data.gift.ClassifyGiftModel;
import com.rallerel.mglive.data.gift.GiftBoxDataModel;
import com.rallerel.mglive.data.gift.GiftBoxModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 送礼界面礼物背包处理辅助类
 */
public class GiftBoxHelper {
    /**
     * Set by updateGiftList when a different snapshot arrives, and cleared by getGiftList after a
     * rebuild that had categories.
     */
    private volatile boolean mIsUpdate = false;                    //是否需要更新

    //最新的所有礼物总列表
    private List<GiftDataModel> mGiftDataModelList = new ArrayList<GiftDataModel>();
    //礼物背包物品列表
    private GiftBoxModel mGiftBoxModel = null;

    /**
     * 是否需要更新背包
     *
     * @return
     */
    public boolean isUpdate() {
        synchronized (this) {
            return mIsUpdate;
        }
    }

    /**
     * 更新礼物类别
     *
     * @param giftBoxModel
     */
    public void updateGiftList(GiftBoxModel giftBoxModel) {
        // A null snapshot is ignored, so this method never clears a backpack that is already held.
        if (giftBoxModel != null) {
            synchronized (this) {
                // Only a change in the id set replaces the snapshot, so a snapshot with the same
                // ids but new counts or expiry times is dropped.
                if (!isTheSameGiftBoxList(giftBoxModel)) {
                    mIsUpdate = true;
                    mGiftBoxModel = giftBoxModel;
                }
            }
        }
    }

    /**
     * 是否有背包可显示
     *
     * @return
     */
    public boolean hasBoxGift() {
        synchronized (this) {
            return mGiftBoxModel != null && mGiftBoxModel.getBoxGiftSize() > 0;
        }
    }

    /**
     * 获取最新列表
     *
     * @param classifyGiftModels
     * @return
     */
    public List<GiftDataModel> getGiftList(List<ClassifyGiftModel> classifyGiftModels) {
        synchronized (this) {
            if (mIsUpdate) {
                // Rebuilding happens lazily on the next read, and only if a new box arrived; the
                // flag is cleared only after a rebuild with categories.
                updateGiftList(mGiftDataModelList, mGiftBoxModel, classifyGiftModels);
                if (classifyGiftModels != null && classifyGiftModels.size() > 0) {
                    mIsUpdate = false;
                }
            }
            // Returns a fresh list so callers can change it without touching the cached one; the
            // gift objects inside are shared.
            List<GiftDataModel> giftDataModels = new ArrayList<GiftDataModel>();
            giftDataModels.addAll(mGiftDataModelList);
            return giftDataModels;
        }
    }

    /**
     * 更新背包礼物列表
     *
     * @param giftDataModels
     * @param giftBoxModel
     * @param classifyGiftModels
     */
    private static void updateGiftList(List<GiftDataModel> giftDataModels, GiftBoxModel giftBoxModel, List<ClassifyGiftModel> classifyGiftModels) {
        // If any input is null or empty, the cached list is left as it was; the caller still clears
        // mIsUpdate unless the categories were missing.
        if (giftDataModels != null && classifyGiftModels != null && classifyGiftModels.size() > 0
                && giftBoxModel != null && giftBoxModel.getBoxGift() != null && giftBoxModel.getBoxGiftSize() > 0) {
            // Indexes every category's gifts by id so each backpack entry can find its full gift
            // data; a gift listed in several categories keeps the last one seen.
            HashMap<Long, GiftDataModel> giftMap = new HashMap<Long, GiftDataModel>();
            for (ClassifyGiftModel classify : classifyGiftModels) {
                if (classify != null && classify.getGifts() != null) {
                    for (GiftDataModel gift : classify.getGifts()) {
                        giftMap.put(gift.getGid(), gift);
                    }
                }
            }
            long curSec = System.currentTimeMillis() / 1000;
            // Uses the server timestamp when it is within 10 seconds of the device clock and the
            // device time otherwise: with device time 1000, a server value of 995 gives 995 and
            // 980 gives 1000. GiftStyleView adds the expiry seconds to this base.
            long timeStamp = Math.abs(curSec - giftBoxModel.getTimeStamp()) < 10 ? giftBoxModel.getTimeStamp() : curSec;
            // The cached list is cleared only here, after every input has passed the check above,
            // so a rejected rebuild keeps the old list.
            giftDataModels.clear();
            for (GiftBoxDataModel giftBox : giftBoxModel.getBoxGift()) {
                BoxGiftDataModel model = new BoxGiftDataModel();
                long gid = 0;
                try {
                    // An entry whose gid is not a number is skipped, and an entry whose id is in
                    // no category is dropped by the lookup below.
                    gid = Long.parseLong(giftBox.getGid());
                } catch (Exception e) {
                    continue;
                }
                GiftDataModel giftDataModel = giftMap.get(gid);
                if (giftDataModel != null) {
                    model.setGiftData(giftDataModel);
                    model.setNum(giftBox.getNum());
                    model.setExpired(giftBox.getExpired());
                    model.setGroup(giftBox.getGroup());
                    model.setTimeStamp(timeStamp);
                    giftDataModels.add(model);
                }
            }

            giftMap.clear();
            // filteData runs on the backpack items alone, before the category gifts are appended.
            BoxGiftDataModel.filteData(giftDataModels);
            // The first category's gifts follow the backpack items, so backpack entries come first
            // in the list.
            ClassifyGiftModel classifyGiftModel = classifyGiftModels.get(0);
            if (classifyGiftModel != null && classifyGiftModel.getGifts() != null) {
                giftDataModels.addAll(classifyGiftModel.getGifts());
            }
        }
    }

    /**
     * 判断是否为同一个礼物背包列表
     *
     * @param newGiftBoxModel
     * @return
     */
    private boolean isTheSameGiftBoxList(GiftBoxModel newGiftBoxModel) {
        // A null newcomer counts as unchanged, different sizes count as changed, and two empty
        // boxes count as the same. Otherwise every non-null new id must appear among the old ids.
        // Duplicates can make different lists match: old [a,a,b] and new [a,b,b] have equal sizes,
        // and every new id is in the old set.
        if (newGiftBoxModel == null) {
            return true;
        } else if (mGiftBoxModel == null) {
            return false;
        } else if (newGiftBoxModel.getBoxGiftSize() != mGiftBoxModel.getBoxGiftSize()) {
            return false;
        } else if (newGiftBoxModel.getBoxGiftSize() == 0) {
            return true;
        }
        HashSet<String> giftIds = new HashSet<String>();
        if (mGiftBoxModel.getBoxGift() != null) {
            for (GiftBoxDataModel boxDataModel : mGiftBoxModel.getBoxGift()) {
                if (boxDataModel != null) {
                    giftIds.add(boxDataModel.getGid());
                }
            }
        }
        if (newGiftBoxModel.getBoxGift() != null) {
            for (GiftBoxDataModel boxDataModel : newGiftBoxModel.getBoxGift()) {
                if (boxDataModel != null && !giftIds.contains(boxDataModel.getGid())) {
                    return false;
                }
            }
        }
        return true;
    }
}

/*
 * Builds the gift list for the gift panel by joining the latest gift-box entries with the full
 * gift catalogue and keeping the result cached. updateGiftList(GiftBoxModel) only stores the box
 * and sets the dirty flag when its gid set differs from the stored one. The next getGiftList call
 * rebuilds the cache through the static updateGiftList and returns a copy of it. Every public
 * method locks on this instance. The dirty flag is cleared only when a non-empty category list was
 * supplied, so a call with no categories leaves the rebuild pending.
 */
package com.cyvenor.live.gift.common;

import com.rallerel.mglive.data.BoxGiftDataModel;
import com.cyvenor.live.tools.data.GiftDataModel;
import com.cyvenor.live.tools.data.gift.ClassifyGiftModel;
import com.cyvenor.live.tools.data.gift.GiftBoxDataModel;
import com.cyvenor.live.tools.data.gift.GiftBoxModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 功能说明: 处理礼物箱逻辑
 */
public class GiftBoxHelper {
    /**
     * Set when a different box arrives and cleared after a rebuild that had categories available;
     * read and written under the instance lock.
     */
    private volatile boolean mIsUpdate = false;
    /**
     * Cached result: box gifts first, then the first category's gifts. It is only replaced in
     * place and never handed out directly.
     */
    private List<GiftDataModel> mGiftDataModelList = new ArrayList<>();
    private GiftBoxModel mGiftBoxModel = null;

    public GiftBoxHelper() {
    }

    public boolean isUpdate() {
        synchronized (this) {
            return mIsUpdate;
        }
    }

    /**
     * 功能说明: 更新礼物箱数据【标记更新】
     *
     * @param giftBoxModel 新的礼物箱数据
     */
    public void updateGiftList(GiftBoxModel giftBoxModel) {
        // A null box is ignored, so the stored box and the dirty flag stay as they were.
        if (giftBoxModel != null) {
            synchronized (this) {
                // Boxes with the same gid set are ignored, so changes only in count, expiry or
                // group do not trigger a rebuild.
                if (isTheSameGiftBoxList(giftBoxModel)) {
                    return;
                }

                mIsUpdate = true;
                this.mGiftBoxModel = giftBoxModel;
            }
        }
    }

    /**
     * 功能说明: 礼物箱是否有数据
     */
    public boolean hasBoxGift() {
        synchronized (this) {
            return mGiftBoxModel != null && mGiftBoxModel.getBoxGiftSize() > 0;
        }
    }

    /**
     * 功能说明: 获取礼物列表
     */
    public List<GiftDataModel> getGiftList(List<ClassifyGiftModel> classifyGiftModels) {
        synchronized (this) {
            // The rebuild is deferred to here because the category list needed to resolve gids
            // only arrives with this call.
            if (mIsUpdate) {
                updateGiftList(mGiftDataModelList, mGiftBoxModel, classifyGiftModels);
                if (classifyGiftModels != null && classifyGiftModels.size() > 0) {
                    mIsUpdate = false;
                }
            }

            // Returns a new list so callers cannot change the cache; the gift objects inside are
            // the same instances.
            List<GiftDataModel> giftDataModelList = new ArrayList<>();
            giftDataModelList.addAll(mGiftDataModelList);
            return giftDataModelList;
        }
    }

    /**
     * 功能说明: update礼物
     *
     * @param currentGiftList  本次更新的礼物列表
     * @param giftBoxModel     新的礼物箱数据
     * @param classifyGiftList 礼物分类列表
     */
    private static void updateGiftList(List<GiftDataModel> currentGiftList, GiftBoxModel giftBoxModel, List<ClassifyGiftModel> classifyGiftList) {
        /*
         * current = [礼物箱中的礼物, 第一个分类中的礼物]
         */
        if (currentGiftList != null && classifyGiftList != null
                && classifyGiftList.size() > 0 && giftBoxModel != null
                && giftBoxModel.getBoxGift() != null
                && giftBoxModel.getBoxGiftSize() > 0) {
            // 建立礼物索引管理, 方便根据【gid】找到对应的礼物数据
            HashMap<Long, GiftDataModel> giftDataModelHashMap = new HashMap<>();
            // When a gid appears in several categories, the gift from the later category wins.
            for (ClassifyGiftModel classifyGiftModel : classifyGiftList) {
                if (classifyGiftModel != null && classifyGiftModel.getGifts() != null) {
                    for (GiftDataModel giftDataModel : classifyGiftModel.getGifts()) {
                        giftDataModelHashMap.put(giftDataModel.getGid(), giftDataModel);
                    }
                }
            }

            // 礼物结果
            long timeStamp = System.currentTimeMillis() / 1000;
            // Uses the server timestamp (seconds) only when it is within 10 s of the local clock.
            // Local 1000 with server 995 gives 995; server 985 keeps 1000.
            if (Math.abs(timeStamp - giftBoxModel.getTimeStamp()) < 10) { // 与服务器端时间相差不大的话, 保留服务器时间
                timeStamp = giftBoxModel.getTimeStamp();
            }

            // The cache is cleared only after all guards pass, so an empty box or empty category
            // list keeps the previous contents.
            currentGiftList.clear();
            for (GiftBoxDataModel giftBoxDataModel : giftBoxModel.getBoxGift()) { // 遍历礼物
                BoxGiftDataModel boxGiftDataModel = new BoxGiftDataModel();
                long gid = 0;
                try {
                    // Entries whose gid is not numeric are skipped.
                    gid = Long.parseLong(giftBoxDataModel.getGid());
                } catch (Exception e) {
                    continue;
                }

                // 找到对应gid礼物
                GiftDataModel dataModel = giftDataModelHashMap.get(gid);
                // Box entries with no matching catalogue gift are dropped.
                if (dataModel != null) {
                    boxGiftDataModel.setGiftData(dataModel);
                    boxGiftDataModel.setNum(giftBoxDataModel.getNum());
                    boxGiftDataModel.setExpired(giftBoxDataModel.getExpired());
                    boxGiftDataModel.setGroup(giftBoxDataModel.getGroup());
                    // Every box gift built in one rebuild shares this timestamp, which the view
                    // adds to expired to compute the remaining time.
                    boxGiftDataModel.setTimeStamp(timeStamp);
                    currentGiftList.add(boxGiftDataModel);
                }
            }
            giftDataModelHashMap.clear();

            // 过滤数据
            BoxGiftDataModel.filteData(currentGiftList);

            // Only the first category's gifts follow the box gifts; the other categories serve
            // only as the lookup source.
            ClassifyGiftModel classifyGiftModel = classifyGiftList.get(0);
            if (classifyGiftModel != null && classifyGiftModel.getGifts() != null) {
                currentGiftList.addAll(classifyGiftModel.getGifts());
            }
        }
    }

    /**
     * 功能说明: 检查两次【礼物箱】是否相同
     */
    private boolean isTheSameGiftBoxList(GiftBoxModel giftBoxModel) {
        // A null candidate counts as the same, so it never replaces the stored box.
        if (giftBoxModel == null) {
            return true;
        } else if (mGiftBoxModel == null) {
            return false;
        } else if (giftBoxModel.getBoxGiftSize() != mGiftBoxModel.getBoxGiftSize()) {
            return false;
        } else if (giftBoxModel.getBoxGiftSize() == 0) {
            return true;
        }

        // Checks that every candidate gid appears among the stored gids. Null entries are ignored
        // on both sides.
        HashSet<String> gidSet = new HashSet<>();
        if (mGiftBoxModel.getBoxGift() != null) {
            for (GiftBoxDataModel giftBoxDataModel : mGiftBoxModel.getBoxGift()) {
                if (giftBoxDataModel != null) {
                    gidSet.add(giftBoxDataModel.getGid());
                }
            }
        }

        if (giftBoxModel.getBoxGift() != null) {
            for (GiftBoxDataModel giftBoxDataModel : giftBoxModel.getBoxGift()) {
                if (giftBoxDataModel != null && !gidSet.contains(giftBoxDataModel.getGid())) {
                    return false;
                }
            }
        }

        return true;
    }
}

package com.rallerel.player.barrage.mvp.star.callback;

import com.rallerel.player.barrage.entity.BarrageStarListEntity;

/**
 * <p>
 * call back for manager
 * </p>
 */

public interface VodPlayBarrageCallback {

    /**
     * Passes the loaded star barrage list data to the implementer.
     */
    boolean notifyStarBarrageList(BarrageStarListEntity.Data data);
}

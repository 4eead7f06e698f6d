/*
 * Bundles the player model and the star model so the presenter can reach both through one object.
 * Both fields stay null until their setters run, and nothing in this class creates them.
 */
package com.rallerel.player.barrage.mvp;

import com.rallerel.player.barrage.mvp.player.BarragePlayerModel;
import com.rallerel.player.barrage.mvp.star.BarrageStarModel;

public class BarrageModel {

    private BarragePlayerModel mBarragePlayerModel;
    private BarrageStarModel mBarrageStarModel;

    public BarragePlayerModel getBarragePlayerModel() {
        return mBarragePlayerModel;
    }

    public void setBarragePlayerModel(BarragePlayerModel barragePlayerModel) {
        mBarragePlayerModel = barragePlayerModel;
    }

    public BarrageStarModel getBarrageStarModel() {
        return mBarrageStarModel;
    }

    public void setBarrageStarModel(BarrageStarModel barrageStarModel) {
        mBarrageStarModel = barrageStarModel;
    }
}

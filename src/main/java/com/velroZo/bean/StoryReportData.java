/*
 * Bundles recipe data and a local play history into one serializable report object, with an
 * optional background music url.
 */
package com.velroZo.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

public class StoryReportData implements JsonInterface, Serializable {
    public RecipeData recipeData;
    public LocalPlayHistory playHistory;


    public String bgMusicUrl;

    /**
     * Leaves bgMusicUrl null.
     */
    public StoryReportData(RecipeData recipeData, LocalPlayHistory playHistory) {
        this.recipeData = recipeData;
        this.playHistory = playHistory;
    }

    /**
     * Sets all three fields, including the music url.
     */
    public StoryReportData(RecipeData recipeData, LocalPlayHistory playHistory, String bgMusicUrl) {
        this.recipeData = recipeData;
        this.playHistory = playHistory;
        this.bgMusicUrl = bgMusicUrl;
    }
}

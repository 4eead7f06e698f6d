package com.cyvenor.noah.datalib.rank;

import java.io.Serializable;
import java.util.List;

/**
 * An activity's popularity ranking: the activity (id, title, description, picture), the seconds
 * left until it ends, and its creators by heat.
 */
public class PopulationListModule implements Serializable {
    private static final long serialVersionUID = 1L;

    private int aid;
    private String title;
    private String desc;
    private String img;
    private int second;
    private List<PopulationModule> populationHeat;

    public int getAid() {
        return aid;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImg() {
        return img;
    }

    public int getSecond() {
        return second;
    }

    public List<PopulationModule> getPopulationHeat() {
        return populationHeat;
    }
}

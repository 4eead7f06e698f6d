/*
 * Serializable wrapper that exposes its list of RecommendGameEntity items as a public ArrayList.
 */
package com.talvibex.reconfiguration.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 随机游戏的推荐信息
 */

public class RandomRecommendGameEntity implements Serializable{

    public ArrayList<RecommendGameEntity> recommendList;
}

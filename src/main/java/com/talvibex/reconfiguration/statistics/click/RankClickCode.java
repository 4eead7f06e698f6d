package com.talvibex.reconfiguration.statistics.click;

/**
 * 排行榜
 */
public class RankClickCode {

}

package com.elbera.frame.helper;

import com.elbera.support.ui.abs.delegate.IADAbsParserHelper;

/**
 * Figures for one played game session. Times are long and counts int; getPlaySelectUser uses 3
 * high, 2 mid, 1 low.
 */
public interface IADPlayGameHelper extends IADAbsParserHelper {

    /**
     * 玩游戏的时间
     *
     * @return
     */
    long getPlayTime();

    /**
     * 开始玩游戏的查看下载的时间
     *
     * @return
     */
    long getPlayShowDownloadTime();

    /**
     * 游戏启动的次数
     *
     * @return
     */
    int getPlayCount();

    /**
     * 游戏结束的查看视频以及游戏得分
     *
     * @return
     */
    int getPlayScore();

    /**
     * 玩游戏中， 选择高中低的标识， 3-高质量，2-中质量，1-低质量
     *
     * @return
     */
    int getPlaySelectUser();

    /**
     * 游戏视频质量
     *
     * @return
     */
    int getPlayVideoQuality();

    /**
     * 玩游戏的包名
     *
     * @return
     */
    String getPlayPackageName();

}

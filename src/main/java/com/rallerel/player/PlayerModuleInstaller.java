/*
 * Holds one process-wide bridge that player code uses to read and update play-record entries in
 * the database, and a module that embeds the player swaps it in through install. Until install
 * runs, the default bridge reports no record and an update count of 0.
 */
package com.rallerel.player;

import android.support.annotation.Nullable;

import com.rallerel.imgo.database.dao3.PlayRecordEntityDB;

/**
 * 播放器模块所需要的模块控制中心，由带播放器的模块进行安装。
 */
public class PlayerModuleInstaller {

    /**
     * Fallback bridge: getNewestRecordByClipId returns null, which the interface defines as "no
     * record", and update returns 0.
     */
    static PlayBridgeInterface sBridgeInterface = new PlayBridgeInterface() {
        @Override
        public PlayRecordEntityDB getNewestRecordByClipId(String clipId) {
            return null;
        }

        @Override
        public int update(@Nullable PlayRecordEntityDB data) {
            return 0;
        }
    };

    /**
     * Replaces the shared bridge; later getsBridgeInterface calls return the new instance.
     */
    public static void install(PlayBridgeInterface bridgeInterface) {
        sBridgeInterface = bridgeInterface;
    }

    public static PlayBridgeInterface getsBridgeInterface() {
        return sBridgeInterface;
    }

    public interface PlayBridgeInterface {

        /**
         * 根据 clipId 查询数据库最新一条打点数据，若返回为null， 则无打点数据
         *
         * @param clipId
         */
        PlayRecordEntityDB getNewestRecordByClipId(String clipId);

        /**
         * 更新数据库的打点对象
         */
        int update(@Nullable PlayRecordEntityDB data);
    }
}

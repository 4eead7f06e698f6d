/*
 * Chooses which video source of a PlayerSourceEntity plays by default. A target definition level
 * comes from the network type, a server-forced level, the saved "video_definition" preference and
 * the source's own default. getDefaultDefinition then matches that level against the available
 * sources, sorted from highest to lowest.
 */
package com.rallerel.player.utils;

import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerSourceRouterEntity;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DefinitionHelper {

    public static PlayerSourceRouterEntity getDefaultDefinition(PlayerSourceEntity playerSourceEntity) {
        List<PlayerSourceRouterEntity> videoSources = playerSourceEntity.videoSources;
        PlayerSourceRouterEntity defaultVideo = null;
        int user_select_definition;

        if (videoSources == null) {
            return null;
        }
        if (videoSources.size() == 0) {
            return null;
        }

        // Sorts the entity's own list in place, highest definition first, so the caller's list
        // order changes and index 0 is the top level.
        Collections.sort(videoSources, new Comparator<PlayerSourceRouterEntity>() {
            @Override
            public int compare(PlayerSourceRouterEntity o1, PlayerSourceRouterEntity o2) {
                return Integer.compare(o2.definition, o1.definition);
            }
        });

        user_select_definition = getDefinition(playerSourceEntity);


        // Targets outside the range clamp to the nearest end: with levels 4, 3, 1, a target of 5
        // picks 4 and a target of 0 picks 1.
        if (user_select_definition > videoSources.get(0).definition) {
            defaultVideo = videoSources.get(0);
        }
        if (user_select_definition < videoSources.get(videoSources.size() - 1).definition) {
            defaultVideo = videoSources.get(videoSources.size() - 1);
        }

        // An exact match overrides the clamping above.
        for (int i = 0; i < videoSources.size(); i++) {
            if (user_select_definition == videoSources.get(i).definition) {
                defaultVideo = videoSources.get(i);
                break;
            }
        }


        // A target between two adjacent levels rounds down: with 4, 3, 1 and target 2, the pair 3
        // > 2 > 1 returns the level-1 source before the earlier result is used.
        for (int i = 0; i < videoSources.size() - 1; i++) {
            if (user_select_definition < videoSources.get(i).definition &&
                    user_select_definition > videoSources.get(i + 1).definition) {
                return videoSources.get(i + 1);
            }
        }
        return defaultVideo;
    }

    private static int getDefinition(PlayerSourceEntity playerSourceEntity) {
        // Only an active Wi-Fi connection selects the Wi-Fi rules; every other state goes through
        // the mobile rules.
        if (NetworkUtil.isWifiActive()) {
            return getDefinitionInWifiState(playerSourceEntity);
        } else {
            return getDefinitionInMobileNetwork(playerSourceEntity);
        }
    }

    private static int getDefinitionInWifiState(PlayerSourceEntity playerSourceEntity) {
        int definition;
        // On Wi-Fi the first non-negative value wins, in order: server-forced level, saved
        // preference, source default, network default.
        if (playerSourceEntity != null && playerSourceEntity.default_quality_force >= 0) {
            definition = playerSourceEntity.default_quality_force;
        } else {
            definition = PreferencesUtil.getInt("video_definition", -1);
            if (definition < 0) {
                if (playerSourceEntity != null && playerSourceEntity.default_quality >= 0) {
                    definition = playerSourceEntity.default_quality;
                } else {
                    definition = getDefaultVideoDefinition();
                }
            }
        }
        return definition;
    }

    private static int getDefinitionInMobileNetwork(PlayerSourceEntity playerSourceEntity) {
        int forceQuality = playerSourceEntity != null ? playerSourceEntity.default_quality_force : -1;
        int selectPlayPosition = PreferencesUtil.getInt("video_definition", -1);
        // 优先使用服务器强制清晰度
        if (forceQuality >= 0 && selectPlayPosition < 0) {
            return forceQuality;
        }
        int definition;
        if (forceQuality >= 0) { // 强制清晰度与选定清晰度，谁低谁产生作用
            // Forced 2 with saved 3 gives 2; forced 3 with saved 1 gives 1.
            definition = forceQuality > selectPlayPosition ? selectPlayPosition : forceQuality;
        } else if (selectPlayPosition >= 0) { // 使用选定清晰度
            definition = selectPlayPosition;
        } else { // 本地默认清晰度都没有设置，使用默认选源策略。
            int nonePriDefinition = playerSourceEntity != null ? playerSourceEntity.default_quality : -1;
            // A source default of 1 against a network default of 0 keeps 0, and a negative source
            // default is ignored.
            definition = getDefaultVideoDefinition();
            // 片源默认清晰度和默认清晰度以低的为准
            if (nonePriDefinition >= 0 && nonePriDefinition <= definition) {
                definition = nonePriDefinition;
            }
        }
        return definition;
    }

    private static int getDefaultVideoDefinition() {
        final int defaultDefinition;
        //移动网络为0，其余情况为1
        defaultDefinition = NetworkUtil.isMobileNetworkActive() ? 0 : 1;
        return defaultDefinition;
    }
}

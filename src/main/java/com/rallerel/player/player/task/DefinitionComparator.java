/*
 * Orders play source route entries by definition, highest first.
 */
package com.rallerel.player.player.task;

import com.rallerel.player.bean.PlayerSourceRouterEntity;

import java.util.Comparator;

/**
 * 清晰度优先级排序,清晰度从高到低
 */

class DefinitionComparator implements Comparator<PlayerSourceRouterEntity> {
    final PlayerSourceTask playerSourceTask;

    DefinitionComparator(PlayerSourceTask playerSourceTask) {
        this.playerSourceTask = playerSourceTask;
    }

    @Override
    public int compare(PlayerSourceRouterEntity o1, PlayerSourceRouterEntity o2) {
        // The arguments are swapped for descending order, so definitions 1, 3, 2 sort to 3, 2, 1.
        // Integer.compare avoids subtraction overflow.
        return Integer.compare(o2.definition, o1.definition);
    }
}

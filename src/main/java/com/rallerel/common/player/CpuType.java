/*
 * CPU families that PlayerUtil chooses from /proc/cpuinfo when the class loads.
 */
package com.rallerel.common.player;

enum CpuType {
    arm9e,
    arm11,
    neon
}

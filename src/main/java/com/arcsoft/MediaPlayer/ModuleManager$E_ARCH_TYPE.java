package com.arcsoft.MediaPlayer;

/**
 * CPU build variants that ModuleManager picks codec libraries for, from the oldest ARM to x86.
 */
public enum ModuleManager$E_ARCH_TYPE {
    ARMV5TE,
    ARMV6,
    ARMV7A,
    X86
}

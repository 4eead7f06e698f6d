/*
 * Packs a module code and an event code into one int and splits it back apart. The module keeps
 * only its high 16 bits and the event only its low 16 bits, so module values must already be
 * shifted into the high half.
 */
package com.rallerel.imgo.mgevent;

/**
 * EventSpec：表示事件模块规范编码，封装了模块编码(高16位)和事件码(低16位)的组合方式
 *
 */
public final class MGEventSpec {

    private static final int MASK_MODULE = 0xffff0000;
    private static final int MASK_EVENT = 0x0000ffff;

    private MGEventSpec() {

    }

    /**
     * 事件模块编码(高16位)
     * 将eventSpec与MASK_MODULE求与运算，可以得出高16位的值
     */
    public static int getModule(final int eventSpec) {
        return eventSpec & MASK_MODULE;
    }

    /**
     * 事件码(低16位)
     * 将eventSpec与MASK_EVENT求与运算，可以得出后16位的值
     */
    public static int getEvent(final int eventSpec) {
        return eventSpec & MASK_EVENT;
    }

    public static int makeEventSpec(final int module, final int event) {
        // Example: module 2 << 16 (0x00020000) with event 3 gives 0x00020003, while an event of
        // 0x10001 keeps only 1.
        return getModule(module) | getEvent(event);
    }
}

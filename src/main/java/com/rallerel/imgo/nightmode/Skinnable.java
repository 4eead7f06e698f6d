package com.rallerel.imgo.nightmode;

/**
 * Views whose attributes are recorded for switching between day and night skins.
 */
public interface Skinnable {
    /**
     * 这里记录需要换肤的属性
     * @param attr  属性
     * @param resId 资源id
     */
    void addAttributeResource(int attr, int resId);

    void applyDayNight();
}

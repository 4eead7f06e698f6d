/*
 * Returns the shared DanmakuJSONLoader instance, cast to its concrete type.
 */
package com.rallerel.player.barrage.loader;

public class DanmakuJSONLoaderFactory {

    public static DanmakuJSONLoader createJSONLoader() {
        return (DanmakuJSONLoader) DanmakuJSONLoader.instance();
    }
}

/*
 * Names player module layouts and maps integer codes to them; 0, and any code outside -1 through
 * 11, yields none.
 */
package com.rallerel.player.bean;

public enum PlayerModuleType {
    head,
    none,
    vimgtxtland,
    vnumberland,
    vimgtxtport1,
    vimgtxtport2,
    txtcardland,
    sheadland,
    pheadsingle,
    rimgtxtport,
    rimgtxtgrid,
    rimgtxtland,
    adimgsingle;

    public static PlayerModuleType getModuleType(int type) {
        // Codes do not follow declaration order: 10 gives adimgsingle and 11 gives rimgtxtland, so
        // ordinal() cannot stand in for the code.
        return type == -1 ? head : type == 0 ? none : type == 1 ? vimgtxtland : type == 2 ? vnumberland : type == 3 ? vimgtxtport1 : type == 4 ? vimgtxtport2 : type == 5 ? txtcardland : type == 6 ? sheadland : type == 7 ? pheadsingle : type == 8 ? rimgtxtport : type == 9 ? rimgtxtgrid : type == 10 ? adimgsingle : type == 11 ? rimgtxtland : none;
    }
}

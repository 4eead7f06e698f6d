/*
 * Small model of three strings, status, info and isothercdn; toString prints each in single
 * quotes, and a null field prints as 'null'.
 */
package com.rallerel.player.bean;

import com.cyvenor.json.JsonInterface;

public class PlayerUrlEntity implements JsonInterface {
    private static final long serialVersionUID = -6634400423060799515L;

    public String status;
    public String info;
    public String isothercdn;

    @Override
    public String toString() {
        // E.g. status "1" with the rest unset gives PlayerUrlEntity{status='1', info='null',
        // isothercdn='null'}.
        return "PlayerUrlEntity{" +
                "status='" + status + '\'' +
                ", info='" + info + '\'' +
                ", isothercdn='" + isothercdn + '\'' +
                '}';
    }
}

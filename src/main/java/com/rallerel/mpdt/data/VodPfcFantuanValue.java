package com.rallerel.mpdt.data;

import com.cyvenor.json.JsonInterface;

/**
 * The value of a player-page (pfc) click on a fan-community account: whose it is, its type and
 * whether it shows a label. Sent as JSON in the click's value.
 */
public class VodPfcFantuanValue implements JsonInterface {
    private static final long serialVersionUID = -1427419553207385436L;

    public String fid;
    public String ftype;
    public int istag;

    public VodPfcFantuanValue(String fid) {
        this.fid = fid;
    }

    public void setFtype(String ftype) {
        this.ftype = ftype;
    }

    public void setIstag(int istag) {
        this.istag = istag;
    }
}

// Stand-in for the Megvii (Face++) ID-card quality SDK, a closed native engine that no registry serves.
// The quality scores of one frame, under the names the app's code uses: bdB (in-bound), bdL
// (clear), bdM (is ID card), bdN (shadow count), bdO (flare count), bdP (side).
package com.megvii.idcardquality.bean;

public class IDCardAttr {

    public enum IDCardSide {
        IDCARD_SIDE_FRONT, IDCARD_SIDE_BACK
    }

    public float bdB;
    public float bdL;
    public float bdM;
    public int bdN;
    public int bdO;
    public IDCardSide bdP;
}

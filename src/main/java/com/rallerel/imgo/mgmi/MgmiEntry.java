/*
 * Lazily created holder for the class that implements IMgmiInterface; init stores that class and
 * MgmiHelper reads it through getMgmi.
 */
package com.rallerel.imgo.mgmi;

/*
    mgmi入口
 */
public class MgmiEntry {

    private static MgmiEntry instance = null;

    private Class<? extends IMgmiInterface> iMgmi;

    private MgmiEntry () {}

    public static MgmiEntry getInstance() {
        if (instance==null) {
            instance = new MgmiEntry();
        }
        return instance;
    }

    /**
     * Call this before any MgmiHelper is constructed, otherwise that helper keeps a null delegate.
     */
    public void init(Class<? extends IMgmiInterface> iMgmi) {
        this.iMgmi = iMgmi;
    }

    public Class<? extends IMgmiInterface> getMgmi() {
        return iMgmi;
    }
}

/*
 * Delegating IMgmiInterface: the constructor builds an instance of the class registered in
 * MgmiEntry through its no-argument constructor, and each method forwards to that instance. When
 * no class is registered or instantiation fails, the delegate stays null; the fragment methods
 * then return null and getLaunchDrawable returns 0.
 */
package com.rallerel.imgo.mgmi;

import android.support.v4.app.Fragment;

/*
    mgmi 导出类
 */
public class MgmiHelper implements IMgmiInterface {

    private IMgmiInterface iMgmi;

    public MgmiHelper(){
        createMgmi();
    }

    /**
     * The registration is read once, at construction, so registering a class later does not change
     * helpers that already exist.
     */
    private void createMgmi() {
        Class<? extends IMgmiInterface> cls = MgmiEntry.getInstance().getMgmi();
        if (cls !=null) {
            try {
                iMgmi = cls.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Fragment createWebviewFragment(String url) {
        if(iMgmi!=null){
            return iMgmi.createWebviewFragment(url);
        }else{
            return null;
        }
    }

    @Override
    public Fragment createWebviewFragment(String url, int flag) {
        if(iMgmi!=null){
            return iMgmi.createWebviewFragment(url, flag);
        }else{
            return null;
        }
    }

    @Override
    public int getLaunchDrawable() {
        if(iMgmi!=null){
            return iMgmi.getLaunchDrawable();
        }else{
            return 0;
        }
    }
}

/*
 * Carries a page's cpn and cpid so NoticeLayerManager can later try a notice on the resumed
 * activity.
 */
package com.cyvenor.mqtt.notice;

class ShowNoticeRunnable implements Runnable{
    final NoticeLayerManager m;

    final String cpn, cpid;

    ShowNoticeRunnable(NoticeLayerManager m, String cpn, String cpid){
        this.m = m;
        this.cpn = cpn;
        this.cpid = cpid;
    }

    @Override
    public void run() {
        m.showNoticeOnResume(cpn, cpid);
    }
}

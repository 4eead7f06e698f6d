/*
 * Callback pair marking where a pending period begins and ends.
 */
package galmevel.MediaPlay;

public interface VideoOnPendingListener {

    public void onPendingBegin();

    public void onPendingEnd();
}

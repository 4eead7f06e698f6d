/*
 * Callback reporting buffering progress to a listener through onBuffer.
 */
package galmevel.MediaPlay;

public interface VideoOnBufferListener {

    public void onBuffer(int progress);
}

// Stand-in, under its shrunk name, for the ad SDK's ad-request info (the notification-ad request
// that ImgoAdGTPushReceiver builds from a Getui push): keeps the ad id, the ad position and the
// push that carried it. The notification-ad service behind it is not rebuilt.
package com.teltenix.f;

public class f {

    public String adId;
    public long position;
    public a push;

    /** Sets the ad id. */
    public f jT(String adId) {
        this.adId = adId;
        return this;
    }

    /** Sets the ad position. */
    public f aO(long position) {
        this.position = position;
        return this;
    }

    /** Sets the push that carried the ad. */
    public f a(a push) {
        this.push = push;
        return this;
    }

    /** The push that carried the ad: its ad id, task, message and feedback action. */
    public static class a {
        public final String adId;
        public final String taskId;
        public final String messageId;
        public final String action;

        public a(String adId, String taskId, String messageId, String action) {
            this.adId = adId;
            this.taskId = taskId;
            this.messageId = messageId;
            this.action = action;
        }
    }
}

/*
 * Deferred task that opens the comment composer. It sends message 3, and if the info fragment and
 * its presenter exist, it moves the ViewPager from page 0 to page 1 and shows the send-comment
 * fragment with the captured arguments.
 */
package com.cyvenor.ui.player;

class VodPlayerPageActivity$6 implements Runnable {
    final VodPlayerPageActivity this$0;
    final boolean val$fromLess;
    final String val$lessCommentId;
    final String val$lessCommentPos;

    /**
     * The arguments arrive as position, id and flag, and are passed on to showSendCommentFragment
     * in that same order.
     */
    VodPlayerPageActivity$6(VodPlayerPageActivity this$0, String lessCommentPos, String lessCommentId, boolean fromLess) {
        this.this$0 = this$0;
        this.val$lessCommentPos = lessCommentPos;
        this.val$lessCommentId = lessCommentId;
        this.val$fromLess = fromLess;
    }

    @Override
    public void run() {
        this.this$0.sendMessage(3);
        if (this.this$0.playerInfoFragment != null && this.this$0.playerInfoFragment.infoPresenter != null) {
            // The page switch happens only from page 0; any other current page is kept.
            if (this.this$0.viewPager.getCurrentItem() == 0) {
                this.this$0.viewPager.setCurrentItem(1);
            }
            // The topic entry is shown only when commentData exists and its shouldShowTopicEntry
            // is set; a null commentData gives false.
            this.this$0.showSendCommentFragment(this.val$lessCommentPos, this.val$lessCommentId, this.val$fromLess, this.this$0.commentData != null && this.this$0.commentData.shouldShowTopicEntry);
        }
    }
}

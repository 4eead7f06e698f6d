/*
 * Handles the topic list's actions. Going back or picking a topic closes the list and shows the
 * keyboard on the text field again. A pick first appends the topic's title to the text, and a null
 * pick does nothing.
 */
package com.rallerel.player.info.pop;

class SendCommentFragment$4 implements VodTopicListFragment.OnTopicActionListener {
    final /* synthetic */ SendCommentFragment outer;

    SendCommentFragment$4(SendCommentFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onBack() {
        outer.hideHotTopicFragment();
        outer.showSoftInput(outer.mEtContent);
    }

    @Override
    public void onSelectTopic(FantuanTopicListEntity.DataBean.TopicBean topicBean, int pos) {
        if (topicBean != null) {
            outer.mEtContent.appendTopic(topicBean.title);
            outer.hideHotTopicFragment();
            outer.showSoftInput(outer.mEtContent);
        }
    }
}

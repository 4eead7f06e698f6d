/*
 * Removes a feed item when the ad helper reports it removed, ignoring positions outside the list;
 * a cancelled removal changes nothing.
 */
package com.cyvenor.ui.channel.immersive;

class ImmersivePlayActivity$28 implements ImmersiveAdHelper.AdListener2 {
    final ImmersivePlayActivity this$0;

    ImmersivePlayActivity$28(ImmersivePlayActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onItemRemoved(int position) {
        if (position >= 0 && position < this.this$0.feedItems.size()) {
            this.this$0.feedItems.remove(position);
            // The list is shrunk before notifying so the adapter sees the new size.
            this.this$0.adapter.notifyItemRemoved(position);
        }
    }

    @Override
    public void onItemRemoveCancelled(int position) {
    }
}

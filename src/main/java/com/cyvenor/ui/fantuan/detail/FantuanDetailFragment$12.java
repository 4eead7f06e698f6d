/*
 * Turns load-more events from the comment list into message 4 to the fragment, but only while
 * commentCursor is positive. A cursor of 0 or less sends nothing, and loading toward the front
 * does nothing.
 */
package com.cyvenor.ui.fantuan.detail;

import com.cyvenor.widget.recyclerview.MGRecyclerView.LoadMoreListener;

class FantuanDetailFragment$12 extends LoadMoreListener {
  final FantuanDetailFragment this$0;
  
  FantuanDetailFragment$12(FantuanDetailFragment this$0) {
    this.this$0 = this$0;
  }
  
  @Override
  public void onLoadMore() {
    if (this.this$0.commentCursor > 0L)
      this.this$0.sendMessage(4); 
  }
  
  @Override
  public void onLoadMoreAntepenultimate() {
    if (this.this$0.commentCursor > 0L)
      this.this$0.sendMessage(4); 
  }
  
  @Override
  public void onLoadMoreFront() {}
}

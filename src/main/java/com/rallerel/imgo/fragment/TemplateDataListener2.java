/*
 * Reacts when a VideoDetailTemplate finishes loading its list data for VideoDetailFragment. The
 * fragment keeps activeTemplates shown in templateContainer, pendingTemplates waiting to be shown
 * and idleTemplates reset for reuse. A success while templates are pending replaces the whole
 * shown set with the pending one. A failure removes the template.
 */
package com.rallerel.imgo.fragment;

import com.rallerel.imgo.view.VideoDetailTemplate;

import java.util.Iterator;

class TemplateDataListener2 implements VideoDetailTemplate.OnReceiveListDataListener {
   final VideoDetailFragment videoFragment;

   TemplateDataListener2(VideoDetailFragment fragment) {
      this.videoFragment = fragment;
   }

   @Override
   public void onFailure(VideoDetailTemplate template, String message) {
      this.videoFragment.removeTemplate(template);
   }

   @Override
   public void onSuccess(VideoDetailTemplate template) {
      if(this.videoFragment.pendingTemplates.size() > 0) {
         // Recycle the templates currently shown before adding the pending ones
         for(int index = -1 + this.videoFragment.activeTemplates.size(); index >= 0; --index) {
            // Removing from the last index keeps the earlier indexes valid; three active templates
            // are taken out as 2, 1, 0.
            VideoDetailTemplate active = (VideoDetailTemplate)this.videoFragment.activeTemplates.remove(index);
            // Only templates still attached to the container are removed from it.
            if(this.videoFragment.templateContainer.indexOfChild(active) >= 0) {
               this.videoFragment.templateContainer.removeView(active);
            }

            this.videoFragment.idleTemplates.add(active.reset());
         }

         // A template that came back without data is not shown and goes straight to the idle list.
         if(template.getDataList() == null || template.getDataList().data.size() == 0) {
            this.videoFragment.pendingTemplates.remove(template);
            this.videoFragment.idleTemplates.add(template.reset());
         }

         Iterator iterator = this.videoFragment.pendingTemplates.iterator();

         while(iterator.hasNext()) {
            VideoDetailTemplate pending = (VideoDetailTemplate)iterator.next();
            // Pending templates are added in iteration order, which sets their order in the
            // container.
            this.videoFragment.activeTemplates.add(pending);
            this.videoFragment.templateContainer.addView(pending);
         }

         // After clearing, a later success with nothing pending is handled by removeEmptyTemplate.
         this.videoFragment.pendingTemplates.clear();
      } else {
         this.videoFragment.removeEmptyTemplate(template);
      }
   }
}

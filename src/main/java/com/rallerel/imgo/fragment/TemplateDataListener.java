/*
 * Reacts to a VideoDetailTemplate finishing its data load for VideoDetailFragment. A failed
 * template goes through removeTemplate. A success while templates are pending swaps in the whole
 * batch: marked templates return to the idle pool, an empty result leaves the batch, and the rest
 * are inserted into the container and the active list together. With nothing pending, an empty
 * result is simply retired.
 */
package com.rallerel.imgo.fragment;

import com.rallerel.imgo.view.VideoDetailTemplate;
import com.rallerel.imgo.view.VideoDetailTemplate.OnReceiveListDataListener;

class TemplateDataListener implements OnReceiveListDataListener {
	final VideoDetailFragment host;

	TemplateDataListener(VideoDetailFragment host) {
		this.host = host;
	}

	@Override
	public void onFailure(VideoDetailTemplate template, String errorMsg) {
		host.removeTemplate(template);
	}

	@Override
	public void onSuccess(VideoDetailTemplate template) {
		if (host.pendingTemplates.size() > 0) {
			for (VideoDetailTemplate t : host.templatesToRemove) {
				host.activeTemplates.remove(t);
				if (host.templateContainer.indexOfChild(t) >= 0) {
					host.templateContainer.removeView(t);
				}
				host.idleTemplates.add(t.reset());
			}
			host.templatesToRemove.clear();
			if (template.getDataList() == null || template.getDataList().data.size() == 0) {
				host.pendingTemplates.remove(template);
				host.idleTemplates.add(template.reset());
			}
			// Insertion starts right after the last active template of dataType 0; if that
			// template is child 2, it starts at 3.
			int insertPoint = 0;
			for (VideoDetailTemplate t : host.activeTemplates) {
				if (t.getCategory().dataType == 0) {
					int index = host.templateContainer.indexOfChild(t);
					insertPoint = index + 1;
				}
			}
			// With no such template, the batch goes where the first active template sits, which
			// needs at least one active template.
			if (insertPoint == 0) {
				insertPoint = host.templateContainer.indexOfChild(host.activeTemplates.get(0));
			}
			for (int i = 0; i < host.pendingTemplates.size(); i++) {
				// 在相应位置开始插入模板
				host.templateContainer.addView(host.pendingTemplates.get(i), i + insertPoint);					
			}
			// 合并全部视图
			host.activeTemplates.addAll(1, host.pendingTemplates);
			// 清空列表
			host.pendingTemplates.clear();
		} else {
			host.removeEmptyTemplate(template);
		}
	}
}

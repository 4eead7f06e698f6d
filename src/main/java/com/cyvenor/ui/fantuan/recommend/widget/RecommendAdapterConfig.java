package com.cyvenor.ui.fantuan.recommend.widget;

import com.cyvenor.task.TaskStarter;

/**
 * What a page hands to its FantuanRecommendAdapter: the page's request starter, so that the
 * adapter's requests are cancelled with the page.
 */
public class RecommendAdapterConfig {

    private final TaskStarter taskStarter;

    public RecommendAdapterConfig(TaskStarter taskStarter) {
        this.taskStarter = taskStarter;
    }

    public TaskStarter getTaskStarter() {
        return taskStarter;
    }
}

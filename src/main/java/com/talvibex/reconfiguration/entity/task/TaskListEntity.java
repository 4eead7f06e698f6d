/*
 * Groups two separate TaskItemEntity lists, dailyTask and noviceTask. Both are null until set, and
 * the getters return the stored lists themselves rather than copies.
 */
package com.talvibex.reconfiguration.entity.task;

import java.io.Serializable;
import java.util.List;

public class TaskListEntity implements Serializable {
    private static final long serialVersionUID = 302744265978667258L;
    private List<TaskItemEntity> dailyTask;
    private List<TaskItemEntity> noviceTask;

    public List<TaskItemEntity> getDailyTask() {
        return dailyTask;
    }

    public void setDailyTask(List<TaskItemEntity> dailyTask) {
        this.dailyTask = dailyTask;
    }

    public List<TaskItemEntity> getNoviceTask() {
        return noviceTask;
    }

    public void setNoviceTask(List<TaskItemEntity> noviceTask) {
        this.noviceTask = noviceTask;
    }
}

package com.talvibex.reconfiguration.entity.task;

import java.io.Serializable;

/**
 * One task of the task centre: its id, name, the points it awards, whether it is a daily task, and
 * its status ("2" not done, "3" done and its points to claim, "4" claimed).
 */
public class TaskItemEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    private int award;
    private String status;
    private boolean everydayTask;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getAward() {
        return award;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isEverydayTask() {
        return everydayTask;
    }
}

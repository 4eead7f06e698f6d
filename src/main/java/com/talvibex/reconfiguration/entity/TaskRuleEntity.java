/*
 * Holds a single task rule string, set and read through a plain getter and setter.
 */
package com.talvibex.reconfiguration.entity;

public class TaskRuleEntity {
    private String taskRule;

    public String getTaskRule() {
        return taskRule;
    }

    public void setTaskRule(String taskRule) {
        this.taskRule = taskRule;
    }
}

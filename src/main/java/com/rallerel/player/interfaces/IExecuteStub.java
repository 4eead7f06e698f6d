/*
 * Supplies the TaskStarter for the auth task, then receives done, or fail with a flag.
 */
package com.rallerel.player.interfaces;

import com.cyvenor.task.TaskStarter;

/**
 * 触发鉴权任务的桩代码,并在接收到鉴权结果后,执行异步通知
 */
public interface IExecuteStub {

    TaskStarter getTaskStarter();

    void done();

    void fail(int flag);
}

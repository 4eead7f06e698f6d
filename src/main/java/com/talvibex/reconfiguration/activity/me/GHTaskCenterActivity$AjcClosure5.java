/*
 * Runs onListTaskSuccess's body for LibTryCatchRuntimeAspect. run reads the activity, the
 * TaskListEntity and the JoinPoint from state, in the order the wrapper packed them, and calls
 * onListTaskSuccess_aroundBody4.
 */
package com.talvibex.reconfiguration.activity.me;

import com.talvibex.reconfiguration.entity.task.TaskListEntity;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class GHTaskCenterActivity$AjcClosure5 extends AroundClosure {
  public GHTaskCenterActivity$AjcClosure5(Object[] state) { super(state); }
  
  public Object run(Object[] args) {
    GHTaskCenterActivity activity = (GHTaskCenterActivity)this.state[0];
    TaskListEntity taskListEntity = (TaskListEntity)this.state[1];
    JoinPoint joinPoint = (JoinPoint)this.state[2];
    GHTaskCenterActivity.onListTaskSuccess_aroundBody4(activity, taskListEntity, joinPoint);
    return null;
  }
}

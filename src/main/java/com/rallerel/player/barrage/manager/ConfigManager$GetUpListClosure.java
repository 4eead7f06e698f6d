/*
 * Stores one ConfigManager.getUpList call as an AspectJ around closure; run calls getUpListBody
 * with the saved manager and join point and returns the list it gives.
 */
package com.rallerel.player.barrage.manager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ConfigManager$GetUpListClosure extends AroundClosure
{
  public ConfigManager$GetUpListClosure(Object[] state)
  {
    super(state);
  }

  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    return ConfigManager.getUpListBody((ConfigManager)state[0], (JoinPoint)state[1]);
  }
}

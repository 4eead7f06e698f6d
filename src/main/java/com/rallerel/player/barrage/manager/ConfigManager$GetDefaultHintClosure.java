/*
 * Stores one ConfigManager.getDefaultHint call as an AspectJ around closure; run calls
 * getDefaultHintBody with the saved manager and join point and returns its String result.
 */
package com.rallerel.player.barrage.manager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ConfigManager$GetDefaultHintClosure extends AroundClosure
{
  public ConfigManager$GetDefaultHintClosure(Object[] state)
  {
    super(state);
  }

  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    return ConfigManager.getDefaultHintBody((ConfigManager)state[0], (JoinPoint)state[1]);
  }
}

/*
 * Opens the system downloads screen when its broadcast is received, and logs the error if no app
 * can show it.
 */
package com.sollalix.zhuishushenqi.event;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ClickDownloadItemReceiver extends BroadcastReceiver
{
  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    Intent localIntent = new Intent("android.intent.action.VIEW_DOWNLOADS");
    // A receiver's Context is not an Activity, so the new-task flag is needed for startActivity to
    // be allowed.
    localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    try
    {
      paramContext.startActivity(localIntent);
      return;
    }
    catch (ActivityNotFoundException localActivityNotFoundException)
    {
      localActivityNotFoundException.printStackTrace();
    }
  }
}

/*
 * Sends click statistics for the barrage feature. The int overloads turn the number into text and
 * pass it to one private method. That method tags the event "pfc", attaches the video id last set
 * through setVideoId, and reports it through ClickEvent.
 */
package com.rallerel.player.barrage.layer;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;

public class BarragePresenter
{
  public static String sCid;
  public static String sPid;
  public static String sVid;
  private String mVideoId;

  /**
   * For example, reportClickEvent(3) reports value "3" with an empty extra string.
   */
  public void reportClickEvent(int value)
  {
    reportClickEvent(String.valueOf(value), "");
  }

  public void reportClickEvent(int value, String extra)
  {
    reportClickEvent(String.valueOf(value), extra);
  }

  private void reportClickEvent(String value, String extra)
  {
    EventClickData data = new EventClickData("pfc", value, extra);
    // mVideoId is null until setVideoId has been called, so earlier events carry no video id.
    data.setCpid(this.mVideoId);
    ClickEvent.createEvent(BaseApplication.getContext()).reportData(data);
  }

  public void setVideoId(String videoId)
  {
    this.mVideoId = videoId;
  }
}

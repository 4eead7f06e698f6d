/*
 * Confirm handler of the encode mode dialog. It reads the index chosen through the shared
 * ChoiceListener, saves it under "play_encode_mode" and shows the matching option text in the
 * settings row.
 */
package com.rallerel.imgo.activity;

import android.content.DialogInterface;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.util.SharedPreferenceHelper;

class EncodeModeClickListener implements DialogInterface.OnClickListener {
final SettingActivity settingActivity;
final ChoiceListener choiceListener;
final String[] options;

      EncodeModeClickListener(SettingActivity settingActivity, ChoiceListener choiceListener, String[] options) {
          this.settingActivity = settingActivity;
          this.choiceListener = choiceListener;
          this.options = options;
      }

      @Override
      public void onClick(DialogInterface dialoginterface, int i)
      {
          // j must be a valid index into options. Child 1 of notificationLayout must be a
          // RelativeLayout whose child 3 is a TextView, or the casts fail.
          int j = choiceListener.getSelectedIndex();
          SharedPreferenceHelper.putInt("play_encode_mode", j);
          ((TextView)((RelativeLayout)settingActivity.notificationLayout.getChildAt(1)).getChildAt(3)).setText(options[j]);
      }
 
}

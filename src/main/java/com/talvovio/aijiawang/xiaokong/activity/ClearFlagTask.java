/*
 * Timer task that, when run, resets the static BaseSetUpActivity.exitPending flag to false.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import java.util.TimerTask;

class ClearFlagTask extends TimerTask
{
  
  final BaseSetUpActivity activity;
  
  ClearFlagTask(BaseSetUpActivity baseSetUpActivity) {
    activity = baseSetUpActivity;
  }

public void run() {
		BaseSetUpActivity.exitPending = false;
	}
}

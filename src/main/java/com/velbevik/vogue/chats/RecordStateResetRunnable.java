package com.velbevik.vogue.chats;

/**
 * Posted from the record timer to set the record button to STATE_NORMAL.
 */
class RecordStateResetRunnable
  implements Runnable
{
  final RecordTimerTask timerTask;

  RecordStateResetRunnable(RecordTimerTask timerTask)
  {
    this.timerTask = timerTask;
  }

  @Override
  public void run()
  {
    this.timerTask.recordButton.changeState(AudioRecordButton.STATE_NORMAL);
  }
}

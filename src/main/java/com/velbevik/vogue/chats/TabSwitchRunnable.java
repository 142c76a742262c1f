package com.velbevik.vogue.chats;

/**
 * Posted from the record timer to set the record button to state 1.
 */
class TabSwitchRunnable
  implements Runnable
{
  final RecordTimerTask holder;

  TabSwitchRunnable(RecordTimerTask paramRecordTimerTask)
  {
    this.holder = paramRecordTimerTask;
  }

  @Override
  public void run()
  {
    this.holder.recordButton.changeState(1);
  }
}

/*
 * Sequences a photo capture behind an optional focus pass and an optional countdown, then starts
 * the real capture through CaptureCallback. requestCapture asks FocusController and, for non-burst
 * requests, TimerController to begin, and records whether each is now pending. onFocusStateChanged
 * and onDelayElapsed each clear their own flag, and whichever finds the other already clear starts
 * the capture. captureState moves to 1 when the callback reports a start, to 2 in finishCapture
 * and back to 0 only through resetState; stop and cancel reach the callback only in state 1.
 */
package com.arcsoft.camera.capturemgr;

import android.graphics.Point;
import android.view.KeyEvent;

import com.arcsoft.camera.focusmgr.FocusController;
import com.arcsoft.camera.systemmgr.IBase;
import com.arcsoft.camera.systemmgr.LogUtils;
import com.arcsoft.camera.timermgr.TimerController;
import com.arcsoft.camera365.ArcGlobalDef;

public abstract class AbsCaptureMode
  implements IBase
{
  private static final String TAG = "AbsCaptureMode ";
  public static final int STATE_FINISHED = 2;
  public static final int STATE_IDLE = 0;
  public static final int STATE_STARTED = 1;
  protected CaptureCallback callback;
  protected int captureState = 0;
  private boolean burstEnabled = false;
  protected FocusController focusController;
  private boolean focusPending = false;
  protected TimerController timerController;
  private boolean timerPending = false;

  protected AbsCaptureMode(CaptureCallback callbackfinal, FocusController focuscontroller, TimerController timercontroller)
  {
    this.callback = callbackfinal;
    this.focusController = focuscontroller;
    this.timerController = timercontroller;
    // onInit runs from this constructor, before any subclass field initializers or constructor
    // body, so an override sees subclass fields at their default values.
    onInit();
  }

  protected void onInit()
  {
  }

  protected void onSetup()
  {
  }

  protected void onDelayElapsed()
  {
    // Always starts a single capture; requestCapture starts the timer only for non-burst requests,
    // so no burst flag is checked here.
    this.timerPending = false;
    if (!this.focusPending)
      startCapture();
  }

  protected void onFocusStateChanged(int previousState, int newState)
  {
    LogUtils.log(4, "AbsCaptureMode onChangingFocusState " + previousState + " to " + newState);
    // Only a change from focus state 2 to state 4 triggers the capture; the burst flag saved by
    // requestCapture picks burst or single.
    if ((previousState == 2) && (newState == 4))
    {
      LogUtils.log(4, "AbsCaptureMode onChangingFocusState call takePicture.");
      this.focusPending = false;
      if (!this.timerPending)
      {
        if (this.burstEnabled)
          startBurstCapture();
        else
          startCapture();
      }
    }
  }

  protected boolean startCapture()
  {
    LogUtils.log(4, "AbsCaptureMode startCapture ...");
    boolean result = this.callback.startCapture();
    if (result)
    {
      this.captureState = 1;
      return result;
    }
    return result;
  }

  protected boolean startBurstCapture()
  {
    LogUtils.log(4, "AbsCaptureMode startBurstCapture ...");
    boolean result = this.callback.startBurstCapture();
    if (result)
    {
      this.captureState = 1;
      return result;
    }
    return result;
  }

  protected boolean cancelCapture()
  {
    LogUtils.log(4, "AbsCaptureMode cancelCapture ...");
    boolean result;
    // In any state other than 1 the callback is not called and false is returned.
    if (this.captureState == 1)
      result = this.callback.cancelCapture();
    else
      result = false;
    return result;
  }

  protected boolean stopCapture()
  {
    LogUtils.log(4, "AbsCaptureMode stopCapture ...");
    boolean result;
    if (this.captureState == 1)
      result = this.callback.stopCapture();
    else
      result = false;
    return result;
  }

  public void resetState()
  {
    this.captureState = 0;
  }

  protected boolean finishCapture(boolean result)
  {
    LogUtils.log(4, "AbsCaptureMode finishCapture ...");
    // Hides the focus view and passes ArcGlobalDef.FOCUS_CANCEL_DELAY to resetFocusState before
    // marking the capture finished; the caller's result is returned unchanged.
    cancelFocusDelay(ArcGlobalDef.FOCUS_CANCEL_DELAY);
    this.captureState = 2;
    return result;
  }

  protected boolean focusAtPoint(Point point)
  {
    boolean result = false;
    // Touch focus is refused while a countdown is pending; a null point is sent as (0, 0).
    if (!this.timerPending)
    {
      int x = 0;
      int y = 0;
      if (point != null)
      {
        x = point.x;
        y = point.y;
      }
      result = this.focusController.startFocus(x, y);
    }
    return result;
  }

  protected boolean requestCapture(boolean enableburst)
  {
    this.burstEnabled = enableburst;
    this.focusPending = this.focusController.requestFocus();
    if (!this.burstEnabled)
      this.timerPending = this.timerController.startTimer();
    // True means focus or timer will later start the capture; false means neither is pending and
    // nothing here has scheduled it.
    if (this.focusPending)
      return true;
    if (this.timerPending)
      return true;
    return false;
  }

  protected boolean lockFocus(boolean lock)
  {
    return this.focusController.resetFocus(lock);
  }

  protected void cancelFocusDelay(int now)
  {
    LogUtils.log(3, "AbsCaptureMode call hideFocusView in cancelFocusDelay");
    this.focusController.hideFocusView();
    this.focusController.resetFocusState(now);
  }

  protected boolean isKeyConsumed(int currentKeyCode, KeyEvent keyObj)
  {
    boolean isEqual = false;
    // Key code 4 counts as consumed only while the countdown is pending; unlike handleKeyUp, this
    // cancels nothing.
    if ((currentKeyCode == 4) && (this.timerPending))
      isEqual = true;
    return isEqual;
  }

  protected boolean handleKeyUp(int currentKeyCode, KeyEvent keyObj)
  {
    boolean handled = false;
    if ((currentKeyCode == 4) && (this.timerPending))
    {
      handled = true;
      resetPending();
    }
    return handled;
  }

  protected void cancelPending()
  {
    resetPending();
  }

  /**
   * Clearing both flags also lets focusAtPoint run again and makes both key checks return false.
   */
  private void resetPending()
  {
    this.focusController.resetFocus(true);
    this.timerController.stopTimer(true);
    this.focusPending = false;
    this.timerPending = false;
  }
}

/*
 * A button for press-to-record voice capture. It registers itself as the shared AudioManager's
 * stage listener and installs an AudioRecordHandler and an AudioLongClickListener, and
 * onRecordStarted posts MSG_RECORD_START to that handler. onTouchEvent follows the finger: while
 * timing is set, leaving the bounds switches to a cancel state and coming back returns to
 * recording. On release, an untimed take or one under a second is deleted, a normal release stops
 * recording and passes recordTime and the file path to the finish listener, and a release in the
 * cancel state discards the file.
 */
package com.velbevik.vogue.chats;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.velbevik.vogue.Common;
import com.velbevik.vogue.R;

public class AudioRecordButton extends Button implements
        AudioManager.AudioStageListener {

    public interface AudioFinishRecorderListener {
        void onFinish(float seconds, String filePath);
    }

    /**
     * state starts as STATE_NORMAL, and changeState only updates the look when the new value
     * differs.
     */
    static final int STATE_NORMAL = 1;
    static final int STATE_RECORDING = 2;
    private static final int STATE_WANT_CANCEL = 3;

    /**
     * Pixels the finger may stray above or below the button before a move counts as cancelling,
     * with no sideways margin.
     */
    private static final int CANCEL_MARGIN = 50;
    
    static final int MSG_RECORD_START = 0X110;
    static final int MSG_VOLUME_CHANGED = 0X111;
    static final int MSG_DISMISS_CANCEL = 0X112;
    private static final int MSG_DIALOG_DISMISS = 0X113;
    static final int MSG_TOO_SHORT_DISMISS = 0X114;

    int state = STATE_NORMAL;

    /**
     * resetState clears this and timing, and this class never sets either of them true itself.
     */
    boolean recordStarted ;

    boolean timing = false;

    Runnable recordTask = new RecordTimerTask(this);

    /** 记录我们的时长---s */
    float recordTime = 0;

    DialogManager dialogManager;

    AudioManager audioManager;

    Handler handler;

    AudioFinishRecorderListener finishListener;

    /**
     * Reset to true on every release or system cancel.
     */
    boolean canRecord = true;

    public AudioRecordButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        dialogManager = new DialogManager(getContext());
        // The AudioManager is shared, so its stage listener is whichever button was constructed
        // last.
        audioManager = AudioManager.getInstance(Common.VOICE_DIR);
        audioManager.setOnAudioStageListener(this);
        handler = new AudioRecordHandler(this);
        setOnLongClickListener(new AudioLongClickListener(this));
    }

    public AudioRecordButton(Context context)
    {
        this(context, null);

    }

    public void setAudioFinishRecorderListener(
            AudioFinishRecorderListener listener) {
        this.finishListener = listener;
    }
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (action)
        {
        case MotionEvent.ACTION_DOWN:
        	changeState(STATE_RECORDING);
            break;
        case MotionEvent.ACTION_MOVE:
            // Moves change nothing until timing is set.
            if (timing)
            {

                if (wantToCancel(x, y))
                {
                	changeState(STATE_WANT_CANCEL);
                } else
                {
                	changeState(STATE_RECORDING);
                }
            }
            break;

        case MotionEvent.ACTION_UP:
        	canRecord = true;
            // If recording never started, a release only restores the normal look and skips the
            // rest.
            if (!recordStarted){
                resetState();
                return super.onTouchEvent(event);
            }
            // A take under a second, for example recordTime 0.6, is too short: its file is deleted
            // and MSG_TOO_SHORT_DISMISS is posted 200 ms later.
            if (!timing || recordTime < 1.0f)
            {
            	resetState();
            	audioManager.cancelRecording();
                handler.sendEmptyMessageDelayed(
                        MSG_TOO_SHORT_DISMISS, 200);
            } else if (state == STATE_RECORDING)
            {
                dialogManager.dismiss();
                // Stopping comes before the callback so the file at getCurrentFilePath is complete
                // when onFinish runs.
                audioManager.stopRecording();
                // callbackToAct
                if (finishListener != null) {
                    finishListener.onFinish(recordTime,
                            audioManager.getCurrentFilePath());
                }

            } else if (state == STATE_WANT_CANCEL)
            {
                audioManager.cancelRecording();
                dialogManager.dismiss();
            }
            // Runs after every branch, so recordTime is zeroed only after the listener has read
            // it.
            resetState();
            break;
        case MotionEvent.ACTION_CANCEL:
        	canRecord = true;
            // A system cancel always discards the file and posts MSG_DISMISS_CANCEL 300 ms later.
            audioManager.cancelRecording();
            handler.sendEmptyMessageDelayed(
                    MSG_DISMISS_CANCEL, 300);
            resetState();
            break;

        default:
            break;
        }

        // Passing every event on lets Button's own click and long-click handling see it.
        return super.onTouchEvent(event);
    }

    private void resetState() {
        timing = false;
        changeState(STATE_NORMAL);
        recordStarted = false;
        recordTime = 0;

    }

    private boolean wantToCancel(int x, int y)
    {
        // For example, with height 100, y may run from -50 to 150, while x must stay within 0 to
        // width.
        if (x < 0 || x > getWidth())
        {
            return true;
        }
        if (y < -CANCEL_MARGIN
                || y > CANCEL_MARGIN + getHeight())
        {
            return true;
        }
        return false;
    }

    final void changeState(int state)
    {
        if (this.state != state)
        {
            this.state = state;
            switch (state)
            {
            case STATE_NORMAL:
                setBackgroundResource(R.drawable.button_record_normal_bg);
                setText(R.string.str_normal);
                break;
            case STATE_RECORDING:
                setBackgroundResource(R.drawable.button_recording_bg);
                setText(R.string.str_recording);
                // The recording dialog appears only once timing is set, and otherwise only the
                // button changes.
                if (timing)
                {
                    dialogManager.showRecording();
                }
                break;
            case STATE_WANT_CANCEL:
                setBackgroundResource(R.drawable.button_recording_bg);
                setText(R.string.str_up_cancle);
                dialogManager.showCancel();
                break;
            }
        }
    }

    /**
     * 准备好了，开始录音
     */
    @Override
    public void onRecordStarted() {
    	// Dismiss messages still pending from an earlier short or cancelled take are removed so
    	// they are not delivered after this recording starts.
    	handler.removeMessages(MSG_TOO_SHORT_DISMISS);
    	handler.removeMessages(MSG_DISMISS_CANCEL);
        handler.sendEmptyMessage(MSG_RECORD_START);
    }

    public boolean onPreDraw() {
        return false;
    }

}

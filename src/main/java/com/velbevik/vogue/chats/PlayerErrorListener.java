/*
 * Resets the shared media player after a playback error so it can be set up again.
 */
package com.velbevik.vogue.chats;

import android.media.MediaPlayer;

class PlayerErrorListener
  implements MediaPlayer.OnErrorListener
{
  @Override
  public boolean onError(MediaPlayer mp, int what, int extra)
  {
    MediaManager.player.reset();
    return false;
  }
}

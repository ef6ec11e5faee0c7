/*
 * Reacts to a MediaPlayer finishing its track by calling playNext on the AudioPlayer given at
 * construction.
 */
package audio.offline.mediaplayer;

import android.media.MediaPlayer;

class CompletionListener  implements MediaPlayer.OnCompletionListener {

    final AudioPlayer player;

    CompletionListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        player.playNext();
    }
}

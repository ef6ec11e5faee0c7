package audio.offline.mediaplayer;

import android.media.MediaPlayer;

/**
 * When a track ends, playback moves on through player.playNext.
 */
class ThirdCompletionListener  implements MediaPlayer.OnCompletionListener {

    final AudioPlayer player;

    ThirdCompletionListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        player.playNext();
    }
}

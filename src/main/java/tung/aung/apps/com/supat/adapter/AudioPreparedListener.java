/*
 * Starts playback once the asynchronous prepare finishes, then clears AudioPlayer's playing flag
 * and redraws the list. An exception from either step is swallowed.
 */
package tung.aung.apps.com.supat.adapter;

import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;

final class AudioPreparedListener implements MediaPlayer.OnPreparedListener {

    final RecyclerView.Adapter adapter;

    AudioPreparedListener(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        try {
            mediaPlayer.start();
            AudioPlayer.playing = false;
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }


}

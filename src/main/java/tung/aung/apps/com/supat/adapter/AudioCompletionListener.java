/*
 * When a track ends, clears AudioPlayer's shared playing flag and sets the current ayah to -1. It
 * then redraws every row through the adapter and hides the activity's stop control.
 */
package tung.aung.apps.com.supat.adapter;

import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;

import tung.aung.apps.com.supat.activity.BaseMenuActivity;

final class AudioCompletionListener implements MediaPlayer.OnCompletionListener {

    final RecyclerView.Adapter adapter;
    final BaseMenuActivity activity;

    AudioCompletionListener(RecyclerView.Adapter adapter, BaseMenuActivity activity) {
        super();
        this.adapter = adapter;
        this.activity = activity;
    }


    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        AudioPlayer.playing = false;
        AudioPlayer.currentAyah = -1;
        adapter.notifyDataSetChanged();
        activity.setStopVisible(false);
    }

}

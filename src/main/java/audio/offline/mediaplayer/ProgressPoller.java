package audio.offline.mediaplayer;

import org.greenrobot.eventbus.EventBus;

// Posts the current playback position as a sticky event while the player is playing.
class ProgressPoller implements Runnable {

    final AudioPlayer player;

    ProgressPoller(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        // Each run posts at most one event and does not reschedule itself. Player state exceptions
        // are swallowed.
        try {
            if (player.mediaPlayer != null && player.mediaPlayer.isPlaying()) {
                int current = player.mediaPlayer.getCurrentPosition();
                // getDuration's int is widened to the event's long duration.
                EventBus.getDefault().postSticky(new ProgressEvent(player.mediaPlayer.getDuration(), current, player.currentId));
            }
        } catch (Exception ignored) {
        }
    }
}

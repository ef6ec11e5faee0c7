/*
 * Starts playback of the service's chosen surah on the calling thread: it loads the list if
 * needed, takes the display name, starts the player and the foreground notification, then posts
 * PlaybackStartedEvent and a sticky PlayStateEvent with state 2.
 */
package audio.offline.mediaplayer;

import audio.offline.loader.SurahLoader;

import org.greenrobot.eventbus.EventBus;

class StartPlaybackTask implements Runnable {

    final ForegroundService service;

    StartPlaybackTask(ForegroundService service) {
        this.service = service;
    }

    @Override
    public void run() {

        if (service.surahs == null) {
            service.surahs = new SurahLoader(service).loadInBackground();
        }
        // The number is 1-based, so "1" reads index 0.
        int pos = Integer.parseInt(service.surahNumber);
        service.displayName = service.surahs.get(pos -1).getName();
        service.player.playById(service.surahNumber);
        service.showForegroundNotification(true);

        EventBus.getDefault().post(new PlaybackStartedEvent());
        EventBus.getDefault().postSticky(new PlayStateEvent(2, service.surahNumber));
    }
}

/*
 * Fills the service's surahs list from SurahLoader on the calling thread, but only while it is
 * null; later runs skip loading.
 */
package audio.offline.mediaplayer;

import audio.offline.loader.SurahLoader;

class LoadPlaylistTask implements Runnable {

    final ForegroundService service;

    LoadPlaylistTask(ForegroundService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service.surahs == null) {
            service.surahs = new SurahLoader(service).loadInBackground();
        }
    }
}

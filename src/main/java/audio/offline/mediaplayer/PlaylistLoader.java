/*
 * Fills the owner's surahs list from SurahLoader only while it is null, so later runs keep the
 * first list.
 */
package audio.offline.mediaplayer;

import audio.offline.loader.SurahLoader;

class PlaylistLoader implements Runnable {

	final SurahPlayer owner;

	PlaylistLoader(SurahPlayer owner) {
		this.owner=owner;
	}

	@Override
	public void run() {
		if (owner.surahs==null) owner.surahs =new SurahLoader(owner.activity).loadInBackground();
	}
}

/*
 * Plays mp3 files from the app's assets through one MediaPlayer inside a foreground service, and
 * talks to the rest of the app through EventBus. playById builds the asset path and loadAsset
 * prepares a new player. play then starts it together with a ProgressPoller on a single scheduled
 * thread, which stopTimer shuts down. The player, current id and asset path are shared by the bus
 * handlers, the completion listener and the focus callback. Focus is requested at construction;
 * stop abandons it and unregisters from the bus, so no later events reach this instance.
 */
package audio.offline.mediaplayer;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import audio.offline.AppPreferences;
import audio.offline.loader.SurahLoader;
import audio.offline.model.Surah;

import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioPlayer implements AudioManager.OnAudioFocusChangeListener {

	private ForegroundService service;
	private PlayerState state;
	/**
	 * Null after stop, releasePlayer, a full focus loss or a failed release; methods either check
	 * for null or let the exception be caught.
	 */
	MediaPlayer mediaPlayer;
	// set when playback was interrupted by a transient focus loss and should resume on regain
	private boolean focusDucked;
	private String assetPath;
	/**
	 * Chapter id as an unpadded decimal string; playNext parses it, so a non-numeric value makes
	 * that call do nothing.
	 */
	String currentId;
	private ScheduledExecutorService scheduler;
	private Runnable progressTask;
	private List<Surah> playlist;
	private static Random random;

	enum PlayerState {
		PLAYING,
		PAUSED,
		COMPLETED,
		NEXT,
		PREV,
		INITIALIZED
	}

	public AudioPlayer(ForegroundService service){
		this.service=service;
		EventBus.getDefault().register(this);
		new AppPreferences(service);
		mediaPlayer=new MediaPlayer();
		mediaPlayer.setOnCompletionListener(new CompletionListener(this));
		state = PlayerState.INITIALIZED;
		requestFocus();
	}
	/**
	 * Nulling both after shutdownNow lets startProgress build a fresh executor, since a shut-down
	 * one rejects new tasks. Without a running timer only the report is posted.
	 */
	private void stopTimer(boolean report) {
		try{
			if(scheduler!=null) scheduler.shutdownNow();
			scheduler = null;
			progressTask = null;
			// Sticky, so a subscriber registering later still gets this last value; with a null
			// player getDuration throws and the catch prints it.
			if(report) EventBus.getDefault().postSticky(new ProgressEvent(mediaPlayer.getDuration(),0,currentId));
		} catch (Exception e){ e.printStackTrace(); }
	}

	private void abandonFocus() {
		final AudioManager audioManager = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
		if (audioManager != null) {
			audioManager.abandonAudioFocus(this);
		}
	}
	/**
	 * Repeat wins over shuffle, and shuffle over stepping to the following id. Repeat calls play
	 * on the same player, which restarts a completed MediaPlayer from its start. Any exception is
	 * swallowed.
	 */
	final void playNext(){
		try{if(AppPreferences.isOnRepeat()){
				play();
			} else if (AppPreferences.isOnShuffle()){
				playRandom();
			} else {
				int chapId = Integer.parseInt(currentId);
				// At 114 sequential play ends: the timer is reset with a report and COMPLETED is
				// posted instead of loading a track.
				if(chapId==114){
					stopTimer(true);
					EventBus.getDefault().post(new PlaybackStatusEvent(PlayerState.COMPLETED,currentId));
				} else {
					currentId=String.valueOf(chapId+1);
					recreatePlayer();
					if (playlist==null) playlist=new SurahLoader(service).loadInBackground();
					// The list is zero-based while ids start at 1, so the old id indexes the new
					// track: after id 5, currentId becomes "6" and get(5) is the sixth entry.
					String title=playlist.get(chapId).getName();
					service.startPlayback(currentId,title);
					EventBus.getDefault().post(new SurahSelectEvent(currentId));
				}
		}} catch (Exception e) { }
	}
	/**
	 * Leaves an unprepared player with no data source, so a source must be loaded before play can
	 * start it. A release that throws still ends with a fresh player.
	 */
	private void recreatePlayer(){
		try{
			if(mediaPlayer.isPlaying())mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer=null;
		} catch (Exception e){ mediaPlayer=null; }
		mediaPlayer=new MediaPlayer();
		mediaPlayer.setOnCompletionListener(new CompletionListener(this));
		state=PlayerState.INITIALIZED;
	}
	private void requestFocus() {
		final AudioManager audioManager = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
		if (audioManager != null) {
			audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		}
	}
	private void startProgress(){
		// Executor and task are reused until stopTimer nulls them; each call adds another
		// one-second fixed-rate schedule, and stopTimer cancels them all at once.
		if(scheduler==null) scheduler = Executors.newSingleThreadScheduledExecutor();
		if(progressTask==null) progressTask = new ProgressPoller(this);
		scheduler.scheduleAtFixedRate(progressTask, 0, 1000, TimeUnit.MILLISECONDS);
	}
	public PlayerState getState() {
		return state;
	}
	/**
	 * Keeps the path for restart and focus regain, then prepares a new player synchronously from
	 * the asset's descriptor, using offset and length because the asset lies inside the package
	 * file. state is not changed; failures are printed and can leave the player unprepared.
	 */
	public void loadAsset(String path) {
		assetPath=path;
		try {
			if(mediaPlayer!=null){
				if(mediaPlayer.isPlaying())mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer=null;
			}
		} catch (Exception e) { mediaPlayer=null; }
		try {
			mediaPlayer=new MediaPlayer();
			mediaPlayer.setOnCompletionListener(new CompletionListener(this));
			AssetFileDescriptor afd=service.getAssets().openFd(path);
			long mStartOffset=afd.getStartOffset();
			long mLength=afd.getLength();
			mediaPlayer.setDataSource(afd.getFileDescriptor(),mStartOffset,mLength);
			afd.close();
			mediaPlayer.prepare();
			long duration=mediaPlayer.getDuration();
			EventBus.getDefault().postSticky(new DurationEvent(duration));
			reportDuration();
		} catch (Exception e) { e.printStackTrace(); }
	}
	public void reportDuration(){
		if(mediaPlayer==null){ return; }
		try{
			int duration=mediaPlayer.getDuration();
			EventBus.getDefault().postSticky(new ProgressMaxEvent(duration,currentId));
		} catch (Exception e) { }
	}
	/**
	 * The id is padded for the file name, so "7" becomes mp3/007.mp3. NEXT is posted once loading
	 * is done, but playback only begins when play is called.
	 */
	public void playById(String id) {
		releasePlayer();
		currentId=id;
		String path="mp3/";
		path+=PlayerUtils.padLeadingZeros(id);
		path+=".mp3";
		loadAsset(path);
		EventBus.getDefault().post(new PlaybackStatusEvent(PlayerState.NEXT,id));
	}
	public void setCurrentId(String id){
		currentId=id;
	}
	public boolean isPlaying(){
		boolean ret=false;
		try{
			ret=mediaPlayer.isPlaying();
		} catch (Exception e){ e.printStackTrace(); }
		return ret;
	}
	public void pause() {
		if(mediaPlayer==null) return;
		try {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				EventBus.getDefault().post(new PlaybackStatusEvent(PlayerState.PAUSED,currentId));
				state = PlayerState.PAUSED;
			}
		} catch (Exception e) {
			// A failing pause tears everything down through stop, including the bus registration.
			stop();
		}
	}
	public void play() {
		if(mediaPlayer==null) return;
		try{
			if (!mediaPlayer.isPlaying()) {
				mediaPlayer.start();
				startProgress();
				EventBus.getDefault().post(new PlaybackStatusEvent(PlayerState.PLAYING,currentId));
				state = PlayerState.PLAYING;
		}} catch (Exception e) { }
	}
	public void playRandom(){
		if(random==null) random=new Random();
		// nextInt(114) gives 0 to 113, so chapId runs 1 to 114 and index chapId-1 stays in range;
		// the current id can be drawn again.
		int chapId = random.nextInt(114) + 1;
		currentId = String.valueOf(chapId);
		recreatePlayer();
		if (playlist==null) playlist=new SurahLoader(service).loadInBackground();
		String title=playlist.get(chapId-1).getName();
		service.startPlayback(currentId,title);
		EventBus.getDefault().post(new SurahSelectEvent(currentId));
	}
	/**
	 * The null check makes a second call a no-op; after the unregister below no bus event reaches
	 * this instance.
	 */
	public void stop() {
		if(mediaPlayer==null) return;
		stopTimer(false);
		try {
			mediaPlayer.release();
			mediaPlayer=null;
		} catch (Exception ignored) { }
		abandonFocus();
		EventBus.getDefault().post(new PlaybackStatusEvent(PlayerState.COMPLETED,currentId));
		EventBus.getDefault().unregister(this);
	}
	public void restart() {
		if(mediaPlayer==null) return;
		try{
			mediaPlayer.reset();
		} catch (Exception ignored){ }
		loadAsset(assetPath);
		// Runs after loadAsset so the reported duration comes from the newly prepared player.
		stopTimer(true);
		EventBus.getDefault().post(new PlaybackStatusEvent(PlayerState.INITIALIZED,currentId));
		state = PlayerState.INITIALIZED;
	}
	public void releasePlayer() {
		if(mediaPlayer==null) return;
		try {
			if (mediaPlayer.isPlaying())
				mediaPlayer.stop();
			mediaPlayer.release();
		} catch (Exception e){ e.printStackTrace(); }
		mediaPlayer = null;
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		try {
			switch (focusChange) {
				case AudioManager.AUDIOFOCUS_LOSS:
					try {
						if (mediaPlayer.isPlaying())
							mediaPlayer.stop();
						mediaPlayer.release();
						mediaPlayer = null;
					} catch (Exception ignored) { }
					service.stopForeground(true);
					service.stopSelf();
					break;
				case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
					if (mediaPlayer.isPlaying()) {
						mediaPlayer.setVolume(0.1f, 0.1f);
						focusDucked = true;
					} else {
						focusDucked = false;
					}
					break;
				case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
					if (mediaPlayer.isPlaying()) {
						pause();
						focusDucked = true;
					} else {
						focusDucked = false;
					}
					break;
				case AudioManager.AUDIOFOCUS_GAIN:
					if (focusDucked) {
						if(mediaPlayer==null) loadAsset(assetPath);
						play();
						mediaPlayer.setVolume(1.f, 1.f);
					}
					break;
				default:
					focusDucked = false;
					break;
			} } catch (Exception ignored){ }
	}

	/**
	 * With ThreadMode.BACKGROUND these handlers run off the main thread, alongside the focus
	 * callback and the progress task.
	 */
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onMessageEvent(PauseEvent event){
		pause();
	}
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onMessageEvent(RestartEvent event){
		restart();
	}
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onMessageEvent(SeekEvent event){
		try{
			// Seeks apply only while playing; one sent during a pause is dropped.
			if(mediaPlayer!=null&&mediaPlayer.isPlaying())
				mediaPlayer.seekTo(event.position);
		} catch (Exception e){ e.printStackTrace(); }
	}
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onMessageEvent(PlaybackStartedEvent event){
		play();
	}
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onMessageEvent(StartProgressEvent event){
		startProgress();
	}
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onMessageEvent(StopTimerEvent event){
		stopTimer(false);
	}
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void getPlayerState(PlayerStateRequest event){
		// 2 while playing, 1 while loaded but not playing, 0 without a player.
		int playState=0;
		try{
			playState=mediaPlayer.isPlaying()?2:1;
		} catch (Exception e) { e.printStackTrace(); }
		EventBus.getDefault().post(new PlayStateEvent(playState,currentId));
	}

}

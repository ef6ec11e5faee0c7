/*
 * Drives the player bar in QuranActivity: it binds the seek bar, time labels, name label and
 * buttons, and starts or restarts ForegroundService by an intent carrying the surah number,
 * display name and playback mode. It updates the bar from EventBus events. Most handlers first
 * record the event's surah in playingSurah and return unless it matches surahNumber, so updates
 * about another surah leave the bar alone. A change of selection keeps surahNumber,
 * AppPreferences, the adapter's current item and the list scroll in step.
 */
package audio.offline.mediaplayer;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import audio.offline.AppPreferences;
import audio.offline.QuranActivity;
import audio.offline.adapter.SurahAdapter;
import audio.offline.loader.SurahLoader;
import audio.offline.model.Surah;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

public class SurahPlayer {

    /**
     * Shared by every instance; the static block sets it to one full linear turn about its centre
     * every 1000 ms, repeating forever.
     */
    static final Animation spinAnimation = new RotateAnimation(0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);


    /**
     * Fades from invisible to fully visible over 500 ms after a 20 ms offset, then reverses,
     * forever; it marks the start-time label while paused.
     */
    private static final Animation blinkAnimation = new AlphaAnimation(0, 1);

    static {
        spinAnimation.setRepeatCount(RotateAnimation.INFINITE);
        spinAnimation.setRepeatMode(RotateAnimation.RESTART);
        spinAnimation.setInterpolator(new LinearInterpolator());
        spinAnimation.setDuration(1000);

        blinkAnimation.setDuration(500);
        blinkAnimation.setStartOffset(20);
        blinkAnimation.setRepeatMode(Animation.REVERSE);
        blinkAnimation.setRepeatCount(Animation.INFINITE);
    }

    public static final int colorWhite = Color.parseColor("#ffffff");
    public static final int colorOrange = Color.parseColor("#EE6630");

    final SeekBar seekBar;
    final TextView startTimeText;
    private final View nextButton;
    private final View prevButton;

    private final TextView endTimeText;
    final TextView suraNameText;
    final ImageView downloadCircle;
    private final ImageView playButton;
    final QuranActivity activity;

    /**
     * A 1-based surah number held as a string; list positions are this number minus one, so "1"
     * maps to index 0.
     */
    String surahNumber;
    private String displayName;

    List<Surah> surahs;

    boolean isPlaying = false;
    boolean isSeeking;
    private int playbackMode;
    /**
     * The surah named by the latest state, max, progress or status event; startPlaybackService
     * compares it with surahNumber before starting.
     */
    private volatile String playingSurah;


    public SurahPlayer(QuranActivity activity, View playLayout, String surahNumber, String displayName) {

        nextButton = playLayout.findViewById(R.id.next);
        prevButton = playLayout.findViewById(R.id.prev);

        seekBar = (SeekBar) playLayout.findViewById(R.id.seekbar);
        startTimeText = (TextView) playLayout.findViewById(R.id.start_time);
        startTimeText.setText(PlayerUtils.formatDuration(0));

        endTimeText = (TextView) playLayout.findViewById(R.id.end_time);

        suraNameText = (TextView) playLayout.findViewById(R.id.sura_plaing_name);
        downloadCircle = (ImageView) playLayout.findViewById(R.id.download_circle);
        playButton = (ImageView) playLayout.findViewById(R.id.play);

        this.activity = activity;
        this.surahNumber = surahNumber;
        this.displayName = displayName;
        this.isPlaying = false;

        // Runs a PlaylistLoader on the single disk thread so the constructor doesn't wait for it;
        // selectSurah and playSurah still load surahs themselves if they find it null.
        AppExecutors.getInstance().getDiskIO().execute(new PlaylistLoader(this));
        setupListeners();

        // With an empty name, the whole list is loaded here on the calling thread just to take the
        // first surah's name, which is then saved as the last name.
        if (displayName.equals("")) {
            Surah firstSurah = new SurahLoader(activity).loadInBackground().get(0);
            this.displayName = firstSurah.getName();
            AppPreferences.setLastSurahName(this.displayName);
        }

        endTimeText.setText(AppPreferences.getLastSurahEndTime());
        suraNameText.setText(this.displayName);

        // Must stay last: registering delivers any sticky events at once, and their handlers use
        // the views and fields set above.
        EventBus.getDefault().register(this);
    }

    /**
     * The position is 1-based: selectSurah(3) sets surahNumber to "3", reads surahs.get(2) and
     * scrolls to list position 2; a position outside 1 to the list size throws.
     */
    private void selectSurah(int suraPosition) {
        if (surahs == null) {
            surahs = new SurahLoader(activity).loadInBackground();
        }

        surahNumber = String.valueOf(suraPosition);
        Surah nextSurah = surahs.get(suraPosition - 1);

        AppPreferences.setLastSurahNumber(surahNumber);
        displayName = nextSurah.getName();
        AppPreferences.setLastSurahName(displayName);
        suraNameText.setText(displayName);

        SurahAdapter surahAdapter = activity.adapter;
        surahAdapter.currentSurah = surahNumber;
        surahAdapter.notifyDataSetChanged();

        activity.scrollToPosition(suraPosition - 1);

    }

    /**
     * Hands the selection to SelectSurahRunnable on the network pool without waiting, so the
     * adapter update below uses whatever surahNumber holds at this moment.
     */
    final void playSurah(int suraPosition) {

        if (surahs == null) {
            surahs = new SurahLoader(activity).loadInBackground();
        }

        Runnable selectRunnable = new SelectSurahRunnable(this, suraPosition);
        AppExecutors.runOnNetwork(selectRunnable);

        SurahAdapter surahAdapter = activity.adapter;
        surahAdapter.currentSurah = surahNumber;
        surahAdapter.notifyDataSetChanged();

        activity.scrollToPosition(suraPosition - 1);
    }

    final void startPlaybackService() {
        // A service running for another surah is stopped first: playingSurah "5" with surahNumber
        // "7" stops it, while "7" with "7" keeps it and only delivers a new intent. A null
        // playingSurah also counts as different.
        if (PlayerUtils.isServiceRunning(activity)) {
            if (!surahNumber.equals(playingSurah)) {
                Intent msgIntent = new Intent(activity, ForegroundService.class);
                activity.stopService(msgIntent);
            }
        }

        Intent msgIntent = new Intent(activity, ForegroundService.class);
        msgIntent.setAction("audio.offline.mediaplayer.foregroundservice.action.startforeground");
        msgIntent.putExtra("SURAH_KEY", surahNumber);
        msgIntent.putExtra("DISPLAY_KEY", displayName);
        msgIntent.putExtra("PLAYBACK_KEY", playbackMode);
        suraNameText.setText(displayName);
        activity.startService(msgIntent);
    }

    /**
     * Plays the given surah under the given name, as startPlaybackService does; it may be called
     * off the main thread, so the start runs there.
     */
    public void playWithDisplayName(String surahNumber, String displayName) {
        this.surahNumber = surahNumber;
        this.displayName = displayName;
        // The fields are set on the calling thread first, so the posted start reads them unless
        // another call changes them in between.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startPlaybackService();
            }
        });
    }

    /**
     * Stops the service's progress timer; with resetDisplay the elapsed time and progress go back
     * to zero.
     */
    public void stopTimer(boolean resetDisplay) {
        EventBus.getDefault().post(new StopTimerEvent());
        if (resetDisplay) {
            new ResetProgressRunnable(this).run();
        }
    }

    private void setupListeners() {
        downloadCircle.setOnClickListener(new ToggleClickListener(this));
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        prevButton.setOnClickListener(new PrevClickListener(this));
        nextButton.setOnClickListener(new NextClickListener(this));
    }

    /**
     * Unlike startPlaybackService, this always stops the service, even for the same surah, before
     * starting it again with the same intent.
     */
    public void restartPlayback(String surahNumber, String displayName) {
        this.surahNumber = surahNumber;
        this.displayName = displayName;

        Intent msgIntent = new Intent(activity, ForegroundService.class);
        msgIntent.setAction("audio.offline.mediaplayer.foregroundservice.action.startforeground");
        msgIntent.putExtra("SURAH_KEY", surahNumber);
        msgIntent.putExtra("DISPLAY_KEY", displayName);
        msgIntent.putExtra("PLAYBACK_KEY", this.playbackMode);
        activity.stopService(msgIntent);

        // Posted to the main looper, so the display reset runs after this method returns, even on
        // the main thread, and startService is issued before it runs.
        Runnable runnable = new ResetDisplayRunnable(this, displayName);
        new android.os.Handler(Looper.getMainLooper()).post(runnable);

        activity.startService(msgIntent);
    }

    public void setPlaying(boolean playing) {
        this.isPlaying = playing;
    }

    public void release() {
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().post(new ResetEvent());
    }

    /**
     * Sticky, so the last PlayStateEvent arrives as soon as this registers; playingSurah is
     * updated even when the event is for another surah.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getIsPlayingResponse(PlayStateEvent event) {
        playingSurah = event.surahNumber;
        if (!playingSurah.equals(surahNumber)) {
            return;
        }
        // State 2 counts only while the service runs; state 2 with the service stopped falls to
        // the last branch and only clears isPlaying.
        if (PlayerUtils.isServiceRunning(activity) && event.state == 2) {
            isPlaying = true;
            playButton.setImageResource(R.drawable.pause);
            try {
                // Reads the latest sticky max and progress so the bar shows the right spot at once
                // instead of waiting for the next ProgressEvent.
                ProgressMaxEvent maxEvent = EventBus.getDefault().getStickyEvent(ProgressMaxEvent.class);
                if (maxEvent != null) {
                    seekBar.setMax(maxEvent.maxProgress);
                }
                ProgressEvent progressEvent = EventBus.getDefault().getStickyEvent(ProgressEvent.class);
                if (progressEvent != null) {
                    // The animated setProgress overload exists from API 24 (N); older versions
                    // jump to the value without animation.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        seekBar.setProgress(progressEvent.position, true);
                    } else {
                        seekBar.setProgress(progressEvent.position);
                    }
                    String timeDisplay = PlayerUtils.formatDuration(progressEvent.position);
                    startTimeText.setText(timeDisplay);
                }
            } catch (Exception e) {
            }

        } else if (event.state == 0) {
            android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
            Runnable runnableCode = new ResetProgressRunnable(this);
            // For state 0 the progress display resets 200 ms later on the main thread, while the
            // icon and isPlaying change now.
            handler.postDelayed(runnableCode, 200);

            isPlaying = false;
            activity.adapter.notifyItemChanged(Integer.parseInt(surahNumber) - 1);
            playButton.setImageResource(R.drawable.play);
        }
        else {
            isPlaying = false;
        }
    }

    /**
     * No surah check here: any duration updates the end label and is saved, so the next
     * SurahPlayer shows it at construction.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDurationEvent(DurationEvent event) {
        String timeDisplay = PlayerUtils.formatDuration(event.duration);
        endTimeText.setText(timeDisplay);
        AppPreferences.setLastSurahEndTime(timeDisplay);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProgressMaxEvent event) {

        playingSurah = event.surahNumber;
        if (!playingSurah.equals(surahNumber)) {
            return;
        }

        seekBar.setMax(event.maxProgress);
    }

    /**
     * MAIN_ORDERED always queues delivery on the main thread, even when posted from it, so the
     * poster never runs this handler inline.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN_ORDERED)
    public void onMessageEvent(ProgressEvent event) {
        try {
            playingSurah = event.surahNumber;
            if (!event.surahNumber.equals(surahNumber)) {
                return;
            }

            // While seeking, positions are dropped rather than queued; the first event after
            // seeking ends brings the bar back to the playing position.
            if (!isSeeking) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    seekBar.setProgress(event.position, true);
                } else {
                    seekBar.setProgress(event.position);
                }
                String timeDisplay = PlayerUtils.formatDuration(event.position);
                startTimeText.setText(timeDisplay);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Not sticky, so only statuses posted while registered arrive. NEXT and PREV select the
     * event's surah before the match check, because that surah is the one to move to.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlaybackStatusEvent event) {

        playingSurah = event.surahNumber;
        if (event.state.equals(AudioPlayer.PlayerState.NEXT) || event.state.equals(AudioPlayer.PlayerState.PREV)) {
            playButton.setImageResource(R.drawable.pause);
            startTimeText.clearAnimation();
            selectSurah(Integer.parseInt(event.surahNumber));
            this.isPlaying = true;
            return;
        }

        if (!event.surahNumber.equals(surahNumber)) {
            return;
        }

        // always clear animation.
        downloadCircle.clearAnimation();
        // Multiplying by white keeps the circle's own colours and replaces any earlier tint.
        downloadCircle.setColorFilter(colorWhite, PorterDuff.Mode.MULTIPLY);

        // PAUSED and PLAYING break to the row refresh below; COMPLETED refreshes the row itself
        // and returns, and other states return without a refresh.
        switch (event.state) {

            case PAUSED:
                playButton.setImageResource(R.drawable.play);
                startTimeText.startAnimation(blinkAnimation);
                this.isPlaying = false;
                break;
            case PLAYING:
                playButton.setImageResource(R.drawable.pause);
                startTimeText.clearAnimation();
                this.isPlaying = true;
                break;
            case COMPLETED:
                playButton.setImageResource(R.drawable.play);
                startTimeText.clearAnimation();
                startTimeText.setText(PlayerUtils.formatDuration(0));
                this.isPlaying = false;
                activity.adapter.notifyItemChanged(Integer.parseInt(surahNumber) - 1);
                seekBar.setProgress(0);
                return;
            default:
                startTimeText.clearAnimation();
                return;
        }


        activity.adapter.notifyItemChanged(Integer.parseInt(surahNumber) - 1);


    }

    /**
     * Builds a fresh track list with buildTracks on every event instead of using surahs, so surah
     * "4" reads index 3; it updates the selection, preferences, list and label, but starts no
     * playback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayShuffledEvent(SurahSelectEvent event) {

        this.surahNumber = event.surahNumber;
        AppPreferences.setLastSurahNumber(surahNumber);

        int surah = Integer.parseInt(event.surahNumber);

        ArrayList<SurahItem> trackItems = new SurahLoader(activity).buildTracks();
        SurahItem current = trackItems.get(surah - 1);

        displayName = current.getName();
        AppPreferences.setLastSurahName(displayName);

        SurahAdapter surahAdapter = activity.adapter;
        surahAdapter.currentSurah = event.surahNumber;
        surahAdapter.notifyDataSetChanged();
        activity.scrollToPosition(surah - 1);

        suraNameText.setText(current.getName());

    }

}

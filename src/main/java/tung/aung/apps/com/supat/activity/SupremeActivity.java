/*
 * onCreate wires each dashboard button to a listener that holds this activity, three of them
 * OpenScreenListener instances with a target class. onResume clears busy, so once the user comes
 * back the next tap can open a screen again.
 */
package tung.aung.apps.com.supat.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

/**
 * The dashboard: one button per feature.
 */
public class SupremeActivity extends AppCompatActivity {

    /** Written by the other screens in their onResume/onPause. */
    public static boolean active;

    /** Set by the open listeners to block repeat taps; cleared when the dashboard comes back. */
    boolean busy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supreme);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        findViewById(R.id.quran).setOnClickListener(new OpenScreenListener(this, MainActivity.class));
        findViewById(R.id.home).setOnClickListener(new OpenScreenListener(this, HomeActivity.class));
        findViewById(R.id.names).setOnClickListener(new OpenNamesListener(this));
        findViewById(R.id.audio).setOnClickListener(new OpenScreenListener(this, audio.offline.QuranActivity.class));
        findViewById(R.id.qibla).setOnClickListener(new OpenQiblaListener(this));
        findViewById(R.id.privacy).setOnClickListener(new OpenPrivacyListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without this reset, busy would stay true after the first opened screen closes, and every
        // button would stay dead. onResume also runs on first start, when busy is already false.
        busy = false;
    }
}

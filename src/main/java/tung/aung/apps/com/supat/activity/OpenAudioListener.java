package tung.aung.apps.com.supat.activity;

import android.content.Intent;
import android.view.View;

import audio.offline.QuranActivity;

class OpenAudioListener implements View.OnClickListener
{
    final SupremeActivity activity;

    OpenAudioListener(SupremeActivity supremeactivity)
    {
        super();
        activity = supremeactivity;
    }

    @Override
    public synchronized void onClick(View view)
    {
        // Like the other entries, busy blocks a repeat tap until the dashboard resumes.
        if(activity.busy)
        {
            return;
        } else
        {
            activity.busy = true;
            Intent intent = new Intent(activity, QuranActivity.class);
            activity.startActivity(intent);
            return;
        }
    }
}

/*
 * Opens NamesOfAllahActivity on a click unless SupremeActivity's busy flag is already set. It sets
 * busy before starting the screen, so repeat taps launch nothing until busy is cleared again.
 */
package tung.aung.apps.com.supat.activity;

import android.content.Intent;
import android.view.View;

class OpenNamesListener implements View.OnClickListener
{
    final SupremeActivity activity;

    OpenNamesListener(SupremeActivity supremeactivity)
    {
        super();
        activity = supremeactivity;
    }

    @Override
    public synchronized void onClick(View view)
    {
        if(activity.busy)
        {
            return;
        } else
        {
            activity.busy = true;
            Intent intent = new Intent(activity, NamesOfAllahActivity.class);
            activity.startActivity(intent);
            return;
        }
    }
}

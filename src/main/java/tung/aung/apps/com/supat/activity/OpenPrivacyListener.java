/*
 * Opens the privacy policy page in whichever app handles ACTION_VIEW for its URL. Unlike the names
 * and qibla listeners, it does not check SupremeActivity's busy flag.
 */
package tung.aung.apps.com.supat.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenPrivacyListener implements View.OnClickListener
{
    final SupremeActivity activity;

    OpenPrivacyListener(SupremeActivity supremeactivity)
    {
        super();
        activity = supremeactivity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-privacy.example/privacy.html"));
        // startActivity throws ActivityNotFoundException when no installed app can view the link.
        activity.startActivity(intent);
    }
}

package tung.aung.apps.com.supat.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import audio.offline.AudioScreen;
import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    @Test
    public void explore() throws Exception {
        SupremeActivity home = Robolectric.buildActivity(SupremeActivity.class).setup().get();
        home.findViewById(R.id.quran).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        MainActivity a = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        AudioScreen.settle(100);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("DBG dialog " + d + " items " + d.getListView().getAdapter().getCount());
        shadowOf(d.getListView()).performItemClick(1);
        AudioScreen.settle(500);
        RecyclerView list = a.findViewById(R.id.recycler_surah_view);
        System.out.println("DBG rows " + (list.getAdapter() == null ? -1 : list.getAdapter().getItemCount()));
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(0);
        System.out.println("DBG row0 " + ((TextView) h.itemView.findViewById(R.id.translate_textView)).getText() + " / " + ((TextView) h.itemView.findViewById(R.id.makki)).getText() + " / " + ((TextView) h.itemView.findViewById(R.id.verses)).getText() + " / " + ((TextView) h.itemView.findViewById(R.id.arabic_textView)).getText());
        h.itemView.performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        System.out.println("DBG open " + open + " " + open.getExtras());
        AyahWordActivity r = Robolectric.buildActivity(AyahWordActivity.class, open).setup().get();
        AudioScreen.settle(500);
        RecyclerView verses = r.findViewById(R.id.recycler_ayah_word_view);
        System.out.println("DBG verses " + verses.getAdapter().getItemCount() + " children " + verses.getChildCount());
        RecyclerView.ViewHolder v = verses.findViewHolderForAdapterPosition(1);
        System.out.println("DBG v1 " + ((TextView) v.itemView.findViewById(R.id.verse_id_textView)).getText() + " / " + ((TextView) v.itemView.findViewById(R.id.arabic_textView)).getText() + " / " + ((TextView) v.itemView.findViewById(R.id.translate_textView)).getText());
    }
}

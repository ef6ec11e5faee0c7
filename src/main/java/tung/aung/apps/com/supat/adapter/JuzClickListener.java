/*
 * Opens the juz reader when a juz row is tapped. The click marks the row and saves its position.
 * It packs the juz's first and second surah names, surah ids, ayah numbers and juz id into a
 * Bundle, starts JuzAyahWordActivity and asks the adapter to rebind.
 */
package tung.aung.apps.com.supat.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import tung.aung.apps.com.supat.activity.Juz;
import tung.aung.apps.com.supat.activity.JuzAyahWordActivity;
import tung.aung.apps.com.supat.activity.SurahFragment;
import tung.aung.apps.com.supat.prefs.AppPreferences;

class JuzClickListener implements View.OnClickListener {
    final JuzAdapter adapter;
    final Juz juz;
    final int position;
    final JuzAdapter.SurahViewHolder viewHolder;

    JuzClickListener(JuzAdapter adapter, JuzAdapter.SurahViewHolder surahViewHolder, int i, Juz juz) {
        this.adapter = adapter;
        this.viewHolder = surahViewHolder;
        this.position = i;
        this.juz = juz;
    }

    @Override
    public synchronized void onClick(View view) {
        // The static flag drops every click while it is true, and setting it before the launch
        // keeps a quick double tap from starting two activities. The synchronized lock belongs to
        // each listener, so on its own it would not stop taps on different rows.
        if (SurahFragment.needsRefresh) {
            return;
        }
        SurahFragment.needsRefresh = true;
        this.viewHolder.rowHead.setBackgroundColor(this.adapter.highlightColor);
        // The saved position decides which row JuzAdapter highlights on the next bind.
        AppPreferences.saveJuzScrollPosition(this.position);
        Bundle bundle = new Bundle();
        bundle.putString("JUZ_FIRST_SURAH", this.juz.getFirst());
        bundle.putString("JUZ_SECOND_SURAH", this.juz.getSecond());
        // The juz fields are strings, so a non-numeric value makes parseInt throw here, before any
        // activity starts.
        bundle.putInt("JUZ_FIRST_SURAH_ID", Integer.parseInt(this.juz.getFirstSurahIndex()));
        bundle.putInt("JUZ_SECOND_SURAH_ID", Integer.parseInt(this.juz.getSecondSurahIndex()));
        bundle.putInt("JUZ_FIRST_AYH_NUM", Integer.parseInt(this.juz.getFirstAyah()));
        bundle.putInt("JUZ_SECOND_AYH_NUM", Integer.parseInt(this.juz.getSecondAyah()));
        bundle.putInt("JUZ_ID", Integer.parseInt(this.juz.getId()));
        Intent intent = new Intent(this.adapter.context, JuzAyahWordActivity.class);
        intent.putExtras(bundle);
        this.adapter.context.startActivity(intent);
        this.adapter.notifyDataSetChanged();
    }
}

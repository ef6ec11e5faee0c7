/*
 * Handles a tap on a surah row. Unless HomeActivity.navigating is already set, it sets the flag,
 * highlights the row and saves its position as the last clicked one. It then opens
 * AyahWordActivity with the verse's page number, surah number and transliteration as extras.
 */
package tung.aung.apps.com.supat.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import tung.aung.apps.com.supat.activity.AyahWordActivity;
import tung.aung.apps.com.supat.activity.HomeActivity;
import tung.aung.apps.com.supat.model.Verse;
import tung.aung.apps.com.supat.prefs.AppPreferences;

class SurahClickListener implements View.OnClickListener {
    final SurahAdapter adapter;
    final SurahAdapter.SurahViewHolder holder;

    final int position;
    final Verse surah;

    SurahClickListener(SurahAdapter adapter, SurahAdapter.SurahViewHolder holder, int position, Verse surah) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.surah = surah;
    }


    @Override
    public synchronized void onClick(View view) {


            // The static flag is checked and set before anything else, so a second tap on any row
            // is ignored while it stays true.
            if (HomeActivity.navigating) return;
            HomeActivity.navigating = true;

            holder.headRow.setBackgroundColor(adapter.highlightColor);
            AppPreferences.saveLastClickedSurah(position);
            long pageNumber = surah.getPageNumber();
            long ayahNumber = surah.getSurahNumber();
            String nameTranslate = surah.getTransliteration();
            Bundle bundle = new Bundle();
            // surah_id carries the page number and ayah_number the surah number, as taken from the
            // Verse.
            bundle.putLong("surah_id", pageNumber);
            bundle.putLong("ayah_number", ayahNumber);
            bundle.putString("name_translate", nameTranslate);

            Intent intent = new Intent(adapter.context, AyahWordActivity.class);
            intent.putExtras(bundle);
            adapter.context.startActivity(intent);

            SurahAdapter.clickEnabled = false;
            adapter.notifyDataSetChanged();


    }
}

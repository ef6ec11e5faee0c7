/*
 * Reloads the shared surah list on the calling thread when it is empty, then saves the row's
 * number and name, makes that number current on the adapter, stops the player timer and starts
 * playback. It redraws two rows: the old selectedPosition, and the new one at number minus one, so
 * "3" refreshes row 2.
 */
package audio.offline.adapter;

import android.view.View;

import audio.offline.AppPreferences;
import audio.offline.loader.SurahLoader;
import audio.offline.model.Surah;

// Click handler of a SurahAdapter row: stores the selected surah, refreshes
// the highlighted rows and hands the surah to the activity's player.
class ItemClickListener implements View.OnClickListener {
        final SurahAdapter adapter;
        final SurahAdapter.ViewHolder holder;
        final String surahNumber;

        ItemClickListener(SurahAdapter adapter, SurahAdapter.ViewHolder holder, String surahNumber) {
            this.adapter = adapter;
            this.holder = holder;
            this.surahNumber = surahNumber;
        }

        @Override
        public void onClick(View view) {
            try {
                if (SurahAdapter.surahs == null || SurahAdapter.surahs.isEmpty()) {
                    SurahAdapter.surahs = new SurahLoader(this.adapter.activity).loadInBackground();
                }
                // The name comes from the holder's current position, while the number was captured
                // when the row was bound.
                Surah surah = SurahAdapter.surahs.get(this.holder.getAdapterPosition());
                AppPreferences.setLastSurahNumber(this.surahNumber);
                this.adapter.currentSurah = this.surahNumber;
                AppPreferences.setLastSurahName(surah.getName());
                this.adapter.activity.mediaPlayerManager.stopTimer(true);
                // This row is redrawn after currentSurah has changed, so the old row now binds
                // with the normal color.
                this.adapter.activity.adapter.notifyItemChanged(this.adapter.selectedPosition);
                this.adapter.activity.mediaPlayerManager.playWithDisplayName(this.surahNumber, surah.getName());
                this.adapter.activity.adapter.notifyItemChanged(Integer.parseInt(this.surahNumber) - 1);
            } catch (Exception ignored) {
            }
        }
    }

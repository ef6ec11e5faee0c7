/*
 * Builds two parallel lists of surah records from JSON: a fixed Arabic list parsed once into a
 * static cache, and a localized list whose names come from Android string resources and are parsed
 * again on every load. The constructor assembles the localized JSON right away, so later loads
 * need only parse it. loadInBackground refreshes the Arabic cache first and then parses the
 * localized JSON. buildTracks pairs the two lists by index into SurahItem objects, so both JSON
 * sources must list the same surahs in the same order.
 */
package audio.offline.loader;

import android.content.Context;

import audio.offline.mediaplayer.SurahItem;
import audio.offline.model.Surah;
import audio.offline.model.SurahList;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

public class SurahLoader extends AbstractLoader<List<Surah>> {

    /**
     * Static cache of the Arabic surah list, shared by every loader instance and by the static
     * getSurahs. It is filled lazily by loadArabicSurahs and is not reset anywhere in this class.
     */
    private static List<Surah> surahs;

    /**
     * Localized JSON text, built once per instance by buildJsonString and then only read by
     * parseSurahs. Because the field is public, another class could replace it before a load, and
     * the next parse would then use that text.
     */
    public String json;
    /**
     * Kept only so buildJsonString can resolve string resources. The names therefore follow the
     * locale that applies to this context when the loader is constructed.
     */
    private final Context context;

    public SurahLoader(final Context context) {
        super(context);
        this.context = context;
        // The JSON is assembled here, in the constructor, rather than at load time. Resource
        // lookups happen once, on the constructing thread, and later calls to parseSurahs reuse
        // the stored string.
        buildJsonString();
    }

    /**
     * Fills the static cache from the inline Arabic constant. It is called by getSurahs and
     * loadInBackground, and it parses only when the cache is absent or empty, so repeated loads
     * cost one check. A parse failure is printed and swallowed, which leaves the cache unchanged.
     */
    protected static void loadArabicSurahs() {
        try {
            // An empty list counts as missing here. A cache emptied by some other caller of
            // getSurahs is therefore reparsed on the next load.
            if (surahs == null || surahs.isEmpty()) {
                final Gson gson = new GsonBuilder().serializeNulls().create();

                // The constant uses the same shape as the localized JSON: a Suras_Name array of
                // objects whose id and name are both strings, with ids 1 through 114 in order. The
                // extra space after the colon in entry 3 is ordinary JSON whitespace and parses
                // the same. Entries are matched to the localized list by position, not by id, so
                // reordering either source mispairs tracks.
                SurahList surahList = gson.fromJson("{\"Suras_Name\": [{\"id\": \"1\",\"name\": \"الفاتحة\"},{\"id\": \"2\",\"name\": \"البقرة\"},{\"id\": \"3\",\"name\":  \"آل عمران\"},{\"id\": \"4\",\"name\": \"النساء\"},{\"id\": \"5\",\"name\": \"المائدة\"},{\"id\": \"6\",\"name\": \"الأنعام\"},{\"id\": \"7\",\"name\": \"الأعراف\"},{\"id\": \"8\",\"name\": \"الأنفال\"},{\"id\": \"9\",\"name\": \"التوبة\"},{\"id\": \"10\",\"name\": \"يونس\"},{\"id\": \"11\",\"name\": \"هود\"},{\"id\": \"12\",\"name\": \"يوسف\"},{\"id\": \"13\",\"name\": \"الرعد\"},{\"id\": \"14\",\"name\": \"إبراهيم\"},{\"id\": \"15\",\"name\": \"الحجر\"},{\"id\": \"16\",\"name\": \"النحل\"},{\"id\": \"17\",\"name\": \"الإسراء\"},{\"id\": \"18\",\"name\": \"الكهف\"},{\"id\": \"19\",\"name\": \"مريم\"},{\"id\": \"20\",\"name\": \"طه\"},{\"id\": \"21\",\"name\": \"الأنبياء\"},{\"id\": \"22\",\"name\": \"الحج\"},{\"id\": \"23\",\"name\": \"المؤمنون\"},{\"id\": \"24\",\"name\": \"النور\"},{\"id\": \"25\",\"name\": \"الفرقان\"},{\"id\": \"26\",\"name\": \"الشعراء\"},{\"id\": \"27\",\"name\": \"النمل\"},{\"id\": \"28\",\"name\": \"القصص\"},{\"id\": \"29\",\"name\": \"العنكبوت\"},{\"id\": \"30\",\"name\": \"الروم\"},{\"id\": \"31\",\"name\": \"لقمان\"},{\"id\": \"32\",\"name\": \"السجدة\"},{\"id\": \"33\",\"name\": \"الأحزاب\"},{\"id\": \"34\",\"name\": \"سبأ\"},{\"id\": \"35\",\"name\": \"فاطر\"},{\"id\": \"36\",\"name\": \"يس\"},{\"id\": \"37\",\"name\": \"الصافات\"},{\"id\": \"38\",\"name\": \"ص\"},{\"id\": \"39\",\"name\": \"الزمر\"},{\"id\": \"40\",\"name\": \"غافر\"},{\"id\": \"41\",\"name\": \"فصلت\"},{\"id\": \"42\",\"name\": \"الشورى\"},{\"id\": \"43\",\"name\": \"الزخرف\"},{\"id\": \"44\",\"name\": \"الدخان\"},{\"id\": \"45\",\"name\": \"الجاثية\"},{\"id\": \"46\",\"name\": \"الأحقاف\"},{\"id\": \"47\",\"name\": \"محمد\"},{\"id\": \"48\",\"name\": \"الفتح\"},{\"id\": \"49\",\"name\": \"الحجرات\"},{\"id\": \"50\",\"name\": \"ق\"},{\"id\": \"51\",\"name\": \"الذاريات\"},{\"id\": \"52\",\"name\": \"الطور\"},{\"id\": \"53\",\"name\": \"النجم\"},{\"id\": \"54\",\"name\": \"القمر\"},{\"id\": \"55\",\"name\": \"الرحمن\"},{\"id\": \"56\",\"name\": \"الواقعة\"},{\"id\": \"57\",\"name\": \"الحديد\"},{\"id\": \"58\",\"name\": \"المجادلة\"},{\"id\": \"59\",\"name\": \"الحشر\"},{\"id\": \"60\",\"name\": \"الممتحنة\"},{\"id\": \"61\",\"name\": \"الصف\"},{\"id\": \"62\",\"name\": \"الجمعة\"},{\"id\": \"63\",\"name\": \"المنافقون\"},{\"id\": \"64\",\"name\": \"التغابن\"},{\"id\": \"65\",\"name\": \"الطلاق\"},{\"id\": \"66\",\"name\": \"التحريم\"},{\"id\": \"67\",\"name\": \"الملك\"},{\"id\": \"68\",\"name\": \"القلم\"},{\"id\": \"69\",\"name\": \"الحقة\"},{\"id\": \"70\",\"name\": \"المعارج\"},{\"id\": \"71\",\"name\": \"نوح\"},{\"id\": \"72\",\"name\": \"الجن\"},{\"id\": \"73\",\"name\": \"المزمنل\"},{\"id\": \"74\",\"name\": \"المدثر\"},{\"id\": \"75\",\"name\": \"القيامة\"},{\"id\": \"76\",\"name\": \"الإنسان\"},{\"id\": \"77\",\"name\": \"المرسلات\"},{\"id\": \"78\",\"name\": \"النبأ\"},{\"id\": \"79\",\"name\": \"النازعات\"},{\"id\": \"80\",\"name\": \"عبس\"},{\"id\": \"81\",\"name\": \"التكوير\"},{\"id\": \"82\",\"name\": \"الإنفطار\"},{\"id\": \"83\",\"name\": \"المطففين\"},{\"id\": \"84\",\"name\": \"الإنشقاق\"},{\"id\": \"85\",\"name\": \"البروج\"},{\"id\": \"86\",\"name\": \"الطارق\"},{\"id\": \"87\",\"name\": \"الأعلى\"},{\"id\": \"88\",\"name\": \"الغاشيات\"},{\"id\": \"89\",\"name\": \"الفجر\"},{\"id\": \"90\",\"name\": \"البلد\"},{\"id\": \"91\",\"name\": \"الشمس\"},{\"id\": \"92\",\"name\": \"الليل\"},{\"id\": \"93\",\"name\": \"الضحى\"},{\"id\": \"94\",\"name\": \"الشرح\"},{\"id\": \"95\",\"name\": \"التين\"},{\"id\": \"96\",\"name\": \"العلق\"},{\"id\": \"97\",\"name\": \"القدر\"},{\"id\": \"98\",\"name\": \"البينه\"},{\"id\": \"99\",\"name\": \"الزلزلة\"},{\"id\": \"100\",\"name\": \"العاديات\"},{\"id\": \"101\",\"name\": \"القارعة\"},{\"id\": \"102\",\"name\": \"التكاثر\"},{\"id\": \"103\",\"name\": \"العصر\"},{\"id\": \"104\",\"name\": \"الهمزة\"},{\"id\": \"105\",\"name\": \"الفيل\"},{\"id\": \"106\",\"name\": \"قريش\"},{\"id\": \"107\",\"name\": \"الماعون\"},{\"id\": \"108\",\"name\": \"الكوثر\"},{\"id\": \"109\",\"name\": \"الكافرون\"},{\"id\": \"110\",\"name\": \"النصر\"},{\"id\": \"111\",\"name\": \"المسد\"},{\"id\": \"112\",\"name\": \"الإخلاص\"},{\"id\": \"113\",\"name\": \"الفلق\"},{\"id\": \"114\",\"name\": \"الناس\"}]}", SurahList.class);
                // The cache is assigned only after parsing succeeds. If fromJson throws, surahs
                // keeps its earlier value, usually null, and the next call tries again.
                surahs = surahList.getSuras();
            }
        } catch (Exception e) {
            // Errors are logged to standard error and not rethrown. Callers see the failure only
            // as a null or unchanged cache.
            e.printStackTrace();
        }
    }

    /**
     * Only a null cache triggers a load here. An empty list is returned as is, although
     * loadArabicSurahs itself would reload it. Callers can receive null if the constant failed to
     * parse.
     */
    public static List<Surah> getSurahs() {
        if (surahs == null) {
            loadArabicSurahs();
        }
        return surahs;
    }

    /**
     * Parses the instance json into a new list on every call. Unlike the Arabic list, the result
     * is never cached, so each caller gets its own list objects.
     */
    private List<Surah> parseSurahs() {
        try {
            final Gson gson = new GsonBuilder().serializeNulls().create();
            // With the json built by the constructor, a name that breaks the JSON syntax makes
            // fromJson throw. That exception is caught below.
            SurahList surahList = gson.fromJson(json, SurahList.class);
            // If fromJson returns null, for example for empty input, the getSuras call throws a
            // NullPointerException. The catch block handles that too, so the method returns null.
            return surahList.getSuras();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception. Callers of loadInBackground must handle a null list.
        return null;
    }

    /**
     * Concatenates one JSON object per surah, in the order of ids 1 to 114. The string resource
     * for each entry is inserted as the name value. The null check means a second call returns the
     * stored string without touching resources again.
     */
    private String buildJsonString() {
        if (json == null) {
            // Names are inserted without JSON escaping. A translated name that contains a double
            // quote or a backslash makes the JSON invalid, and parseSurahs then returns null. The
            // order and ids here must stay aligned with the Arabic constant in loadArabicSurahs.
            json = "{\"Suras_Name\": [" +
                    "{\"id\": \"1\",\"name\": \"" + context.getString(R.string.al_fatihah) + "\"}," +
                    "{\"id\": \"2\",\"name\": \"" + context.getString(R.string.al_baqarah) + "\"}," +
                    "{\"id\": \"3\",\"name\":  \"" + context.getString(R.string.al_imran) + "\"}," +
                    "{\"id\": \"4\",\"name\": \"" + context.getString(R.string.an_nisa) + "\"}," +
                    "{\"id\": \"5\",\"name\": \"" + context.getString(R.string.al_maidah) + "\"}," +
                    "{\"id\": \"6\",\"name\": \"" + context.getString(R.string.al_anam) + "\"}," +
                    "{\"id\": \"7\",\"name\": \"" + context.getString(R.string.al_araf) + "\"}," +
                    "{\"id\": \"8\",\"name\": \"" + context.getString(R.string.al_anfal) + "\"}," +
                    "{\"id\": \"9\",\"name\": \"" + context.getString(R.string.at_taubah) + "\"}," +
                    "{\"id\": \"10\",\"name\": \"" + context.getString(R.string.yunus) + "\"}," +
                    "{\"id\": \"11\",\"name\": \"" + context.getString(R.string.hood) + "\"}," +
                    "{\"id\": \"12\",\"name\": \"" + context.getString(R.string.yusuf) + "\"}," +
                    "{\"id\": \"13\",\"name\": \"" + context.getString(R.string.ar_rad) + "\"}," +
                    "{\"id\": \"14\",\"name\": \"" + context.getString(R.string.ibrahim) + "\"}," +
                    "{\"id\": \"15\",\"name\": \"" + context.getString(R.string.al_hijr) + "\"}," +
                    "{\"id\": \"16\",\"name\": \"" + context.getString(R.string.an_nahl) + "\"}," +
                    "{\"id\": \"17\",\"name\": \"" + context.getString(R.string.al_isra) + "\"}," +
                    "{\"id\": \"18\",\"name\": \"" + context.getString(R.string.al_kahf) + "\"}," +
                    "{\"id\": \"19\",\"name\": \"" + context.getString(R.string.maryam) + "\"}," +
                    "{\"id\": \"20\",\"name\": \"" + context.getString(R.string.ta_ha) + "\"}," +
                    "{\"id\": \"21\",\"name\": \"" + context.getString(R.string.al_anbiya) + "\"}," +
                    "{\"id\": \"22\",\"name\": \"" + context.getString(R.string.al_hajj) + "\"}," +
                    "{\"id\": \"23\",\"name\": \"" + context.getString(R.string.al_muminun) + "\"}," +
                    "{\"id\": \"24\",\"name\": \"" + context.getString(R.string.an_nur) + "\"}," +
                    "{\"id\": \"25\",\"name\": \"" + context.getString(R.string.al_furqan) + "\"}," +
                    "{\"id\": \"26\",\"name\": \"" + context.getString(R.string.ash_shuara) + "\"}," +
                    "{\"id\": \"27\",\"name\": \"" + context.getString(R.string.an_naml) + "\"}," +
                    "{\"id\": \"28\",\"name\": \"" + context.getString(R.string.al_qasas) + "\"}," +
                    "{\"id\": \"29\",\"name\": \"" + context.getString(R.string.al_ankabut) + "\"}," +
                    "{\"id\": \"30\",\"name\": \"" + context.getString(R.string.ar_room) + "\"}," +
                    "{\"id\": \"31\",\"name\": \"" + context.getString(R.string.luqman) + "\"}," +
                    "{\"id\": \"32\",\"name\": \"" + context.getString(R.string.as_sajdah) + "\"}," +
                    "{\"id\": \"33\",\"name\": \"" + context.getString(R.string.al_ahzab) + "\"}," +
                    "{\"id\": \"34\",\"name\": \"" + context.getString(R.string.saba) + "\"}," +
                    "{\"id\": \"35\",\"name\": \"" + context.getString(R.string.fatir) + "\"}," +
                    "{\"id\": \"36\",\"name\": \"" + context.getString(R.string.ya_sin) + "\"}," +
                    "{\"id\": \"37\",\"name\": \"" + context.getString(R.string.as_saffat) + "\"}," +
                    "{\"id\": \"38\",\"name\": \"" + context.getString(R.string.sad) + "\"}," +
                    "{\"id\": \"39\",\"name\": \"" + context.getString(R.string.az_zumar) + "\"}," +
                    "{\"id\": \"40\",\"name\": \"" + context.getString(R.string.ghafir) + "\"}," +
                    "{\"id\": \"41\",\"name\": \"" + context.getString(R.string.fussilat) + "\"}," +
                    "{\"id\": \"42\",\"name\": \"" + context.getString(R.string.ash_shura) + "\"}," +
                    "{\"id\": \"43\",\"name\": \"" + context.getString(R.string.az_zukhruf) + "\"}," +
                    "{\"id\": \"44\",\"name\": \"" + context.getString(R.string.ad_dukhan) + "\"}," +
                    "{\"id\": \"45\",\"name\": \"" + context.getString(R.string.al_jathiya) + "\"}," +
                    "{\"id\": \"46\",\"name\": \"" + context.getString(R.string.al_ahqaf) + "\"}," +
                    "{\"id\": \"47\",\"name\": \"" + context.getString(R.string.muhammad) + "\"}," +
                    "{\"id\": \"48\",\"name\": \"" + context.getString(R.string.al_fath) + "\"}," +
                    "{\"id\": \"49\",\"name\": \"" + context.getString(R.string.al_hujurat) + "\"}," +
                    "{\"id\": \"50\",\"name\": \"" + context.getString(R.string.qaf) + "\"}," +
                    "{\"id\": \"51\",\"name\": \"" + context.getString(R.string.az_zariyat) + "\"}," +
                    "{\"id\": \"52\",\"name\": \"" + context.getString(R.string.at_tur) + "\"}," +
                    "{\"id\": \"53\",\"name\": \"" + context.getString(R.string.an_najm) + "\"}," +
                    "{\"id\": \"54\",\"name\": \"" + context.getString(R.string.al_qamar) + "\"}," +
                    "{\"id\": \"55\",\"name\": \"" + context.getString(R.string.ar_rahman) + "\"}," +
                    "{\"id\": \"56\",\"name\": \"" + context.getString(R.string.al_waqiah) + "\"}," +
                    "{\"id\": \"57\",\"name\": \"" + context.getString(R.string.al_hadid) + "\"}," +
                    "{\"id\": \"58\",\"name\": \"" + context.getString(R.string.al_mujadilah) + "\"}," +
                    "{\"id\": \"59\",\"name\": \"" + context.getString(R.string.al_hashr) + "\"}," +
                    "{\"id\": \"60\",\"name\": \"" + context.getString(R.string.al_mumtahinah) + "\"}," +
                    "{\"id\": \"61\",\"name\": \"" + context.getString(R.string.as_saff) + "\"}," +
                    "{\"id\": \"62\",\"name\": \"" + context.getString(R.string.al_jumuah) + "\"}," +
                    "{\"id\": \"63\",\"name\": \"" + context.getString(R.string.al_munafiqun) + "\"}," +
                    "{\"id\": \"64\",\"name\": \"" + context.getString(R.string.at_taghabun) + "\"}," +
                    "{\"id\": \"65\",\"name\": \"" + context.getString(R.string.at_talaq) + "\"}," +
                    "{\"id\": \"66\",\"name\": \"" + context.getString(R.string.at_tahrim) + "\"}," +
                    "{\"id\": \"67\",\"name\": \"" + context.getString(R.string.al_mulk) + "\"}," +
                    "{\"id\": \"68\",\"name\": \"" + context.getString(R.string.al_qalam) + "\"}," +
                    "{\"id\": \"69\",\"name\": \"" + context.getString(R.string.al_haqqah) + "\"}," +
                    "{\"id\": \"70\",\"name\": \"" + context.getString(R.string.al_maarij) + "\"}," +
                    "{\"id\": \"71\",\"name\": \"" + context.getString(R.string.nooh) + "\"}," +
                    "{\"id\": \"72\",\"name\": \"" + context.getString(R.string.al_jinn) + "\"}," +
                    "{\"id\": \"73\",\"name\": \"" + context.getString(R.string.al_muzzammil) + "\"}," +
                    "{\"id\": \"74\",\"name\": \"" + context.getString(R.string.al_muddaththir) + "\"}," +
                    "{\"id\": \"75\",\"name\": \"" + context.getString(R.string.al_qiyamah) + "\"}," +
                    "{\"id\": \"76\",\"name\": \"" + context.getString(R.string.al_insan) + "\"}," +
                    "{\"id\": \"77\",\"name\": \"" + context.getString(R.string.al_mursalat) + "\"}," +
                    "{\"id\": \"78\",\"name\": \"" + context.getString(R.string.an_naba) + "\"}," +
                    "{\"id\": \"79\",\"name\": \"" + context.getString(R.string.an_naziat) + "\"}," +
                    "{\"id\": \"80\",\"name\": \"" + context.getString(R.string.abasa) + "\"}," +
                    "{\"id\": \"81\",\"name\": \"" + context.getString(R.string.at_takwir) + "\"}," +
                    "{\"id\": \"82\",\"name\": \"" + context.getString(R.string.al_infitar) + "\"}," +
                    "{\"id\": \"83\",\"name\": \"" + context.getString(R.string.al_mutaffifin) + "\"}," +
                    "{\"id\": \"84\",\"name\": \"" + context.getString(R.string.al_inshiqaq) + "\"}," +
                    "{\"id\": \"85\",\"name\": \"" + context.getString(R.string.al_buruj) + "\"}," +
                    "{\"id\": \"86\",\"name\": \"" + context.getString(R.string.at_tariq) + "\"}," +
                    "{\"id\": \"87\",\"name\": \"" + context.getString(R.string.al_ala) + "\"}," +
                    "{\"id\": \"88\",\"name\": \"" + context.getString(R.string.al_ghashiyah) + "\"}," +
                    "{\"id\": \"89\",\"name\": \"" + context.getString(R.string.al_fajr) + "\"}," +
                    "{\"id\": \"90\",\"name\": \"" + context.getString(R.string.al_balad) + "\"}," +
                    "{\"id\": \"91\",\"name\": \"" + context.getString(R.string.ash_shams) + "\"}," +
                    "{\"id\": \"92\",\"name\": \"" + context.getString(R.string.al_lail) + "\"}," +
                    "{\"id\": \"93\",\"name\": \"" + context.getString(R.string.ad_duha) + "\"}," +
                    "{\"id\": \"94\",\"name\": \"" + context.getString(R.string.ash_sharh) + "\"}," +
                    "{\"id\": \"95\",\"name\": \"" + context.getString(R.string.at_tin) + "\"}," +
                    "{\"id\": \"96\",\"name\": \"" + context.getString(R.string.al_alaq) + "\"}," +
                    "{\"id\": \"97\",\"name\": \"" + context.getString(R.string.al_qadr) + "\"}," +
                    "{\"id\": \"98\",\"name\": \"" + context.getString(R.string.al_baiyinah) + "\"}," +
                    "{\"id\": \"99\",\"name\": \"" + context.getString(R.string.az_zalzalah) + "\"}," +
                    "{\"id\": \"100\",\"name\": \"" + context.getString(R.string.al_adiyat) + "\"}," +
                    "{\"id\": \"101\",\"name\": \"" + context.getString(R.string.al_qariah) + "\"}," +
                    "{\"id\": \"102\",\"name\": \"" + context.getString(R.string.at_takathur) + "\"}," +
                    "{\"id\": \"103\",\"name\": \"" + context.getString(R.string.al_asr) + "\"}," +
                    "{\"id\": \"104\",\"name\": \"" + context.getString(R.string.al_humazah) + "\"}," +
                    "{\"id\": \"105\",\"name\": \"" + context.getString(R.string.al_fil) + "\"}," +
                    "{\"id\": \"106\",\"name\": \"" + context.getString(R.string.quraish) + "\"}," +
                    "{\"id\": \"107\",\"name\": \"" + context.getString(R.string.al_maun) + "\"}," +
                    "{\"id\": \"108\",\"name\": \"" + context.getString(R.string.al_kauthar) + "\"}," +
                    "{\"id\": \"109\",\"name\": \"" + context.getString(R.string.al_kafirun) + "\"}," +
                    "{\"id\": \"110\",\"name\": \"" + context.getString(R.string.an_nasr) + "\"}," +
                    "{\"id\": \"111\",\"name\": \"" + context.getString(R.string.al_masad) + "\"}," +
                    "{\"id\": \"112\",\"name\": \"" + context.getString(R.string.al_ikhlas) + "\"}," +
                    "{\"id\": \"113\",\"name\": \"" + context.getString(R.string.al_falaq) + "\"}," +
                    "{\"id\": \"114\",\"name\": \"" + context.getString(R.string.an_nas) + "\"}" +
                    "]}";
        }
        // The constructor ignores this return value and relies on the side effect of setting json.
        return json;
    }

    /**
     * Projects surah records to their display names, keeping the input order and length. A null
     * argument throws a NullPointerException at the size call, and an empty list gives an empty
     * result.
     */
    public List<String> getSurahNames(List<Surah> surahList) {
        // The size is used only as the initial capacity, so the backing array is allocated once.
        List<String> names = new ArrayList<String>(surahList.size());
        for (Surah surah : surahList) {
            // Null names are added as they are, so the result can hold null entries.
            names.add(surah.getName());
        }
        return names;
    }

    /**
     * Runs a full load on the calling thread and turns each localized surah into a SurahItem. Each
     * item also carries the Arabic name from the cache at the same index. The loop length comes
     * from the localized list, so the Arabic cache must hold at least as many entries.
     */
    public ArrayList<SurahItem> buildTracks() {
        // Calling loadInBackground directly also guarantees that loadArabicSurahs has run before
        // the static cache is indexed below.
        List<Surah> surahList = loadInBackground();
        // 114 is only the initial capacity. The list still grows if the localized JSON ever has
        // more entries.
        ArrayList<SurahItem> tracks = new ArrayList<SurahItem>(114);
        for (int i = 0; i < surahList.size(); i++) {
            // Pairing is by position. For example, i = 0 reads the entry with id "1" from both
            // lists, because both JSON sources start at id 1 and count up in the same order.
            Surah arabicSurah = surahs.get(i);
            Surah surah = surahList.get(i);
            SurahItem item = new SurahItem();
            // The audio path is set from the localized name, the same text used for the item's
            // name.
            item.setAudioPath(surah.getName());
            // The string id is parsed to a long, so "114" becomes 114L. A non-numeric id would
            // throw a NumberFormatException, which this method does not catch.
            item.setId(Long.valueOf(surah.getId()));
            item.setName(surah.getName());
            // The translation slot holds the Arabic name from the static cache, while setName
            // above holds the localized name.
            item.setTranslation(arabicSurah.getName());
            tracks.add(item);
        }
        return tracks;
    }

    /**
     * Overrides the AbstractLoader hook. It returns a new localized list each time, and it returns
     * null when the localized JSON fails to parse.
     */
    @Override
    public List<Surah> loadInBackground() {
        // Ensures the shared Arabic cache exists before the localized list is returned.
        // buildTracks depends on both lists being ready after this call.
        loadArabicSurahs();
        return parseSurahs();
    }
}

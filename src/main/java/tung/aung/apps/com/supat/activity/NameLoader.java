/*
 * Returns the 99 names as NameOfAllah objects numbered 1 to 99 in array order. getNames turns each
 * pipe-separated NAMES entry into a JSON object, wraps the objects in a "Names" array, and has
 * Gson map the text onto NamesOfAllahResponse, whose getNames yields the list. Nothing is cached:
 * every call rebuilds the JSON and returns a newly parsed list.
 */
package tung.aung.apps.com.supat.activity;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

/**
 * The 99 names, built as JSON with their numbers and parsed with Gson into NamesOfAllahResponse.
 */
public class NameLoader {

    /** Arabic name, transliteration and meaning of each name, in order. */
    private static final String[] NAMES = {
            "الرحمن|Ar-Rahman|The Most Gracious",
            "الرحيم|Ar-Rahim|The Most Merciful",
            "الملك|Al-Malik|The King",
            "القدوس|Al-Quddus|The Most Holy",
            "السلام|As-Salam|The Source of Peace",
            "المؤمن|Al-Mu'min|The Granter of Security",
            "المهيمن|Al-Muhaymin|The Guardian",
            "العزيز|Al-Aziz|The Almighty",
            "الجبار|Al-Jabbar|The Compeller",
            "المتكبر|Al-Mutakabbir|The Supreme",
            "الخالق|Al-Khaliq|The Creator",
            "البارئ|Al-Bari'|The Maker",
            "المصور|Al-Musawwir|The Fashioner",
            "الغفار|Al-Ghaffar|The Ever-Forgiving",
            "القهار|Al-Qahhar|The Subduer",
            "الوهاب|Al-Wahhab|The Bestower",
            "الرزاق|Ar-Razzaq|The Provider",
            "الفتاح|Al-Fattah|The Opener",
            "العليم|Al-Alim|The All-Knowing",
            "القابض|Al-Qabid|The Withholder",
            "الباسط|Al-Basit|The Extender",
            "الخافض|Al-Khafid|The Abaser",
            "الرافع|Ar-Rafi'|The Exalter",
            "المعز|Al-Mu'izz|The Honourer",
            "المذل|Al-Mudhill|The Humiliator",
            "السميع|As-Sami'|The All-Hearing",
            "البصير|Al-Basir|The All-Seeing",
            "الحكم|Al-Hakam|The Judge",
            "العدل|Al-Adl|The Just",
            "اللطيف|Al-Latif|The Subtle One",
            "الخبير|Al-Khabir|The All-Aware",
            "الحليم|Al-Halim|The Forbearing",
            "العظيم|Al-Azim|The Magnificent",
            "الغفور|Al-Ghafur|The All-Forgiving",
            "الشكور|Ash-Shakur|The Appreciative",
            "العلي|Al-Aliyy|The Most High",
            "الكبير|Al-Kabir|The Most Great",
            "الحفيظ|Al-Hafiz|The Preserver",
            "المقيت|Al-Muqit|The Sustainer",
            "الحسيب|Al-Hasib|The Reckoner",
            "الجليل|Al-Jalil|The Majestic",
            "الكريم|Al-Karim|The Generous",
            "الرقيب|Ar-Raqib|The Watchful",
            "المجيب|Al-Mujib|The Responsive",
            "الواسع|Al-Wasi'|The All-Encompassing",
            "الحكيم|Al-Hakim|The Wise",
            "الودود|Al-Wadud|The Loving",
            "المجيد|Al-Majid|The Glorious",
            "الباعث|Al-Ba'ith|The Resurrector",
            "الشهيد|Ash-Shahid|The Witness",
            "الحق|Al-Haqq|The Truth",
            "الوكيل|Al-Wakil|The Trustee",
            "القوي|Al-Qawiyy|The Strong",
            "المتين|Al-Matin|The Firm",
            "الولي|Al-Waliyy|The Protecting Friend",
            "الحميد|Al-Hamid|The Praiseworthy",
            "المحصي|Al-Muhsi|The Reckoner of All",
            "المبدئ|Al-Mubdi'|The Originator",
            "المعيد|Al-Mu'id|The Restorer",
            "المحيي|Al-Muhyi|The Giver of Life",
            "المميت|Al-Mumit|The Taker of Life",
            "الحي|Al-Hayy|The Ever-Living",
            "القيوم|Al-Qayyum|The Self-Subsisting",
            "الواجد|Al-Wajid|The Finder",
            "الماجد|Al-Majid|The Noble",
            "الواحد|Al-Wahid|The One",
            "الأحد|Al-Ahad|The Unique",
            "الصمد|As-Samad|The Eternal",
            "القادر|Al-Qadir|The Able",
            "المقتدر|Al-Muqtadir|The Powerful",
            "المقدم|Al-Muqaddim|The Expediter",
            "المؤخر|Al-Mu'akhkhir|The Delayer",
            "الأول|Al-Awwal|The First",
            "الآخر|Al-Akhir|The Last",
            "الظاهر|Az-Zahir|The Manifest",
            "الباطن|Al-Batin|The Hidden",
            "الوالي|Al-Wali|The Governor",
            "المتعالي|Al-Muta'ali|The Most Exalted",
            "البر|Al-Barr|The Source of Goodness",
            "التواب|At-Tawwab|The Acceptor of Repentance",
            "المنتقم|Al-Muntaqim|The Avenger",
            "العفو|Al-Afuww|The Pardoner",
            "الرؤوف|Ar-Ra'uf|The Most Kind",
            "مالك الملك|Malik-ul-Mulk|The Owner of Sovereignty",
            "ذو الجلال والإكرام|Dhul-Jalali wal-Ikram|The Lord of Majesty and Bounty",
            "المقسط|Al-Muqsit|The Equitable",
            "الجامع|Al-Jami'|The Gatherer",
            "الغني|Al-Ghaniyy|The Self-Sufficient",
            "المغني|Al-Mughni|The Enricher",
            "المانع|Al-Mani'|The Preventer",
            "الضار|Ad-Darr|The Distresser",
            "النافع|An-Nafi'|The Benefactor",
            "النور|An-Nur|The Light",
            "الهادي|Al-Hadi|The Guide",
            "البديع|Al-Badi'|The Incomparable Originator",
            "الباقي|Al-Baqi|The Everlasting",
            "الوارث|Al-Warith|The Inheritor",
            "الرشيد|Ar-Rashid|The Guide to the Right Path",
            "الصبور|As-Sabur|The Patient"
    };

    public final Context context;

    public NameLoader(Context context) {
        this.context = context;
    }

    /**
     * The id comes from the array position, so NAMES[0] becomes {"id": 1,"name":
     * "الرحمن","transliteration": "Ar-Rahman","meaning": "The Most Gracious"} and the last entry
     * gets id 99; reordering the array renumbers the names.
     */
    public List<NameOfAllah> getNames() {
        StringBuilder json = new StringBuilder("{\"Names\": [");
        for (int i = 0; i < NAMES.length; i++) {
            // The pipe is escaped because split takes a regex, in which a bare | matches the empty
            // string and would split between every character. Each entry must give at least three
            // parts or parts[2] throws ArrayIndexOutOfBoundsException; extra parts are dropped.
            String[] parts = NAMES[i].split("\\|");
            // Values are appended without JSON escaping, so an entry must not contain a double
            // quote or backslash; apostrophes, as in Al-Mu'min, are fine inside a JSON string.
            // Every object but the first is preceded by a comma.
            json.append(i == 0 ? "" : ",")
                    .append("{\"id\": ").append(i + 1)
                    .append(",\"name\": \"").append(parts[0])
                    .append("\",\"transliteration\": \"").append(parts[1])
                    .append("\",\"meaning\": \"").append(parts[2])
                    .append("\"}");
        }
        json.append("]}");
        final Gson gson = new GsonBuilder().serializeNulls().create();
        // The keys written above must match the field bindings of NamesOfAllahResponse and
        // NameOfAllah for Gson to fill them.
        return gson.fromJson(json.toString(), NamesOfAllahResponse.class).getNames();
    }
}

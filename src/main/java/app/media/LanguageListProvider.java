/*
 * Supplies the fixed list of languages the app offers. Each LanguageModel pairs an English name, a
 * label in the language's own script, a two-letter language code and an icon drawable id.
 * getLanguages builds the list anew on every call, with English first and the other entries in the
 * order written.
 */
package app.media;

import app.contracts.LanguageProvider;

import com.cynero.domain.models.LanguageModel;
import com.downloader.videos.ninja.R;

import java.util.List;

public final class LanguageListProvider implements LanguageProvider {
    /**
     * Returns a raw List of 33 LanguageModel entries; nothing is cached, so each call allocates
     * every model again.
     */
    public final List getLanguages() {
        // Hebrew and Indonesian carry the codes iw and in rather than he and id, so any lookup
        // that matches on these codes has to use those same forms.
        return kotlin.collections.CollectionsKt.listOf(new LanguageModel[]{
                new LanguageModel("English", "English", "en", Integer.valueOf(2131230926)),
                new LanguageModel("Afrikaans", "Afrikaans", "af", Integer.valueOf(R.drawable.ic_afrikana)),
                new LanguageModel("Arabic", "العربية", "ar", Integer.valueOf(R.drawable.ic_arabic)),
                new LanguageModel("Bengali", "বাংলা", "bn", Integer.valueOf(R.drawable.ic_bengali)),
                new LanguageModel("Chinese", "中国人", "zh", Integer.valueOf(R.drawable.ic_chinese)),
                new LanguageModel("Czech", "čeština", "cs", Integer.valueOf(R.drawable.ic_czech_colorful_r)),
                new LanguageModel("Dutch", "Nederlands", "nl", Integer.valueOf(R.drawable.ic_dutch)),
                new LanguageModel("Filipino", "pilipino", "tl", Integer.valueOf(R.drawable.ic_filipino)),
                new LanguageModel("French", "Français", "fr", Integer.valueOf(R.drawable.ic_frech)),
                new LanguageModel("German", "Deutsch", "de", Integer.valueOf(R.drawable.ic_german)),
                new LanguageModel("Georgian", "ქართული", "ka", Integer.valueOf(R.drawable.ic_georgian)),
                new LanguageModel("Hebrew", "עִברִית", "iw", Integer.valueOf(R.drawable.ic_hebrew)),
                new LanguageModel("Hindi", "हिन्दी", "hi", Integer.valueOf(R.drawable.ic_hindi)),
                new LanguageModel("Hungarian", "Magyar", "hu", Integer.valueOf(R.drawable.ic_hungarian)),
                new LanguageModel("Indonesian", "indónesíska", "in", Integer.valueOf(R.drawable.ic_indonesian)),
                new LanguageModel("Italian", "Italia", "it", Integer.valueOf(R.drawable.ic_italian)),
                new LanguageModel("Japanese", "日本", "ja", Integer.valueOf(R.drawable.ic_jappanese)),
                new LanguageModel("Korean", "한국인", "ko", Integer.valueOf(R.drawable.ic_korean)),
                new LanguageModel("Malay", "maláj", "ms", Integer.valueOf(R.drawable.ic_malay)),
                new LanguageModel("Myanmar (Burmese)", "မြန်မာ", "my", Integer.valueOf(R.drawable.ic_myanmar)),
                new LanguageModel("Nepali", "नेपाली", "ne", Integer.valueOf(R.drawable.ic_nepali)),
                new LanguageModel("Portuguese", "Português", "pt", Integer.valueOf(R.drawable.ic_portuguese)),
                new LanguageModel("Romanian", "Română", "ro", Integer.valueOf(R.drawable.ic_romanian)),
                new LanguageModel("Russian", "Русский", "ru", Integer.valueOf(R.drawable.ic_russian)),
                new LanguageModel("Spanish", "Español", "es", Integer.valueOf(R.drawable.ic_spanish)),
                new LanguageModel("Swedish", "svenska", "sv", Integer.valueOf(R.drawable.ic_swidish)),
                new LanguageModel("Tamil", "தமிழ்", "ta", Integer.valueOf(R.drawable.ic_hindi)),
                new LanguageModel("Thai", "ไทย", "th", Integer.valueOf(R.drawable.ic_thai)),
                new LanguageModel("Turkish", "Türk", "tr", Integer.valueOf(R.drawable.ic_turkish)),
                new LanguageModel("Ukrainian", "українська", "uk", Integer.valueOf(R.drawable.ic_ukrainian)),
                new LanguageModel("Urdu", "اردو", "ur", Integer.valueOf(2131231203)),
                new LanguageModel("Uzbek", "o\'zbek", "uz", Integer.valueOf(R.drawable.ic_uzbek)),
                new LanguageModel("Vietnamese", "Tiếng Việt", "vi", Integer.valueOf(R.drawable.ic_vetnamese))
        });
    }
}

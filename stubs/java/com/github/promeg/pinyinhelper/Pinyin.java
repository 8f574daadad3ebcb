// Stand-in for TinyPinyin (com.github.promeg:tinypinyin, not served): Chinese text to upper-case pinyin, through ICU's Han-Latin transliteration and the lexicons given to init.
package com.github.promeg.pinyinhelper;

import android.icu.text.Transliterator;

import java.util.ArrayList;
import java.util.List;

/**
 * Words of the configured lexicons win (longest first); every other Chinese character is read on
 * its own by ICU's "Han-Latin" transliterator, so polyphonic characters get their most common
 * reading. Other characters are kept as they are. Where ICU's transliterator is missing, Chinese
 * characters are kept as they are too.
 */
public final class Pinyin {
    private static final List<PinyinDict> sDicts = new ArrayList<>();
    private static Transliterator sTransliterator;
    private static boolean sTransliteratorMissing;

    private Pinyin() {
    }

    public static void init(Config config) {
        synchronized (sDicts) {
            sDicts.clear();
            if (config != null) sDicts.addAll(config.dicts);
        }
    }

    public static Config newConfig() {
        return new Config();
    }

    public static boolean isChinese(char c) {
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
    }

    /** Each Chinese character becomes its upper-case pinyin; the parts are joined with separator. */
    public static String toPinyin(String str, String separator) {
        if (str == null || str.isEmpty()) return str;
        List<String> parts = new ArrayList<>();
        int i = 0;
        while (i < str.length()) {
            String[] word = matchWord(str, i);
            if (word != null) {
                for (int j = 1; j < word.length; j++) parts.add(word[j]);
                i += word[0].length();
                continue;
            }
            char c = str.charAt(i);
            parts.add(isChinese(c) ? toPinyin(c) : String.valueOf(c));
            i++;
        }
        StringBuilder result = new StringBuilder();
        for (int j = 0; j < parts.size(); j++) {
            if (j > 0) result.append(separator);
            result.append(parts.get(j));
        }
        return result.toString();
    }

    /** The longest lexicon word at this index: the word itself followed by its readings, or null. */
    private static String[] matchWord(String str, int index) {
        String best = null;
        PinyinDict bestDict = null;
        synchronized (sDicts) {
            for (PinyinDict dict : sDicts) {
                for (String word : dict.words()) {
                    if (str.startsWith(word, index) && (best == null || word.length() > best.length())) {
                        best = word;
                        bestDict = dict;
                    }
                }
            }
        }
        if (best == null) return null;
        String[] readings = bestDict.toPinyin(best);
        String[] result = new String[readings.length + 1];
        result[0] = best;
        System.arraycopy(readings, 0, result, 1, readings.length);
        return result;
    }

    public static String toPinyin(char c) {
        if (!isChinese(c)) return String.valueOf(c);
        Transliterator transliterator = transliterator();
        if (transliterator == null) return String.valueOf(c);
        return transliterator.transliterate(String.valueOf(c)).trim();
    }

    private static synchronized Transliterator transliterator() {
        if (sTransliterator == null && !sTransliteratorMissing) {
            try {
                sTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Any-Upper");
            } catch (RuntimeException | LinkageError e) {
                sTransliteratorMissing = true;
            }
        }
        return sTransliterator;
    }

    public static final class Config {
        final List<PinyinDict> dicts = new ArrayList<>();

        Config() {
        }

        public Config with(PinyinDict dict) {
            if (dict != null) dicts.add(dict);
            return this;
        }
    }
}

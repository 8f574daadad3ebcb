// Stand-in for TinyPinyin (com.github.promeg:tinypinyin, not served): a lexicon of words whose reading differs from their characters' usual one.
package com.github.promeg.pinyinhelper;

import java.util.Set;

public interface PinyinDict {
    Set<String> words();

    /** The pinyin of each character of the word, in upper case. */
    String[] toPinyin(String word);
}

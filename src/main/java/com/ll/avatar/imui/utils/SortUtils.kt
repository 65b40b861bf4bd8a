package com.ll.avatar.imui.utils

import com.github.promeg.pinyinhelper.Pinyin

class SortUtils {

    companion object {
        val lettersArray = arrayOf(
            "A",
            "B",
            "C",
            "D",
            "E",
            "F",
            "G",
            "H",
            "I",
            "J",
            "K",
            "L",
            "M",
            "N",
            "O",
            "P",
            "Q",
            "R",
            "S",
            "T",
            "U",
            "V",
            "W",
            "X",
            "Y",
            "Z",
            "#"
        );

        /**
         * 对应lettersArray。数字、特殊符号为最后一个
         */
        fun letterIndex(letter: String): Int {
            // Anything outside the 27 entries, including lowercase letters, maps to "#" at index
            // 26.
            if (lettersArray.contains(letter)) {
                return lettersArray.indexOf(letter)
            }
            return  lettersArray.size - 1
        }

        val DBSortLetter = "~"

        /**
         * Blank text sorts under "~", which comes after "A"–"Z" in ASCII order. So does text
         * starting with anything other than a Chinese character or an ASCII letter. For example,
         * "bob" gives "B".
         */
        fun getTextSortLetters(text: String?): String {
            if (text.isNullOrBlank()) {
                return DBSortLetter
            }
            val first = text.first()
            // These half-open ranges cover exactly a–z and A–Z.
            val firstSortLetters = if (Pinyin.isChinese(first)
                || first in 'a' until '{' || first in 'A' until '[') {
                Pinyin.toPinyin(text, "")
            } else {
                return DBSortLetter
            }
            return firstSortLetters.substring(0, 1).uppercase()
        }
    }
}

/*
 * Gives members index letters and orders them by those letters. sortMembers sets each tag from the
 * first character of displayName, using the pinyin initial for Chinese, then sorts by the tag's
 * position in lettersArray, with '#' last. On the sorted list, setUpShowTags sets showTag only on
 * the first member of each letter group and returns the groups in order. getTextSortLetters builds
 * a separate key, where '~' marks blank or non-letter text.
 */
package com.ll.avatar.imui.utils

import com.github.promeg.pinyinhelper.Pinyin
import com.ll.avatar.imui.members.data.MembersUIModel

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
            // A tag not in the array, such as a digit or symbol, falls to index 26, the index of
            // '#'.
            if (lettersArray.contains(letter)) {
                return lettersArray.indexOf(letter)
            }
            return  lettersArray.size - 1
        }

        /**
         * Returned for blank or non-letter text; in ASCII order '~' comes after all letters and
         * digits.
         */
        val DBSortLetter = "~"

        fun getTextSortLetters(text: String?): String {
            if (text.isNullOrBlank()) {
                return DBSortLetter
            }
            val first = text.first()
            // 'a' until '{' is a–z and 'A' until '[' is A–Z, since '{' and '[' follow 'z' and 'Z'.
            val firstSortLetters = if (Pinyin.isChinese(first)
                || first in 'a' until '{' || first in 'A' until '[') {
                Pinyin.toPinyin(text, "")
            } else {
                return DBSortLetter
            }
            // Only the first character is kept, uppercased; for example, a result starting with
            // 'z' gives "Z".
            return firstSortLetters.substring(0, 1).uppercase()
        }
    }
}

fun ArrayList<MembersUIModel>.sortMembers() {

    forEach { person ->
        var headString = "#"
        if (person.displayName.isNotBlank()) {
            val cutToFirst = person.displayName[0]
            // 获取该字符串的大写字母或拼音首字母
            if (Pinyin.isChinese(cutToFirst)) {
                val pinyins = Pinyin.toPinyin(cutToFirst.toString(), "")
                headString = pinyins[0].toString().uppercase()
            } else {
                // Other characters keep their uppercase form only if it is A–Z; digits and symbols
                // stay '#'.
                if (SortUtils.lettersArray.contains(cutToFirst.toString().uppercase())) {
                    headString = cutToFirst.toString().uppercase()
                }
            }
        }

        person.tag = headString
    }

    // sortWith is stable, so members that share a letter keep their earlier relative order.
    sortWith(Comparator { o1, o2 ->
        val index1 = SortUtils.letterIndex(o1.tag)
        val index2 = SortUtils.letterIndex(o2.tag)
        index1.compareTo(index2)
    })
}

fun ArrayList<MembersUIModel>.setUpShowTags():Array<String> {
    val uniqueShowTags = mutableListOf<String>()
    this.forEach { member ->
        if (!SortUtils.lettersArray.contains(member.tag)) {
            member.tag = "#"
        }

        // Only the first member with a given tag gets showTag set; later members keep whatever
        // showTag they already had.
        if (!uniqueShowTags.contains(member.tag)) {
            member.showTag = member.tag
            uniqueShowTags.add(member.tag)
        }
    }

    return uniqueShowTags.toTypedArray()
}

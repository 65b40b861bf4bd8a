package com.ll.avatar.imui.utils

import com.github.promeg.pinyinhelper.Pinyin
import com.ll.avatar.imui.members.data.MembersUIModel

/**
 * Gives each member a one-character tag, then sorts by the tag's SortUtils.letterIndex. Blank
 * names and first characters not in SortUtils.lettersArray keep "#".
 */
fun ArrayList<MembersUIModel>.sortMembers() {

    forEach { person ->
        var headString = "#"
        if (person.displayName.isNotBlank()) {
            val cutToFirst = person.displayName[0]
            // 获取该字符串的大写字母或拼音首字母
            if (Pinyin.isChinese(cutToFirst)) {
                val pinyins = Pinyin.toPinyin(cutToFirst.toString(), "")
                // A Chinese first character is tagged with the first letter of its pinyin.
                headString = pinyins[0].toString().uppercase()
            } else {
                if (SortUtils.lettersArray.contains(cutToFirst.toString().uppercase())) {
                    headString = cutToFirst.toString().uppercase()
                }
            }
        }

        person.tag = headString
    }

    // sortWith is stable, so members with the same tag keep their previous relative order.
    sortWith(Comparator { o1, o2 ->
        val index1 = SortUtils.letterIndex(o1.tag)
        val index2 = SortUtils.letterIndex(o2.tag)
        index1.compareTo(index2)
    })
}

/**
 * Only the first member of each tag gets showTag, so call this after sortMembers. Returns the tags
 * in first-seen order.
 */
fun ArrayList<MembersUIModel>.setUpShowTags():Array<String> {
    val uniqueShowTags = mutableListOf<String>()
    this.forEach { member ->
        if (!SortUtils.lettersArray.contains(member.tag)) {
            member.tag = "#"
        }

        if (!uniqueShowTags.contains(member.tag)) {
            member.showTag = member.tag
            uniqueShowTags.add(member.tag)
        }
    }

    return uniqueShowTags.toTypedArray()
}

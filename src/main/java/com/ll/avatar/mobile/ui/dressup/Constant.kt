/*
 * Holds fixed tab tables for the dress-up screens: face and mood tabs as TabBean lists, two dress
 * category tables as JSON text for a caller to parse, and one dress table already built as TabBean
 * objects with SubTabBean children. Every entry pairs a numeric string code with a display label,
 * and each sub-code is its parent mainType followed by two more digits. Every member is a
 * read-only List or a String assigned once. The two dress category tables reuse the same codes for
 * different categories, so a code only has meaning together with the table it came from.
 */
package com.ll.avatar.mobile.ui.dressup

/**
 * Being a Kotlin object, these tables are built once on first access and shared by every caller,
 * who reads them as Constant.faceJson and so on.
 */
object Constant {

    /**
     * Despite the name, this is a List<TabBean> and not JSON text. Each entry passes two
     * positional arguments, which bind to TabBean's first two constructor parameters, and items is
     * left at its default. Codes run from 00 to 06 in list order, one tab per entry, and none of
     * these tabs has sub-items.
     */
    val faceJson = listOf(
        TabBean("00", "头部"),
        TabBean("01", "发型"),
        TabBean("02", "脸部"),
        TabBean("03", "眉毛"),
        TabBean("04", "眼睛"),
        TabBean("05", "鼻部"),
        TabBean("06", "嘴唇")
    )

    /**
     * Two mood tabs are built the same way as faceJson, but their codes have three digits, 001 and
     * 002, where the face codes have two. As with faceJson, no sub-items are given.
     */
    val moodJson = listOf(
        TabBean("001", "日常"),
        TabBean("002", "活动")
    )

    /**
     * JSON array text. trimIndent strips the shared leading whitespace and the blank first and
     * last lines, leaving plain JSON for a parser. Each object has mainType, name and an items
     * array of subType and label pairs, with mainType running from 02 to 12. Sub-codes are not
     * always contiguous or sorted: 09 jumps from 0901 to 0903, 12 skips 1205, and 10 and 11 list
     * codes out of numeric order, for example 1005 before 1003. So array order and code order
     * differ.
     */
    val dressJsonOld = """
        [
            {
                "mainType":"02",
                "name":"头饰",
                "items":[
                    {
                        "subType":"0201",
                        "label":"配饰"
                    },
                    {
                        "subType":"0202",
                        "label":"帽子"
                    },
                    {
                        "subType":"0203",
                        "label":"接发"
                    },
                    {
                        "subType":"0204",
                        "label":"其他"
                    }
                ]
            },
            {
                "mainType":"03",
                "name":"脸饰",
                "items":[
                    {
                        "subType":"0301",
                        "label":"眼镜"
                    },
                    {
                        "subType":"0302",
                        "label":"面罩"
                    },
                    {
                        "subType":"0303",
                        "label":"其他"
                    }
                ]
            },
            {
                "mainType":"04",
                "name":"上下连体",
                "items":[
                    {
                        "subType":"0401",
                        "label":"短款连衣裙"
                    },
                    {
                        "subType":"0402",
                        "label":"长款连衣裙"
                    },
                    {
                        "subType":"0403",
                        "label":"分体套装"
                    },
                    {
                        "subType":"0404",
                        "label":"连体套装"
                    }
                ]
            },
            {
                "mainType":"05",
                "name":"上衣",
                "items":[
                    {
                        "subType":"0501",
                        "label":"T恤"
                    },
                    {
                        "subType":"0502",
                        "label":"衬衫"
                    },
                    {
                        "subType":"0503",
                        "label":"卫衣"
                    },
                    {
                        "subType":"0504",
                        "label":"露脐装"
                    }
                ]
            },
            {
                "mainType":"06",
                "name":"外套",
                "items":[
                    {
                        "subType":"0601",
                        "label":"短外套"
                    },
                    {
                        "subType":"0602",
                        "label":"中长外套"
                    },
                    {
                        "subType":"0603",
                        "label":"长外套"
                    }
                ]
            },
            {
                "mainType":"07",
                "name":"裤装",
                "items":[
                    {
                        "subType":"0701",
                        "label":"短裤"
                    },
                    {
                        "subType":"0702",
                        "label":"中长裤"
                    },
                    {
                        "subType":"0703",
                        "label":"长裤"
                    }
                ]
            },
            {
                "mainType":"08",
                "name":"裙装",
                "items":[
                    {
                        "subType":"0801",
                        "label":"短裙"
                    },
                    {
                        "subType":"0802",
                        "label":"中长裙"
                    },
                    {
                        "subType":"0803",
                        "label":"长裙"
                    }
                ]
            },
            {
                "mainType":"09",
                "name":"袜子",
                "items":[
                    {
                        "subType":"0901",
                        "label":"短袜"
                    },
                    {
                        "subType":"0903",
                        "label":"小腿袜"
                    },
                    {
                        "subType":"0904",
                        "label":"大腿袜"
                    },
                    {
                        "subType":"0905",
                        "label":"连裤袜"
                    }
                ]
            },
            {
                "mainType":"10",
                "name":"鞋",
                "items":[
                    {
                        "subType":"1001",
                        "label":"皮鞋"
                    },
                    {
                        "subType":"1002",
                        "label":"运动鞋"
                    },
                    {
                        "subType":"1005",
                        "label":"高跟鞋"
                    },
                    {
                        "subType":"1003",
                        "label":"凉鞋"
                    },
                    {
                        "subType":"1004",
                        "label":"靴子"
                    }
                ]
            },
            {
                "mainType":"11",
                "name":"首饰",
                "items":[
                    {
                        "subType":"1103",
                        "label":"耳环"
                    },
                    {
                        "subType":"1102",
                        "label":"项链"
                    },
                    {
                        "subType":"1104",
                        "label":"戒指"
                    },
                    {
                        "subType":"1101",
                        "label":"手表"
                    },
                    {
                        "subType":"1105",
                        "label":"脚链"
                    }
                ]
            },
            {
                "mainType":"12",
                "name":"配饰",
                "items":[
                    {
                        "subType":"1201",
                        "label":"包"
                    },
                    {
                        "subType":"1202",
                        "label":"手套"
                    },
                    {
                        "subType":"1203",
                        "label":"颈饰"
                    },
                    {
                        "subType":"1204",
                        "label":"臂饰"
                    },
                    {
                        "subType":"1206",
                        "label":"腰饰"
                    },
                    {
                        "subType":"1207",
                        "label":"腿饰"
                    },
                    {
                        "subType":"1208",
                        "label":"其他"
                    }
                ]
            }
        ]
    """.trimIndent()

    /**
     * Top-level dress categories only: each object carries mainType and name but no items array,
     * and trimIndent is applied as in dressJsonOld. It adds 00 ahead of 07 to 15 and reuses codes
     * from dressJsonOld with new meanings. For example, 07 is 裤装 in dressJsonOld but 上装 here, so a
     * mainType must never be looked up across the two tables.
     */
    val dressJson = """
        [
            {
                "mainType":"00",
                "name":"套装"
            },
            {
                "mainType":"07",
                "name":"上装"
            },
            {
                "mainType":"08",
                "name":"下装"
            },
            {
                "mainType":"09",
                "name":"连体"
            },
            {
                "mainType":"10",
                "name":"袜子"
            },
            {
                "mainType":"11",
                "name":"鞋履"
            },
            {
                "mainType":"12",
                "name":"头饰"
            },
            {
                "mainType":"13",
                "name":"脸饰"
            },
            {
                "mainType":"14",
                "name":"首饰"
            },
            {
                "mainType":"15",
                "name":"背饰"
            }
        ]
    """.trimIndent()

    /**
     * The sub-tab breakdown for the categories in dressJson, already built as objects and covering
     * 07 to 15 only. There is no entry for 00, so a lookup by mainType 00 finds nothing here.
     * Within each category the sub-codes are contiguous from 01; for example, 07 has 0701 to 0704.
     * The name for 15 is 背部饰品 here but 背饰 in dressJson, so matching categories by name instead of
     * by mainType would miss it.
     */
    val dressTabJson = listOf(
        TabBean(
            mainType = "07",
            name = "上装",
            items = listOf(
                SubTabBean(subType = "0701", label = "卫衣"),
                SubTabBean(subType = "0702", label = "衬衫"),
                SubTabBean(subType = "0703", label = "中长外套"),
                SubTabBean(subType = "0704", label = "露脐装")
            )
        ),
        TabBean(
            mainType = "08",
            name = "下装",
            items = listOf(
                SubTabBean(subType = "0801", label = "短裤"),
                SubTabBean(subType = "0802", label = "中长裤"),
                SubTabBean(subType = "0803", label = "短裙"),
                SubTabBean(subType = "0804", label = "中长裙")
            )
        ),TabBean(
            mainType = "09",
            name = "连体",
            items = listOf(
                SubTabBean(subType = "0901", label = "迷你连衣裙"),
                SubTabBean(subType = "0902", label = "长款连衣裙"),
                SubTabBean(subType = "0903", label = "连体服")
            )
        ),
        TabBean(
            mainType = "10",
            name = "袜子",
            items = listOf(
                SubTabBean(subType = "1001", label = "短袜"),
                SubTabBean(subType = "1002", label = "长袜")
            )
        ),
        TabBean(
            mainType = "11",
            name = "鞋履",
            items = listOf(
                SubTabBean(subType = "1101", label = "运动鞋"),
                SubTabBean(subType = "1102", label = "皮鞋"),
                SubTabBean(subType = "1103", label = "凉鞋"),
                SubTabBean(subType = "1104", label = "靴子")
            )
        ),
        TabBean(
            mainType = "12",
            name = "头饰",
            items = listOf(
                SubTabBean(subType = "1201", label = "帽子"),
                SubTabBean(subType = "1202", label = "头饰")
            )
        ),
        TabBean(
            mainType = "13",
            name = "脸饰",
            items = listOf(
                SubTabBean(subType = "1301", label = "眼镜"),
                SubTabBean(subType = "1302", label = "其他")
            )
        ),
        TabBean(
            mainType = "14",
            name = "首饰",
            items = listOf(
                SubTabBean(subType = "1401", label = "耳环"),
                SubTabBean(subType = "1402", label = "项链"),
                SubTabBean(subType = "1403", label = "手链"),
                SubTabBean(subType = "1404", label = "手表")
            )
        ),
        TabBean(
            mainType = "15",
            name = "背部饰品",
            items = listOf(
                SubTabBean(subType = "1501", label = "背包"),
                SubTabBean(subType = "1502", label = "趣味")
            )
        )
    )
}

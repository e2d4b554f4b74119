/*
 * Holds display names for partner levels 1 to 9, filled once in the companion init. getLevelNames
 * returns the mutable map itself, so any level outside 1 to 9 looks up to null.
 */
package com.galbevo.commonbusiness.util

class PartnerLevels {

    companion object {

        private var levelNames = HashMap<Int, String>(20)

        init {
            levelNames[1] = "初级合伙人"
            levelNames[2] = "中级合伙人"
            levelNames[3] = "高级合伙人"
            levelNames[4] = "专家级合伙人"
            levelNames[5] = "主管级合伙人"
            levelNames[6] = "经理级合伙人"
            levelNames[7] = "总监级合伙人"
            levelNames[8] = "总裁级合伙人"
            levelNames[9] = "董事级合伙人"
        }

        fun getLevelNames(): HashMap<Int, String> {
            return levelNames
        }
    }
}

/*
 * Holds a fixed palette of nine chart color resources, keyed 0 to 8 and filled once in the
 * companion init. getColorCount returns 9, which matches the keys, so index % count always lands
 * on an existing entry.
 */
package com.galbevo.commonbusiness.util

import com.galbevo.commonbusiness.R

class ChartColors {

    companion object {

        private var colorMap = HashMap<Int, Int>()

        private var colorCount = 9

        init {
            colorMap[0] = R.color.business_chart_color_1
            colorMap[1] = R.color.business_chart_color_2
            colorMap[2] = R.color.business_chart_color_3
            colorMap[3] = R.color.business_chart_color_4
            colorMap[4] = R.color.business_chart_color_5
            colorMap[5] = R.color.business_chart_color_6
            colorMap[6] = R.color.business_chart_color_7
            colorMap[7] = R.color.business_chart_color_8
            colorMap[8] = R.color.business_chart_color_9
        }

        /**
         * Returns the mutable map itself, so any change made by one caller is seen by every later
         * caller.
         */
        fun getColorMap(): HashMap<Int, Int> {
            return colorMap
        }

        fun getColorCount(): Int {
            return colorCount
        }
    }
}

/*
 * Holds a fixed lookup from 12-digit product code strings to hex colour strings. The companion's
 * init block fills it once with 18 entries across five colours.
 */
package com.galbevo.union.util

class ProductColors {

    companion object {
        //红色
        private var redColor = "#FF5448"

        //蓝色
        private var blueColor = "#2E7FFC"

        //绿色
        private var greenColor = "#00C369"

        //紫色
        private var purpleColor = "#AC52FF"

        //橙色
        private var orangeColor = "#FF9500"

        /**
         * A code missing from the map gives null from get, so callers need their own fallback.
         */
        private var productColorMap: HashMap<String, String> = HashMap()

        init {
            productColorMap["104100000004"] = redColor
            productColorMap["102100099996"] = redColor
            productColorMap["302100011000"] = redColor
            productColorMap["304100040000"] = redColor
            productColorMap["306331003281"] = redColor
            productColorMap["306581000003"] = redColor
            productColorMap["308584000013"] = redColor
            productColorMap["313100000013"] = redColor

            productColorMap["105100000017"] = blueColor
            productColorMap["325290000012"] = blueColor
            productColorMap["309391000011"] = blueColor
            productColorMap["301290000007"] = blueColor
            productColorMap["310290000013"] = blueColor

            productColorMap["103100000026"] = greenColor
            productColorMap["403100000004"] = greenColor
            productColorMap["305100000013"] = greenColor

            productColorMap["303100000006"] = purpleColor

            productColorMap["307584007998"] = orangeColor
        }

        /**
         * Returns the stored HashMap itself, not a copy, so any change made through it is seen by
         * every later caller.
         */
        fun getProductColorMap(): HashMap<String, String>? {
            return productColorMap
        }


        /**
         * Returns the red value on its own, the same string mapped to eight codes above.
         */
        fun getRedColor(): String? {
            return redColor
        }

    }

}

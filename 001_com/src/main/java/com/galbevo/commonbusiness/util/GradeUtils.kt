/*
 * Formats amounts and ratios and maps grades 1 to 9 to drawables or asset bitmaps. A grade outside
 * that range falls back to the grade 1 image.
 */
package com.galbevo.commonbusiness.util

import android.content.Context
import android.graphics.Bitmap
import com.galbevo.commonbase.util.GetAssetsFiles
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbusiness.R
import java.math.RoundingMode
import java.text.DecimalFormat

class GradeUtils {

    companion object {

        fun formatAmount(amount: Long): String {
            val df = DecimalFormat()
            df.maximumFractionDigits = 2
            df.groupingSize = 0
            df.roundingMode = RoundingMode.FLOOR
            // Amounts up to 1000000 go through CommonUtil.formatMoneyLong. Larger ones are divided
            // by 1000000 and shown with two decimals and a "w" suffix, e.g. 2345678 gives "2.35w".
            return if (amount <= 1000000) {
                CommonUtil.formatMoneyLong(amount)
            } else {
                var f = "%.2f".format(amount / 1000000f)
                "${f}w"
            }
        }

        /**
         * Returns direct's share of the sum, e.g. agency 300 and direct 100 gives 0.25; when both
         * are zero it returns 0 instead of dividing by zero.
         */
        fun calcRatio(agency: Long, direct: Long): Float {
            val total = agency + direct
            if (total == 0L) return 0f
            return direct.toFloat() / total
        }

        fun getGradeIcon(grade: Int): Int {
            return when (grade) {
                1 -> R.drawable.business_grade_k1
                2 -> R.drawable.business_grade_k2
                3 -> R.drawable.business_grade_k3
                4 -> R.drawable.business_grade_k4
                5 -> R.drawable.business_grade_k5
                6 -> R.drawable.business_grade_k6
                7 -> R.drawable.business_grade_k7
                8 -> R.drawable.business_grade_k8
                9 -> R.drawable.business_grade_k9
                else -> R.drawable.business_grade_k1
            }
        }

        /**
         * 加载 assets 中对应等级的图片，失败时加载一级图片
         */
        fun loadGradeBitmap(grade: Int, context: Context): Bitmap {
            // If loading grade/grade_k<grade>.png throws, grade/grade_k1.png is loaded instead. An
            // exception from that second load is not caught.
            return try {
                GetAssetsFiles.getImageFromAssetsFile(context, "grade/grade_k$grade.png")
            } catch (e: Exception) {
                GetAssetsFiles.getImageFromAssetsFile(context, "grade/grade_k1.png")
            }
        }
        /**
         * Gives the same mapping as getGradeIcon, with grade 1 as the fallback for any other
         * value.
         */
        fun getGradeIconRes(grade: Int): Int {
            return when (grade) {
                1 -> R.drawable.business_grade_k1
                2 -> R.drawable.business_grade_k2
                3 -> R.drawable.business_grade_k3
                4 -> R.drawable.business_grade_k4
                5 -> R.drawable.business_grade_k5
                6 -> R.drawable.business_grade_k6
                7 -> R.drawable.business_grade_k7
                8 -> R.drawable.business_grade_k8
                9 -> R.drawable.business_grade_k9
                else -> R.drawable.business_grade_k1
            }
        }
    }
}

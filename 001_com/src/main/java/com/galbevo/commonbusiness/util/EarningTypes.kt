/*
 * Maps earning type codes to display names and icon drawables; both maps are filled once in the
 * companion init. The codes run in steps of five from 5 to 85, and each of them has both a name
 * and an icon. Code 6 has only a name, and code 0 maps to an empty name. Callers read the shared
 * mutable maps directly, so a code missing from a map looks up to null.
 */
package com.galbevo.commonbusiness.util

import com.galbevo.commonbusiness.R

class EarningTypes {

    companion object {

        /**
         * Backs both getEarningNames and the earningNames property, so the two return the same
         * instance.
         */
        private var gradeNames = HashMap<Int, String>(20)

        private var earningIcons = HashMap<Int, Int>(20)

        init {
            // Looking up 0 yields "", while a code that is not listed yields null.
            gradeNames[0] = ""
            // Code 6 has no icon entry, so getEarningIcons()[6] is null.
            gradeNames[6] = "系统奖励"
            gradeNames[5] = "迅POS"
            gradeNames[10] = "快钱MPOS"
            gradeNames[20] = "快钱大POS"
            gradeNames[15] = "青春版MPOS"
            gradeNames[25] = "超级MPOS"
            gradeNames[30] = "海科云"
            gradeNames[35] = "快闪刷电签POS"
            gradeNames[40] = "畅享版电签POS"
            gradeNames[45] = "快闪刷大POS"
            gradeNames[50] = "商务通MPOS"
            gradeNames[55] = "商务通电签POS"
            gradeNames[60] = "2022电签POS"
            gradeNames[80] = "兔飞猛进电签"
            gradeNames[65] = "2022大POS"
            gradeNames[85] = "兔飞猛进大POS"
            gradeNames[70] = "遥遥领先电签"
            gradeNames[75] = "富掌柜"
            //关联图标
            earningIcons[5] = R.drawable.common_ic_earning_type_xpos
            earningIcons[10] = R.drawable.common_ic_earning_type_mpos
            earningIcons[20] = R.drawable.common_ic_earning_type_bpos
            earningIcons[15] = R.drawable.common_ic_earning_type_ypos
            earningIcons[25] = R.drawable.common_ic_earning_type_spos
            earningIcons[30] = R.drawable.common_ic_earning_type_cpos
            earningIcons[35] = R.drawable.common_ic_earning_type_ksspos
            earningIcons[40] = R.drawable.common_ic_earning_type_epos
            earningIcons[45] = R.drawable.common_ic_earning_type_kssbpos
            earningIcons[50] = R.drawable.common_ic_earning_type_swtmpos
            earningIcons[55] = R.drawable.common_ic_earning_type_swtepos
            earningIcons[60] = R.drawable.common_ic_earning_type_epos2022
            earningIcons[80] = R.drawable.common_ic_earning_type_epos2023
            earningIcons[65] = R.drawable.common_ic_earning_type_bpos2022
            earningIcons[85] = R.drawable.common_ic_earning_type_bpos2023
            earningIcons[70] = R.drawable.common_ic_earning_type_yaoylinx
            earningIcons[75] = R.drawable.common_ic_earning_type_fzg

        }

        fun getEarningNames(): HashMap<Int, String> {
            return gradeNames
        }

        /** The same map for callers that read it as a property, `EarningTypes.earningNames`. */
        val earningNames: HashMap<Int, String>
            @JvmName("earningNamesMap") get() = gradeNames

        fun getEarningIcons(): HashMap<Int, Int> {
            return earningIcons
        }
    }
}

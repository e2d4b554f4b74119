/*
 * Holds one shared set of static resources: setStaticResources keeps the whole
 * HelperStaticResources and copies selected protocol entries, matched by skey, into read-only
 * properties. The companion keeps a lazily created single instance, so requireInstance creates it
 * on first use and clearInstance drops it.
 */
package com.galbevo.helper.base.util

import com.galbevo.commonbusiness.entity.StaticCommonBean
import com.galbevo.helper.base.entity.HelperStaticResources

class StaticResourceHolder private constructor() {

    var posVideoInstruction: StaticCommonBean? = null
        private set

    var kqCredentials: StaticCommonBean? = null
        private set

    var qualifications: StaticCommonBean? = null
        private set

    var helperProtocol: StaticCommonBean? = null
        private set

    var privacy: StaticCommonBean? = null
        private set

    var resources: HelperStaticResources? = null
        private set

    fun setStaticResources(datas: HelperStaticResources) {
        resources = datas
        // Properties are not reset first, so a key missing from a later list keeps its earlier
        // value. When the same skey appears twice, the last entry in the list wins.
        datas.protocolList.forEach {
            // An "introduce" entry matches here and is stored in no property, and keys not named
            // below are skipped.
            if ("introduce" == it.skey) {

            } else if ("pos_video_instruntion" == it.skey) {
                posVideoInstruction = it
            } else if ("kq_credentials_instruntion" == it.skey) {
                kqCredentials = it
            } else if ("qualifications" == it.skey) {
                qualifications = it
            } else if ("helper_protocol" == it.skey) {
                helperProtocol = it
            } else if ("privacy" == it.skey) {
                privacy = it
            }
        }
    }

    companion object {
        private var instance: StaticResourceHolder? = null

        /**
         * Returns the current instance, creating an empty one first if none exists or
         * clearInstance was called.
         */
        @Synchronized
        fun requireInstance(): StaticResourceHolder {
            return getOrCreateInstance()!!
        }

        fun getOrCreateInstance(): StaticResourceHolder? {
            if (instance == null) {
                setInstance(StaticResourceHolder())
            }
            return instance
        }

        fun clearInstance() {
            setInstance(null)
        }

        private fun setInstance(staticCommonInfo: StaticResourceHolder?) {
            Companion.instance = staticCommonInfo
        }
    }
}

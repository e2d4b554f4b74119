/*
 * Holds one renewal result that can be written to and rebuilt from a Parcel. Every constructor
 * argument has a default, and @JvmOverloads generates overloads so Java callers can leave out
 * trailing arguments.
 */
package com.galbevo.pos.entity

import android.os.Parcel
import android.os.Parcelable

class SaleRenewRecordBean @JvmOverloads constructor(
    var detailStatus: Int = 0,
    var renewRecNo: String = "",
    var renewMsg: String? = null,
    var snList: String? = null,
    var buddyNo: String? = null
) : Parcelable {
    /**
     * renewRecNo is the only string asserted non-null when read back, while the other three
     * strings may round-trip as null. The read order must match writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(detailStatus)
        parcel.writeString(renewRecNo)
        parcel.writeString(renewMsg)
        parcel.writeString(snList)
        parcel.writeString(buddyNo)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SaleRenewRecordBean> {
        override fun createFromParcel(parcel: Parcel): SaleRenewRecordBean {
            return SaleRenewRecordBean(parcel)
        }

        override fun newArray(size: Int): Array<SaleRenewRecordBean?> {
            return arrayOfNulls(size)
        }
    }

}

/*
 * Holds one question entry, made of a code, a name and a sort number, and makes it Parcelable so
 * it can be written to and rebuilt from a Parcel.
 */
package com.galbevo.pos.entity

import android.os.Parcel
import android.os.Parcelable

data class SaleRenewQuestionBean(
    var doubtCode: String,
    var doubtName: String,
    var doubtSortNum: Int
) : Parcelable {
    /**
     * Reads the two strings and the int in the order writeToParcel emits them. A null string in
     * the parcel fails on !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(doubtCode)
        parcel.writeString(doubtName)
        parcel.writeInt(doubtSortNum)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * CREATOR rebuilds each instance through the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<SaleRenewQuestionBean> {
        override fun createFromParcel(parcel: Parcel): SaleRenewQuestionBean {
            return SaleRenewQuestionBean(parcel)
        }

        override fun newArray(size: Int): Array<SaleRenewQuestionBean?> {
            return arrayOfNulls(size)
        }
    }

}

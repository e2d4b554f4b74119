/*
 * Carries the details of one renewal record, with its nested renewList, and implements Parcelable
 * by hand so it can be written to and rebuilt from a Parcel. writeToParcel and the Parcel
 * constructor must stay in lockstep, reading and writing the same fields in the same order with
 * the list last. The CREATOR companion is what the framework calls to rebuild instances.
 */
package com.galbevo.pos.entity

import android.os.Parcel
import android.os.Parcelable

class SaleRenewDetailBean(
    var buddyNo: String,
    var detailStatus: Int,
    var senderExpNo: String,
    var senderExpName: String,
    var senderSenderName: String,
    var senderPhone: String,
    var senderAddress: String,
    //收件人
    var recieverName: String,
    var recieverPhone: String,
    var dealtDate: String,
    //收件地址
    var recieverAddress: String,
    var toStoreNo: String,
    var toStoreName: String,
    //回寄单号
    var returnExpNo: String,
    var returnExpName: String,
    var operateDate: String?,
    //备注
    var operateDesc: String?,
    var applyDate: String?,
    //续费明细
    var renewList: MutableList<RenewMachineBean>
) : Parcelable {
    /**
     * Reads values back in exactly the order writeToParcel wrote them. Every string except the
     * last three is asserted non-null with !!, so a null there throws. operateDate, operateDesc
     * and applyDate may come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        mutableListOf<RenewMachineBean>().apply {
            // repeat runs once per entry in the count written before the list, so a count of zero
            // gives an empty list. The RenewMachineBean class loader lets the nested Parcelable be
            // resolved, and a null entry throws on !!.
            repeat(parcel.readInt()) {
                add(parcel.readParcelable(RenewMachineBean::class.java.classLoader)!!)
            }
        }
    ) {
    }

    /**
     * Any field added to the constructor must be written here at the matching position, or every
     * later read shifts into the wrong property.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(buddyNo)
        parcel.writeInt(detailStatus)
        parcel.writeString(senderExpNo)
        parcel.writeString(senderExpName)
        parcel.writeString(senderSenderName)
        parcel.writeString(senderPhone)
        parcel.writeString(senderAddress)
        parcel.writeString(recieverName)
        parcel.writeString(recieverPhone)
        parcel.writeString(dealtDate)
        parcel.writeString(recieverAddress)
        parcel.writeString(toStoreNo)
        parcel.writeString(toStoreName)
        parcel.writeString(returnExpNo)
        parcel.writeString(returnExpName)
        parcel.writeString(operateDate)
        parcel.writeString(operateDesc)
        parcel.writeString(applyDate)
        // The size goes first so the reader knows how many nested entries to read; each entry is
        // written as a Parcelable, which the reader reads back with readParcelable.
        parcel.writeInt(renewList.size)
        renewList.forEach {
            parcel.writeParcelable(it, 0)
        }
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR as Parcelable requires. createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array of nulls for the caller to fill.
     */
    companion object CREATOR : Parcelable.Creator<SaleRenewDetailBean> {
        override fun createFromParcel(parcel: Parcel): SaleRenewDetailBean {
            return SaleRenewDetailBean(parcel)
        }

        override fun newArray(size: Int): Array<SaleRenewDetailBean?> {
            return arrayOfNulls(size)
        }
    }

}

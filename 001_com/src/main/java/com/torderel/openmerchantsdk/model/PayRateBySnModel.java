/*
 * Holds one rate entry, made of a rate name and id, together with the settlement cycle it belongs
 * to, given as a numeric cycle id and a cycle name. It can be passed between Android components
 * either through Java serialization or as a Parcelable.
 */
package com.torderel.openmerchantsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 根据交易入帐周期和交易类型下商户支持的费率列表返回的bean
 */

public class PayRateBySnModel implements Serializable, Parcelable {
    private String rateName;
    private String rateId;
    private int cyclesID;
    private String cycleName;

    public PayRateBySnModel() {
    }

    public String getCycleName() {
        return cycleName;
    }

    public int getCyclesID() {
        return cyclesID;
    }

    public String getRateId() {
        return rateId;
    }

    public String getRateName() {
        return rateName;
    }

    public void setCycleName(String cycleName) {
        this.cycleName = cycleName;
    }

    public void setCyclesID(int cyclesID) {
        this.cyclesID = cyclesID;
    }

    public void setRateId(String rateId) {
        this.rateId = rateId;
    }

    public void setRateName(String rateName) {
        this.rateName = rateName;
    }

    @Override
    public int describeContents() {
        // Zero means no special objects, such as file descriptors, are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the order rate name, rate id, cycle id, cycle name, and the Parcel
        // constructor reads them back in exactly this order, so changing the order on only one
        // side shifts every later value.
        dest.writeString(this.rateName);
        dest.writeString(this.rateId);
        dest.writeInt(this.cyclesID);
        dest.writeString(this.cycleName);
    }

    /**
     * Expects a Parcel positioned at data produced by writeToParcel. CREATOR calls it when Android
     * rebuilds an instance.
     */
    public PayRateBySnModel(Parcel in) {
        this.rateName = in.readString();
        this.rateId = in.readString();
        this.cyclesID = in.readInt();
        this.cycleName = in.readString();
    }

    /**
     * Android looks this static field up by name to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<PayRateBySnModel> CREATOR = new Parcelable.Creator<PayRateBySnModel>() {
        @Override
        public PayRateBySnModel createFromParcel(Parcel source) {
            return new PayRateBySnModel(source);
        }

        @Override
        public PayRateBySnModel[] newArray(int size) {
            return new PayRateBySnModel[size];
        }
    };
}

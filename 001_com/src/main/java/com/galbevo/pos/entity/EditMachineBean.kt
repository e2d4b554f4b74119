/*
 * Holds one machine's edit data: its SN, questionnaire answers, images, two descriptions and two
 * QR-code image strings. It can be passed between Android components by Java serialization or as a
 * Parcel. writeToParcel and CREATOR.createFromParcel must keep the same field order, because a
 * Parcel is read back strictly in sequence. Each list is written as its element count followed by
 * its items.
 */
package com.galbevo.pos.entity

import android.os.Parcel
import android.os.Parcelable
import com.lzy.imagepicker.bean.ImageItem
import java.io.Serializable

/**
 * The default picList starts with one empty ImageItem, so a freshly built bean reports a picture
 * count of 1, not 0.
 */
data class EditMachineBean @JvmOverloads constructor(
        /**
         * 机具SN号
         */
        var marSnNo: String = "",
        /**
         * 回访问卷返回数据
         */
        var questionList: List<SaleRenewQuestionBean> = arrayListOf(),
        /**
         * 图片数据
         */
        var picList: MutableList<ImageItem> = arrayListOf(ImageItem()),
        /**
         * 机具类型描述
         */
        var marTypeDesc: String = "",
        /**
         * 机具描述（信息）
         */
        var marDesc: String = "",
        /**
         * S8二维码
         */
        var marImgOne: String = "",
        /**
         * 绑定二维码
         */
        var marImgTwo: String = ""
) : Serializable, Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(marSnNo)
            // The count goes first so that createFromParcel knows how many questions to read back.
            writeInt(questionList.size)
            questionList.forEach {
                // Questions are written raw, with no class header, so the reader must call
                // SaleRenewQuestionBean.CREATOR directly rather than readParcelable.
                it.writeToParcel(parcel, 0)
            }
            writeInt(picList.size)
            picList.forEach { writeParcelable(it, flags) }
            writeString(marTypeDesc)
            writeString(marDesc)
            writeString(marImgOne)
            writeString(marImgTwo)
        }
    }

    companion object CREATOR : Parcelable.Creator<EditMachineBean> {
        override fun createFromParcel(parcel: Parcel): EditMachineBean {
            with(parcel) {
                // A null from readString becomes "", which keeps every String property non-null.
                val marSnNo = readString() ?: ""
                val questionList = arrayListOf<SaleRenewQuestionBean>()
                repeat(readInt()) {
                    questionList.add(SaleRenewQuestionBean.CREATOR.createFromParcel(this))
                }
                val picList = arrayListOf<ImageItem>()
                repeat(readInt()) {
                    // A null item is replaced by an empty ImageItem, so a written count of 3
                    // always gives three list entries.
                    picList.add(readParcelable<ImageItem>(EditMachineBean::class.java.classLoader) ?: ImageItem())
                }
                val marTypeDesc = readString() ?: ""
                val marDesc = readString() ?: ""
                val marImgOne = readString() ?: ""
                val marImgTwo = readString() ?: ""
                return EditMachineBean(marSnNo, questionList, picList, marTypeDesc, marDesc, marImgOne, marImgTwo)
            }
        }

        override fun newArray(size: Int): Array<EditMachineBean?> = arrayOfNulls(size)
    }
}

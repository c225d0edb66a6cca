/*
 * Parcelable payment request that page script supplies as JSON. pay_way lives in the class body,
 * so the parcel carries it after the constructor fields.
 */
package selviria.pay.core.extra

import android.os.Parcel
import android.os.Parcelable

data class PayModel(
    val order_type: Int = 0,
    val order_type_id: Int = 0,
    val title_body: String = "",
    val from: String = "",
    val price: Float = 0f
) : Parcelable {
    /**
     * Defaults to 1; being outside the primary constructor, it is ignored by equals, hashCode and
     * copy.
     */
    var pay_way = 1

    /**
     * Reads mirror writeToParcel exactly: two ints, two strings, a float, then pay_way. A null
     * string becomes empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readFloat()
    ) {
        pay_way = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(order_type)
        parcel.writeInt(order_type_id)
        parcel.writeString(title_body)
        parcel.writeString(from)
        parcel.writeFloat(price)
        parcel.writeInt(pay_way)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PayModel> {
        override fun createFromParcel(parcel: Parcel): PayModel {
            return PayModel(parcel)
        }

        override fun newArray(size: Int): Array<PayModel?> {
            return arrayOfNulls(size)
        }
    }
}

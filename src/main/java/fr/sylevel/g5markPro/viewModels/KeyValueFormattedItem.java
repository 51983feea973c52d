/*
 * Pairs a text key with an arbitrary value and lets the pair travel through Android Parcels, for
 * example inside a Bundle. writeToParcel writes the key and then the value, and the Parcel
 * constructor reads them back in that same order, which the two must keep.
 */
package fr.sylevel.g5markPro.viewModels;

import android.os.Parcel;
import android.os.Parcelable;

// a class implements the Parcelable interface
public class KeyValueFormattedItem implements Parcelable {

    private String key ;
    private Object value ;

    public KeyValueFormattedItem(String key, Object value) {
        this.key = key ;
        this.value = value ;
    }

    protected KeyValueFormattedItem(Parcel in) {
        key = in.readString() ;
        // The value is read with this class's loader. writeValue accepts only types that Parcel
        // supports, so any other value fails when it is written.
        value = in.readValue(getClass().getClassLoader()) ;
    }

    public static final Creator<KeyValueFormattedItem> CREATOR = new Creator<KeyValueFormattedItem>() {
        @Override
        public KeyValueFormattedItem createFromParcel(Parcel in) {
            return new KeyValueFormattedItem(in);
        }

        @Override
        public KeyValueFormattedItem[] newArray(int size) {
            return new KeyValueFormattedItem[size];
        }
    };

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeValue(value);
    }
}

package fr.sylevel.g5markPro.model;

import android.os.Parcel;

import fr.sylevel.g5markPro.viewModels.KeyValueFormattedItem;

/**
 * One key/value line of an action's details, shown as a child row.
 */
public class ActionDetailsModel  extends KeyValueFormattedItem {


    /**
     * Creates a basic Parcelable from the provided {@link Parcel}
     */
    protected ActionDetailsModel(Parcel in) {
        super(in);
    }

    public ActionDetailsModel(String key, Object value) {
        super(key, value);
    }



}

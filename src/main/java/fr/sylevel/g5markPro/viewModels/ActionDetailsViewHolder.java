/*
 * Child row holder that finds the key and value text views once and fills them each time a detail
 * row is bound.
 */
package fr.sylevel.g5markPro.viewModels;

import android.view.View;
import android.widget.TextView;

import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

import fr.sylevel.g5markPro.R;

public class ActionDetailsViewHolder extends ChildViewHolder {

    private TextView key;
    private TextView value;

    public ActionDetailsViewHolder(View itemView) {
        super(itemView);

        key = itemView.findViewById(R.id.action_detail_key);
        value = itemView.findViewById(R.id.action_detail_value);
    }

    public void setDetailKey(String key) {
        this.key.setText(key);
    }

    public void setDetailValue(Object value) {
        // A null value is shown as empty text rather than as "null".
        this.value.setText(value != null ? value.toString() : "");
    }

}

package fr.sylevel.g5markPro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import fr.sylevel.g5markPro.R;
import fr.sylevel.g5markPro.viewModels.KeyValueFormattedItem;

/**
 * Adapter for the scenario configuration: one key / value line per item, the value shown through
 * String.valueOf.
 */
public class ScenarioDetailsAdapter extends ArrayAdapter<KeyValueFormattedItem> {

    public ScenarioDetailsAdapter(Context context) {
        super(context, R.layout.scenario_details_row_item);
    }

    // View lookup cache
    private static class ViewHolder {
        TextView key;
        TextView value;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KeyValueFormattedItem item = getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.scenario_details_row_item, parent, false);
            viewHolder.key = (TextView) convertView.findViewById(R.id.scenario_detail_key);
            viewHolder.value = (TextView) convertView.findViewById(R.id.scenario_detail_value);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.key.setText(item.getKey());
        viewHolder.value.setText(String.valueOf(item.getValue()));
        return convertView;
    }
}

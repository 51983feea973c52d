package fr.sylevel.g5markPro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import fr.sylevel.g5markPro.R;

import melnenix.Database.room.Entities.QSScenario;

/**
 * Adapter for the scenario list: one row per scenario, with its name as title and its details as
 * description.
 */
public class ScenariosListAdapter extends ArrayAdapter<QSScenario> {

    public ScenariosListAdapter(Context context) {
        super(context, R.layout.scenarios_list_row_item);
    }

    // View lookup cache
    private static class ViewHolder {
        TextView scenarioName;
        TextView scenarioDescription;
        ImageView info;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QSScenario scenario = getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.scenarios_list_row_item, parent, false);
            viewHolder.scenarioName = (TextView) convertView.findViewById(R.id.name);
            viewHolder.scenarioDescription = (TextView) convertView.findViewById(R.id.description);
            viewHolder.info = (ImageView) convertView.findViewById(R.id.item_info);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.scenarioName.setText(scenario.getName());
        viewHolder.scenarioDescription.setText(scenario.getDetails());
        viewHolder.info.setTag(position);
        return convertView;
    }
}

package fr.sylevel.g5markPro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import fr.sylevel.g5markPro.R;
import fr.sylevel.g5markPro.model.QSCyclePlusQSScenario;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Adapter for the history list: one row per cycle/scenario pair, with the scenario name as title
 * and the cycle's script date as description.
 */
public class HistoryListAdapter extends ArrayAdapter<QSCyclePlusQSScenario> {
    Context mContext ;

    /**
     * One formatter is shared by all rows. Output is two-digit day, month and year, then 24-hour
     * time, e.g. "dd/MM/yy HH:mm".
     */
    SimpleDateFormat dateFormat   = new SimpleDateFormat("dd/MM/yy HH:mm", Locale.FRANCE);

    public HistoryListAdapter(Context context) {
        super(context,R.layout.scenarios_list_row_item);
        this.mContext = context;
    }

    // View lookup cache
    private static class ViewHolder {
        TextView scenarioName;
        TextView scenarioDescription;
        ImageView info;

    }

    public HistoryListAdapter(Context context, List<QSCyclePlusQSScenario> users) {
        super(context, R.layout.scenarios_list_row_item, users);
    }

    private int lastPosition = -1;


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get data item for this position
        QSCyclePlusQSScenario cyclePlusScenario = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        ViewHolder viewHolder; // view lookup cache stored in tag
        if (convertView == null) {
            // If there's no view to re-use, inflate a brand new view for row
            viewHolder = new HistoryListAdapter.ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // attachToRoot is false because the list attaches the row itself. The parent is passed
            // only so the row's layout params resolve.
            convertView = inflater.inflate(R.layout.scenarios_list_row_item, parent, false);
            viewHolder.scenarioName = (TextView) convertView.findViewById(R.id.name);
            viewHolder.scenarioDescription = (TextView) convertView.findViewById(R.id.description);
            viewHolder.info = (ImageView) convertView.findViewById(R.id.item_info);

            // Cache the viewHolder object inside the fresh view
            convertView.setTag(viewHolder);
        } else {
            // View is being recycled, retrieve the viewHolder object from tag
            viewHolder = (HistoryListAdapter.ViewHolder) convertView.getTag();
        }

        lastPosition = position;

        // A missing scenario or cycle shows " N/A " (space-padded) instead of throwing.
        viewHolder.scenarioName.setText((cyclePlusScenario.getScenario() == null)? " N/A " : cyclePlusScenario.getScenario().getName());
        viewHolder.scenarioDescription.setText(cyclePlusScenario.getCycle() != null ? dateFormat.format(cyclePlusScenario.getCycle().getScriptDate()) : " N/A ");
        // The info icon's tag is rewritten on every bind, so a recycled row never carries the
        // position of the item it showed before.
        viewHolder.info.setTag(position);
        // Return the completed view to render on screen
        return convertView;
    }

}

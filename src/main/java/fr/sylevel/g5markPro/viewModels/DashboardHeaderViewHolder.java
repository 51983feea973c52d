/*
 * Caches the title TextView of a dashboard header row, found once at creation so binding code can
 * set its text without searching the view again.
 */
package fr.sylevel.g5markPro.viewModels;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.sylevel.g5markPro.R;

public class DashboardHeaderViewHolder extends RecyclerView.ViewHolder {
    private final TextView headerTitle ;

    DashboardHeaderViewHolder(View view) {
        super(view) ;
        headerTitle = (TextView)view.findViewById(R.id.dashboard_header_title) ;
    }

    public TextView getHeaderTitle() {
        return headerTitle;
    }
}

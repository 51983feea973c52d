/*
 * Caches the key and value TextViews of one dashboard row, found once in the constructor so an
 * adapter can fill both labels on each rebind without looking them up again.
 */
package fr.sylevel.g5markPro.viewModels;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.sylevel.g5markPro.R;

public class DashboardItemViewHolder extends RecyclerView.ViewHolder {
    private final View rootView ;
    private final TextView key ;
    private final TextView value ;

    DashboardItemViewHolder(View view) {
        super(view) ;
        rootView = view ;
        key = (TextView)rootView.findViewById(R.id.action_detail_key) ;
        value = (TextView)rootView.findViewById(R.id.action_detail_value) ;
    }

    public TextView getKey() {
        return key;
    }

    public TextView getValue() {
        return value;
    }
}

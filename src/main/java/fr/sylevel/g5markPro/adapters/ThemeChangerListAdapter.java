/*
 * Lists the themes, each row showing a name and a color swatch, and reports a tap to the listener.
 * items and themeIds are parallel lists. The row at a position takes its name and color resource
 * from items, and a tap sends the Integer value at that same position in themeIds. Both lists must
 * therefore share the same order, and themeIds must be at least as long as items.
 */
package fr.sylevel.g5markPro.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import fr.sylevel.g5markPro.R;
import fr.sylevel.g5markPro.viewModels.KeyValueFormattedItem;
import fr.sylevel.g5markPro.viewModels.ThemeChangerViewHolder;
import fr.sylevel.g5markPro.views.ThemeChangerFragment;

import java.util.ArrayList;

public class ThemeChangerListAdapter extends RecyclerView.Adapter<ThemeChangerViewHolder> {
    private static final String TAG = "ThemeChgrAdapter";

    private ArrayList<KeyValueFormattedItem> items;
    private ArrayList<KeyValueFormattedItem> themeIds;
    private Context context;

    private final ThemeChangerFragment.OnThemeChangedListener mListener;


    public ThemeChangerListAdapter(ArrayList<KeyValueFormattedItem> _items, Context _context, ThemeChangerFragment.OnThemeChangedListener listener, ArrayList<KeyValueFormattedItem> _themeIds) {
        this.items = _items;
        this.context = _context;
        this.mListener = listener;
        this.themeIds = _themeIds;
    }

    @Override
    public ThemeChangerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_keyvalueformatteditem, parent, false);
        return new ThemeChangerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ThemeChangerViewHolder holder, int position) {
        holder.getThemeTitleView().setText(items.get(position).getKey());
        // The item value is a color resource id, cast to Integer and resolved against the
        // adapter's context.
        int color = ContextCompat.getColor( context, (Integer) items.get(position).getValue());
        holder.getIcone().setBackgroundColor(color);
        // The mask drops the alpha byte, so 0xFF3F51B5 is logged as "#3F51B5".
        String colorString = String.format("#%06X", (0xFFFFFF & color) );
        Log.d(TAG, "name =" + items.get(position).getKey() + "  color =" + colorString);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener a tap does nothing. The position used is the one captured when
                // the row was bound.
                if (null != mListener) {
                    // Notify the listener that a theme has been selected.
                    mListener.onThemeChanged((Integer) themeIds.get(position).getValue());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count comes only from items.
        return items.size();
    }

}

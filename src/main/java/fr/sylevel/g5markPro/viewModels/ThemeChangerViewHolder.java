/*
 * Holds the title and icon views of one theme row, found once in the constructor so binding a row
 * needs no further lookups.
 */
package fr.sylevel.g5markPro.viewModels;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.sylevel.g5markPro.R;

public class ThemeChangerViewHolder extends RecyclerView.ViewHolder {
    ImageView icone;
    TextView themeTitleView;
    int themeColor;
    public ThemeChangerViewHolder(View itemView){
        super(itemView);
        themeTitleView = (TextView) itemView.findViewById(R.id.theme);
        icone = (ImageView) itemView.findViewById(R.id.icone);
    }

    public ImageView getIcone() {
        return icone;
    }
    public TextView getThemeTitleView() {
        return themeTitleView;
    }

}

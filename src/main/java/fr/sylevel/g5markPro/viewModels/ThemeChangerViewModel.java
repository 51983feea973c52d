/*
 * Builds two five-entry theme lists in the same order. themeIds pairs each name with its style
 * resource, and items pairs the same name with the accent colour resource read from that style.
 * Because index i means the same theme in both lists, a position chosen in the displayed items can
 * look up its style in getThemeIds. Both lists are built once in the constructor, which needs the
 * Context to resolve the colours.
 */
package fr.sylevel.g5markPro.viewModels;

import android.content.Context;
import android.content.res.TypedArray;

import fr.sylevel.g5markPro.R;

import java.util.ArrayList;

public class ThemeChangerViewModel{
    private Context context;
    private final int RED_THEME = R.style.AppTheme;
    private final int ORANGE_THEME = R.style.AppThemeOrange;
    private final int GREEN_THEME = R.style.AppThemeGreen;
    private final int BLUE_THEME = R.style.AppThemeBlue;
    private final int BLUE_GREY_THEME = R.style.AppThemeBlueGrey;
    /**
     * Used only as the initial capacity; adding a theme means adding it to both lists at the same
     * position.
     */
    private final int THEME_COUNT = 5;
    private ArrayList<KeyValueFormattedItem> items, themeIds;
    public ThemeChangerViewModel(Context context){
        this.context = context;
        items = buildItemList();
    }

    private ArrayList<KeyValueFormattedItem> buildItemList()
    {
        ArrayList<KeyValueFormattedItem> tmpThemeIds = new ArrayList<>(THEME_COUNT);
        tmpThemeIds.add(new KeyValueFormattedItem("Red", RED_THEME));
        tmpThemeIds.add(new KeyValueFormattedItem("Orange", ORANGE_THEME));
        tmpThemeIds.add(new KeyValueFormattedItem("Green", GREEN_THEME));
        tmpThemeIds.add(new KeyValueFormattedItem("Blue", BLUE_THEME));
        tmpThemeIds.add(new KeyValueFormattedItem("Blue Grey", BLUE_GREY_THEME));
        // Set here as a side effect, so getThemeIds is filled once the constructor has run.
        themeIds = tmpThemeIds;

        ArrayList<KeyValueFormattedItem> result = new ArrayList<>(THEME_COUNT);
        result.add(new KeyValueFormattedItem("Red", getColorFromTheme(RED_THEME)));
        result.add(new KeyValueFormattedItem("Orange", getColorFromTheme(ORANGE_THEME)));
        result.add(new KeyValueFormattedItem("Green", getColorFromTheme(GREEN_THEME)));
        result.add(new KeyValueFormattedItem("Blue", getColorFromTheme(BLUE_THEME)));
        result.add(new KeyValueFormattedItem("Blue Grey", getColorFromTheme(BLUE_GREY_THEME)));

        return result;
    }
    public ArrayList<KeyValueFormattedItem> getItems() {
        return items;
    }

    /**
     * Get a color resource id from a theme.
     * @param theme The theme to get the color attribute value from.
     * @return The color resource id.
     */
    private int getColorFromTheme(int theme)
    {
        // Reads the mPrimaryColorAccent attribute from the given style, not from the current
        // theme.
        int[] attrs = new int[] {R.attr.mPrimaryColorAccent};
        TypedArray ta = context.obtainStyledAttributes(theme, attrs);

        // Returns a colour resource id, not a colour value, falling back to R.color.colorPrimary
        // when the style does not define the attribute.
        int color = ta.getResourceId(0, R.color.colorPrimary);
        // The TypedArray must be recycled only after the id has been read from it.
        ta.recycle();
        return color;
    }

    public ArrayList<KeyValueFormattedItem> getThemeIds() {
        return themeIds;
    }
}

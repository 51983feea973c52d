package fr.sylevel.g5markPro.util;

import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Helper for bottom navigation views.
 */
public class BottomNavigationViewHelper {

  /**
   * Only looks up the menu view; the shift mode is left unchanged.
   *
   * @deprecated has no effect
   */
  @Deprecated
  public static void disableShiftMode(BottomNavigationView view) {
    // The cast assumes the first child is a BottomNavigationMenuView; any other child type throws
    // ClassCastException.
    BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
  }

}

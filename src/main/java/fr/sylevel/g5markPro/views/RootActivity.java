/*
 * Runs the main screen: a bottom navigation bar whose items each swap one fragment into the
 * R.id.content container, set the title and record the shown section through
 * MyApplication.setCurrentFragmentId. On creation it applies the stored theme and shows a toast
 * when GPS data reports the provider disabled. It then restores the recorded section, showing the
 * history detail screen directly when that was current. Picking a cycle in the history list caches
 * it in MyApplication before the detail fragment is shown. Back presses leave the detail and theme
 * screens by hand. A theme change stores the theme and recreates the activity, so onCreate runs
 * again with the new theme and the recorded section.
 */
package fr.sylevel.g5markPro.views;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import fr.sylevel.g5markPro.MyApplication;
import fr.sylevel.g5markPro.R;
import fr.sylevel.g5markPro.util.SessionManager;

import melnenix.Database.room.Entities.QSCycle;
import melnenix.SystemMetrics.QSSystemMetricsManager;
import melnenix.TestModule.Model.Exceptions.QSGenericException;

/**
 * Acts as the listener for every hosted fragment; only cycle selection and theme change do work,
 * the other callbacks are empty.
 */
public class RootActivity extends AppCompatActivity implements HistoryFragment.OnSelectedCycleListener,
                                                               SettingsFragment.OnFragmentInteractionListener,
                                                               ScenariosListFragment.OnFragmentInteractionListener,
                                                               MonitoringFragment.OnFragmentInteractionListener,
                                                               SystemMetricsFragment.OnFragmentInteractionListener,
                                                               HistoryDetailsFragment.OnListFragmentInteractionListener,
                                                               ThemeChangerFragment.OnThemeChangedListener {

  /*
   * -----------------------------
   * constantes
   * -----------------------------
   */
  private static final String TAG = "root";

  /*
   * -----------------------------
   * attributes
   * -----------------------------
   */
  SessionManager sessionManager;
  /*
   * -----------------------------
   * overridden methods of activity lifecycle
   * -----------------------------
   */

  @Override
  protected void onCreate( final Bundle savedInstanceState ) {
    super.onCreate( savedInstanceState );

    // set appTheme
    try {
      // If getInstance throws, sessionManager stays null and the activity keeps its default theme.
      sessionManager = SessionManager.getInstance( getApplicationContext() );
      // The theme is set before setContentView so the inflated layout is styled with it.
      setTheme( sessionManager.getAppTheme() );
    } catch( final QSGenericException e ) {
      e.printStackTrace();
    }

    // check if gps is enabled or not
    try {
      final QSSystemMetricsManager systemMetricsManager = QSSystemMetricsManager.Companion.getInstance();
      // The toast needs GPS data to be present and to report GPS disabled; missing data or a
      // failing metrics manager only skips the warning.
      if( ( systemMetricsManager.getQsgpsData() != null ) && !systemMetricsManager.getQsgpsData().isGpsEnabled() ) {
        Toast.makeText( this, getString( R.string.warning_problem_gps_provider_message ), Toast.LENGTH_LONG ).show();
      }
    } catch( final QSGenericException e ) {
      e.printStackTrace();
    }

    // show layout view
    setContentView( R.layout.activity_root );
    getSupportActionBar().setElevation( 0 );    //removing shadow below action bar (elevation property)

    // bottom bar and section fragments
    final BottomNavigationView navigation = (BottomNavigationView) findViewById( R.id.navigation );
    // The listener is attached before setSelectedItemId below, so that selection already runs the
    // fragment transaction.
    navigation.setOnNavigationItemSelectedListener( mOnNavigationItemSelectedListener );

    //if is in history detail , rerender it otherwise select item from bottom bar
    if( MyApplication.getCurrentFragmentId() == MyApplication.ID_FRAGMENT_HISTORY_DETAIL ) {
      // History detail has no bottom bar item, so it is rendered directly instead of through a
      // menu selection.
      renderHistoryDetailFragment();
    } else {
      // Selecting the item fires the listener, which replaces the fragment, sets the title and
      // records the id; for example ID_FRAGMENT_SETTINGS maps to navigation_settings and shows
      // SettingsFragment.
      navigation.setSelectedItemId( getMenuIdFromFragmentId( MyApplication.getCurrentFragmentId() ) );
    }
  }

  @Override
  public void onBackPressed() {
    /**
     * get current fragment on the screen, if it's HistoryDetailsFragment render HistoryFragment,
     * if it's ThemeChangerFragment render SettingsFragment, else pop last fragment from the stack
     */

    final Fragment historyDetailFragment = getSupportFragmentManager()
        .findFragmentByTag( HistoryDetailsFragment.class.getCanonicalName() );
    // Both lookups rely on the fragments having been added with their canonical class name as tag,
    // as renderHistoryDetailFragment does.
    final Fragment themeChangerFragment = getSupportFragmentManager()
        .findFragmentByTag( ThemeChangerFragment.class.getCanonicalName() );

    if( ( historyDetailFragment != null ) && historyDetailFragment.isVisible() ) {
      final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.setCustomAnimations( R.anim.slide_right_enter, R.anim.slide_right_exit );
      // The list is swapped in directly, not through the bottom bar, so the title stays as it was.
      transaction.replace( R.id.content, new HistoryFragment() );
      transaction.commit();
      // Recording the history id means a later recreate reopens the list rather than the detail
      // screen.
      MyApplication.setCurrentFragmentId( MyApplication.ID_FRAGMENT_HISTORY );
    } else if( ( themeChangerFragment != null ) && themeChangerFragment.isVisible() ) {
      final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.setCustomAnimations( R.anim.slide_right_enter, R.anim.slide_right_exit );
      // The recorded fragment id is left unchanged here, so it remains whatever was last set.
      transaction.replace( R.id.content, new SettingsFragment() );
      transaction.commit();
    } else {
      // No transaction in this class is added to the back stack, so this falls back to the default
      // back behaviour.
      super.onBackPressed();
    }
  }
  /*
   * -----------------------------
   * overridden methods of interfaces listener
   * -----------------------------
   */

  @Override
  public void onFragmentInteraction( final Uri uri ) {
    //you can leave it empty

  }

  @Override
  public void onListFragmentInteraction( final Object item ) {

  }

  @Override
  public void onCycleSelected( final QSCycle cycle ) {
    // The cycle is cached before rendering, so it is in place when the detail fragment is created.
    MyApplication.setCachedSelectedHistory( cycle );
    renderHistoryDetailFragment();
  }
  /*
   * -----------------------------
   * custom private methods
   * -----------------------------
   */

  /**
   * render history detail fragment screen
   */
  private void renderHistoryDetailFragment() {
    // The id is recorded first so a recreate, such as after a theme change, comes back to the
    // detail screen through onCreate.
    MyApplication.setCurrentFragmentId( MyApplication.ID_FRAGMENT_HISTORY_DETAIL );
    final HistoryDetailsFragment detailHistoryFragment = new HistoryDetailsFragment();
    final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.setCustomAnimations( R.anim.slide_left_enter, R.anim.slide_left_exit );
    // The tag is what onBackPressed uses to find this fragment again.
    transaction.replace( R.id.content, detailHistoryFragment, HistoryDetailsFragment.class.getCanonicalName() );
    transaction.commit();
  }

  /**
   * get item id from fragment id
   *
   * @param idFragment
   *         : fragment id
   *
   * @return item id
   */
  private int getMenuIdFromFragmentId( final int idFragment ) {
    switch( idFragment ) {
      case MyApplication.ID_FRAGMENT_HISTORY:  // history
        return R.id.navigation_history;
      case MyApplication.ID_FRAGMENT_SYSTEM:  // system metrics
        return R.id.navigation_system_metrics;
      case MyApplication.ID_FRAGMENT_SETTINGS:  // settings
        return R.id.navigation_settings;
      case MyApplication.ID_FRAGMENT_MONITORING: // monitoring
        return R.id.navigation_monitoring;
      case MyApplication.ID_FRAGMENT_SCENARIOS_LIST: // scenarios-list
      default:
        // Scenarios list and any id not matched above both map to the scenarios item, so an
        // unknown id still selects a valid tab.
        return R.id.navigation_scenarios;
    }
  }

  /*
   * -----------------------------
   * inner class for bottombar listener
   * -----------------------------
   */

  private final BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

    @Override
    public boolean onNavigationItemSelected( final MenuItem item ) {
      // Each branch below replaces the content fragment under its class-name tag, sets the title
      // and records the section id; returning true marks the item as selected.
      final int itemId = item.getItemId();

      if( itemId == R.id.navigation_scenarios ) {
        getSupportFragmentManager().beginTransaction()
                                   .replace( R.id.content, new ScenariosListFragment(),
                                             ScenariosListFragment.class.getCanonicalName() )
                                   .commit();
        setTitle( getResources().getString( R.string.title_activity_scenario_presenter ) );

        MyApplication.setCurrentFragmentId( MyApplication.ID_FRAGMENT_SCENARIOS_LIST );

        return true;
      } else if( itemId == R.id.navigation_history ) {
        getSupportFragmentManager().beginTransaction()
                                   .replace( R.id.content, new HistoryFragment(),
                                             HistoryFragment.class.getCanonicalName() )
                                   .commit();
        setTitle( getResources().getString( R.string.title_item_history ) );
        MyApplication.setCurrentFragmentId( MyApplication.ID_FRAGMENT_HISTORY );

        return true;
      } else if( itemId == R.id.navigation_monitoring ) {
        getSupportFragmentManager().beginTransaction()
                                   .replace( R.id.content, new MonitoringFragment(),
                                             MonitoringFragment.class.getCanonicalName() )
                                   .commit();
        setTitle( getResources().getString( R.string.title_item_monitoring ) );
        MyApplication.setCurrentFragmentId( MyApplication.ID_FRAGMENT_MONITORING );

        return true;
      } else if( itemId == R.id.navigation_system_metrics ) {
        getSupportFragmentManager().beginTransaction()
                                   .replace( R.id.content, new SystemMetricsFragment(),
                                             SystemMetricsFragment.class.getCanonicalName() )
                                   .commit();
        setTitle( getResources().getString( R.string.title_item_system_metrics ) );
        MyApplication.setCurrentFragmentId( MyApplication.ID_FRAGMENT_SYSTEM );

        return true;
      } else if( itemId == R.id.navigation_settings ) {
        getSupportFragmentManager().beginTransaction()
                                   .replace( R.id.content, new SettingsFragment(),
                                             SettingsFragment.class.getCanonicalName() )
                                   .commit();
        setTitle( getResources().getString( R.string.title_item_settings ) );
        MyApplication.setCurrentFragmentId( MyApplication.ID_FRAGMENT_SETTINGS );

        return true;
      }
      // An unknown item returns false, so the bar keeps its previous selection and no fragment
      // changes.
      return false;
    }
  };

  @Override public void onThemeChanged( final int newTheme ) {
    // The theme is saved before recreate so the new instance reads it in onCreate.
    sessionManager.setAppTheme( newTheme );
    recreate();
  }
}

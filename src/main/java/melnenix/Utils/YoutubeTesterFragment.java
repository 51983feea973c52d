/*
 * A YouTube player fragment that adds only a factory method and a slot for a view handed in by the
 * caller; the fragment itself only fills rootView through setRootView.
 */
package melnenix.Utils;

import android.view.View;

import com.google.android.youtube.player.YouTubePlayerSupportFragment;

// ad-hoc Fragment class, without callback listeners
public class YoutubeTesterFragment extends YouTubePlayerSupportFragment {

    private View rootView;

    public static YoutubeTesterFragment newInstance() {
        return new YoutubeTesterFragment();
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public View getRootView() {
        return rootView;
    }
}

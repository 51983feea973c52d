/*
 * Binds one test result row. The constructor finds all the row's views once and sets the default
 * layout, with the zoom text hidden and the launch duration, details and lag delay shown. Setters
 * write text into those views, setStatus picks a status icon through iconResId, and setZoomContent
 * switches the row to its zoom layout. Getters expose the views for callers that style them
 * directly.
 */
package fr.sylevel.g5markPro.viewModels;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.sylevel.g5markPro.R;

import melnenix.TestModule.Model.QSTestStatus;

public class ResultActionViewHolder extends RecyclerView.ViewHolder {

    ImageView   icone ;
    ImageView   status ;
    TextView actionInitial;
    TextView actionLabel;
    TextView details;


    TextView techno;
    TextView location;
    TextView launchDuration;
    TextView lagDelay;
    TextView url ;
    TextView latitude ;
    TextView longitude ;

    TextView zoomContent ;

    Drawable    iconDrawable ;

    public ResultActionViewHolder(View itemView) {
        super(itemView) ;
        icone          = (ImageView) itemView.findViewById(R.id.result_action_icon) ;
        status          = (ImageView) itemView.findViewById(R.id.result_action_status) ;
        actionInitial   = (TextView) itemView.findViewById(R.id.result_action_initial) ;
        actionLabel     = (TextView) itemView.findViewById(R.id.result_action_label) ;
        details         = (TextView) itemView.findViewById(R.id.result_action_details) ;

        techno        = (TextView)  itemView.findViewById(R.id.result_techno) ;
        location        = (TextView)  itemView.findViewById(R.id.result_location) ;
        launchDuration  = (TextView)  itemView.findViewById(R.id.result_launch_duration) ;
        lagDelay        = (TextView)  itemView.findViewById(R.id.result_lag_delay) ;
        url             = (TextView)  itemView.findViewById(R.id.result_action_url) ;
        latitude        = (TextView)  itemView.findViewById(R.id.result_latitude) ;
        longitude       = (TextView)  itemView.findViewById(R.id.result_longitude) ;

        zoomContent = (TextView)  itemView.findViewById(R.id.result_Zoom) ;

        // This is the default layout for a normal result. Apart from the constructor, only
        // setZoomContent changes these four visibilities, so a recycled holder keeps whichever
        // layout was set last.
        zoomContent.setVisibility(View.GONE) ;
        launchDuration.setVisibility(View.VISIBLE) ;
        details.setVisibility(View.VISIBLE) ;
        lagDelay.setVisibility(View.VISIBLE) ;
    }

    /**
     * Replaces the field only. The ImageView already in the layout is not changed; only later code
     * reading icone sees the new object.
     */
    public void setIcone(ImageView icone) {
        this.icone = icone ;
    }

    public void setActionInitial(String initiale) {
        this.actionInitial.setText(initiale);
    }

    public void setActionLabel(String actionLabel) {
        this.actionLabel.setText(actionLabel);
    }

    public void setZoomContent(String zoomContent) {
        // In zoom mode only the zoom text is shown among these four views. The launch duration,
        // details and lag delay are hidden before the text is set.
        this.zoomContent.setVisibility(View.VISIBLE);
        this.launchDuration.setVisibility(View.GONE) ;
        this.details.setVisibility(View.GONE) ;
        this.lagDelay.setVisibility(View.GONE) ;


        this.zoomContent.setText(zoomContent);
    }

    public void setStatus(QSTestStatus _status) {
        // The status must not be null, since switching on a null enum in iconResId throws a
        // NullPointerException.
        this.status.setImageResource(iconResId(_status));
    }

    public void setDetails(String details) {
        this.details.setText(details);
    }

    /**
     * Retourne l'id de la resource identifiant le logo demandé.
     */
    public int iconResId(QSTestStatus status) {
        int res ;
        // Only ok and timeout have their own icons. Every other status, for example a failure,
        // falls to the default branch and gets the failed icon.
        switch (status) {
            case ok:
                res = R.drawable.ic_status_ok ;
                break;
            case timeout:
                res = R.drawable.ic_status_timeout ;
                break;
            default:
                res = R.drawable.ic_status_failed ;
        }
        return res ;
    }

    //-------------------------------------------------------------
    /**
     * {@link ImageView} pour utiliser les Drawables vectoriels.
     */
    public ImageView getStatus() {
        return status ;
    }



    //-------------------------------------------------------------
    public TextView getTechno() {
        return techno;
    }

    public void setTechno(String _techno) {
        this.techno.setText(_techno);
    }

    //-------------------------------------------------------------
    public TextView getLocation() {
        return location;
    }

    public void setLocation(String locale) {
        this.location.setText(locale);
    }

    //-------------------------------------------------------------
    public TextView getLaunchDuration() {
        return launchDuration;
    }

    public void setLaunchDuration(String launchDuration) {
        this.launchDuration.setText(launchDuration);
    }

    //-------------------------------------------------------------
    public TextView getLagDelay() {
        return lagDelay;
    }

    public void setLagDelay(String lagDelay) {
        this.lagDelay.setText(lagDelay);
    }

    //-------------------------------------------------------------
    public TextView getUrl() {
        return url;
    }

    public void setUrl(String actionUrl) {
        this.url.setText(actionUrl);
    }

    //-------------------------------------------------------------
    public TextView getLatitude() { return latitude; }

    public void setLatitude(String latitude) { this.latitude.setText(latitude); }

    //-------------------------------------------------------------
    public TextView getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude.setText(longitude);
    }





}

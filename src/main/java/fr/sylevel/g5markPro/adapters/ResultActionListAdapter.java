/*
 * Binds test results to the rows of a RecyclerView, with items added later placed at the top. Each
 * bind fills one row from one TestResultItem: a label and an initial from its action type, a
 * status text built by resultLabel, the network family, either a locale or coordinates, durations
 * and the URL. It then tints the status icon with the theme's dark primary color. resultLabel
 * reads the bitrate unit from the session singleton, which the constructor fetches once.
 */
package fr.sylevel.g5markPro.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import fr.sylevel.g5markPro.R;
import fr.sylevel.g5markPro.model.TestResultItem;
import fr.sylevel.g5markPro.util.SessionManager;
import fr.sylevel.g5markPro.viewModels.ResultActionViewHolder;

import java.util.ArrayList;

import melnenix.TestModule.Model.Exceptions.QSGenericException;

public class ResultActionListAdapter extends RecyclerView.Adapter<ResultActionViewHolder>  {
    /**
     * Stored as passed to the constructor, so addItem then inserts into the caller's own list,
     * while setItems swaps in a copy. It may be null until setItems or addItem runs.
     */
    private ArrayList<TestResultItem> items;

    private Context context;

    private int lastPosition = -1;

    /**
     * Holds the last resolved theme color and is rewritten on every bind.
     */
    int color;

    SessionManager sessionManager;
    /**
     * Stays 0 when no session manager could be obtained.
     */
    int currentTheme;

    public ResultActionListAdapter(ArrayList<TestResultItem> _items, Context _context) {
        this.items = _items;
        this.context = _context;
        // If getInstance throws, the trace is printed and sessionManager stays null. Download and
        // upload labels in resultLabel read their unit from it.
        try {
            this.sessionManager = SessionManager.getInstance();

        } catch ( QSGenericException e) {
            e.printStackTrace();
        }

        if (sessionManager != null)
            this.currentTheme = sessionManager.getAppTheme();
    }

    @Override
    public  ResultActionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.result_action_item, parent, false);
        return new ResultActionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ResultActionViewHolder holder, int position) {
        // A row whose item has no action type is not bound; it is hidden so it shows no stale
        // content.
        if(items.get(position).getActionType() == null) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        // Must be reset because a recycled holder may have been hidden for an earlier item.
        holder.itemView.setVisibility(View.VISIBLE);

        holder.setActionLabel(items.get(position).getActionType().getDescription());
        // Takes the first character of the description, so the description must be non-empty. For
        // example, "ping" gives "P".
        holder.setActionInitial(items.get(position).getActionType().getDescription().substring(0,1).toUpperCase());
        holder.setDetails("Status : "+resultLabel(items.get(position)));
        holder.setStatus(items.get(position).getStatus());
        holder.setTechno("Techno : "+items.get(position).getQsNetworkFamily());
        // Both branches set all three visibilities, since a recycled row may still show the other
        // layout.
        if(items.get(position).getLocale() != null) {
            holder.getLocation().setVisibility(View.VISIBLE);
            holder.getLatitude().setVisibility(View.GONE);
            holder.getLongitude().setVisibility(View.GONE);
            holder.setLocation("Location : "+items.get(position).getLocale());

        }else {
            holder.getLocation().setVisibility(View.GONE);
            holder.getLatitude().setVisibility(View.VISIBLE);
            holder.getLongitude().setVisibility(View.VISIBLE);

            holder.setLatitude("Latitude : "+items.get(position).getLatitude());
            holder.setLongitude("Lontitude : "+items.get(position).getLongitude());

        }

        holder.setLaunchDuration("Launch Duration : "+String.valueOf(items.get(position).getLaunchDuration()));
        holder.setLagDelay("Lag Delay : "+String.valueOf(items.get(position).getLagDelay()));
        holder.setUrl(items.get(position).getUrl());

        // The color is resolved from the adapter's context theme on every bind. SRC_ATOP paints it
        // over the icon's opaque pixels.
        TypedValue typedValue = new TypedValue();

        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(R.attr.mPrimaryColorDark, typedValue, true);
         color = typedValue.data;
        holder.getStatus().getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data is set.
        if(items == null) return 0;
        return items.size();
    }

    /**
     * Slides a row in only when its position is past every position already animated, so scrolling
     * back does not replay it. Because lastPosition starts at -1, position 0 is the first to
     * animate.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    /**
     * Every call keeps a copy of the given list; the caller's list is never modified.
     */
    public void setItems(ArrayList<TestResultItem> _items) {
        if(this.items == null)
            this.items = new ArrayList<>(_items);
        else {
            this.items = new ArrayList<>(_items);
        }
        notifyDataSetChanged();
    }

    public void addItem(TestResultItem item) {
        if(this.items == null)
            this.items = new ArrayList<>(0);
        // Index 0 keeps the newest result on top, and notifyItemInserted(0) shifts the existing
        // rows down instead of rebinding them all.
        this.items.add(0,item);
        notifyItemInserted(0);
    }

    /**
     * Needs a non-null status, and a non-null action type when the status is ok, since switching
     * on a null enum throws NullPointerException. For example, a call with 12600 ms elapsed gives
     * 12.6, which rounds to "duration :13s". A ping of 45 ms gives "45ms". Decimals use the
     * default locale's separator.
     */
    public String resultLabel(TestResultItem item) {
        String value = "?";
        switch (item.getStatus()) {
            case ok:
                switch (item.getActionType()) {
                    case call:
                        value = String.format("duration :%ds", Math.round(item.getMetrics().getElapsedTime() * 1.0f / 1000));
                        break;
                    case download:
                    case uploadEmbedded:
                    case uploadGenerated:
                        // Converts the average bitrate into the session's unit, then appends that
                        // unit's text.
                        value = String.format("%.2f%s", item.getMetrics().getAverageBitrate().intoUnit(sessionManager.getUnit()), sessionManager.getUnit().getStringValue());
                        break;
                    case ping:
                    case pingTCP:
                    case latency:
                    case request:
                        value = String.format("%dms", item.getMetrics().getElapsedTime());
                        break;
                    case stream:
                    case youtube:
                    case streaming:
                    case audioLive:
                    case tvLive:
                        // Lag figures are shown only when both the count and the duration are
                        // positive. Otherwise elapsed milliseconds are shown as seconds, so 8250
                        // gives "8.25s".
                        if (item.getMetrics().getLagCount() > 0 && item.getMetrics().getLagDuration() > 0) {
                            value = String.format("lag(s): %d, lag duration: %d", item.getMetrics().getLagCount(), item.getMetrics().getLagDuration());
                        } else {
                            value = String.format("%.2fs", item.getMetrics().getElapsedTime() * 1.0f / 1000);
                        }
                        break;
                    case web:
                    case sms:
                    case twitterPost:
                        value = String.format("%.2fs", item.getMetrics().getElapsedTime() * 1.0f / 1000);
                        break;
                    case wait:
                        value = "";
                        break;
                    case zoom:
                        value="";
                        break;
                    default:
                        value = "";
                        break;
                }
                break;
            case timeout:
                value = "timeout";
                break;
            case failed:
                value = "error";
                break;
            case offline:
                value = "offline";
                break;
            case dropped:
                value = "dropped";
                break;
            default:
                value = "error";
                break;
        }
        return value;
    }


}

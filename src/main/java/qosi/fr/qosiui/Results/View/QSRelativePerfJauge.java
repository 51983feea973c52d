/*
 * Draws a gauge for a signed percentage with two bars and two text labels, showing only the bar
 * and label that match the value's sign. Each constructor inflates the layout into this view. init
 * then sizes both bars from the screen density and pulls the left and right guidelines to 5% and
 * 95%. setPercent moves one guideline away from the centre by half a percent of width per percent
 * of value, capped at ±100: the right guideline for a positive value and the left one for a
 * negative value. The colour setters tint the bar, background and text views.
 */
package qosi.fr.qosiui.Results.View;

import android.content.Context;
import android.graphics.PorterDuff;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import qosi.fr.qosiui.R;

/**
 * Composant graphique faisant apparaître un pourcentage de variation de performance (négatif ou positif)
 * sous forme graphique
 */

public class QSRelativePerfJauge extends ConstraintLayout {


    /**
     * Bar height in dp; init multiplies it by the display density, so at density 2.0 each bar is
     * 60 px tall.
     */
    private static final int DEFAULT_PROGRESSBAR_HEIGHT = 30;
    private static final float DEFAULT_WIDTH_PERCENT = 0.5f;
    /**
     * Pixels per dp read in init; it stays 1 if the reported density is zero or negative, so the
     * bar heights never collapse to 0.
     */
    float logicalDensity = 1f;
    LayoutInflater mInflater;

    /**
     * Set to this in init, so every lookup below searches this view and the children inflated into
     * it; it is not the window root returned by getRootView.
     */
    View rootView;

    //region CONSTRUCTOR
    public QSRelativePerfJauge(Context context) {
        super(context);
        // The inflater must exist before init, which uses it to inflate the layout.
        mInflater = LayoutInflater.from(context);
        init(context);
    }

    public QSRelativePerfJauge(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
        init(context);
    }

    public QSRelativePerfJauge(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInflater = LayoutInflater.from(context);
        init(context);
    }
    //endregion

    //region INITIALISATION
    public void init(Context _context) {

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager currentWindowManager = (WindowManager) _context.getSystemService(Context.WINDOW_SERVICE);
        currentWindowManager.getDefaultDisplay().getMetrics(metrics);
        logicalDensity = metrics.density;
        if(logicalDensity <= 0f)
            logicalDensity = 1.0f;

        // attachToRoot true adds the layout's views as children of this ConstraintLayout, which is
        // why the ConstraintSet below can clone this view.
        mInflater.inflate(R.layout.graphical_relative_perf_layout, this, true);
        rootView = this;

        // Calcul de l'offset (5% gauche et droite)
        ConstraintSet constraintSet = new ConstraintSet();
        // Cloning copies the constraints of the freshly inflated children, so applying the set
        // changes only the two guideline positions; the delayed transition animates that change.
        constraintSet.clone(this);
        constraintSet.setGuidelinePercent(R.id.left_guideline, 0.05f);
        constraintSet.setGuidelinePercent(R.id.right_guideline, 0.95f);
        TransitionManager.beginDelayedTransition(this);
        constraintSet.applyTo(this);



        // Both bars get the same height in pixels; the casts below require each bar's parent to be
        // a ConstraintLayout.
        rootView.findViewById(R.id.positive_percentage_view)
                .setBackgroundResource(R.drawable.graphical_perf_right_side);
        ConstraintLayout.LayoutParams positiveLayoutParams = (ConstraintLayout.LayoutParams) rootView.findViewById(R.id.positive_percentage_view)
                .getLayoutParams();
        // The result is truncated to int, so 30 dp at density 1.5 gives 45 px and at 2.625 gives
        // 78 px.
        positiveLayoutParams.height = (int) (DEFAULT_PROGRESSBAR_HEIGHT * logicalDensity);
        rootView.findViewById(R.id.positive_percentage_view)
                .setLayoutParams(positiveLayoutParams);

        rootView.findViewById(R.id.negative_percentage_view)
                .setBackgroundResource(R.drawable.graphical_perf_left_side);
        ConstraintLayout.LayoutParams negativeLayoutParams = (ConstraintLayout.LayoutParams) rootView.findViewById(R.id.negative_percentage_view)
                .getLayoutParams();
        negativeLayoutParams.height = (int) (DEFAULT_PROGRESSBAR_HEIGHT * logicalDensity);
        rootView.findViewById(R.id.negative_percentage_view)
                .setLayoutParams(negativeLayoutParams);
    }
    //endregion

    //region SETTERS
    /**
     * Change le pourcentage affiché
     * @param _percent le pourcentage à afficher
     */
    public void setPercent(float _percent) {

        // Zero takes this branch and shows "+0%". NaN matches neither branch, so the gauge keeps
        // its previous state and only a redraw is requested.
        if(_percent >= 0)
        {
            // Only the side matching the sign stays visible; the label is rounded to a whole
            // number, so 42.6 shows "+43%".
            rootView.findViewById(R.id.negative_percentage_view).setVisibility(INVISIBLE);
            rootView.findViewById(R.id.negative_percentage_textview).setVisibility(INVISIBLE);
            rootView.findViewById(R.id.positive_percentage_view).setVisibility(VISIBLE);
            rootView.findViewById(R.id.positive_percentage_textview).setVisibility(VISIBLE);
            ((TextView) rootView.findViewById(R.id.positive_percentage_textview)).setText(String.format("+%.0f%%", _percent));
            // At 100 % or more the right guideline is placed at the right edge.
            {
                // Modification du 50 %
                ConstraintLayout.LayoutParams rightGuidelineParam = (ConstraintLayout.LayoutParams) rootView.findViewById(R.id.right_guideline)
                        .getLayoutParams();
                // Each percent moves the guideline half a percent of width from the centre: 40
                // gives 0.5 + 0.2 = 0.7, and 150 is capped to give 1.0.
                rightGuidelineParam.guidePercent = 0.5f + (0.005f * Math.min(_percent, 100f));
            }
        }
        else if(_percent < 0) {
            // This branch mirrors the positive one; %.0f keeps the minus sign of the value, so
            // -12.3 shows "-12%".
            rootView.findViewById(R.id.positive_percentage_view).setVisibility(INVISIBLE);
            rootView.findViewById(R.id.positive_percentage_textview).setVisibility(INVISIBLE);
            rootView.findViewById(R.id.negative_percentage_view).setVisibility(VISIBLE);
            rootView.findViewById(R.id.negative_percentage_textview).setVisibility(VISIBLE);
            ((TextView) rootView.findViewById(R.id.negative_percentage_textview)).setText(String.format("%.0f%%", _percent));
            // At -100 % or less the left guideline is placed at the left edge.
            {
                // Modification du 50 %
                ConstraintLayout.LayoutParams leftGuidelineParam = (ConstraintLayout.LayoutParams) rootView.findViewById(R.id.left_guideline)
                        .getLayoutParams();
                // Adding a negative amount moves the left guideline to the left of centre: -30
                // gives 0.5 - 0.15 = 0.35, and -250 is capped at -100 to give 0.0.
                leftGuidelineParam.guidePercent = 0.5f + (0.005f * Math.max(_percent, -100f));
            }
        }
        // postInvalidate schedules a redraw and may be called from a thread other than the UI
        // thread.
        this.postInvalidate();
    }

    private void reset() {
    }

    /**
     * Change la couleur de la partie positive
     */
    public void setPositiveColor(int _color) {
        // SRC_IN keeps the shape and alpha of the drawable set as background in init but replaces
        // its colour.
        rootView.findViewById(R.id.positive_percentage_view)
                .getBackground()
                .setColorFilter(_color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Change la couleur de la partie négative
     */
    public void setNegativeColor(int _color) {
        rootView.findViewById(R.id.negative_percentage_view)
                .getBackground()
                .setColorFilter(_color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Change la couleur du fond (là où la progressbar n'est pas)
     */
    @Override
    public void setBackgroundColor(int _color) {
        // Instead of replacing this view's own background, this tints the background of the
        // inflated child with id root_view, so that child must have a background drawable.
        rootView.findViewById(R.id.root_view)
                .getBackground()
                .setColorFilter(_color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Change la couleur du texte positif
     */
    public void setPositiveTextColor(int _color) {
        ((TextView) rootView.findViewById(R.id.positive_percentage_textview)).setTextColor(_color);
    }

    /**
     * Change la couleur du texte négatif
     */
    public void setNegativeTextColor(int _color) {
        ((TextView) rootView.findViewById(R.id.negative_percentage_textview)).setTextColor(_color);
    }

    /**
     * Actuellement n'a aucun effet
     */
    private void setCustomHeight(int _height) {
    }
    //endregion

    @Override
    public View getRootView() {
        // Returns the top of the window's view hierarchy, as View.getRootView does.
        return super.getRootView();
    }
}

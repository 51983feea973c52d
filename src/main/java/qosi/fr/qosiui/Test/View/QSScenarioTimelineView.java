/*
 * Draws a horizontal progress timeline of stepCount evenly spaced points, styled to show which
 * steps are done, which is current and which remain. A constructor reads sizes and colors from XML
 * attributes or theme resources, and init then builds every Paint and color filter from those
 * fields. Because of that, each setter that recolors or resizes must update both the field and the
 * matching Paint. onSizeChanged and setStepCount derive the spacing from the view width. onDraw
 * reads step, the spacing, the per-step icons and the labels to paint lines, then circles or
 * icons, then text below them.
 */
package qosi.fr.qosiui.Test.View;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Map;

import kotlin.Pair;

import qosi.fr.qosiui.R;

import melnenix.TestModule.Model.QSActionType;

/**
 * There are two drawing modes, chosen by withIcon: small circles on one split line, or large
 * circles holding icons with line segments running between their edges.
 */
public class QSScenarioTimelineView extends View {

    /**
     * These defaults are used only by the XML constructor when an attribute is absent; the
     * Context-only constructor keeps the field initializers instead.
     */
    private static final int TEXT_COLOR_DEFAULT = 0xFFFF0000;
    private static final int ICON_COLOR_DEFAULT = 0xFFFFFFFF;
    private static final int COMPLETE_COLOR_DEFAULT = 0xFFFF0000;
    private static final int PREVIOUS_COMPLETE_COLOR_DEFAULT = 0xFFFF0000;
    private static final int REMAINING_COLOR_DEFAULT = 0x99CCCCCC;
    private static final int STEP_COUNT_DEFAULT = 2;
    private static final float STEP_WIDTH_DEFAULT = 150f;
    private static final float STEP_CIRCLE_RADIUS_DEFAULT = 15f;
    private static final float STEP_LINE_WIDTH_DEFAULT = 2f;
    /**
     * This scales the outer disc of a completed point in plain mode: with radius 15 it is drawn at
     * 19.5, and its inner disc at 0.8 times the radius, 12.
     */
    private static final float completeCircleFactor = 1.3f;

    private TextPaint textPaint;
    private int textSize = 40;
    private int stepCount = 3;
    private float stepWidth = 50f;
    private float stepCircleRadius = 5f;
    /**
     * This is the radius of each icon circle; the drawable itself is fitted into a square of side
     * iconRadius centered on that circle.
     */
    private float iconRadius = 50f;
    private float stepLineWidth = 0.2f;
    private int completeColor = 0xFFFF0000;
    private int previousCompleteColor = 0xFFFF0000;
    private int remainingColor = 0xFF888888;
    private Paint remainingLinePaint = null;
    private Paint completeLinePaint = null;
    private Paint completeCirclePaint = null;
    private Paint completeCircleInnerPaint = null;
    private Paint completeCircleOuterPaint = null;
    private Paint remainingCirclePaint = null;
    private Paint currentCirclePaint = null;
    private int textColor = 0xFFFF0000;
    private int iconColor = 0xFFFFFFFF;
    private PorterDuffColorFilter textColorFilter = null;
    private PorterDuffColorFilter iconColorFilter = null;

    /**
     * step is the index of the current point; stepProgress adds a fraction of a step to the filled
     * length in onDraw, and both setStep and reset put it back to 0.
     */
    private int step = 0;
    private float stepProgress = 0f;

    /**
     * These hold the last size given to onSizeChanged; both stay 0 until the first layout.
     */
    private int totalHeight = 0;
    private int totalWidth = 0;
    /**
     * This is the gap left of the first point and right of the last; the XML constructor widens it
     * by half the icon radius.
     */
    private int horizontalMargin = 80;


    /**
     * Each entry pairs label text with the step index it sits under; addLabel keeps at most one
     * entry per step index.
     */
    private ArrayList<Map.Entry<String,Integer>> labels = new ArrayList<>(0);
    /**
     * actionIcons is indexed like actionTypes, one drawable per step; a null slot is drawn with
     * the ping icon.
     */
    private ArrayList<QSActionType> actionTypes = new ArrayList<>(0);
    private ArrayList<Drawable> actionIcons = new ArrayList<>(0);
    private boolean withIcon = true;



    /**
     * This constructor is used when the view is built in code. The complete colors come from the
     * theme's mPrimaryColorDark attribute and the sizes from dimension resources, while stepCount,
     * stepWidth, line width, text and icon colors and horizontalMargin keep their field values.
     */
    public QSScenarioTimelineView(Context context) {
        super(context);
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(R.attr.mPrimaryColorDark, typedValue, true);
        completeColor = typedValue.data;
        previousCompleteColor = completeColor;
        remainingColor = ContextCompat.getColor(context, R.color.dark_grey);
        textSize = getResources().getDimensionPixelSize(R.dimen.timeline_label_size);
        iconRadius = getResources().getDimensionPixelSize(R.dimen.timeline_icon_radius);
        init();
    }

    public QSScenarioTimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the attributes declared for this view; each absent one falls back to a constant or
        // a dimension resource. The TypedArray is recycled after the last read.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.QSScenarioTimelineView);

        stepCount = typedArray.getInt(R.styleable.QSScenarioTimelineView_stepCount, STEP_COUNT_DEFAULT);
        stepWidth = typedArray.getFloat(R.styleable.QSScenarioTimelineView_stepWidth, STEP_WIDTH_DEFAULT);
        stepLineWidth = typedArray.getFloat(R.styleable.QSScenarioTimelineView_stepLineWidth, STEP_LINE_WIDTH_DEFAULT);
        stepCircleRadius = typedArray.getFloat(R.styleable.QSScenarioTimelineView_stepCircleRadius, STEP_CIRCLE_RADIUS_DEFAULT);
        completeColor = typedArray.getInt(R.styleable.QSScenarioTimelineView_completeColor, COMPLETE_COLOR_DEFAULT);
        previousCompleteColor = typedArray.getInt(R.styleable.QSScenarioTimelineView_previousCompleteColor, PREVIOUS_COMPLETE_COLOR_DEFAULT);
        remainingColor = typedArray.getInt(R.styleable.QSScenarioTimelineView_remainingColor, REMAINING_COLOR_DEFAULT);
        textSize = getResources().getDimensionPixelSize(R.dimen.timeline_label_size);
        textSize = typedArray.getDimensionPixelSize(R.styleable.QSScenarioTimelineView_timelineLabelTextSize, getResources().getDimensionPixelSize(R.dimen.timeline_label_size));
        iconRadius = typedArray.getDimensionPixelSize(R.styleable.QSScenarioTimelineView_iconRadius, getResources().getDimensionPixelSize(R.dimen.timeline_icon_radius));
        iconColor = typedArray.getInt(R.styleable.QSScenarioTimelineView_iconColor, ICON_COLOR_DEFAULT);
        textColor = typedArray.getInt(R.styleable.QSScenarioTimelineView_textColor, TEXT_COLOR_DEFAULT);
        typedArray.recycle();

        // With an icon radius of 50 px the margin becomes 80 + 25 = 105, which leaves room for the
        // outer icons.
        horizontalMargin += Math.round((iconRadius / 2));

        // init must come last because it copies the colors, sizes and line width read above into
        // the Paints.
        init();
    }

    /**
     * Maps each type through getDrawable; a type with no mapped icon leaves a null slot, which
     * onDraw fills with the ping icon.
     */
    private void setActionIcons (ArrayList<QSActionType> actionTypes) {
        actionIcons.clear();
        for (QSActionType action : actionTypes) {
            actionIcons.add(getDrawable(action));
        }
    }

    /**
     * Rebuilds both lists in parallel from the pairs, so actionTypes and actionIcons keep the same
     * length and order. setActionTypes stores the caller's list itself, so clearing actionTypes
     * here also empties that caller list.
     */
    public void setCustomActionIcons (ArrayList<Pair<QSActionType, Drawable>> ActionWithDrawables) {
        actionIcons.clear();
        actionTypes.clear();
        for (Pair<QSActionType, Drawable> pair : ActionWithDrawables) {
            actionIcons.add(pair.getSecond());
            actionTypes.add(pair.getFirst());
        }
    }

    public void setActionTypes (ArrayList<QSActionType> actionTypes) {
        this.actionTypes = actionTypes;
        setActionIcons(actionTypes);
    }

    /**
     * Stores the caller's list as is and builds an icon list of the same length without using the
     * built-in mapping: any type with no custom pair keeps a null slot and is drawn with the ping
     * icon.
     */
    public void setActionTypes (ArrayList<QSActionType> actionTypes, ArrayList<Pair<QSActionType, Drawable>> customActionIcons) {
        this.actionTypes = actionTypes;
        // Create Array with custom images
        actionIcons.clear();

        // Create an array filled of nulls
        for (int i = 0; i < actionTypes.size() ; i++) {
            actionIcons.add(null);
        }

        // Then, replace null with custom images when needed
        for (Pair<QSActionType, Drawable> pair : customActionIcons) {
            // indexOf finds only the first step with that type. With types [download, ping,
            // download] and one custom pair for download, the icons become [d, null, null]. A
            // later pair for the same type overwrites that same slot.
            int index = actionTypes.indexOf(pair.getFirst());
            if (index >= 0) {
                actionIcons.set(index, pair.getSecond());
            }
        }
    }

    public boolean isWithIcons() {
        return withIcon;
    }

    /**
     * Switches between icon mode and plain mode; onDraw picks its lines, circles and label
     * placement from this flag.
     */
    public void showIcons(boolean _withIcon) {
        this.withIcon = _withIcon;
    }

    @Override
    public void addChildrenForAccessibility(ArrayList<View> outChildren) {

        super.addChildrenForAccessibility(outChildren);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.totalHeight = h;
        this.totalWidth = w;

        // Spreads the points evenly between the margins using int division: width 1080, margin 105
        // and 4 steps give (1080 - 210) / 3 = 290, with any remainder dropped. With one step or
        // fewer, stepWidth is left unchanged.
        if (stepCount > 1)
            stepWidth = (totalWidth - (2*horizontalMargin)) / (stepCount - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn when the step count is zero or negative.
        if (stepCount < 1) return;

        // This is the x where the filled part ends: margin 105, step 2, progress 0 and spacing 290
        // give 105 + 2 * 290 = 685, the center of the current point.
        float lastDrawingPosition = horizontalMargin + (step * 1f + stepProgress) * stepWidth;
        // This is the vertical center of the view, computed with int division: a height of 201
        // gives 100.
        float lineY = totalHeight / 2;

        // Step previous lines
        if (!isWithIcons()) {
            // Plain mode draws one complete line up to the current point and one remaining line
            // after it; the circles are drawn on top later.
            canvas.drawLine(horizontalMargin, lineY, lastDrawingPosition, lineY, completeLinePaint);
        } else {
            // Icon mode draws one segment per gap instead. Each segment starts and ends iconRadius
            // from the centers, so lines stop at the circle edges. Gaps before step use the
            // complete paint.
            for (int i = 0; i < (step) ; i++) {
                float startX = horizontalMargin + (i * stepWidth);
                canvas.drawLine(startX + iconRadius, lineY, startX - iconRadius + stepWidth, lineY, completeLinePaint);
            }
        }

        // Step next lines
        if (!isWithIcons()) {
            canvas.drawLine(lastDrawingPosition, lineY, totalWidth - horizontalMargin, lineY, remainingLinePaint);
        } else {
            // Gaps from step up to stepCount - 2 use the remaining paint; with 4 steps and step 1,
            // these are the gaps after points 1 and 2.
            for (int i = step; i < (stepCount - 1) ; i++) {
                float startX = horizontalMargin + (i * stepWidth);
                canvas.drawLine(startX + iconRadius, lineY, startX - iconRadius + stepWidth, lineY, remainingLinePaint);
            }
        }

        if (!isWithIcons()) {
            for (int i = 0; i < stepCount ; i++) {
                float currentPosition = horizontalMargin + (i * stepWidth);

                // The index equal to step is drawn as current. Any other point at or left of the
                // filled end, allowing a quarter of the circle radius as slack, is complete; the
                // rest are remaining.
                if (i == step) {
                    // Step current circle
                    canvas.drawCircle(currentPosition, lineY, stepCircleRadius, currentCirclePaint);

                } else if (currentPosition <= lastDrawingPosition + (stepCircleRadius/4)) {
                    // Current complete circle
                    canvas.drawCircle(currentPosition, lineY, completeCircleFactor * stepCircleRadius, completeCirclePaint);

                    // Previous complete circle
                    canvas.drawCircle(currentPosition, lineY, 0.8f * stepCircleRadius, completeCircleInnerPaint);

                } else {
                    // Remaining circle
                    canvas.drawCircle(currentPosition, lineY, stepCircleRadius, remainingCirclePaint);
                }
            }
        }
        else {
            // The loop runs to stepCount + 1 but draws only where an icon slot exists, so the
            // number of icon circles is the smaller of stepCount + 1 and the icon list size.
            for (int i = 0; i < (stepCount + 1) ; i++) {
                float currentPosition = horizontalMargin + (i * stepWidth);

                if (i < actionIcons.size()) {
                    // Null slots come from types that getDrawable doesn't map, or from the
                    // custom-icon setActionTypes; they all use the latency drawable mapped for
                    // ping.
                    Drawable icon = actionIcons.get(i);
                    // Fallback on ping icon
                    if (icon == null) icon = getDrawable(QSActionType.ping);

                    // In every state the icon gets a square of side iconRadius centered on the
                    // point: radius 50 at (685, 100) gives bounds 660, 75, 710, 125, so the icon
                    // spans half the circle's width.
                    if (i == step) {
                        // Step current circle
                        canvas.drawCircle(currentPosition, lineY, iconRadius, currentCirclePaint);
                        // set iconRadius as the limits
                        icon.setBounds(
                                /*left*/      Math.round((currentPosition - (iconRadius/2))),
                                /*top*/       Math.round((lineY - (iconRadius/2))),
                                /*right*/     Math.round(((iconRadius/2) + currentPosition)),
                                /*bottom*/    Math.round(((iconRadius/2) + lineY)));
                        // SRC_IN recolors the icon's pixels to iconColor and keeps its shape. The
                        // filter is set on the drawable every draw, so a new iconColorFilter shows
                        // on the next frame.
                        icon.setColorFilter(iconColorFilter);
                        icon.draw(canvas);
                    } else if (currentPosition <= lastDrawingPosition + (stepCircleRadius/4)) {
                        // Current complete circle
                        canvas.drawCircle(currentPosition, lineY, iconRadius, completeCircleInnerPaint);
                        // Previous complete circle
                        canvas.drawCircle(currentPosition, lineY, iconRadius, completeCircleOuterPaint);
                        // A complete point paints a disc in previousCompleteColor, then a
                        // completeColor ring of width stepLineWidth on top, and then places the
                        // icon the same way as for the current point.
                        icon.setBounds(
                                /*left*/      Math.round((currentPosition - (iconRadius/2))),
                                /*top*/       Math.round((lineY - (iconRadius/2))),
                                /*right*/     Math.round(((iconRadius/2) + currentPosition)),
                                /*bottom*/    Math.round(((iconRadius/2) + lineY)));
                        icon.setColorFilter(iconColorFilter);
                        icon.draw(canvas);
                    } else {
                        // Remaining circle
                        canvas.drawCircle(currentPosition, lineY, iconRadius, remainingCirclePaint);
                        // set iconRadius as the limits
                        icon.setBounds(
                                /*left*/      Math.round((currentPosition - (iconRadius/2))),
                                /*top*/       Math.round((lineY - (iconRadius/2))),
                                /*right*/     Math.round(((iconRadius/2) + currentPosition)),
                                /*bottom*/    Math.round(((iconRadius/2) + lineY)));
                        icon.setColorFilter(iconColorFilter);
                        icon.draw(canvas);
                    }
                }
            }
        }

        // Labels are drawn last so the text lands over the track. Each sits under its stored step
        // index: iconRadius + textSize below the line in icon mode, or three circle radii below it
        // without icons.
        for (int i = 0; i < labels.size() ; i++) {

            // We change the typeface if this one in current step
            if (i == step) {
                // Bold is chosen by comparing the entry's place in the list with step, not by the
                // step stored in the entry.
                textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                textPaint.setTypeface(Typeface.DEFAULT);
            }

            // To avoid cut text, we align the first and last labels according to their text
            if (i == 0 && !withIcon) {
                // In plain mode, the first entry's text starts at its point and the entry at list
                // index stepCount - 1 ends at its point, keeping the outer texts inside the
                // margins; all others are centered.
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(labels.get(i).getKey(),
                        horizontalMargin + labels.get(i).getValue() * stepWidth,
                        lineY + (withIcon? (iconRadius + textSize) : 3f*stepCircleRadius),
                        textPaint);
            } else if (i == (stepCount - 1) && !withIcon) {
                textPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(labels.get(i).getKey(),
                        horizontalMargin + labels.get(i).getValue() * stepWidth,
                        lineY + (withIcon? (iconRadius + textSize) : 3f*stepCircleRadius),
                        textPaint);
            } else {
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(labels.get(i).getKey(),
                        horizontalMargin + labels.get(i).getValue() * stepWidth,
                        lineY + (withIcon? (iconRadius + textSize) : 3f*stepCircleRadius),
                        textPaint);
            }
        }
    }

    /**
     * Builds every Paint from the current fields. The setters below change these Paints in place,
     * so they rely on init having run, which both constructors do.
     */
    private void init() {
        // Attributes
        textColorFilter = new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN);
        iconColorFilter = new PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN);

        // Step complete line paint
        completeLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        completeLinePaint.setStyle(Paint.Style.FILL);
        completeLinePaint.setColor(completeColor);
        completeLinePaint.setStrokeWidth(stepLineWidth);
        // Step remaining line paint
        remainingLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        remainingLinePaint.setStyle(Paint.Style.FILL);
        remainingLinePaint.setColor(remainingColor);
        remainingLinePaint.setStrokeWidth(stepLineWidth);


        // Step current circle paint
        currentCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        currentCirclePaint.setStyle(Paint.Style.FILL);
        currentCirclePaint.setColor(completeColor);

        // Step complete circle paint
        completeCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        completeCirclePaint.setStyle(Paint.Style.FILL);
        completeCirclePaint.setColor(completeColor);

        // Step previous complete circle paint
        completeCircleInnerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        completeCircleInnerPaint.setStyle(Paint.Style.FILL);
        completeCircleInnerPaint.setColor(previousCompleteColor);

        // Step complete circle outline paint
        completeCircleOuterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The outline paint strokes with the line width, drawing the ring around completed icon
        // points.
        completeCircleOuterPaint.setStyle(Paint.Style.STROKE);
        completeCircleOuterPaint.setStrokeWidth(stepLineWidth);
        completeCircleOuterPaint.setColor(completeColor);

        // Step remaining circle paint
        remainingCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        remainingCirclePaint.setStyle(Paint.Style.FILL);
        remainingCirclePaint.setColor(remainingColor);

        // Text paint
        textPaint = new TextPaint();
        textPaint.setStyle(Paint.Style.FILL);
        // The text takes its color from an SRC_IN color filter rather than setColor, so drawn
        // glyphs show textColor whatever the paint color is.
        textPaint.setColorFilter(textColorFilter);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Recomputes the spacing the same way as onSizeChanged. Before the first layout totalWidth is
     * 0, so with margin 80 and 3 steps the spacing is (0 - 160) / 2 = -80 until onSizeChanged
     * runs.
     */
    public void setStepCount(int _stepCount) {
        this.stepCount = _stepCount;

        if (stepCount > 1)
            stepWidth = (totalWidth - (2 * horizontalMargin)) / (stepCount - 1);

        // invalidate repaints the view; requestLayout asks for a new layout pass, which calls
        // onSizeChanged only if the size really changes.
        invalidate();
        requestLayout();
    }

    /**
     * Moves the current point and drops any partial progress, so the filled part ends exactly on
     * the new point. A value outside 0 to stepCount - 1 leaves no point marked current.
     */
    public void setStep(int _step) {
        this.step = _step;
        this.stepProgress = 0f;
        invalidate();
    }

    public void setStepProgress(float _stepProgress) {
    }

    /**
     * Places the label under the current step.
     */
    public void addLabel(String label) {
        addLabel(label, step);
    }

    /**
     * Keeps one label per step index: an existing entry for that index gets its text replaced in
     * place, otherwise a new entry is appended, so list order follows the order in which steps
     * first got a label.
     */
    public void addLabel(String label, int _step) {

        // If a label is already set at the same index, we delete the old one
        int position = getLabelPosition(_step);
        if (position >= 0) {
            labels.set(position, new AbstractMap.SimpleEntry<>(label, _step));
            requestLayout();
        }
        else {
            labels.add(new AbstractMap.SimpleEntry<>(label, _step));
        }
    }

    private void removeAllLabels() {
        labels.clear();
        requestLayout();
    }

    /**
     * A linear scan that returns the list index of the entry for that step, or -1. The Integer
     * value is unboxed for the == test, so numbers are compared, not objects.
     */
    private int getLabelPosition(int _step) {
        for (int i = 0; i < labels.size() ; i++) {
            if (labels.get(i).getValue() == _step) return i;
        }
        return -1;
    }

    /**
     * Several types share one drawable, and any type not listed returns null. A null actionType
     * throws NullPointerException at the switch.
     */
    private Drawable getDrawable(QSActionType actionType) {
        switch (actionType) {
            case download:
            case request:
                return getContext().getDrawable(R.drawable.action_dl_icon);
            case uploadEmbedded:
            case uploadGenerated:
                return getContext().getDrawable(R.drawable.action_ul_icon);
            case ping:
            case pingTCP:
            case latency:
                return getContext().getDrawable(R.drawable.action_latency_icon);
            case youtube:
            case stream:
                return getContext().getDrawable(R.drawable.action_youtube_icon);
            case streaming:
                return getContext().getDrawable(R.drawable.action_streaming_icon);
            case twitterPost:
            case sms:
                return getContext().getDrawable(R.drawable.action_msg_icon);
            case web:
                return getContext().getDrawable(R.drawable.action_web_icon);
            default:
                return null;
        }
    }

    /**
     * Clears the labels and returns to the first step with no progress; the action types and icons
     * are kept.
     */
    public void reset() {
        removeAllLabels();
        stepProgress = 0f;
        step = 0;
    }

    public int getTextSize() {
        return textSize;
    }

    /**
     * Updates the text paint directly, because init copied textSize into it only once.
     */
    public void setTextSize(int _textSize) {
        this.textSize = _textSize;
        textPaint.setTextSize(textSize);
        invalidate();
    }

    public float getIconRadius() {
        return iconRadius;
    }

    public void setIconRadius(float _iconRadius) {
        this.iconRadius = _iconRadius;
    }

    public float getStepLineWidth() {
        return stepLineWidth;
    }

    /**
     * The new width applies to both line paints and to the ring paint around completed icons.
     */
    public void setStepLineWidth(float stepLineWidth) {
        this.stepLineWidth = stepLineWidth;
        completeLinePaint.setStrokeWidth(this.stepLineWidth);
        remainingLinePaint.setStrokeWidth(this.stepLineWidth);
        completeCircleOuterPaint.setStrokeWidth(this.stepLineWidth);
        invalidate();
    }

    public int getCompleteColor() {
        return completeColor;
    }

    /**
     * Recolors the line, current, complete and ring paints; the inner disc of completed points
     * keeps previousCompleteColor.
     */
    public void setCompleteColor(int completeColor) {
        this.completeColor = completeColor;

        completeLinePaint.setColor(this.completeColor);
        currentCirclePaint.setColor(this.completeColor);
        completeCirclePaint.setColor(this.completeColor);
        completeCircleOuterPaint.setColor(this.completeColor);
        invalidate();
    }

    public int getRemainingColor() {
        return remainingColor;
    }

    public void setRemainingColor(int remainingColor) {
        this.remainingColor = remainingColor;

        remainingCirclePaint.setColor(this.remainingColor);
        remainingLinePaint.setColor(this.remainingColor);
        invalidate();
    }

    public int getPreviousCompleteColor() {
        return previousCompleteColor;
    }

    public void setPreviousCompleteColor(int previousCompleteColor) {
        this.previousCompleteColor = previousCompleteColor;

        completeCircleInnerPaint.setColor(this.previousCompleteColor);
        invalidate();
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(final int textColor) {
        this.textColor = textColor;

        // A new filter is built to carry the new color, and the text paint is pointed at it.
        textColorFilter = new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN);
        textPaint.setColorFilter(textColorFilter);
        invalidate();
    }

    public int getIconColor() {
        return iconColor;
    }

    /**
     * Only the stored filter changes here; onDraw sets it on each icon, so the new color takes
     * effect at the next draw.
     */
    public void setIconColor(final int iconColor) {
        this.iconColor = iconColor;

        iconColorFilter = new PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
        invalidate();
    }
}

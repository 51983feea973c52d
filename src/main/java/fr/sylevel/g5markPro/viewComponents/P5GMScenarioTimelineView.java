/*
 * Draws a horizontal progress timeline of stepCount segments, each stepWidth long, with a circle
 * at every segment boundary. The view's horizontal center marks the current position: as step and
 * stepProgress grow, the whole line slides left past it. Anything left of center is drawn in the
 * theme's dark primary color and anything right of it in dark grey. onSizeChanged caches the size
 * that onDraw centers on, and the setters change the offset and ask for a redraw.
 */
package fr.sylevel.g5markPro.viewComponents;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import fr.sylevel.g5markPro.R;

import java.util.ArrayList;

public class P5GMScenarioTimelineView extends View {

    private static final int STEP_COUNT_DEFAULT = 2;
    private static final float STEP_WIDTH_DEFAULT = 150;
    private static final float STEP_CIRCLE_RADIUS_DEFAULT = 15;
    private static final float STEP_LINE_WIDTH_DEFAULT = 10;
    private static final int COMPLETE_COLOR_DEFAULT = Color.RED;
    private static final int REMAINING_COLOR_DEFAULT = Color.GRAY;

    private int stepCount = 3;
    private float stepWidth = 50;
    private float stepCircleRadius = 5;
    private float stepLineWidth = 2;
    private int completeColor = Color.RED;
    private int remainingColor = Color.GRAY;

    private Paint remainingLinePaint = null;
    private Paint completeLinePaint = null;
    private Paint completeCirclePaint = null;
    private Paint remainingCirclePaint = null;
    private int step = 0;
    /**
     * Fraction of the current step already passed, normally 0 to 1, derived from a percentage in
     * setStepProgress.
     */
    private float stepProgress = 0;

    private int totalHeight = 0;
    private int totalWidth = 0;

    public P5GMScenarioTimelineView(Context context) {
        super(context);
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // With references resolved, the value's data is read directly as the color of completed
        // parts.
        theme.resolveAttribute(R.attr.mPrimaryColorDark, typedValue, true);
        this.completeColor = typedValue.data;
        this.remainingColor = ContextCompat.getColor(context, R.color.dark_grey);
        init();
    }

    public P5GMScenarioTimelineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Reads the geometry from the layout's attributes; stepWidth, line width and radius are
        // read as plain floats, not dimensions, so they are used in raw pixels.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.P5GMScenarioTimelineView);
        this.stepCount = typedArray.getInt(R.styleable.P5GMScenarioTimelineView_stepCount, STEP_COUNT_DEFAULT);
        this.stepWidth = typedArray.getFloat(R.styleable.P5GMScenarioTimelineView_stepWidth, STEP_WIDTH_DEFAULT);
        this.stepLineWidth = typedArray.getFloat(R.styleable.P5GMScenarioTimelineView_stepLineWidth, STEP_LINE_WIDTH_DEFAULT);
        this.stepCircleRadius = typedArray.getFloat(R.styleable.P5GMScenarioTimelineView_stepCircleRadius, STEP_CIRCLE_RADIUS_DEFAULT);
        typedArray.recycle();
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(R.attr.mPrimaryColorDark, typedValue, true);
        this.completeColor = typedValue.data;
        this.remainingColor = ContextCompat.getColor(context, R.color.dark_grey);
        init();
    }

    @Override
    public void addChildrenForAccessibility(final ArrayList<View> outChildren) {
        super.addChildrenForAccessibility(outChildren);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // onDraw positions everything relative to these cached values.
        totalHeight = h;
        totalWidth = w;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A count of zero or less draws nothing.
        if (this.stepCount < 1) {
            return;
        }
        // Integer division happens before the float conversion, so a width of 301 gives a centerX
        // of 150.0.
        float centerX = totalWidth / 2;
        // Example: step 2, progress 0.5, stepWidth 50, centerX 150 gives startX 25. Nodes then
        // fall at 25, 75, 125 and 175, so the center lies halfway between node 2 and node 3.
        float startX = centerX - (step * stepWidth + stepProgress * stepWidth);
        float centerY = totalHeight / 2;
        //draw complete line
        canvas.drawLine(startX, centerY, centerX, centerY, completeLinePaint);
        //draw remaining line
        canvas.drawLine(centerX, centerY, startX + stepCount * stepWidth, centerY, remainingLinePaint);
        //draw completed nodes
        //draw remaining nodes
        for (int i = 0; i < stepCount + 1; i++) {
            // The loop runs from 0 to stepCount inclusive, so the last node sits at the end of the
            // remaining line.
            float xPos = startX + (stepWidth * i);
            // The quarter-radius margin counts a node that sits on the center as complete, for
            // example up to centerX + 1.25 when the radius is 5.
            if (xPos <= (centerX + stepCircleRadius / 4)) {
                canvas.drawCircle(xPos, centerY, this.stepCircleRadius, completeCirclePaint);
            } else {
                canvas.drawCircle(xPos, centerY, this.stepCircleRadius, remainingCirclePaint);
            }
        }
    }

    /**
     * Copies the current colors and line width into the paints, so it must run after the
     * constructors set those fields.
     */
    private void init() {
        completeLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        completeLinePaint.setStyle(Paint.Style.FILL);
        completeLinePaint.setColor(completeColor);
        completeLinePaint.setStrokeWidth(stepLineWidth);
        remainingLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        remainingLinePaint.setStyle(Paint.Style.FILL);
        remainingLinePaint.setColor(remainingColor);
        remainingLinePaint.setStrokeWidth(stepLineWidth);
        completeCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        completeCirclePaint.setStyle(Paint.Style.FILL);
        completeCirclePaint.setColor(completeColor);
        remainingCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        remainingCirclePaint.setStyle(Paint.Style.FILL);
        remainingCirclePaint.setColor(remainingColor);
    }

    public void setStepCount(int count) {
        this.stepCount = count;
        requestLayout();
    }

    public void setStep(int stepPos) {
        this.step = stepPos;
        // Progress is reset, so the line rests with the new node exactly at the center.
        this.stepProgress = 0;
        requestLayout();
        invalidate();
    }

    public void setStepProgress(float stepProgressPerCent) {
        // Turns a percentage into a fraction, so 50 becomes 0.5 and shifts the line half a
        // stepWidth. Values above 100 are not clamped and move the line past the next node.
        this.stepProgress = stepProgressPerCent / 100;
        requestLayout();
        invalidate();
    }
}

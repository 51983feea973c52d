/*
 * Draws a radial gauge: a background arc covering arcMaxCompletion of a full turn from startAngle,
 * a foreground arc whose sweep follows the current bitrate on a square-root scale against
 * maximumBitrate, and text labels placed outside the circle at the angles of their own bitrates.
 * The constructor reads styling from XML attributes, after which init builds the three Paints;
 * onSizeChanged then fixes the bounds and label radius that onDraw relies on. setBitrate, the
 * label methods and most setters change state and request a redraw, while goSmoothlyToZero steps
 * the bitrate down through posts on a Handler.
 */
package qosi.fr.qosiui.Test.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Map;

import qosi.fr.qosiui.R;

import melnenix.TestModule.Model.QSBitrate;
import melnenix.TestModule.Model.QSBitrateUnit;

public class QSRadialBitrateView extends View {


    /**
     * Rectangle inset by the padding on every side; both arcs are drawn in it and its center
     * anchors label placement. It is set only in onSizeChanged.
     */
    private RectF bounds ;

    /**
     * Label text paired with the bitrate whose angle positions it; kept in insertion order,
     * duplicates allowed, and drawn in that order.
     */
    private ArrayList< Map.Entry<String, Double> > labels = new ArrayList< Map.Entry<String, Double> >(0);

    /**
     * Bitrate at which the foreground arc reaches the full arcMaxCompletion sweep; larger bitrates
     * sweep further.
     */
    private double maximumBitrate = 300;


    private Paint frontPaint = null;
    private Paint backPaint = null;
    private TextPaint labelPaint = null;

    private double bitrate ;
    /**
     * Gates goSmoothlyToZero: steps are posted and repeated only while this is true, and the
     * runnable clears it when it stops.
     */
    private boolean isCurrentlyGoingToZero = false;

    /**
     * Created in the constructor without a Looper argument, so it posts to the thread that built
     * the view.
     */
    private Handler handler;
    /**
     * Label distance base set in onSizeChanged; onDraw adds labelMargin to it again.
     */
    float radius = 0 ;

    private QSBitrateUnit unit = QSBitrateUnit.mbps ;

    // other constants


    private static final int INNER_MARGIN = 40;
    /**
     * The constructor passes these defaults straight to getDimensionPixelSize, so they are raw
     * pixels, unlike INNER_MARGIN, which onSizeChanged converts from dp.
     */
    private static final int LABEL_MARGIN_DEFAULT = 14;
    private static final int LABEL_COLOR_DEFAULT=Color.BLACK;
    /**
     * Fraction of a full turn the gauge spans: 0.75 gives a 270 degree arc.
     */
    private static final float ARC_MAX_COMPLETION_DEFAULT = 0.75f;
    private static final int BACK_ARC_COLOR_DEFAULT = 0x55888888;
    private static final int FRONT_ARC_START_COLOR_DEFAULT = Color.RED;
    private static final int FRONT_ARC_END_COLOR_DEFAULT = Color.RED;
    private static final int BACK_LINE_WIDTH_DEFAULT = 60;
    private static final int FRONT_LINE_WIDTH_DEFAULT = 20;
    private static final int TEXT_SIZE_DEFAULT = 24;
    /**
     * Canvas arc angles run clockwise from the positive x axis, so 90 starts the gauge at the
     * bottom.
     */
    private static final float START_ANGLE_DEFAULT = 90;


 //--------------------------- Attributes ----------------------------------

    private float arcMaxCompletion;
    private int backArcColor;
    private int frontArcStartColor;
    private int frontArcEndColor;
    private int backlineWidth, frontlineWidth;
    private int labelMargin;
    private int labelSize;
    private float startAngle;
    private int labelColor;


    /**
     * Every attribute is read before init so the Paints are built from the resolved values; the
     * front paint takes only the start color.
     */
    public QSRadialBitrateView(Context context, AttributeSet attrs) {

        super(context, attrs);


        TypedArray a = getContext().obtainStyledAttributes( attrs , R.styleable.QSRadialBitrateView);

        this.arcMaxCompletion = a.getFloat(R.styleable.QSRadialBitrateView_arcMaxCompletion, ARC_MAX_COMPLETION_DEFAULT);
        this.backArcColor = a.getInt(R.styleable.QSRadialBitrateView_backArcColor, BACK_ARC_COLOR_DEFAULT);
        this.frontArcStartColor = a.getInt(R.styleable.QSRadialBitrateView_frontArcStartColor,FRONT_ARC_START_COLOR_DEFAULT);
        this.backlineWidth = a.getDimensionPixelSize(R.styleable.QSRadialBitrateView_backlineWidth, BACK_LINE_WIDTH_DEFAULT);
        this.frontlineWidth = a.getDimensionPixelSize(R.styleable.QSRadialBitrateView_frontlineWidth, FRONT_LINE_WIDTH_DEFAULT);
        this.labelMargin = a.getDimensionPixelSize(R.styleable.QSRadialBitrateView_labelMargin,LABEL_MARGIN_DEFAULT );
        this.labelSize = a.getDimensionPixelSize(R.styleable.QSRadialBitrateView_labelTextSize,TEXT_SIZE_DEFAULT );
        this.startAngle = a.getFloat(R.styleable.QSRadialBitrateView_startAngle, START_ANGLE_DEFAULT);
        this.labelColor = a.getInt(R.styleable.QSRadialBitrateView_labelColor,LABEL_COLOR_DEFAULT);


        a.recycle();

        init();

        handler = new Handler();

    }

    private void init() {

        frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        frontPaint.setStyle(Paint.Style.STROKE);
        frontPaint.setStrokeWidth(frontlineWidth);
        frontPaint.setColor(frontArcStartColor);
        frontPaint.setStrokeCap(Paint.Cap.ROUND);

        backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(backlineWidth);
        backPaint.setColor(backArcColor);
        backPaint.setStrokeCap(Paint.Cap.ROUND);


        labelPaint = new TextPaint();
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setColor(labelColor);
        labelPaint.setTextSize(labelSize);
        labelPaint.setTextAlign(Paint.Align.CENTER);


        path = new Path();

    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Compute rectangle for line

        float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, INNER_MARGIN, this.getResources().getDisplayMetrics());
        // w and h are pixels, so the padding is converted from dp first; 40 dp at density 2 gives
        // 80 px, and a 600x600 view gets bounds from 80 to 520.
        this.bounds = new RectF(padding, padding, w - padding, h - padding);

        // Uses the width only; with w 600, padding 80 and labelMargin 14 this is 260 + 14 = 274,
        // and labels then sit 274 + 14 = 288 px from the center.
        this.radius =  (w-padding)/2 + labelMargin ;

        path.addCircle(bounds.centerX(), bounds.centerY(), radius, Path.Direction.CW);


    }

    Path path ;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background arc is drawn first so the foreground arc paints over it; both start at
        // startAngle and sweep clockwise.
        canvas.drawArc(this.bounds, startAngle, 360 * this.arcMaxCompletion, false, backPaint);
        canvas.drawArc(this.bounds, startAngle, (float) this.getAngleInDegreesFromBitrate(this.bitrate), false, frontPaint);

        float label_x;
        float label_y;
        float angle ;

        for(int i = 0; i < labels.size();i++) {
            // Labels whose bitrate is zero or negative get angle 0 and are skipped.
            angle = (float) getAngleInDegreesFromBitrate(labels.get(i).getValue());
            if(angle == 0)
                continue;

            // Subtracting the cosine and sine of angle+180+startAngle equals adding those of
            // angle+startAngle, so each label lies on the ray where the foreground arc would end
            // for that bitrate; CENTER alignment centers the text horizontally on that point, and
            // y is its baseline.
            label_x =(float)( bounds.centerX() - (radius+labelMargin)*Math.cos(Math.toRadians(angle+180+startAngle)) );
            label_y =(float)( bounds.centerY() - (radius+labelMargin)*Math.sin(Math.toRadians(angle+180+startAngle)));

            canvas.drawText(labels.get(i).getKey(), label_x,label_y, labelPaint);


        }

    }

    private double squareRoot(double x)
    {
        return Math.sqrt(x);
    }

    /**
     * The sweep is computed at draw time, so any value is accepted and a changed maximumBitrate
     * also shows at the next redraw.
     */
    public void setBitrate(double bitrate) {
        this.bitrate = bitrate;
        invalidate();
    }


    private void removeAllLabels() {
        this.labels.clear();
    }

    public void addLabel(String _label, double _bitrate) {
        this.labels.add(new AbstractMap.SimpleEntry<String, Double>(_label, _bitrate));
    }

    /**
     * Square-root scale: with maximumBitrate 300 and completion 0.75, bitrate 75 gives
     * 270*sqrt(0.25) = 135 degrees, 300 gives 270, and 1200 gives 540, past the background arc.
     * Non-positive input returns 0 before the square root is taken.
     */
    private double getAngleInDegreesFromBitrate(double _bitrate) {

        if(_bitrate <= 0)
            return 0 ;

        return this.arcMaxCompletion * 360 * squareRoot(_bitrate/this.maximumBitrate);


    }

    /**
     * Moves only the foreground arc back to empty; clear also drops every label.
     */
    public void reset() {
        this.setBitrate(0);
    }

    public void clear() {
        this.setBitrate(0);
        this.removeAllLabels();
    }

    /**
     * Each step subtracts a fifth of the bitrate at the time of the call and redraws, repeating
     * every 20 ms; from 100 the values go 80, 60, 40, 20, 0, after which the runnable clears the
     * flag and removes everything pending on the handler. Nothing is posted unless the flag is
     * already true when this is called.
     */
    private void goSmoothlyToZero()
    {
        final double decrementFactor = this.bitrate/5;
        Runnable goToZeroSmoothly = new Runnable() {
            @Override
            public void run() {

                QSRadialBitrateView.this.setBitrate( QSRadialBitrateView.this.bitrate - decrementFactor);
                Log.d("QSRadialJauge", "goSmoothlyToZero2 : bitrate = " + QSRadialBitrateView.this.bitrate);
                if (isCurrentlyGoingToZero && QSRadialBitrateView.this.bitrate > 0) {
                    handler.postDelayed(this, 20);
                } else {

                    isCurrentlyGoingToZero = false;
                    handler.removeCallbacksAndMessages(null);
                }
            }
        };

        if (bitrate<=0)
            return;
        if (isCurrentlyGoingToZero && QSRadialBitrateView.this.bitrate > 0) {
            handler.postDelayed(goToZeroSmoothly, (long)20);
        }
    }


    /**
     * Replaces all labels; each integer becomes its decimal text, and its position value comes
     * from a QSBitrate built and read back in the current unit, so setUnit must come before this
     * for the new unit to apply.
     */
    public void addLabels(int[] _labels) {
        removeAllLabels();

        for(int _label :_labels ) {
            addLabel(String.format("%d",_label),(new QSBitrate(_label,unit)).intoUnit(unit));
        }


    }

    public QSBitrateUnit getUnit() {
        return this.unit;
    }
    public void setUnit(QSBitrateUnit _unit) {unit = _unit ;}

    public double getMaximumBitrate() {
        return this.maximumBitrate;
    }
    /**
     * This, setArcMaxCompletion, setLabelMargin and setStartAngle do not invalidate, so their
     * values show at the next redraw.
     */
    public void setMaximumBitrate(double maximumBitrate) {
        this.maximumBitrate=maximumBitrate ;
    }



    public float getArcMaxCompletion() {
        return this.arcMaxCompletion;
    }

    public void setArcMaxCompletion(float _arcMaxCompletion) {
        arcMaxCompletion = _arcMaxCompletion ;
    }


    public int getBackArcColor() {
        return this.backArcColor;
    }

    /**
     * Setters that touch a Paint update it in place and invalidate without rebuilding through
     * init.
     */
    public void setBackArcColor(int _backArcColor) {
        backArcColor = _backArcColor ;
        this.backPaint.setColor(_backArcColor);
        invalidate();
    }

    public int getFrontArcStartColor()
    {
        return this.frontArcStartColor ;
    }

    public void setFrontArcStartColor(int _frontArcStartColor)
    {
        frontArcStartColor = _frontArcStartColor ;
        this.frontPaint.setColor(_frontArcStartColor);
        invalidate();
    }



    public int getFrontArcEndColor()
    {
        return this.frontArcEndColor ;
    }

    public int getBacklineWidth()
    {
        return this.backlineWidth ;
    }
    public void setBacklineWidth(int _backlineWidth)
    {
        backlineWidth = _backlineWidth ;
        backPaint.setStrokeWidth(_backlineWidth);
        invalidate();
    }


    public int getFrontlineWidth()
    {
        return this.frontlineWidth ;
    }
    public void setFrontlineWidth(int _frontlineWidth)
    {
        frontlineWidth = _frontlineWidth ;
        frontPaint.setStrokeWidth(_frontlineWidth);
        invalidate();
    }

    public int getLabelMargin()
    {
        return this.labelMargin;
    }
    /**
     * The new margin is applied directly to the label offset at the next draw, but radius keeps
     * the old margin until onSizeChanged runs again.
     */
    public void setLabelMargin(int _labelMargin) {labelMargin = _labelMargin ;}


    public int getLabelSize()
    {
        return this.labelSize;
    }

    public void setLabelSize(int _labelSize)
    {
        labelSize = _labelSize ;
        labelPaint.setTextSize(_labelSize);
        invalidate();
    }


    public int getLabelColor()
    {
        return this.labelColor ;
    }
    public void setLabelColor(int _labelColor)
    {
        labelColor = _labelColor;
        labelPaint.setColor(_labelColor);
        invalidate();
    }


    public float getStartAngle()
    {
        return this.startAngle ;
    }
    public void setStartAngle(float _startAngle)
    {
        startAngle = _startAngle;
    }

}

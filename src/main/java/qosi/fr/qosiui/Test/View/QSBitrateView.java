/*
 * Plots a scrolling line graph of bitrate samples keyed by an integer time. add stores each sample
 * in a SparseArray sorted by time, raises maxValue when needed and requests a redraw. onDraw then
 * maps every sample into the size that onSizeChanged captured, shifting the whole trace left once
 * the newest time passes the visible window, and marks the newest sample with a filled circle.
 * init builds the Path and both Paints from the color and width fields, so setters that change
 * those fields call init again before invalidating.
 */
package qosi.fr.qosiui.Test.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import qosi.fr.qosiui.R;

public class QSBitrateView extends View {

    private static final int INNER_MARGIN = 40;

    private static final int VISIBLE_TIME_WINDOW_DEFAULT = 8000;
    private static final int LINE_WIDTH_DEFAULT = 3;
    private static final int BOTTOM_MARGIN_DEFAULT = 40;
    private static final int TOP_MARGIN_DEFAULT = 40;
    private static final int COLOR_DEFAULT = Color.parseColor("#FFFF0000");
    private static final int CIRCLE_RADIUS_DEFAULT = 6;
    private static final double MAX_VALUE_DEFAULT = 2;

    /**
     * Vertical scale ceiling; it starts at 2, is only raised by add, is restored by reset and can
     * be overwritten by setMaxValue; a sample equal to it reaches the top of the plot area.
     */
    private double maxValue = MAX_VALUE_DEFAULT;

    private Paint linePaint = null;
    private Paint circlePaint = null;


    private int lastIndex = 0;
    private int elapsedTime = 0;
    private int margin = 0;
    private int bottomMargin = 0;
    private int topMargin = 0;
    private int lineWidth = 0;
    private int color = 0;
    private int circleRadius = 0 ;
    private int totalHeight = 0 ;
    private int totalWidth = 0 ;

    private float startX = 0 ;
    private float y = 0 ;
    private int availableHeight = 0 ;

    /**
     * Keys are sample times kept in ascending order by SparseArray, so iterating by index is
     * chronological and keyAt(size - 1) is the newest time; adding an existing time replaces its
     * value.
     */
    private SparseArray<Double> values = new SparseArray<Double>(0);
    private Path path = null;


    /**
     * Span of time mapped onto the full view width; it must be non-zero because onDraw divides by
     * it in integer arithmetic.
     */
    private int visibleTimeWindow=0;



    public QSBitrateView(Context context) {
        super(context);
        margin = 40;
        lineWidth = LINE_WIDTH_DEFAULT;
        color = COLOR_DEFAULT;
        circleRadius = CIRCLE_RADIUS_DEFAULT;
        visibleTimeWindow = VISIBLE_TIME_WINDOW_DEFAULT;
        bottomMargin = BOTTOM_MARGIN_DEFAULT;
        topMargin = TOP_MARGIN_DEFAULT;
        init();
    }


    public QSBitrateView(Context context, AttributeSet attrs) {
        super(context, attrs);



        TypedArray a = getContext().obtainStyledAttributes(attrs,  R.styleable.QSBitrateView);


        margin = a.getDimensionPixelSize(R.styleable.QSBitrateView_margin, getResources().getDimensionPixelSize(R.dimen.bitrate_jauge_margin));
        lineWidth = a.getDimensionPixelSize(R.styleable.QSBitrateView_lineWidth, getResources().getDimensionPixelSize(R.dimen.bitrate_jauge_line_width));
        color = a.getInt(R.styleable.QSBitrateView_color, COLOR_DEFAULT);
        visibleTimeWindow = a.getInt(R.styleable.QSBitrateView_visibleTimeWindow,VISIBLE_TIME_WINDOW_DEFAULT);
        circleRadius = a.getDimensionPixelSize(R.styleable.QSBitrateView_frontPointRadius, getResources().getDimensionPixelSize(R.dimen.bitrate_jauge_front_point_radius));
        bottomMargin = a.getDimensionPixelSize(R.styleable.QSBitrateView_bottomMargin, getResources().getDimensionPixelSize(R.dimen.bitrate_jauge_bottom_margin));
        topMargin = a.getDimensionPixelSize(R.styleable.QSBitrateView_topMargin, getResources().getDimensionPixelSize(R.dimen.bitrate_jauge_bottom_margin));
        a.recycle();

        init();


    }

    /**
     * append is cheap when time exceeds every stored key and otherwise inserts in sorted order, so
     * samples are best added with increasing times.
     */
    public void add(double bitrate, int time) {
        values.append(time,bitrate);
        if(bitrate > maxValue) {
            maxValue = bitrate;
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        this.totalHeight = h ;
        this.totalWidth = w ;


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        int len = values.size();
        path.reset();
        int currentTimeStamp = 0 ;
        double currentValue = 0 ;

        if(len > 0) {
            lastIndex = values.size() - 1;
            // The newest time sets the scroll: startX is the x of time zero, and each sample sits
            // at startX + totalWidth*time/visibleTimeWindow. With width 1000, window 8000 and
            // margin 40, a newest time of 4000 gives -500+1000-80 = 420, capped to 40, so the
            // trace stays at the left margin; at 16000 it gives -1080, putting the newest point at
            // -1080+2000 = 920, which is 2*margin from the right edge. The shift term uses integer
            // division and truncates.
            elapsedTime = values.keyAt(lastIndex);

            //each time this function is called, all previous values are shifted to the left, according to the elapsed time
            //To do so, we compute the number of pixels to be shifted

            startX = Math.min(margin, (-totalWidth * elapsedTime / visibleTimeWindow) + totalWidth - (2 * margin));


            // Height left after reserving one circle diameter and both margins; height 400, radius
            // 6 and margins 40 give 400-12-80 = 308.
            availableHeight = totalHeight - (2 * circleRadius) - bottomMargin - topMargin;

            // The path starts on the zero-value baseline at time zero's x, so the first segment
            // runs from the baseline to the first sample.
            path.moveTo(startX, availableHeight + topMargin);

            for (int i = 0; i < len; i++) {

                currentTimeStamp = values.keyAt(i);
                currentValue = values.get(currentTimeStamp);

                // Value 0 lands on the baseline availableHeight + topMargin and a value equal to
                // maxValue lands on bottomMargin + topMargin; with the numbers above these are 348
                // and 80.
                y = (float) (availableHeight - (((currentValue/maxValue)*1.0) * (availableHeight - bottomMargin)) + topMargin);

                path.lineTo(startX + (totalWidth * currentTimeStamp) / (visibleTimeWindow*1.0f) , y );
            }


            // After the loop y still holds the newest sample's height, so the circle is drawn at
            // the newest time's x, moved left by half the radius.
            canvas.drawPath(path, linePaint);

            //draw the latest point

            canvas.drawCircle(startX +(elapsedTime * totalWidth)/(visibleTimeWindow*1.0f) - circleRadius / 2f, y, circleRadius, circlePaint);

        }
    }

    /**
     * Recreates the Path and both Paints from the current color and lineWidth, so it must run
     * after those fields are set, which is why both constructors call it last.
     */
    public void init() {
        path = new Path();

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(color);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setDither(true);

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(color);


    }

    /**
     * With no samples, onDraw draws nothing, so the view shows empty until the next add.
     */
    public void reset() {
        values.clear();
        lastIndex = 0 ;
        elapsedTime = 0;
        maxValue = MAX_VALUE_DEFAULT;
        invalidate();
    }


    public double getMaxValue() {
        return maxValue ;
    }

    /**
     * Neither this nor setVisibleTimeWindow invalidates, so the new value shows at the next
     * redraw; a later add can still raise maxValue.
     */
    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue ;
    }

    public int getLineWidth() {
        return this.lineWidth ;
    }
    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth ;
        init() ;
        invalidate();
    }

    public int getColor() {
        return this.color ;
    }
    public void setColor(int color) {
        this.color = color ;
        init() ;
        invalidate();
    }


    public int getCircleRadius() {
        return this.circleRadius ;
    }
    /**
     * circleRadius feeds no Paint, but the redraw applies the new circle size and the plot height
     * it reserves.
     */
    public void setCircleRadius(int circleRadius) {
        this.circleRadius = circleRadius ;
        init() ;
        invalidate();
    }


    public int getVisibleTimeWindow() {
        return this.visibleTimeWindow ;
    }
    public void setVisibleTimeWindow(int visibleTimeWindow) {
        this.visibleTimeWindow = visibleTimeWindow ;
    }



}

// Stand-in for the ProgressWheel library's com.app.progresviews.ProgressWheel: a grey rim, a
// coloured arc of the given degrees (360 is the full circle), a large text in the middle and a
// smaller text under it.
package com.app.progresviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ProgressWheel extends View {
    private static final int RIM_COLOR = Color.parseColor("#DDDDDD");
    private static final int PROGRESS_COLOR = Color.parseColor("#4CAF50");
    private static final int TEXT_COLOR = Color.parseColor("#333333");

    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint countPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint defPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    private int percentage;
    private String stepCountText;
    private String defText;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout's attributes go only to View, so this stub ignores any wheel settings given
        // there and always uses the fixed colours above; the library's ProgressWheel reads its own
        // attributes, such as colours and texts, from the layout.
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setColor(RIM_COLOR);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(PROGRESS_COLOR);
        countPaint.setColor(TEXT_COLOR);
        countPaint.setTextAlign(Paint.Align.CENTER);
        defPaint.setColor(TEXT_COLOR);
        defPaint.setTextAlign(Paint.Align.CENTER);
    }

    // Degrees of the arc: 0 draws none, 360 the full circle.
    public void setPercentage(int percentage) {
        this.percentage = Math.max(0, Math.min(360, percentage));
        invalidate();
    }

    public void setStepCountText(String stepCountText) {
        this.stepCountText = stepCountText;
        invalidate();
    }

    public void setDefText(String defText) {
        this.defText = defText;
        invalidate();
    }

    public int getPercentage() {
        return percentage;
    }

    public String getStepCountText() {
        return stepCountText;
    }

    public String getDefText() {
        return defText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height);
        if (size <= 0) {
            return;
        }
        float barWidth = size / 12f;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float radius = (size - barWidth) / 2f;
        bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);

        rimPaint.setStrokeWidth(barWidth);
        arcPaint.setStrokeWidth(barWidth);
        canvas.drawCircle(cx, cy, radius, rimPaint);
        if (percentage > 0) {
            canvas.drawArc(bounds, -90f, percentage, false, arcPaint);
        }

        float countSize = size / 5f;
        float defSize = size / 10f;
        countPaint.setTextSize(countSize);
        defPaint.setTextSize(defSize);
        float countBaseline = defText == null ? cy + countSize / 3f : cy;
        if (stepCountText != null) {
            canvas.drawText(stepCountText, cx, countBaseline, countPaint);
        }
        if (defText != null) {
            canvas.drawText(defText, cx, countBaseline + defSize * 1.5f, defPaint);
        }
    }
}

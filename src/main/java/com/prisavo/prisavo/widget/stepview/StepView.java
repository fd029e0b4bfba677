/*
 * Row of steps: a mark per step (done icon, normal icon or a dot) joined by lines, with its text
 * below; steps up to the current one take the selected colour. Configured by StepViewBuilder.
 */
package com.prisavo.prisavo.widget.stepview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class StepView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Null until StepViewBuilder.attachTo sets it. onDraw reads the builder's fields at each draw,
     * so setter calls made after attaching show only once the view is redrawn.
     */
    private StepViewBuilder builder;

    public StepView(Context context) {
        super(context);
    }

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (builder == null || builder.texts == null || builder.texts.isEmpty()) return;
        int n = builder.texts.size();
        // The width is split into equal cells, with each mark centred in its cell. Marks sit at a
        // third of the height, with a radius of a sixth. Example: 300 by 90 with 3 texts gives
        // cell 100, cy 30 and r 15, with centres at 50, 150 and 250.
        float cell = getWidth() / (float) n, cy = getHeight() / 3f, r = cy / 2;
        // textSize is in sp (12 unless set) and is scaled to pixels here.
        paint.setTextSize(builder.textSize * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < n; i++) {
            float cx = cell * i + cell / 2;
            // Step i is selected when i is at most currentStep. The line into step i takes the
            // same colour, so with currentStep 1 the line from step 0 to step 1 is selected too.
            paint.setColor(i <= builder.currentStep ? builder.selectedColor : builder.normalColor);
            // A 2-pixel bar runs from the right edge of the previous mark to the left edge of this
            // one; in the example above, step 1's bar runs from x 65 to 135.
            if (i > 0) canvas.drawRect(cx - cell + r, cy - 1, cx - r, cy + 1, paint);
            List<Integer> icons = i < builder.currentStep ? builder.doneIcons : builder.normalIcons;
            // Steps before currentStep use doneIcons and the rest use normalIcons, picked by index
            // i. A missing list, or one with no entry at i, falls back to a filled circle in the
            // step colour.
            if (icons != null && i < icons.size()) {
                Drawable d = getResources().getDrawable(icons.get(i), null);
                d.setBounds((int) (cx - r), (int) (cy - r), (int) (cx + r), (int) (cy + r));
                d.draw(canvas);
            } else {
                canvas.drawCircle(cx, cy, r, paint);
            }
            paint.setColor(builder.textColor);
            // The baseline is lifted by the descent so the tails of letters stay inside the bottom
            // edge.
            canvas.drawText(builder.texts.get(i), cx, getHeight() - paint.descent(), paint);
        }
    }

    public static class StepViewBuilder {
        private List<String> texts;
        private List<Integer> normalIcons, doneIcons;
        private int textColor, normalColor, selectedColor, textSize = 12, currentStep;

        public StepViewBuilder setTexts(List<String> texts) { this.texts = texts; return this; }
        public StepViewBuilder setTextColor(int color) { textColor = color; return this; }
        public StepViewBuilder setNormalColor(int color) { normalColor = color; return this; }
        public StepViewBuilder setSelectedColor(int color) { selectedColor = color; return this; }
        public StepViewBuilder setNormalIcons(List<Integer> icons) { normalIcons = icons; return this; }
        public StepViewBuilder setDoneIcons(List<Integer> icons) { doneIcons = icons; return this; }
        public StepViewBuilder setTextSize(int sp) { textSize = sp; return this; }
        public StepViewBuilder setCurrentStep(int step) { currentStep = step; return this; }

        public int getCurrentStep() {
            return currentStep;
        }

        public void attachTo(StepView view) {
            view.builder = this;
            view.invalidate();
        }
    }
}

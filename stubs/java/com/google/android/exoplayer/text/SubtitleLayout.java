// Stand-in for ExoPlayer 1.x (r1.x not served by any registry here): only what this app calls.
package com.google.android.exoplayer.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Draws the current caption cues, centred at the bottom of the view, in the set style and size. */
public final class SubtitleLayout extends View {
    private static final float DEFAULT_TEXT_SIZE_SP = 16f;

    private final List<Cue> cues = new ArrayList<>();
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CaptionStyleCompat style = CaptionStyleCompat.DEFAULT;
    private boolean applyEmbeddedStyles = true;
    private float textSizePx;

    public SubtitleLayout(Context context) {
        this(context, null);
    }

    public SubtitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE_SP,
                context.getResources().getDisplayMetrics());
    }

    public void setCues(List<Cue> cues) {
        this.cues.clear();
        if (cues != null) this.cues.addAll(cues);
        invalidate();
    }

    public void setApplyEmbeddedStyles(boolean applyEmbeddedStyles) {
        this.applyEmbeddedStyles = applyEmbeddedStyles;
        invalidate();
    }

    public void setStyle(CaptionStyleCompat style) {
        this.style = style;
        invalidate();
    }

    public void setFixedTextSize(int unit, float size) {
        textSizePx = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (cues.isEmpty() || width <= 0) return;
        StringBuilder plain = new StringBuilder();
        android.text.SpannableStringBuilder styled = new android.text.SpannableStringBuilder();
        // All cues are joined into one block centred at the bottom, whereas the library lays out
        // and places each cue by itself.
        for (Cue cue : cues) {
            if (cue.text == null) continue;
            if (styled.length() > 0) {
                styled.append('\n');
                plain.append('\n');
            }
            styled.append(cue.text);
            plain.append(cue.text.toString());
        }
        if (plain.length() == 0) return;
        CharSequence text = applyEmbeddedStyles ? styled : plain.toString();

        textPaint.setTextSize(textSizePx);
        textPaint.setTypeface(style.typeface);
        textPaint.setColor(style.foregroundColor);
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, width)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .build();
        float top = getHeight() - getPaddingBottom() - layout.getHeight();
        canvas.save();
        canvas.translate(getPaddingLeft(), top);
        backgroundPaint.setColor(style.windowColor);
        canvas.drawRect(0, 0, width, layout.getHeight(), backgroundPaint);
        backgroundPaint.setColor(style.backgroundColor);
        for (int line = 0; line < layout.getLineCount(); line++) {
            canvas.drawRect(layout.getLineLeft(line), layout.getLineTop(line),
                    layout.getLineRight(line), layout.getLineBottom(line), backgroundPaint);
        }
        // Any edge type other than none is drawn as an outline stroke, whereas the library draws
        // drop shadow, raised and depressed edges with shadows.
        if (style.edgeType != CaptionStyleCompat.EDGE_TYPE_NONE) {
            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setStrokeWidth(textSizePx / 15f);
            textPaint.setColor(style.edgeColor);
            layout.draw(canvas);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(style.foregroundColor);
        }
        layout.draw(canvas);
        canvas.restore();
    }
}

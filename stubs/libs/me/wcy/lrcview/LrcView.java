// A small stand-in for the LrcView library (me.wcy.lrcview), written for this app.
package me.wcy.lrcview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows LRC lyrics ("[mm:ss.xx]text" lines) with the playing line in the middle. Dragging shows a
 * timeline at the middle line; tapping its play mark hands that line's time to the listener.
 */
public class LrcView extends View {
    private static final Pattern STAMP = Pattern.compile("\\[(\\d+):(\\d+(?:\\.\\d+)?)\\]");
    private final List<Long> times = new ArrayList<>();
    private final List<String> texts = new ArrayList<>();
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector detector;
    private final float side;
    private int normalColor = Color.GRAY, currentColor = Color.WHITE;
    private int timelineColor = Color.GRAY, timeTextColor = Color.WHITE, timelineTextColor = Color.WHITE;
    private float normalTextSize, currentTextSize;
    private int current;
    // Dragged distance in px; the timeline shows while it is being set.
    private float offset;
    private boolean timeline, draggable;
    private String url;
    private OnPlayClickListener playClickListener;
    private OnTapListener tapListener;
    private final Runnable hideTimeline = new Runnable() {
        @Override
        public void run() {
            timeline = false;
            offset = 0;
            invalidate();
        }
    };

    public interface OnPlayClickListener {
        boolean onPlayClick(LrcView view, long time);
    }

    public interface OnTapListener {
        void onTap(LrcView view, float x, float y);
    }

    public LrcView(Context context) {
        this(context, null);
    }

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalTextSize = currentTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        side = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!draggable || texts.isEmpty()) return false;
                removeCallbacks(hideTimeline);
                timeline = true;
                // The lines shift only while the finger moves, kept between the first and last
                // line. Unlike LrcView, a quick swipe has no fling that keeps them scrolling.
                offset = Math.max(-current * lineHeight(), Math.min((texts.size() - 1 - current) * lineHeight(), offset + dy));
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (timeline && e.getX() < side && playClickListener != null) {
                    int line = centerLine();
                    if (playClickListener.onPlayClick(LrcView.this, times.get(line))) {
                        current = line;
                        removeCallbacks(hideTimeline);
                        hideTimeline.run();
                    }
                } else if (tapListener != null) {
                    tapListener.onTap(LrcView.this, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    /**
     * Downloads the LRC text in the background and decodes it with the given charset.
     */
    public void loadLrcByUrl(final String url, final String charset) {
        this.url = url;
        setLines(new TreeMap<Long, String>());
        new Thread() {
            @Override
            public void run() {
                final TreeMap<Long, String> lines = new TreeMap<>();
                try (InputStream in = new URL(url).openStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    for (String line : out.toString(charset).split("\\r?\\n")) {
                        Matcher m = STAMP.matcher(line);
                        int end = 0;
                        List<Long> stamps = new ArrayList<>();
                        while (m.find() && m.start() == end) {
                            stamps.add(Long.parseLong(m.group(1)) * 60000 + (long) (Double.parseDouble(m.group(2)) * 1000));
                            end = m.end();
                        }
                        for (Long t : stamps) lines.put(t, line.substring(end).trim());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.equals(url, LrcView.this.url)) setLines(lines);
                    }
                });
            }
        }.start();
    }

    private void setLines(TreeMap<Long, String> lines) {
        times.clear();
        texts.clear();
        times.addAll(lines.keySet());
        texts.addAll(lines.values());
        current = 0;
        offset = 0;
        invalidate();
    }

    /**
     * Moves the playing line to the last one that starts at or before time (ms).
     */
    public void updateTime(long time) {
        int line = 0;
        while (line + 1 < times.size() && times.get(line + 1) <= time) line++;
        if (line == current) return;
        // While the timeline shows, the dragged position stays where it is.
        if (timeline) offset -= (line - current) * lineHeight();
        // The playing line jumps to its new place on the next draw, whereas LrcView scrolls
        // smoothly to it with an animation.
        current = line;
        invalidate();
    }

    public void setTimelineColor(int color) {
        timelineColor = color;
        invalidate();
    }

    public void setTimeTextColor(int color) {
        timeTextColor = color;
        invalidate();
    }

    public void setTimelineTextColor(int color) {
        timelineTextColor = color;
        invalidate();
    }

    public void setNormalTextSize(float size) {
        normalTextSize = size;
        invalidate();
    }

    public void setCurrentTextSize(float size) {
        currentTextSize = size;
        invalidate();
    }

    public void setNormalColor(int color) {
        normalColor = color;
        invalidate();
    }

    public void setCurrentColor(int color) {
        currentColor = color;
        invalidate();
    }

    public void setDraggable(boolean draggable, OnPlayClickListener listener) {
        this.draggable = draggable;
        playClickListener = listener;
    }

    public void setOnTapListener(OnTapListener listener) {
        tapListener = listener;
    }

    private float lineHeight() {
        return Math.max(normalTextSize, currentTextSize) * 2;
    }

    private int centerLine() {
        return Math.max(0, Math.min(texts.size() - 1, current + Math.round(offset / lineHeight())));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (timeline && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL))
            postDelayed(hideTimeline, 4000);
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        paint.setTextAlign(Paint.Align.CENTER);
        if (texts.isEmpty()) {
            paint.setTextSize(currentTextSize);
            paint.setColor(currentColor);
            canvas.drawText("暂无歌词", cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
            return;
        }
        int center = centerLine();
        for (int i = 0; i < texts.size(); i++) {
            float y = cy + (i - current) * lineHeight() - offset;
            if (y < -lineHeight() || y > getHeight() + lineHeight()) continue;
            paint.setTextSize(i == current ? currentTextSize : normalTextSize);
            paint.setColor(timeline && i == center ? timelineTextColor : i == current ? currentColor : normalColor);
            // A line too wide for the space between the side margins is cut short with an ellipsis
            // on one row, whereas LrcView wraps long lyrics onto several rows.
            CharSequence text = TextUtils.ellipsize(texts.get(i), paint, Math.max(0, getWidth() - 2 * side), TextUtils.TruncateAt.END);
            canvas.drawText(text, 0, text.length(), cx, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
        if (timeline) {
            paint.setColor(timelineColor);
            canvas.drawLine(side, cy, getWidth() - side, cy, paint);
            // The play mark, a triangle in the left margin.
            Path play = new Path();
            play.moveTo(side * 0.35f, cy - side * 0.2f);
            play.lineTo(side * 0.35f, cy + side * 0.2f);
            play.lineTo(side * 0.7f, cy);
            play.close();
            canvas.drawPath(play, paint);
            long t = times.get(center) / 1000;
            paint.setColor(timeTextColor);
            paint.setTextSize(normalTextSize * 0.8f);
            canvas.drawText(String.format(Locale.getDefault(), "%02d:%02d", t / 60, t % 60), getWidth() - side / 2, cy - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }
}

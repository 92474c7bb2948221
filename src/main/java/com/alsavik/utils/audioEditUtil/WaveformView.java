/*
 * Keeps a loaded sound, its largest frame gain and the selection and playback positions set by
 * setParameters; onDraw draws one vertical gain line per view column, coloured by whether its
 * frame lies inside the selection. Positions are frame indexes of the sound, and the conversion
 * methods move between frames, milliseconds and seconds using the sound's sample rate and
 * AudioTrimmer.SAMPLES_PER_FRAME, rounding to the nearest frame or millisecond.
 */
package com.alsavik.utils.audioEditUtil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import audio.AudioTrimmer;

/**
 * Draws the frame gains of a loaded sound across the view's width, the selection between the start
 * and end positions and the playback position. Positions ("pixels") count frames of the sound; the
 * drawing scales them to the view.
 */
public class WaveformView extends View {
    private final Paint wavePaint = new Paint();
    private final Paint selectedPaint = new Paint();
    private final Paint playbackPaint = new Paint();
    private AudioTrimmer sound;
    /**
     * At least 1, so the division in onDraw never divides by zero; a silent sound draws flat
     * lines.
     */
    private int maxGain = 1;
    private int selectionStart;
    private int selectionEnd;
    /**
     * −1 means no playback line is drawn.
     */
    private int playbackPos = -1;

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wavePaint.setColor(Color.GRAY);
        selectedPaint.setColor(Color.rgb(0x21, 0x96, 0xF3));
        playbackPaint.setColor(Color.WHITE);
        playbackPaint.setStrokeWidth(2);
    }

    public void setSoundFile(AudioTrimmer sound) {
        this.sound = sound;
        maxGain = 1;
        for (int gain : sound.getFrameGains()) {
            maxGain = Math.max(maxGain, gain);
        }
        invalidate();
    }

    public int maxPos() {
        return sound == null ? 0 : sound.getNumFrames();
    }

    public void setParameters(int start, int end, int playback) {
        selectionStart = start;
        selectionEnd = end;
        playbackPos = playback;
        invalidate();
    }

    /**
     * Horizontal offset in the view of a position.
     */
    public float viewX(int pos) {
        // Scales frames to columns: 1000 frames in a 500-pixel view puts position 250 at x = 125.
        return maxPos() == 0 ? 0 : pos * (float) getWidth() / maxPos();
    }

    public int millisToPixels(int ms) {
        return sound == null ? 0
                : (int) (ms * (double) sound.getSampleRate() / (1000.0 * AudioTrimmer.SAMPLES_PER_FRAME) + 0.5);
    }

    public int pixelsToMillis(int pixels) {
        return (int) (pixelsToSeconds(pixels) * 1000.0 + 0.5);
    }

    public double pixelsToSeconds(int pixels) {
        return sound == null ? 0 : pixels * (double) AudioTrimmer.SAMPLES_PER_FRAME / sound.getSampleRate();
    }

    public int secondsToFrames(double seconds) {
        return sound == null ? 0
                : (int) (seconds * sound.getSampleRate() / AudioTrimmer.SAMPLES_PER_FRAME + 0.5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int frames = maxPos();
        if (frames == 0) {
            return;
        }
        int width = getWidth();
        float middle = getHeight() / 2f;
        int[] gains = sound.getFrameGains();
        for (int x = 0; x < width; x++) {
            // The long product keeps x × frames from overflowing int, and since x < width the
            // frame index stays below frames.
            int frame = (int) ((long) x * frames / width);
            float half = gains[frame] * middle / maxGain;
            // The selection is half-open: the frame at selectionEnd is drawn unselected.
            Paint paint = frame >= selectionStart && frame < selectionEnd ? selectedPaint : wavePaint;
            canvas.drawLine(x, middle - half, x, middle + half, paint);
        }
        if (playbackPos >= 0) {
            float x = viewX(playbackPos);
            canvas.drawLine(x, 0, x, getHeight(), playbackPaint);
        }
    }
}

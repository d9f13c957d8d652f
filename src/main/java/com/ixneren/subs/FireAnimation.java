/*
 * Plays a fire animation from process-wide static frame lists: a start sequence that plays once,
 * then an end sequence that loops. The static block fills both lists and their total durations.
 * loadBitmaps decodes every frame's bitmap at a given size, and draw picks a frame from the time
 * since the fire started and draws it centred. Frames start with no bitmap and draw skips drawing
 * when it finds no loaded one, so nothing appears until loadBitmaps has run.
 */
package com.ixneren.subs;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.ixneren.common.android.BitmapLoader;

import java.util.ArrayList;
import java.util.List;

public final class FireAnimation {

	static List<FireFrame> frames = new ArrayList<>();
	static List<FireFrame> endFrames = new ArrayList<>();

	/**
	 * Sums of frame durations filled by the static block: 10 × 25 + 34 × 75 = 2800 ms for the
	 * start frames, and 10 × 75 = 750 ms for the end frames.
	 */
	static int framesDuration = 0;
	static int endFramesDuration = 0;

	/**
	 * Size the bitmaps were last decoded at; it is 0 until the first load, so a request for size 0
	 * loads nothing.
	 */
	static int loadedSize = 0;

	static {
		// These calls rely on the list and duration fields above being set up first; if the fields
		// were declared after this block, the lists would still be null here and the initialisers
		// would reset the sums to 0.
		addFrame(R.drawable.firei0, 25);
		addFrame(R.drawable.firei1, 25);
		addFrame(R.drawable.firei2, 25);
		addFrame(R.drawable.firei3, 25);
		addFrame(R.drawable.firei4, 25);
		addFrame(R.drawable.firei5, 25);
		addFrame(R.drawable.firei6, 25);
		addFrame(R.drawable.firei7, 25);
		addFrame(R.drawable.firei8, 25);
		addFrame(R.drawable.firei9, 25);
		addFrame(R.drawable.fires10, 75);
		addFrame(R.drawable.fires11, 75);
		addFrame(R.drawable.fires12, 75);
		addFrame(R.drawable.fires13, 75);
		addFrame(R.drawable.fires14, 75);
		addFrame(R.drawable.fires15, 75);
		addFrame(R.drawable.fires16, 75);
		addFrame(R.drawable.fires17, 75);
		addFrame(R.drawable.fires18, 75);
		addFrame(R.drawable.fires19, 75);
		addFrame(R.drawable.fires20, 75);
		addFrame(R.drawable.fires21, 75);
		addFrame(R.drawable.fires22, 75);
		addFrame(R.drawable.fires23, 75);
		addFrame(R.drawable.fires24, 75);
		addFrame(R.drawable.fires25, 75);
		addFrame(R.drawable.fires26, 75);
		addFrame(R.drawable.fires27, 75);
		addFrame(R.drawable.fires28, 75);
		addFrame(R.drawable.fires29, 75);
		addFrame(R.drawable.fires30, 75);
		addFrame(R.drawable.fires31, 75);
		addFrame(R.drawable.fires32, 75);
		addFrame(R.drawable.fires33, 75);
		addFrame(R.drawable.fires34, 75);
		addFrame(R.drawable.fires35, 75);
		addFrame(R.drawable.fires36, 75);
		addFrame(R.drawable.fires37, 75);
		addFrame(R.drawable.fires38, 75);
		addFrame(R.drawable.fires39, 75);
		addFrame(R.drawable.fires40, 75);
		addFrame(R.drawable.fires41, 75);
		addFrame(R.drawable.fires42, 75);
		addFrame(R.drawable.fires43, 75);

		addEndFrame(R.drawable.firel44);
		addEndFrame(R.drawable.firel45);
		addEndFrame(R.drawable.firel46);
		addEndFrame(R.drawable.firel47);
		addEndFrame(R.drawable.firel48);
		addEndFrame(R.drawable.firel49);
		addEndFrame(R.drawable.firel50);
		addEndFrame(R.drawable.firel51);
		addEndFrame(R.drawable.firel52);
		addEndFrame(R.drawable.firel53);
	}

	private static void addFrame(int bitmapId, int duration) {
		FireFrame frame = new FireFrame();
		frame.resourceId = bitmapId;
		frame.duration = duration;
		framesDuration += duration;
		frames.add(frame);
	}

	private static void addEndFrame(int bitmapId) {
		FireFrame frame = new FireFrame();
		frame.resourceId = bitmapId;
		frame.duration = 75;
		endFramesDuration += 75;
		endFrames.add(frame);
	}

	public static void loadBitmaps(Resources res, int size) {
		// An unchanged size decodes nothing; loadedSize is updated even when some frames failed,
		// and those frames stay null until a different size is requested.
		if (size != loadedSize) {
			for (FireFrame frame : frames) {
				loadBitmap(res, frame, size);
			}

			for (FireFrame frame : endFrames) {
				loadBitmap(res, frame, size);
			}

			loadedSize = size;
		}
	}

	private static void loadBitmap(Resources res, FireFrame frame, int size) {
		// The old bitmap is released before decoding the new one, and the field is cleared first
		// so the frame never keeps a recycled bitmap.
		Bitmap bmpToRecycle = frame.bitmap;
		if (bmpToRecycle != null) {
			frame.bitmap = null;
			bmpToRecycle.recycle();
		}

		// A failed decode is swallowed and leaves this frame's bitmap null; draw then shows the
		// latest loaded frame before it in the same list, or nothing.
		try {
			frame.bitmap = BitmapLoader.loadScaledBitmap(res, frame.resourceId, size);
		} catch (Throwable t) {
		}
	}

	/**
	 * Draws the frame for the given time, centered on (x, y).
	 * 
	 * @param elapsedMillis
	 *            elapsed milliseconds; after the start frames the end frames loop
	 */
	public static void draw(Canvas canvas, float x, float y, long elapsedMillis) {
		List<FireFrame> listFrames;
		int frameTime;

		if (elapsedMillis < framesDuration) {
			listFrames = frames;
			frameTime = (int) elapsedMillis;
		} else {
			listFrames = endFrames;
			// Loops end frames: at 3000 ms, (3000 - 2800) % 750 = 200, which lands on the third
			// end frame.
			frameTime = (int) ((elapsedMillis - framesDuration) % endFramesDuration);
		}

		Bitmap bmp = null;
		int frameEnd = 0;
		// Walks cumulative end times and stops at the first frame ending at or after frameTime:
		// frameTime 25 still selects the first 25 ms frame, and 26 selects the second.
		for (int i = 0; i < listFrames.size(); ++i) {
			FireFrame frame = listFrames.get(i);
			frameEnd += frame.duration;

			if (frame.bitmap != null) {
				bmp = frame.bitmap;
			}
			if (frameEnd >= frameTime) {
				break;
			}
		}

		if (bmp != null) {
			// Integer halves centre the bitmap, so an odd width such as 61 is offset by 30.
			canvas.drawBitmap(bmp, x - (bmp.getWidth() / 2), y - (bmp.getHeight() / 2), null);
		}
	}
}

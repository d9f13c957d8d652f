/*
 * Runs one round of a grid puzzle as a custom Android View: the player marks cells as sea or ship,
 * spends limited plane, satellite and spy actions to reveal hints, and at the end sees the hidden
 * ships, a score and the elapsed time. Parts that rarely change (background, grid, certain marks,
 * count badges, ship tally) are painted into the offscreen boardBitmap by layoutBoard and
 * updateShipCounts, and onDraw copies that layer each frame before drawing the changing overlays.
 * Delayed work is queued in lists stamped with wall-clock times (timedSprites, soundCues,
 * scanAreas, explosions, effects), and onDraw acts on each entry once its time has passed, asking
 * for another frame while anything is pending. startGame supplies the board that nearly every
 * other method reads, and onTouchEvent acts only while phase is HINTS_PHASE.
 */
package com.ixneren.subs;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixneren.common.android.AnimationList;
import com.ixneren.common.android.BitmapAnimation;
import com.ixneren.common.android.BitmapLoader;
import com.ixneren.common.android.HorizontalAlign;
import com.ixneren.common.android.TextLayout;
import com.ixneren.common.android.TriangleInterpolator;
import com.ixneren.common.android.DisplayUtils;
import com.ixneren.common.android.VerticalAlign;
import com.ixneren.common.geometry.Interpolator;

import java.util.ArrayList;
import java.util.List;

public class GameView extends View  {

	/**
	 * Puzzle model read by layout, drawing and touch code; startGame replaces it and rebuilds the
	 * layout from it.
	 */
	BattleshipBoard board;
	/**
	 * When this is 1, showResults writes the percentage score line into the results banner.
	 */
	int mode;
	/**
	 * Static layer the size of the view; TimedSprite bitmaps drawn into it stay visible from then
	 * on, because onDraw copies the whole layer every frame.
	 */
	private Bitmap boardBitmap = null;
	private Canvas boardCanvas = null;

	/**
	 * Pixel position of the top-left corner of cell (0,0); every cell rectangle is derived from
	 * this pair and cellSize.
	 */
	private float boardLeft;
	private float boardTop;

	/**
	 * Array order fixes the action index used by selectedAction, actionCountTexts and the switches
	 * in onTouchEvent: 0 horizontal plane, 1 vertical plane, 2 satellite, 3 spy.
	 */
	private static final int[] ACTION_ICON_IDS = {		
		R.drawable.action_plane_h,
		R.drawable.action_plane_v, 
		R.drawable.action_satellite, 
		R.drawable.action_spy
	};
	/**
	 * Order matters: cellBitmap maps SEA, SHIP, CETRAIN_SEA and CETRAIN_SHIP to indexes 0 to 3,
	 * and showResults uses index 4 directly for wrongly guessed cells.
	 */
	private static final int[] MARK_ICON_IDS = {		
		R.drawable.mark_sea,
		R.drawable.mark_ship, 
		R.drawable.certain_sea, 
		R.drawable.certain_ship, 
		R.drawable.mark_miss 
	};

	/**
	 * Indexed by the ship type that showResults computes: 0 is a single cell, odd indexes are
	 * horizontal and even ones vertical, for lengths 2, 3 and 4.
	 */
	private static final int[] SHIP_ICON_IDS = {
		R.drawable.ship_1,
		R.drawable.ship_2_h,
		R.drawable.ship_2_v,
		R.drawable.ship_3_h,
		R.drawable.ship_3_v,
		R.drawable.ship_4_h,
		R.drawable.ship_4_v
	};
	
	/**
	 * Parallel to SHIP_ICON_IDS: the number of cells passed as the size to loadScaledBitmap, so
	 * ship_3_h is loaded at 3 * cellSize and each vertical ship at 1 * cellSize.
	 */
	private static final int[] ICON_SCALES = { 1, 2, 1, 3, 1, 4, 1 };
	
	/**
	 * Width of one action icon box, 16% of the view width; layoutBoard reloads the icons only when
	 * this value changes.
	 */
	private int iconBoxSize;
	
	/**
	 * Left edge of each action icon; the four icons sit centered in the view with a 6 dp gap
	 * between them.
	 */
	private int[] actionIconX = new int[ACTION_ICON_IDS.length];
	private int iconTop;
	
	private int remainingIconSize;
	private int remainingIconTop; //The top of the "X times remaining" icons
	private float remainingTextY;
	private float remainingTextSize; 	//The size of the "X times remaining" text inside the icon.

	private Bitmap remainingIconBitmap;
	private Bitmap[] actionBitmaps = new Bitmap[ACTION_ICON_IDS.length];
	private Bitmap selectedActionBitmap;
	/**
	 * Index of the chosen action, or -1 when none is chosen; while it is set, onDraw tints the
	 * board and touches on the board pick a target instead of marking.
	 */
	private int selectedAction = -1;
	private Paint remainingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	/**
	 * Shared by several drawing and label methods, each of which sets the color, style and text
	 * size it needs before drawing, so a caller can't rely on values left by an earlier call.
	 */
	Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Matrix transformMatrix = new Matrix();

	private Bitmap[] cellBitmaps = new Bitmap[MARK_ICON_IDS.length];
	private Bitmap[] shipBitmaps = new Bitmap[SHIP_ICON_IDS.length];
	private int markBitmapSize;
	private Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF labelRect = new RectF();
	private Bitmap planeBitmap;
	private Bitmap satelliteBitmap;
	private Bitmap spyBitmap;
	Bitmap conflictBitmap;
	
	/**
	 * Side of one cell in pixels, set by layoutBoard; icon sizes, text sizes and every board
	 * position scale from it.
	 */
	float cellSize;	
	
	/**
	 * Count of completed ships per length, indexed by length and refilled by updateShipCounts.
	 */
	private int[] possibleShipCounts = new int[20];
	
	/**
	 * Left edge of the ship tally row; iconRowBottom below is that row's top.
	 */
	float shipLeft;
	float iconRowBottom;

	/**
	 * Side of one square in the ship tally; shipGap separates squares of one ship and shipStep
	 * separates ships.
	 */
	float iconSize;
	private float shipGap;
	private float shipStep;
	private Paint shipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	/**
	 * Remaining uses of each action as text; onTouchEvent compares an entry with "0" to reject a
	 * depleted action.
	 */
	private String[] actionCountTexts = new String[ACTION_ICON_IDS.length];
	private float[] countTextX = new float[ACTION_ICON_IDS.length];
	private Path trailPath = new Path();
	private com.ixneren.common.geometry.Point trailPoint = new com.ixneren.common.geometry.Point();

	/**
	 * Unit animations still flying, each paired with its target cell so onDraw can shade the
	 * target and draw the sweeping trail.
	 */
	private List<UnitSlot> timedFlights = new ArrayList<UnitSlot>();
	
	/**
	 * Highlighted column and row, or -1 for none; on release, the target of an action is read from
	 * these.
	 */
	private int hoverColumn = -1;
	private int hoverRow = -1;

	/* What's our dragging mode? 
	   0: none
	   1: marking cells on the board
	   2: started on a icon row
	   3: started on board with an action selected	 
	*/
	private int dragMode = 0; 				
	/**
	 * In drag mode 1 this is where the finger went down; in mode 3 it is where the hover column
	 * last moved; -1 means unset.
	 */
	private float dragStartX = -1;
	private float dragStartY = -1;
    /**
     * Touch position where markCellAt last applied a mark, used to require a minimum finger
     * movement before the next mark.
     */
    private float lastDragX = -1;
    private float lastDragY = -1;

    //the state painted on the cells while the user drags the finger
    private CellState paintMark = null; 
    
    /**
     * SoundPlayer.getInstance gives the player used for every effect sound in this view.
     */
    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        soundPlayer = SoundPlayer.getInstance(context);
    }

    @Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Satellite boxes are rebuilt from board.specialUnits by layoutBoard, so the old ones are
		// dropped first to avoid duplicates.
		super.onSizeChanged(w, h, oldw, oldh);
		scanAreas.clear();
		layoutBoard();		
	}

	/**
	 * Each scan area that has become visible takes the next color in this array, wrapping after
	 * four.
	 */
	private static final int[] BLINK_COLORS = {0xffc08c00, 0xfffd37f1, 0xff00c000, 0xfffd3745};
	/**
	 * BitmapAnimations drawn by onDraw until each finishes; showResults, the launch methods,
	 * addSpots and showFloatingLabel add to it.
	 */
	AnimationList effects = new AnimationList();

	SoundPlayer soundPlayer; 

	/**
	 * Only HINTS_PHASE accepts touches and draws the player's marks per frame; showResults
	 * switches to RESULTS_PHASE.
	 */
	private int phase = HINTS_PHASE;	//0 = hints. 1=show ships	
	private static final int HINTS_PHASE = 0;
	private static final int RESULTS_PHASE = 1;

	private List<TimedSprite>timedSprites = new ArrayList<TimedSprite>();
	private List<TimedSound> soundCues = new ArrayList<TimedSound>();
	
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Start of the round, used by showResults to print the elapsed time.
	 */
	long startMillis;
	long lastTickMillis;
	private Bitmap resultBitmap;
	/**
	 * Time at which the results banner starts sliding down; onDraw moves it from fully above the
	 * view to its final place over the next 300 ms.
	 */
	private long resultVisibleUntil;

	/**
	 * Clears every queue and the result banner so nothing from the previous round is drawn, then
	 * lays the board out again; layoutBoard recreates the hint sprites and scan areas for units
	 * already on the new board.
	 */
	final void startGame(BattleshipBoard newBoard, int newMode) {
		board = newBoard;
		mode = newMode;
		phase = HINTS_PHASE;
		resultBitmap = null;
		effects.items.clear();

		timedFlights.clear();
		scanAreas.clear();
		timedSprites.clear();
		soundCues.clear();
		explosions.clear();
		for (int i = 0; i < shipBitmaps.length; i++) {
			// Ship bitmaps are loaded lazily by showResults at the cellSize current then, so
			// clearing them forces a reload at the new size.
			shipBitmaps[i] = null; 
		}
		layoutBoard();
		
		startMillis = System.currentTimeMillis();
		lastTickMillis = 0;
	}
	
	/**
	 * Ends the round: stamps the player's marks into the static layer, fades the real ships in,
	 * flies planes across every row, then sweeps explosions and miss marks over the board column
	 * by column and builds the sliding results banner. All effects are queued with future times
	 * and played out by onDraw.
	 */
	final void showResults() {
		// Starts a ResourceLoadTask with a size of three cells in pixels.
		new ResourceLoadTask(this).execute((int)(3*cellSize));
		phase = RESULTS_PHASE;
		for (int i = 0; i < SHIP_ICON_IDS.length; i++) {
			if (shipBitmaps[i] == null) {
				int size = (int)(ICON_SCALES[i] * cellSize);
				shipBitmaps[i] = BitmapLoader.loadScaledBitmap(getResources(), SHIP_ICON_IDS[i], size);
			}
		}

		//draw mark icons
		long now = System.currentTimeMillis();
		// Marks are drawn per frame only in HINTS_PHASE, so they are copied into the static layer
		// here to stay visible in RESULTS_PHASE.
		for (int x = 0; x < board.width; x++) {
			for (int y = 0; y < board.height; y++) {
				CellState cellState = board.getState(x, y);
				if (cellState == CellState.SEA || cellState == CellState.SHIP) {
					int cellX = (int) (boardLeft + x * cellSize);
					int cellY = (int) (boardTop + y * cellSize);
					Bitmap bitmap = cellBitmap(cellState);
					boardCanvas.drawBitmap(bitmap, cellX, cellY, null);
				}
			}
		}

		//draw ship icons and explode
		int animTime = 3000;
		for (int x = 0; x < board.width; x++) {
			for (int y = 0; y < board.height; y++) {
				if (board.isShip(x, y)) {
					// Only the top-left cell of a ship starts a bitmap, because it has no ship to
					// its left or above. Example: a ship on (2,5), (3,5), (4,5) gives type 1 at
					// (2,5), then 3, while (3,5) and (4,5) are skipped because their left
					// neighbours are ship.
					if (!board.isShip(x-1,y) && !board.isShip(x,y-1)) {
						int type = 0;
						if (board.isShip(x+1, y)) {
							type = 1;
							if (board.isShip(x+2, y)) {
								type = 3;
								if (board.isShip(x+3, y)) {
									type = 5;
								}
							}
						} else if (board.isShip(x, y+1)) {
							type = 2;
							if (board.isShip(x, y+2)) {
								type = 4;
								if (board.isShip(x, y+3)) {
									type = 6;
								}								
							}
						}
						
						Bitmap bitmap = shipBitmaps[type];

						// Adding half the bitmap size to the cell corner makes the animation
						// center place the bitmap's top-left on the cell's top-left.
						float centerX = cellLeft(x) + bitmap.getWidth() / 2;
						float centerY = cellTop(y) + bitmap.getHeight() / 2;
						BitmapAnimation anim = new BitmapAnimation(bitmap, now, animTime);
						anim.setFromTo(centerX, centerY, centerX, centerY);
						anim.setAlpha(0, 1.0f);
						effects.add(anim);
						
						float cellX = cellLeft(x);
						float cellY = cellTop(y);
						// The sprite stamps the same bitmap into the static layer 10 ms before the
						// fade ends, so the ship stays visible once the animation is dropped.
						timedSprites.add(new TimedSprite(bitmap, (int)cellX, (int)cellY, now + animTime - 10));
					}
				}
			}
		}
		
		//draw plane icons
		float middle = board.height / 2;
		for (int y = 0; y < board.height; y++) {
			// The start delay grows with distance from the middle row, from 0 ms on that row to
			// 600 ms on the farthest one. Example: with 10 rows middle is 5, so row 5 starts at
			// once and row 0 starts 600 ms later.
			long startTime = (int) Interpolator.interpolate(0,middle, Math.abs(middle-y),0,600) + now;
			BitmapAnimation anim = new BitmapAnimation(planeBitmap, startTime, 2000);
			float yCenter = cellCenterY(y);
			anim.setFromTo(getWidth() + planeBitmap.getWidth(), yCenter, 0 - planeBitmap.getWidth(), yCenter);
			anim.setAngle(180, 180);
			effects.add(anim);			
		}

		//explode hits, count hits and misses
		int iconDelay = 0;
		int hitCount = 0;
		int missCount = 0;
		// The sweep starts one second after the ships begin fading in and runs from the rightmost
		// column to the left.
		now = now + 1000;
		for (int x = (board.width-1); x >= 0; x--) {
			for (int y = 0; y < board.height; y++) {
				CellState cellState = board.getState(x, y);
				int bombIndex = -1;
				// A hit is a real ship cell the player marked SHIP or CETRAIN_SHIP. A miss is
				// either a ship cell not marked as ship, even if left unmarked, or a non-ship cell
				// marked as ship. Non-ship cells left unmarked or marked sea count for neither.
				if (board.cells[x][y] == Cell.SHIP) {
					if (cellState == CellState.CETRAIN_SHIP || cellState == CellState.SHIP) {
						explosions.add(new TimedPoint(cellCenterX(x), cellCenterY(y), now+iconDelay));
						soundCues.add(new TimedSound(SoundEffect.BOMB, now+iconDelay));
						hitCount++;
						iconDelay += 50;
					} else {
						bombIndex = 4;
						missCount++;
					}
				} else {
					if (cellState == CellState.CETRAIN_SHIP || cellState == CellState.SHIP) {
						bombIndex = 4;
						missCount++;
					} 
				}
				if (bombIndex >=0) {
					int cellX = (int) (boardLeft + cellSize * x);
					int cellY = (int) (boardTop + cellSize * y);
					timedSprites.add(new TimedSprite(cellBitmaps[bombIndex], cellX, cellY, now+iconDelay));					
					iconDelay += 30;
				}
			}
			// Besides 50 ms per hit and 30 ms per miss, each column adds 2000 / width ms, so the
			// sweep across all columns takes about two seconds plus the per-cell delays; with
			// width 10 each column adds 200 ms.
			iconDelay += (int)(2000f/board.width);
		}
		
		//result
		int w = getWidth();
		// The banner is tall enough to cover the action icons, the badges and the ship tally.
		int h = (int)(iconRowBottom + iconSize + iconSize/2f);
		resultBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		linePaint.setColor(0xb0000000);
		linePaint.setStyle(Style.FILL);
		Canvas resultCanvas = new Canvas(resultBitmap);
		resultCanvas.drawRect(0,0,w,h,linePaint);
				
		// The score is the hit percentage rounded up, e.g. 18 hits and 2 misses give ceil(90.0) =
		// 90. With no hits and no misses the division gives NaN, and the int cast turns it into 0.
		int score = (int)(Math.ceil((float)hitCount/(hitCount+missCount)*100f));
		Resources res = getResources();
		String rank;
		if (score == 100) {
			rank = res.getString(R.string.score_rate_100);
		} else if (score >= 90) {
			rank = res.getString(R.string.score_rate_90);
		} else if (score >= 80) {
			rank = res.getString(R.string.score_rate_80);
		} else if ( score >= 70) {
			rank = res.getString(R.string.score_rate_70);
		} else if ( score >= 60) {
			rank = res.getString(R.string.score_rate_60);			
		} else {
			rank = res.getString(R.string.score_rate_50);
		}
		// The score_value resource is formatted with the integer score.
		String scoreText = res.getString(R.string.score_value, score);
		
		textPaint.setTextSize(h * 0.25f);
		textPaint.setColor(Color.WHITE);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		
		// Padding is a fifth of the banner height; the rank is placed at the top inside it and the
		// score and time lines sit at the bottom.
		float padding = h * 0.20f;
		float x = TextLayout.alignHorizontal(0, w, HorizontalAlign.CENTER, textPaint, rank);
		float textY = TextLayout.alignVertical(padding, padding, VerticalAlign.TOP, textPaint);
		resultCanvas.drawText(rank, x, textY, textPaint);

		textPaint.setTypeface(Typeface.DEFAULT);
		textPaint.setTextSize(padding);
		textY = h - padding;
		textY = TextLayout.alignVertical(textY, textY, VerticalAlign.BOTTOM, textPaint);
		if (mode == 1) {
			x = TextLayout.alignHorizontal(0, w, HorizontalAlign.CENTER, textPaint, scoreText);
			resultCanvas.drawText(scoreText, x, textY, textPaint);
		}
		// Elapsed time is shown as m:ss, or h:mm:ss from one hour on. Example: 3725 seconds gives
		// secs 5, totalMins 62, mins 2 and hours 1, so "1:02:05"; 125 seconds gives "2:05".
		int seconds = (int)((System.currentTimeMillis() - startMillis) / 1000);
		int secs = seconds % 60;
		int totalMins = seconds / 60;
		int mins = totalMins % 60;
		int hours = totalMins / 60;
		String timeText = hours > 0 ? hours + ":" + (mins < 10 ? "0" : "") : "";
		timeText += mins + ":";
		timeText += (secs < 10 ? "0" : "");
		timeText += secs;
		x = DisplayUtils.dpToPx(getContext(), 10);
		resultCanvas.drawText(timeText, x, textY, textPaint);
		
		// The banner stays hidden for two seconds while the results animate, then slides down.
		resultVisibleUntil = System.currentTimeMillis() + 2000;
		invalidate();
		
		soundPlayer.play(SoundEffect.ATTACK);
	}

	private List<ScanArea> scanAreas = new ArrayList<ScanArea>();
	private List<TimedPoint> explosions = new ArrayList<TimedPoint>();
    
	/**
	 * Recomputes the whole layout from view size and board, and redraws the static layer. It does
	 * nothing until both a board and a non-zero size exist. It also re-adds scan areas and hint
	 * sprites for every special unit on the board. Callers must clear scanAreas first, as
	 * startGame and onSizeChanged do, or the boxes pile up on each size change.
	 */
	private void layoutBoard() {
        if (board == null) {
        	return;
        }
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) {
        	return;
        }
        
        iconTop = (int)DisplayUtils.dpToPx(getContext(), 10);
		// Icons are reloaded only when the box size changes, and the previous bitmaps are recycled
		// first.
		int newSize = (int)(getWidth() * 0.16f);
		if (newSize != iconBoxSize) {
			iconBoxSize = newSize;
			
			int iconSpace =	(int)DisplayUtils.dpToPx(getContext(), 6);
			
			if (actionBitmaps[0] != null) {
				for (int i = 0; i < actionBitmaps.length; i++) {
					actionBitmaps[i].recycle();    	
				}
			}
			for (int i = 0; i < actionBitmaps.length; i++) {
				actionBitmaps[i] = BitmapLoader.loadScaledBitmap(getResources(), ACTION_ICON_IDS[i], iconBoxSize);
			}
			selectedActionBitmap = BitmapLoader.loadScaledBitmap(getResources(), R.drawable.action_selected, iconBoxSize);
		
			// Example: a view 1000 px wide gives boxes of 160 px; with a 6 dp gap of 18 px the row
			// is 4 * 160 + 3 * 18 = 694 px wide, so the first icon starts at 153.
			int iconsWidth = iconBoxSize * actionBitmaps.length + (actionBitmaps.length -1 ) * iconSpace;
			int x = (getWidth() - iconsWidth) / 2;
			for (int i = 0; i < actionBitmaps.length; i++) {
				actionIconX[i] = x;
				x += iconBoxSize + iconSpace;
			}				
		}
		
    	remainingIconSize = (int)(iconBoxSize * 0.5f);
    	// The count text takes 64% of the badge size and is centered vertically in the badge by
    	// remainingTextY.
    	remainingTextSize = remainingIconSize * 0.64f;
    	remainingPaint.setTextSize(remainingTextSize);
    	remainingPaint.setColor(Color.WHITE);
    	// remainingIconTop is the top of the count badges just under the action icons, overlapping
    	// them by a fifth of a badge.
    	remainingIconTop = (int)(iconTop + iconBoxSize - remainingIconSize * 0.2f);
    	remainingIconBitmap = BitmapLoader.loadScaledBitmap(getResources(), R.drawable.remaining_count, remainingIconSize); 
    	remainingTextY = TextLayout.alignVertical(remainingIconTop, remainingIconTop + remainingIconSize, VerticalAlign.CENTER, remainingPaint);    	
    	
    	// The ship tally row starts below the badges, after a margin equal to iconTop.
    	iconRowBottom = remainingIconTop + remainingIconSize + iconTop;    	
    	iconSize = getWidth() * 0.026f;
    	shipGap = iconSize * 0.20f;
    	shipStep = iconSize * 2;
    	// Starting at -shipStep means n ships add only n - 1 steps. Example: 1000 px wide with
    	// ship counts 4, 3, 2, 1 for lengths 1 to 4 gives 572 px of ships plus 9 * 52 px of steps,
    	// 1040 in all, which is more than 900, so every tally size is scaled by about 0.865.
    	float totalWidth = -shipStep;
		for (int i = 1; i <= 4; i++) {
			for (int s = 0; s < board.shipCounts[i]; s++) {				
				totalWidth += shipStep; 
				totalWidth += i*iconSize + (i-1)*shipGap;
			}
		}
		float availWidth = getWidth() * 0.90f;
		if (totalWidth > availWidth) {
			float scale = availWidth / totalWidth;
			iconSize *= scale;
			shipGap *= scale;
			shipStep *= scale;
			totalWidth *= scale;
		}
    	shipLeft = (getWidth() - totalWidth) / 2f;
    	boardTop = iconRowBottom + iconSize + iconTop;

		// The cell size fits both ways: the width allows the board plus three spare cells within
		// 90% of the view, and the height allows the board plus 1.8 spare cells within 70% of the
		// space below the tally. Example: 1000 px wide and 10 columns give at most 900 / 13, about
		// 69 px.
		cellSize = Math.min(getWidth() * 0.90f / (board.width + 3f),
				(getHeight() - boardTop) * 0.70f / (board.height + 1.8f));
		boardLeft = (getWidth() - board.width * cellSize) / 2f;
		// The board is moved down by 0.3 cell only after the size is chosen, leaving room above
		// its top edge.
		boardTop += cellSize * 0.3f;
		
		labelPaint.setTextSize(cellSize * 0.42f);
		labelPaint.setTypeface(Typeface.DEFAULT_BOLD);
		
		// Mark bitmaps depend only on the whole-pixel cell size, so they are reloaded and the old
		// ones recycled only when that size changes.
		int newMarkSize = (int)cellSize;
		if (newMarkSize != markBitmapSize) {
			markBitmapSize = newMarkSize;
			if (cellBitmaps[0] != null) {
				for (int i = 0; i < cellBitmaps.length; i++) {
					cellBitmaps[i].recycle();
				}
			}
			for (int i = 0; i < cellBitmaps.length; i++) {
				if (MARK_ICON_IDS[i] != 0) {
					cellBitmaps[i] = BitmapLoader.loadScaledBitmap(getResources(), MARK_ICON_IDS[i], markBitmapSize);
				}
			}			
		}
		// Each unit bitmap is reloaded whenever its width differs from the target width derived
		// from the cell size.
		newSize = (int)(cellSize * 2.2f); 
		if (planeBitmap == null || planeBitmap.getWidth() != newSize) {			
			planeBitmap = BitmapLoader.loadScaledBitmap(getResources(), R.drawable.plane_h, newSize);
		}
		newSize = (int)(cellSize * 2.9f); 
		if (satelliteBitmap == null || satelliteBitmap.getWidth() != newSize) {			
			satelliteBitmap = BitmapLoader.loadScaledBitmap(getResources(), R.drawable.satellite, newSize);
		}
		
		newSize = (int)(cellSize * 2.0f); 
		if (spyBitmap == null || spyBitmap.getWidth() != newSize) {			
			spyBitmap = BitmapLoader.loadScaledBitmap(getResources(), R.drawable.spy, newSize);
		}
		if (conflictBitmap == null) {
			conflictBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.conflict);
		}

		updateCountLabels();
		
		// The layer is recreated only when the view size changes; otherwise it is kept and fully
		// repainted, starting with the background.
		if (boardBitmap != null && (boardBitmap.getWidth() != w || boardBitmap.getHeight() != h)) {
			boardBitmap.recycle();
			boardBitmap = null;
		}
		if (boardBitmap == null) {
			boardBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
			boardCanvas = new Canvas(boardBitmap);
		}
		
		Drawable backgroundDrawable = getResources().getDrawable(R.drawable.background);
		backgroundDrawable.setBounds(0, 0, w, h);
		backgroundDrawable.draw(boardCanvas);						
		
		linePaint.setColor(0x60ffffff);
		linePaint.setStyle(Style.FILL);
		boardCanvas.drawRect(boardLeft, boardTop, getBoardRight(), getBoardBottom(), linePaint);
		
		//grid lines
		linePaint.setColor(0xffffffff);
		linePaint.setStyle(Style.STROKE);
		linePaint.setStrokeWidth(cellSize * 0.016f);
		for (int x = 0; x <= board.width; x++) {
			boardCanvas.drawLine(boardLeft + x * cellSize, 
								 boardTop, 
								 boardLeft + x * cellSize, 
								 boardTop + (board.height * cellSize),
								 linePaint);			
		}
		for (int y = 0; y <= board.height; y++) {
			boardCanvas.drawLine(boardLeft, 
					 boardTop + y * cellSize, 
					 boardLeft + (board.width * cellSize), 
					 boardTop + y * cellSize,
					 linePaint);			
		}

		//certain marks
		for (int x = 0; x < board.width; x++) {
			for (int y = 0; y < board.height; y++) {
				CellState certainState = board.getState(x, y);
				if (certainState == CellState.CETRAIN_SEA || certainState == CellState.CETRAIN_SHIP) {
					Bitmap cellBmp = cellBitmap(certainState);
					float cellX = cellLeft(x);
					float cellY = cellTop(y);
					boardCanvas.drawBitmap(cellBmp, cellX, cellY, null);
				}
			}
		}

		// Badges are drawn once here; onDraw draws the count text over them each frame.
		for (int i = 0; i < actionBitmaps.length; i++) {
			float x = actionIconX[i] + iconBoxSize / 2 - remainingIconSize / 2 ;
			boardCanvas.drawBitmap(remainingIconBitmap, x, remainingIconTop, null);
		}		
		
		updateShipCounts();
		
		long now = System.currentTimeMillis();
		// Hints for units already on the board are staggered 40 ms apart in list order.
		long actionTimeMillis = now;
		for (SpecialUnit unit : board.specialUnits) {
			switch (unit.type) {
			case PLANE_HORIZONTAL:
				actionTimeMillis += 40;
				addRowHint(unit.y, board.shipRunsInRow(unit.y), actionTimeMillis);
				break;
			case PLANE_VERTICAL:
				actionTimeMillis += 40;
				addColumnHint(unit.x, board.shipRunsInColumn(unit.x), actionTimeMillis);
				break;
			case SATELLITE:
				actionTimeMillis += 40;
				int unitX = unit.x;
				int unitY = unit.y;
				
				// The satellite box covers the 3x3 cells around the unit, clipped to the board at
				// its edges.
				String result = String.valueOf(board.countAdjacentShips(unitX, unitY));
				int minX = Math.max(0,  unitX-1);
				int minY = Math.max(0, unitY-1);
				int maxX = Math.min(board.width-1, unitX+1);
				int maxY = Math.min(board.height-1, unitY+1);
				scanAreas.add(new ScanArea(minX, minY, maxX, maxY, result, actionTimeMillis));
				break;				
			}
		}
		updateShipCounts();
		invalidate();
	}

	/**
	 * Builds the four count texts in action index order and centers each one horizontally in its
	 * icon box, so actionIconX must already be laid out.
	 */
	private void updateCountLabels() {
		actionCountTexts[0] = String.valueOf(board.horizontalPlaneCount);
		actionCountTexts[1] = String.valueOf(board.verticalPlaneCount);
		actionCountTexts[2] = String.valueOf(board.satelliteCount);
		actionCountTexts[3] = String.valueOf(board.spiesLeft);
		
		for (int i = 0; i < actionCountTexts.length; i++) {
			countTextX[i] = TextLayout.alignHorizontal(actionIconX[i], actionIconX[i] + iconBoxSize, HorizontalAlign.CENTER, remainingPaint, actionCountTexts[i]);
		}
	}
	
	final float cellLeft(int column) {
		return boardLeft + column * cellSize;
	}

	final float cellTop(int row) {
		return boardTop + row * cellSize;
	}

	final float cellCenterX(int column) {
		return boardLeft + cellSize * (0.5f + column);
	}
	
	final float cellCenterY(int row) {
		return boardTop + cellSize * (0.5f + row);
	}
	
	float getBoardRight() {
		return boardLeft + board.width * cellSize; 
	}
	
	float getBoardBottom() {
		return boardTop + board.height * cellSize;
	}

	private TriangleInterpolator interpolator = new TriangleInterpolator();
	
	private float getBoardWidth() {
		return board.width * cellSize;
	}

	/**
	 * Handles timed queues first, because due sprites are drawn into boardBitmap, and that layer
	 * must be complete before it is copied to the screen. The overlays then follow: action tint,
	 * hover bands, marks, scan boxes with labels, action icons, flight highlights and trails,
	 * bitmap effects, explosions and finally the results banner.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		long now = System.currentTimeMillis();

		// Walking the lists backwards lets remove(i) drop an entry without skipping the next one;
		// any entry not yet due asks for another frame.
		for (int i = timedSprites.size() -1 ; i >= 0; i--) {
			TimedSprite sprite = timedSprites.get(i);
			if (sprite.timeMillis <= now) {
				boardCanvas.drawBitmap(sprite.bitmap, sprite.x, sprite.y, null);
				timedSprites.remove(i);
			} else {
				invalidate();				
			}
		}
		for (int i = soundCues.size() -1 ; i >= 0; i--) {
			TimedSound cue = soundCues.get(i);
			if (cue.timeMillis <= now) {
				soundPlayer.play(cue.sound);
				soundCues.remove(i);
			} else {
				invalidate();				
			}
		}
		canvas.drawBitmap(boardBitmap, 0,0,null);

		//draw board area if action is selected
		if (selectedAction >= 0) {
			linePaint.setColor(0x30ffcc00);
			linePaint.setStyle(Style.FILL);
			canvas.drawRect(boardLeft, boardTop, getBoardRight(), getBoardBottom(), linePaint);
		}
		
		if (board == null) {
			return;
		}

		//draw highlight for hovering cell
		if (hoverColumn >= 0) {
			linePaint.setColor(0x30ffffff);
			linePaint.setStyle(Style.FILL);
			float x = boardLeft + hoverColumn * cellSize;
			canvas.drawRect(x, boardTop, x + cellSize, getBoardBottom(), linePaint);
		}
		if (hoverRow >= 0) {
			linePaint.setColor(0x30ffffff);
			linePaint.setStyle(Style.FILL);
			float y = boardTop + hoverRow * cellSize;
			canvas.drawRect(boardLeft, y, getBoardRight(), y + cellSize, linePaint);
		}

		// During hints, player marks change on every touch, so they are drawn here per frame
		// instead of being stamped into the layer.
		if (phase == HINTS_PHASE) {		
			//marks
			for (int x = 0; x < board.width; x++) {
				for (int y = 0; y < board.height; y++) {
					CellState cellState = board.getState(x, y);
					if (cellState == CellState.SEA || cellState == CellState.SHIP) {
						int cellX = (int) (boardLeft + x * cellSize);
						int cellY = (int) (boardTop + y * cellSize);
						Bitmap bitmap = cellBitmap(cellState);
						canvas.drawBitmap(bitmap, cellX, cellY, null);
					}
				}
			}
		}

		linePaint.setStyle(Style.STROKE);
		linePaint.setStrokeWidth(cellSize * 0.1f);
		
		int blinkIndex = 0;
		for (ScanArea area : scanAreas) {
			if (now >= area.timeMillis) {
				float x1 = cellLeft(area.minX);
				float y1 = cellTop(area.minY);
				// maxX and maxY are inclusive cells, so the box's right and bottom edges are the
				// left and top edges of the next cell.
				float x2 = cellLeft(area.maxX +1);
				float y2 = cellTop(area.maxY +1);
				linePaint.setColor(BLINK_COLORS[blinkIndex % BLINK_COLORS.length]);
				canvas.drawRect(x1,y1,x2,y2,linePaint);
				blinkIndex++;
			} else {
				invalidate();
			}

		}
		linePaint.setStrokeWidth(cellSize * 0.1f);
		float textSize = labelPaint.getTextSize();
		blinkIndex = 0;
		for (ScanArea area : scanAreas) {
			if (now >= area.timeMillis) {
				float minCellX = cellLeft(area.minX);
				float minCellY = cellTop(area.minY);
				float maxCellX = cellLeft(area.maxX +1);
				
				// The label box is 0.6 cell wide and centered on the top edge of its scan area,
				// half above and half below it.
				float w = cellSize * 0.6f;
				float h = textSize * 1.1f;
				float x1 = (minCellX + maxCellX) / 2f - w/2;
				float x2 = x1 + w;
				float y1 = minCellY - h/2;
				float y2 = y1 + h;
				linePaint.setStyle(Style.FILL);
				linePaint.setColor(0xe0000000);
				canvas.drawRect(x1,y1,x2,y2,linePaint);
				
				float textX = TextLayout.alignHorizontal(x1, x2, HorizontalAlign.CENTER, labelPaint, area.label);
				float textY = TextLayout.alignVertical(y1, y2, VerticalAlign.CENTER, labelPaint);
				
				labelPaint.setColor(BLINK_COLORS[blinkIndex % BLINK_COLORS.length]);
				blinkIndex++;
				
				canvas.drawText(area.label, textX, textY, labelPaint);
			}
		}		
		
		//draw action icons
		for (int i = 0; i < actionBitmaps.length; i++) {
			canvas.drawText(actionCountTexts[i], countTextX[i], remainingTextY, remainingPaint);			
			canvas.drawBitmap(actionBitmaps[i], actionIconX[i], iconTop, null);			
		}

		if (selectedAction >= 0) {
			canvas.drawBitmap(selectedActionBitmap, actionIconX[selectedAction], iconTop, null);
		}

		for (int i = (timedFlights.size() - 1); i >= 0; i--) {
			UnitSlot flight = timedFlights.get(i);
			if (flight.animation.isFinished(now)) {
				timedFlights.remove(i);
				continue;
			}

			float p = flight.animation.getProgress(now);
			
			// Flight progress runs from 0 to 1; while it is below endBmpP the target is shaded,
			// and between startBmpP and endBmpP a beam from the unit sweeps across it. The window
			// differs per unit so the beam lines up with the unit crossing the board.
			float endBmpP;
			float startBmpP;
			if (flight.kind == SpecialUnitKind.satellite) {
				endBmpP = 0.85f;
				startBmpP = 0.20f;
			} else if (flight.kind == SpecialUnitKind.spy) {
				endBmpP = 0.90f;
				startBmpP = 0.20f;				
			} else {			
				endBmpP = 0.65f;
				startBmpP = 0.05f;
			}
			
			linePaint.setColor(0x40008000);
			linePaint.setStyle(Style.FILL);
			if (p < endBmpP) {
				switch (flight.kind) {
					case plane_vertical:
						float x = boardLeft + flight.x * cellSize;
						canvas.drawRect(x, boardTop, x + cellSize, getBoardBottom(), linePaint);
						break;
					case plane_horizontal:
						float y = boardTop + flight.y * cellSize;
						canvas.drawRect(boardLeft, y, getBoardRight(), y + cellSize, linePaint);
						break;
					// The shaded area is the 3x3 block around the target: x is the right edge
					// (target column + 2) and left is three cells before it, each side clipped to
					// the board.
					case satellite:
						float top = boardTop + (flight.y-1) * cellSize;
						float bottom = top + 3 * cellSize;
						x = boardLeft + (flight.x + 2) * cellSize;
						float left = x - 3 * cellSize;
						float l = Math.max(boardLeft, left);
						float t = Math.max(boardTop, top);
						float r = Math.min(getBoardRight(), x);
						float b = Math.min(getBoardBottom(), bottom);
						canvas.drawRect(l, t, r, b, linePaint);						
						break;
					case spy:
						float xx = boardLeft + flight.x * cellSize;
						float yy = boardTop + flight.y * cellSize;
						canvas.drawRect(xx, yy, xx + cellSize, yy + cellSize, linePaint);
						break;
					}
			}
			if (p > startBmpP && p < endBmpP) {
				trailPath.reset();

				// The beam is a triangle from the unit's current position to a two-point edge that
				// moves over the target.
				float trailP = flight.animation.getProgress(now);
				trailPoint.x = BitmapAnimation.lerp(flight.animation.fromX, flight.animation.toX, trailP);
				trailPoint.y = BitmapAnimation.lerp(flight.animation.fromY, flight.animation.toY, trailP);
				trailPath.moveTo(trailPoint.x, trailPoint.y);
				
				switch (flight.kind) {
				case plane_vertical:
					float x = boardLeft + flight.x * cellSize;
					// The vertical plane's beam edge climbs from the board bottom to its top, and
					// the horizontal plane's moves left to right.
					float sweepY = Interpolator.interpolate(startBmpP, endBmpP, p, getBoardBottom(), boardTop);					
					trailPath.lineTo(x, sweepY);
					trailPath.lineTo(x + cellSize, sweepY);
					break;
				case plane_horizontal:					
					float y = boardTop + flight.y * cellSize;
					float sweepX = Interpolator.interpolate(startBmpP, endBmpP, p, boardLeft, getBoardRight());					
					trailPath.lineTo(sweepX, y);
					trailPath.lineTo(sweepX, y + cellSize);
					break;
				case satellite:
					float top = boardTop + (flight.y-1) * cellSize;
					float right = boardLeft + (flight.x+2) * cellSize;
					// The satellite's beam edge moves from the right side of the 3x3 block to its
					// left side.
					float scanX = Interpolator.interpolate(startBmpP, endBmpP, p, right, right - 3 * cellSize);					
					trailPath.lineTo(scanX, top);
					trailPath.lineTo(scanX, top + 3 * cellSize);
					break;
				case spy:
					float spyTop = boardTop + flight.y * cellSize;
					float spyX = boardLeft + flight.x * cellSize;
					// The spy's sweep fraction passes through the triangle interpolator before it
					// is mapped from the cell's right edge to its left edge.
					float sweep = Interpolator.interpolate(startBmpP, endBmpP, p, 0, 1f);
					sweep = interpolator.getInterpolation(sweep);
					spyX = Interpolator.interpolate(0, 1f, sweep, spyX + cellSize, spyX);				
					trailPath.lineTo(spyX, spyTop);
					trailPath.lineTo(spyX, spyTop + cellSize);
					break;
				}
				trailPath.close();
				linePaint.setColor(0x8000ff00);
				canvas.drawPath(trailPath, linePaint);
			}
		}
		
		// Finished effects are removed in a separate backwards pass so the drawing loop below can
		// walk forwards.
		for (int i = effects.items.size() -1 ; i >= 0; i--) {
			BitmapAnimation anim  = effects.items.get(i);
			if (anim.isFinished(now)) {
				effects.items.remove(i);
			}
		}
		
		for (int i = 0; i < effects.items.size(); i++) {
			BitmapAnimation anim  = effects.items.get(i);
			if (now < anim.startTime) {
				continue;
			}
			float p = anim.getProgress(now);
			float x = BitmapAnimation.lerp(anim.fromX, anim.toX, p);
			float y = BitmapAnimation.lerp(anim.fromY, anim.toY, p);
			float sx = BitmapAnimation.lerp(anim.fromScaleX, anim.toScaleX, p);
			float sy = BitmapAnimation.lerp(anim.fromScaleY, anim.toScaleY, p);
			float alpha = BitmapAnimation.lerp(anim.fromAlpha, anim.toAlpha, p);
			float rot = BitmapAnimation.lerp(anim.fromAngle, anim.toAngle, p);
			
			// Translating the pivot to the origin first makes rotation and scaling act about the
			// pivot; scaling after rotation scales along the screen axes, and the final translate
			// places the pivot at the interpolated position.
			BitmapAnimation.tmpMatrix.reset();
			BitmapAnimation.tmpMatrix.postTranslate(-anim.pivotX, -anim.pivotY);
			BitmapAnimation.tmpMatrix.postRotate(rot);
			BitmapAnimation.tmpMatrix.postScale(sx, sy);

			// A non-zero fromAngleY or toAngleY adds a 3D turn about the Y axis between them.
			if (anim.fromAngleY != 0 || anim.toAngleY != 0) {
				float turnAngle = BitmapAnimation.lerp(anim.fromAngleY, anim.toAngleY, p);
				
				BitmapAnimation.tmpCamera.save();
				BitmapAnimation.tmpCamera.rotateY(turnAngle);
				BitmapAnimation.tmpCamera.getMatrix(BitmapAnimation.cameraMatrix);
				BitmapAnimation.tmpCamera.restore();
				BitmapAnimation.tmpMatrix.postConcat(BitmapAnimation.cameraMatrix);
			}
			
			BitmapAnimation.tmpMatrix.postTranslate(x, y);
			BitmapAnimation.tmpPaint.setAlpha((int) (255 * alpha));

			canvas.drawBitmap(anim.bitmap, BitmapAnimation.tmpMatrix, BitmapAnimation.tmpPaint);

		}
		if (effects.items.size() > 0) {
			invalidate();
		}
		
		// Explosion entries stay in the list, and while it is not empty every frame is requested
		// again; each explosion starts once its time is reached and is drawn with its age in
		// milliseconds.
		if (explosions.size() > 0) {
			for (TimedPoint explosion : explosions) {
				long timeDiff = now - explosion.timeMillis;
				if (timeDiff >= 0) {
					FireAnimation.draw(canvas, explosion.x, explosion.y, timeDiff);
				}
			}
			invalidate();
		}

		if (resultBitmap != null) {
			float top = now - resultVisibleUntil;
			// The offset goes from -1, fully above the view, to 0 over 300 ms; it is clamped at 0,
			// the banner is drawn only while the offset is above -1, and frames are requested
			// until it reaches 0.
			top = Interpolator.interpolate(0,300f, top, -1,0);
			if (top > 0) {
				top = 0;
			}
			
			if (top > -1) {
				float y = resultBitmap.getHeight() * top;
				canvas.drawBitmap(resultBitmap, 0, y, null);
			}
			if (top < 0) { 
				invalidate();
			}
		}
	}
	
	/**
	 * Builds a green rounded label bitmap, shows it in the view center starting delay ms from now,
	 * then sends it to (x, y). The first animation holds it at 1.3 scale while fading from 0.4 to
	 * full alpha for 500 ms; the second starts right after it and shrinks it from 1.3 to 0.3 while
	 * moving it over 250 ms.
	 */
	private void showFloatingLabel(String label, float x, float y, int delay) {
		long now = System.currentTimeMillis();
		
		float textSize = DisplayUtils.dpToPx(getContext(), 24);
		linePaint.setTextSize(textSize);
		linePaint.setTypeface(Typeface.DEFAULT_BOLD);
		float w = TextLayout.measureTextWidth(label, linePaint);
		float padX = textSize * 0.50f, padY = textSize * 0.8f;
		int bitmapW = (int)(w + padX + padX);
		int bitmapH = (int)(padY + textSize + padY);
		Bitmap labelBitmap = Bitmap.createBitmap(bitmapW, bitmapH, Bitmap.Config.ARGB_8888);

		float posX = TextLayout.alignHorizontal(0, bitmapW, HorizontalAlign.CENTER, linePaint, label);
		float posY = TextLayout.alignVertical(0, bitmapH, VerticalAlign.CENTER, linePaint);
		
		Canvas labelCanvas = new Canvas(labelBitmap);

		linePaint.setColor(0xff00a000);
		linePaint.setStyle(Style.FILL);
		labelRect.left = 0;
		labelRect.top = 0;
		labelRect.right = bitmapW;
		labelRect.bottom = bitmapH;
		float radius = textSize * 0.50f;
		labelCanvas.drawRoundRect(labelRect, radius, radius, linePaint);

		
		linePaint.setColor(Color.BLACK);
		labelCanvas.drawText(label, posX, posY, linePaint);
		
		BitmapAnimation animation = new BitmapAnimation(labelBitmap, now + delay, 500);
		animation.setFromTo(getWidth()/2, getHeight()/2, getWidth()/2, getHeight()/2);
		animation.setScaleXAndY(1.3f, 1.3f);
		animation.setAlpha(0.4f, 1f);
		effects.add(animation);

		
		animation = new BitmapAnimation(labelBitmap, now + delay + 500, 250);
		animation.setFromTo(getWidth()/2, getHeight()/2,x,y);
		animation.setScaleXAndY(1.3f, 0.3f);
		effects.add(animation);		
	}
	
	/**
	 * Outside HINTS_PHASE every touch returns false, so the results screen ignores input. A press
	 * on the icon row toggles an action, a press on the board either marks cells (mode 1) or aims
	 * the selected action (mode 3), and release performs the aimed action if it is allowed.
	 */
	@Override public boolean onTouchEvent(MotionEvent event) {
		switch (phase) {
		case HINTS_PHASE:
			int action = event.getAction() & MotionEvent.ACTION_MASK;
			float x = event.getX();
			float y = event.getY();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				// The hit test covers the whole icon row, gaps included; a press in a gap clears
				// the selection because no icon matches.
				if (isInside(x, y, actionIconX[0], iconTop, actionIconX[actionIconX.length-1] + iconBoxSize, iconTop + iconBoxSize)) {
					dragMode = 2;
					
					int pressedAction = -1;
					for (int i = 0; i < actionIconX.length; i++) {
						if(isInside(x, y, actionIconX[i], iconTop, actionIconX[i] + iconBoxSize, iconTop + iconBoxSize)) {
							pressedAction = i;
							// A depleted action can't be selected: pressedAction becomes -1, which
							// also clears any current selection.
							if (actionCountTexts[i].equals("0")) {
								pressedAction = -1;
								soundPlayer.play(SoundEffect.INVALID_ACTION);
							}
							break;
						}
					}
					// Pressing the selected icon again deselects it.
					if (selectedAction == pressedAction) {
						selectedAction = -1;
					} else {
						selectedAction = pressedAction;
					}

					soundPlayer.play(SoundEffect.SELECT_ACTION);
					
					invalidate();
				} else if (isInside(x, y, boardLeft, boardTop, getBoardRight(), getBoardBottom())) {
					if (selectedAction >= 0) {
						dragMode = 3;
						dragHover(x, y);
					} else {
						dragMode = 1;
						
						lastDragX = x;
						dragStartX = x;
						lastDragY = y;
						dragStartY = y;
						markCellAt(x, y, true);
					}
				}
				return true;
			case MotionEvent.ACTION_MOVE:
				if (dragMode == 1) {
					float dx = x - dragStartX;
					float dy = y - dragStartY;
					// The mark point lags slightly behind the finger, at 95% of its distance from
					// the start. Example: starting at x 100 with the finger at 200, the cell under
					// 195 is marked.
					markCellAt(dragStartX + dx * 0.95f, dragStartY + dy * 0.95f, false);
				} else if (dragMode == 3) {
					dragHover(x,y);
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				
				if (dragMode == 3) {
					// Horizontal planes use only the hover row and vertical planes only the hover
					// column, because dragHover never moves the other one for those actions.
					int cellX = hoverColumn;
					int cellY = hoverRow;    
					boolean valid = false;
			
					switch (selectedAction) {
					// An action is allowed only if uses remain, and a plane can't fly the same row
					// or column twice, a satellite can't scan the same cell twice and a spy can't
					// visit a cell that is already certain.
					case 0: //plane
						if (board.horizontalPlaneCount > 0) {
							valid = true;
							for (SpecialUnit u : board.specialUnits) {
								if (u.type == SpecialUnitType.PLANE_HORIZONTAL
										&& u.y == cellY) {
									valid = false;
									break;
								}
							}
						}
						break;
					case 1: //plane
						if (board.verticalPlaneCount > 0) {
							valid = true;
							for (SpecialUnit u : board.specialUnits) {
								if (u.type == SpecialUnitType.PLANE_VERTICAL
										&& u.x == cellX) {
									valid = false;
									break;
								}
							}
						}
						break;
					case 2:
						if (board.satelliteCount > 0) {
							valid = true;
							for (SpecialUnit u : board.specialUnits) {
								if (u.type == SpecialUnitType.SATELLITE
										&& u.x == cellX
										&& u.y == cellY) {
									valid = false;
									break;
								}
							}
						}
						break;
					case 3:							
						if (board.spiesLeft > 0) {
							valid = true; 
							if (board.states[cellX][cellY] == CellState.CETRAIN_SEA
									|| board.states[cellX][cellY] == CellState.CETRAIN_SHIP) {
								valid = false;
							}
						}
						break;
					}															

					if (!valid) {
						soundPlayer.play(SoundEffect.INVALID_ACTION);
						
					} else {
						switch (selectedAction) {
						case 2:
							launchSatellite(cellX, cellY);
							break;
						case 0:
							long now = System.currentTimeMillis();
							SpecialUnit unit = new SpecialUnit(SpecialUnitType.PLANE_HORIZONTAL, 0, cellY);
							board.specialUnits.add(unit);
							board.horizontalPlaneCount--;
							String runs = board.shipRunsInRow(cellY);
							// A row with no ship runs becomes certain sea at once in the model,
							// while its marks appear through addSpots two seconds later.
							if (runs.length() == 0) {
								for (int xx = 0; xx < board.width; xx++) {
									board.states[xx][cellY] = CellState.CETRAIN_SEA;
								}
							}
							updateCountLabels();

							BitmapAnimation anim = new BitmapAnimation(planeBitmap, now, 2000);
							// The plane flies left to right along the center of the row two rows
							// above the target.
							float planeY = cellCenterY(cellY-2);
							anim.setFromTo(0 - planeBitmap.getWidth(), planeY, getWidth() + planeBitmap.getWidth(), planeY);
							effects.add(anim);
							timedFlights.add(new UnitSlot(SpecialUnitKind.plane_horizontal, anim, 0, cellY));

							String label;
							if (runs.length() == 0) {
								label = getResources().getString(R.string.nothing_there);
								List<Point> list = new ArrayList<Point>();
								for (int xx = 0; xx < board.width; xx++) {
									list.add(new Point(xx, cellY));
								}
								addSpots(list, CellState.CETRAIN_SEA);
							} else {
								// Each character of runs is one run length; they are joined with
								// ", ", so "31" becomes "3, 1".
								label = runs.substring(0, 1);
								for (int i = 1; i < runs.length(); i++) {
									label += ", " + runs.charAt(i);
								}								
							}
							showFloatingLabel(label, getBoardRight() + 10, cellCenterY(cellY), 1200);

							// The row hint appears at the same moment the floating label starts,
							// 1200 ms after launch.
							addRowHint(cellY, runs, now + 1200);
							
							selectedAction = -1;
							invalidate();
							soundPlayer.play(SoundEffect.PLANE);
							break;
						case 1:
							launchVerticalPlane(cellX);
							break;
						case 3:							
							now = System.currentTimeMillis();
							// The return value of board.spy decides which label and certain mark
							// are shown for the cell.
							boolean foundShip = board.spy(cellX, cellY);
							updateCountLabels();
							anim = new BitmapAnimation(spyBitmap, now, 2500);
							// The spy flies in from above the top-right corner to the target
							// cell's center, turning from -15 to 15 degrees and shrinking from 2
							// to 0.4 scale while fading.
							anim.setFromTo(getWidth(), -spyBitmap.getHeight(), cellCenterX(cellX), cellCenterY(cellY));							
							anim.setAngle(-15, 15);
							anim.setScaleXAndY(2, 0.4f);
							anim.setAlpha(1f, 0.4f);
							effects.add(anim);
							timedFlights.add(new UnitSlot(SpecialUnitKind.spy, anim, cellX, cellY));
							
							List<Point> list = new ArrayList<Point>();
							list.add(new Point(cellX, cellY));

							if (foundShip) {
								label = getResources().getString(R.string.found_a_ship);
								addSpots(list, CellState.CETRAIN_SHIP);
							} else {
								label = getResources().getString(R.string.nothing_there);								
								addSpots(list, CellState.CETRAIN_SEA);
							}
							showFloatingLabel(label, cellCenterX(cellX), cellCenterY(cellY), 2000);

							selectedAction = -1;
							invalidate();
							soundPlayer.play(SoundEffect.SPY);
							break;
						}
					}
				}
				
				// Every release or cancel ends the drag: the hover bands go away and drag state
				// returns to none.
				hoverColumn = -1;
				hoverRow = -1;
		
				dragStartX = -1;
				dragStartY = -1;
				dragMode = 0;
				invalidate();
				
				break;
			}
			return super.onTouchEvent(event);
		}
		return false;
	}
    
    /**
     * Converts the touch to a cell and applies the drag's mark to it. On a press (allowRemove) the
     * mark is chosen by cycling the cell's state NONE to SEA to SHIP to NONE, and that same mark
     * is then painted on every cell the drag crosses. A press on a certain cell sets no mark, so
     * that drag changes nothing; certain cells are never overwritten.
     */
    private void markCellAt(float touchX, float touchY, boolean allowRemove) {
		int x = (int)((touchX - boardLeft) / cellSize);
		int y = (int)((touchY - boardTop)/ cellSize);
		float absDiffX = Math.abs(touchX - lastDragX);
		float absDiffY = Math.abs(touchY - lastDragY);

		// The first call passes because lastDrag equals the press point; later calls need the
		// finger to have moved more than 0.4 cell along either axis from the last marked point.
		if (x >= 0 && y >= 0 && x < board.width && y < board.height && 
				( (absDiffX == 0f && absDiffY == 0f) || absDiffX > cellSize * 0.40f || absDiffY > cellSize * 0.40f) ) { //on cell and moved cell
			lastDragX = touchX;
			lastDragY = touchY;

			if (x != hoverColumn) {
				hoverColumn = x;
				invalidate();
			}
			if (y != hoverRow) {
				hoverRow = y;
				invalidate();
			}

			CellState cellState = board.getState(x, y);

			if (allowRemove) {
				//determine mark cycle when the user starts dragging
				switch (cellState) {
				case NONE:
					paintMark = CellState.SEA;
					break;
				case SEA:
					paintMark = CellState.SHIP;
					break;
				case SHIP:
					paintMark = CellState.NONE;
					break;
				default:
					paintMark = null;
				}
			}
			if (paintMark != null) {
				if (cellState == CellState.SEA || cellState == CellState.SHIP || cellState == CellState.NONE) {
					if (board.getState(x, y) != paintMark) {
					board.setState(paintMark, x, y);
					soundPlayer.play(SoundEffect.MARK);
					updateShipCounts();
					invalidate();
					}
				}
			}
		}
    }

    //moves the hover row/column only after the finger moved far enough from the last hover position
    private void dragHover(float touchX, float touchY) {
		// Horizontal planes (action 0) never move the column and vertical planes (action 1) never
		// move the row. A band moves only after the finger travels 0.8 cell from where it last
		// moved, except on the first call, when dragStartX or dragStartY is still -1.
		int x = (int)((touchX - boardLeft) / cellSize);
		int y = (int)((touchY - boardTop) / cellSize);
		if (x >= 0 && y >= 0 && x < board.width && y < board.height) {
			if (selectedAction != 0 && x != hoverColumn && (dragStartX < 0 || Math.abs(dragStartX - touchX) >= cellSize * 0.8f)) {
				hoverColumn = x;
				dragStartX = touchX;
				invalidate();
			}
			if (selectedAction != 1 && y != hoverRow && (dragStartY < 0 || Math.abs(dragStartY - touchY) >= cellSize * 0.8f)) {
				hoverRow = y;
				dragStartY = touchY;
				invalidate();
			}
		}
    }
    
    /**
     * Pops each cell's mark in two seconds from now, 50 ms apart in list order, with a 200 ms
     * scale animation, then stamps the mark into the static layer and plays a sound. Example:
     * three spots start at +2000, +2050 and +2100 ms. Callers set the model state themselves, so
     * the ship tally is repainted here.
     */
    private void addSpots(List<Point> spots, CellState markState) {
		long now = System.currentTimeMillis();
		int delay = 2000;
		for (Point p : spots) {
			Bitmap bitmap = cellBitmap(markState);
			BitmapAnimation anim = new BitmapAnimation(bitmap, now + delay, 200);
			float x = cellCenterX(p.x);
			float y = cellCenterY(p.y);
			
			anim.setFromTo(x, y, x, y);
			anim.setScaleXAndY(0.2f, 1.1f);
			effects.add(anim);
			timedSprites.add(new TimedSprite(bitmap, (int)(cellLeft(p.x)), (int)(cellTop(p.y)), now + delay + 200));
			soundCues.add(new TimedSound(SoundEffect.KNOWN, now + delay));
			delay += 50;
		}		
		updateShipCounts();
    }
	
    /**
     * Renders a row's run lengths separated by spaces ("0" when empty) into a two-cell-wide bitmap
     * and queues it 8 px right of the board on that row. The text is drawn twice, a light copy one
     * pixel higher and then black, giving a highlight edge.
     */
    private void addRowHint(int y, String runs, long timeMillis) {
		Bitmap hintBitmap;
		hintBitmap = Bitmap.createBitmap((int)cellSize*2, (int)cellSize, Bitmap.Config.ARGB_8888);
		Canvas hintCanvas = new Canvas(hintBitmap);
		String label;
		if (runs.length() == 0) {
			label = "0";   			
		} else {
			label = runs.substring(0, 1);
			for (int i = 1; i < runs.length(); i++) {
				label += " " + runs.charAt(i);
			}								
		}
		
		float textY = TextLayout.alignVertical(0, cellSize, VerticalAlign.CENTER, labelPaint);
		labelPaint.setColor(0xc0ffffff);
		hintCanvas.drawText(label, 0, textY - 1, labelPaint);
		labelPaint.setColor(0xff000000);
		hintCanvas.drawText(label, 0, textY, labelPaint);
		
		TimedSprite sprite = new TimedSprite(hintBitmap, (int) getBoardRight() + 8, (int) (boardTop + y * cellSize), timeMillis);

		timedSprites.add(sprite);
    }
    
    /**
     * Spends a vertical plane on a column, updates the model and counts, starts the plane and its
     * beam, and queues the cells, label and column hint.
     */
    private void launchVerticalPlane(int cellX) {
		long now = System.currentTimeMillis();
		SpecialUnit unit = new SpecialUnit(SpecialUnitType.PLANE_VERTICAL, cellX, 0);
		board.specialUnits.add(unit);
		board.verticalPlaneCount--;
		String runs = board.shipRunsInColumn(cellX);
		if (runs.length() == 0) {
			for (int yy = 0; yy < board.height; yy++) {
				board.states[cellX][yy] = CellState.CETRAIN_SEA;
			}
		}
		updateCountLabels();

		BitmapAnimation anim = new BitmapAnimation(planeBitmap, now, 2000);
		
		//the plane flies two columns away from the target column
		float x = cellCenterX(cellX > 2 ? cellX - 2 : cellX + 2);
		anim.setFromTo(x, getHeight() + planeBitmap.getWidth(), x, 0 - planeBitmap.getWidth());
		anim.setAngle(270, 270);
		effects.add(anim);
		timedFlights.add(new UnitSlot(SpecialUnitKind.plane_vertical, anim, cellX, 0));

		String label;
		if (runs.length() == 0) {
			label = getResources().getString(R.string.nothing_there);
			List<Point> list = new ArrayList<Point>();
			// The cells are listed bottom to top, so the certain-sea marks pop in upward in the
			// same direction the plane flies.
			for (int yy = (board.height-1); yy >=	0; yy--) {
				list.add(new Point(cellX, yy));
			}
			addSpots(list, CellState.CETRAIN_SEA);
		} else {
			label = runs.substring(0, 1);
			for (int i = 1; i < runs.length(); i++) {
				label += ", " + runs.charAt(i);
			}								
		}
		showFloatingLabel(label, cellCenterX(cellX), getBoardBottom() + 10, 1200);

		addColumnHint(cellX, runs, now + 1200);

		selectedAction = -1;
		invalidate();
		soundPlayer.play(SoundEffect.PLANE);
    }
    
	/**
	 * The canvas is turned by -90 degrees about the bitmap's center, so text reads bottom to top
	 * inside a one-cell-wide, two-cell-tall bitmap. Right alignment within 2 * cellSize - 2 ends
	 * the text near the bitmap's top, which sits closest to the board once queued 14 px below it.
	 */
	private void addColumnHint(int x, String runs, long timeMillis) {
		Bitmap hintBitmap;
		hintBitmap = Bitmap.createBitmap((int)cellSize, (int)cellSize*2, Bitmap.Config.ARGB_8888);
		Canvas hintCanvas = new Canvas(hintBitmap);

		transformMatrix.reset();
		transformMatrix.preTranslate(hintBitmap.getWidth()/2, hintBitmap.getHeight()/2);
		transformMatrix.preRotate(-90);
		transformMatrix.preTranslate(-hintBitmap.getHeight()/2, -hintBitmap.getWidth()/2);
		hintCanvas.setMatrix(transformMatrix);
		linePaint.setColor(0xff000000);
		linePaint.setTextSize(cellSize * 0.42f);
		linePaint.setTypeface(Typeface.DEFAULT_BOLD);
		
		String label;
		if (runs.length() == 0) {
			label = "0";
		} else {
			label = runs.substring(0, 1);
			for (int i = 1; i < runs.length(); i++) {
				label += " " + runs.charAt(i);
			}								
		}
		
		float textY = TextLayout.alignVertical(0, cellSize, VerticalAlign.CENTER, linePaint);
		float textX = TextLayout.alignHorizontal(0, cellSize * 2 - 2, HorizontalAlign.RIGHT, labelPaint, label);
		
		labelPaint.setColor(0xc0ffffff);
		hintCanvas.drawText(label, textX+1, textY, labelPaint);
		labelPaint.setColor(0xff000000);
		hintCanvas.drawText(label, textX, textY, labelPaint);		
	
		TimedSprite sprite = new TimedSprite(hintBitmap, (int) (boardLeft + x * cellSize), (int)(getBoardBottom() + 14), timeMillis);
		
		timedSprites.add(sprite);
	}	

	/**
	 * Spends a satellite on a cell and counts ships in the 3x3 block around it; with a count of 0
	 * the whole clipped block becomes certain sea. The satellite crosses the board diagonally from
	 * lower right to upper left, the number label appears after 1400 ms and the scan box after
	 * 1600 ms.
	 */
	private void launchSatellite(int cellX, int cellY) {
		long now = System.currentTimeMillis();
		SpecialUnit unit = new SpecialUnit(SpecialUnitType.SATELLITE, cellX, cellY);
		board.specialUnits.add(unit);
		board.satelliteCount--;

		int count = board.countAdjacentShips(cellX, cellY);
		int minX = Math.max(0,  cellX-1);
		int minY = Math.max(0, cellY-1);
		int maxX = Math.min(board.width-1, cellX+1);
		int maxY = Math.min(board.height-1, cellY+1);
		if (count == 0) {
			for (int xx = minX; xx <= maxX; xx++) {
				for (int yy = minY; yy <= maxY; yy++) {
					board.states[xx][yy] = CellState.CETRAIN_SEA;
				}
			}
		}
		updateCountLabels();

		BitmapAnimation anim = new BitmapAnimation(satelliteBitmap, now, 2000);

		float y = boardTop + cellSize * board.height / 2f;
		float delta = cellSize * board.height * 0.25f;

		anim.setFromTo(getWidth() + satelliteBitmap.getWidth(), y + delta, -satelliteBitmap.getWidth(), y - delta);
		anim.setAngle(45, 220);
		anim.setScaleXAndY(1.1f, 0.9f);
		effects.add(anim);

		timedFlights.add(new UnitSlot(SpecialUnitKind.satellite, anim, cellX, cellY));

		minX = Math.max(0,  cellX-1);
		minY = Math.max(0, cellY-1);
		maxX = Math.min(board.width-1, cellX+1);
		maxY = Math.min(board.height-1, cellY+1);

		if (count == 0) {
			getResources().getString(R.string.nothing_there);

			List<Point> list = new ArrayList<Point>();
			for (int xx = minX; xx <= maxX; xx++) {
				for (int yy = minY; yy <= maxY; yy++) {
					list.add(new Point(xx, yy));
				}
			}
			addSpots(list, CellState.CETRAIN_SEA);
		}
		String result = String.valueOf(count);
		scanAreas.add(new ScanArea(minX, minY, maxX, maxY, result, now + 1600));

		showFloatingLabel(result, cellCenterX(cellX), cellCenterY(cellY), 1400);

		selectedAction = -1;
		invalidate();
		soundPlayer.play(SoundEffect.SATELLITE);
	}
	
    /**
     * Returns null for any state other than the four mark states, so callers pass only those.
     */
    private Bitmap cellBitmap(CellState markState) {
		Bitmap bitmap = null;				
		switch (markState) {
		case SEA: bitmap = cellBitmaps[0]; break;
		case SHIP: bitmap = cellBitmaps[1]; break;
		case CETRAIN_SEA: bitmap = cellBitmaps[2]; break;
		case CETRAIN_SHIP: bitmap = cellBitmaps[3]; break;
		}
		return bitmap;
    }
    
    
	/**
	 * Counts completed ships, then repaints the tally row into the static layer. A group is a
	 * straight run of cells for which isKnownShip is true, started only from its top-left cell and
	 * followed rightwards first, otherwise downwards. A group counts only when every neighbour
	 * inside the board is known sea; cells beyond the edge count as sea. A cell with ship both
	 * right and below is followed rightwards, and the cell below then fails the check.
	 */
	final void updateShipCounts() {
		for (int i = 0; i < possibleShipCounts.length; i++) {
			possibleShipCounts[i] = 0;
		}
		for (int i = 0; i < board.width; i++) {
			for (int j = 0; j < board.height; j++) {
				if (!board.isKnownShip(i, j)) {
					continue;
				}
				boolean leftShip = i > 0 && board.isKnownShip(i-1, j);
				boolean upShip = j > 0 && board.isKnownShip(i, j-1);

				if (leftShip || upShip) { //this is a middle or end piece of a big ship
					continue;
				}

				int groupLen = 1;
				boolean horizontal = i < board.width -1 && board.isKnownShip(i+1, j);
				if (horizontal) {
					groupLen++;
					int endX = i +2;
					while (endX < board.width && board.isKnownShip(endX, j)) {
						groupLen++;
						endX++;
					}
				} else {
					boolean vertical = j < board.height -1 && board.isKnownShip(i, j+1);
					if (vertical) {
						groupLen++;
						int endY = j + 2;
						while (endY < board.height && board.isKnownShip(i, endY)) {
							groupLen++;
							endY++;
						}
					}
				}
				
				//the ship counts only if all cells around it are known sea
				boolean surroundedBySea = true;
				// The neighbour loop spans one cell beyond each end and each side of the group;
				// breaking the inner loop also stops the outer one through its surroundedBySea
				// condition.
				int maxK = horizontal ? i + groupLen : i + 1;
				int maxL = horizontal ? j + 1 : j + groupLen;
				for (int k = i-1; k <= maxK && surroundedBySea; k++) {
					for (int l = j -1; l <= maxL; l++) {
						boolean inShip = horizontal
								? (l==j && k >= i && k < (i+groupLen))
								: (k==i && l >= j && l < (j+groupLen));
						if ( (k>=0 && l >=0 && k< board.width && l < board.height) && !inShip && !board.isKnownSea(k, l)) {
							surroundedBySea = false;
							break;
						}
					}
				}
				
				if (surroundedBySea) { 
					possibleShipCounts[groupLen]++;
				}
			}
		}
		
		shipPaint.setStyle(Style.FILL);
		float x = shipLeft;
		// The tally draws one figure per expected ship, longest first: all red when more ships are
		// found than expected, otherwise the first found ones white and the rest grey. Example:
		// three expected ships of length 2 with one found gives white, grey, grey; four found
		// gives three red.
		for (int shipSize = 4; shipSize > 0; shipSize--) {
			int shipsExpected = board.shipCounts[shipSize];
			int shipsFound = possibleShipCounts[shipSize];
			for (int j = 0; j < shipsExpected; j++) {
				if (shipsFound > shipsExpected) {
					shipPaint.setColor(0xffd70f0f);
				} else if (j < shipsFound) {
					shipPaint.setColor(0xFFFFFFFF);
				} else {
					shipPaint.setColor(0xFF555555);					
				}
				for (int i = 0; i < shipSize; i++) {
					if (i > 0) {
						x+= shipGap;
					}
					boardCanvas.drawRect(x, iconRowBottom, x + iconSize, iconRowBottom + iconSize, shipPaint);
					x += iconSize;
				}
				x+= shipStep;
			}
		}
	}
	

	/**
	 * Half-open test: the left and top edges count as inside, the right and bottom edges don't.
	 */
	private final static boolean isInside(float touchX, float touchY, float x1, float y1, float x2, float y2) {
		return touchX >= x1 && touchX < x2 && touchY >= y1 && touchY < y2;		
	}

	
}

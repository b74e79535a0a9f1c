/*
 * Draws a game frame and its HUD by overriding base-class renderer hooks. loadResources fills the
 * tile bitmap array, indexed by tile id, and loads the HUD icons. drawBackground adds the sky near
 * the pyramid top, and drawRobot and drawMummies turn cell positions into pixels. draw runs the
 * base drawing first and then overlays the HUD: the big or small layout is picked by screen
 * height, status lines blink, and an enter prompt may appear. Frame counters, a shared digit
 * buffer and paints whose colour is changed on every frame are kept across calls.
 */
package com.raldeza.pyramid.renderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.raldeza.gameengine.BitmapLoader;
import com.raldeza.pyramid.model.Camera;
import com.raldeza.pyramid.model.Mummy;
import com.raldeza.pyramid.model.PyramidMap;
import com.raldeza.pyramid.model.Robot;
import com.raldeza.pyramid.ui.FontHolder;
import com.raldeza.pyramidfull.R;

public final class GameRenderer extends TileMapRenderer {

	/**
	 * Used by loadResources and again by drawBackground, which retries when the first load left
	 * skyBitmap null.
	 */
	private static Bitmap loadSkyBitmap(BitmapLoader cache) {
		return cache.getScaledBitmap("bg_sky", 9);
	}

	private Bitmap skyBitmap;
	/**
	 * Set in loadResources: the bar is half the screen wide and starts at a quarter of the width
	 * plus 12. For example, a 480 px wide screen gives barX 132 and bars ending at 372.
	 */
	private int barMaxWidth, barX;
	private Bitmap loadIcon;
	private Bitmap treasuresIcon;
	private Bitmap stairsIcon;
	private Bitmap batteryIcon;
	private Bitmap parachuteIcon;
	private Bitmap goalIcon;
	private Bitmap loadIconBig;
	private Bitmap treasuresIconBig;
	private Bitmap stairsIconBig;
	private Bitmap batteryIconBig;
	private Bitmap parachuteIconBig;
	private Bitmap goalIconBig;
	private Bitmap dpadUpBitmap;
	private int lastCameraRow = -1;
	/**
	 * Read from the robot once per HUD pass and then reused for both the digit formatting and the
	 * colour test.
	 */
	private int stairsCount, autoStairsCount;
	/**
	 * Cycles through 0..29 and only advances while the enter prompt is being drawn.
	 */
	private int messageTick;
	/**
	 * Cycles through 0..30 once per draw call; blinking HUD items show while it is below 20, which
	 * is 20 of every 31 frames.
	 */
	private int blinkTick;
	private Paint strokePaint, batteryPaint, goalPaint, textPaint, bigTextPaint,
			smallTextPaint, warningPaint;
	private String enterMessage;
	private Mummy mummy;
	private int mummyX, mummyY;
	private RectF barRect;
	/**
	 * Seven-character scratch line in the form "dd / dd", reused by every HUD counter. Each
	 * counter overwrites all seven characters before drawing.
	 */
	private char[] digitBuffer;
	/**
	 * Lookup table where the index equals the digit value, so digits[n % 10] gives the character
	 * for the last digit of n.
	 */
	private char[] digits;

	private int robotX, robotY;
	private float enterMessageHalfWidth;

	public GameRenderer(BitmapLoader loader, Context context) {
		super(loader);
		Typeface regularFont = FontHolder.getInstance(context).getRegularTypeface();
		messageTick = 0;
		blinkTick = 0;
		strokePaint = new Paint();
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(0xFFFFFFFF);
		strokePaint.setStrokeWidth(2.0f);
		strokePaint.setAntiAlias(true);
		strokePaint.setShadowLayer(1f, 1f, 1f, 0xFF000000);
		batteryPaint = new Paint();
		batteryPaint.setStyle(Paint.Style.FILL);
		batteryPaint.setColor(0xFF00FF00);
		batteryPaint.setAntiAlias(true);
		goalPaint = new Paint();
		goalPaint.setStyle(Paint.Style.FILL);
		goalPaint.setColor(0xFFFFFFFF);
		goalPaint.setAntiAlias(true);
		textPaint = new Paint();
		textPaint.setColor(0xFFFFFFFF);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(12);
		textPaint.setTypeface(regularFont);
		textPaint.setShadowLayer(1f, 1f, 1f, 0xFF000000);
		// Copied from textPaint, so it keeps the typeface, anti-aliasing and shadow, and only the
		// size changes.
		bigTextPaint = new Paint(textPaint);
		bigTextPaint.setTextSize(20);
		smallTextPaint = new Paint();
		smallTextPaint.setColor(0xFFFFFFFF);
		smallTextPaint.setAntiAlias(true);
		smallTextPaint.setTextSize(15);
		smallTextPaint.setTypeface(regularFont);
		smallTextPaint.setShadowLayer(1f, 1f, 1f, 0xFF000000);
		warningPaint = new Paint();
		warningPaint.setColor(0xFFFF0000);
		warningPaint.setStyle(Paint.Style.FILL);
		barRect = new RectF();
		digitBuffer = new char[7];
		digits = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };
	}

	/**
	 * Shows the prompt for 20 of every 30 calls. The d-pad icon is centred horizontally at one
	 * third of the screen height, and the text is centred 10 px above it.
	 */
	private void drawEnterMessage(Canvas canvas) {
		messageTick++;
		if (messageTick >= 30) {
			messageTick = 0;
		}
		if (messageTick < 20) {
			canvas.drawBitmap(dpadUpBitmap, loader.getScreenWidth() / 2
					- dpadUpBitmap.getWidth() / 2, loader.getScreenHeight() / 3,
					super.tilePaint);
			// The string is looked up and measured only on the first visible frame. The cached
			// half width then centres it on every later frame.
			if (enterMessage == null) {
				enterMessage = loader.getString(R.string.gameplay_enterBulding);
				enterMessageHalfWidth = smallTextPaint
						.measureText(enterMessage) / 2f;
			}
			canvas
					.drawText(enterMessage, loader.getScreenWidth() / 2
							- enterMessageHalfWidth,
							(loader.getScreenHeight() / 3) - 10, smallTextPaint);
		}
	}

	/**
	 * Each bitmap is tied to its tile by the array index, not by the order of the lines. For
	 * example, 15 is set before 14, and 46 is set among the statue tiles. Keep the index when
	 * moving or adding a line.
	 */
	@Override
	protected final void loadResources() {
		skyBitmap = loadSkyBitmap(loader);
		barMaxWidth = loader.getScreenWidth() / 2;
		barX = loader.getScreenWidth() / 4 + 12;
		loadIcon = loader.getBitmap("hud_load");
		treasuresIcon = loader.getBitmap("hud_treasures");
		stairsIcon = loader.getBitmap("hud_stairs");
		batteryIcon = loader.getBitmap("hud_batt");
		parachuteIcon = loader.getBitmap("hud_parachute");
		goalIcon = loader.getBitmap("hud_goal");
		loadIconBig = loader.getBitmap("hud_load_big");
		treasuresIconBig = loader.getBitmap("hud_treasures_big");
		stairsIconBig = loader.getBitmap("hud_stairs_big");
		batteryIconBig = loader.getBitmap("hud_batt_big");
		parachuteIconBig = loader.getBitmap("hud_parachute_big");
		goalIconBig = loader.getBitmap("hud_goal_big");
		dpadUpBitmap = loader.getScaledBitmap("dpad_up", 0);
		tiles = new Bitmap[61];
		tiles[0] = loader.getScaledBitmap("tile_pyramid_top", 0);
		tiles[1] = loader.getScaledBitmap("tile_pyramid_left", 0);
		tiles[2] = loader.getScaledBitmap("tile_pyramid_right", 0);
		tiles[3] = loader.getScaledBitmap("tile_pyramid_innertop", 0);
		tiles[4] = loader.getScaledBitmap("tile_pyramid_innerleft", 0);
		tiles[5] = loader.getScaledBitmap("tile_pyramid_innerright", 0);
		tiles[6] = loader.getScaledBitmap("tile_ground", 0);
		tiles[7] = loader.getScaledBitmap("tile_battchargearea", 0);
		tiles[8] = loader.getScaledBitmap("tile_unloadarea", 0);
		tiles[9] = loader.getScaledBitmap("tile_musseum_left", 0);
		tiles[10] = loader.getScaledBitmap("tile_musseum_center", 0);
		tiles[11] = loader.getScaledBitmap("tile_musseum_right", 0);
		tiles[12] = loader.getScaledBitmap("tile_workshop", 0);

		tiles[13] = loader.getScaledBitmap("tile_sand", 0);

		tiles[15] = loader.getScaledBitmap("tile_stoneh", 0);
		tiles[14] = loader.getScaledBitmap("tile_stonew", 0);

		tiles[16] = loader.getScaledBitmap("tile_excavated", 0);
		tiles[17] = loader.getScaledBitmap("tile_excavatedt", 0);
		tiles[18] = loader.getScaledBitmap("tile_excavatedb", 0);
		tiles[19] = loader.getScaledBitmap("tile_excavatedtb", 0);
		tiles[20] = loader.getScaledBitmap("tile_stairs", 0);

		tiles[21] = loader.getScaledBitmap("tile_vessel1", 0);
		tiles[22] = loader.getScaledBitmap("tile_vessel2", 0);
		tiles[23] = loader.getScaledBitmap("tile_vessel3", 0);
		tiles[24] = loader.getScaledBitmap("tile_vessel4", 0);

		tiles[25] = loader.getScaledBitmap("tile_sarco1", 0);
		tiles[26] = loader.getScaledBitmap("tile_sarco2", 0);
		tiles[27] = loader.getScaledBitmap("tile_sarco3", 0);
		tiles[28] = loader.getScaledBitmap("tile_sarco4", 0);

		tiles[29] = loader.getScaledBitmap("tile_statue1", 0);
		tiles[30] = loader.getScaledBitmap("tile_statue2", 0);
		tiles[31] = loader.getScaledBitmap("tile_statue3", 0);
		tiles[32] = loader.getScaledBitmap("tile_statue4", 0);
		tiles[33] = loader.getScaledBitmap("tile_statue5", 0);

		tiles[46] = loader.getScaledBitmap("tile_autostairs", 0);

		tiles[34] = loader.getScaledBitmap("tile_trap_on", 0);
		tiles[35] = loader.getScaledBitmap("tile_trap_off", 0);
		tiles[36] = loader.getScaledBitmap("tile_trap_cw_bug", 0);
		tiles[37] = loader.getScaledBitmap("tile_trap_cw_eye", 0);

		tiles[38] = loader.getScaledBitmap("tile_pwall1", 0);
		tiles[39] = loader.getScaledBitmap("tile_pwall2", 0);
		tiles[40] = loader.getScaledBitmap("tile_pwall3", 0);
		tiles[41] = loader.getScaledBitmap("tile_pwall4", 0);
		tiles[42] = loader.getScaledBitmap("tile_pwallst1", 0);
		tiles[43] = loader.getScaledBitmap("tile_pwallst2", 0);
		tiles[44] = loader.getScaledBitmap("tile_pwallst3", 0);
		tiles[45] = loader.getScaledBitmap("tile_pwallst4", 0);

		tiles[47] = loader.getScaledBitmap("tile_pwallast1", 0);
		tiles[48] = loader.getScaledBitmap("tile_pwallast2", 0);
		tiles[49] = loader.getScaledBitmap("tile_pwallast3", 0);
		tiles[50] = loader.getScaledBitmap("tile_pwallast4", 0);
		tiles[51] = loader.getScaledBitmap("tile_bridge", 0);
		tiles[52] = loader.getScaledBitmap("tile_bridgepw1", 0);
		tiles[53] = loader.getScaledBitmap("tile_bridgepw2", 0);
		tiles[54] = loader.getScaledBitmap("tile_bridgepw3", 0);
		tiles[55] = loader.getScaledBitmap("tile_bridgepw4", 0);
		tiles[56] = loader.getScaledBitmap("tile_lever_off", 0);
		tiles[57] = loader.getScaledBitmap("tile_lever_on", 0);
		tiles[58] = loader.getScaledBitmap("tile_pressuresensor", 0);
		tiles[59] = loader.getScaledBitmap("tile_trap_cw_stiles", 0);
	}

	/**
	 * The sky is drawn only while the camera centre row is at most three rows past the pyramid
	 * height. For example, with a height of 10, a centerY of 13 draws it and 14 does not.
	 */
	@Override
	protected final void drawBackground(Canvas g, Camera c, PyramidMap map) {
		if (c.centerY <= map.getPyramidHeight() + 3) {
			if (skyBitmap == null) {
				skyBitmap = loadSkyBitmap(loader);
			}
			if (skyBitmap != null) {
				g.drawBitmap(skyBitmap, 0, 0, super.tilePaint);
			}
		}
	}

	@Override
	public final void draw(Canvas g, Camera c, PyramidMap map, Robot r, Mummy[] mummies, RenderExtras extras) {
		// Runs first so that everything drawn below lands on top of the map and sprites.
		super.draw(g, c, map, r, mummies, extras);
		blinkTick++;
		if (blinkTick > 30) {
			blinkTick = 0;
		}
		// Screens taller than 320 px get the big icons, the 20 px text and the wider HUD box; all
		// other screens get the small layout with 12 px text.
		if (loader.getScreenHeight() > 320) {
			// big layout
			boolean showTreasuresFoundBar = extras.showTreasuresFoundBar;
			int requiredGoalPercent =extras.requiredGoalPercent;
			boolean stageFinished = extras.stageFinished;
			// hud background
			barRect.set(6, 6, 132, 160);
			g.drawRoundRect(barRect, 28, 28, strokePaint);
			g.drawLine(6, 162, 132, 162, strokePaint);
			// The load line blinks only when the load is full; at any other load it is drawn on
			// every frame.
			if (r.loadCapacity != r.currentLoad || blinkTick < 20) {
				g.drawBitmap(loadIconBig, 16, 27, tilePaint);
				// load text
				if (r.currentLoad < 10) {
					digitBuffer[0] = ' ';
					digitBuffer[1] = digits[r.currentLoad];
				} else {
					digitBuffer[0] = digits[r.currentLoad / 10];
					digitBuffer[1] = digits[r.currentLoad % 10];
				}
				digitBuffer[2] = ' ';
				digitBuffer[3] = '/';
				digitBuffer[4] = ' ';
				if (r.loadCapacity < 10) {
					digitBuffer[5] = ' ';
					digitBuffer[6] = digits[r.loadCapacity];
				} else {
					digitBuffer[5] = digits[r.loadCapacity / 10];
					digitBuffer[6] = digits[r.loadCapacity % 10];
				}
				// Text turns red when fewer than 3 units of room remain. For example, a capacity
				// of 12 with a load of 10 leaves 2, which is red.
				if (r.loadCapacity - r.currentLoad < 3) {
					bigTextPaint.setColor(0xffff3030);
				} else {
					bigTextPaint.setColor(0xffffffff);
				}
				g.drawText(digitBuffer, 0, 7, 48, 44, bigTextPaint);
			}
			// Blinks only when the treasure count has reached capacity, and uses the same
			// two-digit formatting and fewer-than-3 red rule as the load line.
			if (r.treasuresCount != r.treasuresCapacity || blinkTick < 20) {
				g.drawBitmap(treasuresIconBig, 16, 62, tilePaint);
				// treasures text
				if (r.treasuresCount < 10) {
					digitBuffer[0] = ' ';
					digitBuffer[1] = digits[r.treasuresCount];
				} else {
					digitBuffer[0] = digits[r.treasuresCount / 10];
					digitBuffer[1] = digits[r.treasuresCount % 10];
				}
				digitBuffer[2] = ' ';
				digitBuffer[3] = '/';
				digitBuffer[4] = ' ';
				if (r.treasuresCapacity < 10) {
					digitBuffer[5] = ' ';
					digitBuffer[6] = digits[r.treasuresCapacity];
				} else {
					digitBuffer[5] = digits[r.treasuresCapacity / 10];
					digitBuffer[6] = digits[r.treasuresCapacity % 10];
				}
				if (r.treasuresCapacity - r.treasuresCount < 3) {
					bigTextPaint.setColor(0xffff3030);
				} else {
					bigTextPaint.setColor(0xffffffff);
				}
				g.drawText(digitBuffer, 0, 7, 48, 79, bigTextPaint);
			}
			// The '#' separates the plain stairs count from the automatic stairs count. The line
			// blinks only when both counts are zero, and it is red while their sum is below 5.
			stairsCount = r.getStairsCount();
			autoStairsCount = r.getAutoStairsCount();
			if (stairsCount + autoStairsCount > 0 || blinkTick < 20) {
				g.drawBitmap(stairsIconBig, 16, 97, tilePaint);
				// stairs text
				if (stairsCount < 10) {
					digitBuffer[0] = ' ';
					digitBuffer[1] = digits[stairsCount];
				} else {
					digitBuffer[0] = digits[stairsCount / 10];
					digitBuffer[1] = digits[stairsCount % 10];
				}
				digitBuffer[2] = ' ';
				digitBuffer[3] = '#';
				digitBuffer[4] = ' ';
				if (autoStairsCount < 10) {
					digitBuffer[5] = ' ';
					digitBuffer[6] = digits[autoStairsCount];
				} else {
					digitBuffer[5] = digits[autoStairsCount / 10];
					digitBuffer[6] = digits[autoStairsCount % 10];
				}
				if (stairsCount + autoStairsCount < 5) {
					bigTextPaint.setColor(0xffff3030);
				} else {
					bigTextPaint.setColor(0xffffffff);
				}
				g.drawText(digitBuffer, 0, 7, 48, 114, bigTextPaint);
			}
			// parachute
			if (r.hasParachute()) {
				g.drawBitmap(parachuteIconBig, 62, 130, tilePaint);
			}
			// battery bar
			if (r.batteryLevel > r.lowBatteryLevel || blinkTick < 20) {
				g.drawBitmap(batteryIconBig, barX - 22, 9, tilePaint);
				if (r.batteryLevel <= r.lowBatteryLevel) {
					batteryPaint.setColor(0xFFFF0000);
				} else {
					batteryPaint.setColor(0xFF00FF00);
				}
				barRect
						.set(barX, 8, barX + ((barMaxWidth * r.batteryLevel)
								/ r.batteryCapacity), 29);
				g.drawRoundRect(barRect, 4, 4, batteryPaint);
				barRect.set(barX, 8, barX + barMaxWidth, 29);
				g.drawRoundRect(barRect, 4, 4, strokePaint);
			}
			// treasures found bar
			if (showTreasuresFoundBar) {
				g.drawBitmap(goalIconBig, barX - 23, 34, tilePaint);
				goalPaint.setColor(stageFinished ? 0xFF00FF00 : 0xFFFFFFFF);
				barRect.set(barX, 33, barX
						+ ((barMaxWidth * map.getTreasurePercent()) / 100), 54);
				g.drawRoundRect(barRect, 4, 4, goalPaint);
				// goal line
				strokePaint.setColor(0xFF00FF00);
				g.drawLine(barX + ((barMaxWidth * requiredGoalPercent) / 100), 33,
						barX + ((barMaxWidth * requiredGoalPercent) / 100), 54,
						strokePaint);
				strokePaint.setColor(0xFFFFFFFF);
				barRect.set(barX, 33, barX + barMaxWidth, 54);
				g.drawRoundRect(barRect, 4, 4, strokePaint);
			}
		} else {
			// small layout
			boolean showTreasuresFoundBar = extras.showTreasuresFoundBar;
			int requiredGoalPercent = extras.requiredGoalPercent;
			boolean stageFinished = extras.stageFinished;
			// hud background
			barRect.set(6, 6, 70, 80);
			g.drawRoundRect(barRect, 14, 14, strokePaint);
			g.drawLine(6, 82, 70, 82, strokePaint);
			if (r.loadCapacity != r.currentLoad || blinkTick < 20) {
				g.drawBitmap(loadIcon, 10, 21, tilePaint);
				// load text
				if (r.currentLoad < 10) {
					digitBuffer[0] = ' ';
					digitBuffer[1] = digits[r.currentLoad];
				} else {
					digitBuffer[0] = digits[r.currentLoad / 10];
					digitBuffer[1] = digits[r.currentLoad % 10];
				}
				digitBuffer[2] = ' ';
				digitBuffer[3] = '/';
				digitBuffer[4] = ' ';
				if (r.loadCapacity < 10) {
					digitBuffer[5] = ' ';
					digitBuffer[6] = digits[r.loadCapacity];
				} else {
					digitBuffer[5] = digits[r.loadCapacity / 10];
					digitBuffer[6] = digits[r.loadCapacity % 10];
				}
				if (r.loadCapacity - r.currentLoad < 3) {
					textPaint.setColor(0xffff3030);
				} else {
					textPaint.setColor(0xffffffff);
				}
				g.drawText(digitBuffer, 0, 7, 24, 29, textPaint);
			}
			if (r.treasuresCount != r.treasuresCapacity || blinkTick < 20) {
				g.drawBitmap(treasuresIcon, 10, 37, tilePaint);
				// treasures text
				if (r.treasuresCount < 10) {
					digitBuffer[0] = ' ';
					digitBuffer[1] = digits[r.treasuresCount];
				} else {
					digitBuffer[0] = digits[r.treasuresCount / 10];
					digitBuffer[1] = digits[r.treasuresCount % 10];
				}
				digitBuffer[2] = ' ';
				digitBuffer[3] = '/';
				digitBuffer[4] = ' ';
				if (r.treasuresCapacity < 10) {
					digitBuffer[5] = ' ';
					digitBuffer[6] = digits[r.treasuresCapacity];
				} else {
					digitBuffer[5] = digits[r.treasuresCapacity / 10];
					digitBuffer[6] = digits[r.treasuresCapacity % 10];
				}
				if (r.treasuresCapacity - r.treasuresCount < 3) {
					textPaint.setColor(0xffff3030);
				} else {
					textPaint.setColor(0xffffffff);
				}
				g.drawText(digitBuffer, 0, 7, 24, 45, textPaint);
			}
			stairsCount = r.getStairsCount();
			autoStairsCount = r.getAutoStairsCount();
			if (stairsCount + autoStairsCount > 0 || blinkTick < 20) {
				g.drawBitmap(stairsIcon, 10, 53, tilePaint);
				// stairs text
				if (stairsCount < 10) {
					digitBuffer[0] = ' ';
					digitBuffer[1] = digits[stairsCount];
				} else {
					digitBuffer[0] = digits[stairsCount / 10];
					digitBuffer[1] = digits[stairsCount % 10];
				}
				digitBuffer[2] = ' ';
				digitBuffer[3] = '#';
				digitBuffer[4] = ' ';
				if (autoStairsCount < 10) {
					digitBuffer[5] = ' ';
					digitBuffer[6] = digits[autoStairsCount];
				} else {
					digitBuffer[5] = digits[autoStairsCount / 10];
					digitBuffer[6] = digits[autoStairsCount % 10];
				}
				if (stairsCount + autoStairsCount < 5) {
					textPaint.setColor(0xffff3030);
				} else {
					textPaint.setColor(0xffffffff);
				}
				g.drawText(digitBuffer, 0, 7, 24, 61, textPaint);
			}
			// parachute
			if (r.hasParachute()) {
				g.drawBitmap(parachuteIcon, 34, 67, tilePaint);
			}
			// battery bar
			if (r.batteryLevel > r.lowBatteryLevel || blinkTick < 20) {
				g.drawBitmap(batteryIcon, barX - 12, 9, tilePaint);
				if (r.batteryLevel <= r.lowBatteryLevel) {
					batteryPaint.setColor(0xFFFF0000);
				} else {
					batteryPaint.setColor(0xFF00FF00);
				}
				barRect
						.set(barX, 8, barX + ((barMaxWidth * r.batteryLevel)
								/ r.batteryCapacity), 19);
				g.drawRoundRect(barRect, 2, 2, batteryPaint);
				barRect.set(barX, 8, barX + barMaxWidth, 19);
				g.drawRoundRect(barRect, 2, 2, strokePaint);
			}
			// treasures found bar
			if (showTreasuresFoundBar) {
				g.drawBitmap(goalIcon, barX - 13, 24, tilePaint);
				goalPaint.setColor(stageFinished ? 0xFF00FF00 : 0xFFFFFFFF);
				barRect.set(barX, 23, barX
						+ ((barMaxWidth * map.getTreasurePercent()) / 100), 34);
				g.drawRoundRect(barRect, 2, 2, goalPaint);
				// goal line
				strokePaint.setColor(0xFF00FF00);
				g.drawLine(barX + ((barMaxWidth * requiredGoalPercent) / 100), 23,
						barX + ((barMaxWidth * requiredGoalPercent) / 100), 34,
						strokePaint);
				strokePaint.setColor(0xFFFFFFFF);
				barRect.set(barX, 23, barX + barMaxWidth, 34);
				g.drawRoundRect(barRect, 2, 2, strokePaint);
			}
		}
		// The museum and the workshop show the same prompt. messageTick advances only on frames
		// where one of them applies.
		if (extras.robotLocationMuseum) {
			drawEnterMessage(g);
		} else if (extras.robotLocationWorkshop) {
			drawEnterMessage(g);
		}
	}

	/**
	 * The pixel x is leftOffset plus the column relative to firstColumn minus one, times tileSize,
	 * plus xOffset as a percent of a tile. For example, with cellX 5, firstColumn 2, xOffset 50
	 * and a tileSize of 32, x is leftOffset + 80. The yOffset is subtracted so that it raises the
	 * sprite, and the sprite is drawn 2 px higher.
	 */
	@Override
	public final void drawRobot(Canvas g, Robot r) {
		robotX = leftOffset + (((r.cellX - this.firstColumn) - 1) * tileSize)
				+ ((r.xOffset * tileSize) / 100);
		robotY = topOffset + ((r.cellY - this.firstRow) * tileSize)
				- ((r.yOffset * tileSize) / 100);
		r.getSprite().draw(g, robotX, robotY - 2);
	}

	/**
	 * Walks the array from last to first, so lower-indexed mummies are drawn over higher ones.
	 * Null entries and mummies on cells that are not visible are skipped. Sprites are culled with
	 * a 50 px horizontal margin and a 100 px vertical margin, and y is computed only for mummies
	 * that pass the x check.
	 */
	@Override
	protected final void drawMummies(Canvas g, Mummy[] mummies, PyramidMap map) {
		for (int i = mummies.length - 1; i >= 0; i--) {
			mummy = mummies[i];
			if ((mummy != null)
					&& (map.isVisible(mummy.cellX, mummy.cellY))) {
				mummyX = leftOffset
						+ (((mummy.cellX - this.firstColumn) - 1) * tileSize)
						+ ((mummy.xOffset * tileSize) / 100);
				if (mummyX > -50 && mummyX < loader.getScreenWidth() + 50) {
					mummyY = topOffset
							+ ((mummy.cellY - this.firstRow) * tileSize)
							- ((mummy.yOffset * tileSize) / 100);
					if (mummyY > -100 && mummyY < loader.getScreenHeight() + 100) {
						mummy.getSprite().draw(g, mummyX, mummyY - 2);
					}
				}
			}
		}
	}

	/**
	 * Reports whether a point falls in the top-left HUD band. The band is 150 px tall in the big
	 * layout and 70 px in the small one, and it extends to the right end of the bars.
	 */
	public final boolean isInHudArea(float x, float y) {
		if (loader.getScreenHeight() > 320) {
			return y < 150 && x < (barX + barMaxWidth);
		}
		return y < 70 && x < (barX + barMaxWidth);
	}
}

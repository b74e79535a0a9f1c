package com.raldeza.pyramid.minigame;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeza.gameengine.BitmapLoader;
import com.raldeza.pyramid.PyramidActivity;
import com.raldeza.pyramid.model.particles.ParticleEmitter;
import com.raldeza.pyramid.model.slidingtiles.Sprite;
import com.raldeza.pyramid.screen.GameplayScreen;
import com.raldeza.pyramid.ui.FontHolder;
import com.raldeza.pyramidfull.R;

import java.util.Random;

/**
 * A simple trap mini game. Tiles slide across the board and the player has to press the
 * matching button before each tile leaves it. Every missed tile records a fail; three fails
 * leave the trap unchanged, while running out of moves toggles it.
 */
public final class SlidingTilesTrap extends TrapBase implements View.OnClickListener {
	
	// tile bitmaps
	private Bitmap[] tileBitmaps;
	private Bitmap borderLeftBitmap;
	private Bitmap borderRightBitmap;
	
	// tile width
	private int tileWidth;
	
	// tile height
	private int tileHeight;
	
	// total width
	private int boardWidth;

	// minimum gap between consecutive tiles
	private int tileGap;
	
	// the border image width
	private int borderWidth;
	
	// the default distance between tile animation steps
	private int tileStep;
	
	// whether all done/initialised/etc
	private boolean initialized;
	
	// board origin and border top
	private int boardX, boardY, borderY;
	
	// tiles
	private Sprite[] tiles;
	
	// number of visible tiles
	private int visibleTiles;
	
	// buffered tile helpers
	private Sprite swapTile, currentTile;
	/**
	 * Shared loop index. It is also reused to hold the random bitmap index when a tile is loaded.
	 */
	private int tileIndex;

	// the remaining number of tiles to spawn
	private int movesLeft = 80;
	private int failCount = 0;
	
	// pushed tile index (1..8)
	private int pressedTile;
	
	// number of wait loop retries
	private int retriesLeft = 3;

	// draw only stuff
	private Rect srcRect, dstRect;
	private RectF dstRectF;
	private Paint paint;
	
	// Random for spawn stuff
	private Random random;

	// const-like helpers
	private final View rootView;
	private final TextView movesText;
	private final ImageView failImage1;
	private final ImageView failImage2;
	private final ImageView failImage3;
	
	private final int difficulty;
	
	private final ParticleEmitter dotEffect;
	
	public SlidingTilesTrap(final PyramidActivity activity, final GameplayScreen gameScreen,
			final int slotX, final int slotY, final boolean enabled, final int difficulty) {
		super(activity, gameScreen, slotX, slotY, enabled);
		
		this.difficulty = difficulty;

		activity.removeTopView(0);
		
		rootView = activity.inflateLayout(R.layout.trapslidingtiles);
		
		rootView.findViewById(R.id.trapslidingtiles_btn_back).setOnClickListener(this);
		
    	final Typeface tf = FontHolder.getInstance(activity.getContext()).getBoldTypeface();
    	movesText = (TextView) rootView.findViewById(R.id.trapslidingtiles_txt_tiles);
    	movesText.setText(Integer.toString(movesLeft, 10));
		movesText.setTypeface(tf);
		
		failImage1 = (ImageView) rootView.findViewById(R.id.trapslidingtiles_img_fail1);
		failImage2 = (ImageView) rootView.findViewById(R.id.trapslidingtiles_img_fail2);
		failImage3 = (ImageView) rootView.findViewById(R.id.trapslidingtiles_img_fail3);
		
		rootView.findViewById(R.id.trapslidingtiles_btn_1).setOnClickListener(this);
		rootView.findViewById(R.id.trapslidingtiles_btn_2).setOnClickListener(this);
		rootView.findViewById(R.id.trapslidingtiles_btn_3).setOnClickListener(this);
		rootView.findViewById(R.id.trapslidingtiles_btn_4).setOnClickListener(this);
		rootView.findViewById(R.id.trapslidingtiles_btn_5).setOnClickListener(this);
		rootView.findViewById(R.id.trapslidingtiles_btn_6).setOnClickListener(this);
		rootView.findViewById(R.id.trapslidingtiles_btn_7).setOnClickListener(this);
		rootView.findViewById(R.id.trapslidingtiles_btn_8).setOnClickListener(this);
		
		pressedTile = 0;
		
		tiles = new Sprite[3];
		tiles[0] = new Sprite();
		tiles[1] = new Sprite();
		tiles[2] = new Sprite();

		visibleTiles = 0;

		paint = new Paint();
		paint.setColor(Color.YELLOW);
		paint.setStrokeWidth(4);
		paint.setStyle(Paint.Style.STROKE);
		
		random = new Random(System.currentTimeMillis());
		
		activity.setTopView(rootView);
		
		tileBitmaps = new Bitmap[8];
		Resources res = activity.getContext().getResources();
		tileBitmaps[0] = BitmapFactory.decodeResource(res, R.drawable.minigame_mem1);
		tileBitmaps[1] = BitmapFactory.decodeResource(res, R.drawable.minigame_mem2);
		tileBitmaps[2] = BitmapFactory.decodeResource(res, R.drawable.minigame_mem3);
		tileBitmaps[3] = BitmapFactory.decodeResource(res, R.drawable.minigame_mem4);
		tileBitmaps[4] = BitmapFactory.decodeResource(res, R.drawable.minigame_mem5);
		tileBitmaps[5] = BitmapFactory.decodeResource(res, R.drawable.minigame_mem6);
		tileBitmaps[6] = BitmapFactory.decodeResource(res, R.drawable.minigame_mem7);
		tileBitmaps[7] = BitmapFactory.decodeResource(res, R.drawable.minigame_mem8);
		
		borderLeftBitmap = BitmapFactory.decodeResource(res, R.drawable.minigame_st_border_l);
		borderRightBitmap = BitmapFactory.decodeResource(res, R.drawable.minigame_st_border_r);

		// All tiles are assumed to be the size of the first bitmap. With 96 px tiles the board is
		// 288 px wide and the minimum gap is 32 px.
		tileWidth = tileBitmaps[0].getWidth();
		tileHeight = tileBitmaps[0].getHeight();
		boardWidth = 3 * tileWidth;
		tileGap = tileWidth / 3;
		borderWidth = borderLeftBitmap.getWidth();

		final BitmapLoader loader = activity.getBitmapLoader();
		final Bitmap particle = BitmapFactory.decodeResource(res, R.drawable.progress_dot_selected);
		final int screenWidth = loader.getScreenWidth();
		final int screenHeight = loader.getScreenHeight();
		dotEffect = new ParticleEmitter(particle, particle, screenWidth / 2, screenWidth, screenHeight);

		initialized = false;
		
		stopped = false;
	}
	
	@Override
	public void draw(final Canvas canvas, final long time) {

		if (stopped) {
			return;
		}
		
		// initialize
		if (!initialized) {
			// it can take a few draw calls before the parent table layout size is known
			View keyboard = rootView.findViewById(R.id.trapslidingtiles_table_keyboard);
			int keyboardHeight = keyboard.getHeight();
			// Waits up to 3 frames for layout. After that it proceeds even if the height is still
			// 0.
			if (keyboardHeight <= 0 && retriesLeft != 0) {
				retriesLeft--;
				return;
			}
			int keyboardWidth = keyboard.getWidth();
			// Centres the tile row in the space above the keyboard with a 10 px margin, clamped at
			// 0. A root of 800, keyboard of 300 and tile of 96 give (800-300-10-96)/2 = 197.
			boardY = Math.max(0, (rootView.getHeight() - keyboardHeight - 10 - tileHeight) / 2);
			boardX = Math.max(0, (keyboardWidth - this.boardWidth) / 2);
			borderY = (rootView.getHeight() - keyboardHeight - borderLeftBitmap.getHeight()) / 2;
			
			// tileStep is the number of pixels moved per frame. At difficulty 1, 96 px tiles move
			// 96/17 = 5 px. Integer division gives 0 for tiles narrower than the divisor.
			switch (difficulty) {
			case 1:
				movesLeft = 60;
				tileStep = tileWidth / 17;
				break;
			case 2:
				movesLeft = 80;
				tileStep = tileWidth / 14;
				break;
			case 3:
				movesLeft = 5;
				tileStep = tileWidth / 30;
				break;
			default:
				movesLeft = 40;
				tileStep = tileWidth / 28;
				break;
			}
	
			// Only left and right of these rects change per tile. Top and bottom stay fixed at the
			// tile row.
			srcRect = new Rect(0, 0, 0, tileHeight);
			dstRect = new Rect(0, boardY, 0, boardY + tileHeight);
			dstRectF = new RectF(0, boardY, 0, boardY + tileHeight);
			initialized = true;
		}
		
		// three fails: leave without applying changes
		if (failCount >= 3) {
			exitWithoutChanges();
			return;
		}

		// out of moves: apply the changes
		if (movesLeft <= 0) {
			exitApplyingChanges(2, failCount);
			return;
		}
		
		visibleTiles = 0;
		
		// Higher indices hold tiles further along the board, so the leading tile is checked first
		// and claims a matching press.
		for (tileIndex = 2; tileIndex >= 0; tileIndex--) {
			
			currentTile = tiles[tileIndex];
			if (currentTile.finished) {
				continue;
			}
			
			// a fast 'forward' animation by altering the tile position
			currentTile.positionX += tileStep;
			
			// if pressed down to this tile, set it selected
			if (!currentTile.flagged && currentTile.index == pressedTile) {
				// Clearing the press here means it flags at most one tile and is not treated as a
				// wrong key below.
				pressedTile = 0;
				currentTile.flagged = true;
				currentTile.alpha = 128;
				activity.playSoundEffect();

				dotEffect.setOrigin(boardX + currentTile.positionX + tileWidth / 2, boardY + 20);
			}
			
			// Flagging is checked before this exit test, so a tile pressed on the frame it leaves
			// still counts as hit.
			if (currentTile.positionX > boardWidth) {
				currentTile.reset();
				if (!currentTile.flagged) {
					// this wasn't selected, fail!
					failCount++;
					if (failCount == 1) {
						failImage1.setImageResource(R.drawable.minigame_fail_on);
					} else if (failCount == 2) {
						failImage2.setImageResource(R.drawable.minigame_fail_on);						
					} else if (failCount == 3) {
						failImage3.setImageResource(R.drawable.minigame_fail_on);
					}
				}
			} else {
				visibleTiles++;
			}
		}
		
		// see if a key was pressed down which was not assigned to be a working tile!
		if (pressedTile > 0) {
			// this was a wrong tile!
			activity.playErrorSound();
		}
		// A press is considered for one frame only. It is dropped here whether it matched or not.
		pressedTile = 0;
		
		// move finished tiles to the beginning
		if (!tiles[0].finished) {
			// Each case keeps active tiles in their order. For example, [active, finished, active]
			// becomes [finished, active, active], so tiles[2] stays the leading tile and new tiles
			// load below the visible ones.
			if (tiles[1].finished) {
				if (tiles[2].finished) {
					swapTile = tiles[2];
					tiles[2] = tiles[0];
					tiles[0] = swapTile;
				} else {
					swapTile = tiles[1];
					tiles[1] = tiles[0];
					tiles[0] = swapTile;
				}
			} else if (tiles[2].finished) {
				swapTile = tiles[2];
				tiles[2] = tiles[1];
				tiles[1] = tiles[0];
				tiles[0] = swapTile;
			}
		} else if (!tiles[1].finished && tiles[2].finished) {
			swapTile = tiles[2];
			tiles[2] = tiles[1];
			tiles[1] = swapTile;
		}
		
		if (visibleTiles == 0) {
			// first tile
			tileIndex = random.nextInt(8);
			tiles[2].load(tileBitmaps[tileIndex], tileIndex + 1);
			movesLeft--;
			movesText.setText(Integer.toString(movesLeft, 10));
			
		} else if (visibleTiles < 3) {
			// see if there is room for new tile
			if (tiles[2 - visibleTiles].positionX + tileWidth + tileGap < tiles[3 - visibleTiles].positionX) {
				// there is
				tileIndex = random.nextInt(8);
				tiles[2 - visibleTiles].load(tileBitmaps[tileIndex], tileIndex + 1);
				movesLeft--;
				movesText.setText(Integer.toString(movesLeft, 10));
			}
		}
		
		// Every frame redraws the whole board, so the previous frame is cleared first.
		canvas.drawColor(Color.BLACK);
		
		dotEffect.draw(canvas);

		// Borders always draw opaque. Tile alpha is set per tile below.
		paint.setAlpha(255);
		
		// borders and tiles
		canvas.drawBitmap(borderLeftBitmap, boardX - borderWidth, borderY, paint);
		canvas.drawBitmap(borderRightBitmap, boardX + boardWidth, borderY, paint);
		for (tileIndex = 0; tileIndex < 3; tileIndex++) {
			currentTile = tiles[tileIndex];
			if (currentTile.finished) {
				continue;
			}

			if (currentTile.flagged) {
				// selected tile: drawn at its dropped alpha, then reset on the next frame
				if (currentTile.alpha > 0) {
					currentTile.alpha = -currentTile.alpha;
				} else {
					currentTile.reset();
				}
				paint.setAlpha(-currentTile.alpha);
			} else {
				paint.setAlpha(255);
			}
			
			// see if the tile enter or exits beyond the border
			if (currentTile.positionX < 0) {
				
				// For an entering tile at positionX -30 with 96 px tiles, source columns 30..96
				// are drawn at boardX..boardX+66.
				srcRect.left = -currentTile.positionX;
				srcRect.right = tileWidth;
				
				dstRect.left = boardX;
				dstRect.right = boardX + tileWidth + currentTile.positionX;
				
				canvas.drawBitmap(currentTile.bitmap, srcRect, dstRect, paint);
				// dstRectF keeps the drawn span for the outline of a flagged tile.
				dstRectF.left = dstRect.left;
				dstRectF.right = dstRect.right;
				
			} else if (currentTile.positionX + tileWidth > boardWidth) {

				// A leaving tile is cut at the right edge of the board in the same way.
				srcRect.left = 0;
				srcRect.right = boardWidth - currentTile.positionX;
				
				dstRect.left = boardX + currentTile.positionX;
				dstRect.right = boardX + boardWidth;
				
				canvas.drawBitmap(currentTile.bitmap, srcRect, dstRect, paint);
				dstRectF.left = dstRect.left;
				dstRectF.right = dstRect.right;
				
			} else {

				canvas.drawBitmap(currentTile.bitmap, currentTile.positionX + boardX, boardY, paint);
				dstRectF.left = currentTile.positionX + boardX;
				dstRectF.right = currentTile.positionX + boardX + tileWidth;
				
			}
			
			// draw the rounded rectangle around the tile if it's toggled
			if (currentTile.flagged) {
				canvas.drawRoundRect(dstRectF, 5f, 5f, paint);
			}
		}
	}

	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.trapslidingtiles_btn_back:
			// stopped is set before leaving, so later draw() calls return at once.
			stopped = true;
			super.exitWithoutChanges();
			return;
			
		case R.id.trapslidingtiles_btn_1:
			pressedTile = 1;
			break;
		case R.id.trapslidingtiles_btn_2:
			pressedTile = 2;
			break;
		case R.id.trapslidingtiles_btn_3:
			pressedTile = 3;
			break;
		case R.id.trapslidingtiles_btn_4:
			pressedTile = 4;
			break;
		case R.id.trapslidingtiles_btn_5:
			pressedTile = 5;
			break;
		case R.id.trapslidingtiles_btn_6:
			pressedTile = 6;
			break;
		case R.id.trapslidingtiles_btn_7:
			pressedTile = 7;
			break;
		case R.id.trapslidingtiles_btn_8:
			pressedTile = 8;
			break;
		}
	}
}

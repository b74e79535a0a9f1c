/*
 * Renders a screen-sized window of a tile grid centred on a camera, with subclasses supplying the
 * tile bitmaps, the background and the robot and mummy markers. layout() loads the bitmaps and
 * splits the screen into an odd count of whole tiles across and down, putting the leftover pixels
 * into a partial first column and row. draw() uses those figures to choose the first visible cell,
 * clamps the window and the camera to the map, paints tiles or fog, fills the space below the
 * grid, then calls the marker hooks. Both methods lock on the loader. The constructor calls
 * layout(), so a subclass's loadResources runs before the subclass constructor body and sees its
 * fields unset.
 */
package com.raldeza.pyramid.renderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.raldeza.gameengine.BitmapLoader;
import com.raldeza.pyramid.model.Camera;
import com.raldeza.pyramid.model.Mummy;
import com.raldeza.pyramid.model.PyramidMap;
import com.raldeza.pyramid.model.Robot;

public abstract class TileMapRenderer {
    protected int firstColumn;
    protected int firstRow;
    protected final BitmapLoader loader;
    protected Bitmap[] tiles;
    protected int tileSize;
    private int screenWidth;
    private int screenHeight;
    /**
     * Odd counts of the whole tiles that fit across and down the screen, set by layout().
     */
    private int tilesAcross;
    private int tilesDown;
    private int visibleColumns;
    private int visibleRows;
    private int drawColumns;
    private int drawRows;
    /**
     * Widths in pixels of the partial first column and row; zero when the screen divides evenly.
     */
    protected int leftOffset;
    protected int topOffset;
    private int remainderX;
    private int remainderY;
    private int bottomRemainder;
    private int halfRemainderX;
    protected Paint tilePaint;
    protected Paint fillPaint;
    /**
     * Taken from the map on each draw. tileMap holds 1-based indexes into tiles, with 0 for an
     * empty cell. fogMap is false for cells that get filled with fillPaint.
     */
    private int[][] tileMap;
    private boolean[][] fogMap;
    private int[] tileRow;
    private boolean[] fogRow;

    public TileMapRenderer(final BitmapLoader loader) {
        this.loader = loader;
        this.layout();
        this.tilePaint = new Paint();
        this.tilePaint.setAlpha(255);
        this.fillPaint = new Paint();
        // Used to fill fogged tiles and the unused strip at the bottom of the
        // screen.
        this.fillPaint.setColor(Color.BLACK);
        this.fillPaint.setStyle(Paint.Style.FILL);
    }

    protected abstract void loadResources();

    protected abstract void drawBackground(final Canvas canvas, final Camera camera, final PyramidMap map);

    public void draw(final Canvas c, final Camera camera, final PyramidMap map, final Robot r,
                     final Mummy[] mummies, final RenderExtras gr) {
        // A map smaller than the screen shows all of its columns or rows.
        this.visibleColumns = this.tilesAcross > map.getWidth() ? map.getWidth() : this.tilesAcross;
        this.visibleRows = this.tilesDown > map.getTotalCellsVertical() ? map.getTotalCellsVertical() : this.tilesDown;
        // Centres the window on the camera. drawColumns adds one cell on each side for the partial
        // edge columns. When a partial left column exists, the start moves one more cell left so
        // that column is the partial one.
        this.firstColumn = camera.centerX - this.visibleColumns / 2;
        this.drawColumns = this.visibleColumns + 2;
        if (this.leftOffset > 0) {
            --this.firstColumn;
        }
        this.firstRow = camera.centerY - this.visibleRows / 2;
        this.drawRows = this.visibleRows + 2;
        if (this.topOffset > 0) {
            --this.firstRow;
        }
        // Clamping edits the camera itself, so the caller's camera ends up wherever the view was
        // moved. A narrow map is pinned at column 0 with the camera at its middle, and a start
        // left of 0 moves the camera right by the overshoot. A window reaching the right edge is
        // pulled back: width 40, drawColumns 13 and firstColumn 30 give 43, so the camera moves 3
        // left and firstColumn becomes 27.
        if (this.visibleColumns < this.tilesAcross) {
            this.firstColumn = 0;
            camera.centerX = this.visibleColumns / 2;
        } else if (this.firstColumn < 0) {
            camera.centerX -= this.firstColumn;
            this.firstColumn = 0;
        } else if (this.visibleColumns == this.tilesAcross &&
                   this.firstColumn + this.drawColumns >= map.getWidth()) {
            camera.centerX -= this.firstColumn + this.drawColumns - map.getWidth();
            this.firstColumn = map.getWidth() - this.drawColumns;
            // Happens when the map width equals tilesAcross or tilesAcross + 1, which is less than
            // drawColumns.
            if (this.firstColumn < 0) {
                camera.centerX -= this.firstColumn;
                this.firstColumn = 0;
            }
        }
        // Rows follow the same three clamping cases as columns.
        if (this.visibleRows < this.tilesDown) {
            this.firstRow = 0;
            camera.centerY = this.visibleRows / 2;
        } else if (this.firstRow < 0) {
            camera.centerY -= this.firstRow;
            this.firstRow = 0;
        } else if (this.visibleRows == this.tilesDown &&
                   this.firstRow + this.drawRows >= map.getTotalCellsVertical()) {
            camera.centerY -= this.firstRow + this.drawRows - map.getTotalCellsVertical();
            this.firstRow = map.getTotalCellsVertical() - this.drawRows;
            if (this.firstRow < 0) {
                camera.centerY -= this.firstRow;
                this.firstRow = 0;
            }
        }
        // Holding the loader lock keeps layout() from replacing the tiles and sizes while they are
        // drawn.
        synchronized (this.loader) {
            this.drawBackground(c, camera, map);
            final int drawStartColumn = this.firstColumn;
            final int nColumns = this.drawColumns;
            final int drawStartRow = this.firstRow;
            final int nRows = this.drawRows;
            final int topOffset = this.topOffset;
            final int leftOffset = this.leftOffset;
            this.tileMap = map.getTileMap();
            this.fogMap = map.getVisibleTilesMap();
            int currentTop = 0;
            for (int i = 0; i < nRows; ++i) {
                final int currentRow = i + drawStartRow;
                final boolean isFirstRow = i == 0;
                // The first row is the partial one of height topOffset. When that height is 0 the
                // row is skipped and takes no space.
                final int rowHeight = isFirstRow ? topOffset : this.tileSize;
                // Rows outside the map draw nothing but still advance currentTop, so that band
                // keeps whatever drawBackground painted.
                if (rowHeight > 0 && currentRow >= 0 && currentRow < this.tileMap.length) {
                    this.tileRow = this.tileMap[currentRow];
                    this.fogRow = this.fogMap[currentRow];
                    int currentLeft = 0;
                    for (int j = 0; j < nColumns; ++j) {
                        final int currentColumn = j + drawStartColumn;
                        final boolean isFirstColumn = j == 0;
                        final int colWidth = isFirstColumn ? leftOffset : this.tileSize;
                        if (colWidth > 0 && currentColumn >= 0 && currentColumn < this.tileRow.length) {
                            // Unseen cells are covered with fillPaint, while visible cells holding
                            // 0 draw nothing.
                            if (!this.fogRow[currentColumn]) {
                                c.drawRect(currentLeft, currentTop, currentLeft + colWidth, currentTop + rowHeight, this.fillPaint);
                            } else {
                                final int tile = this.tileRow[currentColumn];
                                if (tile != 0) {
                                    // The first row and column are partial, so their bitmaps are shifted up/left
                                    final int y = currentTop - (isFirstRow ? this.tileSize - rowHeight : 0);
                                    final int x = currentLeft - (isFirstColumn ? this.tileSize - colWidth : 0);
                                    // With tileSize 16 and a 5-pixel first row, y is 0 - 11, so
                                    // only the bottom 5 pixels of the bitmap land on screen.
                                    c.drawBitmap(this.tiles[tile - 1], x, y, this.tilePaint);
                                }
                            }
                        }
                        currentLeft += colWidth;
                    }
                }
                currentTop += rowHeight;
            }
            // Covers the band below the last drawn row, for example when the map has fewer rows
            // than the screen holds.
            if (currentTop < this.loader.getScreenHeight()) {
                c.drawRect(0.0f, currentTop, this.loader.getScreenWidth(), this.loader.getScreenHeight(), this.fillPaint);
            }
            this.drawRobot(c, r);
            if (mummies != null) {
                this.drawMummies(c, mummies, map);
            }
        }
    }

    protected abstract void drawRobot(final Canvas canvas, final Robot robot);

    protected abstract void drawMummies(final Canvas canvas, final Mummy[] mummies, final PyramidMap map);

    public final void layout() {
        synchronized (this.loader) {
            this.loadResources();
            if (this.tiles != null) {
                // tiles[0] must be non-null, and every tile is taken to share its height.
                this.tileSize = this.tiles[0].getHeight();
                this.screenWidth = this.loader.getScreenWidth();
                this.screenHeight = this.loader.getScreenHeight();
                this.tilesAcross = this.screenWidth / this.tileSize;
                // An odd count lets the camera's cell sit in the middle with equal whole tiles on
                // each side. For example, 800 pixels at 64 gives 12, which is cut to 11, leaving
                // 96 spare pixels.
                if (this.tilesAcross % 2 == 0) {
                    --this.tilesAcross;
                }
                this.tilesDown = this.screenHeight / this.tileSize;
                if (this.tilesDown % 2 == 0) {
                    --this.tilesDown;
                }
                this.remainderX = this.screenWidth - this.tilesAcross * this.tileSize;
                this.remainderY = this.screenHeight - this.tilesDown * this.tileSize;
                // Leftover pixels are split between the partial first row or column and the far
                // edge. With an odd remainder, the extra pixel goes to the bottom for rows but to
                // the left column: 97 gives a leftOffset of 49.
                this.topOffset = this.remainderY / 2;
                this.bottomRemainder = this.remainderY - this.topOffset;
                this.halfRemainderX = this.remainderX / 2;
                this.leftOffset = this.remainderX - this.halfRemainderX;
            } else {
                // Placeholder size used when no tiles are loaded, as in the minimap's first
                // layout() call.
                this.tileSize = 1;
            }
        }
    }
}

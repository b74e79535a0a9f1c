/*
 * Draws a reduced map. It copies the game renderer's tile bitmaps at a quarter of their size,
 * paints a papyrus bitmap as the background, and marks the robot and each visible mummy with a
 * small red or white dot. The base class draw routine chooses the visible window and calls these
 * hooks. The base constructor already runs layout() before tilemapRenderer is assigned, so that
 * first loadResources call finds null and loads nothing. The second layout() call in this
 * constructor does the real loading and sizing.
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

public final class MinimapRenderer extends TileMapRenderer {
    private Bitmap papyrus;
    private final GameRenderer tilemapRenderer;
    private Paint robotPaint;
    private Paint mummyPaint;
    private Mummy mummy;
    private int dotX;
    private int dotY;

    public MinimapRenderer(final BitmapLoader loader, final GameRenderer tilemapRenderer) {
        super(loader);
        this.tilemapRenderer = tilemapRenderer;
        this.layout();
        (this.robotPaint = new Paint()).setStyle(Paint.Style.FILL);
        this.robotPaint.setColor(Color.RED);
        this.robotPaint.setAntiAlias(true);
        this.robotPaint.setShadowLayer(1.0f, 1.0f, 1.0f, Color.BLACK);
        this.mummyPaint = new Paint(this.robotPaint);
        this.mummyPaint.setColor(Color.WHITE);
        // The base class fills fogged cells and the strip below the last row with fillPaint. With
        // a transparent colour those fills leave the papyrus showing.
        this.fillPaint.setColor(Color.TRANSPARENT);
    }

    @Override
    protected final void loadResources() {
        if (this.tilemapRenderer != null) {
            this.papyrus = this.loader.getScaledBitmap("bg_papyre", 0);
            final Bitmap[] sourceTiles = this.tilemapRenderer.tiles;
            this.tiles = new Bitmap[sourceTiles.length];
            for (int i = 0; i < sourceTiles.length; ++i) {
                final Bitmap tile = sourceTiles[i];
                if (tile != null) {
                    // Each source slot maps to the same index, and null slots stay null. A
                    // 64-pixel tile becomes 16 pixels, and layout() then takes tileSize from
                    // tiles[0].
                    this.tiles[i] = Bitmap.createScaledBitmap(tile, (int)Math.round(tile.getWidth() * 0.25), (int)Math.round(tile.getHeight() * 0.25), true);
                }
            }
        }
    }

    @Override
    protected final void drawBackground(final Canvas c, final Camera camera, final PyramidMap map) {
        c.drawBitmap(this.papyrus, 0.0f, 0.0f, this.tilePaint);
    }

    @Override
    protected final void drawRobot(final Canvas c, final Robot r) {
        // The first drawn column is the partial one of width leftOffset, so cell cellX starts at
        // leftOffset + (cellX - firstColumn - 1) * tileSize, and half a tile centres the dot. The
        // y term is the bottom edge of the cell's row, raised by the 4-pixel radius so the dot
        // rests on it. With leftOffset 5, firstColumn 10, cellX 12 and tileSize 16, x = 5 + 16 + 8
        // = 29.
        c.drawCircle(this.leftOffset + (r.cellX - this.firstColumn - 1) * this.tileSize + this.tileSize / 2, this.topOffset + (r.cellY - this.firstRow) * this.tileSize - 4, 4.0f, this.robotPaint);
    }

    @Override
    protected final void drawMummies(final Canvas c, final Mummy[] mummies, final PyramidMap map) {
        // Null entries are skipped, as are mummies on cells the map does not report as visible.
        // Dot positions use the same formula as drawRobot.
        for (int i = mummies.length - 1; i >= 0; --i) {
            this.mummy = mummies[i];
            if (this.mummy != null && map.isVisible(this.mummy.cellX, this.mummy.cellY)) {
                this.dotX = this.leftOffset + (this.mummy.cellX - this.firstColumn - 1) * this.tileSize + this.tileSize / 2;
                this.dotY = this.topOffset + (this.mummy.cellY - this.firstRow) * this.tileSize - 4;
                c.drawCircle(this.dotX, this.dotY, 4.0f, this.mummyPaint);
            }
        }
    }

    public final int getTileSize() {
        return this.tileSize;
    }
}

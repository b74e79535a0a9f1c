package com.raldeza.pyramid.renderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.raldeza.gameengine.BitmapLoader;
import com.raldeza.pyramid.model.Camera;
import com.raldeza.pyramid.model.Mummy;
import com.raldeza.pyramid.model.PyramidMap;
import com.raldeza.pyramid.model.Robot;

/**
 * Minimap: the main renderer's tiles at quarter scale over a papyrus background, with dots for the
 * robot and the visible mummies.
 */
public final class MinimapRenderer extends TileMapRenderer {
    private Bitmap papyrus;
    private final GameRenderer tilemapRenderer;
    private Paint robotPaint;
    private Paint mummyPaint;
    private Mummy mummy;
    private int dotX;
    private int dotY;

    public MinimapRenderer(final BitmapLoader game, final GameRenderer tilemapRenderer) {
        super(game);
        this.tilemapRenderer = tilemapRenderer;
        // During super(), tilemapRenderer was still null, so loadResources did nothing. This
        // second call loads and sizes the real tiles.
        this.layout();
        (this.robotPaint = new Paint()).setStyle(Paint.Style.FILL);
        this.robotPaint.setColor(-65536);
        this.robotPaint.setAntiAlias(true);
        this.robotPaint.setShadowLayer(1.0f, 1.0f, 1.0f, -16777216);
        this.mummyPaint = new Paint(this.robotPaint);
        this.mummyPaint.setColor(-1);
        // Transparent fill, so fogged cells and the empty bottom area show the papyrus instead of
        // black.
        this.fillPaint.setColor(0);
    }

    @Override
    protected final void loadResources() {
        if (this.tilemapRenderer != null) {
            this.papyrus = this.game.getScaledBitmap("bg_papyre", 0);
            final Bitmap[] nt = this.tilemapRenderer.tiles;
            this.tiles = new Bitmap[nt.length];
            for (int i = 0; i < nt.length; ++i) {
                final Bitmap b = nt[i];
                if (b != null) {
                    // Quarter size, rounded. For example, a 48-pixel tile becomes 12. Null entries
                    // stay null.
                    this.tiles[i] = Bitmap.createScaledBitmap(b, (int)Math.round(b.getWidth() * 0.25), (int)Math.round(b.getHeight() * 0.25), true);
                }
            }
        }
    }

    @Override
    protected final void drawBackground(final Canvas c, final Camera camera, final PyramidMap bd) {
        c.drawBitmap(this.papyrus, 0.0f, 0.0f, this.tilePaint);
    }

    @Override
    protected final void drawRobot(final Canvas c, final Robot r) {
        // The -1 skips the partial first column, whose width is leftOffset. The dot is centered in
        // its cell and sits 4 pixels (its radius) above the cell's bottom edge.
        c.drawCircle((float)(this.leftOffset + (r.cellX - this.firstColumn - 1) * this.tileSize + this.tileSize / 2), (float)(this.topOffset + (r.cellY - this.firstRow) * this.tileSize - 4), 4.0f, this.robotPaint);
    }

    @Override
    protected final void drawMummies(final Canvas c, final Mummy[] mA, final PyramidMap bd) {
        // Walks backwards, so lower-index mummies are drawn last and end up on top. Null entries
        // and mummies in unexplored cells are skipped.
        for (int i = mA.length - 1; i >= 0; --i) {
            this.mummy = mA[i];
            if (this.mummy != null && bd.isVisible(this.mummy.cellX, this.mummy.cellY)) {
                this.dotX = this.leftOffset + (this.mummy.cellX - this.firstColumn - 1) * this.tileSize + this.tileSize / 2;
                this.dotY = this.topOffset + (this.mummy.cellY - this.firstRow) * this.tileSize - 4;
                c.drawCircle((float)this.dotX, (float)this.dotY, 4.0f, this.mummyPaint);
            }
        }
    }

    public final int getTileSize() {
        return this.tileSize;
    }
}

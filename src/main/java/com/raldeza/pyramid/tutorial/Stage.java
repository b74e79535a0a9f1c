/*
 * Builds a stage from text layouts and holds its start settings. buildMummies writes the stage
 * layout into the pyramid's tile codes, collecting a mummy for each 'O', and then applies the wall
 * layout to the visible-tiles grid. Each layout is anchored on its own 'E' cell. The stage
 * layout's offset is also used, by buildStage and by alignTriggers, to move the trigger hotspots
 * into tile coordinates. fireTrigger later looks up a lever cell among those hotspots and applies
 * the match, while applyStartState resets the robot and loads start items and part levels.
 */
package com.raldeza.pyramid.tutorial;

import android.util.Log;

import com.raldeza.gameengine.BitmapLoader;
import com.raldeza.pyramid.model.Mummy;
import com.raldeza.pyramid.model.PyramidGameModel;
import com.raldeza.pyramid.model.PyramidMap;
import com.raldeza.pyramid.model.Robot;
import com.raldeza.pyramid.model.hotspots.Hotspot;

import java.util.ArrayList;
import java.util.Random;

public class Stage extends StageBase {
    /**
     * Passed as startPartLevels by the tutorial subclasses; applyStartState reads its six entries in
     * order.
     */
    public static final int[] DEFAULT_PART_LEVELS = new int[]{4, 0, 0, 0, 0, 0};
    /**
     * Read in the same index order as DEFAULT_PART_LEVELS, so if passed as startPartLevels it sets
     * parts 2, 4 and 5 to 4, part 0 to 5, part 3 to 2 and part 1 to 5.
     */
    public static final int[] UPGRADED_PART_LEVELS = new int[]{4, 4, 4, 5, 2, 5};
    /**
     * Tile codes that a '?' layout cell may receive, each with equal chance.
     */
    private static final int[] RANDOM_TILES = new int[]{37, 38, 60};
    /**
     * Seeded with the clock and shared by every Stage, so '?' cells can differ from one build to
     * the next.
     */
    private static final Random random = new Random(System.currentTimeMillis());
    private final String[] stageMaps;
    private final String[] wallMaps;
    private final Integer[] startItems;
    /**
     * Lever hotspots, stored as given; buildStage and alignTriggers shift these same objects in
     * place by the entrance offset.
     */
    private final Hotspot[] triggers;
    private final int[] startPartLevels;
    private final int startMoney;

    public Stage(String[] stageMap, String[] wallMap, Integer[] startItems, Hotspot[] triggers, int[] startPartLevels, int startMoney) {
        this.stageMaps = stageMap;
        this.wallMaps = wallMap;
        this.startItems = startItems;
        this.triggers = triggers;
        this.startPartLevels = startPartLevels;
        // A negative amount selects the default of 200; zero is kept as given.
        this.startMoney = startMoney < 0 ? 200 : startMoney;
    }

    /**
     * Scans from the last hotspot to the first and stops at the first match, so when hotspots
     * overlap the one declared last wins; returns null when none contains the cell. The array must
     * be non-null, and callers check this.
     */
    private static Hotspot findTrigger(Hotspot[] triggers, int x, int y) {
        Hotspot res = null;
        for (int i = triggers.length - 1; i >= 0 && res == null; --i) {
            res = triggers[i];
            if (!res.contains(x, y)) {
                res = null;
            }
        }
        return res;
    }

    /**
     * Applies a wall layout to the visible-tiles grid, anchored on its own 'E': 'I' sets a cell to
     * false, 'V' sets it to true, and every other character leaves the cell unchanged. Without an
     * 'E', an error is logged and nothing is painted. Every layout cell must land inside the grid,
     * or an array index exception is thrown.
     */
    private static void paintWalls(String[] wallMap, PyramidMap pyramid) {
        boolean entranceFound = false;
        int wall_x = 0;
        int wall_y = 0;
        // The 'E' cell anchors the layout to the pyramid's entrance
        for (int i = wallMap.length - 1; i >= 0 && !entranceFound; --i) {
            // indexOf takes the leftmost 'E', and the loop runs from the bottom row up, so with
            // several entrances the leftmost one in the lowest row sets the anchor.
            int idx = wallMap[i].indexOf('E');
            if (idx >= 0) {
                // The entrance column lands on tile column getPyramidWidth() and its row on
                // getBaseRow(). With width 20, 'E' at index 3 of row 5 and a base row of 30, the
                // offset is (17, 25), so layout cell (3, 5) maps to tile (20, 30).
                wall_x = pyramid.getPyramidWidth() - idx;
                wall_y = pyramid.getBaseRow() - i;
                entranceFound = true;
            }
        }
        if (entranceFound) {
            boolean[][] tiles = pyramid.getVisibleTilesMap();
            for (int y = wallMap.length - 1; y >= 0; --y) {
                String depiction = wallMap[y];
                boolean[] row = tiles[y + wall_y];
                for (int x = depiction.length() - 1; x >= 0; --x) {
                    switch (depiction.charAt(x)) {
                        case 'I':
                            row[x + wall_x] = false;
                            break;
                        case 'V':
                            row[x + wall_x] = true;
                            break;
                    }
                }
            }
        } else {
            Log.e("PYRAMID_TREASURES", "Campaign stage descriptor is bad: Entrance not found");
        }
    }

    /**
     * Writes a stage layout into the tile map with the same 'E' anchoring as paintWalls, turning
     * each known character into a tile code; unlisted characters, including 'E', keep the tile
     * already there. It also moves the hotspots and appends a mummy for each 'O' to the caller's
     * list.
     */
    private static void buildStage(String[] stageLayout, PyramidMap pyramid,
                                   BitmapLoader bitmapFactory, ArrayList mummies, Hotspot[] hotspots) {
        boolean entranceFound = false;
        int map_x = 0;
        int map_y = 0;
        // The 'E' cell anchors the layout to the pyramid's entrance
        for (int i = stageLayout.length - 1; i >= 0 && !entranceFound; --i) {
            int idx = stageLayout[i].indexOf('E');
            if (idx >= 0) {
                entranceFound = true;
                map_x = pyramid.getPyramidWidth() - idx;
                map_y = pyramid.getBaseRow() - i;
            }
        }
        if (entranceFound) {
            if (hotspots != null) {
                for (int i = hotspots.length - 1; i >= 0; --i) {
                    // Must run before the tile loop: the lever checks below look hotspots up by
                    // tile coordinates, so unmoved hotspots would not match.
                    hotspots[i].move(map_x, map_y);
                }
            }
            int[][] tiles = pyramid.getTileMap();
            for (int y = stageLayout.length - 1; y >= 0; --y) {
                String depiction = stageLayout[y];
                int[] row = tiles[y + map_y];
                for (int x = depiction.length() - 1; x >= 0; --x) {
                    switch (depiction.charAt(x)) {
                        case '1':
                            row[x + map_x] = 22;
                            break;
                        case '2':
                            row[x + map_x] = 23;
                            break;
                        case '3':
                            row[x + map_x] = 24;
                            break;
                        case '4':
                            row[x + map_x] = 25;
                            break;
                        case '5':
                            row[x + map_x] = 30;
                            break;
                        case '6':
                            row[x + map_x] = 31;
                            break;
                        case '7':
                            row[x + map_x] = 26;
                            break;
                        case '8':
                            row[x + map_x] = 27;
                            break;
                        case '9':
                            row[x + map_x] = 29;
                            break;
                        case '-':
                            row[x + map_x] = 60;
                            break;
                        case '=':
                            row[x + map_x] = 20;
                            break;
                        case 'b':
                            row[x + map_x] = 19;
                            break;
                        case 'X':
                            row[x + map_x] = 16;
                            break;
                        case 'Q':
                            row[x + map_x] = 41;
                            break;
                        case 'W':
                            row[x + map_x] = 15;
                            break;
                        case 'T':
                            row[x + map_x] = 35;
                            break;
                        case 't':
                            row[x + map_x] = 18;
                            break;
                        case 'S':
                            row[x + map_x] = 14;
                            break;
                        case 'A':
                            row[x + map_x] = 47;
                            break;
                        case 'C':
                            row[x + map_x] = 33;
                            break;
                        case '$':
                            row[x + map_x] = 34;
                            break;
                        case 'B':
                            row[x + map_x] = 37;
                            break;
                        case 'P':
                            row[x + map_x] = 39;
                            break;
                        case 'p':
                            row[x + map_x] = 40;
                            break;
                        case 'q':
                            row[x + map_x] = 42;
                            break;
                        // The lever tile is written even when no hotspot covers it; the mismatch
                        // is only logged, and fireTrigger will do nothing for that cell.
                        case 'L':
                            row[x + map_x] = 57;
                            if (hotspots != null) {
                                if (findTrigger(hotspots, x + map_x, y + map_y) == null) {
                                    Log.e("PYRAMID_TREASURES", "Found not declared lever in stage map!");
                                }
                            } else {
                                Log.e("PYRAMID_TREASURES", "Found not declared lever in stage map!");
                            }
                            break;
                        case 'V':
                            row[x + map_x] = 59;
                            if (hotspots != null) {
                                if (findTrigger(hotspots, x + map_x, y + map_y) == null) {
                                    Log.e("PYRAMID_TREASURES", "Found not declared lever in stage map!");
                                }
                            } else {
                                Log.e("PYRAMID_TREASURES", "Found not declared lever in stage map!");
                            }
                            break;
                        case 'M':
                            row[x + map_x] = 38;
                            break;
                        // Writes the same tile code as 'P' and also creates a restarted mummy
                        // placed on this tile cell.
                        case 'O':
                            row[x + map_x] = 39;
                            Mummy mummy = new Mummy(bitmapFactory);
                            mummy.restart();
                            mummy.setCell(x + map_x, y + map_y);
                            mummies.add(mummy);
                            break;
                        case '?':
                            row[x + map_x] = RANDOM_TILES[random.nextInt(RANDOM_TILES.length)];
                            break;
                        case ' ':
                            row[x + map_x] = 17;
                            break;
                    }
                }
            }
        } else {
            Log.e("PYRAMID_TREASURES", "Campaign stage descriptor is bad: Entrance not found");
        }
    }

    @Override
    public final int getStartMoney() {
        return startMoney;
    }

    /**
     * Does nothing when the stage has no triggers or when no hotspot contains the given cell,
     * which must be in tile coordinates.
     */
    @Override
    public final void fireTrigger(PyramidGameModel gameModel, int lever_x, int lever_y) {
        if (triggers != null) {
            Hotspot hotspot = findTrigger(triggers, lever_x, lever_y);
            if (hotspot != null) {
                hotspot.apply(gameModel);
            }
        }
    }

    /**
     * Computes the entrance offset the same way buildStage does and shifts each trigger by it,
     * without touching tiles. Returns without moving anything when there is no stage map, no 'E'
     * or no triggers.
     */
    @Override
    public final void alignTriggers(PyramidMap pyramid) {
        if (stageMaps != null) {
            boolean entranceFound = false;
            int map_x = 0;
            int map_y = 0;
            for (int i = stageMaps.length - 1; i >= 0 && !entranceFound; --i) {
                int idx = stageMaps[i].indexOf('E');
                if (idx >= 0) {
                    map_x = pyramid.getPyramidWidth() - idx;
                    map_y = pyramid.getBaseRow() - i;
                    entranceFound = true;
                }
            }
            if (!entranceFound || triggers == null) {
                return;
            }
            for (int i = triggers.length - 1; i >= 0; --i) {
                triggers[i].move(map_x, map_y);
            }
        }
    }

    /**
     * newGame runs first, and the inventory is cleared only when start items are given, so a null
     * list keeps whatever newGame set. Items are added from last to first, one unit per entry, so
     * an ID listed twice is added twice.
     */
    @Override
    public final void applyStartState(Robot robot) {
        robot.newGame();
        if (startItems != null) {
            robot.inventory.clear();
            for (int i = startItems.length - 1; i >= 0; --i) {
                robot.addToInventory(startItems[i], 1);
            }
        }
        if (startPartLevels != null) {
            // Needs at least six part levels. Index 0..5 sets parts 2, 4, 5, 0, 3 and 1, so
            // DEFAULT_PART_LEVELS sets part 2 to 4 and the rest to 0.
            robot.setPartLevel(2, startPartLevels[0]);
            robot.setPartLevel(4, startPartLevels[1]);
            robot.setPartLevel(5, startPartLevels[2]);
            robot.setPartLevel(0, startPartLevels[3]);
            robot.setPartLevel(3, startPartLevels[4]);
            robot.setPartLevel(1, startPartLevels[5]);
        }
    }

    /**
     * Besides returning the mummies, this changes the pyramid: stage tiles are written first, then
     * wall visibility. With no stage map, the result is an empty array.
     */
    @Override
    public final Mummy[] buildMummies(PyramidMap pyramid, BitmapLoader bitmapFactory) {
        ArrayList<Mummy> mummies = new ArrayList<>(0);
        if (stageMaps != null) {
            buildStage(stageMaps, pyramid, bitmapFactory, mummies, triggers);
        }
        if (wallMaps != null) {
            paintWalls(wallMaps, pyramid);
        }
        return mummies.toArray(new Mummy[mummies.size()]);
    }
}

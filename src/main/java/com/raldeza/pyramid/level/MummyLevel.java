package com.raldeza.pyramid.level;

import com.raldeza.pyramid.PyramidActivity;
import com.raldeza.pyramid.model.Mummy;
import com.raldeza.pyramid.model.PyramidGameModel;
import com.raldeza.pyramid.model.PyramidMap;
import com.raldeza.pyramid.model.Robot;
import com.raldeza.pyramid.stats.StatsManager;

import java.util.ArrayList;
import java.util.Random;

/**
 * <p>
 * Уровень с мумиями
 * </p>
 * <p>
 * Уровень исследования, который сам генерирует и размещает мумии по карте.
 * </p>
 */
public final class MummyLevel extends Level
{
	private final PyramidActivity game;
	private final ExplorationSave config;
  /**
   * Taken from the roomTile argument and written into the centre tile of every trap room, and
   * at the west end of a mummy room's corridor, whose centre is the mummy's floor.
   */
  private int roomTile;

	/**
   * 
   * @param game Игра
   * @param pyramidHeight Высота пирамиды
   * @param undergroundHeight Высота подземелья
   * @param extraWidth Добавка к ширине подземелья
   * @param skeleton Структура уровня и тайлы
   * @param levelConfig Конфигурация уровня
   * @param roomTile Код тайла, который ставится в генерируемые комнаты
   */
  public MummyLevel(PyramidActivity game, int pyramidHeight, int undergroundHeight, int extraWidth, int[][] skeleton, ExplorationSave levelConfig, int roomTile)
	{
		super(pyramidHeight, undergroundHeight, extraWidth, skeleton);
		this.game = game;
		this.config = levelConfig;
		this.roomTile = roomTile;
	}

  /**
   * Exploration levels do nothing when a switch is toggled.
   */
  @Override
  public final void onSwitchToggled(PyramidGameModel model, int column, int row)
	{
		// nothing
	}

	/**
   * Обработка робота, добавленного в модель
   */
  @Override
  public final void onRobotAdded(Robot added)
	{
		added.returnToBase();
	}

	@Override
	public final LevelOptions createSettings() {
		return config;
	}

	/**
   * Проверка завершения уровня
   */
  @Override
  public final boolean isComplete(PyramidGameModel model, StatsManager statsManager)
	{
		// Complete once the treasure percent is greater than the goal percent.
		return model.getTreasurePercent() > config.goalPercent;
	}

	/**
	 * Exploration levels lock no item.
	 */
	@Override
	public final boolean isItemLocked(Integer itemId) {
		return false;
	}

	/**
	 * Генерация мумий в соответствии с доступным объемом лабиринта
	 */
	@Override
	public final Mummy[] createMummies(PyramidMap map) {
		final int[][] field = map.getTileMap();
		final int mapWidth = map.getWidth();
		final int starty = map.getBaseRow() + 1;
		final int endy = map.getTotalCellsVertical();
		final int top = starty - 2;
		// Scales with the rows from top to endy times the width, using integer division: 41 rows
		// by 20 columns gives 41 * 20 / 410 = 2, and small maps give 0.
		final int mummyCount = (endy - top) * mapWidth / 410;
		final ArrayList<Mummy> mummies = new ArrayList<Mummy>(mummyCount);

		Random r = new Random(System.currentTimeMillis());
		// Shared by all mummies and never reset. After 100 failed tries in total, each remaining
		// pass gets a single try, so generation always ends.
		int countDown = 100;
		for (int m = mummyCount; m > 0;) {
			// Генерирование мумии
			Mummy generatedMummy = null;
			// Whether a free place was found
			boolean valid = false;
			// Types 0 to 2 (half the draws) create a mummy; types 3 to 5 only draw a room and add
			// nothing to the list.
			int type = r.nextInt(6);
			int x, y;
			// Ищем доступное свободное место для генерации мумии
			do {
				// The area never starts on the outer columns
				x = 1 + r.nextInt(mapWidth - 2);
				// nextInt needs endy > top and mapWidth > 2, or it throws. y ranges from top - 1
				// to endy - 2.
				y = r.nextInt(endy - top) + top - 1;
				valid = map.canPlaceBlockArea(x, y);
				if (valid)
					valid = isFreeCell(x, y, mummies);
				if (!valid)
					--countDown;
			} while (!valid && countDown > 0);
			// Counted whether or not a place was found, so the outer loop runs exactly mummyCount
			// times.
			--m;
			if (valid) {
				switch (type) {
					case 0:
					case 1:
					case 2: {
						generatedMummy = new Mummy(game.getBitmapLoader());
						generatedMummy.restart();
						// The mummy stands at the room centre, offset 2 from the top-left corner;
						// isFreeCell depends on this offset.
						generatedMummy.setCell(x + 2, y + 2);
						field[y][x] = 22;
						field[y][x + 1] = 14;
						field[y][x + 2] = 14;
						field[y][x + 3] = 14;
						field[y][x + 4] = 23;
						
						field[y + 1][x] = 14;
						field[y + 1][x + 1] = 14;
						field[y + 1][x + 2] = 14;
						field[y + 1][x + 3] = 14;
						field[y + 1][x + 4] = 14;
						
						field[y + 2][x] = this.roomTile;
						field[y + 2][x + 1] = 39;
						field[y + 2][x + 2] = 40;
						field[y + 2][x + 3] = 39;
						field[y + 2][x + 4] = 14;
						
						field[y + 3][x] = 14;
						field[y + 3][x + 1] = 14;
						field[y + 3][x + 2] = 14;
						field[y + 3][x + 3] = 14;
						field[y + 3][x + 4] = 14;
						
						field[y + 4][x] = 23;
						field[y + 4][x + 1] = 14;
						field[y + 4][x + 2] = 14;
						field[y + 4][x + 3] = 14;
						field[y + 4][x + 4] = 22;
						break;
					}
					case 3:
						placeRoom(field, x, y, 37, this.roomTile);
						break;
					case 4:
						placeRoom(field, x, y, 38, this.roomTile);
						break;
					case 5:
						placeRoom(field, x, y, 60, this.roomTile);
						break;
					default:
						break;
				}
				if (generatedMummy != null)
					mummies.add(generatedMummy);
			}
		}
		return mummies.toArray(new Mummy[mummies.size()]);
	}

	/**
	 * Рисует комнату 5x5: feature ставится в (x + 3, y + 1), center в (x + 2, y + 2)
	 */
	private static void placeRoom(int[][] field, int x, int y, int feature, int center)
	{
		field[y][x] = 22;
		field[y][x + 1] = 14;
		field[y][x + 2] = 14;
		field[y][x + 3] = 14;
		field[y][x + 4] = 23;
		
		field[y + 1][x] = 14;
		field[y + 1][x + 1] = 16;
		field[y + 1][x + 2] = 16;
		field[y + 1][x + 3] = feature;
		field[y + 1][x + 4] = 14;
		
		field[y + 2][x] = 14;
		field[y + 2][x + 1] = 16;
		field[y + 2][x + 2] = center;
		field[y + 2][x + 3] = 35;
		field[y + 2][x + 4] = 14;
		
		field[y + 3][x] = 14;
		field[y + 3][x + 1] = 16;
		field[y + 3][x + 2] = 16;
		field[y + 3][x + 3] = 16;
		field[y + 3][x + 4] = 14;
		
		field[y + 4][x] = 23;
		field[y + 4][x + 1] = 14;
		field[y + 4][x + 2] = 14;
		field[y + 4][x + 3] = 14;
		field[y + 4][x + 4] = 22;
	}

	/**
   * Проверяет, что область 5x5 в (x, y) не задевает уже размещённые мумии
   */
  private static boolean isFreeCell(int x, int y, ArrayList<Mummy> mummies)
	{
		boolean freeCell = true;
		for (int index = mummies.size() - 1; index >= 0 && freeCell; --index) {
			final Mummy mummy = mummies.get(index);
			if (((x <= (mummy.cellX - 2) && (x + 4) >= (mummy.cellX - 2))
			    || (x <= (mummy.cellX + 2) && (x + 4) >= (mummy.cellX + 2))) &&
			    ((y <= (mummy.cellY - 2) && (y + 4) >= (mummy.cellY - 2))
			        || (y <= (mummy.cellY + 2) && (y + 4) >= (mummy.cellY + 2))))
				freeCell = false;
		}
		return freeCell;
	}

	public final ExplorationSave getConfig()
	{
		return config;
	}

	/**
	 * Returns its argument unchanged.
	 */
	@Override
	public final int getStartMoney(int currentMoney)
	{
		return currentMoney;
	}
}

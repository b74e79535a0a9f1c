package com.raldeza.pyramid.level;

import com.raldeza.pyramid.PyramidActivity;
import com.raldeza.pyramid.tutorial.StageBase;
import com.raldeza.pyramid.model.Mummy;
import com.raldeza.pyramid.model.PyramidGameModel;
import com.raldeza.pyramid.model.PyramidMap;
import com.raldeza.pyramid.model.Robot;
import com.raldeza.pyramid.stats.StatsManager;

/**
 * <p>
 * Состояние в кампании
 * </p>
 * <p>
 * Класс, описывающий уровень кампании. В отличии от уровней на исследование имеет правила на прохождение, а также имя и
 * описание. Логика прохождения уровня хранится в отдельном объекте.
 * </p>
 */
public final class CampaignLevel extends Level
{
	private final CampaignSave campaignSave;
	private final StageBase levelLogic;
	private final PyramidActivity game;


	public CampaignLevel(PyramidActivity game, int pyramidHeight, int undergroundHeight, int extraWidth, int[][] skeleton, CampaignSave levelConfig,
	    StageBase levelLogic)
	{
		super(pyramidHeight, undergroundHeight, extraWidth, skeleton);
		this.game = game;
		campaignSave = levelConfig;
		this.levelLogic = levelLogic;
	}

  @Override
  public final void onSwitchToggled(PyramidGameModel model, int column, int row)
	{
		// Toggling a switch fires the stage's trigger for that cell.
		levelLogic.fireTrigger(model, column, row);
	}

	/**
   * Настройка робота, добавленного в модель
   */
  @Override
  public final void onRobotAdded(Robot added)
	{
		// The stage sets the starting state of each added robot.
		levelLogic.applyStartState(added);
	}

	@Override
	public final LevelOptions createSettings() {
		return campaignSave;
	}

	@Override
	public final void onAction(PyramidActivity ctx, int type, Object extra) {
		levelLogic.onTutorialEvent(ctx, type, extra);
	}

	@Override
	public final boolean isComplete(PyramidGameModel model,StatsManager statsManager)
	{
    boolean complete = true;
		// Every objective must hold; the loop stops at the first unmet one. An empty rules array
		// counts as complete.
		for (int index = 0; complete && index < campaignSave.rules.length; ++index)
      complete = complete && campaignSave.rules[index].isMet(model, statsManager);
		return complete;
	}

	@Override
	public final boolean isItemLocked(Integer itemId)
	{
		return levelLogic.isItemLocked(itemId);
	}
	
	@Override
	public final Mummy[] createMummies(PyramidMap map) {
		// The stage builds the mummies, using the activity's bitmap loader.
		return levelLogic.buildMummies(map, game.getBitmapLoader());
	}

	@Override
	public final void onMapReady(PyramidMap map) {
		// Base handling runs first, then the stage aligns its triggers to the map.
		super.onMapReady(map);
		levelLogic.alignTriggers(map);
	}
	
	public final CampaignSave getCampaignSave() {
		return campaignSave;
	}

	/**
	 * Ignores its argument and returns the stage's starting money.
	 */
	@Override
	public final int getStartMoney(int currentMoney) {
		return levelLogic.getStartMoney();
	}
}

package com.raldeza.pyramid.level;

import com.raldeza.pyramid.PyramidActivity;
import com.raldeza.pyramid.level.objective.Objective;
import com.raldeza.pyramidfull.R;

/**
 * <p>
 * Данные о кампаниии
 * </p>
 * <p>
 * Для кампаний нужен свой формат хранения. Это наследник абстрактного класса конфигурации, расширенный для кампаний:
 * хранятся еще название и описание уровня, а также список заданий для его выполнения.
 * </p>
 */
public final class CampaignSave extends LevelOptions
{
	private String name;
	private String description;
	protected final Objective[] rules;
  private final int pack;

	/**
	 * Passes 0 as the reward of LevelOptions, so finishing a campaign level adds no money.
	 */
	public CampaignSave(int pack, int levelIndex, String name, String description, Objective[] rules,
	    boolean flagHidden,boolean flagLocked, boolean flagAchieved) {
		super(flagHidden, flagLocked, flagAchieved, levelIndex, 0);
		this.pack = pack;
		this.name = name;
		this.description = description;
		this.rules = rules;
	}

	public final String getName()
	{
		return name;
	}

	@Override
	public final String describe(PyramidActivity owner) {
		return owner.getContext().getString(R.string.common_savedGameCampaignDisplayName)
		      .replace("$0", owner.getLevelTable().getDisplayName(pack))
		      .replace("$1", LevelTable.formatLevel(order, true));
	}

	public final String getDescription()
	{
		return description;
	}

	public final Objective[] getRules()
	{
		return rules;
	}
	
	public final int getPack() {
	  return pack;
	}
}

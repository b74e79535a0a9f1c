package com.raldeza.pyramid.level;

/**
 * Size, number and skeleton of one campaign mission, read by LevelTable.createCampaignLevel.
 */
public final class MissionSettings {
	public final int width;
	public final int height;
	public final int levelNumber;
	public final int[][] skeleton;

	public MissionSettings(int width, int height, int levelNumber, int[][] skeleton) {
		this.width = width;
		this.height = height;
		this.levelNumber = levelNumber;
		this.skeleton = skeleton;
	}
}

package com.raldeza.pyramid.level;

/**
 * Pyramid height, underground size and skeleton of one campaign mission, read by
 * LevelTable.createCampaignLevel.
 */
public final class MissionSettings {
	public final int pyramidHeight;
	public final int undergroundHeight;
	public final int extraWidth;
	public final int[][] skeleton;

	public MissionSettings(int pyramidHeight, int undergroundHeight, int extraWidth, int[][] skeleton) {
		this.pyramidHeight = pyramidHeight;
		this.undergroundHeight = undergroundHeight;
		this.extraWidth = extraWidth;
		this.skeleton = skeleton;
	}
}

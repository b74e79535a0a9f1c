/*
 * Carries the per-frame flags and the goal percentage that GameRenderer reads. Custom
 * serialization writes a format-version int and then the fields in a fixed order.
 */
package com.raldeza.pyramid.renderer;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Extra state information passed to the renderer.
 * 
 */
public class RenderExtras implements Serializable {

	private static final long serialVersionUID = 1L;

	public int requiredGoalPercent;

	public boolean stageFinished, showTreasuresFoundBar, robotLocationWorkshop,
			robotLocationMuseum;

	/**
	 * A version of 0 or less leaves every field at its default value. The reads must stay in
	 * exactly the same order as writeObject.
	 */
	private void readObject(ObjectInputStream in) throws IOException {
		if (in.readInt() <= 0) {
			return;
		}
		robotLocationWorkshop = in.readBoolean();
		robotLocationMuseum = in.readBoolean();
		showTreasuresFoundBar = in.readBoolean();
		stageFinished = in.readBoolean();
		requiredGoalPercent = in.readInt();
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		// format version
		out.writeInt(1);
		out.writeBoolean(robotLocationWorkshop);
		out.writeBoolean(robotLocationMuseum);
		out.writeBoolean(showTreasuresFoundBar);
		out.writeBoolean(stageFinished);
		out.writeInt(requiredGoalPercent);
	}
}

/*
 * Holds saved statistics and achievement flags, using custom serialization. writeObject stores a
 * version number of 1, then the four arrays in a fixed order. readObject reads them back in that
 * same order only when the version is above 0; otherwise every field stays null.
 */
package com.raldeza.pyramid.stats;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class PyramidStatsState implements Serializable {
    private static final long serialVersionUID = 1L;
    public int[] globalCounters;
    public int[] globalMaximums;
    public int[] packMaxCampaignLevelMaximums;
    public boolean[] achievements;

    private void readObject(final ObjectInputStream stream) throws IOException, ClassNotFoundException {
        final int version = stream.readInt();
        // The reads must follow the order of the writes below; a mismatch would make the array
        // casts fail.
        if (version > 0) {
            this.globalCounters = (int[]) stream.readObject();
            this.globalMaximums = (int[]) stream.readObject();
            this.packMaxCampaignLevelMaximums = (int[]) stream.readObject();
            this.achievements = (boolean[]) stream.readObject();
        }
    }

    private void writeObject(final ObjectOutputStream stream) throws IOException {
        stream.writeInt(1);
        stream.writeObject(this.globalCounters);
        stream.writeObject(this.globalMaximums);
        stream.writeObject(this.packMaxCampaignLevelMaximums);
        stream.writeObject(this.achievements);
    }
}

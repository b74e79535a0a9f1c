package com.raldeza.pyramid.stats;

/**
 * One row of the stats list: a name, the counted value and the points each unit is worth.
 */
public final class ScoreEntry {
    private final String name;
    private final int value;
    private final int points;

    public ScoreEntry(String name, int value, int points) {
        this.name = name;
        this.value = value;
        this.points = points;
    }

    public final String getName() {
        return name;
    }

    public final int getValue() {
        return value;
    }

    /**
     * The value times the points per unit.
     */
    public final int getScore() {
        return value * points;
    }
}

/*
 * Base for achievement requirements: holds a fixed key, title, description and secret and optional
 * flags, plus a satisfied flag that starts false and changes only through setSatisfied; subclasses
 * decide through check whether the stats meet the requirement.
 */
package com.raldeza.pyramid.achievements;

import com.raldeza.pyramid.stats.StatsManager;

public abstract class Requirement
{
    private final int key;
    private final String title;
    private final String description;
    private final boolean secret;
    private final boolean optional;

    private boolean satisfied;

    protected Requirement(
        final int key,
        final String title,
        final String description,
        final boolean secret,
        final boolean optional)
    {
        this.key = key;
        this.title = title;
        this.description = description;
        this.secret = secret;
        this.optional = optional;
        satisfied = false;
    }

    public final void setSatisfied(boolean state)
    {
        satisfied = state;
    }

    public final boolean isSatisfied()
    {
        return satisfied;
    }

    /**
     * Returns a verdict only; nothing here stores it, so the satisfied flag changes only if a
     * caller passes that verdict to setSatisfied.
     */
    public abstract boolean check(StatsManager statsManager, int value);

    public final int getKey()
    {
        return key;
    }

    public final String getTitle()
    {
        return title;
    }

    public final String getDescription()
    {
        return description;
    }

    public final boolean isSecret()
    {
        return secret;
    }
}

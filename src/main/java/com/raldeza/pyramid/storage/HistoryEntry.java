/*
 * Holds one history record with a fixed index plus a timestamp, label and note that stay null
 * until set.
 */
package com.raldeza.pyramid.storage;

import java.util.Date;

public final class HistoryEntry implements Comparable
{
    private final int index;

    private Date timestamp;
    private String label;
    private String note;

    public HistoryEntry(final int index)
    {
        this.index = index;
    }

    public final int getIndex()
    {
        return index;
    }

    public final void setNote(String note)
    {
        this.note = note;
    }

    public final void update(final Date date, final String label)
    {
        this.timestamp = date;
        this.label = label;
    }

    public final Date getTimestamp()
    {
        return this.timestamp;
    }

    public final String getNote()
    {
        return this.note;
    }

    @Override
    public final int compareTo(final Object another)
    {
        // Compares the other entry's timestamp to this one's, so sorting puts the newest first; a
        // null timestamp or an argument that is not a HistoryEntry throws.
        return ((HistoryEntry) another).timestamp.compareTo(timestamp);
    }

    public final String getLabel()
    {
        return label;
    }
}

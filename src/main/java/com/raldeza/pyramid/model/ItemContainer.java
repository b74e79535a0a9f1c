/*
 * Counts items per Integer ID in a map whose values are one-element int arrays, so a count changes
 * in place without putting the entry back. add, contains, getCount and change each look up the
 * entry into the scratch field _val before using it. Decreases are clamped at 0 and entries are
 * removed only by clear; serialization stores just the map behind a version marker.
 */
package com.raldeza.pyramid.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ItemContainer implements Serializable {

	private static final long serialVersionUID = 1L;

	private HashMap map;
	/**
	 * Holds the array from the most recent lookup; each call overwrites it and writeObject doesn't
	 * store it.
	 */
	private int[] _val;

	public ItemContainer(final int initCap) {

		super();
		this.map = new HashMap(initCap);
	}

	public ItemContainer(final ItemContainer toCopy) {

		super();
		this.map = new HashMap(8);

		final Set set = toCopy.map.entrySet();

		for (final Iterator it = set.iterator(); it.hasNext();) {

			final Map.Entry entry = (Map.Entry) it.next();
			// Each count array is cloned, so changing the copy's counts leaves toCopy unchanged.
			this.map.put(entry.getKey(), ((int[]) entry.getValue()).clone());
		}
	}

	private void readObject(final ObjectInputStream stream) throws IOException,
			ClassNotFoundException {

		final int version = stream.readInt();

		if (version > 0) {

			// The map is read back as written, so its values are again one-element int arrays.
			this.map = (HashMap) stream.readObject();
		}
	}

	private void writeObject(final ObjectOutputStream stream)
			throws IOException {

		stream.writeInt(1);
		stream.writeObject(this.map);
	}

	public final void clear() {

		this.map.clear();
	}

	public final void add(final Integer id, final int amount) {

		// amount must be greater than 0
		this._val = (int[]) this.map.get(id);

		if (this._val == null) {

			this._val = new int[] { amount };
			this.map.put(id, this._val);

		} else {

			this._val[0] += amount;
		}
	}

	public final boolean contains(final Integer id) {

		this._val = (int[]) this.map.get(id);

		// An ID whose count has dropped to 0 stays in the map but is reported as absent.
		return (this._val != null && this._val[0] > 0);
	}

	public final int getCount(final Integer id) {

		this._val = (int[]) this.map.get(id);

		return (this._val == null ? 0 : this._val[0]);
	}

	protected final Set getKeys() {

		return this.map.keySet();
	}

	/**
	 * Positive change adds, creating the entry if missing; negative change only touches an
	 * existing entry and stops at 0; zero does nothing. Example: count 2 with change -3 gives -1,
	 * which is clamped to 0.
	 */
	public final void change(final Integer id, final int change) {

		if (change > 0) {

			this.add(id, change);

		} else if (change < 0) {

			this._val = (int[]) this.map.get(id);

			if (this._val != null) {

				this._val[0] += change;

				if (this._val[0] < 0) {

					this._val[0] = 0;
				}
			}
		}
	}

	@Override
	public String toString() {

		final StringBuilder sb = new StringBuilder(this.map.size() + 7 + 2);
		final Iterator it = this.map.entrySet().iterator();
		
		boolean first = true;
		
		sb.append('{');
		
		while (it.hasNext()) {
			
			final Map.Entry e = (Map.Entry) it.next();
			
			if (first) {
				
				first = false;
				
			} else {
				
				sb.append(',');
			}
			
			sb.append(e.getKey());
			sb.append('=');
			
			if (e.getValue() == null) {
				
				// A null value prints as N instead of failing on the array access.
				sb.append('N');
				
			} else {

				sb.append(((int[]) e.getValue())[0]);
			}
		}
		
		return sb.append('}').toString();
	}
}

package com.taltaria.quadenex.model;

import java.io.Serializable;

/**
 * Id 0 means the item has no id. Equality then falls back to the name, and two null names never
 * match. Two items are equal by id only when both ids are non-zero.
 */
public class SelectableItem implements Serializable {
	private String name;
	private long id = 0;
	private boolean selected = false;

	public SelectableItem(String name) {
		this.name = name;
	}

	public SelectableItem(String name,long id){
		this(name);
		this.id = id;
	}

	public SelectableItem(String name, boolean selected){
		this(name);
		this.selected = selected;
	}

	public String getName() {
		return name;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isSelected() {
		return selected;
	}

	public long getId() {
		return id;
	}

	public void toggle(){
		selected = !selected;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;

		// Because getClass() is compared, an instance of a subclass is never equal to a plain
		// SelectableItem.
		if (o == null || getClass() != o.getClass())
			return false;

		SelectableItem that = (SelectableItem) o;

		// compare by id when both have one, otherwise by name
		return (id == 0 || that.id == 0) ? (name != null && that.name != null && name.equals(that.name)) :
				                                                                       (id == that.id);
	}

	// Equality may match by id or by name, so neither field alone gives a hash that stays equal
	// for every pair of equal items; a shared value keeps hashing consistent with equals.
	@Override
	public int hashCode() {
		return 0;
	}
}

/*
 * Shared stateless Comparator that casts both arguments to SelectableItem and orders them by name
 * through compareTitles; other types throw ClassCastException.
 */
package com.tordaria.zabava.content;

import com.taltaria.quadenex.model.SelectableItem;

import java.util.Comparator;

final class TitleComparator implements Comparator
{
	private static final TitleComparator instance = new TitleComparator();

	private TitleComparator() {}

	public static Comparator getInstance()
	{
		return instance;
	}

	@Override public int compare(Object a, Object b)
	{
		return ContentRepository.compareTitles((SelectableItem) a, (SelectableItem) b);
	}
}

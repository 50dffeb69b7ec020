package com.taltaria.quadenex.fragments.callbacks;

/**
 * Интерфейс для фрагментов, которые могут обновить свои данные
 */
public interface Refreshable {
    /**
     * Implementations reload their own data when this is called; it takes nothing and returns
     * nothing.
     */
    void refresh();
}

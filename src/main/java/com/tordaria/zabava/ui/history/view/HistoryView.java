package com.tordaria.zabava.ui.history.view;

import com.tordaria.zabava.domain.history.HistoryItem;

import java.util.List;

/**
 * Contract the history presenter drives: list, progress, empty and error states.
 */
public interface HistoryView {
    void showError(Throwable e);

    void showHistory(List<HistoryItem> historyItems);

    void hideProgress();

    void showList();

    void showEmptyState();
}

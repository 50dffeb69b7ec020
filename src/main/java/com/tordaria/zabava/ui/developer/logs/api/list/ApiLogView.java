/*
 * Receives API log records from a presenter, either one new record or a whole replacement list.
 */
package com.tordaria.zabava.ui.developer.logs.api.list;

import com.tordaria.zabava.logging.LogApiRecord;

import java.util.List;

public interface ApiLogView {

    void addLog(LogApiRecord record);
    void setLogs(List<LogApiRecord> records);
}

/*
 * Declares the two injection entry points that fill the dependencies of the API log list fragment
 * and the single log record fragment.
 */
package com.tordaria.zabava.developer.logs.api.di;

import com.tordaria.zabava.ui.developer.logs.api.list.LogsApiFragment;
import com.tordaria.zabava.ui.developer.logs.api.record.LogApiRecordFragment;

public interface LogsApiInjector {
    void inject(LogsApiFragment fragment);
    void inject(LogApiRecordFragment fragment);
}

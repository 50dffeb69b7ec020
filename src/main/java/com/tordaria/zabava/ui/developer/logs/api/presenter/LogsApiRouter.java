/*
 * Presenter with an untyped view that shares one log record as text: showLogRecord passes the
 * record's toString to AppRouter.shareText.
 */
package com.tordaria.zabava.ui.developer.logs.api.presenter;

import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.logging.LogApiRecord;
import com.tordaria.zabava.mvp.ViewBindingPresenter;

public class LogsApiRouter extends ViewBindingPresenter<Object> {

    private AppRouter logger;

    public LogsApiRouter(AppRouter logger) {
        this.logger = logger;
    }

    public void showLogRecord(LogApiRecord record) {
        logger.shareText(record.toString());
    }
}

/*
 * Feeds API log records from an ApiLogBuffer to an ApiLogView and exports the log file. loadLogs
 * sends the buffer's whole list through setLogs. The subscription made in onCreate passes each
 * record the buffer's subject emits through threadTransformer and then addLog, and subject errors
 * are only logged. clearLogs and shareLogs are triggered from the view's menu.
 */
package com.tordaria.zabava.ui.developer.logs.api.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;

import com.taltaria.quadenex.feedback.LogFileCollector;
import com.tordaria.zabava.R;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.developer.logs.api.list.ApiLogView;
import com.tordaria.zabava.logging.ApiLogBuffer;
import com.tordaria.zabava.logging.LogApiRecord;
import com.tordaria.zabava.mvp.ViewBindingPresenter;
import com.tordaria.zabava.schedulers.ThreadSwitcher;
import timber.log.Timber;

public class LogsApiPresenter extends ViewBindingPresenter<ApiLogView> {

    private ApiLogBuffer interactor;
    private ThreadSwitcher scheduler;
    private LogFileCollector logFiles;
    private AppRouter view;
    private Context context;

    public LogsApiPresenter(Context context, ApiLogBuffer interactor, ThreadSwitcher scheduler, LogFileCollector logFiles, AppRouter view) {
        this.interactor = interactor;
        this.scheduler = scheduler;
        this.logFiles = logFiles;
        this.view = view;
        this.context = context;
    }

    private void showLogRecord(LogApiRecord record) {
        getView().addLog(record);
    }

    private static void logError(Throwable throwable) {
        Timber.e(throwable, "ApiLogChange subject fail!");
    }

    public void loadLogs() {
        // Hands over the buffer's list as is; LogApiAdapter copies and reverses it for display.
        getView().setLogs(interactor.getRecords());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // new API log records are pushed to the view as they arrive
        add(interactor.getSubject()
            .compose(scheduler.threadTransformer())
            .subscribe(
                LogsApiPresenter.this::showLogRecord,
                LogsApiPresenter::logError
            )
        );
    }

    public void clearLogs() {
        interactor.clear();
        // clear itself sends nothing to the view, so reloading is what shows the buffer's
        // post-clear contents.
        loadLogs();
    }

    public void shareLogs() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, "API логи");
        intent.setType("application/octet-stream");
        // The authority comes from the file_provider_path string and the file from
        // getApiLogFile(false). The result is a content URI that the receiving app can read only
        // through the read grant added below.
        Uri fileUri = FileProvider.getUriForFile(context, context.getString(R.string.file_provider_path), logFiles.getApiLogFile(false));
        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser lets the user pick the receiving app, and AppRouter starts it.
        view.startIntent(Intent.createChooser(intent, context.getString(R.string.send_message)));
    }
}

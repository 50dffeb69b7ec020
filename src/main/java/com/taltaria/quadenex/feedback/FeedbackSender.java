/*
 * Turns a report into a share intent and hands that intent to the caller's callback instead of
 * starting it. send takes the subject from the report's title and the body from buildText. It then
 * attaches the API log, which LogFileCollector rewrites on each call, as a FileProvider content
 * URI. sendFeedback only narrows the accepted report type to ConnectionEvent.
 */
package com.taltaria.quadenex.feedback;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.util.DeviceInfo;
import com.tordaria.zabava.R;

import java.util.ArrayList;

/**
 * Builds the pre-filled support message for a report: an ACTION_SEND_MULTIPLE intent (the kind
 * AppRouter.canShareMultiple probes for) to the support address, with the report's title as
 * subject, its message, details and the device data as text, and the API log file attached.
 */
public class FeedbackSender {
    private Context context;
    private PreferenceStorage preferenceStorage;
    private LogFileCollector logFileCollector;

    public FeedbackSender(Context context, PreferenceStorage preferenceStorage, LogFileCollector logFileCollector) {
        this.context = context;
        this.preferenceStorage = preferenceStorage;
        this.logFileCollector = logFileCollector;
    }

    public void sendFeedback(ConnectionEvent event, IntentCallback callback) {
        send(event, callback);
    }

    /**
     * The intent is handed to the callback, which starts it; nothing is started here.
     */
    public void send(FeedbackReport report, IntentCallback callback) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("application/octet-stream");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{context.getString(R.string.feedback_email)});
        intent.putExtra(Intent.EXTRA_SUBJECT, report.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, buildText(report));

        ArrayList<Uri> files = new ArrayList<>();
        // getApiLogFile(true) rewrites the file with the network config header on every send;
        // getUriForFile throws IllegalArgumentException unless the authority read from the string
        // resource matches a declared provider whose paths cover the file.
        files.add(FileProvider.getUriForFile(context, context.getString(R.string.file_provider_path),
                logFileCollector.getApiLogFile(true)));
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
        // Lets the receiving app read the attachment's content URI; without it the log could not
        // be opened there.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        callback.onIntentReady(intent);
    }

    private String buildText(FeedbackReport report) {
        StringBuilder builder = new StringBuilder();
        builder.append(report.getMessage());
        // Message and details are joined with no separator, so any break between them must come
        // from the strings themselves.
        builder.append(report.getDetails());
        builder.append("\r\n");
        builder.append("Устройство: ").append(DeviceInfo.getDeviceName()).append("\r\n");
        builder.append("Версия Android: ").append(DeviceInfo.getOsVersion()).append("\r\n");
        builder.append("Версия приложения: ").append(getAppVersion()).append("\r\n");
        builder.append("UID: ").append(DeviceInfo.getOrCreateUid()).append("\r\n");
        builder.append("IP: ").append(DeviceInfo.getIpAddress()).append("\r\n");
        builder.append("Тип подключения: ").append(DeviceInfo.getNetworkTypeName()).append("\r\n");
        // Empty when no network config is stored, which leaves the label alone on its line.
        builder.append("Регион: ").append(LocationIdBuilder.buildLocationId(preferenceStorage)).append("\r\n");
        builder.append("Дата: ").append(DeviceInfo.getCurrentDateTime()).append("\r\n");
        return builder.toString();
    }

    private String getAppVersion() {
        try {
            // A missing package gives an empty value on the report's version line.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}

package com.taltaria.quadenex.feedback;

import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.tordaria.zabava.logging.ApiLogBuffer;
import com.tordaria.zabava.logging.LogApiRecord;
import com.tordaria.zabava.util.StorageHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import timber.log.Timber;

/**
 * Writes the API call log kept in ApiLogBuffer to a file that can be attached or shared.
 */
public class LogFileCollector {
    /**
     * The same file StorageHelper.deleteApiLog removes: <dataDir>/files/Quadenex/QuadenexApiLog.txt.
     */
    private static final String API_LOG_FILE_NAME = "QuadenexApiLog.txt";

    private StorageHelper storageHelper;
    private ApiLogBuffer apiLogBuffer;
    private PreferenceStorage preferenceStorage;

    public LogFileCollector(StorageHelper storageHelper, ApiLogBuffer apiLogBuffer, PreferenceStorage preferenceStorage) {
        this.storageHelper = storageHelper;
        this.apiLogBuffer = apiLogBuffer;
        this.preferenceStorage = preferenceStorage;
    }

    /**
     * Rewrites the file with the buffered records, oldest first, and returns it. With withConfig
     * the stored network config and geo location head the file. A write error is logged and the
     * file is returned as far as it got.
     */
    public File getApiLogFile(boolean withConfig) {
        File dir = new File(storageHelper.getDataDir() + storageHelper.getQuadenexFilesPath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, API_LOG_FILE_NAME);
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(file, false), "UTF-8");
            if (withConfig) {
                writer.write("Network config: " + preferenceStorage.getNetworkConfig().getValue() + "\n");
                writer.write("Location: " + preferenceStorage.getLocationData().getValue() + "\n\n");
            }
            for (LogApiRecord record : apiLogBuffer.getRecords()) {
                writer.write(record.toLogString());
            }
        } catch (IOException e) {
            Timber.e(e, "Can't write the API log file");
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    Timber.e(e, "Can't close the API log file");
                }
            }
        }
        return file;
    }
}

/*
 * Resolves locations under the app's private data directory and deletes files there. The path
 * getters return fixed segments that callers append to getDataDir. deleteApiLog removes a single
 * log file. deleteFilesMatching removes files by name suffix through every subdirectory and leaves
 * the directories themselves in place.
 */
package com.tordaria.zabava.util;

import com.taltaria.quadenex.QuadenexApp;

import java.io.File;

public class StorageHelper {

    public String getDataDir() {
        return QuadenexApp.getInstance().getApplicationInfo().dataDir;
    }

    public String getQuadenexPath() {
        return "/Quadenex";
    }

    public String getVmxPath() {
        return "/Vmx";
    }

    public String getQuadenexFilesPath() {
        return "/files/Quadenex";
    }

    public void deleteApiLog() {
        // Deletes <dataDir>/files/Quadenex/QuadenexApiLog.txt. A missing directory or file does
        // nothing.
        File dir = new File(getDataDir() + getQuadenexFilesPath());
        if (dir.exists()) {
            File logFile = new File(dir, "QuadenexApiLog.txt");
            if (logFile.exists())
                logFile.delete();
        }

    }

    /**
     * A null mask matches every file, so all files in the whole tree are deleted.
     */
    public void clearDirectory(File dir) {
        deleteFilesMatching(dir, null);
    }

    public void deleteFilesMatching(File dir, String mask) {
        // A null, missing or non-directory argument returns without deleting anything.
        if (dir == null || !dir.exists() || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        for (File file : files) {
            if (file.isDirectory()) {
                deleteFilesMatching(file, mask);
            } else {
                // The mask is a case-sensitive suffix test: ".tmp" matches "a.tmp" but not
                // "a.tmp.bak" or "a.TMP".
                if (mask == null || file.getName().endsWith(mask)) {
                    file.delete();
                }
            }
        }
    }

    @Deprecated
    public void deleteNumericFiles() {
        // The directory is created if it is missing, so listing it does not start from a missing
        // path.
        File dir = new File(getDataDir() + getQuadenexFilesPath());
        if (!dir.exists())
            dir.mkdirs();
        for (File file : dir.listFiles()) {
            String fn = file.getName();
            // The base name is the text before the first dot: "12.log" and "12.tar.gz" both give
            // "12" and are deleted, while "12a.log" is kept.
            int dotIndex = fn.indexOf(".");
            // names without an extension cannot match
            if (dotIndex < 0) {
                continue;
            }
            String baseName = fn.substring(0, dotIndex);
            // String.matches must match the whole base name, so it has to consist of digits only.
            if (file.exists() && baseName.matches("[0-9]+")) {
                file.delete();
            }
        }
    }
}

/*
 * Manages downloaded HLS content under the app's external Documents folder, in downloadedContent/.
 * Each content URI maps to its own folder, named from its path segments. createContent prepares
 * that folder and starts an HlsDownloader. isDownloaded treats a folder as complete only when it
 * holds a file named "valid". getContentPath gives the local copy of the URI's last segment, and
 * deleteContent and clearDownloads remove files. prepareContentDirectory is the shared step that
 * builds the root and content folders, so several read-style methods create them as a side effect.
 */
package com.quadenex.viewrightplayer.services;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.quadenex.viewrightplayer.interfaces.PlayerEventListener;
import com.quadenex.viewrightplayer.download.hls.HlsDownloader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

public class HlsContentHelper {

    /**
     * Throws NullPointerException for a null URI and IOException when storage is not mounted
     * writable or a folder cannot be made. It returns whatever HlsDownloader.start() returns.
     */
    public static HlsDownloader createContent(Context context, String contentUri, String baseUrl, String folderPath, PlayerEventListener eventListener)
            throws IOException {
        if (contentUri == null) throw new NullPointerException("HlsContentHelper: Stream uri must not be null");

        if (!isExternalStorageWritable()) throw new IOException("External storage is not writable");
        File contentDir = prepareContentDirectory(context, contentUri);
        return new HlsDownloader(context, contentUri, contentDir, VmxService.getInstance(context, baseUrl, folderPath), eventListener).start();
    }

    private static File getContentDirectory(String path, File base) {
        Uri uri = Uri.parse(path);
        List<String> path_segments = uri.getPathSegments();
        String dirName = "";
        String separator = "";
        for (int i = 0; i < path_segments.size() - 1; i++) {
            dirName += separator;
            dirName += path_segments.get(i);
            separator = ".";
        }

        return new File(base, dirName);
    }

    /**
     * Only one level inside each entry is emptied. File.delete fails on non-empty directories, so
     * deeper trees are left in place. The root folder itself is kept.
     */
    public static void clearDownloads(Context context) {
        File dir = getDownloadRoot(context);
        String[] files = dir.list();
        if (files != null) {
            for (int i = 0; i < files.length; ++i) {
                File entry = new File(dir, files[i]);
                String[] inner = entry.list();
                if (inner != null) {
                    for (int j = 0; j < inner.length; ++j) {
                        new File(entry, inner[j]).delete();
                    }
                }
                entry.delete();
            }
        }
    }

    private static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /**
     * The exists check runs first, so asking about unknown content creates no folders. Any
     * IOException from preparing the folder is swallowed and reported as false.
     */
    public static boolean isDownloaded(Context context, String contentUri) throws IOException{
        if (contentUri == null) throw new NullPointerException("HlsContentHelper: Stream uri must not be null");

        if (!isExternalStorageReadable()) throw new IOException("External storage is not readable");
        File dir = getContentDirectory(contentUri, getDownloadRoot(context));
        boolean ret = false;
        if( dir.exists() ) {
            try {
                File contentDir = prepareContentDirectory(context, contentUri);
                ret = isValid(contentDir);
            } catch (IOException e) {;}
        }
        return ret;
    }

    /**
     * mkdirs returns false when the directory already exists, so isDirectory turns that case into
     * success.
     */
    private static boolean ensureDirectory (File dir) {
        return dir.mkdirs() || dir.isDirectory();
    }

    private static File getDownloadRoot(Context context) {
        File docsDir;
        // DIRECTORY_DOCUMENTS exists from KITKAT on; older versions pass the same folder name as a
        // literal.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            docsDir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        } else {
            docsDir = context.getExternalFilesDir("Documents");
        }

        return new File(docsDir, "downloadedContent/");
    }

    public static String getContentPath(Context context, String contentUri) throws IOException {
        if (contentUri == null) throw new NullPointerException("HlsContentHelper: Stream uri must not be null");

        if (!isExternalStorageReadable()) throw new IOException("External storage is not readable");

        String fileName =  Uri.parse(contentUri).getLastPathSegment();
        File contentDir = prepareContentDirectory(context, contentUri);
        return new File(contentDir, fileName).getPath();
    }

    private static boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    /**
     * Only the presence of the marker file counts, not its contents.
     */
    private static boolean isValid(File dir) {
        return new File(dir , "valid").exists();
    }

    /**
     * When a folder cannot be prepared, the method returns silently. Because
     * prepareContentDirectory creates the folder, the exists check below holds after any
     * successful call. Only plain files one level deep are removed before the folder itself.
     */
    public static void deleteContent(Context context, String contentUri){
        if (contentUri == null) throw new NullPointerException("HlsContentHelper: Stream uri must not be null");
        File contentDir;
        try {
            contentDir = prepareContentDirectory(context, contentUri);
        }
        catch (IOException ex) {return;}

        if( contentDir.exists() ) {
            String[] files = contentDir.list();
            for(int i = 0; i < files.length; ++i) {
                new File(contentDir, files[i]).delete();
            }
            contentDir.delete();
        }
    }

    /**
     * FileNotFoundException is an IOException subtype, which is what callers here catch or
     * declare.
     */
    private static File prepareContentDirectory(Context context, String contentUri)
            throws FileNotFoundException{

        File rootDir = getDownloadRoot(context);
        if( !ensureDirectory(rootDir) ) {
            throw new FileNotFoundException("Path: " + rootDir.getPath() + " is not found");
        }

        File contentDir = getContentDirectory(contentUri, rootDir);
        if( !ensureDirectory(contentDir) ) {
            throw new FileNotFoundException("Path: " + contentDir.getPath() + " is not found");
        }
        return contentDir;
    }
}

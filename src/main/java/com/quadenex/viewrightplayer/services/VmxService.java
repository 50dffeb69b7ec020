/*
 * Runs the ViewRightWebClientWrap startup in two phases and tells listeners when the phase for the
 * current mode has finished. The offline phase starts when the singleton is built. The online
 * phase starts once setOfflineMode(false) is called, and its background task blocks on the offline
 * task's result before it provisions the device or checks the server connection. Each AsyncTask
 * reports back through onPostExecute, which sets the phase's ready flag, records the error, and
 * notifies and clears that phase's listener list under the class lock. A failure resets the
 * wrapper and restarts both phases until retriesLeft runs out. Decryption and key storage lock the
 * wrapper class so their calls into it run one at a time.
 */
package com.quadenex.viewrightplayer.services;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;
import android.os.Environment;

import com.quadenex.viewrightplayer.exceptions.ViewRightWebClientException;
import com.quadenex.viewrightplayer.exceptions.VmxException;
import com.quadenex.viewrightplayer.logging.VmxLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Class for managing VCAS client initialization.
 */
public final class VmxService {

    private static final String LOG_TAG = "VmxService";

    /**
     * volatile makes the double-checked read in getInstance see a fully built instance without
     * taking the lock.
     */
    private static volatile VmxService instance = null;

    /*
     * Number of retries to initialize for current instance
     */
    private int retriesLeft = 3;

    /**
     * Both ready flags become true when their phase finishes, even on failure, so "ready" means
     * "finished" and initError tells whether it succeeded.
     */
    private boolean offlineReady;
    private boolean onlineReady;
    private AsyncTask<Void, Void, Boolean> offlineTask;
    private AsyncTask<Void, Void, Boolean> onlineTask;

    private Context context;
    /**
     * Holds the error from whichever phase notified last, and null after a success; addListener
     * passes it to late listeners.
     */
    private VmxException initError;
    // Indicator whether to work in offline mode
    private boolean offlineMode;
    private String vcasUrl;
    private String storeFilePath;
    /**
     * Read by getVmxDirectory during offline initialization, so it must be set before the first
     * getInstance call to take effect.
     */
    public static String storageDir;

    // List of service listeners, that must be notified when service is ready
    private ArrayList<VmxListener> offlineListeners = new ArrayList<VmxListener>();
    private ArrayList<VmxListener> onlineListeners = new ArrayList<VmxListener>();

    /**
     * Runs inside getInstance's lock and starts the offline task at once, so getInstance must be
     * called on a thread that may execute an AsyncTask.
     */
    private VmxService(Context context, String vcasUrl, String storeFilePath) {
        this.context = context;
        this.vcasUrl = vcasUrl;
        this.storeFilePath = storeFilePath;
        offlineMode = true;
        offlineReady = false;
        onlineReady = false;
        initError = null;
        startOfflineInit();
    }

    /**
     * Method for getting single instance of this class
     */
    public static VmxService getInstance(Context apc, String vcasUrl, String storeFilePath) {
        // The first null check sits outside the lock and is repeated inside it, and nothing but
        // this method assigns the instance.
        if (instance == null) {
            synchronized (VmxService.class) {
                if (instance == null) {
                    instance = new VmxService(apc, vcasUrl, storeFilePath);
                }
            }
        }
        // Once the instance exists, the arguments of later calls are ignored.
        return instance;
    }

    /**
     * Method for getting flag, if Vmx service is initialized, ready for working
     */
    public boolean isReady() {
        synchronized (VmxService.class) {
            // Reports only the flag of the current mode; after switching to online mode this is
            // false until the online phase finishes, even if offline is done.
            return offlineMode ? offlineReady : onlineReady;
        }
    }

    /**
     * Select working mode of Vmx service
     *
     * @param workOffline whether to work in offline mode (all calls are offline)
     */
    public void setOfflineMode(boolean workOffline) {
        synchronized (VmxService.class) {
            offlineMode = workOffline;
            ViewRightWebClientWrap.setOfflineMode(workOffline);
            // Switching back to offline mode does not cancel a running online task, and
            // startOnlineInit refuses to start a second one.
            if (!offlineMode && !onlineReady) {
                startOnlineInit();
            }
        }
    }

    public int decryptHlsSegment(byte[] inputBytes
                                        , long segmentNumber, String contentId, String encryptionKey, byte[] hlsIV) throws VmxException {
        // Locking the wrapper class makes decryption and storeOfflineKey wait for each other.
        synchronized (ViewRightWebClientWrap.class) {
            return ViewRightWebClientWrap.decryptHLS(inputBytes, segmentNumber, contentId, encryptionKey, hlsIV);
        }
    }

    /**
     * Add service listener, if service has already been initialized, then notify listener immediately.
     *
     * @param listener Listener for service events
     */
    public void addListener(VmxListener listener) {
        boolean ready;
        VmxException error;
        // Readiness is checked and the listener is queued under the same lock that the finish
        // handlers hold while notifying and clearing. A listener is therefore either queued before
        // the notification or sees ready afterwards, and is called once.
        synchronized (VmxService.class) {
            ready = isReady();
            error = initError;
            if (!ready) {
                if (offlineMode) {
                    offlineListeners.add(listener);
                } else {
                    onlineListeners.add(listener);
                }
            }
        }
        // Late listeners are called outside the lock, with the recorded error deciding which
        // callback runs.
        if (ready) {
            if (error == null) {
                listener.onInitReady();
            } else {
                listener.onInitFailed(error);
            }
        }
    }

    public void storeOfflineKey(String key) throws VmxException {
        synchronized (ViewRightWebClientWrap.class) {
            ViewRightWebClientWrap.storeOfflineKey(key);
        }
    }

    private void onOfflineInitFinished(VmxException error) {
        if (error != null) {
            VmxLog.debug(LOG_TAG, "Unable to initialize for offline working: " + error);
            // When an online task exists, retryInitialization returns true without resetting. The
            // offline listeners then wait, and the online task, which blocks on this result,
            // drives the retry.
            if (retryInitialization(false))
                return;
        }
        synchronized (VmxService.class) {
            offlineReady = true;
            if (offlineMode) {
                ViewRightWebClientWrap.setOfflineMode(true);
            }
            // Listener callbacks run while the class lock is held.
            notifyListeners(error, offlineListeners);
            offlineListeners.clear();
        }
    }

    /*
     * Notify listeners about service initialization failed or ready
     */
    private void notifyListeners(VmxException error, List<VmxListener> listeners) {
        initError = error;
        if (!listeners.isEmpty()) {
            if (error == null) {
                for (VmxListener listener : listeners) {
                    listener.onInitReady();
                }
            } else {
                for (VmxListener listener : listeners) {
                    listener.onInitFailed(error);
                }
            }
        }
    }

    private void onOnlineInitFinished(VmxException error) {
        // The online task returns false without setting its own error when the offline task
        // failed, so the error arrives here as null; the offline task's error is fetched so
        // listeners get the real cause.
        if (error == null && !isOfflineInitSucceeded()) {
            error = getOfflineInitError();
        }
        if (error != null) {
            VmxLog.debug(LOG_TAG, "Unable to initialize for online working: " + error);
            if (retryInitialization(true))
                return;
        }
        synchronized (VmxService.class) {
            onlineReady = true;
            notifyListeners(error, onlineListeners);
            onlineListeners.clear();
        }
    }

    /*
     * Retry to initialize service
     * @return whether operation retry initialization or not
     */
    private boolean retryInitialization(boolean online) {
        // Online failures always use up a retry, but offline failures do so only when no online
        // task exists. Starting at 3, the first failure leaves 2 and resets, the second leaves 1
        // and resets, and the third reaches 0 and gives up.
        if (online || onlineTask == null) {
            if (--retriesLeft <= 0)
                return false;
            VmxLog.debug(LOG_TAG, "Try to reinitialize service... (attempts remains: "+retriesLeft+")");
            reset();
        }
        return true;
    }

    private VmxException getOfflineInitError() {
        // The only non-null value offlineTask is assigned is an OfflineInitTask, so the cast holds
        // whenever the task exists.
        return ((OfflineInitTask)offlineTask).getError();
    }

    private boolean isOfflineInitSucceeded() {
        if (offlineTask != null) {
            try {
                // get() blocks until the offline task is done; when called from the online task's
                // onPostExecute, that task already waited, so it returns at once. A missing task
                // or an exception from get() both yield true.
                return offlineTask.get();
            } catch (Exception e) {
            }
        }
        return true;
    }

    private void reset() {
        // Both tasks are set to null and both flags cleared before the restart, because
        // startOfflineInit and startOnlineInit skip work when a task exists or the phase is ready.
        ViewRightWebClientWrap.reset();
        offlineTask = null;
        onlineTask = null;
        onlineReady = false;
        offlineReady = false;
        startOfflineInit();
        if (!offlineMode) {
            startOnlineInit();
        }
    }

    private void startOfflineInit() {
        // A task can run only once, so a new one is created per attempt, and the null check stops
        // a duplicate while one is pending.
        if (!offlineReady && offlineTask == null) {
            offlineTask = new OfflineInitTask().execute();
        }
    }

    private void startOnlineInit() {
        if (!onlineReady && onlineTask == null) {
            onlineTask = new OnlineInitTask().execute();
        }
    }

    /**
     * Method for getting location for storing VMX files.
     * Uses storageDir if set, else the "Documents" external files directory of the application.
     *
     * @return Path to VCAS data directory
     */
    private String getVmxDirectory() {
        File parent = null;
        if (storageDir != null) {
            parent = new File(storageDir);
        } else {
            // Environment.DIRECTORY_DOCUMENTS exists from KITKAT; older versions pass the same
            // folder name as a literal.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                parent = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
            } else {
                parent = context.getExternalFilesDir("Documents");
            }
        }
        File vcasDir = new File(parent, "Vmx");
        // mkdir creates only the last level and its result is not checked, so the returned path
        // can name a directory that does not exist.
        if (!vcasDir.exists())
            vcasDir.mkdir();
        // The trailing separator is kept because callers pass this path straight to the wrapper as
        // a directory prefix.
        return vcasDir.getAbsolutePath() + "/";
    }

    private String getNativeLibraryDir() {
        ApplicationInfo ai = context.getApplicationInfo();
        return ai.nativeLibraryDir;
    }

    private String getVcasUrl() {
        return vcasUrl;
    }

    private String getStoreFilePath() {
        return storeFilePath;
    }

    public interface VmxListener {
        void onInitReady();

        void onInitFailed(VmxException ex);
    }

    /**
     * Task for performing offline VCAS client initialization.
     */
    private class OfflineInitTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * Set only when initialization throws; deliverResult and getOfflineInitError read it after
         * the task completes.
         */
        private VmxException error;

        public VmxException getError() {
            return error;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return initOffline(params);
        }

        protected Boolean initOffline(Void... params) {
            try {
                VmxLog.debug(LOG_TAG, "Initialize for offline...");
                initializeOffline();
                VmxLog.debug(LOG_TAG, "Initialized for offline");
                return true;
            } catch (VmxException ex) {
                error = ex;
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // onPostExecute runs on the UI thread, so the finish handlers and the listener
            // callbacks run there.
            deliverResult(success);
        }

        protected void deliverResult(Boolean success) {
            //result contains init error
            VmxException error = success ? null : this.error;
            onOfflineInitFinished(error);
        }
    }

    /**
     * Task for performing online VCAS client initialization with VCAS server communication,
     * after offline initialization has finished.
     */
    private class OnlineInitTask extends AsyncTask<Void, Void, Boolean> {

        private VmxException error;

        @Override
        protected Boolean doInBackground(Void... params) {
            return initOnline(params);
        }

        protected Boolean initOnline(Void... params) {
            // wait for first initialization task to finish
            if (!offlineReady) {
                VmxLog.debug(LOG_TAG, "Wait for offline initialization...");
            }
            try {
                // A failed offline phase returns false here without setting error;
                // onOnlineInitFinished then looks up the offline error.
                if (!offlineTask.get())
                    return false;
            } catch (Exception e) {
                error = new VmxException("Error while getting offline initialization result", e);
                return false;
            }
            try {
                VmxLog.debug(LOG_TAG, "Initialize for online...");
                initializeOnline();
                VmxLog.debug(LOG_TAG, "Initialized for online");
                return true;
            } catch (VmxException ex) {
                error = ex;
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean success) {
            deliverResult(success);
        }

        protected void deliverResult(Boolean success) {
            VmxException error = success ? null :  this.error;
            onOnlineInitFinished(error);
        }
    }

    private void initializeOffline() throws VmxException {
        VmxLog.debug(LOG_TAG, "Initialize ssl...");
        // The steps run in a fixed sequence: common resources first, then the handshake against
        // the app's native library directory, then the unique identifier and settings stored under
        // the Vmx directory.
        ViewRightWebClientWrap.initializeCommonResources();
        VmxLog.debug(LOG_TAG, "Verify handshake...");
        ViewRightWebClientWrap.verifyHandshake(getNativeLibraryDir());
        VmxLog.debug(LOG_TAG, "Set unique identifier...");
        ViewRightWebClientWrap.setUniqueIdentifier(getVmxDirectory());
        VmxLog.debug(LOG_TAG, "Set logging...");
        ViewRightWebClientWrap.setLogging(true);
        VmxLog.debug(LOG_TAG, "Set VCAS communication handler settings...");
        try {
            ViewRightWebClientWrap.setVCASCommunicationHandlerSettings(getVcasUrl(), getVmxDirectory(),
                    getStoreFilePath());
        } catch (ViewRightWebClientException ex) {
            // Code 43 means the device switched to permanent offline mode, which is not an error
            if (ex.getCode() == 43) {
                VmxLog.debug(LOG_TAG, "(code: 43), Successful switching to permanent offline mode");
            } else {
                // rethrow every other error
                throw ex;
            }
        }
        // Enable logging again
        ViewRightWebClientWrap.setLogging(true);
    }

    private void initializeOnline() throws VmxException {
        // A provisioned device only needs a connection check; otherwise it is provisioned first
        // and then checked.
        if (ViewRightWebClientWrap.isDeviceProvisioned(getVcasUrl(), getVmxDirectory(),
                        getStoreFilePath())) {
            VmxLog.debug(LOG_TAG, "Device provisioned, check VCAS connection...");
            ViewRightWebClientWrap.checkVCASConnection();
        } else {
            VmxLog.debug(LOG_TAG, "Device is not provisioned, provision device...");
            try {
                ViewRightWebClientWrap.connectAndProvisionDevice();
            } catch (ViewRightWebClientException ex) {
                // Code 15 means the store file does not exist, which is ignored
                if (ex.getCode() == 15) {
                    VmxLog.debug(LOG_TAG, "(code: 15), Store file does not exist. Ignore...");
                } else {
                    // every other error must be rethrown
                    throw ex;
                }
            }
            VmxLog.debug(LOG_TAG, "Check VCAS connection...");
            ViewRightWebClientWrap.checkVCASConnection();
        }
    }
}

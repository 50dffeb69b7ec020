package com.tordaria.zabava.f.a;

import android.content.Context;

import com.taltaria.quadenex.api.QuadenexApi;
import com.taltaria.quadenex.api.responses.AuthorizeResponse;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.util.AppPreferences;
import com.taltaria.quadenex.util.AuthorizeStateHelper;
import com.taltaria.quadenex.util.PreferencesStore;
import com.tordaria.zabava.R;
import com.tordaria.zabava.f.b.DataSyncManager;
import com.tordaria.zabava.logging.ApiLogBuffer;
import com.tordaria.zabava.util.StorageHelper;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;
import timber.log.Timber;

/**
 * Authorises the device with the service: silently (as it is, or with the login it was last
 * given), by account number and PIN (Interactive TV), by e-mail and token (Zabava), and logs it
 * out again. Runs on AuthorizeService's worker thread; every step ends with an AuthEvent.
 * <p>
 * The authorize state (AuthorizeStateHelper) is kept here: 1 for a device without a login, 3 for
 * a Zabava login, 4 for an Interactive TV login, 0 after a logout until the device is authorised
 * again.
 */
public class AuthManager {

    static final String KEY_AUTHORIZE_STATE = "AUTHORIZE_STATE";
    /**
     * The Zabava token, kept for the silent authorisations that follow the login.
     */
    static final String KEY_ZABAVA_TOKEN = "zabava_token";

    static final int STATE_NONE = 0;
    static final int STATE_DEPERSONALIZED = 1;
    static final int STATE_ZABAVA_PERMANENT = 3;
    static final int STATE_INTERACTIVE_TV = 4;

    private final Context context;
    private final QuadenexApi api;
    private final PreferencesStore settings;
    private final StorageHelper storageHelper;
    private final PreferenceStorage storage;
    private final AppPreferences session;
    private final DataSyncManager dataSyncManager;
    private final ApiLogBuffer apiLogBuffer;

    private final Subject<AuthEvent, AuthEvent> authEvents = PublishSubject.<AuthEvent>create().toSerialized();

    public AuthManager(Context context, QuadenexApi api, PreferencesStore settings, StorageHelper storageHelper,
                       PreferenceStorage storage, AppPreferences session, DataSyncManager dataSyncManager,
                       ApiLogBuffer apiLogBuffer) {
        this.context = context;
        this.api = api;
        this.settings = settings;
        this.storageHelper = storageHelper;
        this.storage = storage;
        this.session = session;
        this.dataSyncManager = dataSyncManager;
        this.apiLogBuffer = apiLogBuffer;
    }

    /**
     * Events of the steps that finish after the subscription; earlier ones are not repeated.
     */
    public Observable<AuthEvent> getAuthEvents() {
        return authEvents.asObservable();
    }

    /**
     * Authorises the device without asking anyone: with the login it was last given, or as a
     * device without a login. Then reloads the account's data, unless ignoreReloading.
     */
    public void depersonalize(boolean ignoreReloading) {
        int state = AuthorizeStateHelper.getAuthorizeState();
        String login = null;
        String password = null;
        if (state == STATE_INTERACTIVE_TV) {
            login = session.get("activation_number", null);
            password = session.get("activation_code", null);
        } else if (state == STATE_ZABAVA_PERMANENT) {
            login = session.get("zabava_login", null);
            password = session.get(KEY_ZABAVA_TOKEN, null);
        }
        if (login == null || password == null) {
            login = null;
            password = null;
            state = STATE_DEPERSONALIZED;
        }
        Timber.d("depersonalize: state %d", state);
        boolean success = authorize(login, password, state);
        if (success) {
            dataSyncManager.loadDataAndServices(ignoreReloading, false);
        }
        send(AuthType.STATE_DEPERSONALIZED, success, R.string.auth_error_device);
    }

    /**
     * Login by account number and PIN.
     */
    public void loginInteractiveTv(String account, String pin) {
        boolean success = authorize(account, pin, STATE_INTERACTIVE_TV);
        if (success) {
            dataSyncManager.loadDataAndServices(false, true);
        }
        send(AuthType.STATE_INTERACTIVE_TV, success, R.string.auth_error_interactive_tv);
    }

    /**
     * Login by e-mail and token; the token is kept for the later silent authorisations.
     */
    public void loginZabava(String login, String token) {
        boolean success = authorize(login, token, STATE_ZABAVA_PERMANENT);
        if (success) {
            session.saveString(KEY_ZABAVA_TOKEN, token);
            dataSyncManager.loadDataAndServices(false, true);
        }
        send(AuthType.STATE_ZABAVA_PERMANENT, success, R.string.auth_error_zabava);
    }

    /**
     * Forgets the login and what belongs to it (unless that was already done), authorises the
     * device without a login and reloads its data.
     */
    public void logout(boolean alreadyLoggedOut) {
        if (!alreadyLoggedOut) {
            clearAccountData();
        }
        boolean success = authorize(null, null, STATE_DEPERSONALIZED);
        dataSyncManager.loadDataAndServices(false, true);
        send(AuthType.LOG_OUT, success, R.string.auth_error_device);
    }

    /**
     * On success the service's answer is stored (QuadenexApi keeps the session values) and the
     * authorize state becomes newState. On failure nothing changes.
     */
    private boolean authorize(String login, String password, int newState) {
        AuthorizeResponse.Data data = api.authorize(login, password, null);
        if (data == null) {
            return false;
        }
        storage.getAuthorizeData().setValue(data);
        settings.setInt(KEY_AUTHORIZE_STATE, newState);
        return true;
    }

    private void clearAccountData() {
        session.clearAll();
        settings.clearAccessSettings();
        settings.clearBillingSettings();
        settings.remove("itv_login_acc_number");
        settings.setInt(KEY_AUTHORIZE_STATE, STATE_NONE);
        storageHelper.deleteApiLog();
        apiLogBuffer.clear();
    }

    private void send(AuthType type, boolean success, int errorMessage) {
        AuthEvent event = new AuthEvent(type, success, success ? null : context.getString(errorMessage));
        Timber.d("auth event: %s", event);
        authEvents.onNext(event);
    }
}

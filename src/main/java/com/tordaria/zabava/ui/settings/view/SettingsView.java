package com.tordaria.zabava.ui.settings.view;

import com.taltaria.quadenex.database.model.Subject;
import com.taltaria.quadenex.fragments.callbacks.Refreshable;

import java.util.List;

/**
 * Settings screen driven by SettingsPresenter. refresh() is what the PIN screen calls on its target
 * once the PIN is right.
 */
public interface SettingsView extends Refreshable {
    void showLogin(String login);

    void hideLogin();

    void showOssNumber(String accountNumber);

    void showSanNumber(String sanNumber);

    void showBalance(Double balance);

    void hideBillingInfo();

    void showLevels(long selectedAccessLevelId, long selectedAgeLevelId, List<Subject> availableLevels);

    void setMobileInternetEnabled(boolean useMobile);

    void showError(Throwable throwable);

    void showSaveSuccess();

    void showSaveError();

    void showAgeLimitSelection();

    void showAccessLevelSelection();

    void showChangePin();
}

/*
 * Drives the help screen. loadContacts() fills the view with device and app details from AppInfo
 * and starts restartable request 1. onCreate() registers that request to fetch the location
 * through the ThreadSwitcher and pass the result or error to the view, so onCreate() must run
 * first. The remaining methods forward user actions to AppRouter or FeedbackSender.
 */
package com.tordaria.zabava.ui.help.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.taltaria.quadenex.api.responses.LocationResponse;
import com.taltaria.quadenex.feedback.FeedbackSender;
import com.taltaria.quadenex.feedback.screens.SupportRequestError;
import com.tordaria.zabava.R;
import com.tordaria.zabava.domain.help.AppInfo;
import com.tordaria.zabava.mvp.ViewBindingPresenter;
import com.tordaria.zabava.schedulers.ThreadSwitcher;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.help.view.HelpView;

import rx.Observable;

public class HelpPresenter extends ViewBindingPresenter<HelpView> {
    private AppInfo contactRepository;
    private ThreadSwitcher schedulers;
    private AppRouter navigator;
    private FeedbackSender feedbackService;

    public HelpPresenter(AppInfo contactRepository, ThreadSwitcher schedulers, AppRouter navigator, FeedbackSender feedbackService) {
        this.contactRepository = contactRepository;
        this.schedulers = schedulers;
        this.navigator = navigator;
        this.feedbackService = feedbackService;
    }

    void showSendError(final Intent intent) {
        navigator.startIntentWithError(intent, R.string.send_message_error);
    }

    /**
     * Shows only the country and city from the response.
     */
    void showLocation(final HelpView targetView, final LocationResponse value) {
        targetView.showDeviceGeo(value.country, value.city);
    }

    /**
     * The error itself is not shown; the view sets its title from a resource instead.
     */
    void showLocationError(final HelpView targetView, final Throwable error) {
        targetView.applyTitleFromResource();
    }

    /**
     * Called through LocationObservableFunc each time request 1 starts, and composed with the
     * ThreadSwitcher's transformer.
     */
    final Observable requestLocation() {
        return contactRepository.getLocation().compose(schedulers.threadTransformer());
    }

    public void loadContacts() {
        // The location arrives later through the request callbacks, while the view fields below
        // are filled at once.
        start(1);
        getView().showAppVersion(contactRepository.getVersion());
        getView().showAndroidVersion(contactRepository.getDeviceModel());
        getView().showConnectType(contactRepository.getOsVersion());
        getView().showAppealDate(contactRepository.getManufacturer());
        getView().showDeviceIp(contactRepository.getDeviceId());
        getView().showDeviceUid(contactRepository.getAdvertisingId());
        getView().showBrowserVersion(contactRepository.getLocale());
        getView().showIpCdn(contactRepository.getToken());
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Location request with id 1, started from loadContacts()
        restartableLatestCache(1, LocationObservableFunc.create(this), LocationLoadedAction.create(this),
                LocationErrorAction.create(this));
    }

    public void sendFeedback() {
        // A new SupportRequestError is made on each call. If the sender returns an intent,
        // ErrorIntentAction opens it through showSendError.
        feedbackService.sendFeedback(new SupportRequestError(), ErrorIntentAction.create(this));
    }

    public void goBack() {
        navigator.showFaq();
    }

    public void openChat() {
        navigator.callCallCenter();
    }
}

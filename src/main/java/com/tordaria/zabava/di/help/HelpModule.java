/*
 * Builds the help and FAQ graph in two chains. HelpRepository and a Context feed FaqLoader, which
 * feeds FaqPresenter. AppPreferences and QuadenexApi feed AppInfo, which, together with
 * ThreadSwitcher, AppRouter and FeedbackSender, feeds HelpPresenter. Only HelpRepository is built
 * without inputs; every other input not provided here must come from other bindings.
 */
package com.tordaria.zabava.di.help;

import android.content.Context;

import com.taltaria.quadenex.api.QuadenexApi;
import com.taltaria.quadenex.feedback.FeedbackSender;
import com.taltaria.quadenex.util.AppPreferences;
import com.tordaria.zabava.domain.help.AppInfo;
import com.tordaria.zabava.domain.help.FaqLoader;
import com.tordaria.zabava.domain.help.HelpRepository;
import com.tordaria.zabava.schedulers.ThreadSwitcher;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.help.presenter.FaqPresenter;
import com.tordaria.zabava.ui.help.presenter.HelpPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class HelpModule {

    /**
     * There is no scope annotation, so each FaqLoader built through provideFaqInteractor gets a
     * new HelpRepository.
     */
    @Provides
    HelpRepository provideHelpRepository() {
        return new HelpRepository();
    }

    @Provides
    FaqPresenter provideFaqPresenter(FaqLoader interactor) {
        return new FaqPresenter(interactor);
    }

    @Provides
    AppInfo provideHelpInteractor(AppPreferences quadenex, QuadenexApi api) {
        return new AppInfo(quadenex, api);
    }

    @Provides
    FaqLoader provideFaqInteractor(HelpRepository repository, Context context) {
        return new FaqLoader(repository, context);
    }

    @Provides
    HelpPresenter provideHelpPresenter(AppInfo interactor, ThreadSwitcher repository, AppRouter resolver, FeedbackSender client) {
        return new HelpPresenter(interactor, repository, resolver, client);
    }
}

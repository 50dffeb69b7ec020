/*
 * Declares overloaded entry points for HelpFragment and FaqFragment, selected by the argument's
 * static type.
 */
package com.tordaria.zabava.di.help;

import com.tordaria.zabava.ui.help.faqview.FaqFragment;
import com.tordaria.zabava.ui.help.view.HelpFragment;

public interface HelpInjector {
    void inject(HelpFragment helpFragment);
    void inject(FaqFragment faqFragment);
}

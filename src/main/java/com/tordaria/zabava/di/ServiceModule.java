/*
 * Holds two stateless construction methods: createGateway makes a bare DialogHelper, and
 * createService passes its four inputs unchanged and in order to the EpgNavigator constructor.
 */
package com.tordaria.zabava.di;

import com.taltaria.quadenex.database.QuadenexQueries;
import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.util.DialogHelper;
import com.taltaria.quadenex.util.EpgNavigator;

public class ServiceModule {

    DialogHelper createGateway() {
        return new DialogHelper();
    }

    EpgNavigator createService(QuadenexQueries database,
                               DialogHelper gateway,
                               PreferenceStorage config,
                               AnalyticsTracker utils) {
        return new EpgNavigator(database, gateway, config, utils);
    }
}

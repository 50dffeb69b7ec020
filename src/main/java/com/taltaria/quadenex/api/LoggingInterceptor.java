/*
 * OkHttp interceptor that records each call in an ApiLogBuffer. It formats a timestamped request
 * line, lets the chain run, then copies the response body as UTF-8 text up to a size cap. It
 * passes both texts, the status code and a flag for URLs containing any listed sensitive path to
 * addLog. The response itself is returned with its body still readable.
 */
package com.taltaria.quadenex.api;

import com.tordaria.zabava.logging.ApiLogBuffer;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Calendar;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSource;

public class LoggingInterceptor implements Interceptor {

    /**
     * Cap on logged response text: 100*1024 = 102400 bytes; a larger body is logged only up to
     * that many bytes.
     */
    private final int maxBodyLogSize = 100*1024; //bytes max
    private ApiLogBuffer logger;
    private final String[] sensitivePaths = new String[] {
            "/smarttube/master/spine/services/json4/ott/link_to_group",
            "/smarttube/master/spine/services/json4/ott/link_to_group_by_email",
            "/smarttube/master/spine/services/json4/ott/email_authorize",
            "/ott/get_network_config",
            "/smarttube/master/spine/services/json4/ServiceAccount/get_billing_info",
            "/ott/get_cur_geolocation",
            "/ott/ott_authorize"
    };

    public LoggingInterceptor(ApiLogBuffer logger) {
        this.logger = logger;
    }

    /**
     * Substring test against the whole URL string, query included, so a URL ending in
     * link_to_group_by_email already matches the link_to_group entry.
     */
    private boolean matchesSensitivePath(String path) {
        for (String p: this.sensitivePaths)
            if (path.contains(p)) return true;

        return false;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();


        // Starts with a newline, then the local time as day/month/year hour:minute:second:millis.
        StringBuilder req = new StringBuilder(String.format(Locale.getDefault(), "\n%1$td/%1$tm/%1$tY %1$tH:%1$tM:%1$tS:%1$tL ", Calendar.getInstance()));

        req.append(request.method())
                .append(" ")
                .append(request.url())
                .append("\n");

        if (request.body() != null && request.body().contentType() != null)
            req.append(request.body().contentType().toString()).append("\n");

        String reqStr = req.toString();

        // If proceed throws, the exception propagates and nothing is logged for that call.
        Response response = chain.proceed(request);
        int code = response.code();

        // read the whole body and log a copy so the response stays consumable
        BufferedSource source = response.body().source();
        source.request(Long.MAX_VALUE);
        Buffer readBuffer = source.buffer().clone();

        StringBuilder resp = new StringBuilder();

        if (readBuffer.size() > this.maxBodyLogSize)
            resp.append(readBuffer.readString(maxBodyLogSize, Charset.forName("UTF-8"))).append("\n");
        else
            resp.append(readBuffer.readString(Charset.forName("UTF-8"))).append("\n");


        String respStr = resp.toString();

        logger.addLog(reqStr, code, respStr, matchesSensitivePath(request.url().toString()));

        return response;

    }
}

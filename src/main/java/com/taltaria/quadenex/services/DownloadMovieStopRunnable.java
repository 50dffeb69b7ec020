/*
 * DownloadMovieService.onError posts this after a lost connection. When it runs, it calls
 * resumeDownload, which restarts the remembered movie if one is still set.
 */
package com.taltaria.quadenex.services;

final class DownloadMovieStopRunnable implements Runnable {

    private final DownloadMovieService service;

    private DownloadMovieStopRunnable(DownloadMovieService service) {
        this.service = service;
    }

    public static Runnable create(DownloadMovieService service) {
        return new DownloadMovieStopRunnable(service);
    }

    @Override
    public void run() {
        service.resumeDownload();
    }
}

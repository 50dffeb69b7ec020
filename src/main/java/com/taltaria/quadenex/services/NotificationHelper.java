/*
 * Builds and posts the download notifications for DownloadMovieService. buildProgressNotification
 * creates the progress notification and keeps its builder in progressBuilder under id 1001.
 * updateQueueCount and updateProgress repost that builder, so they need it built first. Each
 * finished or failed movie gets its own auto-cancelling notification, tagged finished and grouped,
 * plus a group summary on API 24 and above. Every notification opens the app's launch activity
 * with the movie id. The movie image loads asynchronously and is added as the large icon once it
 * arrives.
 */
package com.taltaria.quadenex.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.taltaria.quadenex.util.ProfileSessionHelper;
import com.tordaria.zabava.R;

public class NotificationHelper {
    private Context context;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder progressBuilder;

    public NotificationHelper(Context context, NotificationManager notificationManager) {
        this.context = context;
        this.notificationManager = notificationManager;
    }

    /**
     * CLEAR_TOP brings an existing launch activity forward by clearing activities above it, with
     * the movie id attached as an extra.
     */
    private Intent createLaunchIntent(long movieId) {
        Intent launchIntent =
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launchIntent.putExtra("MOVIE_SERVER_ID", movieId);
        return launchIntent;
    }

    public Notification buildProgressNotification(long movieId, String movieName, String movieImage) {
        //Cancel image
        Intent cancelIntent = new Intent(context, DownloadMovieService.class);
        cancelIntent.setAction("ACTION_CANCEL_DOWNLOAD");
        // Request code 1 with FLAG_UPDATE_CURRENT reuses one cancel PendingIntent for every
        // progress notification. The intent carries no movie id, so cancel acts on whatever movie
        // the service is downloading at that moment.
        PendingIntent cancelPendingIntent =
                PendingIntent.getService(context, 1, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Action cancelAction =
                new NotificationCompat.Action(R.drawable.ico_notif_close,
                        context.getString(R.string.cancel),
                        cancelPendingIntent);
        //buildNotification
        progressBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.notification_icon)
                        .setContentTitle(movieName)
                        .setColor(ContextCompat.getColor(context, R.color.main_orange))
                        .addAction(cancelAction)
                        .setProgress(100, 0, false);
        progressBuilder.setContentIntent(createContentIntent(movieId));
        // The icon is reposted under 1001, the id DownloadMovieService passes to startForeground.
        loadLargeIcon(movieImage, 1001, progressBuilder);
        return progressBuilder.build();
    }

    public void updateQueueCount(int count) {
        // From API 24 on, the queue count shows as subtext, and only when count > 0. A count of 0
        // clears any earlier subtext.
        if (Build.VERSION.SDK_INT >= 24) {
            // The subtext is the InQueueNotification string followed directly by the count.
            if (count > 0) {
                progressBuilder.setSubText(context.getString(R.string.InQueueNotification) + count);
            } else {
                progressBuilder.setSubText(null);
            }
        } else {
            // Below API 24, the count goes into the notification number and a non-zero count is
            // shown plus one. Example: 2 queued shows 3, while 0 stays 0.
            progressBuilder.setNumber(count != 0 ? count + 1 : count);
        }
        notificationManager.notify(1001, progressBuilder.build());
    }

    public void updateProgress(int progress) {
        // The maximum is fixed at 100, so callers pass a percent from 0 to 100.
        progressBuilder.setProgress(100, progress, false);
        notificationManager.notify(1001, progressBuilder.build());
    }

    public void showDownloadFinished(String message, long movieId, String movieName, String movieImage) {
        NotificationCompat.Builder finishedBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.notification_icon)
                        .setContentTitle(movieName)
                        .setContentText(message)
                        .setColor(ContextCompat.getColor(context, R.color.main_orange))
                        .setAutoCancel(true)
                        .setGroup("finish_group");
        finishedBuilder.setContentIntent(createContentIntent(movieId));
        // Posted under the "finished" tag and (int) movieId, so each movie gets its own finished
        // notification apart from the untagged progress and summary ones, and a later result for
        // the same movie replaces it. The cast keeps only the low 32 bits of the id.
        loadLargeIcon(movieImage, (int) movieId, finishedBuilder);
        notificationManager.notify("finished", (int) movieId, finishedBuilder.build());

        // The summary is posted only on API 24 and above, alongside the setGroup used above.
        if (Build.VERSION.SDK_INT >= 24) {
            showFinishNotification();
        }
    }

    // summary notification for the group of finished downloads
    private void showFinishNotification() {
        NotificationCompat.Builder finishedBuilder =
                new NotificationCompat.Builder(context)
                        .setContentTitle(context.getString(R.string.DownloadFinished))
                        .setSubText(context.getString(R.string.DownloadFinished))
                        .setSmallIcon(R.drawable.notification_icon)
                        .setColor(ContextCompat.getColor(context, R.color.main_orange))
                        .setAutoCancel(true)
                        .setGroup("finish_group")
                        .setGroupSummary(true);
        // Uses fixed id 15 with no tag, so there is at most one summary, replaced on each finished
        // download.
        notificationManager.notify(15, finishedBuilder.build());
    }

    // loads the movie image and shows it as the large icon of the notification
    private void loadLargeIcon(String movieImage, int notificationId,
                               NotificationCompat.Builder builder) {

        // The image loads asynchronously. The notification first appears without the icon and is
        // re-posted under the same tag and id once the bitmap arrives.
        String tag = builder == progressBuilder ? null : "finished";
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().
                loadImage(
                        ProfileSessionHelper.getImageUrl(movieImage),
                        new
                                com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
                                    @Override
                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                        // A scale of 0.3 shrinks each side to 30%, and the int
                                        // cast truncates. Example: a 500x300 image becomes 150x90.
                                        double scale = 0.3;
                                        Bitmap bitmap = Bitmap.createScaledBitmap(loadedImage,
                                                (int) (loadedImage.getWidth() * scale),
                                                (int) (loadedImage.getHeight() * scale),
                                                false);
                                        // build() uses the builder's state at this moment, so
                                        // progress or queue changes made while the image loaded
                                        // are kept.
                                        builder.setLargeIcon(bitmap);
                                        notificationManager.notify(tag, notificationId, builder.build());
                                    }
                                });
    }

    /**
     * The request code is (int) movieId, so each movie gets its own PendingIntent. FLAG_ONE_SHOT
     * makes it usable only once.
     */
    private PendingIntent createContentIntent(long movieId) {
        Intent launchIntent = createLaunchIntent(movieId);
        return PendingIntent.getActivity(
                context, (int) movieId, launchIntent, PendingIntent.FLAG_ONE_SHOT);
    }
}

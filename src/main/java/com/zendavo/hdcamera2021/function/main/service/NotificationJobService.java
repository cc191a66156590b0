package com.zendavo.hdcamera2021.function.main.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.blankj.utilcode.util.b;
import com.image.singleselector.ImageProductionActivity;
import com.image.singleselector.entry.Image;
import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.billing.PrimeActivity;
import com.zendavo.hdcamera2021.function.main.ui.CameraMainActivity;
import com.zendavo.hdcamera2021.function.main.util.MediaStoreHelper;
import com.zendavo.hdcamera2021.function.main.util.ScreenUtils;
import com.calrito.ad.AdManager;
import com.calrito.ad.service.MixAdIntentService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class NotificationJobService extends JobService {

    private NotificationManager          notificationManager;
    private TodayPhotoCountTask countTask;
    private JobParameters jobParams;
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("start_main_activity");
            filter.addAction("show_prime_view");
            LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
            notificationManager  = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = "New photo push";
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel channel = new NotificationChannel("com_one_s10_camera_push", name, importance);
                notificationManager.createNotificationChannel(channel);
            }
        } catch (Exception e) {
        }
    }



    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals("update_version")) {
                    final String appPackageName = getPackageName();
                    Intent storeIntent = new Intent("android.intent.action.VIEW");
                    storeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    storeIntent.setData(Uri.parse("market://details?id=" + appPackageName));
                    storeIntent.setPackage("com.android.vending");
                    if (!startActivitySafely(this, storeIntent)) {
                        storeIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                        storeIntent.setPackage(null);
                        startActivitySafely(this, storeIntent);
                    }
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private  BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = null;

            if (intent != null) {

                action = intent.getAction();
                if (action.equals("start_main_activity")) {

                    try {

                        Intent mainActivity = new Intent(NotificationJobService.this, CameraMainActivity.class);
                        mainActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        mainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (getPackageManager().resolveActivity(mainActivity, 0) != null) {
                            startActivity(mainActivity);
                        }

                    } catch (Exception ex) {

                    }

                } else if (action.equals("show_prime_view")) {
                    if (PreferenceManager.getDefaultSharedPreferences(NotificationJobService.this).getBoolean("is_remove_ad", false)||    PreferenceManager.getDefaultSharedPreferences(NotificationJobService.this).getBoolean("is_prime_month", false))  return;
                        try {
                            Intent primeActivity = new Intent(NotificationJobService.this, PrimeActivity.class);
                            primeActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (getPackageManager().resolveActivity(primeActivity, 0) != null) {
                                startActivity(primeActivity);
                            }
                        } catch (Exception ex) {

                        }

                }
            }

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Schedules the hourly notification job, replacing a pending one.
     */
    public static void scheduleJob(Context context) {

        JobScheduler jobScheduler = null;

        try {

            jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            List<JobInfo> jobInfoList = null;
            if (jobScheduler == null) return;

            jobInfoList = jobScheduler.getAllPendingJobs();
            if (jobInfoList != null && jobInfoList.size() > 0) {
                for (JobInfo jobInfo : jobInfoList) {
                    if (jobInfo.getId() == 1001) {
                        jobScheduler.cancel(1001);
                        break;
                    }
                }
            }


            JobInfo.Builder builder = new JobInfo.Builder(1001, new ComponentName(context, NotificationJobService.class));
            builder.setRequiresDeviceIdle(false);
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
            builder.setPersisted(true);
            builder.setRequiresCharging(false);
            builder.setPeriodic(3600000L);
            jobScheduler.schedule(builder.build());

        } catch (Exception ex) {

        }

    }

    public static void cancelJob(Context context) {

        JobScheduler jobScheduler = null;

        try {

            jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            List<JobInfo> jobInfoList = null;
            if (jobScheduler == null) return;

            jobInfoList = jobScheduler.getAllPendingJobs();
            if (jobInfoList != null && jobInfoList.size() > 0) {
                for (JobInfo jobInfo : jobInfoList) {
                    if (jobInfo.getId() == 1001) {
                        jobScheduler.cancel(1001);
                        break;
                    }
                }
            }

        } catch (Exception ex) {

        }

    }

    private static boolean startActivitySafely(Context ctx, Intent storeIntent) {
        try {
            ctx.startActivity(storeIntent);
            return true;
        } catch (ActivityNotFoundException anfe) {
            return false;
        }
    }


    @Override
    public boolean onStartJob(JobParameters params) {
        if (countTask != null) {
            countTask.cancel(true);
        }
        jobParams = params;
        countTask = new TodayPhotoCountTask();
        countTask.execute();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

    public final class TodayPhotoCountTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... params) {
            return countTodayPhotos();
        }

        @Override
        protected void onPostExecute(Integer todayPhotoSize) {
            super.onPostExecute(todayPhotoSize);
            try {
                int todaySize = todayPhotoSize.intValue();
                long time = System.currentTimeMillis();
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(time);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int amPm = calendar.get(Calendar.AM_PM);
                {
                    try {
                        // Notify at most once inside the evening time window; reset the sent flag outside it
                        if (amPm == Calendar.PM) {
                            if ((hour >= 9 && hour <= 10) || (hour >= 21 && hour <= 22)) {
                                if (todaySize > 0 && !PreferenceManager.getDefaultSharedPreferences(NotificationJobService.this).getBoolean("is_send_notification", false)) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        Intent intent = new Intent(NotificationJobService.this, ImageProductionActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        intent.putExtra("notification", "notification");
                                        PendingIntent pendingIntent = PendingIntent.getActivity(NotificationJobService.this, 0, intent, 0);
                                        Notification.Builder  mBuilder = new Notification.Builder(NotificationJobService.this, "com_one_s10_camera_push");
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            mBuilder.setSmallIcon(R.drawable.notification_status_bar_icon);
                                            mBuilder.setContentIntent(pendingIntent);
                                            mBuilder.setCategory(Notification.CATEGORY_MESSAGE);
                                            mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));

                                        }
                                        mBuilder.setWhen(System.currentTimeMillis());
                                        mBuilder.setDefaults(android.app.Notification.FLAG_AUTO_CANCEL);
                                        mBuilder.setContentTitle("Camera");
                                        if (todaySize == 1)
                                        {

                                            mBuilder.setTicker("New photo of today");
                                            mBuilder.setContentText(todaySize + " New photo of today >>");

                                        } else
                                        {

                                            mBuilder.setTicker("New photos of today");
                                            mBuilder.setContentText(todaySize + " New photos of today >>");

                                        }

                                        mBuilder.setContentIntent(pendingIntent);
                                        mBuilder.setAutoCancel(true);
                                        Notification notification = mBuilder.build();
                                        notificationManager.notify(1, notification);
                                        PreferenceManager.getDefaultSharedPreferences(NotificationJobService.this).edit().putBoolean("is_send_notification", true).apply();
                                    } else {

                                        Intent intent = new Intent(NotificationJobService.this, ImageProductionActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        intent.putExtra("notification", "notification");
                                        PendingIntent pendingIntent = PendingIntent.getActivity(NotificationJobService.this, 0, intent, 0);
                                        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(NotificationJobService.this);
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            mBuilder.setSmallIcon(R.drawable.notification_status_bar_icon);
                                            mBuilder.setContentIntent(pendingIntent);
                                            mBuilder.setCategory(Notification.CATEGORY_MESSAGE);
                                            mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));

                                        }


                                        mBuilder.setWhen(System.currentTimeMillis());
                                        mBuilder.setDefaults(android.app.Notification.FLAG_AUTO_CANCEL);
                                        mBuilder.setContentTitle("Camera");
                                            if (todaySize == 1)
                                            {
                                                mBuilder.setTicker("New photo of today");
                                                mBuilder.setContentText(todaySize + " New photo of today >>");
                                            }
                                            else
                                            {
                                                mBuilder.setTicker("New photos of today");
                                                mBuilder.setContentText(todaySize + " New photos of today >>");
                                            }
                                        mBuilder.setContentIntent(pendingIntent);
                                        mBuilder.setAutoCancel(true);
                                        mBuilder.setPriority(Notification.PRIORITY_MAX);
                                        Notification notification = mBuilder.build();
                                        notificationManager.notify(1, notification);
                                        PreferenceManager.getDefaultSharedPreferences(NotificationJobService.this).edit().putBoolean("is_send_notification", true).apply();
                                    }
                                   if (!ScreenUtils.checkKey(b.a())) {
                                       try {
                                           if (PreferenceManager.getDefaultSharedPreferences(NotificationJobService.this).getBoolean("is_remove_ad", false)||    PreferenceManager.getDefaultSharedPreferences(NotificationJobService.this).getBoolean("is_prime_month", false))   return;

                                           MixAdIntentService.requestUrl = NotificationJobService.this.getString(R.string.ad_config_url);
                                           MixAdIntentService.startIfDue(NotificationJobService.this);
                                           AdManager.getInstance(getApplicationContext());
                                           AdManager.getInstance(getApplicationContext()).cacheAds(NotificationJobService.this, "chaye3");
                                           AdManager.getInstance(getApplicationContext()).cacheAds(NotificationJobService.this, "chaye");
                                           AdManager.getInstance(getApplicationContext()).cacheAds(NotificationJobService.this, "chaye2");

                                       } catch (Exception ex){}
                                    }

                                }
                            } else {
                                PreferenceManager.getDefaultSharedPreferences(NotificationJobService.this).edit().putBoolean("is_send_notification", false).apply();
                            }
                        } else {
                             PreferenceManager.getDefaultSharedPreferences(NotificationJobService.this).edit().putBoolean("is_send_notification", false).apply();
                        }
                    } catch (Exception ex)
                    {

                        return;
                    }

                }

            } catch (Exception ex) {
                return;
            } finally {
                jobFinished(jobParams, false);
            }
        }

        private Integer countTodayPhotos() {

            try {

                MediaStoreHelper             mMediaStoreHelper = null;
                mMediaStoreHelper = new MediaStoreHelper(NotificationJobService.this);
                String name = null;
                ArrayList<Image> images = new ArrayList<Image>();
                images.clear();
                ArrayList<Image> latest = new ArrayList<Image>();
                File imageRoot = new File(mMediaStoreHelper.getSaveLocation());
                imageRoot = MediaStoreHelper.resolveFile(imageRoot.getPath());
                name = imageRoot.getPath();
                name = name.substring(name.lastIndexOf(File.separator) + 1);
                Cursor cursor = getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED},
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " =?",
                        new String[]{name},
                        MediaStore.Images.Media.DATE_ADDED);

                if (cursor != null) {

                    while (cursor.moveToNext()) {

                        //查询数据库
                        String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        long dateTime = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
                        latest.add(new Image(filePath, dateTime, null,0l));

                    }
                    cursor.close();
                }
                Collections.sort(latest, new Image());
                for (Image image : latest) {
                    String name2 = image.path;
                    if (name2 != null) {

                        if (name2.contains(name)) {
                            images.add(image);
                        }
                    }
                }

                ArrayList<Integer> todayIndexes = new ArrayList<Integer>();
                SimpleDateFormat    formatter = null;
                String date1 = null;
                formatter = new SimpleDateFormat("yyyy MM dd");
                date1 = formatter.format(new Date());

                if (images.size() > 0) {

                    for (int i = 0;i < images.size(); i++) {
                        Image image = images.get(i);
                        String date2 = formatter.format(new Date(image.time * 1000L));
                        if (date2.equals(date1))
                        {
                            todayIndexes.add(i);
                        }
                    }

                }

                return todayIndexes.size();

            } catch (SecurityException ex) {
                return 0;
            } catch (Exception ex) {
                return 0;
            }


        }

    }


}

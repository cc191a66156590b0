package com.zendavo.hdcamera2021.function.main.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.blankj.utilcode.util.b;
import com.image.singleselector.ImageProductionActivity;
import com.image.singleselector.entry.Image;
import com.zendavo.hdcamera2021.R;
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

public class NotificationService extends Service {

    private NotificationManager notificationManager = null;
    private Bitmap icon = null;
    private BitmapFactory.Options options = null;
    private TodayPhotoCountTask   countTask = null;

    public static void startNotificationService(Context context) {
        try {
            context.startService(new Intent(context, NotificationService.class));
        } catch (Exception ex) {

        }

    }
    public static void stopNotificationService(Context context) {
        context.stopService(new Intent(context, NotificationService.class));
    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                handler.postDelayed(checkRunnable, 30 * 60 * 1000);  //半小时执行一次定时器
            } else if (msg.what == 1) {
                handler.postDelayed(checkRunnable, 2 * 60 * 60 * 1000);  //2小时执行一次定时器
            }

        }
    };

    private Runnable checkRunnable = new Runnable() {
        public void run() {
            long time = System.currentTimeMillis();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int amPm = calendar.get(Calendar.AM_PM);
            if (amPm == Calendar.PM) {
                if ((hour >= 9 && hour <= 10) || (hour >= 21 && hour <= 22)) {
                    if (!PreferenceManager.getDefaultSharedPreferences(NotificationService.this).getBoolean("is_send_notification", false)) {
                            if (countTask != null) {
                                countTask.cancel(true);
                            }
                            countTask = new NotificationService.TodayPhotoCountTask();
                            countTask.execute();
                    }
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(0);
                    PreferenceManager.getDefaultSharedPreferences(NotificationService.this).edit().putBoolean("is_send_notification", false).apply();
                }

            } else {
                handler.sendEmptyMessage(1);
                PreferenceManager.getDefaultSharedPreferences(NotificationService.this).edit().putBoolean("is_send_notification", false).apply();

            }

        }
    };
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = null;
            if (intent != null) {
                action = intent.getAction();
                if (action.equals("start_main_activity"))
                {
                    Intent mainActivity = new Intent(NotificationService.this, CameraMainActivity.class);
                    mainActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(mainActivity);
                }
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        options = new BitmapFactory.Options();
        options.inSampleSize = 3;
        icon = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_launcher, options);
        IntentFilter filter = new IntentFilter();
        filter.addAction("start_main_activity");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);


    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        handler.post(checkRunnable);
        return super.onStartCommand(intent, flags, startId);

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (receiver != null)
        {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (countTask != null) {
            countTask.cancel(true);
            countTask = null;
        }

        if (notificationManager != null) {
            notificationManager.cancelAll();
        }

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
                if (todaySize > 0) {
                    try {
                        Intent intent = new Intent(NotificationService.this, ImageProductionActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("notification", "notification");
                        PendingIntent pendingIntent = PendingIntent.getActivity(NotificationService.this, 0, intent, 0);
                        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(NotificationService.this);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                            mBuilder.setSmallIcon(R.drawable.notification_status_bar_icon);
                            mBuilder.setContentIntent(pendingIntent);
                            mBuilder.setCategory(Notification.CATEGORY_MESSAGE);
                            mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));

                        } else {

                            mBuilder.setSmallIcon(R.drawable.notification_status_bar_icon);
                            mBuilder.setLargeIcon(icon);

                        }
                        mBuilder.setWhen(System.currentTimeMillis());
                        mBuilder.setDefaults(Notification.FLAG_AUTO_CANCEL);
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
                        PreferenceManager.getDefaultSharedPreferences(NotificationService.this).edit().putBoolean("is_send_notification", true).apply();
                        if (!ScreenUtils.checkKey(b.a())) {
                            try {
                                if (PreferenceManager.getDefaultSharedPreferences(NotificationService.this).getBoolean("is_remove_ad", false)||    PreferenceManager.getDefaultSharedPreferences(NotificationService.this).getBoolean("is_prime_month", false))   return;
                                MixAdIntentService.requestUrl = NotificationService.this.getString(R.string.ad_config_url);
                                MixAdIntentService.startIfDue(NotificationService.this);
                                AdManager.getInstance(getApplicationContext());
                                AdManager.getInstance(getApplicationContext()).cacheAds(NotificationService.this, "chaye3");
                                AdManager.getInstance(getApplicationContext()).cacheAds(NotificationService.this, "chaye");
                                AdManager.getInstance(getApplicationContext()).cacheAds(NotificationService.this, "chaye2");
                            } catch (Exception ex){}
                        }
                    } catch (Exception ex) {
                        return;
                    }

                }

            } catch (Exception ex) {
                return;
            }
        }

        private Integer countTodayPhotos() {

            try {

                MediaStoreHelper             mMediaStoreHelper = null;
                mMediaStoreHelper = new MediaStoreHelper(NotificationService.this);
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

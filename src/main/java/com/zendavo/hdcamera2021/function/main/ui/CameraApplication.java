/*
 * Sets up process-wide state when the app's process starts, and holds static flags and values that
 * other camera screens read and write. In the main process, onCreate records the singleton and the
 * device's total RAM, configures the HTTP client and other libraries, may start ad loading, and
 * installs a crash handler. In any other process it only sets a WebView data directory suffix.
 * Whether this is the main process comes from comparing the running process name with the package
 * name, and the static fields keep their defaults outside the main process.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import com.blankj.utilcode.util.Utils;
import com.google.android.play.core.missingsplits.MissingSplitsManagerFactory;
import com.lzy.okgo.OkGo;
import com.zendavo.hdcamera2021.function.main.util.ScreenUtils;
import com.calrito.ad.AdManager;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Proxy;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.OkHttpClient;

public class CameraApplication extends Application {
    public static boolean secondVideoModeActive;
    /**
     * flagN is the only flag here that starts true; the rest default to false.
     */
    public static boolean flagN = true;
    public static boolean flagO;
    public static boolean flagH;
    public static boolean flagC;
    public static boolean flagD;
    public static boolean flagG;
    public static boolean flagJ;
    public static boolean frontFlashEnabled;
    public static boolean firstVideoModeActive;
    public static boolean flagI;
    public static boolean flagF;
    /**
     * Assigned only in the main process, so getInstance and getAppContext return null in any other
     * process.
     */
    public static CameraApplication instance;
    /**
     * Not assigned in this class, so it stays null until something else sets it.
     */
    public static List<Camera.Size> supportedVideoSizes;

    private ActivityManager activityManager;
    private ActivityManager.MemoryInfo memoryInfo;
    /**
     * Total device RAM in megabytes, filled by onCreate in the main process only and 0 otherwise;
     * all four memory getters return this same value.
     */
    public static long totalMemoryMb;

    public static CameraApplication getInstance() {
        return instance;
    }

    // Other names the app reads these by.
    public static Context getAppContext() { return instance; }
    public static long getMemorySize() { return totalMemoryMb; }
    public static long getTotalMemory() { return totalMemoryMb; }
    public static long getTotalRamMb() { return totalMemoryMb; }

    // State of the camera screen shared with its views, the preview and the face detector.
    public static boolean cameraOpened, previewReady, isCapturing, countdownStarted, longPressRecordEnabled, checkScrollOnClick;
    public static boolean shortVideoRecording, shortVideoPreparing, videoSizeChanged, squareCaptureByCamera;
    public static boolean rearCameraRotated, frontCameraRotated, faceDetected, detectionSuspended, faceNotNeeded;
    public static boolean sceneOrFrameEffect, effectActive, stickerActive, pendingRefresh, featureEnabled, altFeatureEnabled;
    public static boolean cameraResetPending, viewResetPending;

    public static long getTotalMemoryMb() {
        return totalMemoryMb;
    }

    /**
     * Set in onCreate from a utility call and passed to ScreenUtils.checkKey to decide whether ad
     * setup runs.
     */
    public static String currentProcessName;
    private long totalMemory;

    /**
     * On Samsung devices (API 19 to 24), hands the application to SemEmergencyManager
     * in place of its stored context once an activity is destroyed.
     */
    public static final class SamsungEmergencyFixCallbacks implements Application.ActivityLifecycleCallbacks {
        private Application application;

        private SamsungEmergencyFixCallbacks(Application application) {
            this.application = application;
        }

        /**
         * Registers only when the manufacturer string equals that exact lowercase name and the API
         * level is 19 through 24 inclusive; on every other device nothing is registered.
         */
        public static void registerIfSamsung(Application application) {
            if (Build.MANUFACTURER.equals("samsung") &&
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                    Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                application.registerActivityLifecycleCallbacks(new SamsungEmergencyFixCallbacks(application));
            }
        }

        @Override
        public final void onActivityStarted(Activity activity) {
        }

        @Override
        public final void onActivityResumed(Activity activity) {
        }

        @Override
        public final void onActivityPaused(Activity activity) {
        }

        @Override
        public final void onActivityStopped(Activity activity) {
        }

        @Override
        public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public final void onActivityDestroyed(Activity activity) {
            // Reads the static sInstance through reflection and overwrites its mContext with the
            // application; a missing class or field throws, and the exception is ignored.
            try {
                Class semEmClazz = Class.forName("com.samsung.android.emergencymode.SemEmergencyManager");
                Field sInstanceField = semEmClazz.getDeclaredField("sInstance");
                sInstanceField.setAccessible(true);
                Object sInstance = sInstanceField.get(null);
                Field mContextField = semEmClazz.getDeclaredField("mContext");
                mContextField.setAccessible(true);
                mContextField.set(sInstance, application);
            } catch (Exception ignore) {

            }
            // Unregistering after the try means the swap is tried once, on the first destroyed
            // activity, whether or not it worked.
            application.unregisterActivityLifecycleCallbacks(this);
        }

        @Override
        public final void onActivityCreated(Activity activity, Bundle bundle) {
        }
    }

    @Override
    public void onCreate() {
        // When required split APKs are missing, the Play Core call disables the app and returns
        // true, so onCreate returns before super.onCreate or any setup runs.
        if (MissingSplitsManagerFactory.create(this).disableAppIfMissingRequiredSplits()) {
            return;
        }
        super.onCreate();
        // Secondary processes skip everything in this branch and only get the WebView suffix
        // below.
        if (isMainProcess()) {
            instance = this;
            activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);

            // Integer division turns bytes into MB and truncates: 4,294,967,296 bytes gives 4,096
            // and 3,000,000,000 gives 2,861.
            totalMemory = memoryInfo.totalMem / 1024 / 1024;
            totalMemoryMb = totalMemory;

            // Because Exception and Error are both caught, a failing init skips the remaining
            // steps in this block, such as the lifecycle registration and the feedback service,
            // but the app still starts.
            try {
                // Requests sent through OkGo get 30-second read, write and connect timeouts, no
                // proxy, and three retries.
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.readTimeout(30000, TimeUnit.MILLISECONDS);
                builder.writeTimeout(30000, TimeUnit.MILLISECONDS);
                builder.connectTimeout(30000, TimeUnit.MILLISECONDS);
                builder.proxy(Proxy.NO_PROXY);

                OkGo.getInstance().init(this)
                        .setOkHttpClient(builder.build())
                        .setRetryCount(3);

                Utils.init(this);

                ScreenUtils.initDensity(this);
                UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
                currentProcessName = com.blankj.utilcode.util.b.a();

                SamsungEmergencyFixCallbacks.registerIfSamsung(this);
                // fetch the feedback server's new replies into the chat history
                startService(new android.content.Intent(this, com.zendavo.hdcamera2021.function.main.feedback.GetFeedBackService.class));
            } catch (Exception | Error e) {

            }

            // Ad setup runs only when checkKey rejects the process name and neither the remove-ad
            // nor the monthly prime preference is set.
            if (!ScreenUtils.checkKey(currentProcessName)) {
                try {
                    if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {
                        // The config URL from resources is stored in the service's static field
                        // before startIfDue is called.
                        com.calrito.ad.service.MixAdIntentService.requestUrl = getString(com.zendavo.hdcamera2021.R.string.ad_config_url);
                        com.calrito.ad.service.MixAdIntentService.startIfDue(this);

                        AdManager.getInstance(this);
                    }
                } catch (Exception e) {

                }
            }

            // On API 21 and up, calls the static getInstance of that clipboard class with the
            // application as its context; where the class does not exist, the exception is
            // ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    Class<?> clazz = Class.forName("android.sec.clipboard.ClipboardUIManager");
                    Method m = clazz.getDeclaredMethod("getInstance", Context.class);
                    m.setAccessible(true);
                    m.invoke(null, this);
                } catch (Exception e) {

                }
            }

            // The earlier handler is kept so that every throwable other than a TimeoutException
            // still reaches it.
            defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public final void uncaughtException(Thread exception, Throwable ex) {
                    if (ex != null) {
                        // A TimeoutException ends the process at once, through killProcess and
                        // then System.exit(0), and never reaches the saved handler.
                        if (ex instanceof TimeoutException)
                        {
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(0);
                        }
                        else
                            defaultExceptionHandler.uncaughtException(exception, ex);
                    } else defaultExceptionHandler.uncaughtException(exception, ex);
                }
            });
        } else {
            try {
                // From Android 9, processes cannot share one WebView data directory, so each
                // secondary process uses its own suffix.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    WebView.setDataDirectorySuffix("com.zendavo.hdcamera2021.web");
                }
            } catch (Exception e) {
                // Ignore
            }

        }
    }

    /**
     * Scans the running app processes for this pid and returns its name, or null when none
     * matches; if several match, the last one is used.
     */
    private String getCurrentProcessName() {
        int pid = android.os.Process.myPid();

        String process = null;

        ActivityManager mActivityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                process = appProcess.processName;
            }
        }
        return process;
    }

    /**
     * The process counts as main when its name equals the package name, and also when the name is
     * unknown or an exception occurs, so setup runs in those cases too.
     */
    private boolean isMainProcess() {

        try {
            if (getCurrentProcessName() != null) {
                return getApplicationContext().getPackageName().equals(getCurrentProcessName());
            } else {
                return true;
            }
        } catch (Exception e) {

        }
        return true;
    }

    private Thread.UncaughtExceptionHandler defaultExceptionHandler;
}

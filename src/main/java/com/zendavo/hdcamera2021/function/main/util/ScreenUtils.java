/*
 * Probes the screen for its size, navigation bar and notch, and can rescale the process-wide
 * system DisplayMetrics so that the screen width equals 360 dp. initDensity must run first. It
 * stores the system metrics object and the original density and scaled density, and keeps
 * scaledDensity current when the font scale changes. adaptScreen then derives new values from
 * these and writes them back into the system metrics. The notch and navigation bar probes read
 * resources, system properties, vendor classes and package features, mostly through reflection,
 * and swallow their own failures, reporting false or 0. Width and height come from the
 * application's default display, falling back to the system metrics.
 */
package com.zendavo.hdcamera2021.function.main.util;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.base.common.ad.StringDecoder;
import com.zendavo.hdcamera2021.function.main.ui.CameraApplication;

import java.lang.reflect.Method;

public final class ScreenUtils {
    /**
     * Stays 0 until initDensity first runs. It is also the divisor for the font-scale ratio in
     * adaptScreen.
     */
    private static float density;

    private static float scaledDensity;
    /**
     * The system metrics that adaptScreen reads. It is null until initDensity runs, so an earlier
     * adaptScreen call throws internally and returns without changes.
     */
    private static DisplayMetrics displayMetrics;
    public static boolean adaptEnabled;

    public static void initDensity(Application context) {
        displayMetrics = Resources.getSystem().getDisplayMetrics();
        // displayMetrics is refreshed on every call, but density and scaledDensity keep the values
        // from the first call.
        if (density != 0f) {
            return;
        }
        try {
            density = displayMetrics.density;

            scaledDensity = displayMetrics.scaledDensity;

            context.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration configuration) {
                    // Only font-scale changes with a positive scale refresh scaledDensity; density
                    // stays as first read.
                    if (configuration != null && configuration.fontScale > 0) {
                        scaledDensity = Resources.getSystem().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        } catch (Exception e) {
        } catch (Error e) {
        }
    }

    /**
     * Combines config_showNavigationBar with the qemu.hw.mainkeys property. A resource id of 0
     * means the resource is not defined, which leaves showNavigationBar false.
     */
    public static boolean hasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        boolean showNavigationBar = false;
        try {
            Resources rs = context.getResources();
            int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
            if (id > 0) {
                showNavigationBar = rs.getBoolean(id);
            }
        } catch (Exception e) {
            return false;
        }
        // The qemu.hw.mainkeys property overrides the resource value; if it can't be read, false is returned
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            // A value of 1 forces false and 0 forces true. Any other value, including an empty
            // one, defers to the resource.
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            } else {
                hasNavigationBar = showNavigationBar;
            }
        } catch (Exception e) {
        }
        return hasNavigationBar;
    }

    /**
     * Reads the default display through the application instance. Any exception falls back to the
     * system metrics.
     */
    public static int getScreenWidth() {
        try {
            WindowManager windowManager = (WindowManager) CameraApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            return width;

        } catch (Exception e) {
            int width = Resources.getSystem().getDisplayMetrics().widthPixels;
            return width;
        }
    }

    /**
     * Uses the same lookup as getScreenWidth, but returns heightPixels.
     */
    public static int getScreenHeight() {
        try {
            WindowManager windowManager = (WindowManager) CameraApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.heightPixels;
            return width;

        } catch (Exception e) {
            int width = Resources.getSystem().getDisplayMetrics().heightPixels;
            return width;
        }
    }

    /**
     * Returns false only when key equals the decoded string reversed; null or any other value
     * gives true.
     */
    public static boolean checkKey(String key) {
        String keyIn = new StringBuilder(StringDecoder.decode("1202aremacdh.aremacorp.moc")).reverse().toString();
        return !keyIn.equals(key);
    }

    /**
     * Runs its checks in a fixed order and stops at the first hit. The order is the Xiaomi notch
     * property, the Huawei and FtFeature vendor methods, the API 28 display cutout, the Oppo
     * system feature, and finally the Xiaomi status bar height.
     */
    public static boolean hasNotch(Activity activity) {
        boolean ret = false;

        int notchHeight_0 = getSystemPropertyInt("ro.miui.notch", activity);
        if (notchHeight_0 == 1) {
            ret = true;
        } else {
            ret = hasHuaweiNotch(activity) || hasFtFeatureNotch(activity);
            if (!ret) {
                View decorView = activity.getWindow().getDecorView();
                DisplayCutout displayCutout = null;
                // getRootWindowInsets is null until the decor view is attached. An early call
                // therefore skips the cutout check and relies on the later checks.
                if (decorView != null && Build.VERSION.SDK_INT >= 28) {
                    WindowInsets windowInsets = decorView.getRootWindowInsets();
                    if (windowInsets != null) {
                        displayCutout = windowInsets.getDisplayCutout();
                    }
                }
                if (displayCutout != null) {
                    ret = true;
                } else {
                    ret = hasOppoNotch(activity);
                    if (!ret) {
                        ret = hasStatusBarNotch(activity);
                    }
                }
            }
        }


        return ret;
    }

    /**
     * Reads an int system property through reflection, on Xiaomi devices only. Other devices and
     * any reflection failure give 0.
     */
    private static int getSystemPropertyInt(String key, Activity activity) {
        int ret = 0;
        if (isXiaomiDevice()) {
            try {
                Class systemPropertiesClass = activity.getClassLoader().loadClass("android.os.SystemProperties");
                Method getIntMethod = systemPropertiesClass.getMethod("getInt", String.class, int.class);
                ret = (int) getIntMethod.invoke(systemPropertiesClass, new String(key), (int) 0);
            } catch (Exception e) {

            }
        }
        return ret;
    }

    /**
     * On Xiaomi with API 26 or later, any positive status_bar_height dimension counts as a notch.
     */
    private static boolean hasStatusBarNotch(Context context) {
        boolean ret = false;
        if (isXiaomiDevice() && Build.VERSION.SDK_INT >= 26) {
            try {
                int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                int statusBarHeightPx = 0;
                if (resourceId > 0) {
                    statusBarHeightPx = context.getResources().getDimensionPixelSize(resourceId);
                }

                if (statusBarHeightPx > 0) {
                    ret = true;
                }
            } catch (Exception ignored) {
            }
        }

        return ret;
    }

    /**
     * Calls the vendor class's static hasNotchInScreen. If the class or method is absent, the
     * exception is swallowed and false is returned.
     */
    private static boolean hasHuaweiNotch(Context context) {
        boolean ret = false;

        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            if (get != null) {
                ret = (boolean) get.invoke(HwNotchSizeUtil);
            }
        } catch (Exception e) {
        }

        return ret;
    }

    /**
     * Invokes the first declared method whose name equals isFeatureSupport, ignoring case, and
     * passes 0x20 unchanged. A missing class gives false.
     */
    private static boolean hasFtFeatureNotch(Context context) {
        boolean ret = false;

        try {
            ClassLoader cl = context.getClassLoader();
            Class FtFeature = cl.loadClass("android.util.FtFeature");
            Method[] methods = FtFeature.getDeclaredMethods();
            if (methods != null) {
                for (int i = 0; i < methods.length; ++i) {
                    Method method = methods[i];
                    if (method != null && method.getName().equalsIgnoreCase("isFeatureSupport")) {
                        ret = (boolean) method.invoke(FtFeature, (int) 0x00000020);
                        break;
                    }
                }
            }
        } catch (Exception e) {
        }

        return ret;
    }

    /**
     * True only if the package manager reports the named vendor feature.
     */
    private static boolean hasOppoNotch(Context context) {
        boolean ret = false;

        try {
            PackageManager pm = context.getPackageManager();
            ret = pm.hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Exception e) {
        }

        return ret;
    }

    private static boolean isXiaomiDevice() {
        return "Xiaomi".equals(Build.MANUFACTURER);
    }

    /**
     * Looks through the decor view's direct children for one whose id entry name is
     * navigationBarBackground.
     */
    public static boolean hasNavigationBarView(Activity activity) {
        boolean ret = false;

        try {
            ViewGroup contentView = (ViewGroup) activity.getWindow().getDecorView();
            if (contentView != null) {
                for (int i = 0; i < contentView.getChildCount(); i++) {
                    contentView.getChildAt(i).getContext().getPackageName();
                    // -1 is View.NO_ID. An id without a resource entry throws, which ends the loop
                    // and returns false.
                    if (contentView.getChildAt(i).getId() != -1
                            && "navigationBarBackground".equals(activity.getResources().getResourceEntryName(contentView.getChildAt(i).getId()))) {
                        ret = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
        }

        return ret;
    }

    /**
     * A zero divisor yields 0, which the positivity check in adaptScreen then rejects.
     */
    private static float safeDivide(float dividend, float divisor) {
        return divisor != 0.0F ? dividend / divisor : 0.0F;
    }

    // Scales the system density so the screen width maps to 360dp, unless a navigation bar is shown
    public static void adaptScreen(Activity activity) {
        // With widthPixels of 1080, targetDensity is 3.0 and densityDpi is 480. With an original
        // density of 2.75 and scaledDensity of 3.025, scaledDensity becomes 3.3, which keeps the
        // 1.1 font scale.
        try {
            float targetDensity;
            if ("width".equals("width")) {
                targetDensity = safeDivide((float) displayMetrics.widthPixels, (float) 360);
            } else {
                targetDensity = safeDivide((float) displayMetrics.heightPixels, (float) 640);
            }

            float targetScaledDensity = scaledDensity / density * targetDensity;
            int targetDensityDpi = (int) (targetDensity * 160.0F);
            // Writes into the shared system metrics object, so every later reader of
            // Resources.getSystem() sees the adapted values.
            DisplayMetrics systemMetrics = Resources.getSystem().getDisplayMetrics();
            // Any non-positive or NaN target leaves the metrics untouched, as does a visible
            // navigation bar.
            if (targetDensity > 0.0F && targetDensityDpi > 0 && targetScaledDensity > 0.0F && !hasNavigationBar(activity)) {
                systemMetrics.density = targetDensity;
                systemMetrics.densityDpi = targetDensityDpi;
                systemMetrics.scaledDensity = targetScaledDensity;
            }
        } catch (Exception ignored) {
        }
    }

    public static boolean isLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}

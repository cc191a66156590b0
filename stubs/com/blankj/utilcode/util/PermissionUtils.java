// Stands in for blankj utilcode PermissionUtils, which no registry serves. The app calls it under the names of
// the obfuscated build: b(groups...) = permission(...), field a_4 = rationale listener, field b = callback,
// field c = theme callback, d() = request(). The request runs through a real runtime-permission prompt shown
// by PermissionActivity (declared in the manifest).
package com.blankj.utilcode.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class PermissionUtils {
    /** Rationale listener (OnRationaleListener). */
    public b a_4;
    /** Result callback: told the permissions denied forever when any permission is denied. */
    public a b;
    /** Theme callback (ThemeCallback): styles the prompt activity as it is created. */
    public d c;

    private static PermissionUtils current;

    private final List<String> permissions = new ArrayList<>();
    private final List<String> toRequest = new ArrayList<>();
    private final List<String> denied = new ArrayList<>();
    private final List<String> deniedForever = new ArrayList<>();

    /** OnRationaleListener: asked before the prompt when the user already denied once. */
    public interface b {
        void a(b.a request);

        /** ShouldRequest: a() goes on to the prompt. */
        interface a {
            void a();
        }
    }

    /** Callback: given the permissions denied forever (empty when denied only this time). */
    public interface a {
        void a(List<String> deniedForever);
    }

    /** ThemeCallback: called with the prompt activity before it is shown. */
    public interface d {
        void a(Activity activity);
    }

    private PermissionUtils(String... groupsOrPermissions) {
        Set<String> all = new LinkedHashSet<>();
        for (String name : groupsOrPermissions) {
            for (String permission : expand(name)) {
                all.add(permission);
            }
        }
        permissions.addAll(all);
    }

    /** PermissionUtils.permission(...): permission groups (android.permission-group.*) or single permissions. */
    public static PermissionUtils b(String... groupsOrPermissions) {
        return new PermissionUtils(groupsOrPermissions);
    }

    public static boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(Utils.getApp(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** request(): prompts for the permissions not granted yet; the callback hears of any denial. */
    public void d() {
        toRequest.clear();
        denied.clear();
        deniedForever.clear();
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                toRequest.add(permission);
            }
        }
        if (toRequest.isEmpty()) {
            return;
        }
        current = this;
        Intent intent = new Intent(Utils.getApp(), PermissionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }

    private boolean askRationale(final Activity activity) {
        if (a_4 == null) {
            return false;
        }
        for (String permission : toRequest) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                a_4.a(new b.a() {
                    @Override
                    public void a() {
                        prompt(activity);
                    }
                });
                return true;
            }
        }
        return false;
    }

    private void prompt(Activity activity) {
        ActivityCompat.requestPermissions(activity, toRequest.toArray(new String[0]), 1);
    }

    private void onResult(Activity activity) {
        for (String permission : toRequest) {
            if (!isGranted(permission)) {
                denied.add(permission);
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    deniedForever.add(permission);
                }
            }
        }
        if (!denied.isEmpty() && b != null) {
            b.a(new ArrayList<>(deniedForever));
        }
        current = null;
    }

    private static List<String> expand(String name) {
        List<String> list = new ArrayList<>();
        switch (name) {
            case "android.permission-group.CAMERA":
                list.add(Manifest.permission.CAMERA);
                break;
            case "android.permission-group.STORAGE":
                list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case "android.permission-group.MICROPHONE":
                list.add(Manifest.permission.RECORD_AUDIO);
                break;
            case "android.permission-group.LOCATION":
                list.add(Manifest.permission.ACCESS_FINE_LOCATION);
                list.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                break;
            default:
                list.add(name);
                break;
        }
        return list;
    }

    /** The see-through activity that shows the system permission prompt. */
    public static class PermissionActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            PermissionUtils request = current;
            if (request != null && request.c != null) {
                request.c.a(this);
            }
            super.onCreate(savedInstanceState);
            if (request == null) {
                finish();
                return;
            }
            if (!request.askRationale(this)) {
                request.prompt(this);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            PermissionUtils request = current;
            finish(); // first, so that the callback finds the screen that asked as the top activity
            if (request != null) {
                request.onResult(this);
            }
        }
    }
}

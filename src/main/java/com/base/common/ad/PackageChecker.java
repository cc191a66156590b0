/*
 * Answers, by exact string match, whether a package name is one of a fixed set of app identifiers,
 * and maps flavour-named queries onto those checks. Each predicate calls equals on the argument,
 * so a null name throws NullPointerException instead of returning false. Several predicates
 * compare against the same identifier and so give the same answer for every input.
 */
package com.base.common.ad;

public final class PackageChecker {

    /**
     * The only identifier kept in a field; isCameraXPackage reads it on each call.
     */
    private static String targetPackage = "com.camera.x";

    public static boolean isCameraXPackage(String packageName) {
        if (packageName.equals(targetPackage)) {
            return true;
        }
        return false;
    }

    public static boolean isCameraHdPackage(String packageName) {
        if (packageName.equals("com.camerahd.camerax")) {
            return true;
        }
        return false;
    }

    public static boolean isZendaVoPackage(String packageName) {
        if (packageName.equals("com.zendavo.hdcamera2021")) {
            return true;
        }
        return false;
    }

    public static boolean isPhonexCameraPackage(String packageName) {
        if (packageName.equals("com.selfieforphonex.oscamera")) {
            return true;
        }
        return false;
    }

    public static boolean isPhonexCameraAltPackage(String packageName) {
        if (packageName.equals("com.selfieforphonex.oscamera")) {
            return true;
        }
        return false;
    }

    public static boolean isPhonexCameraExtraPackage(String packageName) {
        if (packageName.equals("com.selfieforphonex.oscamera")) {
            return true;
        }
        return false;
    }

    public static boolean isPhonexCameraLegacyPackage(String packageName) {
        if (packageName.equals("com.selfieforphonex.oscamera")) {
            return true;
        }
        return false;
    }

    // The flavour names the photo editor asks by (the folder names they pick give the flavour).
    public static boolean isPrimeApp(String packageName) {
        // Each flavour query forwards the name unchanged to one package predicate, so it is true
        // exactly when that predicate is.
        return isPhonexCameraPackage(packageName);
    }

    public static boolean isCameraApp(String packageName) {
        return isZendaVoPackage(packageName);
    }

    public static boolean isSelfieHdApp(String packageName) {
        return isCameraHdPackage(packageName);
    }

    public static boolean isCoinApp(String packageName) {
        return isPhonexCameraExtraPackage(packageName);
    }

    public static boolean isHwCameraApp(String packageName) {
        return isPhonexCameraAltPackage(packageName);
    }

    public static boolean isOs13CameraApp(String packageName) {
        return isPhonexCameraLegacyPackage(packageName);
    }

}

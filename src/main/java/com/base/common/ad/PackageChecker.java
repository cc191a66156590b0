package com.base.common.ad;

public final class PackageChecker {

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

}

// Stands in for blankj utilcode FileUtils (obfuscated to com.blankj.utilcode.util.f in the original build).
package com.blankj.utilcode.util;

import java.io.File;

public final class f {
    private f() {
    }

    /** FileUtils.delete(File): deletes a file, or a folder with all it holds; true when nothing is left. */
    public static boolean a(File file) {
        if (file == null) {
            return false;
        }
        if (!file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (!a(child)) {
                        return false;
                    }
                }
            }
        }
        return file.delete();
    }
}

// Stands in for blankj utilcode ZipUtils (obfuscated to com.blankj.utilcode.util.n in the original build).
package com.blankj.utilcode.util;

import java.io.File;
import java.io.IOException;
import java.util.List;

public final class n {
    private n() {
    }

    /** ZipUtils.unzipFile(zipFilePath, destDirPath): unpacks the zip into the folder, returns the files written. */
    public static List<File> a(String zipFilePath, String destDirPath) throws IOException {
        return ZipUtils.unzipFile(zipFilePath, destDirPath);
    }
}

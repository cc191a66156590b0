/*
 * Builds paths under the external storage feedback folder and creates, reads and writes small text
 * files there. Every IOException is swallowed, so callers see null or no effect instead of an
 * error.
 */
package com.zendavo.hdcamera2021.function.main.feedback;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;

public final class FeedBackFiles {

    public static String getFeedBackDir() {
        return Environment.getExternalStorageDirectory().getPath()
                + "/KKPlay/FeedBack";
    }

    /**
     * Returns the per-project subfolder of the feedback folder; for example, projName "A" gives
     * the feedback folder plus "/A".
     */
    public static String getFeedBackPath(String projName) {
    	return getFeedBackDir() + "/" + projName;
    }
    
    /**
     * Creates any missing directories, then an empty file only if none exists, so an existing file
     * keeps its content; failures are ignored.
     */
    public static void createFile(String path, String fileName) {
        File dirFile;
        File targetFile;
        try {
        	dirFile = new File(path);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            targetFile = new File(path + "/" + fileName);
            if (!targetFile.exists()) {
                targetFile.createNewFile();
            }
        } catch (IOException e) {

        }
    }

    /**
     * Joins all lines with no separator, so line breaks are dropped; returns null if the file
     * cannot be opened or read.
     */
    public static String readFile(String dir, String fileName) {
        String result = null;
        try {
            File file = new File(dir, fileName);
            BufferedReader br = new BufferedReader(new FileReader(file));
            StringBuffer sb = new StringBuffer();
            String s = "";
            while ((s = br.readLine()) != null) {
                sb.append(s);
            }
            result = sb.toString();
            br.close();
        } catch (IOException e) {
        }
        return result;
    }

    /**
     * Replaces the whole file content with txt encoded as UTF-8 and ignores failures.
     */
    public static void writeFile(String txt, String dir, String fileName) {
        try {
            File file = new File(dir, fileName);
            OutputStreamWriter writer = new OutputStreamWriter(
                    new FileOutputStream(file), "utf-8");
            BufferedWriter bw = new BufferedWriter(writer);
            bw.write(txt);
            bw.flush();
            bw.close();
        } catch (IOException e) {
        }
    }

}

/*
 * Installs effect and filter zips by unpacking them into the directories EffectPaths resolves.
 * installAssets wipes the local effect directory and unpacks every catalog entry with a
 * non-negative level from the APK assets; installZip unpacks one downloaded zip into the online
 * directory. Both make two passes: ZipExtractor.readEntries scans a first stream to build the
 * entry map, then a freshly opened second stream goes with that map to ZipExtractor.extract. I/O
 * failures are swallowed, so callers get no signal whether anything was installed.
 */
package com.zendavo.hdcamera2021.function.main.download;

import android.content.Context;
import android.content.res.AssetManager;

import com.zendavo.hdcamera2021.function.main.effect.engine.resource.zip.ZipExtractor;
import com.zendavo.hdcamera2021.function.main.e.stub.Placeholder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

// IO-focused helper: zip parsing + file extraction for camera effects/filters.
public final class EffectUnpacker {
    private static final Placeholder placeholder = new Placeholder();

    private static boolean fileExists(String absolutePath) {
        return new File(absolutePath).exists();
    }

    /**
     * True when the directory exists or was created; false if a plain file already occupies the
     * path. Callers ignore the result.
     */
    private static boolean ensureDir(String absolutePath) {
        File f = new File(absolutePath);
        return f.exists() ? f.isDirectory() : f.mkdirs();
    }

    // Clears the local effect directory, then installs bundled asset effects/filters into it.
    public static void installAssets(Context context) {
        // The catalog lists must already be built, since iterating a null list throws here.
        deleteRecursively(EffectPaths.getLocalEffectDir());
        for (EffectCatalog.EffectItem e : EffectCatalog.effectList) {
            if (e.level >= 0) {
                copyAssetEffect(context, e.zipPath, e.key);
            }
        }
        for (EffectCatalog.BeautyItem f : EffectCatalog.filterList) {
            if (f.level >= 0) {
                copyAssetEffect(context, f.zipPath, f.key);
            }
        }
    }

    private static void copyAssetEffect(Context context, String assetPath, String unpackName) {
        AssetManager am = context.getAssets();
        InputStream is;
        try {
            is = am.open(assetPath);
        } catch (IOException ignored) {
            return;
        }

        // Skips entries whose unpacked folder, named by the key, already exists; right after the
        // wipe in installAssets this only matters if a key repeats.
        if (fileExists(EffectPaths.getLocalEffectDir() + "/" + unpackName)) {
            return;
        }

        ensureDir(EffectPaths.getLocalEffectDir());

        Map<String, ArrayList<ZipExtractor.Entry>> unPackDir = null;
        try {
            unPackDir = ZipExtractor.readEntries(is);
        } catch (IOException ignored) {
            // fallthrough
        } finally {
            com.calrito.ad.net.IoUtils.closeQuietly(is);
        }
        if (unPackDir == null) {
            return;
        }

        // The first stream was consumed and closed by readEntries, so the asset is opened again
        // for extraction.
        try {
            is = am.open(assetPath);
        } catch (IOException ignored) {
            return;
        }
        try {
            if (is != null) {
                ZipExtractor.extract(is, new File(EffectPaths.getLocalEffectDir()), unPackDir);
            }
        } catch (IOException ignored) {
            // fallthrough
        } finally {
            com.calrito.ad.net.IoUtils.closeQuietly(is);
        }
    }

    // Installs a downloaded zip to the online effect directory.
    public static void installZip(String zipPath) {
        FileInputStream is;
        try {
            is = new FileInputStream(zipPath);
        } catch (IOException ignored) {
            return;
        }
        // Unlike the asset path there is no existing-folder check here, and a failed scan returns
        // before extraction starts.
        ensureDir(EffectPaths.getOnlineEffectDir());

        Map<String, ArrayList<ZipExtractor.Entry>> unPackDir;
        try {
            unPackDir = ZipExtractor.readEntries(is);
        } catch (IOException ignored) {
            return;
        } finally {
            com.calrito.ad.net.IoUtils.closeQuietly(is);
        }

        try {
            is = new FileInputStream(zipPath);
        } catch (IOException ignored) {
            return;
        }
        try {
            ZipExtractor.extract(is, new File(EffectPaths.getOnlineEffectDir()), unPackDir);
        } catch (IOException ignored) {
            // fallthrough
        } finally {
            com.calrito.ad.net.IoUtils.closeQuietly(is);
        }
    }

    // Deletes a directory with all its contents; errors are ignored.
    public static void deleteRecursively(String path) {
        try {
            File file = new File(path);
            // Child files are deleted and subdirectories recurse, then the now-empty directory is
            // removed; a path naming a plain file is left untouched.
            if (file.exists() && file.isDirectory()) {
                File[] files = file.listFiles();
                if (files.length > 0) {
                    for (File child : files) {
                        if (child != null && child.exists() && child.isFile()) {
                            child.delete();
                        } else if (child != null && child.exists() && child.isDirectory()) {
                            deleteRecursively(child.getAbsolutePath());
                        }
                    }
                }
                file.delete();
            }
            return;
        } catch (Exception e) {
            return;
        }
    }
}

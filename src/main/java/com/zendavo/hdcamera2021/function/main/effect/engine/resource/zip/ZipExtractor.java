package com.zendavo.hdcamera2021.function.main.effect.engine.resource.zip;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

// Unpacks effect packs in two passes: readEntries lists a zip's entries by their top folder, extract then
// writes those entries below a folder, as <dir>/<top folder>/...
public final class ZipExtractor {
    private ZipExtractor() {
    }

    public static final class Entry {
        public final String name;
        public final boolean directory;

        Entry(String name, boolean directory) {
            this.name = name;
            this.directory = directory;
        }
    }

    // The entries of the zip, grouped by the top folder they sit in; entries outside any folder are left out.
    public static Map<String, ArrayList<Entry>> readEntries(InputStream in) throws IOException {
        Map<String, ArrayList<Entry>> folders = new LinkedHashMap<>();
        ZipInputStream zip = new ZipInputStream(in);
        ZipEntry zipEntry;
        while ((zipEntry = zip.getNextEntry()) != null) {
            String name = zipEntry.getName().replace('\\', '/');
            int slash = name.indexOf('/');
            if (slash <= 0) {
                continue;
            }
            String top = name.substring(0, slash);
            ArrayList<Entry> entries = folders.get(top);
            if (entries == null) {
                entries = new ArrayList<>();
                folders.put(top, entries);
            }
            entries.add(new Entry(name, zipEntry.isDirectory()));
        }
        return folders;
    }

    // Writes the listed entries of the zip below dir.
    public static void extract(InputStream in, File dir, Map<String, ArrayList<Entry>> folders) throws IOException {
        Map<String, Entry> wanted = new LinkedHashMap<>();
        for (ArrayList<Entry> entries : folders.values()) {
            for (Entry entry : entries) {
                wanted.put(entry.name, entry);
            }
        }
        String root = dir.getCanonicalPath() + File.separator;
        ZipInputStream zip = new ZipInputStream(in);
        byte[] buffer = new byte[8192];
        ZipEntry zipEntry;
        while ((zipEntry = zip.getNextEntry()) != null) {
            Entry entry = wanted.get(zipEntry.getName().replace('\\', '/'));
            if (entry == null) {
                continue;
            }
            File file = new File(dir, entry.name);
            if (!file.getCanonicalPath().startsWith(root)) {
                continue;
            }
            if (entry.directory) {
                file.mkdirs();
                continue;
            }
            file.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(file);
            try {
                int len;
                while ((len = zip.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                out.close();
            }
        }
    }
}

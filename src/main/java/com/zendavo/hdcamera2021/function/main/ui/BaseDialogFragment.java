package com.zendavo.hdcamera2021.function.main.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.util.MediaStoreHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Folder chooser of the save location (SettingsFragment.SaveLocationDialog). Starts in the current save
 * location, goes into a folder on a tap and up with "..". "Use this folder" keeps the shown folder in
 * folderPath, in the form MediaStoreHelper.getSaveLocation() has (relative to DCIM when inside it, else
 * absolute), and closes; folderPath stays null when the dialog is cancelled.
 */
public class BaseDialogFragment extends DialogFragment {
    protected String folderPath;
    private File currentFolder;
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private AlertDialog dialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        currentFolder = MediaStoreHelper.resolveFile(new MediaStoreHelper(getActivity()).getSaveLocation());
        if (!currentFolder.isDirectory()) {
            currentFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        }
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names);
        ListView listView = new ListView(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = names.get(position);
                showFolder("..".equals(name) ? currentFolder.getParentFile() : new File(currentFolder, name));
            }
        });
        dialog = new AlertDialog.Builder(getActivity())
                .setTitle(currentFolder.getAbsolutePath())
                .setView(listView)
                .setPositiveButton(R.string.preference_save_location_use, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        folderPath = toSaveLocation(currentFolder);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        showFolder(currentFolder);
        return dialog;
    }

    private void showFolder(File folder) {
        if (folder == null || !folder.canRead()) {
            return;
        }
        currentFolder = folder;
        names.clear();
        if (folder.getParentFile() != null) {
            names.add("..");
        }
        File[] children = folder.listFiles();
        if (children != null) {
            Arrays.sort(children);
            for (File child : children) {
                if (child.isDirectory() && !child.isHidden()) {
                    names.add(child.getName());
                }
            }
        }
        adapter.notifyDataSetChanged();
        dialog.setTitle(folder.getAbsolutePath());
    }

    private static String toSaveLocation(File folder) {
        String dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator;
        String path = folder.getAbsolutePath();
        return path.startsWith(dcim) ? path.substring(dcim.length()) : path;
    }
}

package com.base.common.save;

import android.app.Activity;
import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.base.common.R;

import java.util.ArrayList;

/**
 * Asks for the output size and format of an edited photo. "Save" hands the choice to the listener; with
 * "don't show again" ticked the choice is stored (edit_save_*_without_show_save_dialog) and the editor saves
 * with it from then on without asking. Without a size list no dialog is made and the listener gets the defaults.
 */
public class SaveDialog implements View.OnClickListener {
    /** Told to save; its options hold the size and format picked. */
    public abstract static class OnSaveListener {
        public SaveOptions options = new SaveOptions();

        public abstract void onSave();
    }

    public Dialog dialog;
    public OnSaveListener listener;
    private final Activity activity;
    private final String outputPath;
    private final ArrayList<SizeOption> sizeList;
    private RadioGroup sizeGroup;
    private RadioButton pngButton;
    private CheckBox notShowAgain;
    private TextView pathText;

    public SaveDialog(Activity activity, String defaultSize, String defaultFormat, String outputPath,
                      ArrayList<SizeOption> sizeList, OnSaveListener listener) {
        this.activity = activity;
        this.outputPath = outputPath;
        this.sizeList = sizeList;
        this.listener = listener;
        int selected = 0;
        if (sizeList != null) {
            for (int i = 0; i < sizeList.size(); i++) {
                if (sizeList.get(i).name.equals(defaultSize)) {
                    selected = i;
                }
            }
        }
        if (listener != null) {
            listener.options.sizeOption = sizeList == null || sizeList.isEmpty() ? null : sizeList.get(selected);
            listener.options.format = defaultFormat;
        }
        if (sizeList == null || sizeList.isEmpty() || activity.isFinishing()) {
            return;
        }
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_save);
        sizeGroup = (RadioGroup) dialog.findViewById(R.id.save_size_group);
        for (int i = 0; i < sizeList.size(); i++) {
            RadioButton button = new RadioButton(activity);
            button.setId(View.generateViewId());
            button.setText(sizeList.get(i).toString());
            sizeGroup.addView(button);
            if (i == selected) {
                sizeGroup.check(button.getId());
            }
        }
        pngButton = (RadioButton) dialog.findViewById(R.id.save_format_png);
        ((RadioGroup) dialog.findViewById(R.id.save_format_group)).check(".png".equals(defaultFormat)
                ? R.id.save_format_png : R.id.save_format_jpg);
        ((RadioGroup) dialog.findViewById(R.id.save_format_group)).setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        showPath();
                    }
                });
        notShowAgain = (CheckBox) dialog.findViewById(R.id.save_not_show_again);
        pathText = (TextView) dialog.findViewById(R.id.save_path);
        showPath();
        dialog.findViewById(R.id.save_ok).setOnClickListener(this);
        dialog.findViewById(R.id.save_cancel).setOnClickListener(this);
    }

    private String format() {
        return pngButton.isChecked() ? ".png" : ".jpg";
    }

    private void showPath() {
        if (outputPath != null) {
            pathText.setText(outputPath.replace(".jpg", format()));
        }
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (v.getId() != R.id.save_ok) {
            return;
        }
        SizeOption option = sizeList.get(sizeGroup.indexOfChild(sizeGroup.findViewById(sizeGroup.getCheckedRadioButtonId())));
        if (notShowAgain.isChecked()) {
            // the editor matches the stored quality against its first size by name, the others by width
            String quality = option == sizeList.get(0) ? option.name : String.valueOf(option.width);
            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                    .putBoolean("edit_save_dialog_need_show", false)
                    .putString("edit_save_quality_without_show_save_dialog", quality)
                    .putString("edit_save_format_without_show_save_dialog", format()).apply();
        }
        if (listener != null) {
            listener.options.sizeOption = option;
            listener.options.format = format();
            listener.onSave();
        }
    }
}

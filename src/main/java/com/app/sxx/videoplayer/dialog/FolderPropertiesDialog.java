/*
 * Shows a folder's name, parent location, total duration, size and video count in a centred dialog
 * with an OK button. The constructor stores its arguments and then calls show(), which runs
 * onCreate the first time; onCreate reads folderInfo, so the fields must be set before show.
 * onCreate sets the layout, fills the text views, then widens the window.
 */
package com.app.sxx.videoplayer.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.sxx.videoplayer.R;
import com.app.sxx.videoplayer.helpers.MediaUiHelper;
import com.app.sxx.videoplayer.model.FolderItem;

import strings.support.decoding.StringDecoder;

public class FolderPropertiesDialog extends Dialog implements View.OnClickListener {

    public Activity activity;
    FolderItem folderInfo;

    public FolderPropertiesDialog(Activity activity, FolderItem folderInfo) {

        super(activity);
        this.activity = activity;
        this.folderInfo = folderInfo;

        // Triggers onCreate on first show, so this must stay after the field assignments.
        show();
    }

    /**
     * Integer math: a 1080-pixel-wide screen gives 8 * 1080 / 100 = 86, so the dialog is 994
     * pixels wide.
     */
    public void adjustWidth() {

        Window w = getWindow();
        w.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams layoutParams = w.getAttributes();

        final int width = activity.getResources().getDisplayMetrics().widthPixels;

        // dialog takes 92% of the screen width
        layoutParams.width = width - ((8 * width) / 100);

        w.setAttributes(layoutParams);
    }

    public void bindFolderInfo(FolderItem folderInfo) {

        TextView dialogTitle = findViewById(R.id.dialog_title);
        dialogTitle.setText(folderInfo.getName());

        TextView location = findViewById(R.id.file_location);
        // Shows the path up to its last separator, or the whole path when it has none.
        final int end = folderInfo.getPath().lastIndexOf(StringDecoder.decode(170));
        location.setText(end < 0 ? folderInfo.getPath() : folderInfo.getPath().substring(0, end));


        TextView duration = findViewById(R.id.file_duration);
        // FolderItem keeps raw numbers; MediaUiHelper turns them into display text.
        duration.setText(MediaUiHelper.formatDuration(folderInfo.getDuration()));

        TextView size = findViewById(R.id.file_size);
        size.setText(MediaUiHelper.formatSize(folderInfo.getSize()));

        TextView videoCount = findViewById(R.id.no_of_files);
        videoCount.setText(StringDecoder.decode(171) + folderInfo.getVideoCount());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Has to come before setContentView, which is why it precedes the layout here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.media_folder_properties_dialog);

        findViewById(R.id.ok_button).setOnClickListener(this);

        bindFolderInfo(folderInfo);
        adjustWidth();

        setCancelable(true);
    }

    @Override
    public void onClick(View v) {

        dismiss();
    }
}

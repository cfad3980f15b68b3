/*
 * Shows one video file's name, location, duration, size and resolution in a centred dialog closed
 * by its OK button or the back key. Unlike the folder dialog, every value arrives as ready-made
 * text in MediaFileInfo and is set without formatting. The constructor calls show(), which runs
 * onCreate, so fileInfo is assigned first; onCreate binds the text and then sets the width.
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
import com.app.sxx.videoplayer.model.MediaFileInfo;

import strings.support.decoding.StringDecoder;

public class MediaFilePropertiesDialog extends Dialog implements View.OnClickListener {

    public Activity activity;
    MediaFileInfo fileInfo;

    public MediaFilePropertiesDialog(Activity activity, MediaFileInfo fileInfo) {

        super(activity);
        this.activity = activity;
        this.fileInfo = fileInfo;

        show();
    }

    /**
     * For a 720-pixel screen: 8 * 720 / 100 = 57 after integer division, leaving a dialog 663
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

    public void bindFileInfo(MediaFileInfo fileInfo) {

        TextView dialogTitle = findViewById(R.id.dialog_title);
        // The title is the file name up to its last separator, or the whole name when it has none.
        final int end = fileInfo.getFileName().lastIndexOf(StringDecoder.decode(172));
        // The separator itself is not included in the title; the full name is shown again in the
        // name row just below.
        dialogTitle.setText(end < 0 ? fileInfo.getFileName() : fileInfo.getFileName().substring(0, end));

        TextView name = findViewById(R.id.file_name);
        name.setText(fileInfo.getFileName());

        TextView location = findViewById(R.id.file_location);
        location.setText(fileInfo.getLocation());


        TextView duration = findViewById(R.id.file_duration);
        // Values are shown as stored; a null getter leaves the view empty, since TextView shows
        // null as empty text.
        duration.setText(fileInfo.getDuration());

        TextView size = findViewById(R.id.file_size);
        size.setText(fileInfo.getSize());

        TextView resolution = findViewById(R.id.file_resolution);
        resolution.setText(fileInfo.getResolution());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.media_file_properties_dialog);

        findViewById(R.id.ok_button).setOnClickListener(this);

        bindFileInfo(fileInfo);
        adjustWidth();

        // Lets the back key dismiss the dialog as well as the OK button.
        setCancelable(true);
    }

    @Override
    public void onClick(View v) {

        dismiss();
    }
}

/*
 * Looks up a video row's title, size, duration and icon views once so an adapter can fill them,
 * and records the position it was created for.
 */
package com.app.sxx.videoplayer.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.sxx.videoplayer.R;

public class VideoItemHolder {

    TextView titleView, sizeView, durationView;
    ImageView iconView;
    int position;

    // Cached values.
    VideoItemHolder(View currentView,int position) {
        titleView = currentView.findViewById(R.id.txtTitle);
        sizeView = currentView.findViewById(R.id.txtSize);
        durationView = currentView.findViewById(R.id.txtduration);
        iconView = currentView.findViewById(R.id.imgIcon);
        this.position= position;
    }

}

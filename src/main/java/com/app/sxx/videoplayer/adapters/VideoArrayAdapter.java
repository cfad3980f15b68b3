/*
 * Supplies rows for an adapter-backed list of videos. For each position it inflates a new row and
 * fills it with a thumbnail, title, formatted size and formatted duration.
 */
package com.app.sxx.videoplayer.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.app.sxx.videoplayer.R;
import com.app.sxx.videoplayer.helpers.MediaUiHelper;
import com.app.sxx.videoplayer.model.VideoItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import encoded.text.table.StringTable;

public class VideoArrayAdapter extends ArrayAdapter {

    /**
     * The same list handed to the superclass; count and item lookups read it directly.
     */
    List<VideoItem> videos;
    Context context;

    public VideoArrayAdapter(Activity activity, int itemRes, ArrayList<VideoItem> videos){
        super(activity, itemRes, videos);
        this.videos = videos;
        this.context = activity;
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rowView = inflater.inflate(R.layout.video_list_item, parent, false);
        // The holder lives only for this call and is used only to reach the row's child views.
        VideoItemHolder viewHolder = new VideoItemHolder(rowView,position);
        VideoItem video = (VideoItem) getItem(position);

        // Glide loads an image from the path only when no thumbnail is stored. Otherwise the icon
        // shows the stored thumbnail.
        if(video.getThumbnail()==null) {
            RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                    .load(video.getPath())
                    .transition(new DrawableTransitionOptions().crossFade());
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.app_icon_mixplayer)
                    .error(R.drawable.app_icon_mixplayer);
            requestBuilder
                    .apply(requestOptions
                    .centerCrop())
                    .into(viewHolder.iconView);
        } else {
            viewHolder.iconView.setImageBitmap(video.getThumbnail());
        }

        viewHolder.titleView.setText(video.getTitle());
        // A TextView must be selected for marquee scrolling to run.
        viewHolder.titleView.setSelected(true);
        // The size text is a string-table prefix followed by the human-readable size from
        // MediaUiHelper.
        viewHolder.sizeView.setText(StringTable.get(143)+MediaUiHelper.formatSize(video.getSize()));
        // The duration is taken as milliseconds and formatted by MediaUiHelper.
        viewHolder.durationView.setText(MediaUiHelper.formatDuration(video.getDuration()));
        return rowView;
    }
}

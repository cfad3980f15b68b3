/*
 * Plays one video in a VideoView that fills the screen, with a MediaController for playback
 * controls. It reads the index and the folder's video list from the intent under the same decoded
 * keys that FolderListActivity.play writes. An absent index falls back to 0. The list extra must
 * be present, because the path is looked up in it before playback starts.
 */
package com.app.sxx.videoplayer;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.sxx.videoplayer.model.VideoItem;

import java.util.ArrayList;

import strings.support.decoding.StringDecoder;

/**
 * Plays the video at the given index of the given folder list.
 */
public class VideoViewActivity extends AppCompatActivity {

    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        final int index = getIntent().getIntExtra(StringDecoder.decode(122), 0);
        final ArrayList<VideoItem> videos = (ArrayList<VideoItem>) getIntent().getSerializableExtra(StringDecoder.decode(123));

        videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(videos.get(index).getPath());
        videoView.start();
    }
}

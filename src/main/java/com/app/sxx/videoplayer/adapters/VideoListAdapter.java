/*
 * Feeds a RecyclerView with video rows and native ad rows mixed together. Every nonzero position
 * that is a multiple of FolderListActivity.columnCount is an ad slot. Every other position maps to
 * a video by subtracting the slots before it, a rule that getItemCount, getItemViewType and
 * onBindViewHolder must all share. Video rows load thumbnails with Glide unless a bitmap is
 * already stored. Ad rows request an ad only while their container is empty, or are hidden when
 * AdState.adsDisabled is set. refreshAd swaps each loaded ad into its container, and bindNativeAd
 * fills the template views.
 */
package com.app.sxx.videoplayer.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sxx.videoplayer.FolderListActivity;
import com.app.sxx.videoplayer.R;
import com.app.sxx.videoplayer.helpers.MediaUiHelper;
import com.app.sxx.videoplayer.model.VideoItem;
import com.app.sxx.videoplayer.utils.AdState;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    int unitCount;
    /**
     * Held by reference; positions reach it only after subtracting the ad slots before them.
     */
    public List<VideoItem> videos;

    /**
     * Always the Activity given to the constructor, which lets the ad callback cast it back to
     * Activity.
     */
    private Context context;
    /**
     * getItemViewType returns one of these two values and onCreateViewHolder compares against
     * them.
     */
    int videoViewType = 0;
    int adViewType = 1;

    public VideoListAdapter(Activity c, int unitCount,
                       ArrayList<VideoItem> videos){
        this.videos = videos;
        this.context = c;
        this.unitCount = unitCount;
    }

    /**
     * Caches a video row's child views and the view type it was created with.
     */
    public class VideoHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        TextView titleView, sizeView, durationView;
        ImageView iconView;
        int viewType;

        public VideoHolder(View itemView, int viewType) {
            super(itemView);
            titleView = itemView.findViewById(R.id.txtTitle);
            sizeView = itemView.findViewById(R.id.txtSize);
            durationView = itemView.findViewById(R.id.txtduration);
            iconView = itemView.findViewById(R.id.imgIcon);
            itemLayout = itemView.findViewById(R.id.ll_list_videos);
            this.viewType= viewType;
        }
    }

    public class VideoAdHolder extends RecyclerView.ViewHolder {
        FrameLayout adContainer;

        public VideoAdHolder(View view, int viewType) {
            super(view);
            // itemView is the view just passed to super, so this searches the same layout as view
            // would.
            adContainer = itemView.findViewById(R.id.fl_adplaceholder);
        }
    }

    @Override
    public int getItemCount() {
        // ads counts the ad slots before the last video: the first columnCount rows are videos,
        // then each run of columnCount - 1 videos follows an ad. With 20 videos and columnCount 5:
        // 20 + 4 = 24 rows. The guard on columnCount covers only this division.
        int ads = 0;
        // An empty list or a columnCount of 1 or less leaves ads at 0, so the count is just the
        // number of videos.
        if(videos.size()>0&&FolderListActivity.columnCount>1){
            if(videos.size() > FolderListActivity.columnCount){
                ads =(videos.size() - 2)/(FolderListActivity.columnCount - 1);
            }
        }
        Log.i("FolderListActivity", "size: "+videos.size()+ads);
        // With 20 videos and columnCount 5, the last position is 23, and 23 / 5 = 4 slots gives
        // index 19, the last video.
        return videos.size()+ads;

    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always a video row; with columnCount 5, positions 5, 10, 15 and 20 are
        // ads.
        return (position>0 && position % FolderListActivity.columnCount==0)
                ? adViewType: videoViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any other type gets the ad frame layout.
        if (viewType == videoViewType) {
            View videoView = LayoutInflater.from(context).inflate(R.layout.video_list_item,parent,false);
            return new VideoHolder(videoView,viewType);
        }
        View adView = LayoutInflater.from(context).inflate(R.layout.native_frame, parent, false);
        return new VideoAdHolder(adView,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, final int position) {
        // Now bind the data with views
        if((position != 0 )& (position % FolderListActivity.columnCount==0)){
            Log.i("FolderListActivity",  "ad"+position);
            // The branch test matches getItemViewType, so this cast matches the holder created for
            // the position.
            VideoAdHolder viewHolder = (VideoAdHolder) vh;
            // A container with children still holds its earlier ad, so a recycled ad row makes no
            // new request.
            if (viewHolder.adContainer.getChildCount() == 0) {
                if (!AdState.adsDisabled) {
                    refreshAd(viewHolder.adContainer);
                } else {
                    // With ads disabled the slot keeps its position but takes no space.
                    viewHolder.adContainer.setVisibility(View.GONE);
                }
                Log.i("FolderListActivity", "refreshAd count" +viewHolder.adContainer.getChildCount());
            } else {
                Log.i("FolderListActivity", "count" +viewHolder.adContainer.getChildCount());
            }
        }else{
            // Counts the ad slots before this video position. With columnCount 5 and position 12,
            // slots 5 and 10 give 2, so the video index is 10.
            int adscount = position / FolderListActivity.columnCount;
            Log.i("FolderListActivity",  "item"+position);
            VideoHolder viewHolder = (VideoHolder) vh;
            VideoItem video = videos.get(position-adscount);
            // Glide loads an image from the file path only when no thumbnail is stored. Otherwise
            // the stored thumbnail is shown, after clearing any load still pending for this
            // recycled row.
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
                Glide.with(context).clear(viewHolder.iconView);
                viewHolder.iconView.setImageBitmap(video.getThumbnail());
            }
            viewHolder.titleView.setText(video.getTitle());
            // Selecting the title lets a marquee TextView scroll.
            viewHolder.titleView.setSelected(true);
            // The shown size text starts with the adapter position, which counts ad rows, followed
            // by the formatted size.
            viewHolder.sizeView.setText(position+" "+" " + "Size: " + MediaUiHelper.formatSize(video.getSize()));
            // The duration is passed as milliseconds to MediaUiHelper.
            viewHolder.durationView.setText(MediaUiHelper.formatDuration(video.getDuration()));
        }
    }

    private void refreshAd(final FrameLayout adContainer) {
        // Loads a native ad into the given container.
        Log.i("FolderListActivity",  "refreshAd");
        // The ad unit id comes from string resources; the listener and options are added before
        // build().
        AdLoader.Builder builder = new AdLoader.Builder(this.context,
                context.getResources().getString(R.string.ADMOB_NATIVE_AD_UNIT_ID));

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Other rows may still show earlier ads, so only the ad this container showed,
                // which the new one replaces, is destroyed.
                if (adContainer.getTag() != null) {
                    ((UnifiedNativeAd) adContainer.getTag()).destroy();
                }
                // The tag keeps the ad now shown so that the next load into this container can
                // destroy it.
                adContainer.setTag(unifiedNativeAd);
                // The cast holds because the constructor accepts only an Activity as the context.
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                UnifiedNativeAdView adView = (UnifiedNativeAdView)inflater.inflate(R.layout.ad_unified, null);
                bindNativeAd(unifiedNativeAd, adView);
                // Clearing first keeps a single ad view in the container.
                adContainer.removeAllViews();
                adContainer.addView(adView);
            }
        });

        // Default video options for the requested native ad.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .build();

        // Sets an NativeAdOptions object on an AdLoader.
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);

        // Failure only logs. The container stays empty, so binding the row again sends a new
        // request.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.i("FolderListActivity",  "onAdFailedToLoad");
            }
        }).build();
        // Runs asynchronously; the loaded ad arrives at the listener above.
        adLoader.loadAd(new AdRequest.Builder()
                .build());
    }

    /**
     * Registers each template child as an asset view, then fills it from the ad or hides it when
     * the ad lacks that asset.
     */
    private void bindNativeAd(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView adView) {
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());

        // INVISIBLE keeps the layout's space for missing text assets, the call to action, the
        // rating and the advertiser.
        if (unifiedNativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
        }

        if (unifiedNativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        }

        // The icon alone uses GONE, so its space collapses when there is no icon.
        if (unifiedNativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    unifiedNativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (unifiedNativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(unifiedNativeAd.getPrice());
        }

        if (unifiedNativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(unifiedNativeAd.getStore());
        }

        if (unifiedNativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(unifiedNativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (unifiedNativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Hands the ad to the view after all its asset views are registered and filled.
        adView.setNativeAd(unifiedNativeAd);


        // Register lifecycle callbacks when the ad contains video.
        VideoController vc = unifiedNativeAd.getVideoController();

        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

}

/*
 * Feeds a RecyclerView with folder rows and native ad rows mixed together. Every nonzero position
 * that is a multiple of FolderListActivity.columnCount is an ad slot. Every other position maps to
 * a folder by subtracting the number of ad slots before it, and getItemCount, getItemViewType and
 * onBindViewHolder must all agree on this rule. An ad slot loads an ad only while its container is
 * empty, or is hidden when AdState.adsDisabled is set. refreshAd builds an AdLoader whose callback
 * swaps the new ad into the container and hands it to bindNativeAd, which registers the template's
 * asset views and then fills or hides each one.
 */
package com.app.sxx.videoplayer.adapters;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sxx.videoplayer.FolderListActivity;
import com.app.sxx.videoplayer.R;
import com.app.sxx.videoplayer.model.FolderItem;
import com.app.sxx.videoplayer.model.VideoItem;
import com.app.sxx.videoplayer.utils.AdState;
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

/**
 * It is responsible for displaying the list of folders to the activity.
 */
public class FolderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list behind the folder rows, held by reference; row positions reach it only after
     * subtracting the ad slots before them.
     */
    private List<FolderItem> folders;
    private ArrayList<ArrayList<VideoItem>> videoGroups;
    /**
     * getItemViewType returns one of these two values and onCreateViewHolder compares against
     * them, so they must stay distinct.
     */
    int folderViewType = 0;
    int adViewType = 1;
    int unitCount;
    /**
     * The word placed after each folder's video count; onBindViewHolder appends "s" to it for
     * plural counts.
     */
    private String itemLabel;
    /**
     * Serves as the context for inflating rows and building the AdLoader, and supplies the layout
     * inflater inside the ad callback.
     */
    private Activity activity;

    public FolderListAdapter(Activity activity, int unitCount, ArrayList<FolderItem> folders, String itemLabel, ArrayList<ArrayList<VideoItem>> videoGroups) {
        this.itemLabel=itemLabel;
        this.activity = activity;
        this.videoGroups = videoGroups;
        this.folders = folders;
        this.unitCount = unitCount;
    }

    /**
     * Holds the name and count text views of a folder row, looked up once when the row view is
     * created.
     */
    public class FolderHolder extends RecyclerView.ViewHolder {
        TextView folderName;
        TextView videoCount;

        public FolderHolder(View itemView, int viewType) {
            super(itemView);
            folderName = itemView.findViewById(R.id.folder_name);
            videoCount = itemView.findViewById(R.id.no_of_videos);
        }
    }



    /**
     * Wraps the frame that receives the inflated ad view; its child count tells onBindViewHolder
     * whether this row already shows an ad.
     */
    public class FolderAdHolder extends RecyclerView.ViewHolder {
        FrameLayout adContainer;

        public FolderAdHolder(View itemView, int viewType) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.fl_adplaceholder);
        }
    }

    @Override
    public int getItemCount() {

        // The first columnCount rows are folders, then each run of columnCount - 1 folders follows
        // an ad, so only ads before the last folder count. With 10 folders and columnCount 3 this
        // gives 4 ads, so 14 rows. columnCount must be 2 or more.
        int adCount=
                folders.size() > FolderListActivity.columnCount ? (folders.size() - 2)/(FolderListActivity.columnCount - 1):0;
        Log.i("FolderListActivity", "size: "+adCount);

        Log.i("FolderListActivity", "size: "+(folders.size()+(adCount)));
        // The total must let the last position land on the last folder: with 10 folders and
        // columnCount 3, position 13 has 13 / 3 = 4 slots before it, giving folder index 9.
        return folders.size()+adCount;
    }

    /**
     * Position 0 is always a folder, and a columnCount of 0 would make the modulo throw. With
     * columnCount 3, positions 3, 6, 9 and 12 are ads.
     */
    @Override
    public int getItemViewType(int position) {
        return (position != 0 & position % FolderListActivity.columnCount==0)
                ? adViewType: folderViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than folderViewType gets the ad frame layout.
        if (viewType == folderViewType) {
            View folderView = LayoutInflater.from(activity).inflate(R.layout.folder_list_item, parent, false);
            return new FolderHolder(folderView,viewType);
        }
        View adView = LayoutInflater.from(activity).inflate(R.layout.native_frame, parent, false);
        return new FolderAdHolder(adView,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Uses the same test as getItemViewType, so the holder cast on the next line matches the
        // holder created for this position.
        if((position != 0 )& (position % FolderListActivity.columnCount==0))
        {
            FolderAdHolder folderAdHolder = (FolderAdHolder) holder;
            // A container that already has children kept its ad from an earlier bind, so a
            // recycled ad row is shown again without a new request.
            if (folderAdHolder.adContainer.getChildCount() == 0) {
                if (!AdState.adsDisabled) {
                    refreshAd(folderAdHolder.adContainer);
                } else {
                    // With ads disabled the slot stays in the list but takes no space.
                    folderAdHolder.adContainer.setVisibility(View.GONE);
                }
                Log.i("FolderListActivity", "refreshAd count" +folderAdHolder.adContainer.getChildCount());
            } else {
                Log.i("FolderListActivity", "count" +folderAdHolder.adContainer.getChildCount());
            }
        }
        else {
            // This position is not a slot itself, so this counts the ad slots before it. With
            // columnCount 3 and position 7, slots 3 and 6 give 2, and the folder index is 5.
            int ads =
                    position/FolderListActivity.columnCount;
            final FolderItem folder = folders.get(position-ads);
            FolderHolder folderHolder = (FolderHolder) holder;
            Log.e("getDisplayName", "getDisplayName== "+folder.getName());
            folderHolder.folderName.setText(folder.getName());

            // The label gets an "s" only for more than one video, and the video count is the
            // number shown.
            String label = " " + itemLabel;
            if (folder.getVideoCount()>1 ) {
                label = label + "s";
            }
            folderHolder.videoCount.setText(folder.getVideoCount() +label);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so ids describe places in the list rather than particular
        // folders.
        return position;
    }

    private void refreshAd(final FrameLayout adContainer) {
        // Loads a native ad into the given container.
        Log.i("FolderListActivity",  "refreshAd");
        // The ad unit id comes from string resources; the builder collects the listener, options
        // and ad listener before build().
        AdLoader.Builder builder = new AdLoader.Builder(this.activity,
                activity.getResources().getString(R.string.ADMOB_NATIVE_AD_UNIT_ID));

        // This callback runs after the request completes, possibly long after the bind, and writes
        // to the container captured here.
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
                LayoutInflater inflater = activity.getLayoutInflater();
                // Inflated without a parent; it gets its layout parameters when it is added to the
                // container.
                UnifiedNativeAdView adView = (UnifiedNativeAdView)inflater.inflate(R.layout.ad_unified, null);
                bindNativeAd(unifiedNativeAd, adView);
                // Clearing first keeps exactly one ad view in the container.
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

        // A failed load only logs. The container stays empty, so the next bind of this row sends
        // another request.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.i("FolderListActivity",  "onAdFailedToLoad");
            }
        }).build();
        // Starts the request asynchronously; the result reaches the listener registered above.
        adLoader.loadAd(new AdRequest.Builder()
                .build());
    }

    /**
     * Every asset view is registered with the ad view first, then each asset is filled, or hidden
     * when the ad lacks it.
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

        // Missing body, call to action, price, store, rating and advertiser use INVISIBLE so the
        // layout keeps their space.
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

        // A missing icon uses GONE instead, so its space collapses.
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

        // Attaches the ad once every asset view has been registered and filled.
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

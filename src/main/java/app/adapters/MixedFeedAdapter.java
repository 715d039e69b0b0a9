/*
 * Shows a mixed feed in a RecyclerView where each entry is a meme poll, a loaded native ad, or
 * null for a placeholder row. getItemViewType maps these to types 1, 111 and 999,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills ads and polls while
 * leaving placeholders as inflated. Poll rows get an image height ratio that is random but stays
 * fixed per position, a favourite toggle, and like/unlike buttons. Each of these updates the meme
 * object locally and reports to an optional listener with an action code: 0 open, 71 favourite, 72
 * like, 73 unlike.
 */
package app.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import hd.livewallpaper.background.DampedCosineInterpolator;
import hd.livewallpaper.background.R;

import java.util.ArrayList;
import java.util.Random;

import model.extra.MemeResponse;
import overridclass.ResizableImageView;

public final class MixedFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static, so one cache is shared by every instance of this adapter and outlives any one of
     * them. Keys are positions, so the ratio belongs to the slot, not to the meme shown in it.
     */
    private static final SparseArray<Double> ratioCache = new SparseArray<>();
    private final Context context;
    /**
     * Produces the height ratios, and is consulted only when ratioCache has no entry for a
     * position.
     */
    private final Random random;
    /**
     * Holds MemeResponse.Meme, UnifiedNativeAd or null entries. The constructor replaces this
     * default with the caller's list, which is held directly.
     */
    private ArrayList<Object> items = new ArrayList<>();

    public MixedFeedAdapter(Context context, ArrayList<Object> items) {
        this.context = context;
        this.items = items;
        random = new Random();
    }


    // the defined OnItemClickListener
    public MixedClickListener itemListener;

    /**
     * Only the three types from getItemViewType reach here; any other type yields null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1: {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View dashboard = inflater.inflate(R.layout.row_video_stagedd_abert, parent, false);
                return new PollHolder(dashboard);
            }

            case 111: {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View dashboard = inflater.inflate(R.layout.native_main_alakol_abitibi, parent, false);
                return new AdHolder(dashboard);
            }

            case 999: {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View dashboard = inflater.inflate(R.layout.row_dashboard_feed_abijata, parent, false);
                return new PlaceholderHolder(dashboard);
            }

            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        // The ad check reads the item at the holder's adapter position, while the rest of the
        // method uses the position parameter; during a normal bind the two are equal.
        if (items.get(holder.getAdapterPosition()) instanceof UnifiedNativeAd) {
            UnifiedNativeAd nativeAd = (UnifiedNativeAd) items.get(position);
            AdHolder adHolder = (AdHolder) holder;
            UnifiedNativeAdView adView = adHolder.adView;
            FrameLayout frameLayout = adHolder.adFrame;
            // The frame is made visible while the ad's assets are filled and hidden again at the
            // end of this branch, after setNativeAd.
            frameLayout.setVisibility(View.VISIBLE);

            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

            // A missing icon or advertiser is made INVISIBLE rather than GONE, so the layout keeps
            // its space. Both branches set visibility because one holder is reused for different
            // ads.
            NativeAd.Image icon = nativeAd.getIcon();

            if (icon == null) {
                adView.getIconView().setVisibility(View.INVISIBLE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(
                        icon.getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }

            // Called after every asset view has been filled, so the ad is attached to a fully
            // populated view.
            adView.setNativeAd(nativeAd);

            frameLayout.setVisibility(View.GONE);


        }


        else



        if (holder instanceof PollHolder) {
            final PollHolder pollHolder = (PollHolder) holder;
            //Getting Poll data

            final MemeResponse.Meme meme = (MemeResponse.Meme) items.get(position);

            //Image Load
            double ratio = ratioCache.get(position, 0.0);
            // 0.0 is the lookup's missing-value default, and stored ratios are at least 1.0, so
            // zero only means not cached yet. A new ratio is 1.0 plus half of a value in [0, 1),
            // so it lies in [1.0, 1.5); for example, nextDouble 0.6 gives 1.3.
            if (ratio == 0) {
                ratio = 1.0 + (random.nextDouble() / 2.0);
                ratioCache.append(position, ratio);
            }
            // The ratio is set on every bind, so a recycled image view never keeps the ratio of
            // the row it showed before.
            pollHolder.image.setHeightRatio(ratio);

            // The URL is the trimmed image value with .jpg appended. Placeholder, error and
            // fallback share the gray drawable, and dontAnimate avoids a crossfade on recycled
            // rows.
            Glide.with(context)
                    .load(meme.image.trim()+".jpg")
                    .dontAnimate()
                    .placeholder(R.drawable.default_gray_ima_harper_liam)
                    .error(R.drawable.default_gray_ima_harper_liam)
                    .fallback(R.drawable.default_gray_ima_harper_liam)
                    .into(pollHolder.image);

            //FavourteStatus
            if (meme.isFavourite == 1)
                pollHolder.favouriteImage.setImageResource(R.drawable.img_as_a_irt_oliver);
            else
                pollHolder.favouriteImage.setImageResource(R.drawable.img_as_hel_liam);

            //view count
            if (meme.visitCount > 0)
                pollHolder.viewCountText.setText(meme.visitCount + " view");
            else
                pollHolder.viewCountText.setText("new added");

            //like status
            if (meme.isYouLiked == 1 || meme.isYouUnliked == 1) {
                // Once the user has liked or unliked, the vote buttons are swapped for the two
                // percentages; otherwise the buttons show and the texts hide. All four views are
                // set in each branch because holders are recycled.
                pollHolder.happyImage.setVisibility(View.GONE);
                pollHolder.sadImage.setVisibility(View.GONE);
                pollHolder.happyText.setVisibility(View.VISIBLE);
                pollHolder.sadText.setVisibility(View.VISIBLE);

                // Integer division rounds down, so the two can sum below 100. For example,
                // likeCount 2 and unlikeCount 1 give 200/3 = 66% and 100/3 = 33%. The total > 0
                // check leaves both at 0% when there are no votes, so there is no division by
                // zero.
                int total = meme.likeCount + meme.unlikeCount;
                int likp = 0, unlikp = 0;

                if (total > 0) {
                    likp = (meme.likeCount * 100) / total;
                    unlikp = (meme.unlikeCount * 100) / total;
                }
                pollHolder.happyText.setText(likp + "%");
                pollHolder.sadText.setText(unlikp + "%");
            } else {
                pollHolder.happyImage.setVisibility(View.VISIBLE);
                pollHolder.sadImage.setVisibility(View.VISIBLE);
                pollHolder.happyText.setVisibility(View.GONE);
                pollHolder.sadText.setVisibility(View.GONE);
            }


            // The row, its layout and the image all report action 0 with the position read at tap
            // time, so a tap anywhere on the card opens the same item.
            pollHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemListener != null)
                        itemListener.onItemClick(holder.getAdapterPosition(), 0);

                }
            });

            pollHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemListener != null)
                        itemListener.onItemClick(holder.getAdapterPosition(), 0);

                }
            });

            pollHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemListener != null)
                        itemListener.onItemClick(holder.getAdapterPosition(), 0);
                }
            });


            pollHolder.favouriteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is told first. Then the local flag and the icon flip, so the
                    // row shows the new state without a rebind. With no listener set, the tap
                    // changes nothing.
                    if (itemListener != null) {
                        itemListener.onItemClick(holder.getAdapterPosition(), 71);

                        // Toggles isFavourite between 1 and 0 on the bound meme object, which the
                        // next bind of this row reads back.
                        if (meme.isFavourite == 1) {
                            meme.isFavourite = 0;
                            pollHolder.favouriteImage.setImageResource(R.drawable.img_as_hel_liam);
                            pollHolder.favouriteImage.setImageResource(R.drawable.img_as_hel_liam);
                        } else {
                            meme.isFavourite = 1;
                            pollHolder.favouriteImage.setImageResource(R.drawable.img_as_a_irt_oliver);
                            pollHolder.favouriteImage.setImageResource(R.drawable.img_as_a_irt_oliver);
                        }

                        // setInterpolator replaces the animation resource's own timing curve with
                        // DampedCosineInterpolator.
                        final Animation shake = AnimationUtils.loadAnimation(context, R.anim.bounce);
                        shake.setInterpolator(new DampedCosineInterpolator());
                        pollHolder.favouriteImage.startAnimation(shake);
                    }
                }
            });

            pollHolder.happyImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ignored while the holder has no adapter position (RecyclerView.NO_POSITION,
                    // -1, for example during removal), so a late tap never indexes the list with
                    // -1.
                    if (itemListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        itemListener.onItemClick(holder.getAdapterPosition(), 72);
                        // The buttons hide and the percentages show at once. This matches what the
                        // next bind draws, since isYouLiked is set to 1 below.
                        pollHolder.happyImage.setVisibility(View.GONE);
                        pollHolder.sadImage.setVisibility(View.GONE);
                        pollHolder.sadText.setVisibility(View.VISIBLE);
                        pollHolder.happyText.setVisibility(View.VISIBLE);
                        //poll data update in local
                        meme.likeCount += 1;
                        // The count and flag are set on the captured meme and then on the list
                        // entry at the current position. These are the same object while the row
                        // has not moved since it was bound.
                        meme.isYouLiked = 1;
                        ((MemeResponse.Meme) items.get(holder.getAdapterPosition())).likeCount = meme.likeCount;
                        ((MemeResponse.Meme) items.get(holder.getAdapterPosition())).isYouLiked = 1;

                        // Same integer percentages as in the bind; for example, 4 likes and 0
                        // unlikes give 100% and 0%.
                        int total = meme.likeCount + meme.unlikeCount;
                        int likp = 0, unlikp = 0;

                        if (total > 0) {
                            likp = (meme.likeCount * 100) / total;
                            unlikp = (meme.unlikeCount * 100) / total;
                        }
                        pollHolder.happyText.setText(likp + "%");
                        pollHolder.sadText.setText(unlikp + "%");
                    }
                }
            });

            // An unlike reports action 73; only the unlike fields are written back through the
            // list lookup.
            pollHolder.sadImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        itemListener.onItemClick(holder.getAdapterPosition(), 73);
                        pollHolder.happyImage.setVisibility(View.GONE);
                        pollHolder.sadImage.setVisibility(View.GONE);
                        pollHolder.sadText.setVisibility(View.VISIBLE);
                        pollHolder.happyText.setVisibility(View.VISIBLE);
                        //poll data update in local
                        meme.unlikeCount += 1;
                        meme.isYouUnliked = 1;
                        // Unliking also clears isYouLiked on the bound meme. The next bind still
                        // shows percentages, because isYouUnliked is now 1.
                        meme.isYouLiked = 0;
                        ((MemeResponse.Meme) items.get(holder.getAdapterPosition())).unlikeCount = meme.unlikeCount;
                        ((MemeResponse.Meme) items.get(holder.getAdapterPosition())).isYouUnliked = 1;

                        // Recomputed after the unlike; for example, 1 like and 3 unlikes give 25%
                        // and 75%.
                        int total = meme.likeCount + meme.unlikeCount;
                        int likp = 0, unlikp = 0;

                        if (total > 0) {
                            likp = (meme.likeCount * 100) / total;
                            unlikp = (meme.unlikeCount * 100) / total;
                        }
                        pollHolder.happyText.setText(likp + "%");
                        pollHolder.sadText.setText(unlikp + "%");
                    }
                }
            });

        }


    }

    /**
     * Ids equal positions, so they shift when entries move and do not identify a meme or ad.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // null is checked first, so a null entry is always a placeholder. Anything that is not an
        // ad is treated as a meme and cast to MemeResponse.Meme in onBindViewHolder.
        Object item = items.get(position);
        if (item == null) {
            return 999;
        } else if (item instanceof UnifiedNativeAd) {
            return 111;
        } else {
            return 1;
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    //region Item Holders

    final class PollHolder extends RecyclerView.ViewHolder {

        final ResizableImageView image;
        final CardView cardView;
        final TextView titleText;
        final RelativeLayout layout;
        ImageView favouriteImage;
        ImageView happyImage;
        ImageView sadImage;
        TextView sadText;
        TextView viewCountText;
        TextView happyText;

        PollHolder(View itemView) {
            super(itemView);
            image =  itemView.findViewById(R.id.imgMainImage);
            cardView =  itemView.findViewById(R.id.cardParent);
            titleText =  itemView.findViewById(R.id.txtTitle);
            layout =  itemView.findViewById(R.id.realtiveMainParent);
            favouriteImage =  itemView.findViewById(R.id.imgFaourite);
            happyImage =  itemView.findViewById(R.id.imgHappy);
            sadImage =  itemView.findViewById(R.id.imgSad);
            sadText = itemView.findViewById(R.id.txtSadText);
            viewCountText = itemView.findViewById(R.id.txtViewCoun);
            happyText = itemView.findViewById(R.id.txtHappyText);
        }
    }

    final class AdHolder extends RecyclerView.ViewHolder {

        final UnifiedNativeAdView adView;
        private final FrameLayout adFrame;

        AdHolder(View itemView) {
            super(itemView);

            // Each asset view is registered on the UnifiedNativeAdView. onBindViewHolder fetches
            // them back through its getters, and setNativeAd links them to the ad.
            adView = (UnifiedNativeAdView) itemView.findViewById(R.id.ad_view);
            adFrame = (FrameLayout) itemView.findViewById(R.id.dumFrame);


            adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_icon));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        }
    }

    /**
     * Placeholder rows are never bound, so this holder keeps nothing beyond its view.
     */
    static final class PlaceholderHolder extends RecyclerView.ViewHolder {

        PlaceholderHolder(View itemView) {
            super(itemView);
        }
    }


    //endregion

    public interface MixedClickListener {
        /**
         * position is the holder's adapter position at tap time. The open and favourite taps pass
         * it unchecked; the like and unlike taps skip NO_POSITION.
         */
        void onItemClick(int position, int actionType);
    }

}

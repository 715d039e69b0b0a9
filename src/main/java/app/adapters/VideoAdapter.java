/*
 * Shows video files as thumbnails with a share icon, plus a progress row for each null entry.
 * getItemViewType maps a non-null VidFilesPojo to type 0 and null to type 1. onCreateViewHolder
 * inflates the matching row, and onBindViewHolder fills only video rows. Taps go to an optional
 * listener with code 0 for the row and 1 for the share icon.
 */
package app.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import hd.livewallpaper.background.R;

import java.util.ArrayList;

import model.extra.VidFilesPojo;

public final class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Replaced by the constructor with the caller's list, which is held directly, so edits to it
     * need the matching notify call.
     */
    private ArrayList<VidFilesPojo> items = new ArrayList<>();

    public VideoAdapter(Context context, ArrayList<VidFilesPojo> videos) {
        this.context = context;
        this.items = videos;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        switch (viewType) {
            case 0: {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View dashboard = inflater.inflate(R.layout.row_media_aishihik_abitibi, parent, false);
                return new VideoHolder(dashboard);
            }

            case 1: {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View dashboard = inflater.inflate(R.layout.row_progbar_aberdeen, parent, false);
                return new ProgressHolder(dashboard);
            }

            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Progress rows carry no data, so only a VideoHolder is bound.
        if (holder instanceof VideoHolder) {

            final VideoHolder videoHolder = (VideoHolder) holder;
            // The item is read at the holder's adapter position rather than the position
            // parameter; during a normal bind the two are equal.
            VidFilesPojo video = this.items.get(videoHolder.getAdapterPosition());

            // Glide is asked for a bitmap from the file's uri. fitCenter, applied after
            // dontTransform, scales it to fit without cropping, and no animation is used.
            Glide.with(context)
                    .asBitmap()
                    .load(video.getUri())
                    .apply(new RequestOptions().dontAnimate().dontTransform().fitCenter())
                    .into(videoHolder.thumbImage);

            // Both listeners read the position when tapped, so they report the current index after
            // inserts; a holder being removed reports NO_POSITION (-1).
            videoHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemListener != null)
                        itemListener.onItemClick(videoHolder.getAdapterPosition(), 0);

                }
            });

            videoHolder.shareImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemListener != null)
                        itemListener.onItemClick(videoHolder.getAdapterPosition(), 1);

                }
            });

        }

    }

    /**
     * Ids equal positions, so they shift when entries move.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {

        // A null entry stands for the progress row.
        if (items.get(position) != null) {
            return 0;
        } else {
            return 1;
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    //region Item Holders

    final class ProgressHolder extends RecyclerView.ViewHolder {
        ProgressHolder(View itemView) {
            super(itemView);
        }
    }

    final class VideoHolder extends RecyclerView.ViewHolder {

        final ImageView thumbImage, shareImage;

        VideoHolder(View itemView) {
            super(itemView);
            thumbImage =  itemView.findViewById(R.id.imgFile);
            shareImage =  itemView.findViewById(R.id.imgShare);
        }
    }

    // the defined OnItemClickListener
    public VideoClickListener itemListener;

    public interface VideoClickListener {
        /**
         * type is 0 for a tap on the row and 1 for a tap on the share icon.
         */
        void onItemClick(int position, int type);
    }
    //endregion

}

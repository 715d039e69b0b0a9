/*
 * Shows a list of categories in a RecyclerView, each as a Glide-loaded image with a title, and
 * reports taps to an optional listener. getItemViewType sorts each entry into a placeholder row
 * (type 999, for a null entry) or a category row (type 1). onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills only category rows. The list given to the
 * constructor is kept directly, not copied, so a caller that edits it must send the matching
 * notify call itself.
 */
package app.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import hd.livewallpaper.background.R;

import java.util.ArrayList;
import java.util.List;

import model.extra.CategoryResponse;

public final class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private List<CategoryResponse.Category> items = new ArrayList<>();

    public CategoryAdapter(Context context, List<CategoryResponse.Category> categories) {
        this.context = context;
        this.items = categories;
    }


    // the defined OnItemClickListener
    public CategoryClickListener itemListener;


    /**
     * getItemViewType only produces 999 and 1, so the null default is not reached with this
     * adapter's own types.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        switch (viewType) {
            case 999: {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View dashboard = inflater.inflate(R.layout.row_dashboard_feed_abijata, parent, false);
                return new DashboardHolder(dashboard);
            }

            case 1: {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View dashboard = inflater.inflate(R.layout.row_yoga_quite_abhe, parent, false);
                return new CategoryHolder(dashboard);
            }

            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Placeholder rows carry no data, so only a CategoryHolder is bound; a DashboardHolder
        // keeps just its inflated layout.
        if (holder instanceof CategoryHolder) {

            final CategoryHolder categoryHolder = (CategoryHolder) holder;
            CategoryResponse.Category category = this.items.get(position);

            // fitCenter comes after dontTransform, so the whole bitmap is scaled to fit the view
            // without cropping; dontAnimate skips the crossfade, so a recycled row swaps its image
            // at once.
            Glide.with(context).asBitmap().load(category.imgUrl)
                    .apply(new RequestOptions().dontAnimate().dontTransform().fitCenter())
                    .into(categoryHolder.mainImage);

            categoryHolder.titleText.setText(category.title);

            // The index is taken at click time, so it stays right after an insert or removal
            // without a rebind.
            categoryHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemListener != null)
                        itemListener.onItemClick(categoryHolder.getAdapterPosition());
                }
            });

            // Setting a listener makes the image clickable, so it takes taps that would otherwise
            // reach the row; giving it the same callback keeps both paths reporting the same
            // position.
            categoryHolder.mainImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemListener != null)
                        itemListener.onItemClick(categoryHolder.getAdapterPosition());
                }
            });

        }

    }

    /**
     * Ids equal positions, so they shift when rows are inserted or removed and do not identify a
     * category.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {

        // A null entry in the list stands for a placeholder row.
        if (items.get(position) == null) {
            return 999;
        } else {
            return 1;
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    //region Item Holders

    final class CategoryHolder extends RecyclerView.ViewHolder {
        final ImageView mainImage;
        final TextView titleText;
        final RelativeLayout mainLayout;


        CategoryHolder(View itemView) {
            super(itemView);
            titleText =  itemView.findViewById(R.id.txtTitle);
            mainImage = itemView.findViewById(R.id.imgMainImage);
            mainLayout =  itemView.findViewById(R.id.realtiveMain);

        }
    }

    final static class DashboardHolder extends RecyclerView.ViewHolder {
        DashboardHolder(View itemView) {
            super(itemView);
        }
    }
    //endregion

    public interface CategoryClickListener {
        /**
         * Receives the tapped row's adapter position read at click time, which is
         * RecyclerView.NO_POSITION (-1) while the row is being removed.
         */
        void onItemClick(int position);
    }

}

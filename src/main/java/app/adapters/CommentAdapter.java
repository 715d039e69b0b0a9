/*
 * Lists comments in a RecyclerView, giving the current user's own comments a different background
 * and a delete icon once they are sent. A non-null entry becomes a comment row (type 0) and a null
 * entry a pagination row (type 1); onCreateViewHolder and onBindViewHolder follow that split. Taps
 * go to an optional listener with a type code: 0 for the row and 1 for the delete icon. The
 * caller's list is held directly, so any edit to it needs the matching notify call.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import hd.livewallpaper.background.R;

import java.util.List;

import model.extra.CommentListResponse;

public final class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<CommentListResponse.CommentItem> comments;
    /**
     * Compared case-insensitively with each comment's userId to decide ownership; the constructor
     * replaces this empty default with the given id.
     */
    private String currentUserId = "";
    private final Context context;


    public CommentAdapter(Activity context, List<CommentListResponse.CommentItem> datas, String userId) {
        // Glide is given the activity's base context, not the activity itself.
        this.context = context.getBaseContext();
        this.comments = datas;

        this.currentUserId = userId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0: {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View dashboard = inflater.inflate(R.layout.row_comment_list_user_abert, parent, false);
                return new CommentHolder(dashboard);
            }

            case 1: {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View dashboard = inflater.inflate(R.layout.row_comment_pagination_abhe, parent, false);
                return new PaginationHolder(dashboard);
            }

            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommentHolder) {

            final CommentListResponse.CommentItem data = this.comments.get(position);

            final CommentHolder commentHolder = (CommentHolder) holder;
            commentHolder.nameText.setText(data.userName);
            commentHolder.messageText.setText(data.text);

            // Computed once per bind and used for both the background and the delete icon, so the
            // two always agree for a row.
            final boolean isSelfFlag = currentUserId.equalsIgnoreCase(data.userId);

            // Each branch sets a background, so a recycled row never keeps the look of the comment
            // it showed before.
            if (isSelfFlag) {
                commentHolder.mainLayout.setBackgroundResource(R.drawable.drawamake_image_large_james);
            } else {
                commentHolder.mainLayout.setBackgroundResource(R.drawable.default_gray_ima_harper_liam);
            }


            // The profile URL is trimmed before loading. Placeholder, error and fallback all use
            // the same drawable, so a loading row and a failed load look alike.
            Glide.with(context).load(data.userProfileImg.trim())
                    .placeholder(R.drawable.imgoji_happy_oliver)
                    .error(R.drawable.imgoji_happy_oliver)
                    .fallback(R.drawable.imgoji_happy_oliver)
                    .into(commentHolder.userImage);


            // Delete appears only when both hold. For example, the user's own comment with
            // isSended false shows no icon. Both branches set visibility because a reused holder
            // keeps whatever the previous comment left.
            if (isSelfFlag && data.isSended) {
                commentHolder.deleteImage.setVisibility(View.VISIBLE);
            } else {
                commentHolder.deleteImage.setVisibility(View.GONE);
            }

            // Both listeners read the position at click time, so after inserts above this row they
            // still report the row's current index.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null)
                        itemListener.onItemClick(holder.getAdapterPosition(), 0);

                }
            });
            commentHolder.deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (itemListener != null)
                        itemListener.onItemClick(holder.getAdapterPosition(), 1);

                }
            });


        }

    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public int getItemViewType(int position) {

        // A null entry marks the pagination row.
        if (comments.get(position) != null) {
            return 0;
        } else {
            return 1;
        }
    }

    //region Item Holders
    final class CommentHolder extends RecyclerView.ViewHolder {
        final ImageView deleteImage, userImage;
        final TextView nameText, messageText;
        final RelativeLayout mainLayout;

        CommentHolder(View itemView) {
            super(itemView);
            userImage = (ImageView) itemView.findViewById(R.id.imgUser);
            deleteImage = (ImageView) itemView.findViewById(R.id.imgDelete);
            nameText = (TextView) itemView.findViewById(R.id.txtUserName);
            messageText = (TextView) itemView.findViewById(R.id.txtMessage);
            mainLayout = (RelativeLayout) itemView.findViewById(R.id.relativeMain);
        }
    }

    final class PaginationHolder extends RecyclerView.ViewHolder {
        PaginationHolder(View itemView) {
            super(itemView);
        }
    }
    //endregion

    // the defined OnItemClickListener
    public CommentClickListener itemListener;

    public interface CommentClickListener {
        /**
         * type is 0 for a tap on the row and 1 for a tap on the delete icon.
         */
        void onItemClick(int position, int type);
    }

}

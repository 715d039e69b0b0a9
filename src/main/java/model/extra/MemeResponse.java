/*
 * Gson model for a meme list reply: each Meme carries an ID, an image string, visit, like and
 * unlike counts, and integer flags for the liked, unliked and favourite states.
 */
package model.extra;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class MemeResponse implements Serializable {
  @SerializedName("meme_list")
  @Expose
  public List<Meme> memes = null;
  @SerializedName("msgcode")
  @Expose
  public Integer msgCode;

  /**
   * Must be Serializable like its outer class because a non-static inner instance carries a
   * reference to its enclosing MemeResponse.
   */
  public final class Meme implements Serializable {
    @SerializedName("meme_id")
    @Expose
    public Integer memeId;
    @SerializedName("image")
    @Expose
    public String image;
    @SerializedName("visit_count")
    @Expose
    public Integer visitCount;
    @SerializedName("like_count")
    @Expose
    public Integer likeCount;
    @SerializedName("unlike_count")
    @Expose
    public Integer unlikeCount;
    @SerializedName("is_you_liked")
    @Expose
    public Integer isYouLiked;
    @SerializedName("is_you_unliked")
    @Expose
    public Integer isYouUnliked;
    @SerializedName("is_favourite")
    @Expose
    public Integer isFavourite;
  }

}

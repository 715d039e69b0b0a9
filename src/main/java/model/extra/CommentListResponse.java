/*
 * Gson model for a comment list reply: comments arrive under user_list_comments with a message
 * code and message text. Unlike the entry types in the other responses, CommentItem is a static
 * nested class with a full constructor, so entries can also be built directly in code.
 */
package model.extra;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class CommentListResponse {
  @SerializedName("user_list_comments")
  @Expose
  public List<CommentItem> userListComments = null;
  @SerializedName("msgcode")
  @Expose
  public Integer msgCode;
  @SerializedName("message")
  @Expose
  public String message;


  /**
   * Being static, a CommentItem needs no enclosing CommentListResponse instance to exist.
   */
  public static final class CommentItem {
    @SerializedName("commentId")
    @Expose
    public Integer commentId;
    @SerializedName("user_id")
    @Expose
    public String userId;
    @SerializedName("text")
    @Expose
    public String text;

    /**
     * Held as a primitive long, so an absent key leaves it 0 instead of null, unlike the boxed
     * fields around it.
     */
    @SerializedName("created_unix_date")
    @Expose
    private long createdUnixDate;
    @SerializedName("user_name")
    @Expose
    public String userName;
    @SerializedName("user_profile_img")
    @Expose
    public String userProfileImg;

    @SerializedName("is_sended")
    @Expose
    public Boolean isSended;


    /**
     * Takes every field in declaration order; createdUnixDate is the only one that cannot be
     * passed as null.
     */
    public CommentItem(Integer commentId, String userId, String text, long createdUnixDate, String userName, String userProfileImg, Boolean isSended) {
      this.commentId = commentId;
      this.userId = userId;
      this.text = text;
      this.createdUnixDate = createdUnixDate;
      this.userName = userName;
      this.userProfileImg = userProfileImg;
      this.isSended = isSended;
    }


  }
}

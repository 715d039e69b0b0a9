/*
 * Gson model for a single-comment reply: the comment still arrives as a list under single_comment,
 * alongside a message code and message text.
 */
package model.extra;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class CommentResponse {
  @SerializedName("single_comment")
  @Expose
  public List<Comment> comments = null;
  @SerializedName("msgcode")
  @Expose
  public Integer msgCode;
  @SerializedName("message")
  @Expose
  public String message;

  public final class Comment {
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
     * Unlike CommentListResponse, the creation time is a boxed Integer here, so it is null when
     * absent and cannot hold values beyond the int range.
     */
    @SerializedName("created_unix_date")
    @Expose
    public Integer createdUnixDate;
    @SerializedName("user_name")
    @Expose
    public String userName;
    @SerializedName("user_profile_img")
    @Expose
    public String userProfileImg;
    @SerializedName("is_sended")
    @Expose
    public Boolean isSended;
  }
}

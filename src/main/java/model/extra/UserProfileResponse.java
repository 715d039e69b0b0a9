/*
 * Gson model for a profile reply: profiles arrive as a list under user_profile with a message code
 * and message text.
 */
package model.extra;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class UserProfileResponse {
  @SerializedName("user_profile")
  @Expose
  public List<UserProfile> userProfiles = null;
  @SerializedName("msgcode")
  @Expose
  public Integer msgCode;
  @SerializedName("message")
  @Expose
  public String message;

  public final class UserProfile {

    /**
     * These keys use camel case, userName and userID, unlike the snake case elsewhere, so the JSON
     * names must match exactly or the fields stay null.
     */
    @SerializedName("userName")
    @Expose
    public String userName;
    @SerializedName("userID")
    @Expose
    public String userId;
    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("is_ad_enabled")
    @Expose
    public Integer isAdEnabled;
    @SerializedName("token")
    @Expose
    public String token;

  }
}

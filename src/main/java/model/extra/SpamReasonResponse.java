/*
 * Gson model for the spam reason list: each entry pairs an integer ID with a title, and both
 * levels are Serializable so the parsed list can go through Java serialization.
 */
package model.extra;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class SpamReasonResponse implements Serializable {
  @SerializedName("spam_reason_list")
  @Expose
  public List<SpamReason> spamReasons = null;
  @SerializedName("msgcode")
  @Expose
  public Integer msgCode;

  public final class SpamReason implements Serializable {

    @SerializedName("spam_reason_id")
    @Expose
    public Integer spamReasonId;
    @SerializedName("spam_title")
    @Expose
    public String spamTitle;

  }
}

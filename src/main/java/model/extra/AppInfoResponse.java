/*
 * Gson model for an app-info reply: a list of AppInfo entries plus a message code, each field
 * bound to its JSON key through SerializedName and marked by Expose for Gson builders that only
 * read exposed fields.
 */
package model.extra;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class AppInfoResponse {
  @SerializedName("app_info")
  @Expose
  public List<AppInfo> appInfos = null;
  @SerializedName("msgcode")
  @Expose
  public Integer msgCode;

  /**
   * Every field is a boxed type, so a key missing from the JSON leaves it null rather than zero;
   * note isCompulsoryUpdate arrives as text, not a flag.
   */
  public final class AppInfo {

    @SerializedName("is_compulsory_update")
    @Expose
    public String isCompulsoryUpdate;
    @SerializedName("ad_enabled")
    @Expose
    public Integer adEnabled;
    @SerializedName("ad_platform")
    @Expose
    public String adPlatform;
    @SerializedName("click_count")
    @Expose
    public Integer clickCount;
    @SerializedName("scroll_count")
    @Expose
    public Integer scrollCount;
    @SerializedName("appnext_id")
    @Expose
    public String appnextId;
    @SerializedName("version_code")
    @Expose
    public Integer versionCode;

  }
}

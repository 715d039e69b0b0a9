/*
 * Gson model for a category reply: a list under cat_list whose entries carry a title, an integer
 * ID and an image URL, plus a message code.
 */
package model.extra;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class CategoryResponse {
  @SerializedName("cat_list")
  @Expose
  public List<Category> categories = null;
  @SerializedName("msgcode")
  @Expose
  public Integer msgCode;

  public final class Category {

    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("cat_id")
    @Expose
    public Integer catId;
    @SerializedName("img_url")
    @Expose
    public String imgUrl;

  }
}

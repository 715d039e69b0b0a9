/*
 * Declares the POST endpoints of a meme backend for Retrofit, which turns each method into an HTTP
 * call against the base URL set in RetrofitClient. Every method sends an "Auth" header, and all
 * but registerByEmail also send the user's userId and accessToken. Each method returns an unsent
 * Call that the caller must execute or enqueue. Gson converts the JSON body of the reply into the
 * named response type.
 */
package app.network;

import model.extra.SubmitSpamResponse;
import model.extra.MemeActionResponse;
import model.extra.SpamReasonResponse;
import model.extra.AppInfoResponse;
import model.extra.CommentListResponse;
import model.extra.CategoryResponse;
import model.extra.MemeResponse;
import model.extra.UserProfileResponse;
import model.extra.CommentResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiService
{

		@FormUrlEncoded
		@POST("meme/getspamreason/")
		Call<SpamReasonResponse> getSpamReason(@Header("Auth") String auth, @Field("userId") String userId, @Field
				("accessToken") String accessToken);

		/**
		 * The comment list is requested for one meme_id at a time, and pagecode travels with it,
		 * so each further page is a separate call with another page code.
		 */
		@FormUrlEncoded
		@POST("meme/memecommentlist/")
		Call<CommentListResponse> getMemeCommentList(@Header("Auth") String auth, @Field("userId") String userId, @Field
				("accessToken") String accessToken, @Field("meme_id") int memeId, @Field("pagecode") int pageCode);

		@FormUrlEncoded
		@POST("meme/memeaction/")
		Call<MemeActionResponse> memeAction(@Header("Auth") String auth, @Field("userId") String userId, @Field(
				"accessToken") String accessToken, @Field("meme_id") int memeId, @Field("action") String action);

		@FormUrlEncoded
		@POST("meme/getcategory/")
		Call<CategoryResponse> getCategory(@Header("Auth") String auth, @Field("userId") String userId, @Field(
				"accessToken") String accessToken, @Field("lngcode") String lngCode);

		@FormUrlEncoded
		@POST("meme/submitspam/")
		Call<SubmitSpamResponse> submitSpam(@Header("Auth") String auth, @Field("userId") String userId, @Field
				("accessToken") String accessToken, @Field("feedback") String feedback, @Field("meme_id") int memeId,
				@Field("spam_reason_id") int spamReasonId);

		/**
		 * Every filter here is a plain form field. lngcode, keyword, type and cat_id go to the
		 * server as given. random is declared as a long, so its full 64-bit value is sent.
		 */
		@FormUrlEncoded
		@POST("meme/memefeed/")
		Call<MemeResponse> getMemeFeed(@Header("Auth") String auth, @Field("userId") String userId, @Field(
				"accessToken") String accessToken, @Field("lngcode") String lngCode, @Field("pagecode") int pageCode, @Field
				("random") long random, @Field("keyword") String keyword, @Field("type") String type, @Field
				("cat_id") int catId);

		/**
		 * This is the only call sent without userId and accessToken. It carries just the Auth
		 * header and the profile fields.
		 */
		@FormUrlEncoded
		@POST("meme/registerbyemail")
		Call<UserProfileResponse> registerByEmail(@Header("Auth") String auth, @Field("name") String name, @Field
				("email") String email, @Field("lngcode") String lngCode, @Field("image") String image);

		/**
		 * Unlike the other calls, this one is multipart. The caller must wrap every field, the
		 * numeric ids included, in an okhttp RequestBody, and each one becomes one named part.
		 */
		@Multipart
		@POST("meme/memecomment/")
		Call<CommentResponse> memeComment(@Header("Auth") String auth, @Part("userId") RequestBody userId, @Part("accessToken") RequestBody accessToken, @Part("meme_comment_id") RequestBody memeCommentId, @Part("meme_id") RequestBody memeId, @Part("text") RequestBody text, @Part("commented") RequestBody commented);

		@FormUrlEncoded
		@POST("meme/initmemeapp")
		Call<AppInfoResponse> initMemeApp(@Header("Auth") String auth, @Field("userId") String userId, @Field(
				"accessToken") String accessToken, @Field("lngcode") String lngCode);

}

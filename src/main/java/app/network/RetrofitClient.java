/*
 * Builds one Retrofit instance on first use and returns that same instance afterwards. It uses an
 * OkHttp client with three-minute connect and read timeouts, and Gson to convert response bodies.
 */
package app.network;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitClient
{

		private static OkHttpClient.Builder clientBuilder = null;
		private static Retrofit retrofit = null;

		public RetrofitClient() {
		}

		public static Retrofit getRetrofit() {
			if (RetrofitClient.clientBuilder == null) {
				RetrofitClient.clientBuilder = new OkHttpClient.Builder();
				RetrofitClient.clientBuilder.connectTimeout(3L, TimeUnit.MINUTES);
				RetrofitClient.clientBuilder.readTimeout(3L, TimeUnit.MINUTES);
			}

			if (RetrofitClient.retrofit == null) {
				// The base URL comes from the api.base.url system property, or from the built-in
				// default if that property is unset. It is read only when the instance is first
				// built, so later changes to the property are ignored.
				RetrofitClient.retrofit = new Retrofit.Builder()
						.baseUrl(System.getProperty("api.base.url", "http://memes.example/jokes/"))
						.client(RetrofitClient.clientBuilder.build())
						.addConverterFactory(GsonConverterFactory.create(new Gson()))
						.build();
			}
			return RetrofitClient.retrofit;
		}
	}

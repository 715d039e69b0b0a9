package app.network;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.internal.Util;

import retrofit2.BuiltInConverters;
import retrofit2.Retrofit;
import retrofit2.Utils;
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
				RetrofitClient.clientBuilder.y = Util.checkDuration("timeout", 3L, TimeUnit.MINUTES);
				RetrofitClient.clientBuilder.z = Util.checkDuration("timeout", 3L, TimeUnit.MINUTES);
			}

			if (RetrofitClient.retrofit == null) {
				Retrofit.Builder builder = new Retrofit.Builder();
				Utils.checkNotNull("http://memes.example/jokes/", "baseUrl == null");
				HttpUrl baseUrl = HttpUrl.e("http://memes.example/jokes/");
				Utils.checkNotNull(baseUrl, "baseUrl == null");
				List<String> s = baseUrl.d;
				if (!("".equals(s.get(s.size() - 1)))) {
					throw new IllegalArgumentException("baseUrl must end in /: ".concat(String.valueOf(baseUrl)));
				} else {
					builder.c = baseUrl;
					builder.b = Utils.checkNotNull(Utils.checkNotNull(new OkHttpClient(RetrofitClient.clientBuilder), "client == null"), "factory == null");
					builder.d.add(Utils.checkNotNull(new GsonConverterFactory(new Gson()), "factory == null"));
					if (builder.c == null) {
						throw new IllegalStateException("Base URL required.");
					}

					Call.Factory callFactory = builder.b;
					if (callFactory == null) {
						callFactory = new OkHttpClient();
					}

					Executor executor = builder.f;
					if (executor == null) {
						executor = builder.a.b();
					}

					List adapterFactories = new ArrayList<>(builder.e);
					adapterFactories.addAll(builder.a.a(executor));
					List converterFactories = new ArrayList<>(1 + builder.d.size() + builder.a.d());
					converterFactories.add(new BuiltInConverters());
					converterFactories.addAll(builder.d);
					converterFactories.addAll(builder.a.c());
					RetrofitClient.retrofit = new Retrofit(callFactory, builder.c, Collections.unmodifiableList(converterFactories), Collections.unmodifiableList
							(adapterFactories), executor, builder.g);
				}
			}
			return RetrofitClient.retrofit;
		}
	}

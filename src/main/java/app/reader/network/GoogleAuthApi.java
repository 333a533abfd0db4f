/*
 * Creates the Retrofit service for Google's OAuth2 token host. Its OkHttp client has a one-minute
 * connect timeout and no cache or interceptor.
 */
package app.reader.network;

import com.belnorex.bible.verses.biblegateway.services.GoogleApiServices;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class GoogleAuthApi {
   public final GoogleApiServices service;

   public final GoogleApiServices getService() {
      return this.service;
   }

   public GoogleAuthApi() {
      OkHttpClient client = new OkHttpClient.Builder().connectTimeout(1L, TimeUnit.MINUTES).build();
      // No callbackExecutor is set, so Retrofit uses its platform default for callbacks. On
      // Android that default is the main thread.
      Retrofit retrofit = new Retrofit.Builder().baseUrl("https://oauth2.googleapis.com").addConverterFactory(GsonConverterFactory.create()).client(client).build();
      this.service = retrofit.create(GoogleApiServices.class);
   }
}

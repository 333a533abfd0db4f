/*
 * Builds the Retrofit client for the app's Bible data service and the factory that makes extra
 * clients for it. Each BibleApi instance gets a service whose OkHttp client shares one static
 * response cache and runs CacheInterceptor. CacheInterceptor sets the Cache-Control values that
 * CacheRules picks by path, so those values decide what the cache keeps and for how long. The
 * factory's clients have no cache and no interceptor. All clients deliver Retrofit callbacks
 * through the same main-thread executor.
 */
package app.reader.network;

import com.belnorex.bible.verses.biblegateway.HolyBible;
import com.belnorex.bible.verses.biblegateway.services.BibleDataService;

import app.bible.data.ShareLinks;

import android.os.Handler;
import android.os.Looper;
import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class BibleApi {
   /**
    * Shared factory instance, so callers need not build their own.
    */
   public static final BibleApi.BibleApiFactory factory = new BibleApi.BibleApiFactory();

   /** Callbacks reach the screens on the main thread, as Retrofit does by itself on a device. */
   static final Executor mainThread = new Handler(Looper.getMainLooper())::post;
   public final Interceptor cacheInterceptor = CacheInterceptor.INSTANCE;
   public final BibleDataService service;
   /** OkHttp allows one Cache on a directory at a time, so every BibleApi on that directory shares it. */
   static Cache cache;

   public final BibleDataService getService() {
      return this.service;
   }

   public BibleApi() {
      File cacheDirectory = new File(HolyBible.Companion.getAppContext().getCacheDir(), "responses");
      // 10 MiB response cache
      int cacheSize = 10485760;
      synchronized (BibleApi.class) {
         // The check and replacement run under the class lock so that BibleApi objects built at
         // the same time on different threads end up with one Cache. A new Cache is made only on
         // first use or when the cache directory has changed.
         if (cache == null || !cache.directory().equals(cacheDirectory)) cache = new Cache(cacheDirectory, cacheSize);
      }
      // The interceptor is added as a network interceptor, so it rewrites the headers before the
      // cache stores the response.
      OkHttpClient client = new OkHttpClient.Builder().addNetworkInterceptor(this.cacheInterceptor).connectTimeout(1L, TimeUnit.MINUTES).cache(cache).build();
      Retrofit retrofit = new Retrofit.Builder().baseUrl("https://" + ShareLinks.companion.getWebsiteHost()).addConverterFactory(GsonConverterFactory.create()).callbackExecutor(mainThread).client(client).build();
      this.service = retrofit.create(BibleDataService.class);
   }

   public static final class BibleApiFactory {
      // Builds an uncached service with a longer connect timeout
      public final BibleDataService getService(ServiceListener listener) {
         // The client has no cache and no CacheInterceptor, so every request goes to the network.
         // The connect timeout is three minutes, against one minute for the cached client.
         OkHttpClient client = new OkHttpClient.Builder().connectTimeout(3L, TimeUnit.MINUTES).build();
         Retrofit retrofit = new Retrofit.Builder().baseUrl("https://" + ShareLinks.companion.getWebsiteHost()).addConverterFactory(GsonConverterFactory.create()).callbackExecutor(mainThread).client(client).build();
         return retrofit.create(BibleDataService.class);
      }

      public BibleApiFactory() {
         super();
      }
   }
}

package app.reader.network;

import java.io.IOException;
import java.net.URI;

import okhttp3.Interceptor;
import okhttp3.Response;

// Drops the server's caching headers and applies the app's own Cache-Control rules
public final class CacheInterceptor implements Interceptor {
   public static final CacheInterceptor INSTANCE = new CacheInterceptor();

   @Override
   public Response intercept(Interceptor.Chain chain) throws IOException {
      Response originalResponse = chain.proceed(chain.request());
      URI uri = originalResponse.request().url().uri();
      String pathUrl = uri.getPath();
      // The rule is matched only on the URL path, so query parameters do not change the result.
      String cache = CacheRules.companion.cacheControlFor(pathUrl);
      Response response;
      // For paths with no rule, both headers are only removed, and the response carries no
      // Cache-Control at all.
      if (cache == null) {
         response = originalResponse.newBuilder().removeHeader("Pragma").removeHeader("Cache-Control").build();
      } else {
         response = originalResponse.newBuilder().removeHeader("Pragma").removeHeader("Cache-Control").header("Cache-Control", cache).build();
      }

      return response;
   }
}

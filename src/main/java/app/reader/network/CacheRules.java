/*
 * Maps an API URL path to a Cache-Control value by checking fixed path prefixes in order and
 * taking the first that matches.
 */
package app.reader.network;

public final class CacheRules {
   public static final CacheRules.CacheRulesCompanion companion = new CacheRules.CacheRulesCompanion();

   public static final class CacheRulesCompanion {
      // Cache-Control value for cacheable API paths, or null when the path is not cached
      public final String cacheControlFor(String urlPath) {
         String result;
         // A prefix match: "/services/v2/languages" also matches here. The version rule needs the
         // trailing slash, so "/services/v2/version/12" matches it and "/services/v2/versions"
         // does not.
         if (urlPath.startsWith("/services/v2/language")) {
            // 432000 seconds is five days. The verse-of-the-day rule below uses 900 seconds, which
            // is fifteen minutes.
            result = "public, max-age=432000";
         } else if (urlPath.startsWith("/services/v2/version/")) {
            result = "public, max-age=432000";
         } else if (urlPath.startsWith("/services/v2/verse_of_the_day_details")) {
            result = "public, max-age=900";
         } else {
            result = null;
         }

         return result;
      }

      public CacheRulesCompanion() {
      }
   }
}

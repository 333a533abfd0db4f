/*
 * Value holder for a preferred version id. Two instances are equal, and hash the same, exactly
 * when their version ids match, so they work as keys in hashed collections.
 */
package chapter.data;

public final class PreferredVersionData {
   public long versionId;

   public final long getVersionId() {
      return this.versionId;
   }

   public PreferredVersionData(long versionId) {
      this.versionId = versionId;
   }

   @Override
   public boolean equals(Object other) {
      // An object is always equal to itself. Otherwise the other object must be a
      // PreferredVersionData with the same versionId. A null or another type gives false.
      if (this != other) {
         if (other instanceof PreferredVersionData) {
            PreferredVersionData data = (PreferredVersionData)other;
            if (this.versionId == data.versionId) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      // Uses the same single field as equals, which keeps hashCode consistent with it.
      return Long.hashCode(this.versionId);
   }

   @Override
   public String toString() {
      return "PreferedBibleVersionData(versionId=" + this.versionId + ")";
   }
}

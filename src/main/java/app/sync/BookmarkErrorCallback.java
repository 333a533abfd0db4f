package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

 /**
  * Shared singleton given to getAllSyncData. A null result throws NullPointerException when
  * unboxed.
  */
 public final class BookmarkErrorCallback implements Function1<Boolean, Unit> {
     public static final BookmarkErrorCallback instance = new BookmarkErrorCallback();

     public Unit invoke(Boolean success) {
         this.onResult(success);
         return Unit.INSTANCE;
     }

     public void onResult(boolean value) {
     }
 }

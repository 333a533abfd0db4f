package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

 /**
  * Shared singleton given to getAllSyncData for the note pull. A null result throws NullPointerException when
  * unboxed.
  */
 public final class NotePullCallback implements Function1<Boolean, Unit> {
     public static final NotePullCallback instance = new NotePullCallback();

     public Unit invoke(Boolean success) {
         this.onResult(success);
         return Unit.INSTANCE;
     }

     public void onResult(boolean value) {
     }
 }

package quote.gallery;

import java.util.Date;

public final class DateSeed {
   // Digits of the current day, month and year; changes once per day
   public static final String build() {
      Date date = new Date();
      return String.valueOf(date.getDate() * 100 + date.getMonth()) + date.getYear();
   }
}

/*
 * Parcelable holder for an IntentSender, an optional fill-in Intent and a flag mask and value
 * pair. The fields are set once, either through the public constructor, through Builder.build() or
 * by reading a Parcel. writeToParcel and the Parcel constructor use the same field order: sender,
 * fill-in intent, mask, values. That order must stay matched or the fields read back wrong.
 */
package activity.result;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("BanParcelableUsage")
public final class IntentSenderRequest implements Parcelable {
    public final Intent fillInIntent;
    public final int flagsMask;
    public final int flagsValues;
    public final IntentSender intentSender;
    /**
     * This is the factory the Parcelable protocol needs; createFromParcel hands the work to the
     * Parcel constructor.
     */
    public static final Creator<IntentSenderRequest> CREATOR = new Creator<IntentSenderRequest>() {
        @Override
        public IntentSenderRequest createFromParcel(Parcel source) {
            return new IntentSenderRequest(source);
        }

        @Override
        public IntentSenderRequest[] newArray(int size) {
            return new IntentSenderRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public static final class Builder {
        public Intent fillInIntent;
        public int flagsMask;
        public int flagsValues;
        public IntentSender intentSender;

        /**
         * Only the sender is needed up front; fillInIntent stays null and both flag fields stay 0
         * until the setters run.
         */
        public Builder(IntentSender intentSender) {
            this.intentSender = intentSender;
        }

        public IntentSenderRequest build() {
            // The constructor takes the mask before the values, so build() passes them in that
            // order.
            return new IntentSenderRequest(this.intentSender, this.fillInIntent, this.flagsMask, this.flagsValues);
        }

        public Builder setFillInIntent(Intent fillInIntent) {
            this.fillInIntent = fillInIntent;
            return this;
        }

        /**
         * The argument order here is values then mask, the reverse of the constructor; setFlags(4,
         * 6) stores flagsValues 4 and flagsMask 6.
         */
        public Builder setFlags(int flagsValues, int flagsMask) {
            this.flagsValues = flagsValues;
            this.flagsMask = flagsMask;
            return this;
        }
    }

    public IntentSenderRequest(IntentSender intentSender, Intent fillInIntent, int flagsMask, int flagsValues) {
        this.intentSender = intentSender;
        this.fillInIntent = fillInIntent;
        this.flagsMask = flagsMask;
        this.flagsValues = flagsValues;
    }

    public final Intent getFillInIntent() {
        return this.fillInIntent;
    }

    public final int getFlagsMask() {
        return this.flagsMask;
    }

    public final int getFlagsValues() {
        return this.flagsValues;
    }

    public final IntentSender getIntentSender() {
        return this.intentSender;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.intentSender, flags);
        dest.writeParcelable(this.fillInIntent, flags);
        dest.writeInt(this.flagsMask);
        dest.writeInt(this.flagsValues);
    }

    public IntentSenderRequest(Parcel parcel) {
        // Each parcelable field is read with its own framework class loader, in the order
        // writeToParcel wrote it.
        this.intentSender = (IntentSender) parcel.readParcelable(IntentSender.class.getClassLoader());
        this.fillInIntent = (Intent) parcel.readParcelable(Intent.class.getClassLoader());
        this.flagsMask = parcel.readInt();
        this.flagsValues = parcel.readInt();
    }
}

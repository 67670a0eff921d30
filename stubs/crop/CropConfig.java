// Stand-in for the Croppy crop library's CropConfig and its CropRequest.
package crop;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class CropConfig {
    public static class CropRequest implements Parcelable {
        public final Uri sourceUri;
        public final Uri destinationUri;
        /**
         * Fixed at 102 in this stub, whereas the library's request takes the request code from the
         * caller.
         */
        public final int requestCode = 102;

        public CropRequest(Uri sourceUri, Uri destinationUri, CropColor cropColor) {
            this.sourceUri = sourceUri;
            this.destinationUri = destinationUri;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeParcelable(sourceUri, flags);
            out.writeParcelable(destinationUri, flags);
        }

        public static final Creator<CropRequest> CREATOR = new Creator<CropRequest>() {
            @Override
            public CropRequest createFromParcel(Parcel in) {
                ClassLoader loader = Uri.class.getClassLoader();
                return new CropRequest(in.readParcelable(loader), in.readParcelable(loader), null);
            }

            @Override
            public CropRequest[] newArray(int size) {
                return new CropRequest[size];
            }
        };
    }
}

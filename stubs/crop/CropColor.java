// Stand-in for the Croppy crop library's CropColor: the colour resource of the crop screen.
package crop;

public class CropColor {
    public final int colorRes;

    public CropColor(int colorRes) {
        this.colorRes = colorRes;
    }
}

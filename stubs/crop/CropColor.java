// Stand-in for the Croppy crop library's CropColor: the colour resource of the crop screen, which
// this crop screen does not use.
package crop;

public class CropColor {
    public CropColor(int colorRes) {
    }
}

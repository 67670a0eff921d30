// Stand-in for the Croppy crop library's StorageType.
package crop;

public enum StorageType {
    EXTERNAL
}

// Stand-in for the Croppy crop library's FileDestination: where and under which name the crop goes.
package storage;

import crop.StorageType;

public class FileDestination {
    public final StorageType type;
    public final String name;

    public FileDestination(StorageType type, String name) {
        this.type = type;
        this.name = name;
    }
}

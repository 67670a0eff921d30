// Stand-in for the Croppy crop library's FileDestination: the name the crop goes under.
package storage;

import crop.StorageType;

public class FileDestination {
    public final String name;

    // type: EXTERNAL, the only one (see FileUtils).
    public FileDestination(StorageType type, String name) {
        this.name = name;
    }
}

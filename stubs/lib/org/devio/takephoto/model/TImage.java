// Stand-in for TakePhoto (org.devio.takephoto), which is not served here: one picked picture.
// Nothing is compressed, so the compress path is the picture's own file.
package org.devio.takephoto.model;

import java.io.Serializable;

public class TImage implements Serializable {
    private final String compressPath;

    public TImage(String path) {
        this.compressPath = path;
    }

    public String getCompressPath() {
        return compressPath;
    }
}

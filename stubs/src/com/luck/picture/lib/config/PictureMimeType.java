// Small working replacement of PictureSelector (not served by any registry): the media type the picker is opened for.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofImage() {
        return 1;
    }
}

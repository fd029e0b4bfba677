package com.prisavo.prisavo.bean;

/**
 * An uploaded avatar (uploadPhoto): its path on the mall host.
 */
public class UserPhotoData {

    private String imagePath;

    public String getImagePath() {
        return imagePath;
    }
}

package com.ibm.wca.common.ui;

/**
 * Gives the class-path name of the image for a key.
 */
public class ImageResource
{
    private final static String theImagePath = "/com/ibm/wca/common/ui/images/";

    public static String getName(String key)
    {
        // Example: the key open gives /com/ibm/wca/common/ui/images/open.png.
        return theImagePath + key + ".png";
    }
}

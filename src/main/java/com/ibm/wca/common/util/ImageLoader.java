package com.ibm.wca.common.util;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Loads images from the class path.
 */
public class ImageLoader
{
    /**
     * The icon of the given class-path name, or null when the name is null or not found.
     */
    public static ImageIcon loadIcon(String name)
    {
        // A name with a leading slash is looked up from the class-path root, as ImageResource
        // builds it.
        URL url = (name == null) ? null : ImageLoader.class.getResource(name);
        return (url == null) ? null : new ImageIcon(url);
    }
}

/*
 * Looks up strings by key in a bundle loaded once with the class; a missing key throws
 * MissingResourceException.
 */
package com.ibm.wca.transformer;

import java.util.ResourceBundle;

/*
 * Reads the transformer's strings from TextTransformer.properties.
 */
public class Resource
{
    private static ResourceBundle theResourceBundle = ResourceBundle.getBundle("com.ibm.wca.transformer.TextTransformer");

    public static String getString(String key)
    {
        return theResourceBundle.getString(key);
    }
}

/*
 * Looks up user interface texts by key in one bundle, loaded when the class first loads, and fills
 * the placeholders of a text from an array of strings.
 */
package com.ibm.wca.common.ui;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Reads the user interface texts from UIMessages.properties.
 */
public class Resource
{
    private static ResourceBundle theResourceBundle = ResourceBundle.getBundle("com.ibm.wca.common.ui.UIMessages");

    public static String getMessage(String key)
    {
        // A key missing from the bundle throws MissingResourceException.
        return theResourceBundle.getString(key);
    }

    public static String getMessage(String key, String[] args)
    {
        // The placeholder {n} takes args[n].
        return MessageFormat.format(getMessage(key), (Object[]) args);
    }
}

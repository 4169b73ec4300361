package com.ibm.wca.transformer;

import java.util.Vector;

/*
 * One data record: the element name and the field values in order.
 */
public class TextDataRecord
{
    private String theElementName;
    /**
     * Values in file order; getFieldValues hands out this list itself, and the WCS load reader
     * changes it.
     */
    private Vector<String> theFieldValues = new Vector<String>();

    public String getElementName()
    {
        return theElementName;
    }
    public void setElementName(String aElementName)
    {
        theElementName = aElementName;
    }

    public void addFieldValue(String aFieldValue)
    {
        theFieldValues.add(aFieldValue);
    }
    public Vector<String> getFieldValues()
    {
        return theFieldValues;
    }
}

package com.ibm.wca.transformer;

import java.awt.event.ActionEvent;

/*
 * An error event: its command text tells the exception.
 */
public class TextTransformerEvent extends ActionEvent
{
    public TextTransformerEvent(Object source, Exception e)
    {
        // The command text is the exception's class name and message, which Transform prints.
        super(source, ActionEvent.ACTION_PERFORMED, e.toString());
    }
}

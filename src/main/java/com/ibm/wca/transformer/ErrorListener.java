/*
 * Keeps listeners in the order they were added and hands each error event to all of them;
 * Transform holds the one shared instance that readers and writers report through.
 */
package com.ibm.wca.transformer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/*
 * Passes the error events of the transformer on to every registered ActionListener.
 */
public class ErrorListener
{
    private Vector<ActionListener> theActionListeners = new Vector<ActionListener>();

    public void addActionListener(ActionListener aActionListener)
    {
        theActionListeners.add(aActionListener);
    }

    public void notifyActionListeners(ActionEvent aActionEvent)
    {
        for (ActionListener myActionListener : theActionListeners)
        {
            // A listener that throws stops the rest from being notified.
            myActionListener.actionPerformed(aActionEvent);
        }
    }
}

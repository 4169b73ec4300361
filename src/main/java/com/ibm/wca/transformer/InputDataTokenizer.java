package com.ibm.wca.transformer;

/*
 * Splits a line into fields. Any character of the field seperator ends a field, except inside a
 * part enclosed in a string delimiter character; the delimiters are removed and a doubled
 * delimiter inside a delimited part stands for one. Empty fields are kept.
 */
public class InputDataTokenizer
{
    private String theLine;
    private String theFieldSeperator;
    private String theStringDelimiter;
    /**
     * Index of the next character; it goes one past the line's length once the last field is
     * taken.
     */
    private int thePosition = 0;

    public InputDataTokenizer(String line, String fieldSeperator, String stringDelimiter)
    {
        theLine = line;
        theFieldSeperator = fieldSeperator;
        theStringDelimiter = stringDelimiter;
    }

    public boolean hasMoreTokens()
    {
        // A trailing seperator leaves the position at the end of the line: one empty field more.
        return thePosition <= theLine.length();
    }

    public String nextToken()
    {
        if (hasMoreTokens() == false)
            return null;

        StringBuffer token = new StringBuffer();
        boolean inQuotes = false;

        while (thePosition < theLine.length())
        {
            char ch = theLine.charAt(thePosition++);

            // Any character of the delimiter string counts; an empty delimiter string turns
            // quoting off.
            if (theStringDelimiter.indexOf(ch) >= 0)
            {
                // Only the same delimiter character doubled is an escape. Example: "a""b" gives
                // a"b.
                if (inQuotes && (thePosition < theLine.length()) && (theLine.charAt(thePosition) == ch))
                {
                    token.append(ch);
                    ++thePosition;
                }
                else
                {
                    inQuotes = ! inQuotes;
                }
            }
            else if ((inQuotes == false) && (theFieldSeperator.indexOf(ch) >= 0))
            {
                // The position is already past the seperator. Example: a,,b gives a, an empty
                // field and b.
                return new String(token);
            }
            else
            {
                token.append(ch);
            }
        }

        // The last field: step past the end so that no more tokens remain.
        ++thePosition;
        return new String(token);
    }
}

package com.ibm.wca.transformer;

/*
 * A reader of source records: skipHeader first, then getNextRecord until it gives null.
 */
public interface InputDataReaderInterface
{
    /**
     * Must come before the first getNextRecord, since it may read records.
     */
    public void skipHeader();

    public TextDataRecord getNextRecord();
}

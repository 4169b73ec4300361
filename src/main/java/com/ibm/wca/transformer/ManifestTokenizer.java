package com.ibm.wca.transformer;

/*
 * Splits a manifest line on the seperators, keeping empty fields.
 */
public class ManifestTokenizer extends InputDataTokenizer
{
    public ManifestTokenizer(String line, String seperators)
    {
        // An empty delimiter string matches no character, so no part is quoted.
        super(line, seperators, "");
    }
}

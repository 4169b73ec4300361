package com.ibm.wca.transformer;

public interface DataTransformation
{
}

package com.welnetec.clearpro.adhelper;

public interface AdLoadListener<T> {
}

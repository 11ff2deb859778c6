package com.welnetec.clearpro.adhelper;

public interface AdClickListener<T> {
}

package com.dravevel.http;

/**
 * An answer of RetrofitService whose data is a list of T.
 */
public class BaseResponse<T> {
}

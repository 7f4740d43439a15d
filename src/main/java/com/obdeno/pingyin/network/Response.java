package com.obdeno.pingyin.network;

/**
 * Envelope of every API reply. The fields keep the server's PascalCase JSON keys, so Gson fills
 * them directly and Kotlin reads them as response.Status etc.
 */
public class Response<T> {

    /**
     * 200 ok, 551 login needed, 258 handled by the caller, anything else an error with ErrorMsg.
     */
    public int Status;

    public T Result;

    /**
     * Server clock in milliseconds.
     */
    public long ServerTime;

    public String ErrorMsg;

    /**
     * Set (as "isCache":true) by ApiInterceptor when the body was served from the offline cache.
     */
    public boolean isCache;
}

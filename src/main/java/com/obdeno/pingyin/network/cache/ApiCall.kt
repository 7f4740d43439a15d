package com.obdeno.pingyin.network.cache

/**
 * Return type of every ApiService method. Retrofit builds it with RxJavaCallAdapterFactory.
 */
typealias ApiCall<T> = rx.Observable<T>

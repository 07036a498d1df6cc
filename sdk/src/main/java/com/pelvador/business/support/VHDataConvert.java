/*
 * Single-method converter from T to R, with integer identifier constants.
 */
package com.pelvador.business.support;

public interface VHDataConvert<T, R> {
    int GET_PRIZE_INFO_DATA_CONVERT = 0;
    int GET_LOTTERY_WINNER_DATA_CONVERT = 1;
    int GET_LOTTERY_PRIZE_INFO_DATA_CONVERT = 2;
    R convert(T data);
}

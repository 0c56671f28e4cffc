/*
 * Declares an empty public interface with no methods, constants or nested types.
 */
package com.dormetix.baobao.home.model;

public interface HomeDataAPI {
}

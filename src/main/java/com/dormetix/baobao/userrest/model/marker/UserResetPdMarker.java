/*
 * Empty interface declaring no methods or constants, only a type.
 */
package com.dormetix.baobao.userrest.model.marker;

public interface UserResetPdMarker {
}

/*
 * Declares an empty marker interface in the model implementation package.
 */
package com.dormetix.baobao.store.model.impl;

public interface StoreModelMarker {
}

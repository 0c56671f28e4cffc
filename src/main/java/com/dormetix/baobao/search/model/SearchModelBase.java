/*
 * Declares no members, so implementing it adds no methods.
 */
package com.dormetix.baobao.search.model;

public interface SearchModelBase {

}

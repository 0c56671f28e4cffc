/*
 * Declares no members, so implementing it adds no methods to write.
 */
package com.dormetix.baobao.mine.model.presenter;

public interface MineEvents {
}

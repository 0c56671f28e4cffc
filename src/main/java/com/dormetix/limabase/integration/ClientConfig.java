/*
 * Declares nothing beyond IRepositoryManager. It is the same service lookup under another type.
 */
package com.dormetix.limabase.integration;

public interface ClientConfig extends IRepositoryManager {
}

package com.dormetix.limabase.integration;

/**
 * Adds no members. Any IRepositoryManager lookup method works through it.
 */
public interface ServiceManager extends IRepositoryManager {
}

package com.dormetix.limabase.integration;

/**
 * An alias type for IRepositoryManager with no members of its own.
 */
public interface Integration extends IRepositoryManager {
}

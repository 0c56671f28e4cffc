package com.dormetix.limabase.integration;

/**
 * Another empty subtype of IRepositoryManager, which RepositoryManager implements directly.
 */
public interface IntegrationManager extends IRepositoryManager {
}

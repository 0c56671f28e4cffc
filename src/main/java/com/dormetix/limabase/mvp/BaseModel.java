/*
 * Base model that holds the repository manager used for service lookups.
 */
package com.dormetix.limabase.mvp;

import com.dormetix.limabase.integration.IRepositoryManager;

public class BaseModel implements IModel {
    protected IRepositoryManager repositoryManager;

    public BaseModel(IRepositoryManager repositoryManager) {
        this.repositoryManager = repositoryManager;
    }

    @Override
    public void onDestroy() {
        // After this, repositoryManager is null, so subclasses must not use it once onDestroy has
        // run.
        repositoryManager = null;
    }
}

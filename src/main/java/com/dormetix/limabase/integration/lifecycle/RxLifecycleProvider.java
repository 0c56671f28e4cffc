package com.dormetix.limabase.integration.lifecycle;

/**
 * An activity or fragment whose lifecycle events the framework publishes: an
 * ActivityLifecycleable or a FragmentLifecycleable.
 */
public interface RxLifecycleProvider {
}

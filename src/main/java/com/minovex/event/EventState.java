/*
 * Lets VersionedLiveData deliver sticky events to observers until they are marked handled.
 */
package com.minovex.event;

public interface EventState {

    boolean isHandled();

    boolean isSticky();
}

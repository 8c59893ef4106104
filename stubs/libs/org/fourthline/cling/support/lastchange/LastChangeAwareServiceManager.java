// Stand-in for Cling, the UPnP stack (org.fourthline.cling), which no registry here serves: only
// the members this app calls.
package org.fourthline.cling.support.lastchange;

import org.fourthline.cling.model.meta.LocalService;

/** Owns one service and the implementation it creates for it on first use. */
public abstract class LastChangeAwareServiceManager<T extends LastChangeDelegator> {
    protected final LocalService<T> service;
    protected final LastChangeParser lastChangeParser;
    private T implementation;

    public LastChangeAwareServiceManager(LocalService<T> service, LastChangeParser lastChangeParser) {
        this.service = service;
        this.lastChangeParser = lastChangeParser;
    }

    public LocalService<T> getService() {
        return service;
    }

    public synchronized T getImplementation() {
        if (implementation == null) {
            implementation = createServiceInstance();
        }
        return implementation;
    }

    protected abstract T createServiceInstance();
}

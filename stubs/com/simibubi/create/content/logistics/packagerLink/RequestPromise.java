// Stand-in for Create's request promise: a promised stack and its age in ticks.
package com.simibubi.create.content.logistics.packagerLink;

import com.simibubi.create.content.logistics.BigItemStack;

public class RequestPromise {
    public BigItemStack promisedStack;
    public int ticksExisted;

    public RequestPromise(BigItemStack promisedStack) {
        this.promisedStack = promisedStack;
    }
}

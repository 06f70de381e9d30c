// Stand-in for MineColonies' retrying resolver: requests waiting to be tried again.
package com.minecolonies.api.colony.requestsystem.resolver.retrying;

import com.minecolonies.api.colony.requestsystem.resolver.IQueuedRequestResolver;
import com.minecolonies.api.colony.requestsystem.token.IToken;

import java.util.*;

public class StandardRetryingRequestResolver implements IQueuedRequestResolver<Object> {
    private final Set<IToken<?>> assigned = new LinkedHashSet<>();

    public Set<IToken<?>> getAllAssignedRequests() {
        return assigned;
    }
}

// Stand-in for MineColonies' request manager: requests by token, their states and resolvers.
package com.minecolonies.api.colony.requestsystem.manager;

import com.minecolonies.api.colony.requestsystem.request.*;
import com.minecolonies.api.colony.requestsystem.requester.IRequester;
import com.minecolonies.api.colony.requestsystem.resolver.*;
import com.minecolonies.api.colony.requestsystem.resolver.player.StandardPlayerRequestResolver;
import com.minecolonies.api.colony.requestsystem.resolver.retrying.StandardRetryingRequestResolver;
import com.minecolonies.api.colony.requestsystem.token.*;
import net.minecraft.network.chat.Component;

import java.util.*;

public class RequestManager implements IRequestManager {
    private final StandardPlayerRequestResolver player = new StandardPlayerRequestResolver();
    private final StandardRetryingRequestResolver retrying = new StandardRetryingRequestResolver();
    private final Map<IToken<?>, Request<?>> requests = new LinkedHashMap<>();
    private final Map<IToken<?>, IRequestResolver<?>> resolvers = new HashMap<>();

    public IToken<?> createRequest(IRequester requester, Object requestable) {
        IToken<?> token = new StandardToken();
        requests.put(token, new Request<>(requester, requestable));
        return token;
    }

    // Puts the token in the resolver's assigned set (taking it off any earlier one); state ASSIGNED.
    public void assignRequest(IToken<?> token, IRequestResolver<?> resolver) {
        requests.get(token).state = RequestState.ASSIGNED;
        unassign(token);
        resolvers.put(token, resolver);
        if (resolver instanceof IQueuedRequestResolver<?> queued)
            queued.getAllAssignedRequests().add(token);
    }

    // COMPLETED and CANCELLED also take the request off its resolver.
    public void updateRequestState(IToken<?> token, RequestState state) {
        // Only the state field changes here, plus unassigning for COMPLETED or CANCELLED; nothing
        // tells the requester or resolver, unlike MineColonies, whose manager also runs its
        // completion and cancellation handling.
        requests.get(token).state = state;
        if (!isOpen(state))
            unassign(token);
    }

    public Map<Class<?>, Collection<IToken<?>>> getOpenRequestsOf(IRequester requester) {
        Map<Class<?>, Collection<IToken<?>>> open = new LinkedHashMap<>();
        requests.forEach((token, r) -> {
            if (r.requester == requester && isOpen(r.state))
                open.computeIfAbsent(r.requestable.getClass(), k -> new ArrayList<>()).add(token);
        });
        return open;
    }

    public StandardPlayerRequestResolver getPlayerResolver() {
        return player;
    }

    public StandardRetryingRequestResolver getRetryingRequestResolver() {
        return retrying;
    }

    public IRequest<?> getRequestForToken(IToken<?> token) {
        return requests.get(token);
    }

    public IRequestResolver<?> getResolverForRequest(IToken<?> token) {
        return resolvers.get(token);
    }

    private static boolean isOpen(RequestState state) {
        return state != RequestState.COMPLETED && state != RequestState.CANCELLED;
    }

    private void unassign(IToken<?> token) {
        if (resolvers.remove(token) instanceof IQueuedRequestResolver<?> queued)
            queued.getAllAssignedRequests().remove(token);
    }

    private static class Request<R> implements IRequest<R> {
        private final IRequester requester;
        private final R requestable;
        private RequestState state = RequestState.CREATED;

        Request(IRequester requester, R requestable) {
            this.requester = requester;
            this.requestable = requestable;
        }

        public RequestState getState() {
            return state;
        }

        public IRequester getRequester() {
            return requester;
        }

        public Component getShortDisplayString() {
            return Component.m_237113_(String.valueOf(requestable));
        }

        public R getRequest() {
            return requestable;
        }
    }
}

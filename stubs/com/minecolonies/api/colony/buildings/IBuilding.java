// Stand-in for MineColonies' building interface: a requester with open requests.
package com.minecolonies.api.colony.buildings;

import com.minecolonies.api.colony.requestsystem.requester.IRequester;
import com.minecolonies.api.colony.requestsystem.token.IToken;

import java.util.*;

public interface IBuilding extends IRequester {
    Map<Class<?>, Collection<IToken<?>>> getOpenRequestsByRequestableType();
}

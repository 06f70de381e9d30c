// Stand-in for MineColonies' request states.
package com.minecolonies.api.colony.requestsystem.request;

public enum RequestState {
    CREATED, ASSIGNED, IN_PROGRESS, COMPLETED, CANCELLED
}

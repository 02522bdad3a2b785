package com.zentezo.live.sdk.liveroom;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The rooms entered since the process started (the announcement shows on a first visit only).
 */
public class VisitedRooms {
    public static final Set<Long> rooms = Collections.synchronizedSet(new HashSet<Long>());
}

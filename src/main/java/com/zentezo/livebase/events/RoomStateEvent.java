/*
 * Empty event class with no fields or methods; only its type carries meaning.
 */
package com.zentezo.livebase.events;

public class RoomStateEvent {
}

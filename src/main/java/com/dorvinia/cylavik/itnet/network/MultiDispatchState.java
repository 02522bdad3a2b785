package com.dorvinia.cylavik.itnet.network;

/**
 * The security check of a scene sent more than once: not checked, or refused.
 */
public enum MultiDispatchState {
    EUnchecked,
    EFailed
}

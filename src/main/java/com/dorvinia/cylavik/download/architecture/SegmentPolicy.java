package com.dorvinia.cylavik.download.architecture;

import java.util.List;

/**
 * How a file of a given length is split into ranges downloaded side by side.
 */
public interface SegmentPolicy {
    /** The ranges as {start, end} (end exclusive). */
    List<long[]> split(long length, boolean rangeSupport);
}

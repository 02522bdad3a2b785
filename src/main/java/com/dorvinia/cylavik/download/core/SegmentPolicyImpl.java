/*
 * Cuts a length into near-equal ranges. The count is the number of maxSegmentSize pieces needed,
 * rounded up and clamped between 1 and maxSegmentNum, and the last range takes the remainder. For
 * 10,000,000 bytes with a size of 4,000,000 and at most 3 ranges, the count is 3, each size is
 * 3,333,333, and the ranges end at 3,333,333, 6,666,666 and 10,000,000.
 */
package com.dorvinia.cylavik.download.core;

import com.dorvinia.cylavik.download.DownloadConfiguration;
import com.dorvinia.cylavik.download.architecture.SegmentPolicy;

import java.util.ArrayList;
import java.util.List;

/**
 * One range a maxSegmentSize bytes, at most maxSegmentNum ranges; one whole range without range
 * support or length.
 */
public class SegmentPolicyImpl implements SegmentPolicy {
    private final DownloadConfiguration config;

    public SegmentPolicyImpl(DownloadConfiguration config) {
        this.config = config;
    }

    @Override
    public List<long[]> split(long length, boolean rangeSupport) {
        List<long[]> ranges = new ArrayList<>();
        // Without range support or a known length, the single range is {0, length}, for example
        // {0, -1}.
        if (!rangeSupport || length <= 0) {
            ranges.add(new long[]{0, length});
            return ranges;
        }
        long count = Math.max(1, Math.min(config.getMaxSegmentNum(),
                (length + config.getMaxSegmentSize() - 1) / config.getMaxSegmentSize()));
        long size = length / count;
        for (int i = 0; i < count; i++) {
            long start = i * size;
            long end = i == count - 1 ? length : start + size;
            ranges.add(new long[]{start, end});
        }
        return ranges;
    }
}

package com.google.a.a.j.a;

import android.net.Uri;

import com.google.a.a.j.B;
import com.google.a.a.j.h;
import com.google.a.a.j.i;
import com.google.a.a.j.j;
import com.google.a.a.j.l;
import com.google.a.a.j.s;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A data source that reads and writes a cache.
 * Requests are fulfilled from the cache when possible. When data is not cached it is requested from
 * an upstream data source and written into the cache.
 **/
public final class d implements i {

  public static final long DEFAULT_FRAGMENT_SIZE = 2 * 1024 * 1024;

  public static final int FLAG_BLOCK_ON_CACHE = 1;

  public static final int FLAG_IGNORE_CACHE_ON_ERROR = 1 << 1;

  public static final int FLAG_IGNORE_CACHE_FOR_UNSET_LENGTH_REQUESTS = 1 << 2;

  public interface a {

    void onCachedBytesRead(long cacheSizeBytes, long cachedBytesRead);

  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface b {
  }

  private final com.google.a.a.j.a.a cache;
  private final i cacheReadDataSource;
  private final i cacheWriteDataSource;
  private final i upstreamDataSource;

  private final boolean blockOnCache;
  private final boolean ignoreCacheOnError;
  private final boolean ignoreCacheForUnsetLengthRequests;
  private final a eventListener;

  private boolean currentRequestIgnoreCache;
  private Uri uri;
  private int flags;
  private String key;
  private long readPosition;
  private long bytesRemaining;

  private i currentDataSource;
  private boolean currentRequestUnbounded;
  private boolean seenCacheError;

  private g lockedSpan;
  private long totalCachedBytesRead;

  public d(com.google.a.a.j.a.a cache, i upstream, int flags) {
    this(cache, upstream, flags, DEFAULT_FRAGMENT_SIZE);
  }

  /**
   * Constructs an instance with default data source and sink instances for
   * reading and writing the cache.
   *
   * @param cache            The cache.
   * @param upstream         A data source for reading data not in the cache.
   * @param flags            A combination of {@link #FLAG_BLOCK_ON_CACHE},
   *                         {@link #FLAG_IGNORE_CACHE_ON_ERROR} and
   *                         {@link #FLAG_IGNORE_CACHE_FOR_UNSET_LENGTH_REQUESTS}, or 0.
   * @param maxCacheFileSize The maximum size of a cache file written by the sink.
   */
  public d(com.google.a.a.j.a.a cache, i upstream, int flags,
                         long maxCacheFileSize) {
    this(cache, upstream, new s(),
        new com.google.a.a.j.a.b(cache, maxCacheFileSize), flags, null);
  }


  /**
   * @param cache               The cache.
   * @param upstream            A data source for reading data not in the cache.
   * @param cacheReadDataSource A data source for reading data from the cache.
   * @param cacheWriteSink      A sink for writing data to the cache. May be null to
   *                            disable writing.
   * @param flags               A combination of {@link #FLAG_BLOCK_ON_CACHE},
   *                            {@link #FLAG_IGNORE_CACHE_ON_ERROR} and
   *                            {@link #FLAG_IGNORE_CACHE_FOR_UNSET_LENGTH_REQUESTS}, or 0.
   * @param listener            An optional listener to receive events.
   */
  public d(com.google.a.a.j.a.a cache, i upstream, i cacheReadDataSource,
                         h cacheWriteSink, int flags, a listener) {
    this.cache = cache;
    this.cacheReadDataSource = cacheReadDataSource;
    this.blockOnCache = (flags & FLAG_BLOCK_ON_CACHE) != 0;
    this.ignoreCacheOnError = (flags & FLAG_IGNORE_CACHE_ON_ERROR) != 0;
    this.ignoreCacheForUnsetLengthRequests =
        (flags & FLAG_IGNORE_CACHE_FOR_UNSET_LENGTH_REQUESTS) != 0;
    this.upstreamDataSource = upstream;
    if (cacheWriteSink != null) {
      this.cacheWriteDataSource = new B(upstream, cacheWriteSink);
    } else {
      this.cacheWriteDataSource = null;
    }
    this.eventListener = listener;
  }


  /**
   * Resets the per-request state and opens the first source. The result is the byte count still to
   * read, or -1 when the length stays unknown.
   */
  @Override
  public long a(l dataSpec) throws IOException {
    try {
      uri = dataSpec.c;
      flags = dataSpec.i;
      key = dataSpec.h != null ? dataSpec.h : uri.toString();
      readPosition = dataSpec.f;

      // Once a cache error is recorded with FLAG_IGNORE_CACHE_ON_ERROR set, every later request
      // skips the cache. So does a request of unset length (-1) when
      // FLAG_IGNORE_CACHE_FOR_UNSET_LENGTH_REQUESTS is set.
      currentRequestIgnoreCache = (ignoreCacheOnError && seenCacheError)
          || (dataSpec.g == -1L && ignoreCacheForUnsetLengthRequests);
      // For an unset length, a non -1 value from cache.b(key) is counted from the request start.
      // For example, 1000 at position 200 leaves 800.
      if (dataSpec.g != -1L || currentRequestIgnoreCache) {
        bytesRemaining = dataSpec.g;
      } else {
        bytesRemaining = cache.b(key);
        if (bytesRemaining != -1L) {
          bytesRemaining -= dataSpec.f;
        }
      }
      openNextSource(true);
      return bytesRemaining;
    } catch (IOException e) {
      handleBeforeThrow(e);
      throw e;
    }
  }

  @Override
  public int a(byte[] buffer, int offset, int readLength) throws IOException {
    // A zero-length read returns 0 even when nothing remains, ahead of the end-of-input check.
    if (readLength == 0) {
      return 0;
    } else if (bytesRemaining == 0) {
      return -1;
    }

    try {
      int bytesRead = currentDataSource.a(buffer, offset, readLength);
      if (bytesRead >= 0) {
        // Only bytes from the cache read source count toward the listener total.
        if (currentDataSource == cacheReadDataSource) {
          totalCachedBytesRead += bytesRead;
        }
        readPosition += bytesRead;
        if (bytesRemaining != -1L) {
          bytesRemaining -= bytesRead;
        }
      } else {
        // When an unbounded source ends, the length is fixed at the current position and nothing
        // remains, so no further source is opened.
        if (currentRequestUnbounded) {
          setContentLength(readPosition);
          bytesRemaining = 0;
        }
        closeCurrentSource();

        // If more remains, the read retries on the next source from readPosition. If that open
        // fails quietly, the -1 is returned.
        if ((bytesRemaining > 0 || bytesRemaining == -1L) && openNextSource(false)) {
          return a(buffer, offset, readLength);
        }
      }
      return bytesRead;
    } catch (IOException e) {
      handleBeforeThrow(e);
      throw e;
    }
  }

  @Override
  public Uri b() {
    // Only the upstream source reports its own URI. Any other source reports the requested one.
    return currentDataSource == upstreamDataSource ? currentDataSource.b() : uri;
  }

  @Override
  public void a() throws IOException {
    uri = null;
    notifyBytesRead();
    try {
      closeCurrentSource();
    } catch (IOException e) {
      handleBeforeThrow(e);
      throw e;
    }
  }

  /**
   * Opens the next source.
   * @param isFirstAttempt Whether this is the first attempt to open the source(s) for the request.
   * @return Whether a source was opened.
   * @throws IOException If an error occurs opening a suitable source.
   */
  private boolean openNextSource(boolean isFirstAttempt) throws IOException {
    g nextSpan;
    if (currentRequestIgnoreCache) {
      nextSpan = null;
    } else if (blockOnCache) {
      try {
        nextSpan = cache.a(key, readPosition);
      } catch (InterruptedException e) {
        throw new InterruptedIOException();
      }
    } else {
      nextSpan = cache.b(key, readPosition);
    }

    l nextDataSpec;
    // When nextSpan.d is set, data comes from file nextSpan.e. For example, readPosition 5000,
    // nextSpan.b 4096 and nextSpan.c 2048 give file offset 904 and length 1144, capped by
    // bytesRemaining.
    if (nextSpan == null) {
      currentDataSource = upstreamDataSource;
      nextDataSpec = new l(uri, readPosition, bytesRemaining, key, flags);
    } else if (nextSpan.d) {
      Uri fileUri = Uri.fromFile(nextSpan.e);
      long filePosition = readPosition - nextSpan.b;
      long length = nextSpan.c - filePosition;
      if (bytesRemaining != -1L) {
        length = Math.min(length, bytesRemaining);
      }
      nextDataSpec = new l(fileUri, readPosition, filePosition, length, key, flags);
      currentDataSource = cacheReadDataSource;
    } else {
      long length = nextSpan.a() ? bytesRemaining : nextSpan.c;
      if (bytesRemaining != -1L) {
        length = Math.min(length, bytesRemaining);
      }
      nextDataSpec = new l(uri, readPosition, length, key, flags);
      // With a write source, nextSpan is kept in lockedSpan and passed to cache.a when that source
      // closes. Without one, it is passed to cache.a at once.
      if (cacheWriteDataSource != null) {
        currentDataSource = cacheWriteDataSource;
        lockedSpan = nextSpan;
      } else {
        currentDataSource = upstreamDataSource;
        cache.a(nextSpan);
      }
    }

    currentRequestUnbounded = nextDataSpec.g == -1L;
    boolean successful = true;
    long resolvedLength = 0;
    try {
      resolvedLength = currentDataSource.a(nextDataSpec);
    } catch (IOException e) {
      IOException exception = e;
      // On a later attempt of an unbounded request, an error of reason 0 is not rethrown.
      if (!isFirstAttempt && currentRequestUnbounded) {
        Throwable cause = e;
        while (cause != null) {
          if (cause instanceof j
              && ((j) cause).b
              == 0) {
            exception = null;
            break;
          }
          cause = cause.getCause();
        }
      }
      if (exception != null) {
        throw exception;
      }
      // A swallowed error makes this return false, so the read ends with -1 instead of failing.
      successful = false;
    }

    // An unbounded spec that resolves a length records start plus length as the content length.
    // For example, 300 + 700 = 1000.
    if (currentRequestUnbounded && resolvedLength != -1L) {
      bytesRemaining = resolvedLength;
      setContentLength(nextDataSpec.f + bytesRemaining);
    }
    return successful;
  }

  private void setContentLength(long length) throws IOException {
    // The content length is recorded only while writing into the cache.
    if (currentDataSource == cacheWriteDataSource) {
      cache.c(key, length);
    }
  }

  private void closeCurrentSource() throws IOException {
    if (currentDataSource == null) {
      return;
    }

    // lockedSpan is released even when closing throws. In that case currentDataSource stays set.
    try {
      currentDataSource.a();
      currentDataSource = null;
      currentRequestUnbounded = false;
    } finally {
      if (lockedSpan != null) {
        cache.a(lockedSpan);
        lockedSpan = null;
      }
    }
  }

  private void handleBeforeThrow(IOException exception) {
    // Errors from the cache read source, or of type a_2, make later requests skip the cache when
    // FLAG_IGNORE_CACHE_ON_ERROR is set.
    if (currentDataSource == cacheReadDataSource
        || exception instanceof com.google.a.a.j.a.a.a_2) {
      seenCacheError = true;
    }
  }

  private void notifyBytesRead() {
    if (eventListener != null && totalCachedBytesRead > 0) {
      eventListener.onCachedBytesRead(cache.b(), totalCachedBytesRead);
      // The total is cleared after each report, so bytes are never reported twice.
      totalCachedBytesRead = 0;
    }
  }

}

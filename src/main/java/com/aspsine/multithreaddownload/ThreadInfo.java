package com.aspsine.multithreaddownload;

/**
 * One range of a download and the bytes of it done. end is -1 when the length is unknown (the
 * range then runs to the end of the answer).
 */
class ThreadInfo {
    final String tag;
    final int index;
    final long start;
    final long end;
    volatile long finished;

    ThreadInfo(String tag, int index, long start, long end, long finished) {
        this.tag = tag;
        this.index = index;
        this.start = start;
        this.end = end;
        this.finished = finished;
    }

    boolean isDone() {
        return end >= 0 && start + finished > end;
    }
}

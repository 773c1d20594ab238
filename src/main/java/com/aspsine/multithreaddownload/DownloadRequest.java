/*
 * Immutable description of one download, filled in through the nested Builder and read through the
 * getters. build() passes the Builder's fields on unchecked, so any field never set stays null, or
 * 0 for the priority.
 */
package com.aspsine.multithreaddownload;

import java.io.File;

/**
 * What to download: the address, the folder and the file name, and the priority (the smaller,
 * the sooner it starts when all download slots are busy).
 */
public class DownloadRequest {

    private final String uri;
    private final File folder;
    private final CharSequence name;
    private final long priority;

    private DownloadRequest(String uri, File folder, CharSequence name, long priority) {
        this.uri = uri;
        this.folder = folder;
        this.name = name;
        this.priority = priority;
    }

    public String getUri() {
        return uri;
    }

    public File getFolder() {
        return folder;
    }

    public CharSequence getName() {
        return name;
    }

    public long getPriority() {
        return priority;
    }

    public static class Builder {
        private String uri;
        private File folder;
        private CharSequence name;
        /**
         * Stays 0 unless setPriority is called.
         */
        private long priority;

        public Builder setUri(String uri) {
            this.uri = uri;
            return this;
        }

        public Builder setFolder(File folder) {
            this.folder = folder;
            return this;
        }

        public Builder setName(CharSequence name) {
            this.name = name;
            return this;
        }

        public Builder setPriority(long priority) {
            this.priority = priority;
            return this;
        }

        /**
         * Each call makes a new request from the current fields, so one Builder can be changed and
         * built again without touching requests made before.
         */
        public DownloadRequest build() {
            return new DownloadRequest(uri, folder, name, priority);
        }
    }
}
